/*
 * Gives a fragment typed, non-null handles to the views of the fragment_cash_ic layout, so calling
 * code reads and wires buttons, switches, text views, container layouts and the two number-pad
 * views without its own findViewById calls. Either inflate overload inflates
 * R.layout.fragment_cash_ic and then hands the new root to bind; callers that already have an
 * inflated tree call bind directly. bind resolves every required ID under the root in a fixed
 * order and calls the private constructor only once all of them are found, so a returned binding
 * has no null field. The first ID that cannot be found ends the lookup with a NullPointerException
 * that names that resource.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;
import com.braveto.androidpos.ui.special.NumberPadFrag;
import com.braveto.androidpos.ui.special.NumberPadFragCancel;

/**
 * Immutable after construction: every view reference is final and set once by the private
 * constructor, so a binding stays tied to the single view tree it was built from. Inflating the
 * layout again yields a new binding, and the old one keeps pointing at the old views.
 */
public final class FragmentCashIcBinding implements ViewBinding {
  /**
   * The top view of the tree, which bind casts to FrameLayout; it is the view to attach to the
   * screen, while the public fields point at views inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view whose ID is the field name in snake case, here
   * R.id.cashic_btn_balance; bind fills the fields from those IDs, and because the constructor is
   * private, no instance exists with a field left null.
   */
  @NonNull
  public final Button cashicBtnBalance;

  @NonNull
  public final Button cashicBtnBuy;

  @NonNull
  public final Button cashicBtnBuyinquiry;

  @NonNull
  public final Button cashicBtnCashicpay;

  @NonNull
  public final Button cashicBtnCashicpay2;

  /**
   * Typed ImageButton, unlike the other buttons; the cast at the lookup site in bind fails with
   * ClassCastException if the element under R.id.cashic_btn_exit is not an ImageButton or a
   * subclass of it.
   */
  @NonNull
  public final ImageButton cashicBtnExit;

  @NonNull
  public final Button cashicBtnRefundinquiry;

  @NonNull
  public final LinearLayout cashicCancelLinearAudate;

  @NonNull
  public final LinearLayout cashicCancelLinearAunum;

  @NonNull
  public final LinearLayout cashicCancelLinearCashicpay2;

  @NonNull
  public final LinearLayout cashicCancelLinearMoney;

  @NonNull
  public final LinearLayout cashicCanceltradeView;

  /**
   * Declared as TextView, so the layout element may be any TextView subclass, such as EditText,
   * but through this field only TextView methods are available without a further cast.
   */
  @NonNull
  public final TextView cashicEdtAuno;

  @NonNull
  public final TextView cashicEdtCancelmoney;

  @NonNull
  public final TextView cashicEdtMoney;

  @NonNull
  public final TextView cashicEdtSvc;

  @NonNull
  public final TextView cashicEdtTxf;

  @NonNull
  public final TextView cashicEdtTxf2;

  @NonNull
  public final LinearLayout cashicFirstLayout;

  @NonNull
  public final LinearLayout cashicLinearMoney;

  @NonNull
  public final LinearLayout cashicLinearSvcAuto;

  @NonNull
  public final LinearLayout cashicLinearSvcManual;

  @NonNull
  public final LinearLayout cashicLinearSvcManual2;

  @NonNull
  public final LinearLayout cashicLinearTxf;

  @NonNull
  public final LinearLayout cashicLinearTxf2;

  @NonNull
  public final LinearLayout cashicNocardView;

  @NonNull
  public final LinearLayout cashicSecondLayout;

  @NonNull
  public final LinearLayout cashicSimpletradeView;

  /**
   * The two Switch fields expose checked state and listeners; the binding sets no listeners or
   * state itself, so that wiring is left to the code that holds it.
   */
  @NonNull
  public final Switch cashicSwtNocard;

  @NonNull
  public final Switch cashicSwtTrade;

  @NonNull
  public final LinearLayout cashicTradeView;

  @NonNull
  public final LinearLayout cashicTradeView2;

  @NonNull
  public final TextView cashicTvwDate;

  @NonNull
  public final TextView cashicTvwMoney;

  @NonNull
  public final TextView cashicTvwSvc;

  @NonNull
  public final TextView cashicTvwSvc2;

  @NonNull
  public final TextView cashicTvwTotalmoney;

