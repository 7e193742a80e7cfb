/*
 * Binds a store information row whose LinearLayout root holds three text views: txtBusinessNumber,
 * txtCountNumber and txtTid. inflate builds the row from R.layout.list_storeinfo and passes it to
 * bind, which resolves the three views in that order and returns a binding only when all are
 * present, otherwise throwing NullPointerException with the first missing id's resource name.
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

public final class ListStoreinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBusinessNumber;

  @NonNull
  public final TextView txtCountNumber;

  @NonNull
  public final TextView txtTid;

  /**
   * Fields are final and set only here, so a binding keeps the same view references for its whole
   * life even if the root's children change later.
   */
  private ListStoreinfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtBusinessNumber, @NonNull TextView txtCountNumber,
      @NonNull TextView txtTid) {
    this.rootView = rootView;
    this.txtBusinessNumber = txtBusinessNumber;
    this.txtCountNumber = txtCountNumber;
    this.txtTid = txtTid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStoreinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStoreinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_storeinfo, parent, false);
    // With attachToParent true, parent must be non-null, or this addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStoreinfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_business_number;
      TextView txtBusinessNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtBusinessNumber == null) {
        break missingId;
      }

      id = R.id.txt_count_number;
      TextView txtCountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCountNumber == null) {
        break missingId;
      }

      id = R.id.txt_tid;
      TextView txtTid = ViewBindings.findChildViewById(rootView, id);
      if (txtTid == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast requires a LinearLayout
      // top view.
      return new ListStoreinfoBinding((LinearLayout) rootView, txtBusinessNumber, txtCountNumber,
          txtTid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
