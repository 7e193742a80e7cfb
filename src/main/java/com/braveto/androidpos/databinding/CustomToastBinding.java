/*
 * Binds the custom_toast layout, whose LinearLayout root is exposed both through getRoot and as
 * customToastContainer, plus one TextView found by id. inflate builds the tree and bind wraps it,
 * failing with a NullPointerException if toast_msr is absent.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout customToastContainer;

  @NonNull
  public final TextView toastMsr;

  private CustomToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToastContainer, @NonNull TextView toastMsr) {
    this.rootView = rootView;
    this.customToastContainer = customToastContainer;
    this.toastMsr = toastMsr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the returned view is the layout root; attaching, when asked
    // for, is done with addView.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the toast container.
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, before toast_msr is searched for.
      LinearLayout customToastContainer = (LinearLayout) rootView;

      id = R.id.toast_msr;
      TextView toastMsr = ViewBindings.findChildViewById(rootView, id);
      if (toastMsr == null) {
        break missingId;
      }

      return new CustomToastBinding((LinearLayout) rootView, customToastContainer, toastMsr);
    }
    // Only the toast_msr lookup can break out, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
