/*
 * Holds typed references to the ten child views of the activity_application layout under its
 * LinearLayout root: one button, a file-path text field, three spinners and five text views.
 * inflate creates the view tree and hands it to bind. bind looks up each child by id in a fixed
 * order and builds the binding only after every lookup has succeeded, so no public field is null.
 * A missing child ends binding with a NullPointerException that names its resource.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ActivityApplicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtAppBmpFilepath;

  @NonNull
  public final Spinner spinnerNewAppNoti;

  @NonNull
  public final Spinner spinnerUseBmpsign;

  @NonNull
  public final Spinner spinnerUsePopup;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtBmpSign;

  @NonNull
  public final TextView txtNewAppNoti;

  @NonNull
  public final TextView txtUsePopup;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found in
   * the layout.
   */
  private ActivityApplicationBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText edtAppBmpFilepath, @NonNull Spinner spinnerNewAppNoti,
      @NonNull Spinner spinnerUseBmpsign, @NonNull Spinner spinnerUsePopup,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView txtBmpSign,
      @NonNull TextView txtNewAppNoti, @NonNull TextView txtUsePopup) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtAppBmpFilepath = edtAppBmpFilepath;
    this.spinnerNewAppNoti = spinnerNewAppNoti;
    this.spinnerUseBmpsign = spinnerUseBmpsign;
    this.spinnerUsePopup = spinnerUsePopup;
    this.textView = textView;
    this.textView2 = textView2;
    this.txtBmpSign = txtBmpSign;
    this.txtNewAppNoti = txtNewAppNoti;
    this.txtUsePopup = txtUsePopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree whose layout params are not tied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attachToParent is true. The view is then added
    // to parent by addView below, and bind still receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides which view is named when several are
      // missing.
      id = R.id.btn_save;
      // findChildViewById searches below rootView, not rootView itself, and returns null instead
      // of throwing when the id is absent.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_app_bmp_filepath;
      EditText edtAppBmpFilepath = ViewBindings.findChildViewById(rootView, id);
      if (edtAppBmpFilepath == null) {
        break missingId;
      }

      id = R.id.spinner_new_app_noti;
      Spinner spinnerNewAppNoti = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNewAppNoti == null) {
        break missingId;
      }

      id = R.id.spinner_use_bmpsign;
      Spinner spinnerUseBmpsign = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUseBmpsign == null) {
        break missingId;
      }

      id = R.id.spinner_use_popup;
      Spinner spinnerUsePopup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUsePopup == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_bmp_sign;
      TextView txtBmpSign = ViewBindings.findChildViewById(rootView, id);
      if (txtBmpSign == null) {
        break missingId;
      }

      id = R.id.txt_new_app_noti;
      TextView txtNewAppNoti = ViewBindings.findChildViewById(rootView, id);
      if (txtNewAppNoti == null) {
        break missingId;
      }

      id = R.id.txt_use_popup;
      TextView txtUsePopup = ViewBindings.findChildViewById(rootView, id);
      if (txtUsePopup == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityApplicationBinding((LinearLayout) rootView, btnSave, edtAppBmpFilepath,
          spinnerNewAppNoti, spinnerUseBmpsign, spinnerUsePopup, textView, textView2, txtBmpSign,
          txtNewAppNoti, txtUsePopup);
    }
    // Example: if spinner_use_bmpsign is absent, id still holds R.id.spinner_use_bmpsign, and
    // getResourceName returns a name of the form package:id/spinner_use_bmpsign, so the message
    // points at that view. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
