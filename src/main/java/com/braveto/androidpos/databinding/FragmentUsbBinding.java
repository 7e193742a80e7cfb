/*
 * Holds typed references to the views of the fragment_usb layout, whose root is a FrameLayout:
 * seven buttons, six spinners, six text views and one LinearLayout. Both inflate overloads inflate
 * that layout and pass its root to bind. bind resolves all twenty views by id in a fixed order and
 * builds an instance only when every one is found. The private constructor sets each public final
 * field once, so callers read the views straight from the fields and the root through getRoot, and
 * an instance never changes afterwards.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Instances exist only through bind, so once one exists every view field refers to a view found in
 * the inflated tree.
 */
public final class FragmentUsbBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts to FrameLayout, so a root of any other type throws
   * ClassCastException before an instance is built.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field's type comes from the local it is assigned to in bind. A view of an incompatible
   * class with the same id fails there with ClassCastException.
   */
  @NonNull
  public final Button btnFClassfiCheck;

  @NonNull
  public final Button btnFConnectIc;

  @NonNull
  public final Button btnFConnectPad;

  @NonNull
  public final Button btnFDeviceSave;

  @NonNull
  public final Button btnFKeyupdate;

  @NonNull
  public final Button btnFRecanDevice;

  @NonNull
  public final Button btnFUpgradeReader;

  @NonNull
  public final LinearLayout frgDevLineOptGroup;

  @NonNull
  public final TextView frglineTvwProduct;

  @NonNull
  public final TextView frglineTvwSerial;

  @NonNull
  public final TextView frglineTvwVer;

  /**
   * The six spinners are only looked up, never configured; bind sets no adapter or selection, so
   * their contents come from the layout or from callers.
   */
  @NonNull
  public final Spinner spinnerFCardReader;

  @NonNull
  public final Spinner spinnerFICType;

  @NonNull
  public final Spinner spinnerFPadType;

  @NonNull
  public final Spinner spinnerFQrReader;

  @NonNull
  public final Spinner spinnerFSignpad;

  @NonNull
  public final Spinner spinnerFSizeSignpad;

  @NonNull
  public final TextView txtBtMenuTitle;

  @NonNull
  public final TextView txtQrReader;

  @NonNull
  public final TextView txtTouchSignpad;

  /**
   * Argument order must match the order in which bind passes its locals. Several arguments share a
   * type, so a swap would compile and bind the wrong view to a field.
   */
  private FragmentUsbBinding(@NonNull FrameLayout rootView, @NonNull Button btnFClassfiCheck,
      @NonNull Button btnFConnectIc, @NonNull Button btnFConnectPad, @NonNull Button btnFDeviceSave,
      @NonNull Button btnFKeyupdate, @NonNull Button btnFRecanDevice,
      @NonNull Button btnFUpgradeReader, @NonNull LinearLayout frgDevLineOptGroup,
      @NonNull TextView frglineTvwProduct, @NonNull TextView frglineTvwSerial,
      @NonNull TextView frglineTvwVer, @NonNull Spinner spinnerFCardReader,
      @NonNull Spinner spinnerFICType, @NonNull Spinner spinnerFPadType,
      @NonNull Spinner spinnerFQrReader, @NonNull Spinner spinnerFSignpad,
      @NonNull Spinner spinnerFSizeSignpad, @NonNull TextView txtBtMenuTitle,
      @NonNull TextView txtQrReader, @NonNull TextView txtTouchSignpad) {
    this.rootView = rootView;
    this.btnFClassfiCheck = btnFClassfiCheck;
    this.btnFConnectIc = btnFConnectIc;
    this.btnFConnectPad = btnFConnectPad;
    this.btnFDeviceSave = btnFDeviceSave;
    this.btnFKeyupdate = btnFKeyupdate;
    this.btnFRecanDevice = btnFRecanDevice;
    this.btnFUpgradeReader = btnFUpgradeReader;
    this.frgDevLineOptGroup = frgDevLineOptGroup;
    this.frglineTvwProduct = frglineTvwProduct;
    this.frglineTvwSerial = frglineTvwSerial;
    this.frglineTvwVer = frglineTvwVer;
    this.spinnerFCardReader = spinnerFCardReader;
    this.spinnerFICType = spinnerFICType;
    this.spinnerFPadType = spinnerFPadType;
    this.spinnerFQrReader = spinnerFQrReader;
    this.spinnerFSignpad = spinnerFSignpad;
    this.spinnerFSizeSignpad = spinnerFSizeSignpad;
    this.txtBtMenuTitle = txtBtMenuTitle;
    this.txtQrReader = txtQrReader;
    this.txtTouchSignpad = txtTouchSignpad;
  }

  /**
   * Returns the same FrameLayout that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, leaving the caller to add getRoot to a container.
   */
  @NonNull
  public static FragmentUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params to the root. The attach is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_usb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twenty views with ViewBindings.findChildViewById, which searches the children of
   * rootView rather than rootView itself. Lookups go in field order and the first null breaks out
   * of the labeled block, so later ids are never checked.
   */
  @NonNull
  public static FragmentUsbBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named below.
    int id;
    missingId: {
      // First lookup, so whenever this view is absent the message names it, whatever else is
      // missing.
      id = R.id.btn_f_classfi_check;
      Button btnFClassfiCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnFClassfiCheck == null) {
        break missingId;
      }

      id = R.id.btn_f_connect_ic;
      Button btnFConnectIc = ViewBindings.findChildViewById(rootView, id);
      if (btnFConnectIc == null) {
        break missingId;
      }

      id = R.id.btn_f_connect_pad;
      Button btnFConnectPad = ViewBindings.findChildViewById(rootView, id);
      if (btnFConnectPad == null) {
        break missingId;
      }

      id = R.id.btn_f_device_save;
      Button btnFDeviceSave = ViewBindings.findChildViewById(rootView, id);
      if (btnFDeviceSave == null) {
        break missingId;
      }

      id = R.id.btn_f_keyupdate;
      Button btnFKeyupdate = ViewBindings.findChildViewById(rootView, id);
      if (btnFKeyupdate == null) {
        break missingId;
      }

      id = R.id.btn_f_recan_device;
      Button btnFRecanDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnFRecanDevice == null) {
        break missingId;
      }

      id = R.id.btn_f_upgrade_reader;
      Button btnFUpgradeReader = ViewBindings.findChildViewById(rootView, id);
      if (btnFUpgradeReader == null) {
        break missingId;
      }

      id = R.id.frg_dev_line_opt_group;
      LinearLayout frgDevLineOptGroup = ViewBindings.findChildViewById(rootView, id);
      if (frgDevLineOptGroup == null) {
        break missingId;
      }

      id = R.id.frgline_tvw_product;
      TextView frglineTvwProduct = ViewBindings.findChildViewById(rootView, id);
      if (frglineTvwProduct == null) {
        break missingId;
      }

      id = R.id.frgline_tvw_serial;
      TextView frglineTvwSerial = ViewBindings.findChildViewById(rootView, id);
      if (frglineTvwSerial == null) {
        break missingId;
      }

      id = R.id.frgline_tvw_ver;
      TextView frglineTvwVer = ViewBindings.findChildViewById(rootView, id);
      if (frglineTvwVer == null) {
        break missingId;
      }

      id = R.id.spinner_f_card_reader;
      Spinner spinnerFCardReader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFCardReader == null) {
        break missingId;
      }

      id = R.id.spinner_f_ICType;
      Spinner spinnerFICType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFICType == null) {
        break missingId;
      }

      id = R.id.spinner_f_padType;
      Spinner spinnerFPadType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFPadType == null) {
        break missingId;
      }

      id = R.id.spinner_f_qrReader;
      Spinner spinnerFQrReader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFQrReader == null) {
        break missingId;
      }

      id = R.id.spinner_f_signpad;
      Spinner spinnerFSignpad = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFSignpad == null) {
        break missingId;
      }

      id = R.id.spinner_f_size_signpad;
      Spinner spinnerFSizeSignpad = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFSizeSignpad == null) {
        break missingId;
      }

      id = R.id.txt_bt_menu_title;
      TextView txtBtMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBtMenuTitle == null) {
        break missingId;
      }

      id = R.id.txt_qrReader;
      TextView txtQrReader = ViewBindings.findChildViewById(rootView, id);
      if (txtQrReader == null) {
        break missingId;
      }

      // Last lookup; a failure here means all nineteen earlier views were found.
      id = R.id.txt_touchSignpad;
      TextView txtTouchSignpad = ViewBindings.findChildViewById(rootView, id);
      if (txtTouchSignpad == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new FragmentUsbBinding((FrameLayout) rootView, btnFClassfiCheck, btnFConnectIc,
          btnFConnectPad, btnFDeviceSave, btnFKeyupdate, btnFRecanDevice, btnFUpgradeReader,
          frgDevLineOptGroup, frglineTvwProduct, frglineTvwSerial, frglineTvwVer,
          spinnerFCardReader, spinnerFICType, spinnerFPadType, spinnerFQrReader, spinnerFSignpad,
          spinnerFSizeSignpad, txtBtMenuTitle, txtQrReader, txtTouchSignpad);
    }
    // Only a break reaches here, leaving id set to the lookup that failed. getResourceName turns
    // it into a package:type/entry name, so a missing spinner_f_ICType ends the message with
    // id/spinner_f_ICType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
