/*
 * Holds typed references to the views of the fragment_product_regist layout so calling code can
 * reach them without its own findViewById calls. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required child id in a fixed order and passes the
 * results to the private constructor. If any id is absent it throws instead of returning a partly
 * filled object. The binding keeps no state beyond these final view references and the root, which
 * getRoot returns.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Every public field is final and set exactly once from a non-null lookup in bind, so after
 * construction none of them is null.
 */
public final class FragmentProductRegistBinding implements ViewBinding {
  /**
   * The outermost view of the layout; bind casts the view it was given to FrameLayout before
   * storing it here, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The frgreg_btn_* buttons; frgregBtnExit is the only one typed as ImageButton, so it lacks the
   * text methods the others get from Button.
   */
  @NonNull
  public final Button frgregBtnCategory;

  @NonNull
  public final Button frgregBtnDelete;

  @NonNull
  public final ImageButton frgregBtnExit;

  @NonNull
  public final Button frgregBtnImage;

  @NonNull
  public final Button frgregBtnImgUnuse;

  @NonNull
  public final Button frgregBtnImgUse;

  @NonNull
  public final Button frgregBtnIsUnuse;

  @NonNull
  public final Button frgregBtnIsUse;

  @NonNull
  public final Button frgregBtnRegist;

  @NonNull
  public final Button frgregBtnTid;

  /**
   * Declared as TextView, not EditText, even though the name says edt, so editable-text methods
   * need a cast on this field.
   */
  @NonNull
  public final TextView frgregEdtCategory;

  @NonNull
  public final EditText frgregEdtName;

  /**
   * The price field is an EditText, so its content arrives as text; anything numeric must be
   * parsed by the caller.
   */
  @NonNull
  public final EditText frgregEdtPrice;

  /**
   * Also a plain TextView like frgregEdtCategory, unlike the name and price fields around it,
   * which are EditText.
   */
  @NonNull
  public final TextView frgregEdtTid;

  @NonNull
  public final ImageView frgregViewImage;

  /**
   * The four frgtax_edt_* inputs; frgtaxLinearSvcrate, frgtaxLinearSvcwon, frgtaxLinearVatrate and
   * frgtaxLinearVatwon below are separate layout references, and nothing in this class links an
   * input to a row.
   */
  @NonNull
  public final EditText frgtaxEdtSvcrate;

  @NonNull
  public final EditText frgtaxEdtSvcwon;

  @NonNull
  public final EditText frgtaxEdtVatrate;

  @NonNull
  public final EditText frgtaxEdtVatwon;

  @NonNull
  public final LinearLayout frgtaxLinearSvcrate;

  @NonNull
  public final LinearLayout frgtaxLinearSvcwon;

  @NonNull
  public final LinearLayout frgtaxLinearVatrate;

  @NonNull
  public final LinearLayout frgtaxLinearVatwon;

  /**
   * The frgtax_rdb_* ids are held with the declared type Button, so only Button members are
   * available through these fields without a cast.
   */
  @NonNull
  public final Button frgtaxRdbSvcAuto;

  @NonNull
  public final Button frgtaxRdbSvcInclude;

  @NonNull
  public final Button frgtaxRdbSvcManual;

  @NonNull
  public final Button frgtaxRdbSvcNotinclude;

  @NonNull
  public final Button frgtaxRdbVatAuto;

  @NonNull
  public final Button frgtaxRdbVatInclude;

  @NonNull
  public final Button frgtaxRdbVatManual;

  @NonNull
  public final Button frgtaxRdbVatNotinclude;

  @NonNull
  public final LinearLayout frgtaxSvcLinearlayout;

  /**
   * Two android.widget.Switch controls, one for each of the svc and vat groups; reading or
   * changing their checked state is left to the caller.
   */
  @NonNull
  public final Switch frgtaxSwitchSvcUse;

  @NonNull
  public final Switch frgtaxSwitchVatUse;

  @NonNull
  public final LinearLayout frgtaxVatLinearlayout;

