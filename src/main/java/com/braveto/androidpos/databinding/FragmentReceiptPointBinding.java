/*
 * Gives typed, non-null access to the views of the fragment_receipt_point layout. Callers either
 * use an inflate method, which always ends in bind, or call bind on a view tree they already hold.
 * bind looks up each required id under the root in a fixed order. At the first id that finds
 * nothing, it throws NullPointerException naming that id; only when every view is present does it
 * call the private constructor. The resulting object keeps nothing but these view references, and
 * getRoot returns the root to be shown or attached.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentReceiptPointBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to FrameLayout only after all 37 child
   * lookups succeed, so a root of another type fails with ClassCastException at construction, not
   * during the lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. Only bind calls the
   * constructor, and it rejects nulls first, so none of these references is null on a built
   * object. A later inflate yields a new binding with new views and leaves this one pointing at
   * the old tree.
   */
  @NonNull
  public final Button pointBtnPointBarcode;

  @NonNull
  public final Button pointBtnPointCard;

  @NonNull
  public final LinearLayout pointLinearCancelSelect;

  @NonNull
  public final LinearLayout receiptpoint;

  /**
   * The field name follows the id receiptpoint2_txt_storenm, so its different prefix comes from
   * the layout id, not from a separate view group.
   */
  @NonNull
  public final TextView receiptpoint2TxtStorenm;

  @NonNull
  public final Button receiptpointBtnCancel;

  @NonNull
  public final Button receiptpointBtnImagesave;

  @NonNull
  public final Button receiptpointBtnPrint;

  /**
   * A FrameLayout found by id among the descendants, separate from rootView, which is the top of
   * the tree and is never looked up by id.
   */
  @NonNull
  public final FrameLayout receiptpointLayout;

  @NonNull
  public final LinearLayout receiptpointLinearOridate;

  @NonNull
  public final LinearLayout receiptpointListProduct;

  @NonNull
  public final LinearLayout receiptpointListProductDetail;

  @NonNull
  public final TextView receiptpointTxtAddr;

  @NonNull
  public final TextView receiptpointTxtAuthno;

  @NonNull
  public final TextView receiptpointTxtBusinesenumber;

  @NonNull
  public final TextView receiptpointTxtCardnum;

  @NonNull
  public final TextView receiptpointTxtDate;

  @NonNull
  public final TextView receiptpointTxtDateTitle;

  @NonNull
  public final TextView receiptpointTxtEarnpoint;

  @NonNull
  public final TextView receiptpointTxtInputtype;

  @NonNull
  public final TextView receiptpointTxtIssuer;

  @NonNull
  public final TextView receiptpointTxtBraveto;

  @NonNull
  public final TextView receiptpointTxtMchno;

  @NonNull
  public final TextView receiptpointTxtMsg;

  @NonNull
  public final TextView receiptpointTxtNo;

  @NonNull
  public final TextView receiptpointTxtOridate;

  @NonNull
  public final TextView receiptpointTxtOrimoney;

  @NonNull
  public final TextView receiptpointTxtOwner;

  @NonNull
  public final TextView receiptpointTxtPercentpoint;

  @NonNull
  public final TextView receiptpointTxtPhone;

  @NonNull
  public final TextView receiptpointTxtServicename;

  @NonNull
  public final TextView receiptpointTxtTid;

  @NonNull
  public final TextView receiptpointTxtTime;

  @NonNull
  public final TextView receiptpointTxtTitle;

  @NonNull
  public final TextView receiptpointTxtTotalpoint;

  @NonNull
  public final TextView receiptpointTxtTradetype;

  @NonNull
  public final TextView receiptpointTxtUsepoint;

  /**
   * Private, so every instance comes from bind, which has already checked each argument. The
   * constructor only stores references and does no checks. Most parameters share the TextView
   * type, so swapping two of them would still compile but would wire the fields to the wrong
   * views; the order must match the call in bind.
   */
  private FragmentReceiptPointBinding(@NonNull FrameLayout rootView,
      @NonNull Button pointBtnPointBarcode, @NonNull Button pointBtnPointCard,
      @NonNull LinearLayout pointLinearCancelSelect, @NonNull LinearLayout receiptpoint,
      @NonNull TextView receiptpoint2TxtStorenm, @NonNull Button receiptpointBtnCancel,
      @NonNull Button receiptpointBtnImagesave, @NonNull Button receiptpointBtnPrint,
      @NonNull FrameLayout receiptpointLayout, @NonNull LinearLayout receiptpointLinearOridate,
      @NonNull LinearLayout receiptpointListProduct,
      @NonNull LinearLayout receiptpointListProductDetail, @NonNull TextView receiptpointTxtAddr,
      @NonNull TextView receiptpointTxtAuthno, @NonNull TextView receiptpointTxtBusinesenumber,
      @NonNull TextView receiptpointTxtCardnum, @NonNull TextView receiptpointTxtDate,
      @NonNull TextView receiptpointTxtDateTitle, @NonNull TextView receiptpointTxtEarnpoint,
      @NonNull TextView receiptpointTxtInputtype, @NonNull TextView receiptpointTxtIssuer,
      @NonNull TextView receiptpointTxtBraveto, @NonNull TextView receiptpointTxtMchno,
      @NonNull TextView receiptpointTxtMsg, @NonNull TextView receiptpointTxtNo,
      @NonNull TextView receiptpointTxtOridate, @NonNull TextView receiptpointTxtOrimoney,
      @NonNull TextView receiptpointTxtOwner, @NonNull TextView receiptpointTxtPercentpoint,
      @NonNull TextView receiptpointTxtPhone, @NonNull TextView receiptpointTxtServicename,
      @NonNull TextView receiptpointTxtTid, @NonNull TextView receiptpointTxtTime,
      @NonNull TextView receiptpointTxtTitle, @NonNull TextView receiptpointTxtTotalpoint,
      @NonNull TextView receiptpointTxtTradetype, @NonNull TextView receiptpointTxtUsepoint) {
    this.rootView = rootView;
    this.pointBtnPointBarcode = pointBtnPointBarcode;
    this.pointBtnPointCard = pointBtnPointCard;
    this.pointLinearCancelSelect = pointLinearCancelSelect;
    this.receiptpoint = receiptpoint;
    this.receiptpoint2TxtStorenm = receiptpoint2TxtStorenm;
    this.receiptpointBtnCancel = receiptpointBtnCancel;
    this.receiptpointBtnImagesave = receiptpointBtnImagesave;
    this.receiptpointBtnPrint = receiptpointBtnPrint;
    this.receiptpointLayout = receiptpointLayout;
    this.receiptpointLinearOridate = receiptpointLinearOridate;
    this.receiptpointListProduct = receiptpointListProduct;
    this.receiptpointListProductDetail = receiptpointListProductDetail;
    this.receiptpointTxtAddr = receiptpointTxtAddr;
    this.receiptpointTxtAuthno = receiptpointTxtAuthno;
    this.receiptpointTxtBusinesenumber = receiptpointTxtBusinesenumber;
    this.receiptpointTxtCardnum = receiptpointTxtCardnum;
    this.receiptpointTxtDate = receiptpointTxtDate;
    this.receiptpointTxtDateTitle = receiptpointTxtDateTitle;
    this.receiptpointTxtEarnpoint = receiptpointTxtEarnpoint;
    this.receiptpointTxtInputtype = receiptpointTxtInputtype;
    this.receiptpointTxtIssuer = receiptpointTxtIssuer;
    this.receiptpointTxtBraveto = receiptpointTxtBraveto;
    this.receiptpointTxtMchno = receiptpointTxtMchno;
    this.receiptpointTxtMsg = receiptpointTxtMsg;
    this.receiptpointTxtNo = receiptpointTxtNo;
    this.receiptpointTxtOridate = receiptpointTxtOridate;
    this.receiptpointTxtOrimoney = receiptpointTxtOrimoney;
    this.receiptpointTxtOwner = receiptpointTxtOwner;
    this.receiptpointTxtPercentpoint = receiptpointTxtPercentpoint;
    this.receiptpointTxtPhone = receiptpointTxtPhone;
    this.receiptpointTxtServicename = receiptpointTxtServicename;
    this.receiptpointTxtTid = receiptpointTxtTid;
    this.receiptpointTxtTime = receiptpointTxtTime;
    this.receiptpointTxtTitle = receiptpointTxtTitle;
    this.receiptpointTxtTotalpoint = receiptpointTxtTotalpoint;
    this.receiptpointTxtTradetype = receiptpointTxtTradetype;
    this.receiptpointTxtUsepoint = receiptpointTxtUsepoint;
  }

  /**
   * Returns the exact view given to bind, typed as FrameLayout rather than the View declared by
   * ViewBinding, so callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has nothing to resolve the root's layout
   * attributes against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentReceiptPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to build layout parameters during inflation. Attachment happens
   * afterwards through addView, so the binding always wraps the inflated root, never the parent
   * that LayoutInflater returns when attaching.
   */
  @NonNull
  public static FragmentReceiptPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipt_point, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation has finished, so bind sees the complete tree. Whether the root was attached makes
    // no difference, because the lookups search downward from root.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds every required id, including one inflated elsewhere. It
   * never returns a partial binding: the caller gets either every view or an exception.
   */
  @NonNull
  public static FragmentReceiptPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below, with id still
    // holding the id that failed. Only a full pass reaches the return inside the block.
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several ids are absent only
      // the earliest is reported. For example, if receiptpoint_btn_print and receiptpoint_txt_tid
      // are both missing, the message names receiptpoint_btn_print.
      id = R.id.point_btn_point_barcode;
      // The found view is cast to the declared type on assignment. A view that exists under this
      // id but is of another class therefore throws ClassCastException here instead of being
      // reported as missing.
      Button pointBtnPointBarcode = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnPointBarcode == null) {
        break missingId;
      }

      id = R.id.point_btn_point_card;
      Button pointBtnPointCard = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnPointCard == null) {
        break missingId;
      }

      id = R.id.point_linear_cancel_select;
      LinearLayout pointLinearCancelSelect = ViewBindings.findChildViewById(rootView, id);
      if (pointLinearCancelSelect == null) {
        break missingId;
      }

      id = R.id.receiptpoint;
      LinearLayout receiptpoint = ViewBindings.findChildViewById(rootView, id);
      if (receiptpoint == null) {
        break missingId;
      }

      id = R.id.receiptpoint2_txt_storenm;
      TextView receiptpoint2TxtStorenm = ViewBindings.findChildViewById(rootView, id);
      if (receiptpoint2TxtStorenm == null) {
        break missingId;
      }

      id = R.id.receiptpoint_btn_cancel;
      Button receiptpointBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointBtnCancel == null) {
        break missingId;
      }

      id = R.id.receiptpoint_btn_imagesave;
      Button receiptpointBtnImagesave = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointBtnImagesave == null) {
        break missingId;
      }

      id = R.id.receiptpoint_btn_print;
      Button receiptpointBtnPrint = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointBtnPrint == null) {
        break missingId;
      }

      // Searched among rootView's children like every other id, so this matches a nested
      // FrameLayout and never the root itself.
      id = R.id.receiptpoint_layout;
      FrameLayout receiptpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointLayout == null) {
        break missingId;
      }

      id = R.id.receiptpoint_linear_oridate;
      LinearLayout receiptpointLinearOridate = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointLinearOridate == null) {
        break missingId;
      }

      id = R.id.receiptpoint_list_product;
      LinearLayout receiptpointListProduct = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointListProduct == null) {
        break missingId;
      }

      id = R.id.receiptpoint_list_product_detail;
      LinearLayout receiptpointListProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointListProductDetail == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_addr;
      TextView receiptpointTxtAddr = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtAddr == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_authno;
      TextView receiptpointTxtAuthno = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtAuthno == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_businesenumber;
      TextView receiptpointTxtBusinesenumber = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtBusinesenumber == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_cardnum;
      TextView receiptpointTxtCardnum = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtCardnum == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_date;
      TextView receiptpointTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtDate == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_date_title;
      TextView receiptpointTxtDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtDateTitle == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_earnpoint;
      TextView receiptpointTxtEarnpoint = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtEarnpoint == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_inputtype;
      TextView receiptpointTxtInputtype = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtInputtype == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_issuer;
      TextView receiptpointTxtIssuer = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtIssuer == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_braveto;
      TextView receiptpointTxtBraveto = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtBraveto == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_mchno;
      TextView receiptpointTxtMchno = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtMchno == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_msg;
      TextView receiptpointTxtMsg = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtMsg == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_no;
      TextView receiptpointTxtNo = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtNo == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_oridate;
      TextView receiptpointTxtOridate = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtOridate == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_orimoney;
      TextView receiptpointTxtOrimoney = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtOrimoney == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_owner;
      TextView receiptpointTxtOwner = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtOwner == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_percentpoint;
      TextView receiptpointTxtPercentpoint = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtPercentpoint == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_phone;
      TextView receiptpointTxtPhone = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtPhone == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_servicename;
      TextView receiptpointTxtServicename = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtServicename == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_tid;
      TextView receiptpointTxtTid = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtTid == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_time;
      TextView receiptpointTxtTime = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtTime == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_title;
      TextView receiptpointTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtTitle == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_totalpoint;
      TextView receiptpointTxtTotalpoint = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtTotalpoint == null) {
        break missingId;
      }

      id = R.id.receiptpoint_txt_tradetype;
      TextView receiptpointTxtTradetype = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtTradetype == null) {
        break missingId;
      }

      // Last check; passing it means all 37 lookups found a view of the declared type.
      id = R.id.receiptpoint_txt_usepoint;
      TextView receiptpointTxtUsepoint = ViewBindings.findChildViewById(rootView, id);
      if (receiptpointTxtUsepoint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast happens here, so a root that is
      // not a FrameLayout fails even though all ids were found.
      return new FragmentReceiptPointBinding((FrameLayout) rootView, pointBtnPointBarcode,
          pointBtnPointCard, pointLinearCancelSelect, receiptpoint, receiptpoint2TxtStorenm,
          receiptpointBtnCancel, receiptpointBtnImagesave, receiptpointBtnPrint, receiptpointLayout,
          receiptpointLinearOridate, receiptpointListProduct, receiptpointListProductDetail,
          receiptpointTxtAddr, receiptpointTxtAuthno, receiptpointTxtBusinesenumber,
          receiptpointTxtCardnum, receiptpointTxtDate, receiptpointTxtDateTitle,
          receiptpointTxtEarnpoint, receiptpointTxtInputtype, receiptpointTxtIssuer,
          receiptpointTxtBraveto, receiptpointTxtMchno, receiptpointTxtMsg, receiptpointTxtNo,
          receiptpointTxtOridate, receiptpointTxtOrimoney, receiptpointTxtOwner,
          receiptpointTxtPercentpoint, receiptpointTxtPhone, receiptpointTxtServicename,
          receiptpointTxtTid, receiptpointTxtTime, receiptpointTxtTitle, receiptpointTxtTotalpoint,
          receiptpointTxtTradetype, receiptpointTxtUsepoint);
    }
    // Converts the numeric id kept from the failed step into its full resource name, such as
    // com.braveto.androidpos:id/receiptpoint_txt_tid, so the message identifies the view.
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so no binding object exists and none of the views found earlier
    // are returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
