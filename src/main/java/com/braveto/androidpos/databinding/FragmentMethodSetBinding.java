/*
 * Wraps the fragment_method_set layout in a typed holder. inflate builds the view tree and hands
 * its root to bind, which looks up each named child view in a fixed order and passes them, with
 * the root, to the private constructor. Every field is final and set once there, so an instance
 * exists only when every lookup succeeded. Callers then reach the widgets through the public
 * fields and the whole tree through getRoot. bind can also be called on a tree inflated elsewhere,
 * as long as its root is a FrameLayout holding views with all these IDs.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentMethodSetBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts the view it receives to
   * FrameLayout before it is stored here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragMethodAllLayout;

  @NonNull
  public final Button frgMethodBtnLogin;

  @NonNull
  public final Button frgMethodBtnProductExport;

  @NonNull
  public final Button frgMethodBtnProductImport;

  @NonNull
  public final Button frgMethodBtnProductMod;

  @NonNull
  public final Button frgMethodBtnProductReg;

  @NonNull
  public final LinearLayout linearMethodCommon;

  @NonNull
  public final LinearLayout linearMethodLogin;

  @NonNull
  public final Button methodBtnExit;

  @NonNull
  public final Button methodBtnGetsrl;

  @NonNull
  public final Button methodBtnStore;

  @NonNull
  public final EditText methodEdtBsn;

  @NonNull
  public final EditText methodEdtPos;

  @NonNull
  public final EditText methodEdtSrl;

  @NonNull
  public final EditText methodEdtTid;

  @NonNull
  public final TextView methodTxtLoginid;

  /**
   * Typed as EditText, so callers can read and edit its contents as input.
   */
  @NonNull
  public final EditText methodTxtLoginpos;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView titleMethod;

  @NonNull
  public final TextView txtBtMenuTitle;

  /**
   * Private, so bind is the only way to create an instance; it stores references without checking
   * them, relying on bind to have rejected nulls already.
   */
  private FragmentMethodSetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragMethodAllLayout, @NonNull Button frgMethodBtnLogin,
      @NonNull Button frgMethodBtnProductExport, @NonNull Button frgMethodBtnProductImport,
      @NonNull Button frgMethodBtnProductMod, @NonNull Button frgMethodBtnProductReg,
      @NonNull LinearLayout linearMethodCommon, @NonNull LinearLayout linearMethodLogin,
      @NonNull Button methodBtnExit, @NonNull Button methodBtnGetsrl,
      @NonNull Button methodBtnStore, @NonNull EditText methodEdtBsn, @NonNull EditText methodEdtPos,
      @NonNull EditText methodEdtSrl, @NonNull EditText methodEdtTid,
      @NonNull TextView methodTxtLoginid, @NonNull EditText methodTxtLoginpos,
      @NonNull TextView textView16, @NonNull TextView textView21, @NonNull TextView titleMethod,
      @NonNull TextView txtBtMenuTitle) {
    this.rootView = rootView;
    this.fragMethodAllLayout = fragMethodAllLayout;
    this.frgMethodBtnLogin = frgMethodBtnLogin;
    this.frgMethodBtnProductExport = frgMethodBtnProductExport;
    this.frgMethodBtnProductImport = frgMethodBtnProductImport;
    this.frgMethodBtnProductMod = frgMethodBtnProductMod;
    this.frgMethodBtnProductReg = frgMethodBtnProductReg;
    this.linearMethodCommon = linearMethodCommon;
    this.linearMethodLogin = linearMethodLogin;
    this.methodBtnExit = methodBtnExit;
    this.methodBtnGetsrl = methodBtnGetsrl;
    this.methodBtnStore = methodBtnStore;
    this.methodEdtBsn = methodEdtBsn;
    this.methodEdtPos = methodEdtPos;
    this.methodEdtSrl = methodEdtSrl;
    this.methodEdtTid = methodEdtTid;
    this.methodTxtLoginid = methodTxtLoginid;
    this.methodTxtLoginpos = methodTxtLoginpos;
    this.textView16 = textView16;
    this.textView21 = textView21;
    this.titleMethod = titleMethod;
    this.txtBtMenuTitle = txtBtMenuTitle;
  }

  /**
   * Returns the same FrameLayout that bind received, the top of the tree containing every view
   * held in the public fields.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the XML layout params of the root are not resolved against any
   * container and the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentMethodSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMethodSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the parent only supplies
    // layout params for the root; the explicit addView below does the attaching. A true
    // attachToParent therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.fragment_method_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMethodSetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, for the message built below.
    int id;
    // Each step sets id first and then looks the view up; the first null breaks past the return to
    // the throw, so later IDs are never checked. For example, if frg_method_btn_login is absent,
    // the frag_method_all_layout lookup succeeds, id is left at R.id.frg_method_btn_login, and the
    // message ends with that ID's full resource name.
    missingId: {
      id = R.id.frag_method_all_layout;
      // findChildViewById searches beneath rootView and returns null when nothing matches; its
      // generic result is cast to the declared widget type on assignment, so a view of another
      // class carrying this ID would throw ClassCastException here instead.
      LinearLayout fragMethodAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragMethodAllLayout == null) {
        break missingId;
      }

      id = R.id.frg_method_btn_login;
      Button frgMethodBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (frgMethodBtnLogin == null) {
        break missingId;
      }

      id = R.id.frg_method_btn_product_export;
      Button frgMethodBtnProductExport = ViewBindings.findChildViewById(rootView, id);
      if (frgMethodBtnProductExport == null) {
        break missingId;
      }

      id = R.id.frg_method_btn_product_import;
      Button frgMethodBtnProductImport = ViewBindings.findChildViewById(rootView, id);
      if (frgMethodBtnProductImport == null) {
        break missingId;
      }

      id = R.id.frg_method_btn_product_mod;
      Button frgMethodBtnProductMod = ViewBindings.findChildViewById(rootView, id);
      if (frgMethodBtnProductMod == null) {
        break missingId;
      }

      id = R.id.frg_method_btn_product_reg;
      Button frgMethodBtnProductReg = ViewBindings.findChildViewById(rootView, id);
      if (frgMethodBtnProductReg == null) {
        break missingId;
      }

      id = R.id.linear_method_common;
      LinearLayout linearMethodCommon = ViewBindings.findChildViewById(rootView, id);
      if (linearMethodCommon == null) {
        break missingId;
      }

      id = R.id.linear_method_login;
      LinearLayout linearMethodLogin = ViewBindings.findChildViewById(rootView, id);
      if (linearMethodLogin == null) {
        break missingId;
      }

      id = R.id.method_btn_exit;
      Button methodBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (methodBtnExit == null) {
        break missingId;
      }

      id = R.id.method_btn_getsrl;
      Button methodBtnGetsrl = ViewBindings.findChildViewById(rootView, id);
      if (methodBtnGetsrl == null) {
        break missingId;
      }

      id = R.id.method_btn_store;
      Button methodBtnStore = ViewBindings.findChildViewById(rootView, id);
      if (methodBtnStore == null) {
        break missingId;
      }

      id = R.id.method_edt_bsn;
      EditText methodEdtBsn = ViewBindings.findChildViewById(rootView, id);
      if (methodEdtBsn == null) {
        break missingId;
      }

      id = R.id.method_edt_pos;
      EditText methodEdtPos = ViewBindings.findChildViewById(rootView, id);
      if (methodEdtPos == null) {
        break missingId;
      }

      id = R.id.method_edt_srl;
      EditText methodEdtSrl = ViewBindings.findChildViewById(rootView, id);
      if (methodEdtSrl == null) {
        break missingId;
      }

      id = R.id.method_edt_tid;
      EditText methodEdtTid = ViewBindings.findChildViewById(rootView, id);
      if (methodEdtTid == null) {
        break missingId;
      }

      id = R.id.method_txt_loginid;
      TextView methodTxtLoginid = ViewBindings.findChildViewById(rootView, id);
      if (methodTxtLoginid == null) {
        break missingId;
      }

      id = R.id.method_txt_loginpos;
      EditText methodTxtLoginpos = ViewBindings.findChildViewById(rootView, id);
      if (methodTxtLoginpos == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.title_method;
      TextView titleMethod = ViewBindings.findChildViewById(rootView, id);
      if (titleMethod == null) {
        break missingId;
      }

      id = R.id.txt_bt_menu_title;
      TextView txtBtMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBtMenuTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the FrameLayout cast throws
      // ClassCastException if the layout's root is some other type, so no instance is built in
      // that case.
      return new FragmentMethodSetBinding((FrameLayout) rootView, fragMethodAllLayout,
          frgMethodBtnLogin, frgMethodBtnProductExport, frgMethodBtnProductImport,
          frgMethodBtnProductMod, frgMethodBtnProductReg, linearMethodCommon, linearMethodLogin,
          methodBtnExit, methodBtnGetsrl, methodBtnStore, methodEdtBsn, methodEdtPos, methodEdtSrl,
          methodEdtTid, methodTxtLoginid, methodTxtLoginpos, textView16, textView21, titleMethod,
          txtBtMenuTitle);
    }
    // Reached only through a break; getResourceName turns the failed ID into its
    // package:type/entry name, and it throws Resources.NotFoundException itself if these resources
    // do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
