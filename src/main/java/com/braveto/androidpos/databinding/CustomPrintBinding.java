/*
 * Holds the two TextViews of the custom_print layout, txtDlgCountTimer and txtMsgTxt, under a
 * LinearLayout root. Both inflate overloads pass the inflated tree to bind, which builds the
 * binding only if both children exist.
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

public final class CustomPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDlgCountTimer;

  @NonNull
  public final TextView txtMsgTxt;

  private CustomPrintBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDlgCountTimer,
      @NonNull TextView txtMsgTxt) {
    this.rootView = rootView;
    this.txtDlgCountTimer = txtDlgCountTimer;
    this.txtMsgTxt = txtMsgTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params; attaching happens through addView below, and only when
    // requested.
    View root = inflater.inflate(R.layout.custom_print, parent, false);
    // parent must be non-null when attachToParent is true. The view is attached before bind, so it
    // remains attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPrintBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A missing child breaks out with id set to its ID; txt_dlg_countTimer is checked first, so it
    // is reported if both are absent.
    missingId: {
      id = R.id.txt_dlg_countTimer;
      TextView txtDlgCountTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtDlgCountTimer == null) {
        break missingId;
      }

      id = R.id.txt_msg_txt;
      TextView txtMsgTxt = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new CustomPrintBinding((LinearLayout) rootView, txtDlgCountTimer, txtMsgTxt);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
