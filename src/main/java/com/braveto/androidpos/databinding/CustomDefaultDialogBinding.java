/*
 * Binds the custom_default_dialog layout: a Button and two TextViews under a LinearLayout root.
 * Both inflate overloads end in bind, and bind is the only route to the private constructor. bind
 * returns an instance only when all three children are present, and otherwise throws naming the
 * first id it could not find.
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
 * Holds no state beyond the four final view references, so one instance stays tied to the single
 * view tree it was bound to.
 */
public final class CustomDefaultDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDefaultOk;

  @NonNull
  public final TextView txtDefaultMsg;

  @NonNull
  public final TextView txtDefaultTitle;

  private CustomDefaultDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnDefaultOk,
      @NonNull TextView txtDefaultMsg, @NonNull TextView txtDefaultTitle) {
    this.rootView = rootView;
    this.btnDefaultOk = btnDefaultOk;
    this.txtDefaultMsg = txtDefaultMsg;
    this.txtDefaultTitle = txtDefaultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDefaultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent is used only to derive layout params and may be null.
   * When it is true, parent must be non-null.
   */
  @NonNull
  public static CustomDefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_default_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDefaultDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The order is btn_default_ok, txt_default_msg, txt_default_title. With the button and the
    // title both missing, the error names btn_default_ok.
    missingId: {
      id = R.id.btn_default_ok;
      Button btnDefaultOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultOk == null) {
        break missingId;
      }

      id = R.id.txt_default_msg;
      TextView txtDefaultMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultMsg == null) {
        break missingId;
      }

      id = R.id.txt_default_title;
      TextView txtDefaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultTitle == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed.
      return new CustomDefaultDialogBinding((LinearLayout) rootView, btnDefaultOk, txtDefaultMsg,
          txtDefaultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into a readable name, so the message identifies the view
    // rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
