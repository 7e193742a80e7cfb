/*
 * Binds the activity_device_reader layout and exposes its LinearLayout root plus two buttons, a
 * ListView and five text views. inflate builds the tree and passes the root to bind. bind resolves
 * the eight children by id in order and returns a binding only once each one is found, so no field
 * is ever null. A missing child ends binding with a NullPointerException that names that id's
 * resource.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ActivityDeviceReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClassfi;

  @NonNull
  public final Button btnGotoDevice;

  /**
   * Bound here only as a view; this class attaches no adapter to it.
   */
  @NonNull
  public final ListView listDate;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtCountNumber;

  @NonNull
  public final TextView txtDateNumber;

  @NonNull
  public final TextView txtDateResult;

  @NonNull
  public final TextView txtDateSort;

  /**
   * Reached only from bind, after all eight references have passed their null checks.
   */
  private ActivityDeviceReaderBinding(@NonNull LinearLayout rootView, @NonNull Button btnClassfi,
      @NonNull Button btnGotoDevice, @NonNull ListView listDate, @NonNull TextView textView,
      @NonNull TextView txtCountNumber, @NonNull TextView txtDateNumber,
      @NonNull TextView txtDateResult, @NonNull TextView txtDateSort) {
    this.rootView = rootView;
    this.btnClassfi = btnClassfi;
    this.btnGotoDevice = btnGotoDevice;
    this.listDate = listDate;
    this.textView = textView;
    this.txtCountNumber = txtCountNumber;
    this.txtDateNumber = txtDateNumber;
    this.txtDateResult = txtDateResult;
    this.txtDateSort = txtDateSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to parent below if asked, so bind gets the layout root and
    // not parent.
    View root = inflater.inflate(R.layout.activity_device_reader, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceReaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btn_classfi;
      Button btnClassfi = ViewBindings.findChildViewById(rootView, id);
      if (btnClassfi == null) {
        break missingId;
      }

      id = R.id.btn_gotoDevice;
      Button btnGotoDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoDevice == null) {
        break missingId;
      }

      id = R.id.list_date;
      // The ListView is found by its id. If the layout defines list_date as some other view type,
      // the assignment from the generic return fails with ClassCastException.
      ListView listDate = ViewBindings.findChildViewById(rootView, id);
      if (listDate == null) {
        break missingId;
      }

      // R.id.textView is the same constant used by other bindings, but the search stays within
      // rootView's children, so only this layout's view matches.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txt_count_number;
      TextView txtCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCountNumber == null) {
        break missingId;
      }

      id = R.id.txt_date_number;
      TextView txtDateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtDateNumber == null) {
        break missingId;
      }

      id = R.id.txt_date_result;
      TextView txtDateResult = ViewBindings.findChildViewById(rootView, id);
      if (txtDateResult == null) {
        break missingId;
      }

      id = R.id.txt_date_sort;
      TextView txtDateSort = ViewBindings.findChildViewById(rootView, id);
      if (txtDateSort == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityDeviceReaderBinding((LinearLayout) rootView, btnClassfi, btnGotoDevice,
          listDate, textView, txtCountNumber, txtDateNumber, txtDateResult, txtDateSort);
    }
    // Example: with txt_date_result missing, id is R.id.txt_date_result when the block exits, so
    // the message names that view and txt_date_sort is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
