/*
 * Wraps the fragment_product_pay layout, giving typed references to its 19 child views: five image
 * buttons, six linear layouts, a list and seven text views. inflate builds the tree and hands its
 * root to bind, which finds every child by resource ID in a fixed order and passes them to the
 * private constructor. The first ID that cannot be found stops the lookup and is reported in a
 * thrown exception, so a returned binding has all fields non-null. The binding holds only these
 * final references and sets no listeners, adapters or text itself.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Fields are final and assigned only in the private constructor, so one instance always refers to
 * the views it was bound with.
 */
public final class FragmentProductPayBinding implements ViewBinding {
  /**
   * Layout root, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * payBtnCash, payBtnCredit, payBtnEasy, payBtnExit and payBtnOther are ImageButton fields found
   * under the pay_btn_* ids; no click handling is attached here.
   */
  @NonNull
  public final ImageButton payBtnCash;

  @NonNull
  public final ImageButton payBtnCredit;

  @NonNull
  public final ImageButton payBtnEasy;

  @NonNull
  public final ImageButton payBtnExit;

  @NonNull
  public final ImageButton payBtnOther;

  /**
   * The six LinearLayout fields come from pay_first_layout and the pay_linear_* ids; the binding
   * only finds them and never changes their visibility.
   */
  @NonNull
  public final LinearLayout payFirstLayout;

  @NonNull
  public final LinearLayout payLinearMoney;

  @NonNull
  public final LinearLayout payLinearProduct;

  @NonNull
  public final LinearLayout payLinearSvc;

  @NonNull
  public final LinearLayout payLinearTotalmoney;

  @NonNull
  public final LinearLayout payLinearTxf;

  /**
   * The binding only finds this ListView and installs no adapter, so the rows it shows depend
   * entirely on what the caller sets.
   */
  @NonNull
  public final ListView payListProduct;

  /**
   * The seven TextView fields start with whatever text the layout gives them; nothing in this
   * class writes to them.
   */
  @NonNull
  public final TextView payTxtMoney;

  @NonNull
  public final TextView payTxtSummoney;

  @NonNull
  public final TextView payTxtSvc;

  @NonNull
  public final TextView payTxtTotalmoney;

  @NonNull
  public final TextView payTxtTxf;

  @NonNull
  public final TextView payTxtVat;

  @NonNull
  public final TextView productResultTradeTxt;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentProductPayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton payBtnCash, @NonNull ImageButton payBtnCredit,
      @NonNull ImageButton payBtnEasy, @NonNull ImageButton payBtnExit,
      @NonNull ImageButton payBtnOther, @NonNull LinearLayout payFirstLayout,
      @NonNull LinearLayout payLinearMoney, @NonNull LinearLayout payLinearProduct,
      @NonNull LinearLayout payLinearSvc, @NonNull LinearLayout payLinearTotalmoney,
      @NonNull LinearLayout payLinearTxf, @NonNull ListView payListProduct,
      @NonNull TextView payTxtMoney, @NonNull TextView payTxtSummoney, @NonNull TextView payTxtSvc,
      @NonNull TextView payTxtTotalmoney, @NonNull TextView payTxtTxf,
      @NonNull TextView payTxtVat, @NonNull TextView productResultTradeTxt) {
    this.rootView = rootView;
    this.payBtnCash = payBtnCash;
    this.payBtnCredit = payBtnCredit;
    this.payBtnEasy = payBtnEasy;
    this.payBtnExit = payBtnExit;
    this.payBtnOther = payBtnOther;
    this.payFirstLayout = payFirstLayout;
    this.payLinearMoney = payLinearMoney;
    this.payLinearProduct = payLinearProduct;
    this.payLinearSvc = payLinearSvc;
    this.payLinearTotalmoney = payLinearTotalmoney;
    this.payLinearTxf = payLinearTxf;
    this.payListProduct = payListProduct;
    this.payTxtMoney = payTxtMoney;
    this.payTxtSummoney = payTxtSummoney;
    this.payTxtSvc = payTxtSvc;
    this.payTxtTotalmoney = payTxtTotalmoney;
    this.payTxtTxf = payTxtTxf;
    this.payTxtVat = payTxtVat;
    this.productResultTradeTxt = productResultTradeTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent,
    // and bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_product_pay, parent, false);
    // Attachment happens by hand here; a caller passing true must supply a non-null parent or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout; it either returns a fully populated binding or
   * throws.
   */
  @NonNull
  public static FragmentProductPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block, skipping the constructor call and reaching the throw
    // with id set to the missing resource.
    missingId: {
      // id is set before each lookup so the failure path can name it; with both pay_btn_easy and
      // pay_txt_vat missing, only pay_btn_easy would be reported because it is searched first.
      id = R.id.pay_btn_cash;
      ImageButton payBtnCash = ViewBindings.findChildViewById(rootView, id);
      if (payBtnCash == null) {
        break missingId;
      }

      id = R.id.pay_btn_credit;
      ImageButton payBtnCredit = ViewBindings.findChildViewById(rootView, id);
      if (payBtnCredit == null) {
        break missingId;
      }

      id = R.id.pay_btn_easy;
      ImageButton payBtnEasy = ViewBindings.findChildViewById(rootView, id);
      if (payBtnEasy == null) {
        break missingId;
      }

      id = R.id.pay_btn_exit;
      ImageButton payBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (payBtnExit == null) {
        break missingId;
      }

      id = R.id.pay_btn_other;
      ImageButton payBtnOther = ViewBindings.findChildViewById(rootView, id);
      if (payBtnOther == null) {
        break missingId;
      }

      id = R.id.pay_first_layout;
      LinearLayout payFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (payFirstLayout == null) {
        break missingId;
      }

      id = R.id.pay_linear_money;
      LinearLayout payLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (payLinearMoney == null) {
        break missingId;
      }

      id = R.id.pay_linear_product;
      LinearLayout payLinearProduct = ViewBindings.findChildViewById(rootView, id);
      if (payLinearProduct == null) {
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

      id = R.id.pay_list_product;
      ListView payListProduct = ViewBindings.findChildViewById(rootView, id);
      if (payListProduct == null) {
        break missingId;
      }

      id = R.id.pay_txt_money;
      TextView payTxtMoney = ViewBindings.findChildViewById(rootView, id);
      if (payTxtMoney == null) {
        break missingId;
      }

      id = R.id.pay_txt_summoney;
      TextView payTxtSummoney = ViewBindings.findChildViewById(rootView, id);
      if (payTxtSummoney == null) {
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

      id = R.id.product_result_trade_txt;
      TextView productResultTradeTxt = ViewBindings.findChildViewById(rootView, id);
      if (productResultTradeTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout, even when every child
      // was found.
      return new FragmentProductPayBinding((FrameLayout) rootView, payBtnCash, payBtnCredit,
          payBtnEasy, payBtnExit, payBtnOther, payFirstLayout, payLinearMoney, payLinearProduct,
          payLinearSvc, payLinearTotalmoney, payLinearTxf, payListProduct, payTxtMoney,
          payTxtSummoney, payTxtSvc, payTxtTotalmoney, payTxtTxf, payTxtVat, productResultTradeTxt);
    }
    // Converts the numeric id to its resource name for the message; this local String reuses the
    // label's name, which Java allows.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means no caller ever receives a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