  /**
   * The method_* and pay_* containers are LinearLayout references only; showing, hiding or filling
   * them is done elsewhere.
   */
  @NonNull
  public final LinearLayout methodFirstLayout;

  @NonNull
  public final LinearLayout methodLinearProduct;

  @NonNull
  public final LinearLayout methodLinearResult;

  @NonNull
  public final LinearLayout payLinearMoney;

  @NonNull
  public final LinearLayout payLinearSvc;

  @NonNull
  public final LinearLayout payLinearTotalmoney;

  @NonNull
  public final LinearLayout payLinearTxf;

  /**
   * The pay_txt_* TextViews; payTxtVat has no matching pay_linear_* container among the fields,
   * unlike money, svc, totalmoney and txf.
   */
  @NonNull
  public final TextView payTxtMoney;

  @NonNull
  public final TextView payTxtSvc;

  @NonNull
  public final TextView payTxtTotalmoney;

  @NonNull
  public final TextView payTxtTxf;

  @NonNull
  public final TextView payTxtVat;

  /**
   * Bound from txt_product_menu_title, the last id bind checks before it builds the object.
   */
  @NonNull
  public final TextView txtProductMenuTitle;

  /**
   * Private, so bind is the only path that creates a binding, and it calls this constructor only
   * after every lookup succeeds.
   */
  private FragmentProductRegistBinding(@NonNull FrameLayout rootView,
      @NonNull Button frgregBtnCategory, @NonNull Button frgregBtnDelete,
      @NonNull ImageButton frgregBtnExit, @NonNull Button frgregBtnImage,
      @NonNull Button frgregBtnImgUnuse, @NonNull Button frgregBtnImgUse,
      @NonNull Button frgregBtnIsUnuse, @NonNull Button frgregBtnIsUse,
      @NonNull Button frgregBtnRegist, @NonNull Button frgregBtnTid,
      @NonNull TextView frgregEdtCategory, @NonNull EditText frgregEdtName,
      @NonNull EditText frgregEdtPrice, @NonNull TextView frgregEdtTid,
      @NonNull ImageView frgregViewImage, @NonNull EditText frgtaxEdtSvcrate,
      @NonNull EditText frgtaxEdtSvcwon, @NonNull EditText frgtaxEdtVatrate,
      @NonNull EditText frgtaxEdtVatwon, @NonNull LinearLayout frgtaxLinearSvcrate,
      @NonNull LinearLayout frgtaxLinearSvcwon, @NonNull LinearLayout frgtaxLinearVatrate,
      @NonNull LinearLayout frgtaxLinearVatwon, @NonNull Button frgtaxRdbSvcAuto,
      @NonNull Button frgtaxRdbSvcInclude, @NonNull Button frgtaxRdbSvcManual,
      @NonNull Button frgtaxRdbSvcNotinclude, @NonNull Button frgtaxRdbVatAuto,
      @NonNull Button frgtaxRdbVatInclude, @NonNull Button frgtaxRdbVatManual,
      @NonNull Button frgtaxRdbVatNotinclude, @NonNull LinearLayout frgtaxSvcLinearlayout,
      @NonNull Switch frgtaxSwitchSvcUse, @NonNull Switch frgtaxSwitchVatUse,
      @NonNull LinearLayout frgtaxVatLinearlayout, @NonNull LinearLayout methodFirstLayout,
      @NonNull LinearLayout methodLinearProduct, @NonNull LinearLayout methodLinearResult,
      @NonNull LinearLayout payLinearMoney, @NonNull LinearLayout payLinearSvc,
      @NonNull LinearLayout payLinearTotalmoney, @NonNull LinearLayout payLinearTxf,
      @NonNull TextView payTxtMoney, @NonNull TextView payTxtSvc, @NonNull TextView payTxtTotalmoney,
      @NonNull TextView payTxtTxf, @NonNull TextView payTxtVat,
      @NonNull TextView txtProductMenuTitle) {
    // Plain field copies; the arguments follow the same order as bind's lookups, so reordering
    // parameters here requires the same change in the call at the end of bind.
    this.rootView = rootView;
    this.frgregBtnCategory = frgregBtnCategory;
    this.frgregBtnDelete = frgregBtnDelete;
    this.frgregBtnExit = frgregBtnExit;
    this.frgregBtnImage = frgregBtnImage;
    this.frgregBtnImgUnuse = frgregBtnImgUnuse;
    this.frgregBtnImgUse = frgregBtnImgUse;
    this.frgregBtnIsUnuse = frgregBtnIsUnuse;
    this.frgregBtnIsUse = frgregBtnIsUse;
    this.frgregBtnRegist = frgregBtnRegist;
    this.frgregBtnTid = frgregBtnTid;
    this.frgregEdtCategory = frgregEdtCategory;
    this.frgregEdtName = frgregEdtName;
    this.frgregEdtPrice = frgregEdtPrice;
    this.frgregEdtTid = frgregEdtTid;
    this.frgregViewImage = frgregViewImage;
    this.frgtaxEdtSvcrate = frgtaxEdtSvcrate;
    this.frgtaxEdtSvcwon = frgtaxEdtSvcwon;
    this.frgtaxEdtVatrate = frgtaxEdtVatrate;
    this.frgtaxEdtVatwon = frgtaxEdtVatwon;
    this.frgtaxLinearSvcrate = frgtaxLinearSvcrate;
    this.frgtaxLinearSvcwon = frgtaxLinearSvcwon;
    this.frgtaxLinearVatrate = frgtaxLinearVatrate;
    this.frgtaxLinearVatwon = frgtaxLinearVatwon;
    this.frgtaxRdbSvcAuto = frgtaxRdbSvcAuto;
    this.frgtaxRdbSvcInclude = frgtaxRdbSvcInclude;
    this.frgtaxRdbSvcManual = frgtaxRdbSvcManual;
    this.frgtaxRdbSvcNotinclude = frgtaxRdbSvcNotinclude;
    this.frgtaxRdbVatAuto = frgtaxRdbVatAuto;
    this.frgtaxRdbVatInclude = frgtaxRdbVatInclude;
    this.frgtaxRdbVatManual = frgtaxRdbVatManual;
    this.frgtaxRdbVatNotinclude = frgtaxRdbVatNotinclude;
    this.frgtaxSvcLinearlayout = frgtaxSvcLinearlayout;
    this.frgtaxSwitchSvcUse = frgtaxSwitchSvcUse;
    this.frgtaxSwitchVatUse = frgtaxSwitchVatUse;
    this.frgtaxVatLinearlayout = frgtaxVatLinearlayout;
    this.methodFirstLayout = methodFirstLayout;
    this.methodLinearProduct = methodLinearProduct;
    this.methodLinearResult = methodLinearResult;
    this.payLinearMoney = payLinearMoney;
    this.payLinearSvc = payLinearSvc;
    this.payLinearTotalmoney = payLinearTotalmoney;
    this.payLinearTxf = payLinearTxf;
    this.payTxtMoney = payTxtMoney;
    this.payTxtSvc = payTxtSvc;
    this.payTxtTotalmoney = payTxtTotalmoney;
    this.payTxtTxf = payTxtTxf;
    this.payTxtVat = payTxtVat;
    this.txtProductMenuTitle = txtProductMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while the view stays detached; the explicit addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_product_regist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProductRegistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup writes id before searching, so when a break leaves the block, id still holds the
    // one that was not found and the code after the block can name it.
    missingId: {
      id = R.id.frgreg_btn_category;
      // findChildViewById searches only the children of rootView, so an id that sits on rootView
      // itself would not be found; the assignment to a typed local also casts, so a view of the
      // wrong class fails with ClassCastException, not the missing-view error.
      Button frgregBtnCategory = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnCategory == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_delete;
      Button frgregBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnDelete == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_exit;
      ImageButton frgregBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnExit == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_image;
      Button frgregBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnImage == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_img_unuse;
      Button frgregBtnImgUnuse = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnImgUnuse == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_img_use;
      Button frgregBtnImgUse = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnImgUse == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_is_unuse;
      Button frgregBtnIsUnuse = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnIsUnuse == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_is_use;
      Button frgregBtnIsUse = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnIsUse == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_regist;
      Button frgregBtnRegist = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnRegist == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_tid;
      Button frgregBtnTid = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnTid == null) {
        break missingId;
      }

      // The declared type at each lookup must match the field type, since the local is passed
      // straight to the constructor; changing a widget class in the layout means changing it here
      // and in the field.
      id = R.id.frgreg_edt_category;
      TextView frgregEdtCategory = ViewBindings.findChildViewById(rootView, id);
      if (frgregEdtCategory == null) {
        break missingId;
      }

      id = R.id.frgreg_edt_name;
      EditText frgregEdtName = ViewBindings.findChildViewById(rootView, id);
      if (frgregEdtName == null) {
        break missingId;
      }

      id = R.id.frgreg_edt_price;
      EditText frgregEdtPrice = ViewBindings.findChildViewById(rootView, id);
      if (frgregEdtPrice == null) {
        break missingId;
      }

      id = R.id.frgreg_edt_tid;
      TextView frgregEdtTid = ViewBindings.findChildViewById(rootView, id);
      if (frgregEdtTid == null) {
        break missingId;
      }

      id = R.id.frgreg_view_image;
      ImageView frgregViewImage = ViewBindings.findChildViewById(rootView, id);
      if (frgregViewImage == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_svcrate;
      EditText frgtaxEdtSvcrate = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtSvcrate == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_svcwon;
      EditText frgtaxEdtSvcwon = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtSvcwon == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_vatrate;
      EditText frgtaxEdtVatrate = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtVatrate == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_vatwon;
      EditText frgtaxEdtVatwon = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtVatwon == null) {
        break missingId;
      }

      id = R.id.frgtax_linear_svcrate;
      LinearLayout frgtaxLinearSvcrate = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxLinearSvcrate == null) {
        break missingId;
      }

