/*
 * Wraps the inflated fragment_permission layout in typed references to its FrameLayout root, one
 * Button and four TextViews, so callers need no findViewById calls. Both inflate overloads hand
 * the inflated root to bind, which resolves every child by ID and builds the instance through the
 * private constructor. A binding therefore exists only when all five views were found.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnPermissonCheck;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnPermissonCheck, @NonNull TextView textView1,
      @NonNull TextView textView16, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnPermissonCheck = btnPermissonCheck;
    this.textView1 = textView1;
    this.textView16 = textView16;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachToRoot stays false
    // because LayoutInflater would otherwise return the parent rather than the inflated root, and
    // bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return below, so id still holds the ID that was
    // being looked up when a view came back null.
    missingId: {
      id = R.id.btn_permisson_check;
      Button btnPermissonCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissonCheck == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentPermissionBinding((FrameLayout) rootView, btnPermissonCheck, textView1,
          textView16, textView2, textView3);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
