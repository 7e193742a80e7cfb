/*
 * Gives typed, non-null access to the views in the fragment_product_modify layout, whose root is a
 * FrameLayout. Callers get an instance through inflate, which builds the view tree and passes its
 * root to bind, or call bind directly on a tree that already exists. bind looks up 57 child IDs in
 * a fixed order. It either hands all of them to the private constructor or throws a
 * NullPointerException naming the first ID it could not find. The resulting object holds only
 * final references, so it keeps the views found at bind time.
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
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Instances are only created inside bind, because the constructor is private, so every public
 * field is non-null by the time a caller can read it.
 */
public final class FragmentProductModifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it was given to FrameLayout before storing it here,
   * so a root of any other type fails with a ClassCastException instead of reaching this field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The layout containers in this binding are held as LinearLayout, so callers can change their
   * visibility or children without casting.
   */
  @NonNull
  public final LinearLayout fragModifyLayout;

  @NonNull
  public final LinearLayout fragmodListLayout;

  /**
   * The only ListView in the binding; bind just finds it, so any adapter or listener must be set
   * by the caller afterward.
   */
  @NonNull
  public final ListView fragmodProductList;

  @NonNull
  public final Button frgregBtnCategory;

  @NonNull
  public final Button frgregBtnDelete;

  /**
   * Declared as ImageButton, the single image button here, while the other frgreg controls are
   * plain Button.
   */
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
  public final Button frgregBtnModify;

  @NonNull
  public final Button frgregBtnTid;

  /**
   * Held as a TextView rather than an EditText despite the Edt in its name, matching the type bind
   * looks it up as; code that needs EditText methods on it would have to cast.
   */
  @NonNull
  public final TextView frgregEdtCategory;

  @NonNull
  public final EditText frgregEdtName;

  @NonNull
  public final EditText frgregEdtPrice;

  /**
   * Like frgregEdtCategory, typed as TextView, so only TextView methods are reachable on it.
   */
  @NonNull
  public final TextView frgregEdtTid;

  @NonNull
  public final ImageView frgregViewImage;

  /**
   * Each of the four frgtax EditText fields comes from its own ID, and bind requires all four to
   * be present even if a caller only ever shows some of them.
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
   * The eight frgtaxRdb fields are typed as Button, so only Button methods are available on them
   * without a cast.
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
   * Both Switch fields are found like any other view; bind sets no checked state, so they keep
   * whatever the inflated layout declared.
   */
  @NonNull
  public final Switch frgtaxSwitchSvcUse;

  @NonNull
  public final Switch frgtaxSwitchVatUse;

  @NonNull
  public final LinearLayout frgtaxVatLinearlayout;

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
   * The pay and result TextView fields are display targets whose text stays as inflated until
   * callers set it.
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

  @NonNull
  public final TextView resultCategory;

  @NonNull
  public final TextView resultDate;

  @NonNull
  public final TextView resultName;

  @NonNull
  public final TextView resultPrice;

  @NonNull
  public final TextView resultProductseq;

  @NonNull
  public final TextView resultTotal;

  @NonNull
  public final TextView resultUse;

  /**
   * Last field; its ID is also the last one bind checks, so it can only be named in the exception
   * when every earlier lookup succeeded.
   */
  @NonNull
  public final TextView txtProductMenuTitle;

  /**
   * Takes the root plus 57 child views positionally, in the same order as the fields; because many
   * parameters share a type, swapping two same-typed arguments in bind would still compile but
   * would wire fields to the wrong views.
   */
  private FragmentProductModifyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragModifyLayout, @NonNull LinearLayout fragmodListLayout,
      @NonNull ListView fragmodProductList, @NonNull Button frgregBtnCategory,
      @NonNull Button frgregBtnDelete, @NonNull ImageButton frgregBtnExit,
      @NonNull Button frgregBtnImage, @NonNull Button frgregBtnImgUnuse,
      @NonNull Button frgregBtnImgUse, @NonNull Button frgregBtnIsUnuse,
      @NonNull Button frgregBtnIsUse, @NonNull Button frgregBtnModify, @NonNull Button frgregBtnTid,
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
      @NonNull LinearLayout frgtaxVatLinearlayout, @NonNull LinearLayout methodLinearProduct,
      @NonNull LinearLayout methodLinearResult, @NonNull LinearLayout payLinearMoney,
      @NonNull LinearLayout payLinearSvc, @NonNull LinearLayout payLinearTotalmoney,
      @NonNull LinearLayout payLinearTxf, @NonNull TextView payTxtMoney,
      @NonNull TextView payTxtSvc, @NonNull TextView payTxtTotalmoney, @NonNull TextView payTxtTxf,
      @NonNull TextView payTxtVat, @NonNull TextView resultCategory, @NonNull TextView resultDate,
      @NonNull TextView resultName, @NonNull TextView resultPrice,
      @NonNull TextView resultProductseq, @NonNull TextView resultTotal,
      @NonNull TextView resultUse, @NonNull TextView txtProductMenuTitle) {
    // Each assignment stores the reference as given, with no null check here, because bind only
    // calls this after every lookup has returned a view.
    this.rootView = rootView;
    this.fragModifyLayout = fragModifyLayout;
    this.fragmodListLayout = fragmodListLayout;
    this.fragmodProductList = fragmodProductList;
    this.frgregBtnCategory = frgregBtnCategory;
    this.frgregBtnDelete = frgregBtnDelete;
    this.frgregBtnExit = frgregBtnExit;
    this.frgregBtnImage = frgregBtnImage;
    this.frgregBtnImgUnuse = frgregBtnImgUnuse;
    this.frgregBtnImgUse = frgregBtnImgUse;
    this.frgregBtnIsUnuse = frgregBtnIsUnuse;
    this.frgregBtnIsUse = frgregBtnIsUse;
    this.frgregBtnModify = frgregBtnModify;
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
    this.resultCategory = resultCategory;
    this.resultDate = resultDate;
    this.resultName = resultName;
    this.resultPrice = resultPrice;
    this.resultProductseq = resultProductseq;
    this.resultTotal = resultTotal;
    this.resultUse = resultUse;
    this.txtProductMenuTitle = txtProductMenuTitle;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, narrowed to FrameLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree by delegating with a null parent and attachToParent false, so the
   * returned root has no parent and the caller must add it to a container itself.
   */
  @NonNull
  public static FragmentProductModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly and a null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentProductModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout root and uses
    // parent, when given, only to build that root's layout params; passing true would instead make
    // inflate return the parent, which bind would then search and cast as if it were the root.
    View root = inflater.inflate(R.layout.fragment_product_modify, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation adds the root as the last child of parent, carrying the
      // layout params produced during inflation.
      parent.addView(root);
    }
    // Lookup and validation happen in bind, after any addView above, so when attachToParent is
    // true and an ID is missing the exception is thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, including one inflated elsewhere; rootView
   * must be a FrameLayout and must contain all 57 IDs, or the call throws.
   */
  @NonNull
  public static FragmentProductModifyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path with break, skipping
    // the remaining lookups and the constructor; only reaching the return at its end means every
    // view was found.
    missingId: {
      // Lookups run in a fixed order, alphabetical by ID name, and stop at the first null. For
      // example, if both frgreg_btn_delete and result_date are absent, the break happens at
      // frgreg_btn_delete, that name is reported, and result_date is never looked up.
      id = R.id.frag_modify_layout;
      // ViewBindings.findChildViewById searches the children of rootView, and its generic result
      // is cast to the declared variable type at this call site, so a view of an unrelated class
      // under this ID throws ClassCastException here rather than the missing-view error.
      LinearLayout fragModifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragModifyLayout == null) {
        break missingId;
      }

      id = R.id.fragmod_list_layout;
      LinearLayout fragmodListLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmodListLayout == null) {
        break missingId;
      }

      id = R.id.fragmod_product_list;
      ListView fragmodProductList = ViewBindings.findChildViewById(rootView, id);
      if (fragmodProductList == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_category;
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
      // The only lookup that expects an ImageButton; a plain Button placed under frgreg_btn_exit
      // would fail this cast, since Button does not extend ImageButton.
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

      id = R.id.frgreg_btn_modify;
      Button frgregBtnModify = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnModify == null) {
        break missingId;
      }

      id = R.id.frgreg_btn_tid;
      Button frgregBtnTid = ViewBindings.findChildViewById(rootView, id);
      if (frgregBtnTid == null) {
        break missingId;
      }

      id = R.id.frgreg_edt_category;
      // Looked up as TextView, so an EditText under this ID would also satisfy the cast, because
      // EditText extends TextView.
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
      // Declared as Button, so any view whose class extends Button passes this cast, and callers
      // see only the Button interface.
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

      id = R.id.frgtax_switch_svc_use;
      // The view under this ID must be an android.widget.Switch or a subclass of it for the cast
      // to succeed.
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

      id = R.id.result_category;
      TextView resultCategory = ViewBindings.findChildViewById(rootView, id);
      if (resultCategory == null) {
        break missingId;
      }

      id = R.id.result_date;
      TextView resultDate = ViewBindings.findChildViewById(rootView, id);
      if (resultDate == null) {
        break missingId;
      }

      id = R.id.result_name;
      TextView resultName = ViewBindings.findChildViewById(rootView, id);
      if (resultName == null) {
        break missingId;
      }

      id = R.id.result_price;
      TextView resultPrice = ViewBindings.findChildViewById(rootView, id);
      if (resultPrice == null) {
        break missingId;
      }

      id = R.id.result_productseq;
      TextView resultProductseq = ViewBindings.findChildViewById(rootView, id);
      if (resultProductseq == null) {
        break missingId;
      }

      id = R.id.result_total;
      TextView resultTotal = ViewBindings.findChildViewById(rootView, id);
      if (resultTotal == null) {
        break missingId;
      }

      id = R.id.result_use;
      TextView resultUse = ViewBindings.findChildViewById(rootView, id);
      if (resultUse == null) {
        break missingId;
      }

      id = R.id.txt_product_menu_title;
      TextView txtProductMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProductMenuTitle == null) {
        break missingId;
      }

      // Reached only when all 57 lookups returned non-null; the cast of rootView to FrameLayout
      // happens here, after the lookups, so a non-FrameLayout root that has every ID still fails
      // at this point with ClassCastException.
      return new FragmentProductModifyBinding((FrameLayout) rootView, fragModifyLayout,
          fragmodListLayout, fragmodProductList, frgregBtnCategory, frgregBtnDelete, frgregBtnExit,
          frgregBtnImage, frgregBtnImgUnuse, frgregBtnImgUse, frgregBtnIsUnuse, frgregBtnIsUse,
          frgregBtnModify, frgregBtnTid, frgregEdtCategory, frgregEdtName, frgregEdtPrice,
          frgregEdtTid, frgregViewImage, frgtaxEdtSvcrate, frgtaxEdtSvcwon, frgtaxEdtVatrate,
          frgtaxEdtVatwon, frgtaxLinearSvcrate, frgtaxLinearSvcwon, frgtaxLinearVatrate,
          frgtaxLinearVatwon, frgtaxRdbSvcAuto, frgtaxRdbSvcInclude, frgtaxRdbSvcManual,
          frgtaxRdbSvcNotinclude, frgtaxRdbVatAuto, frgtaxRdbVatInclude, frgtaxRdbVatManual,
          frgtaxRdbVatNotinclude, frgtaxSvcLinearlayout, frgtaxSwitchSvcUse, frgtaxSwitchVatUse,
          frgtaxVatLinearlayout, methodLinearProduct, methodLinearResult, payLinearMoney,
          payLinearSvc, payLinearTotalmoney, payLinearTxf, payTxtMoney, payTxtSvc, payTxtTotalmoney,
          payTxtTxf, payTxtVat, resultCategory, resultDate, resultName, resultPrice,
          resultProductseq, resultTotal, resultUse, txtProductMenuTitle);
    }
    // Runs only after a break, when id still holds the ID whose lookup failed; getResourceName
    // turns it into the full resource name in the package:type/entry form, for example one ending
    // in id/result_use.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so a caller sees
    // which layout ID is absent at bind time instead of meeting a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
