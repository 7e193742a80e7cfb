/*
 * Binds the custom_store_down layout to typed references for its LinearLayout root and thirteen
 * children. These are four TextViews, five Buttons, one EditText and two nested LinearLayouts.
 * inflate builds the tree, optionally attaches it, and hands it to bind. bind looks up the
 * children in a fixed order and returns a filled, immutable holder or throws on the first id it
 * cannot find.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Instances come only from bind through the private constructor, and every field is final, so the
 * references are fixed to one view tree.
 */
public final class CustomStoreDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView1 to TextView3 fields start with a capital letter, matching their ids, and callers
   * must use them exactly as spelled.
   */
  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final Button btnCancelStoreinfo;

  @NonNull
  public final Button btnOkStoreinfo;

  /**
   * editBsn is declared as a Button, and so are editSerial and editTid. The generic lookup in bind
   * returns whatever type it is assigned to, so if the layout had a different widget under one of
   * these ids, bind would throw a ClassCastException at that assignment.
   */
  @NonNull
  public final Button editBsn;

  @NonNull
  public final Button editSerial;

  /**
   * editText is the only EditText here. Any text entry through this binding goes through this
   * field.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final Button editTid;

  @NonNull
  public final LinearLayout layoutBsn;

  @NonNull
  public final LinearLayout layoutTid;

  @NonNull
  public final TextView txtEditTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes fourteen already verified references in the same order that bind looks them up.
   */
  private CustomStoreDownBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView1,
      @NonNull TextView TextView2, @NonNull TextView TextView3,
      @NonNull Button btnCancelStoreinfo, @NonNull Button btnOkStoreinfo, @NonNull Button editBsn,
      @NonNull Button editSerial, @NonNull EditText editText, @NonNull Button editTid,
      @NonNull LinearLayout layoutBsn, @NonNull LinearLayout layoutTid,
      @NonNull TextView txtEditTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView2 = TextView2;
    this.TextView3 = TextView3;
    this.btnCancelStoreinfo = btnCancelStoreinfo;
    this.btnOkStoreinfo = btnOkStoreinfo;
    this.editBsn = editBsn;
    this.editSerial = editSerial;
    this.editText = editText;
    this.editTid = editTid;
    this.layoutBsn = layoutBsn;
    this.layoutTid = layoutTid;
    this.txtEditTitle = txtEditTitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStoreDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStoreDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The root is added with addView only
    // after inflation, never by the inflater itself.
    View root = inflater.inflate(R.layout.custom_store_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStoreDownBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Thirteen lookups run in order from TextView1 to txt_title. For example, if edit_text and
    // layout_tid were both absent, id would equal edit_text at the break, and layout_tid would not
    // be searched.
    missingId: {
      id = R.id.TextView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id.TextView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id.TextView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      id = R.id.btn_cancel_storeinfo;
      Button btnCancelStoreinfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelStoreinfo == null) {
        break missingId;
      }

      id = R.id.btn_ok_storeinfo;
      Button btnOkStoreinfo = ViewBindings.findChildViewById(rootView, id);
      if (btnOkStoreinfo == null) {
        break missingId;
      }

      id = R.id.edit_bsn;
      Button editBsn = ViewBindings.findChildViewById(rootView, id);
      if (editBsn == null) {
        break missingId;
      }

      id = R.id.edit_serial;
      Button editSerial = ViewBindings.findChildViewById(rootView, id);
      if (editSerial == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_tid;
      Button editTid = ViewBindings.findChildViewById(rootView, id);
      if (editTid == null) {
        break missingId;
      }

      id = R.id.layout_bsn;
      LinearLayout layoutBsn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBsn == null) {
        break missingId;
      }

      id = R.id.layout_tid;
      LinearLayout layoutTid = ViewBindings.findChildViewById(rootView, id);
      if (layoutTid == null) {
        break missingId;
      }

      id = R.id.txt_edit_title;
      TextView txtEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEditTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This point is reached only after all thirteen lookups succeed. The cast then requires the
      // root to be a LinearLayout, or it throws a ClassCastException.
      return new CustomStoreDownBinding((LinearLayout) rootView, TextView1, TextView2, TextView3,
          btnCancelStoreinfo, btnOkStoreinfo, editBsn, editSerial, editText, editTid, layoutBsn,
          layoutTid, txtEditTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name of the first missing id, so only one missing view is
    // reported per failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
