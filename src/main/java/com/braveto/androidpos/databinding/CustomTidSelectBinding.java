/*
 * Binds the custom_tid_select layout: a LinearLayout root with one TextView, twelve numbered
 * buttons, a cancel button and a nested LinearLayout, each exposed as a final field. inflate
 * creates the tree and hands it to bind, which looks up the fifteen descendants by id one after
 * another and builds the binding only if none is missing. A missing view ends the search at once
 * and raises a NullPointerException naming its id, so a partly filled binding is never returned.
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

public final class CustomTidSelectBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view passed to bind once all fifteen lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView2;

  /**
   * First of twelve numbered buttons, ids btn_tidselect_0 through btn_tidselect_11, each held in
   * its own field rather than in an array.
   */
  @NonNull
  public final Button btnTidselect0;

  @NonNull
  public final Button btnTidselect1;

  @NonNull
  public final Button btnTidselect10;

  @NonNull
  public final Button btnTidselect11;

  @NonNull
  public final Button btnTidselect2;

  @NonNull
  public final Button btnTidselect3;

  @NonNull
  public final Button btnTidselect4;

  @NonNull
  public final Button btnTidselect5;

  @NonNull
  public final Button btnTidselect6;

  @NonNull
  public final Button btnTidselect7;

  @NonNull
  public final Button btnTidselect8;

  @NonNull
  public final Button btnTidselect9;

  @NonNull
  public final Button btnTidselectCancel;

  @NonNull
  public final LinearLayout main2CalLayout;

  /**
   * Only bind calls this; the argument order follows the lookup order in bind, where the numbered
   * buttons run 0, 1, 10, 11, 2 and so on.
   */
  private CustomTidSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView2,
      @NonNull Button btnTidselect0, @NonNull Button btnTidselect1, @NonNull Button btnTidselect10,
      @NonNull Button btnTidselect11, @NonNull Button btnTidselect2, @NonNull Button btnTidselect3,
      @NonNull Button btnTidselect4, @NonNull Button btnTidselect5, @NonNull Button btnTidselect6,
      @NonNull Button btnTidselect7, @NonNull Button btnTidselect8, @NonNull Button btnTidselect9,
      @NonNull Button btnTidselectCancel, @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.TextView2 = TextView2;
    this.btnTidselect0 = btnTidselect0;
    this.btnTidselect1 = btnTidselect1;
    this.btnTidselect10 = btnTidselect10;
    this.btnTidselect11 = btnTidselect11;
    this.btnTidselect2 = btnTidselect2;
    this.btnTidselect3 = btnTidselect3;
    this.btnTidselect4 = btnTidselect4;
    this.btnTidselect5 = btnTidselect5;
    this.btnTidselect6 = btnTidselect6;
    this.btnTidselect7 = btnTidselect7;
    this.btnTidselect8 = btnTidselect8;
    this.btnTidselect9 = btnTidselect9;
    this.btnTidselectCancel = btnTidselectCancel;
    this.main2CalLayout = main2CalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTidSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTidSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.custom_tid_select, parent, false);
    // Attaching happens here instead; a true flag with a null parent throws NullPointerException
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTidSelectBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.TextView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_0;
      Button btnTidselect0 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect0 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_1;
      Button btnTidselect1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect1 == null) {
        break missingId;
      }

      // Ids are checked in name order, so btn_tidselect_10 and btn_tidselect_11 come before
      // btn_tidselect_2; with both btn_tidselect_2 and btn_tidselect_10 absent, the exception
      // would name btn_tidselect_10.
      id = R.id.btn_tidselect_10;
      Button btnTidselect10 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect10 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_11;
      Button btnTidselect11 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect11 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_2;
      Button btnTidselect2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect2 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_3;
      Button btnTidselect3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect3 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_4;
      Button btnTidselect4 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect4 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_5;
      Button btnTidselect5 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect5 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_6;
      Button btnTidselect6 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect6 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_7;
      Button btnTidselect7 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect7 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_8;
      Button btnTidselect8 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect8 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_9;
      Button btnTidselect9 = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselect9 == null) {
        break missingId;
      }

      id = R.id.btn_tidselect_cancel;
      Button btnTidselectCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnTidselectCancel == null) {
        break missingId;
      }

      // Last lookup; a layout lacking only main2_cal_layout still fails, after all fourteen
      // earlier views were found.
      id = R.id.main2_cal_layout;
      LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CalLayout == null) {
        break missingId;
      }

      // Every local here is non-null, since each lookup above breaks out on null; the root cast
      // may still throw ClassCastException if the layout root is not a LinearLayout.
      return new CustomTidSelectBinding((LinearLayout) rootView, TextView2, btnTidselect0,
          btnTidselect1, btnTidselect10, btnTidselect11, btnTidselect2, btnTidselect3, btnTidselect4,
          btnTidselect5, btnTidselect6, btnTidselect7, btnTidselect8, btnTidselect9,
          btnTidselectCancel, main2CalLayout);
    }
    // id still holds the value from the failed lookup, and getResourceName expands it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
