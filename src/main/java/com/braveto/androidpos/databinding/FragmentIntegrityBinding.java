/*
 * Binds the eight required views of the fragment_integrity layout (two buttons, one list and five
 * text views) to final fields. inflate builds the tree from the layout and passes its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind looks the ids up in
 * declaration order and either returns a complete binding or throws an exception naming the first
 * id it could not find.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentIntegrityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFClassfi;

  @NonNull
  public final Button btnFGotoDevice;

  @NonNull
  public final ListView listFDate;

  @NonNull
  public final TextView txtCountNumber;

  @NonNull
  public final TextView txtDateNumber;

  @NonNull
  public final TextView txtDateResult;

  @NonNull
  public final TextView txtDateSort;

  @NonNull
  public final TextView txtIntegrityMenuTitle;

  private FragmentIntegrityBinding(@NonNull FrameLayout rootView, @NonNull Button btnFClassfi,
      @NonNull Button btnFGotoDevice, @NonNull ListView listFDate,
      @NonNull TextView txtCountNumber, @NonNull TextView txtDateNumber,
      @NonNull TextView txtDateResult, @NonNull TextView txtDateSort,
      @NonNull TextView txtIntegrityMenuTitle) {
    this.rootView = rootView;
    this.btnFClassfi = btnFClassfi;
    this.btnFGotoDevice = btnFGotoDevice;
    this.listFDate = listFDate;
    this.txtCountNumber = txtCountNumber;
    this.txtDateNumber = txtDateNumber;
    this.txtDateResult = txtDateResult;
    this.txtDateSort = txtDateSort;
    this.txtIntegrityMenuTitle = txtIntegrityMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to add getRoot to a
   * container.
   */
  @NonNull
  public static FragmentIntegrityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntegrityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_integrity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntegrityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block with id still holding that lookup's id, so the code
    // after the block reports the first missing view. For instance, a missing list_f_date skips
    // all five text-view lookups and the message names list_f_date.
    missingId: {
      id = R.id.btn_f_classfi;
      // Returns null when no child carries the id, and the assignment fails with
      // ClassCastException if the view with that id is not a Button.
      Button btnFClassfi = ViewBindings.findChildViewById(rootView, id);
      if (btnFClassfi == null) {
        break missingId;
      }

      id = R.id.btn_f_gotoDevice;
      Button btnFGotoDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnFGotoDevice == null) {
        break missingId;
      }

      id = R.id.list_f_date;
      ListView listFDate = ViewBindings.findChildViewById(rootView, id);
      if (listFDate == null) {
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

      id = R.id.txt_integrity_menu_title;
      TextView txtIntegrityMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtIntegrityMenuTitle == null) {
        break missingId;
      }

      // Requires the root element of fragment_integrity to be a FrameLayout, or the cast throws.
      return new FragmentIntegrityBinding((FrameLayout) rootView, btnFClassfi, btnFGotoDevice,
          listFDate, txtCountNumber, txtDateNumber, txtDateResult, txtDateSort,
          txtIntegrityMenuTitle);
    }
    // Reached only by a break, so id here is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