  @NonNull
  public final TextView cashicTvwVat;

  /**
   * These number-pad types come from the app's own ui.special package; because findChildViewById
   * is bounded to View subclasses, both types must extend View to be looked up like the platform
   * widgets.
   */
  @NonNull
  public final NumberPadFrag exampleKeyboard1;

  @NonNull
  public final NumberPadFragCancel exampleKeyboard2;

  @NonNull
  public final LinearLayout main2CancelCalLayout;

  @NonNull
  public final LinearLayout main2PayCalLayout;

  /**
   * Private, so bind is the single way to build an instance; it only stores references and does no
   * checks, relying on bind to have found every view.
   */
  private FragmentCashIcBinding(@NonNull FrameLayout rootView, @NonNull Button cashicBtnBalance,
      @NonNull Button cashicBtnBuy, @NonNull Button cashicBtnBuyinquiry,
      @NonNull Button cashicBtnCashicpay, @NonNull Button cashicBtnCashicpay2,
      @NonNull ImageButton cashicBtnExit, @NonNull Button cashicBtnRefundinquiry,
      @NonNull LinearLayout cashicCancelLinearAudate, @NonNull LinearLayout cashicCancelLinearAunum,
      @NonNull LinearLayout cashicCancelLinearCashicpay2, @NonNull LinearLayout cashicCancelLinearMoney,
      @NonNull LinearLayout cashicCanceltradeView, @NonNull TextView cashicEdtAuno,
      @NonNull TextView cashicEdtCancelmoney, @NonNull TextView cashicEdtMoney,
      @NonNull TextView cashicEdtSvc, @NonNull TextView cashicEdtTxf, @NonNull TextView cashicEdtTxf2,
      @NonNull LinearLayout cashicFirstLayout, @NonNull LinearLayout cashicLinearMoney,
      @NonNull LinearLayout cashicLinearSvcAuto, @NonNull LinearLayout cashicLinearSvcManual,
      @NonNull LinearLayout cashicLinearSvcManual2, @NonNull LinearLayout cashicLinearTxf,
      @NonNull LinearLayout cashicLinearTxf2, @NonNull LinearLayout cashicNocardView,
      @NonNull LinearLayout cashicSecondLayout, @NonNull LinearLayout cashicSimpletradeView,
      @NonNull Switch cashicSwtNocard, @NonNull Switch cashicSwtTrade,
      @NonNull LinearLayout cashicTradeView, @NonNull LinearLayout cashicTradeView2,
      @NonNull TextView cashicTvwDate, @NonNull TextView cashicTvwMoney, @NonNull TextView cashicTvwSvc,
      @NonNull TextView cashicTvwSvc2, @NonNull TextView cashicTvwTotalmoney,
      @NonNull TextView cashicTvwVat, @NonNull NumberPadFrag exampleKeyboard1,
      @NonNull NumberPadFragCancel exampleKeyboard2, @NonNull LinearLayout main2CancelCalLayout,
      @NonNull LinearLayout main2PayCalLayout) {
    // Plain reference copies; no view is altered, so building a binding has no visible effect on
    // the screen.
    this.rootView = rootView;
    this.cashicBtnBalance = cashicBtnBalance;
    this.cashicBtnBuy = cashicBtnBuy;
    this.cashicBtnBuyinquiry = cashicBtnBuyinquiry;
    this.cashicBtnCashicpay = cashicBtnCashicpay;
    this.cashicBtnCashicpay2 = cashicBtnCashicpay2;
    this.cashicBtnExit = cashicBtnExit;
    this.cashicBtnRefundinquiry = cashicBtnRefundinquiry;
    this.cashicCancelLinearAudate = cashicCancelLinearAudate;
    this.cashicCancelLinearAunum = cashicCancelLinearAunum;
    this.cashicCancelLinearCashicpay2 = cashicCancelLinearCashicpay2;
    this.cashicCancelLinearMoney = cashicCancelLinearMoney;
    this.cashicCanceltradeView = cashicCanceltradeView;
    this.cashicEdtAuno = cashicEdtAuno;
    this.cashicEdtCancelmoney = cashicEdtCancelmoney;
    this.cashicEdtMoney = cashicEdtMoney;
    this.cashicEdtSvc = cashicEdtSvc;
    this.cashicEdtTxf = cashicEdtTxf;
    this.cashicEdtTxf2 = cashicEdtTxf2;
    this.cashicFirstLayout = cashicFirstLayout;
    this.cashicLinearMoney = cashicLinearMoney;
    this.cashicLinearSvcAuto = cashicLinearSvcAuto;
    this.cashicLinearSvcManual = cashicLinearSvcManual;
    this.cashicLinearSvcManual2 = cashicLinearSvcManual2;
    this.cashicLinearTxf = cashicLinearTxf;
    this.cashicLinearTxf2 = cashicLinearTxf2;
    this.cashicNocardView = cashicNocardView;
    this.cashicSecondLayout = cashicSecondLayout;
    this.cashicSimpletradeView = cashicSimpletradeView;
    this.cashicSwtNocard = cashicSwtNocard;
    this.cashicSwtTrade = cashicSwtTrade;
    this.cashicTradeView = cashicTradeView;
    this.cashicTradeView2 = cashicTradeView2;
    this.cashicTvwDate = cashicTvwDate;
    this.cashicTvwMoney = cashicTvwMoney;
    this.cashicTvwSvc = cashicTvwSvc;
    this.cashicTvwSvc2 = cashicTvwSvc2;
    this.cashicTvwTotalmoney = cashicTvwTotalmoney;
    this.cashicTvwVat = cashicTvwVat;
    this.exampleKeyboard1 = exampleKeyboard1;
    this.exampleKeyboard2 = exampleKeyboard2;
    this.main2CancelCalLayout = main2CancelCalLayout;
    this.main2PayCalLayout = main2PayCalLayout;
  }

