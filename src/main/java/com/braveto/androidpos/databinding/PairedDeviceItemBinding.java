/*
 * Binds a paired device row whose root is a RelativeLayout holding an address text view and a
 * device text view. inflate creates it from R.layout.paired_device_item and hands it to bind,
 * which finds txtAddress and then txtDevice and builds the binding, or throws NullPointerException
 * naming the id that was not found.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class PairedDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDevice;

  private PairedDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtAddress, @NonNull TextView txtDevice) {
    this.rootView = rootView;
    this.txtAddress = txtAddress;
    this.txtDevice = txtDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairedDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.paired_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairedDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // txt_address is looked up first, so when both views are absent the message names txt_address
    // and txt_device is never tried.
    missingId: {
      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_device;
      TextView txtDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtDevice == null) {
        break missingId;
      }

      return new PairedDeviceItemBinding((RelativeLayout) rootView, txtAddress, txtDevice);
    }
    // Thrown as NullPointerException naming the id, e.g. "com.braveto.androidpos:id/txt_device".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