      id = R.id.frgtax_linear_svcwon;
      LinearLayout frgtaxLinearSvcwon = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxLinearSvcwon == null) {
        break missingId;
      }

      id = R.id.frgtax_linear_vatrate;
      LinearLayout frgtaxLinearVatrate = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxLinearVatrate == null) {
        break missingId;
      }

      id = R.id.frgtax_linear_vatwon;
      LinearLayout frgtaxLinearVatwon = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxLinearVatwon == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_auto;
      Button frgtaxRdbSvcAuto = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcAuto == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_include;
      Button frgtaxRdbSvcInclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcInclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_manual;
      Button frgtaxRdbSvcManual = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcManual == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_notinclude;
      Button frgtaxRdbSvcNotinclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcNotinclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_auto;
      Button frgtaxRdbVatAuto = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatAuto == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_include;
      Button frgtaxRdbVatInclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatInclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_manual;
      Button frgtaxRdbVatManual = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatManual == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_notinclude;
      Button frgtaxRdbVatNotinclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatNotinclude == null) {
        break missingId;
      }

      id = R.id.frgtax_svc_linearlayout;
      LinearLayout frgtaxSvcLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxSvcLinearlayout == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so when several ids are missing only the earliest one
      // in this order appears in the error.
      id = R.id.frgtax_switch_svc_use;
      Switch frgtaxSwitchSvcUse = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxSwitchSvcUse == null) {
        break missingId;
      }

      id = R.id.frgtax_switch_vat_use;
      Switch frgtaxSwitchVatUse = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxSwitchVatUse == null) {
        break missingId;
      }

      id = R.id.frgtax_vat_linearlayout;
      LinearLayout frgtaxVatLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxVatLinearlayout == null) {
        break missingId;
      }

      id = R.id.method_first_layout;
      LinearLayout methodFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (methodFirstLayout == null) {
        break missingId;
      }

      id = R.id.method_linear_product;
      LinearLayout methodLinearProduct = ViewBindings.findChildViewById(rootView, id);
      if (methodLinearProduct == null) {
        break missingId;
      }

      id = R.id.method_linear_result;
      LinearLayout methodLinearResult = ViewBindings.findChildViewById(rootView, id);
      if (methodLinearResult == null) {
        break missingId;
      }

      id = R.id.pay_linear_money;
      LinearLayout payLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (payLinearMoney == null) {
        break missingId;
      }

      id = R.id.pay_linear_svc;
      LinearLayout payLinearSvc = ViewBindings.findChildViewById(rootView, id);
      if (payLinearSvc == null) {
        break missingId;
      }

      id = R.id.pay_linear_totalmoney;
      LinearLayout payLinearTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (payLinearTotalmoney == null) {
        break missingId;
      }

      id = R.id.pay_linear_txf;
      LinearLayout payLinearTxf = ViewBindings.findChildViewById(rootView, id);
      if (payLinearTxf == null) {
        break missingId;
      }

      id = R.id.pay_txt_money;
      TextView payTxtMoney = ViewBindings.findChildViewById(rootView, id);
      if (payTxtMoney == null) {
        break missingId;
      }

      id = R.id.pay_txt_svc;
      TextView payTxtSvc = ViewBindings.findChildViewById(rootView, id);
      if (payTxtSvc == null) {
        break missingId;
      }

      id = R.id.pay_txt_totalmoney;
      TextView payTxtTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (payTxtTotalmoney == null) {
        break missingId;
      }

      id = R.id.pay_txt_txf;
      TextView payTxtTxf = ViewBindings.findChildViewById(rootView, id);
      if (payTxtTxf == null) {
        break missingId;
      }

      id = R.id.pay_txt_vat;
      TextView payTxtVat = ViewBindings.findChildViewById(rootView, id);
      if (payTxtVat == null) {
        break missingId;
      }

      // Example: if only pay_txt_svc were absent, the break at that lookup leaves id equal to
      // R.id.pay_txt_svc, and pay_txt_totalmoney, pay_txt_txf, pay_txt_vat and
      // txt_product_menu_title are never checked.
      id = R.id.txt_product_menu_title;
      TextView txtProductMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProductMenuTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the cast of rootView happens here,
      // after all child lookups.
      return new FragmentProductRegistBinding((FrameLayout) rootView, frgregBtnCategory,
          frgregBtnDelete, frgregBtnExit, frgregBtnImage, frgregBtnImgUnuse, frgregBtnImgUse,
          frgregBtnIsUnuse, frgregBtnIsUse, frgregBtnRegist, frgregBtnTid, frgregEdtCategory,
          frgregEdtName, frgregEdtPrice, frgregEdtTid, frgregViewImage, frgtaxEdtSvcrate,
          frgtaxEdtSvcwon, frgtaxEdtVatrate, frgtaxEdtVatwon, frgtaxLinearSvcrate,
          frgtaxLinearSvcwon, frgtaxLinearVatrate, frgtaxLinearVatwon, frgtaxRdbSvcAuto,
          frgtaxRdbSvcInclude, frgtaxRdbSvcManual, frgtaxRdbSvcNotinclude, frgtaxRdbVatAuto,
          frgtaxRdbVatInclude, frgtaxRdbVatManual, frgtaxRdbVatNotinclude, frgtaxSvcLinearlayout,
          frgtaxSwitchSvcUse, frgtaxSwitchVatUse, frgtaxVatLinearlayout, methodFirstLayout,
          methodLinearProduct, methodLinearResult, payLinearMoney, payLinearSvc, payLinearTotalmoney,
          payLinearTxf, payTxtMoney, payTxtSvc, payTxtTotalmoney, payTxtTxf, payTxtVat,
          txtProductMenuTitle);
    }
    // Resolves the failing id to its full resource name in the package:type/entry form that
    // getResourceName returns, so the message names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to handle it; a
    // layout that lacks a required id fails on every bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