  /**
   * Implementing ViewBinding lets generic code get the root without knowing the concrete binding
   * type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; no inflation or lookup happens here.
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is not attached and its layout_*
   * attributes have no parent from which to produce LayoutParams.
   */
  @NonNull
  public static FragmentCashIcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashIcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the new root itself rather than
    // the parent; the parent is still passed so that its LayoutParams are generated from the
    // root's layout_* attributes.
    View root = inflater.inflate(R.layout.fragment_cash_ic, parent, false);
    // Attachment is done here by hand instead; when attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so the missing-view check in bind also covers freshly inflated
    // layouts.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, for example one inflated elsewhere; rootView must be a
   * FrameLayout, because it is cast before the constructor call, or the call fails with
   * ClassCastException.
   */
  @NonNull
  public static FragmentCashIcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so a break out of this labeled block
    // leaves id holding the first ID not found; a successful pass returns from inside the block
    // and never reaches the throw below.
    missingId: {
      id = R.id.cashic_btn_balance;
      // findChildViewById searches the views under rootView; assigning its generic result to a
      // Button variable adds a cast at this call site, so a wrong element type throws
      // ClassCastException here rather than later.
      Button cashicBtnBalance = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID exists under the root; breaking out skips all
      // later lookups.
      if (cashicBtnBalance == null) {
        break missingId;
      }

      id = R.id.cashic_btn_buy;
      Button cashicBtnBuy = ViewBindings.findChildViewById(rootView, id);
      if (cashicBtnBuy == null) {
        break missingId;
      }

      id = R.id.cashic_btn_buyinquiry;
      Button cashicBtnBuyinquiry = ViewBindings.findChildViewById(rootView, id);
      if (cashicBtnBuyinquiry == null) {
        break missingId;
      }

      id = R.id.cashic_btn_cashicpay;
      Button cashicBtnCashicpay = ViewBindings.findChildViewById(rootView, id);
      if (cashicBtnCashicpay == null) {
        break missingId;
      }

      id = R.id.cashic_btn_cashicpay2;
      Button cashicBtnCashicpay2 = ViewBindings.findChildViewById(rootView, id);
      if (cashicBtnCashicpay2 == null) {
        break missingId;
      }

      id = R.id.cashic_btn_exit;
      ImageButton cashicBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (cashicBtnExit == null) {
        break missingId;
      }

      id = R.id.cashic_btn_refundinquiry;
      Button cashicBtnRefundinquiry = ViewBindings.findChildViewById(rootView, id);
      if (cashicBtnRefundinquiry == null) {
        break missingId;
      }

      id = R.id.cashic_cancel_linear_audate;
      LinearLayout cashicCancelLinearAudate = ViewBindings.findChildViewById(rootView, id);
      if (cashicCancelLinearAudate == null) {
        break missingId;
      }

      id = R.id.cashic_cancel_linear_aunum;
      LinearLayout cashicCancelLinearAunum = ViewBindings.findChildViewById(rootView, id);
      if (cashicCancelLinearAunum == null) {
        break missingId;
      }

      id = R.id.cashic_cancel_linear_cashicpay2;
      LinearLayout cashicCancelLinearCashicpay2 = ViewBindings.findChildViewById(rootView, id);
      if (cashicCancelLinearCashicpay2 == null) {
        break missingId;
      }

      id = R.id.cashic_cancel_linear_money;
      LinearLayout cashicCancelLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (cashicCancelLinearMoney == null) {
        break missingId;
      }

      // Lookups follow field order, so if both R.id.cashic_canceltrade_view and
      // R.id.cashic_swt_trade were absent, the exception would name cashic_canceltrade_view, the
      // earlier of the two.
      id = R.id.cashic_canceltrade_view;
      LinearLayout cashicCanceltradeView = ViewBindings.findChildViewById(rootView, id);
      if (cashicCanceltradeView == null) {
        break missingId;
      }

      id = R.id.cashic_edt_auno;
      TextView cashicEdtAuno = ViewBindings.findChildViewById(rootView, id);
      if (cashicEdtAuno == null) {
        break missingId;
      }

      id = R.id.cashic_edt_cancelmoney;
      TextView cashicEdtCancelmoney = ViewBindings.findChildViewById(rootView, id);
      if (cashicEdtCancelmoney == null) {
        break missingId;
      }

      id = R.id.cashic_edt_money;
      TextView cashicEdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (cashicEdtMoney == null) {
        break missingId;
      }

      id = R.id.cashic_edt_svc;
      TextView cashicEdtSvc = ViewBindings.findChildViewById(rootView, id);
      if (cashicEdtSvc == null) {
        break missingId;
      }

      id = R.id.cashic_edt_txf;
      TextView cashicEdtTxf = ViewBindings.findChildViewById(rootView, id);
      if (cashicEdtTxf == null) {
        break missingId;
      }

      id = R.id.cashic_edt_txf2;
      TextView cashicEdtTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (cashicEdtTxf2 == null) {
        break missingId;
      }

      id = R.id.cashic_first_layout;
      LinearLayout cashicFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashicFirstLayout == null) {
        break missingId;
      }

