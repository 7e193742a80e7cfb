/*
 * Wraps the cashic_product_dialog layout, whose ConstraintLayout root has no bound children, so
 * the binding holds only that root. inflate builds the tree and bind wraps the root.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braveto.androidpos.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class CashicProductDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CashicProductDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashicProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashicProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. The root is added to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cashic_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashicProductDialogBinding bind(@NonNull View rootView) {
    // A null root is the only condition checked, and it raises a NullPointerException with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException when the root is not a ConstraintLayout.
    return new CashicProductDialogBinding((ConstraintLayout) rootView);
  }
}
