/*
 * Gives typed access to the views of the fragment_cash layout: buttons, text fields, a switch,
 * nested linear layouts and a NumberPadFrag view. Callers obtain an instance through inflate,
 * which creates the view tree and passes it on, or through bind, when the tree already exists.
 * bind checks each required id in a fixed order and passes the results to the private constructor
 * only when none is missing. Each reference is final, so one binding always points at the single
 * tree it was bound to. A layout that lacks a required view, or whose root is not a FrameLayout,
 * fails at bind time rather than later, when a field is used.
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

/**
 * Every public field is guaranteed non-null, because the only constructor call sits at the end of
 * bind, after all null checks have passed.
 */
public final class FragmentCashBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, held privately and handed out through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cashBtnBusiness;

  @NonNull
  public final Button cashBtnCashpay;

  @NonNull
  public final Button cashBtnCommon;

  /**
   * Unlike the other cash buttons, this one must be an ImageButton in the layout; a plain Button
   * under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageButton cashBtnExit;

  @NonNull
  public final Button cashBtnPrivate;

  @NonNull
  public final Button cashBtnSelf;

  /**
   * Declared as TextView, so the layout may hold any TextView subclass under this id, such as an
   * EditText; code that needs editing methods must cast it first.
   */
  @NonNull
  public final TextView cashEdtAuthnum;

  @NonNull
  public final TextView cashEdtMoney;

  @NonNull
  public final TextView cashEdtSvc;

  @NonNull
  public final TextView cashEdtTxf;

  @NonNull
  public final TextView cashEdtTxf2;

  @NonNull
  public final LinearLayout cashFirstLayout;

  @NonNull
  public final LinearLayout cashLinearCustomnum;

  @NonNull
  public final LinearLayout cashLinearMoney;

  @NonNull
  public final LinearLayout cashLinearSvcAuto;

  @NonNull
  public final LinearLayout cashLinearSvcManual;

  @NonNull
  public final LinearLayout cashLinearSvcManual2;

  @NonNull
  public final LinearLayout cashLinearSwtMsr;

  @NonNull
  public final LinearLayout cashLinearTxf;

  @NonNull
  public final LinearLayout cashLinearTxf2;

  @NonNull
  public final LinearLayout cashSecondLayout;

  /**
   * A Switch in the layout; its checked state is read and set through this reference, as the class
   * adds no state of its own.
   */
  @NonNull
  public final Switch cashSwtMsr;

  @NonNull
  public final TextView cashTvwMoney;

  @NonNull
  public final TextView cashTvwSvc;

  @NonNull
  public final TextView cashTvwSvc2;

  @NonNull
  public final TextView cashTvwTotalmoney;

  @NonNull
  public final TextView cashTvwVat;

  /**
   * A NumberPadFrag from the ui.special package, looked up by id like any other view, so it must
   * be a View subclass placed directly in this layout's tree.
   */
  @NonNull
  public final NumberPadFrag exampleKeyboard;

  @NonNull
  public final LinearLayout main2CalLayout;

  /**
   * Only reachable from bind, which guarantees every argument is non-null; the constructor stores
   * the references without copying the views or checking them again.
   */
  private FragmentCashBinding(@NonNull FrameLayout rootView, @NonNull Button cashBtnBusiness,
      @NonNull Button cashBtnCashpay, @NonNull Button cashBtnCommon,
      @NonNull ImageButton cashBtnExit, @NonNull Button cashBtnPrivate,
      @NonNull Button cashBtnSelf, @NonNull TextView cashEdtAuthnum,
      @NonNull TextView cashEdtMoney, @NonNull TextView cashEdtSvc, @NonNull TextView cashEdtTxf,
      @NonNull TextView cashEdtTxf2, @NonNull LinearLayout cashFirstLayout,
      @NonNull LinearLayout cashLinearCustomnum, @NonNull LinearLayout cashLinearMoney,
      @NonNull LinearLayout cashLinearSvcAuto, @NonNull LinearLayout cashLinearSvcManual,
      @NonNull LinearLayout cashLinearSvcManual2, @NonNull LinearLayout cashLinearSwtMsr,
      @NonNull LinearLayout cashLinearTxf, @NonNull LinearLayout cashLinearTxf2,
      @NonNull LinearLayout cashSecondLayout, @NonNull Switch cashSwtMsr,
      @NonNull TextView cashTvwMoney, @NonNull TextView cashTvwSvc, @NonNull TextView cashTvwSvc2,
      @NonNull TextView cashTvwTotalmoney, @NonNull TextView cashTvwVat,
      @NonNull NumberPadFrag exampleKeyboard, @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.cashBtnBusiness = cashBtnBusiness;
    this.cashBtnCashpay = cashBtnCashpay;
    this.cashBtnCommon = cashBtnCommon;
    this.cashBtnExit = cashBtnExit;
    this.cashBtnPrivate = cashBtnPrivate;
    this.cashBtnSelf = cashBtnSelf;
    this.cashEdtAuthnum = cashEdtAuthnum;
    this.cashEdtMoney = cashEdtMoney;
    this.cashEdtSvc = cashEdtSvc;
    this.cashEdtTxf = cashEdtTxf;
    this.cashEdtTxf2 = cashEdtTxf2;
    this.cashFirstLayout = cashFirstLayout;
    this.cashLinearCustomnum = cashLinearCustomnum;
    this.cashLinearMoney = cashLinearMoney;
    this.cashLinearSvcAuto = cashLinearSvcAuto;
    this.cashLinearSvcManual = cashLinearSvcManual;
    this.cashLinearSvcManual2 = cashLinearSvcManual2;
    this.cashLinearSwtMsr = cashLinearSwtMsr;
    this.cashLinearTxf = cashLinearTxf;
    this.cashLinearTxf2 = cashLinearTxf2;
    this.cashSecondLayout = cashSecondLayout;
    this.cashSwtMsr = cashSwtMsr;
    this.cashTvwMoney = cashTvwMoney;
    this.cashTvwSvc = cashTvwSvc;
    this.cashTvwSvc2 = cashTvwSvc2;
    this.cashTvwTotalmoney = cashTvwTotalmoney;
    this.cashTvwVat = cashTvwVat;
    this.exampleKeyboard = exampleKeyboard;
    this.main2CalLayout = main2CalLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always declined here so that attaching, when asked for, happens in one place
    // below; the parent is still passed, so the inflater can build fitting layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.fragment_cash, parent, false);
    // With attachToParent true, parent must be non-null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs whether or not the root was attached, so both inflate variants share the same
    // missing-view and type checks.
    return bind(root);
  }

  @NonNull
  public static FragmentCashBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so after a break it names exactly the view that failed; it
    // is read only on the failure path below.
    int id;
    // A failed lookup breaks out of this labeled block and leads to the throw below; the return at
    // its end is the only way to leave bind normally.
    missingId: {
      id = R.id.cash_btn_business;
      // The lookup's result type is taken from the variable, so a view under this id that is not a
      // Button fails with ClassCastException here, not at the null check.
      Button cashBtnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnBusiness == null) {
        break missingId;
      }

      id = R.id.cash_btn_cashpay;
      Button cashBtnCashpay = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnCashpay == null) {
        break missingId;
      }

      id = R.id.cash_btn_common;
      Button cashBtnCommon = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnCommon == null) {
        break missingId;
      }

      id = R.id.cash_btn_exit;
      ImageButton cashBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnExit == null) {
        break missingId;
      }

      id = R.id.cash_btn_private;
      Button cashBtnPrivate = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnPrivate == null) {
        break missingId;
      }

      id = R.id.cash_btn_self;
      Button cashBtnSelf = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnSelf == null) {
        break missingId;
      }

      id = R.id.cash_edt_authnum;
      TextView cashEdtAuthnum = ViewBindings.findChildViewById(rootView, id);
      if (cashEdtAuthnum == null) {
        break missingId;
      }

      id = R.id.cash_edt_money;
      TextView cashEdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (cashEdtMoney == null) {
        break missingId;
      }

      id = R.id.cash_edt_svc;
      TextView cashEdtSvc = ViewBindings.findChildViewById(rootView, id);
      if (cashEdtSvc == null) {
        break missingId;
      }

      id = R.id.cash_edt_txf;
      TextView cashEdtTxf = ViewBindings.findChildViewById(rootView, id);
      if (cashEdtTxf == null) {
        break missingId;
      }

      id = R.id.cash_edt_txf2;
      TextView cashEdtTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (cashEdtTxf2 == null) {
        break missingId;
      }

      id = R.id.cash_first_layout;
      LinearLayout cashFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashFirstLayout == null) {
        break missingId;
      }

      id = R.id.cash_linear_customnum;
      LinearLayout cashLinearCustomnum = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearCustomnum == null) {
        break missingId;
      }

      id = R.id.cash_linear_money;
      LinearLayout cashLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearMoney == null) {
        break missingId;
      }

      id = R.id.cash_linear_svc_auto;
      LinearLayout cashLinearSvcAuto = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearSvcAuto == null) {
        break missingId;
      }

      id = R.id.cash_linear_svc_manual;
      LinearLayout cashLinearSvcManual = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearSvcManual == null) {
        break missingId;
      }

      id = R.id.cash_linear_svc_manual2;
      LinearLayout cashLinearSvcManual2 = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearSvcManual2 == null) {
        break missingId;
      }

      id = R.id.cash_linear_swt_msr;
      LinearLayout cashLinearSwtMsr = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearSwtMsr == null) {
        break missingId;
      }

      id = R.id.cash_linear_txf;
      LinearLayout cashLinearTxf = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearTxf == null) {
        break missingId;
      }

      id = R.id.cash_linear_txf2;
      LinearLayout cashLinearTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearTxf2 == null) {
        break missingId;
      }

      id = R.id.cash_second_layout;
      LinearLayout cashSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashSecondLayout == null) {
        break missingId;
      }

      id = R.id.cash_swt_msr;
      Switch cashSwtMsr = ViewBindings.findChildViewById(rootView, id);
      if (cashSwtMsr == null) {
        break missingId;
      }

      id = R.id.cash_tvw_money;
      TextView cashTvwMoney = ViewBindings.findChildViewById(rootView, id);
      if (cashTvwMoney == null) {
        break missingId;
      }

      id = R.id.cash_tvw_svc;
      TextView cashTvwSvc = ViewBindings.findChildViewById(rootView, id);
      if (cashTvwSvc == null) {
        break missingId;
      }

      id = R.id.cash_tvw_svc2;
      TextView cashTvwSvc2 = ViewBindings.findChildViewById(rootView, id);
      if (cashTvwSvc2 == null) {
        break missingId;
      }

      id = R.id.cash_tvw_totalmoney;
      TextView cashTvwTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (cashTvwTotalmoney == null) {
        break missingId;
      }

      id = R.id.cash_tvw_vat;
      TextView cashTvwVat = ViewBindings.findChildViewById(rootView, id);
      if (cashTvwVat == null) {
        break missingId;
      }

      // The generic lookup also serves this custom view type: the result is cast to NumberPadFrag,
      // and any other view type under this id fails at the assignment.
      id = R.id.example_keyboard;
      NumberPadFrag exampleKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (exampleKeyboard == null) {
        break missingId;
      }

      // The last check in the chain; with checks running in this order, a layout missing both
      // cash_btn_business and main2_cal_layout reports only cash_btn_business.
      id = R.id.main2_cal_layout;
      LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CalLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a layout with all views present but a non-FrameLayout root
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentCashBinding((FrameLayout) rootView, cashBtnBusiness, cashBtnCashpay,
          cashBtnCommon, cashBtnExit, cashBtnPrivate, cashBtnSelf, cashEdtAuthnum, cashEdtMoney,
          cashEdtSvc, cashEdtTxf, cashEdtTxf2, cashFirstLayout, cashLinearCustomnum,
          cashLinearMoney, cashLinearSvcAuto, cashLinearSvcManual, cashLinearSvcManual2,
          cashLinearSwtMsr, cashLinearTxf, cashLinearTxf2, cashSecondLayout, cashSwtMsr,
          cashTvwMoney, cashTvwSvc, cashTvwSvc2, cashTvwTotalmoney, cashTvwVat, exampleKeyboard,
          main2CalLayout);
    }
    // Converts the stored id into its resource name so the message identifies the view; for
    // example, a missing cash_swt_msr gives a name ending in id/cash_swt_msr.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception is the only failure signal; no binding object is created or returned
    // when any required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
