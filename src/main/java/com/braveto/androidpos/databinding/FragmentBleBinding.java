/*
 * Holds typed references to the views of the fragment_ble layout, so callers reach its buttons,
 * spinners and text views without searching for them each time. A caller either inflates the
 * layout through one of the inflate methods or passes an existing root view to bind. Both paths
 * end in bind, which looks up each required child id in a fixed order and builds the object
 * through the private constructor. All references are final and set once, so a binding stays tied
 * to the view tree it was built from. If any id is absent, bind throws instead of returning a
 * partly filled object.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Every public field is non-null once an instance exists, because bind only reaches the
 * constructor after each lookup has found a view.
 */
public final class FragmentBleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button frgBleConnect;

  @NonNull
  public final Button frgBleDisConnect;

  @NonNull
  public final Button frgBlePower;

  @NonNull
  public final Button frgBlePowerOff;

  @NonNull
  public final Button frgBlePowerOn;

  @NonNull
  public final Button frgBleSave;

  @NonNull
  public final TextView frgBleTxtStatus;

  @NonNull
  public final Button frgbleBtnFirmupdate;

  @NonNull
  public final Button frgbleBtnKeydown;

  @NonNull
  public final Button frgbleBtnVerity;

  @NonNull
  public final TextView frgbleTvwProduct;

  @NonNull
  public final TextView frgbleTvwSerial;

  @NonNull
  public final TextView frgbleTvwVer;

  @NonNull
  public final Spinner spinnerFPowerManage;

  @NonNull
  public final Spinner spinnerFQrReader;

  @NonNull
  public final Spinner spinnerFSizeSignpad;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtBtMenuTitle;

  @NonNull
  public final TextView txtQrReader;

  @NonNull
  public final TextView txtTouchSignpad;

  /**
   * Private, so bind is the only way in; bind has already checked each argument for null, and the
   * constructor only copies references without checking them again.
   */
  private FragmentBleBinding(@NonNull FrameLayout rootView, @NonNull Button frgBleConnect,
      @NonNull Button frgBleDisConnect, @NonNull Button frgBlePower, @NonNull Button frgBlePowerOff,
      @NonNull Button frgBlePowerOn, @NonNull Button frgBleSave, @NonNull TextView frgBleTxtStatus,
      @NonNull Button frgbleBtnFirmupdate, @NonNull Button frgbleBtnKeydown,
      @NonNull Button frgbleBtnVerity, @NonNull TextView frgbleTvwProduct,
      @NonNull TextView frgbleTvwSerial, @NonNull TextView frgbleTvwVer,
      @NonNull Spinner spinnerFPowerManage, @NonNull Spinner spinnerFQrReader,
      @NonNull Spinner spinnerFSizeSignpad, @NonNull TextView textView9,
      @NonNull TextView txtBtMenuTitle, @NonNull TextView txtQrReader,
      @NonNull TextView txtTouchSignpad) {
    this.rootView = rootView;
    this.frgBleConnect = frgBleConnect;
    this.frgBleDisConnect = frgBleDisConnect;
    this.frgBlePower = frgBlePower;
    this.frgBlePowerOff = frgBlePowerOff;
    this.frgBlePowerOn = frgBlePowerOn;
    this.frgBleSave = frgBleSave;
    this.frgBleTxtStatus = frgBleTxtStatus;
    this.frgbleBtnFirmupdate = frgbleBtnFirmupdate;
    this.frgbleBtnKeydown = frgbleBtnKeydown;
    this.frgbleBtnVerity = frgbleBtnVerity;
    this.frgbleTvwProduct = frgbleTvwProduct;
    this.frgbleTvwSerial = frgbleTvwSerial;
    this.frgbleTvwVer = frgbleTvwVer;
    this.spinnerFPowerManage = spinnerFPowerManage;
    this.spinnerFQrReader = spinnerFQrReader;
    this.spinnerFSizeSignpad = spinnerFSizeSignpad;
    this.textView9 = textView9;
    this.txtBtMenuTitle = txtBtMenuTitle;
    this.txtQrReader = txtQrReader;
    this.txtTouchSignpad = txtTouchSignpad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters come from the
   * layout file alone rather than from a container.
   */
  @NonNull
  public static FragmentBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for it; passing parent
    // still lets it build layout parameters that suit that parent, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_ble, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated tree gets the same checks as a view
    // handed straight to bind.
    return bind(root);
  }

  @NonNull
  public static FragmentBleBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, when a lookup fails and control leaves the labeled block,
    // id still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block, and the code after it always throws; only a
    // full pass reaches the return inside.
    missingId: {
      id = R.id.frgBle_Connect;
      // The generic return type is taken from the variable, so a view under this id that is not a
      // Button fails here with ClassCastException rather than giving a null result.
      Button frgBleConnect = ViewBindings.findChildViewById(rootView, id);
      if (frgBleConnect == null) {
        break missingId;
      }

      id = R.id.frgBle_DisConnect;
      Button frgBleDisConnect = ViewBindings.findChildViewById(rootView, id);
      if (frgBleDisConnect == null) {
        break missingId;
      }

      id = R.id.frgBle_power;
      Button frgBlePower = ViewBindings.findChildViewById(rootView, id);
      if (frgBlePower == null) {
        break missingId;
      }

      id = R.id.frgBle_power_off;
      Button frgBlePowerOff = ViewBindings.findChildViewById(rootView, id);
      if (frgBlePowerOff == null) {
        break missingId;
      }

      id = R.id.frgBle_power_on;
      Button frgBlePowerOn = ViewBindings.findChildViewById(rootView, id);
      if (frgBlePowerOn == null) {
        break missingId;
      }

      id = R.id.frgBle_Save;
      Button frgBleSave = ViewBindings.findChildViewById(rootView, id);
      if (frgBleSave == null) {
        break missingId;
      }

      id = R.id.frgBle_txt_status;
      TextView frgBleTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (frgBleTxtStatus == null) {
        break missingId;
      }

      id = R.id.frgble_btn_firmupdate;
      Button frgbleBtnFirmupdate = ViewBindings.findChildViewById(rootView, id);
      if (frgbleBtnFirmupdate == null) {
        break missingId;
      }

      id = R.id.frgble_btn_keydown;
      Button frgbleBtnKeydown = ViewBindings.findChildViewById(rootView, id);
      if (frgbleBtnKeydown == null) {
        break missingId;
      }

      id = R.id.frgble_btn_verity;
      Button frgbleBtnVerity = ViewBindings.findChildViewById(rootView, id);
      if (frgbleBtnVerity == null) {
        break missingId;
      }

      id = R.id.frgble_tvw_product;
      TextView frgbleTvwProduct = ViewBindings.findChildViewById(rootView, id);
      if (frgbleTvwProduct == null) {
        break missingId;
      }

      id = R.id.frgble_tvw_serial;
      TextView frgbleTvwSerial = ViewBindings.findChildViewById(rootView, id);
      if (frgbleTvwSerial == null) {
        break missingId;
      }

      id = R.id.frgble_tvw_ver;
      TextView frgbleTvwVer = ViewBindings.findChildViewById(rootView, id);
      if (frgbleTvwVer == null) {
        break missingId;
      }

      id = R.id.spinner_f_power_manage;
      Spinner spinnerFPowerManage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFPowerManage == null) {
        break missingId;
      }

      id = R.id.spinner_f_qrReader;
      Spinner spinnerFQrReader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFQrReader == null) {
        break missingId;
      }

      id = R.id.spinner_f_size_signpad;
      Spinner spinnerFSizeSignpad = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFSizeSignpad == null) {
        break missingId;
      }

      // The checks run in a fixed order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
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

      id = R.id.txt_touchSignpad;
      TextView txtTouchSignpad = ViewBindings.findChildViewById(rootView, id);
      if (txtTouchSignpad == null) {
        break missingId;
      }

      // The cast of rootView happens only after every lookup has succeeded; a root that is not a
      // FrameLayout throws ClassCastException here.
      return new FragmentBleBinding((FrameLayout) rootView, frgBleConnect, frgBleDisConnect,
          frgBlePower, frgBlePowerOff, frgBlePowerOn, frgBleSave, frgBleTxtStatus,
          frgbleBtnFirmupdate, frgbleBtnKeydown, frgbleBtnVerity, frgbleTvwProduct,
          frgbleTvwSerial, frgbleTvwVer, spinnerFPowerManage, spinnerFQrReader, spinnerFSizeSignpad,
          textView9, txtBtMenuTitle, txtQrReader, txtTouchSignpad);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing
    // frgBle_Save view is reported by a name ending in id/frgBle_Save instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view gets this exception, and the caller receives no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