      id = R.id.cashic_linear_money;
      LinearLayout cashicLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (cashicLinearMoney == null) {
        break missingId;
      }

      id = R.id.cashic_linear_svc_auto;
      LinearLayout cashicLinearSvcAuto = ViewBindings.findChildViewById(rootView, id);
      if (cashicLinearSvcAuto == null) {
        break missingId;
      }

      id = R.id.cashic_linear_svc_manual;
      LinearLayout cashicLinearSvcManual = ViewBindings.findChildViewById(rootView, id);
      if (cashicLinearSvcManual == null) {
        break missingId;
      }

      id = R.id.cashic_linear_svc_manual2;
      LinearLayout cashicLinearSvcManual2 = ViewBindings.findChildViewById(rootView, id);
      if (cashicLinearSvcManual2 == null) {
        break missingId;
      }

      id = R.id.cashic_linear_txf;
      LinearLayout cashicLinearTxf = ViewBindings.findChildViewById(rootView, id);
      if (cashicLinearTxf == null) {
        break missingId;
      }

      id = R.id.cashic_linear_txf2;
      LinearLayout cashicLinearTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (cashicLinearTxf2 == null) {
        break missingId;
      }

      id = R.id.cashic_nocard_view;
      LinearLayout cashicNocardView = ViewBindings.findChildViewById(rootView, id);
      if (cashicNocardView == null) {
        break missingId;
      }

