/*
 * Binds the activity_device layout: a LinearLayout root holding six buttons, four spinners and
 * four text views, each exposed as a public final field. Both inflate overloads build the tree
 * from the layout resource and pass its root to bind. bind resolves the fourteen children by id
 * one after another and constructs the binding only after all of them are found. The first absent
 * child stops binding with a NullPointerException carrying that child's resource name, so a partly
 * filled binding never exists.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * The inflated layout root, which is also what getRoot returns; the child fields below are all
   * views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutodetectDevice;

  @NonNull
  public final Button btnCardreaderConnectCheck;

  @NonNull
  public final Button btnClassfiCheck;

  @NonNull
  public final Button btnKeyReset;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSignConnectCheck;

  @NonNull
  public final Spinner spinnerCardReader;

  @NonNull
  public final Spinner spinnerPadType;

  @NonNull
  public final Spinner spinnerSignpad;

  @NonNull
  public final Spinner spinnerTradeOption;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtCardReader;

  @NonNull
  public final TextView txtMultiPad;

  @NonNull
  public final TextView txtTradeOption;

  /**
   * Private: the only caller is bind, which calls it after every view has been checked for null.
   */
  private ActivityDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAutodetectDevice, @NonNull Button btnCardreaderConnectCheck,
      @NonNull Button btnClassfiCheck, @NonNull Button btnKeyReset, @NonNull Button btnSave,
      @NonNull Button btnSignConnectCheck, @NonNull Spinner spinnerCardReader,
      @NonNull Spinner spinnerPadType, @NonNull Spinner spinnerSignpad,
      @NonNull Spinner spinnerTradeOption, @NonNull TextView textView,
      @NonNull TextView txtCardReader, @NonNull TextView txtMultiPad,
      @NonNull TextView txtTradeOption) {
    this.rootView = rootView;
    this.btnAutodetectDevice = btnAutodetectDevice;
    this.btnCardreaderConnectCheck = btnCardreaderConnectCheck;
    this.btnClassfiCheck = btnClassfiCheck;
    this.btnKeyReset = btnKeyReset;
    this.btnSave = btnSave;
    this.btnSignConnectCheck = btnSignConnectCheck;
    this.spinnerCardReader = spinnerCardReader;
    this.spinnerPadType = spinnerPadType;
    this.spinnerSignpad = spinnerSignpad;
    this.spinnerTradeOption = spinnerTradeOption;
    this.textView = textView;
    this.txtCardReader = txtCardReader;
    this.txtMultiPad = txtMultiPad;
    this.txtTradeOption = txtTradeOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here because with true the inflater would return parent rather than
    // the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    // The fourteen lookups run in declaration order; when several views are missing, only the
    // first in this order is reported.
    missingId: {
      id = R.id.btn_autodetect_device;
      // ViewBindings.findChildViewById walks the children of rootView, so an id placed on the root
      // itself would not be found.
      Button btnAutodetectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAutodetectDevice == null) {
        break missingId;
      }

      id = R.id.btn_cardreader_connect_check;
      Button btnCardreaderConnectCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCardreaderConnectCheck == null) {
        break missingId;
      }

      id = R.id.btn_classfi_check;
      Button btnClassfiCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnClassfiCheck == null) {
        break missingId;
      }

      id = R.id.btn_key_reset;
      Button btnKeyReset = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyReset == null) {
        break missingId;
      }

      // R.id.btn_save is the same constant used by the save button in activity_application. Each
      // binding looks it up only within its own root, so the two do not collide.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_sign_connect_check;
      Button btnSignConnectCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnSignConnectCheck == null) {
        break missingId;
      }

      id = R.id.spinner_card_reader;
      Spinner spinnerCardReader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardReader == null) {
        break missingId;
      }

      id = R.id.spinner_padType;
      Spinner spinnerPadType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPadType == null) {
        break missingId;
      }

      id = R.id.spinner_signpad;
      Spinner spinnerSignpad = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSignpad == null) {
        break missingId;
      }

      id = R.id.spinner_trade_option;
      Spinner spinnerTradeOption = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTradeOption == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txt_card_reader;
      TextView txtCardReader = ViewBindings.findChildViewById(rootView, id);
      if (txtCardReader == null) {
        break missingId;
      }

      id = R.id.txt_multi_pad;
      TextView txtMultiPad = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiPad == null) {
        break missingId;
      }

      id = R.id.txt_trade_option;
      TextView txtTradeOption = ViewBindings.findChildViewById(rootView, id);
      if (txtTradeOption == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, since several
      // neighbouring parameters share a type and a swap would still compile.
      return new ActivityDeviceBinding((LinearLayout) rootView, btnAutodetectDevice,
          btnCardreaderConnectCheck, btnClassfiCheck, btnKeyReset, btnSave, btnSignConnectCheck,
          spinnerCardReader, spinnerPadType, spinnerSignpad, spinnerTradeOption, textView,
          txtCardReader, txtMultiPad, txtTradeOption);
    }
    // Worked case: with txt_multi_pad absent but every earlier view present, id equals
    // R.id.txt_multi_pad, and the message ends with its full resource name, such as
    // package:id/txt_multi_pad. txt_trade_option is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
