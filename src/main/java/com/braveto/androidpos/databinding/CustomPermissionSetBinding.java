/*
 * Binds the custom_permission_set layout, whose LinearLayout root contains a Button, a nested
 * LinearLayout and four TextViews. inflate creates the tree, optionally attaches it to a parent,
 * and then calls bind. bind looks up each child by id in a fixed order and builds the immutable
 * holder only when all six are found. The first missing child stops the lookups and produces a
 * NullPointerException carrying that id's resource name.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * The constructor is private, so bind is the only place that creates instances and the only place
 * that checks for nulls.
 */
public final class CustomPermissionSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPermissonCheck;

  /**
   * This nested LinearLayout is a separate child found by id and is distinct from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout main2BottomLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private CustomPermissionSetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPermissonCheck, @NonNull LinearLayout main2BottomLayout,
      @NonNull TextView textView1, @NonNull TextView textView16, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnPermissonCheck = btnPermissonCheck;
    this.main2BottomLayout = main2BottomLayout;
    this.textView1 = textView1;
    this.textView16 = textView16;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * Returns the root as a LinearLayout because bind casts the bound view to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attach, which leaves the root detached for
   * the caller to place.
   */
  @NonNull
  public static CustomPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always passes false, and attaching is done by addView afterwards. A true
   * attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static CustomPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_permission_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPermissionSetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Six lookups run in declaration order. For example, if textView16 and textView3 were both
    // missing, the break happens at textView16 and textView3 is never searched.
    missingId: {
      id = R.id.btn_permisson_check;
      Button btnPermissonCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissonCheck == null) {
        break missingId;
      }

      id = R.id.main2_bottom_layout;
      LinearLayout main2BottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2BottomLayout == null) {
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

      // The cast to LinearLayout is reached only when every lookup succeeded, and a root of
      // another type throws a ClassCastException here.
      return new CustomPermissionSetBinding((LinearLayout) rootView, btnPermissonCheck,
          main2BottomLayout, textView1, textView16, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null is dereferenced, so callers
    // catching a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
