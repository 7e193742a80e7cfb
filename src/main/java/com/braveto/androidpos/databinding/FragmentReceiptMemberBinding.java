/*
 * Binds the views of the receipt-member layout to typed fields so callers can reach buttons,
 * containers and text views without calling findViewById themselves. Both inflate overloads
 * inflate the layout and hand the resulting root view to bind. bind looks up each required child
 * by its resource ID in a fixed order, and only when every lookup succeeds does it call the
 * private constructor, which stores the views in final fields. If any view is absent, bind throws
 * instead of returning a partly filled binding, so a returned instance always has every field set.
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

/**
 * Holds one inflated receipt-member view tree; instances come only from bind, because the
 * constructor is private, and that method checks each view before building the object.
 */
public final class FragmentReceiptMemberBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to FrameLayout
   * before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button memberBtnMemberBarcode;

  @NonNull
  public final Button memberBtnMemberCard;

  @NonNull
  public final LinearLayout memberLinearCancelSelect;

  /**
   * Shares its base name with the layout, but it is a LinearLayout looked up by ID under the root
   * like every other child here, not the root itself.
   */
  @NonNull
  public final LinearLayout receiptmember;

  @NonNull
  public final TextView receiptmember2TxtStorenm;

  @NonNull
  public final Button receiptmemberBtnCancel;

  @NonNull
  public final Button receiptmemberBtnImagesave;

  @NonNull
  public final Button receiptmemberBtnPrint;

  /**
   * A FrameLayout found by its own ID beneath the root; it is a separate view from rootView even
   * though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout receiptmemberLayout;

  @NonNull
  public final LinearLayout receiptmemberLinearOridate;

  /**
   * This container and the detail container below it are LinearLayouts, so any rows placed in them
   * are added by code outside this class; the binding only supplies the references.
   */
  @NonNull
  public final LinearLayout receiptmemberListProduct;

  @NonNull
  public final LinearLayout receiptmemberListProductDetail;

  /**
   * The remaining TextView fields start empty from the binding's side; this class never sets their
   * text, so the calling fragment must fill them after binding.
   */
  @NonNull
  public final TextView receiptmemberTxtAddr;

  @NonNull
  public final TextView receiptmemberTxtAftermoney;

  @NonNull
  public final TextView receiptmemberTxtAfterpoint;

  @NonNull
  public final TextView receiptmemberTxtAuthno;

  @NonNull
  public final TextView receiptmemberTxtBusinesenumber;

  @NonNull
  public final TextView receiptmemberTxtCardnum;

  @NonNull
  public final TextView receiptmemberTxtDate;

  @NonNull
  public final TextView receiptmemberTxtDateTitle;

  @NonNull
  public final TextView receiptmemberTxtInputtype;

  @NonNull
  public final TextView receiptmemberTxtIssuer;

  @NonNull
  public final TextView receiptmemberTxtBraveto;

  @NonNull
  public final TextView receiptmemberTxtMchno;

  @NonNull
  public final TextView receiptmemberTxtMsg;

  @NonNull
  public final TextView receiptmemberTxtNo;

  @NonNull
  public final TextView receiptmemberTxtOptioncode;

  @NonNull
  public final TextView receiptmemberTxtOridate;

  @NonNull
  public final TextView receiptmemberTxtOrimoney;

  @NonNull
  public final TextView receiptmemberTxtOwner;

  @NonNull
  public final TextView receiptmemberTxtPhone;

  @NonNull
  public final TextView receiptmemberTxtSalemoney;

  @NonNull
  public final TextView receiptmemberTxtServicename;

  @NonNull
  public final TextView receiptmemberTxtTid;

  @NonNull
  public final TextView receiptmemberTxtTime;

  @NonNull
  public final TextView receiptmemberTxtTitle;

  @NonNull
  public final TextView receiptmemberTxtTradetype;

  /**
   * Stores each argument in the field of the same name; the parameter order must match the
   * argument order in bind exactly, because several adjacent parameters share a type and a swap
   * would still compile while wiring the wrong view.
   */
  private FragmentReceiptMemberBinding(@NonNull FrameLayout rootView,
      @NonNull Button memberBtnMemberBarcode, @NonNull Button memberBtnMemberCard,
      @NonNull LinearLayout memberLinearCancelSelect, @NonNull LinearLayout receiptmember,
      @NonNull TextView receiptmember2TxtStorenm, @NonNull Button receiptmemberBtnCancel,
      @NonNull Button receiptmemberBtnImagesave, @NonNull Button receiptmemberBtnPrint,
      @NonNull FrameLayout receiptmemberLayout, @NonNull LinearLayout receiptmemberLinearOridate,
      @NonNull LinearLayout receiptmemberListProduct,
      @NonNull LinearLayout receiptmemberListProductDetail, @NonNull TextView receiptmemberTxtAddr,
      @NonNull TextView receiptmemberTxtAftermoney, @NonNull TextView receiptmemberTxtAfterpoint,
      @NonNull TextView receiptmemberTxtAuthno, @NonNull TextView receiptmemberTxtBusinesenumber,
      @NonNull TextView receiptmemberTxtCardnum, @NonNull TextView receiptmemberTxtDate,
      @NonNull TextView receiptmemberTxtDateTitle, @NonNull TextView receiptmemberTxtInputtype,
      @NonNull TextView receiptmemberTxtIssuer, @NonNull TextView receiptmemberTxtBraveto,
      @NonNull TextView receiptmemberTxtMchno, @NonNull TextView receiptmemberTxtMsg,
      @NonNull TextView receiptmemberTxtNo, @NonNull TextView receiptmemberTxtOptioncode,
      @NonNull TextView receiptmemberTxtOridate, @NonNull TextView receiptmemberTxtOrimoney,
      @NonNull TextView receiptmemberTxtOwner, @NonNull TextView receiptmemberTxtPhone,
      @NonNull TextView receiptmemberTxtSalemoney, @NonNull TextView receiptmemberTxtServicename,
      @NonNull TextView receiptmemberTxtTid, @NonNull TextView receiptmemberTxtTime,
      @NonNull TextView receiptmemberTxtTitle, @NonNull TextView receiptmemberTxtTradetype) {
    // Kept separately from the public fields so that getRoot can return it as the FrameLayout type
    // rather than a plain View.
    this.rootView = rootView;
    this.memberBtnMemberBarcode = memberBtnMemberBarcode;
    this.memberBtnMemberCard = memberBtnMemberCard;
    this.memberLinearCancelSelect = memberLinearCancelSelect;
    this.receiptmember = receiptmember;
    this.receiptmember2TxtStorenm = receiptmember2TxtStorenm;
    this.receiptmemberBtnCancel = receiptmemberBtnCancel;
    this.receiptmemberBtnImagesave = receiptmemberBtnImagesave;
    this.receiptmemberBtnPrint = receiptmemberBtnPrint;
    this.receiptmemberLayout = receiptmemberLayout;
    this.receiptmemberLinearOridate = receiptmemberLinearOridate;
    this.receiptmemberListProduct = receiptmemberListProduct;
    this.receiptmemberListProductDetail = receiptmemberListProductDetail;
    this.receiptmemberTxtAddr = receiptmemberTxtAddr;
    this.receiptmemberTxtAftermoney = receiptmemberTxtAftermoney;
    this.receiptmemberTxtAfterpoint = receiptmemberTxtAfterpoint;
    this.receiptmemberTxtAuthno = receiptmemberTxtAuthno;
    this.receiptmemberTxtBusinesenumber = receiptmemberTxtBusinesenumber;
    this.receiptmemberTxtCardnum = receiptmemberTxtCardnum;
    this.receiptmemberTxtDate = receiptmemberTxtDate;
    this.receiptmemberTxtDateTitle = receiptmemberTxtDateTitle;
    this.receiptmemberTxtInputtype = receiptmemberTxtInputtype;
    this.receiptmemberTxtIssuer = receiptmemberTxtIssuer;
    this.receiptmemberTxtBraveto = receiptmemberTxtBraveto;
    this.receiptmemberTxtMchno = receiptmemberTxtMchno;
    this.receiptmemberTxtMsg = receiptmemberTxtMsg;
    this.receiptmemberTxtNo = receiptmemberTxtNo;
    this.receiptmemberTxtOptioncode = receiptmemberTxtOptioncode;
    this.receiptmemberTxtOridate = receiptmemberTxtOridate;
    this.receiptmemberTxtOrimoney = receiptmemberTxtOrimoney;
    this.receiptmemberTxtOwner = receiptmemberTxtOwner;
    this.receiptmemberTxtPhone = receiptmemberTxtPhone;
    this.receiptmemberTxtSalemoney = receiptmemberTxtSalemoney;
    this.receiptmemberTxtServicename = receiptmemberTxtServicename;
    this.receiptmemberTxtTid = receiptmemberTxtTid;
    this.receiptmemberTxtTime = receiptmemberTxtTime;
    this.receiptmemberTxtTitle = receiptmemberTxtTitle;
    this.receiptmemberTxtTradetype = receiptmemberTxtTradetype;
  }

  /**
   * Satisfies ViewBinding and narrows the return type to FrameLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is wanted; it delegates with a null parent and
   * attachToParent false, so the root is left detached for the caller to add or return.
   */
  @NonNull
  public static FragmentReceiptMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView; when it is
   * false, parent may be null and is only passed through to the inflater.
   */
  @NonNull
  public static FragmentReceiptMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater never attaches the root itself, even with a parent
    // given; a non-null parent is still used to produce layout parameters for the root, and
    // attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_receipt_member, parent, false);
    // Adding the view here rather than through the inflater keeps root pointing at the layout's
    // own top view, which bind requires, whatever attachToParent is.
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses the same lookup and checks as a caller binding an existing view, so both paths fail
    // the same way on a missing ID.
    return bind(root);
  }

  /**
   * Accepts a view that was already inflated from this layout; rootView must be a FrameLayout or
   * the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentReceiptMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after the block by
    // breaking out, skipping the return; the block is left normally only through that return.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the ID that
      // just failed, and the error message can name exactly that view.
      id = R.id.member_btn_member_barcode;
      // findChildViewById returns null when no view with this ID is found under rootView, and that
      // null is what each following check tests.
      Button memberBtnMemberBarcode = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order and the first missing view stops the search, so if two
      // views are missing only the earlier one is reported.
      if (memberBtnMemberBarcode == null) {
        break missingId;
      }

      id = R.id.member_btn_member_card;
      Button memberBtnMemberCard = ViewBindings.findChildViewById(rootView, id);
      if (memberBtnMemberCard == null) {
        break missingId;
      }

      id = R.id.member_linear_cancel_select;
      LinearLayout memberLinearCancelSelect = ViewBindings.findChildViewById(rootView, id);
      if (memberLinearCancelSelect == null) {
        break missingId;
      }

      // A child sharing the layout's name is looked up like any other view, so the root view is
      // not accepted in its place.
      id = R.id.receiptmember;
      LinearLayout receiptmember = ViewBindings.findChildViewById(rootView, id);
      if (receiptmember == null) {
        break missingId;
      }

      // The generic lookup yields whatever type the variable declares; if a view with this ID
      // exists but is not a TextView, the assignment fails with ClassCastException rather than
      // returning null.
      id = R.id.receiptmember2_txt_storenm;
      TextView receiptmember2TxtStorenm = ViewBindings.findChildViewById(rootView, id);
      if (receiptmember2TxtStorenm == null) {
        break missingId;
      }

      id = R.id.receiptmember_btn_cancel;
      Button receiptmemberBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberBtnCancel == null) {
        break missingId;
      }

      id = R.id.receiptmember_btn_imagesave;
      Button receiptmemberBtnImagesave = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberBtnImagesave == null) {
        break missingId;
      }

      id = R.id.receiptmember_btn_print;
      Button receiptmemberBtnPrint = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberBtnPrint == null) {
        break missingId;
      }

      // This FrameLayout must be a descendant view with its own ID; the root passed to bind does
      // not satisfy this lookup.
      id = R.id.receiptmember_layout;
      FrameLayout receiptmemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberLayout == null) {
        break missingId;
      }

      id = R.id.receiptmember_linear_oridate;
      LinearLayout receiptmemberLinearOridate = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberLinearOridate == null) {
        break missingId;
      }

      // The two product containers are checked separately, so a layout that has the list but lacks
      // the detail container still fails, at the second lookup.
      id = R.id.receiptmember_list_product;
      LinearLayout receiptmemberListProduct = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberListProduct == null) {
        break missingId;
      }

      id = R.id.receiptmember_list_product_detail;
      LinearLayout receiptmemberListProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberListProductDetail == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_addr;
      TextView receiptmemberTxtAddr = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtAddr == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_aftermoney;
      TextView receiptmemberTxtAftermoney = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtAftermoney == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_afterpoint;
      TextView receiptmemberTxtAfterpoint = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtAfterpoint == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_authno;
      TextView receiptmemberTxtAuthno = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtAuthno == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_businesenumber;
      TextView receiptmemberTxtBusinesenumber = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtBusinesenumber == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_cardnum;
      TextView receiptmemberTxtCardnum = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtCardnum == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_date;
      TextView receiptmemberTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtDate == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_date_title;
      TextView receiptmemberTxtDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtDateTitle == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_inputtype;
      TextView receiptmemberTxtInputtype = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtInputtype == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_issuer;
      TextView receiptmemberTxtIssuer = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtIssuer == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_braveto;
      TextView receiptmemberTxtBraveto = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtBraveto == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_mchno;
      TextView receiptmemberTxtMchno = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtMchno == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_msg;
      TextView receiptmemberTxtMsg = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtMsg == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_no;
      TextView receiptmemberTxtNo = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtNo == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_optioncode;
      TextView receiptmemberTxtOptioncode = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtOptioncode == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_oridate;
      TextView receiptmemberTxtOridate = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtOridate == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_orimoney;
      TextView receiptmemberTxtOrimoney = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtOrimoney == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_owner;
      TextView receiptmemberTxtOwner = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtOwner == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_phone;
      TextView receiptmemberTxtPhone = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtPhone == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_salemoney;
      TextView receiptmemberTxtSalemoney = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtSalemoney == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_servicename;
      TextView receiptmemberTxtServicename = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtServicename == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_tid;
      TextView receiptmemberTxtTid = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtTid == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_time;
      TextView receiptmemberTxtTime = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtTime == null) {
        break missingId;
      }

      id = R.id.receiptmember_txt_title;
      TextView receiptmemberTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtTitle == null) {
        break missingId;
      }

      // Last of the lookups; once this passes, every local below is known to be non-null.
      id = R.id.receiptmember_txt_tradetype;
      TextView receiptmemberTxtTradetype = ViewBindings.findChildViewById(rootView, id);
      if (receiptmemberTxtTradetype == null) {
        break missingId;
      }

      // Reached only when no break fired; the cast is the point where a root that is not a
      // FrameLayout fails, after all child lookups have already succeeded.
      return new FragmentReceiptMemberBinding((FrameLayout) rootView, memberBtnMemberBarcode,
          memberBtnMemberCard, memberLinearCancelSelect, receiptmember, receiptmember2TxtStorenm,
          receiptmemberBtnCancel, receiptmemberBtnImagesave, receiptmemberBtnPrint,
          receiptmemberLayout, receiptmemberLinearOridate, receiptmemberListProduct,
          receiptmemberListProductDetail, receiptmemberTxtAddr, receiptmemberTxtAftermoney,
          receiptmemberTxtAfterpoint, receiptmemberTxtAuthno, receiptmemberTxtBusinesenumber,
          receiptmemberTxtCardnum, receiptmemberTxtDate, receiptmemberTxtDateTitle,
          receiptmemberTxtInputtype, receiptmemberTxtIssuer, receiptmemberTxtBraveto,
          receiptmemberTxtMchno, receiptmemberTxtMsg, receiptmemberTxtNo,
          receiptmemberTxtOptioncode, receiptmemberTxtOridate, receiptmemberTxtOrimoney,
          receiptmemberTxtOwner, receiptmemberTxtPhone, receiptmemberTxtSalemoney,
          receiptmemberTxtServicename, receiptmemberTxtTid, receiptmemberTxtTime,
          receiptmemberTxtTitle, receiptmemberTxtTradetype);
    }
    // Reached only through a break, with id holding the failed ID; getResourceName turns it into a
    // name such as com.braveto.androidpos:id/receiptmember_txt_tid, and it can throw
    // Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast here means a layout that lacks one of these views is reported at bind time,
    // with the resource name, instead of later as an unexplained null when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