      id = R.id.cashic_second_layout;
      LinearLayout cashicSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashicSecondLayout == null) {
        break missingId;
      }

      id = R.id.cashic_simpletrade_view;
      LinearLayout cashicSimpletradeView = ViewBindings.findChildViewById(rootView, id);
      if (cashicSimpletradeView == null) {
        break missingId;
      }

      // The variable's declared type decides the cast here as well, so an element under this ID
      // that is not a Switch fails at this line.
      id = R.id.cashic_swt_nocard;
      Switch cashicSwtNocard = ViewBindings.findChildViewById(rootView, id);
      if (cashicSwtNocard == null) {
        break missingId;
      }

      id = R.id.cashic_swt_trade;
      Switch cashicSwtTrade = ViewBindings.findChildViewById(rootView, id);
      if (cashicSwtTrade == null) {
        break missingId;
      }

      id = R.id.cashic_trade_view;
      LinearLayout cashicTradeView = ViewBindings.findChildViewById(rootView, id);
      if (cashicTradeView == null) {
        break missingId;
      }

      id = R.id.cashic_trade_view2;
      LinearLayout cashicTradeView2 = ViewBindings.findChildViewById(rootView, id);
      if (cashicTradeView2 == null) {
        break missingId;
      }

      id = R.id.cashic_tvw_date;
      TextView cashicTvwDate = ViewBindings.findChildViewById(rootView, id);
      if (cashicTvwDate == null) {
        break missingId;
      }

      id = R.id.cashic_tvw_money;
      TextView cashicTvwMoney = ViewBindings.findChildViewById(rootView, id);
      if (cashicTvwMoney == null) {
        break missingId;
      }

      id = R.id.cashic_tvw_svc;
      TextView cashicTvwSvc = ViewBindings.findChildViewById(rootView, id);
      if (cashicTvwSvc == null) {
        break missingId;
      }

      id = R.id.cashic_tvw_svc2;
      TextView cashicTvwSvc2 = ViewBindings.findChildViewById(rootView, id);
      if (cashicTvwSvc2 == null) {
        break missingId;
      }

      id = R.id.cashic_tvw_totalmoney;
      TextView cashicTvwTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (cashicTvwTotalmoney == null) {
        break missingId;
      }

      id = R.id.cashic_tvw_vat;
      TextView cashicTvwVat = ViewBindings.findChildViewById(rootView, id);
      if (cashicTvwVat == null) {
        break missingId;
      }

      // The custom number-pad views are required like every other entry; a layout without them
      // makes bind throw rather than leave the fields null.
      id = R.id.example_keyboard1;
      NumberPadFrag exampleKeyboard1 = ViewBindings.findChildViewById(rootView, id);
      if (exampleKeyboard1 == null) {
        break missingId;
      }

      id = R.id.example_keyboard2;
      NumberPadFragCancel exampleKeyboard2 = ViewBindings.findChildViewById(rootView, id);
      if (exampleKeyboard2 == null) {
        break missingId;
      }

      id = R.id.main2_cancel_cal_layout;
      LinearLayout main2CancelCalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CancelCalLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every earlier lookup found its
      // view.
      id = R.id.main2_pay_cal_layout;
      LinearLayout main2PayCalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2PayCalLayout == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all lookups succeed, so a missing ID is reported
      // before a wrong root type would be.
      return new FragmentCashIcBinding((FrameLayout) rootView, cashicBtnBalance, cashicBtnBuy,
          cashicBtnBuyinquiry, cashicBtnCashicpay, cashicBtnCashicpay2, cashicBtnExit,
          cashicBtnRefundinquiry, cashicCancelLinearAudate, cashicCancelLinearAunum,
          cashicCancelLinearCashicpay2, cashicCancelLinearMoney, cashicCanceltradeView,
          cashicEdtAuno, cashicEdtCancelmoney, cashicEdtMoney, cashicEdtSvc, cashicEdtTxf,
          cashicEdtTxf2, cashicFirstLayout, cashicLinearMoney, cashicLinearSvcAuto,
          cashicLinearSvcManual, cashicLinearSvcManual2, cashicLinearTxf, cashicLinearTxf2,
          cashicNocardView, cashicSecondLayout, cashicSimpletradeView, cashicSwtNocard,
          cashicSwtTrade, cashicTradeView, cashicTradeView2, cashicTvwDate, cashicTvwMoney,
          cashicTvwSvc, cashicTvwSvc2, cashicTvwTotalmoney, cashicTvwVat, exampleKeyboard1,
          exampleKeyboard2, main2CancelCalLayout, main2PayCalLayout);
    }
    // Turns the numeric ID into its full resource name for the message, for example
    // "com.braveto.androidpos:id/cashic_btn_buy".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a resources error; the message
    // joins the fixed prefix with the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
