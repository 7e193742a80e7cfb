/*
 * Binds the list_date layout, a LinearLayout root with four TextViews. The inflate overloads
 * inflate that layout and pass its root to bind. bind looks the four views up by id in field order
 * and only then builds an instance whose final fields never change.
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

public final class ListDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCountNumber;

  @NonNull
  public final TextView txtDateCheck;

  @NonNull
  public final TextView txtDateNumber;

  @NonNull
  public final TextView txtDateResult;

  /**
   * Parameters follow the same order as the lookups in bind. All four are TextView, so a swapped
   * argument would still compile and bind the wrong view to a field.
   */
  private ListDateBinding(@NonNull LinearLayout rootView, @NonNull TextView txtCountNumber,
      @NonNull TextView txtDateCheck, @NonNull TextView txtDateNumber,
      @NonNull TextView txtDateResult) {
    this.rootView = rootView;
    this.txtCountNumber = txtCountNumber;
    this.txtDateCheck = txtDateCheck;
    this.txtDateNumber = txtDateNumber;
    this.txtDateResult = txtDateResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so the inflater only uses parent for the root's layout
    // params. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.list_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named below.
    int id;
    // The first missing view breaks out, so with txt_date_check and txt_date_result both absent,
    // the message names txt_date_check.
    missingId: {
      id = R.id.txt_count_number;
      TextView txtCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCountNumber == null) {
        break missingId;
      }

      id = R.id.txt_date_check;
      TextView txtDateCheck = ViewBindings.findChildViewById(rootView, id);
      if (txtDateCheck == null) {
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

      // The cast requires a LinearLayout root.
      return new ListDateBinding((LinearLayout) rootView, txtCountNumber, txtDateCheck,
          txtDateNumber, txtDateResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
