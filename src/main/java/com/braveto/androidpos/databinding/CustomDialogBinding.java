/*
 * Binds the custom_dialog layout, a LinearLayout root with one Button and two TextViews, to typed
 * final fields. inflate creates the view tree and passes it to bind; bind can also take a tree
 * inflated elsewhere. In either case an instance exists only if all three children were found, so
 * callers can use the fields without null checks.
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

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelDialog;

  @NonNull
  public final TextView txtDlgCountTimer;

  @NonNull
  public final TextView txtMsgTxt;

  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelDialog,
      @NonNull TextView txtDlgCountTimer, @NonNull TextView txtMsgTxt) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.txtDlgCountTimer = txtDlgCountTimer;
    this.txtMsgTxt = txtMsgTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; attaching happens through addView
    // below, and only when requested.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    // attachToParent true needs a non-null parent. The view is added before bind, so it remains
    // attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A missing child breaks out here with id set to its ID; the children are checked in field
    // order, so the first absent one is reported.
    missingId: {
      id = R.id.btn_cancel_dialog;
      Button btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CustomDialogBinding((LinearLayout) rootView, btnCancelDialog, txtDlgCountTimer,
          txtMsgTxt);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
