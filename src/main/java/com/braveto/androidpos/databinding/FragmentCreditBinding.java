/*
 * Holds typed references to the views of the fragment_credit layout, so fragment code can reach
 * them without its own lookups. An instance comes from either inflate overload, which builds the
 * view tree and passes it to bind, or from bind directly on a tree that already exists. bind looks
 * up every required id beneath the root in a fixed order and hands the results to the private
 * constructor. The first absent id stops the lookup and raises an exception naming it. The root
 * must be a FrameLayout, and getRoot returns it.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;
import com.braveto.androidpos.ui.special.NumberPadFrag;

public final class FragmentCreditBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout because bind casts the root to that class; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton creditBtnExit;

  @NonNull
  public final Button creditBtnInstall;

  @NonNull
  public final Button creditBtnNoInstall;

  @NonNull
  public final Button creditBtnPay;

  /**
   * The Edt fields are declared as TextView, so only TextView members are available through them
   * without a cast.
   */
  @NonNull
  public final TextView creditEdtInstallment;

  @NonNull
  public final TextView creditEdtMoney;

  @NonNull
  public final TextView creditEdtSvc;

  @NonNull
  public final TextView creditEdtTxf;

  @NonNull
  public final TextView creditEdtTxf2;

  @NonNull
  public final LinearLayout creditFirstLayout;

  @NonNull
  public final LinearLayout creditLinearInstallment;

  @NonNull
  public final LinearLayout creditLinearMoney;

  @NonNull
  public final LinearLayout creditLinearSvcAuto;

  @NonNull
  public final LinearLayout creditLinearSvcManual;

  @NonNull
  public final LinearLayout creditLinearSvcManual2;

  @NonNull
  public final LinearLayout creditLinearTxf;

  @NonNull
  public final LinearLayout creditLinearTxf2;

  @NonNull
  public final LinearLayout creditSecondLayout;

  @NonNull
  public final TextView creditTvwMoney;

  @NonNull
  public final TextView creditTvwSvc;

  @NonNull
  public final TextView creditTvwSvc2;

  @NonNull
  public final TextView creditTvwTotalmoney;

  @NonNull
  public final TextView creditTvwVat;

  /**
   * Typed as the custom NumberPadFrag rather than a plain View, so callers can use its own members
   * directly; the view declared under example_keyboard must be of that class.
   */
  @NonNull
  public final NumberPadFrag exampleKeyboard;

  @NonNull
  public final LinearLayout main2CalLayout;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null view for
   * every parameter; each final field is therefore set once and is never null afterwards.
   */
  private FragmentCreditBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton creditBtnExit, @NonNull Button creditBtnInstall,
      @NonNull Button creditBtnNoInstall, @NonNull Button creditBtnPay,
      @NonNull TextView creditEdtInstallment, @NonNull TextView creditEdtMoney,
      @NonNull TextView creditEdtSvc, @NonNull TextView creditEdtTxf,
      @NonNull TextView creditEdtTxf2, @NonNull LinearLayout creditFirstLayout,
      @NonNull LinearLayout creditLinearInstallment, @NonNull LinearLayout creditLinearMoney,
      @NonNull LinearLayout creditLinearSvcAuto, @NonNull LinearLayout creditLinearSvcManual,
      @NonNull LinearLayout creditLinearSvcManual2, @NonNull LinearLayout creditLinearTxf,
      @NonNull LinearLayout creditLinearTxf2, @NonNull LinearLayout creditSecondLayout,
      @NonNull TextView creditTvwMoney, @NonNull TextView creditTvwSvc,
      @NonNull TextView creditTvwSvc2, @NonNull TextView creditTvwTotalmoney,
      @NonNull TextView creditTvwVat, @NonNull NumberPadFrag exampleKeyboard,
      @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.creditBtnExit = creditBtnExit;
    this.creditBtnInstall = creditBtnInstall;
    this.creditBtnNoInstall = creditBtnNoInstall;
    this.creditBtnPay = creditBtnPay;
    this.creditEdtInstallment = creditEdtInstallment;
    this.creditEdtMoney = creditEdtMoney;
    this.creditEdtSvc = creditEdtSvc;
    this.creditEdtTxf = creditEdtTxf;
    this.creditEdtTxf2 = creditEdtTxf2;
    this.creditFirstLayout = creditFirstLayout;
    this.creditLinearInstallment = creditLinearInstallment;
    this.creditLinearMoney = creditLinearMoney;
    this.creditLinearSvcAuto = creditLinearSvcAuto;
    this.creditLinearSvcManual = creditLinearSvcManual;
    this.creditLinearSvcManual2 = creditLinearSvcManual2;
    this.creditLinearTxf = creditLinearTxf;
    this.creditLinearTxf2 = creditLinearTxf2;
    this.creditSecondLayout = creditSecondLayout;
    this.creditTvwMoney = creditTvwMoney;
    this.creditTvwSvc = creditTvwSvc;
    this.creditTvwSvc2 = creditTvwSvc2;
    this.creditTvwTotalmoney = creditTvwTotalmoney;
    this.creditTvwVat = creditTvwVat;
    this.exampleKeyboard = exampleKeyboard;
    this.main2CalLayout = main2CalLayout;
  }

  /**
   * Returns the FrameLayout given to the constructor, the top of the inflated or bound tree, so it
   * can be attached or shown as a whole.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container; use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it with
   * no check.
   */
  @NonNull
  public static FragmentCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when attaching is wanted: with attach set to true,
    // LayoutInflater returns the parent instead of the layout's root, and bind needs the root.
    // Parent is still passed, so the root's layout parameters are built for that container.
    View root = inflater.inflate(R.layout.fragment_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout holding every required id, whether it was
   * inflated here or elsewhere. Lookups run in declaration order and stop at the first missing
   * view, so only that id is reported even when several are absent. A view found under an id but
   * of another class fails with ClassCastException at its assignment. A root that is not a
   * FrameLayout fails at the cast in the final constructor call, after all lookups have succeeded.
   */
  @NonNull
  public static FragmentCreditBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.credit_btn_exit;
      ImageButton creditBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (creditBtnExit == null) {
        break missingId;
      }

      id = R.id.credit_btn_install;
      Button creditBtnInstall = ViewBindings.findChildViewById(rootView, id);
      if (creditBtnInstall == null) {
        break missingId;
      }

      id = R.id.credit_btn_no_install;
      Button creditBtnNoInstall = ViewBindings.findChildViewById(rootView, id);
      if (creditBtnNoInstall == null) {
        break missingId;
      }

      id = R.id.credit_btn_pay;
      Button creditBtnPay = ViewBindings.findChildViewById(rootView, id);
      if (creditBtnPay == null) {
        break missingId;
      }

      id = R.id.credit_edt_installment;
      TextView creditEdtInstallment = ViewBindings.findChildViewById(rootView, id);
      if (creditEdtInstallment == null) {
        break missingId;
      }

      id = R.id.credit_edt_money;
      TextView creditEdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (creditEdtMoney == null) {
        break missingId;
      }

      id = R.id.credit_edt_svc;
      TextView creditEdtSvc = ViewBindings.findChildViewById(rootView, id);
      if (creditEdtSvc == null) {
        break missingId;
      }

      id = R.id.credit_edt_txf;
      TextView creditEdtTxf = ViewBindings.findChildViewById(rootView, id);
      if (creditEdtTxf == null) {
        break missingId;
      }

      id = R.id.credit_edt_txf2;
      TextView creditEdtTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (creditEdtTxf2 == null) {
        break missingId;
      }

      id = R.id.credit_first_layout;
      LinearLayout creditFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditFirstLayout == null) {
        break missingId;
      }

      id = R.id.credit_linear_installment;
      LinearLayout creditLinearInstallment = ViewBindings.findChildViewById(rootView, id);
      if (creditLinearInstallment == null) {
        break missingId;
      }

      id = R.id.credit_linear_money;
      LinearLayout creditLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (creditLinearMoney == null) {
        break missingId;
      }

      id = R.id.credit_linear_svc_auto;
      LinearLayout creditLinearSvcAuto = ViewBindings.findChildViewById(rootView, id);
      if (creditLinearSvcAuto == null) {
        break missingId;
      }

      id = R.id.credit_linear_svc_manual;
      LinearLayout creditLinearSvcManual = ViewBindings.findChildViewById(rootView, id);
      if (creditLinearSvcManual == null) {
        break missingId;
      }

      id = R.id.credit_linear_svc_manual2;
      LinearLayout creditLinearSvcManual2 = ViewBindings.findChildViewById(rootView, id);
      if (creditLinearSvcManual2 == null) {
        break missingId;
      }

      id = R.id.credit_linear_txf;
      LinearLayout creditLinearTxf = ViewBindings.findChildViewById(rootView, id);
      if (creditLinearTxf == null) {
        break missingId;
      }

      id = R.id.credit_linear_txf2;
      LinearLayout creditLinearTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (creditLinearTxf2 == null) {
        break missingId;
      }

      id = R.id.credit_second_layout;
      LinearLayout creditSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditSecondLayout == null) {
        break missingId;
      }

      id = R.id.credit_tvw_money;
      TextView creditTvwMoney = ViewBindings.findChildViewById(rootView, id);
      if (creditTvwMoney == null) {
        break missingId;
      }

      id = R.id.credit_tvw_svc;
      TextView creditTvwSvc = ViewBindings.findChildViewById(rootView, id);
      if (creditTvwSvc == null) {
        break missingId;
      }

      id = R.id.credit_tvw_svc2;
      TextView creditTvwSvc2 = ViewBindings.findChildViewById(rootView, id);
      if (creditTvwSvc2 == null) {
        break missingId;
      }

      id = R.id.credit_tvw_totalmoney;
      TextView creditTvwTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (creditTvwTotalmoney == null) {
        break missingId;
      }

      id = R.id.credit_tvw_vat;
      TextView creditTvwVat = ViewBindings.findChildViewById(rootView, id);
      if (creditTvwVat == null) {
        break missingId;
      }

      // findChildViewById accepts any View subclass, so the custom keyboard is found by id exactly
      // like the framework widgets.
      id = R.id.example_keyboard;
      NumberPadFrag exampleKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (exampleKeyboard == null) {
        break missingId;
      }

      id = R.id.main2_cal_layout;
      LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CalLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null, so every constructor argument
      // is non-null.
      return new FragmentCreditBinding((FrameLayout) rootView, creditBtnExit, creditBtnInstall,
          creditBtnNoInstall, creditBtnPay, creditEdtInstallment, creditEdtMoney, creditEdtSvc,
          creditEdtTxf, creditEdtTxf2, creditFirstLayout, creditLinearInstallment,
          creditLinearMoney, creditLinearSvcAuto, creditLinearSvcManual, creditLinearSvcManual2,
          creditLinearTxf, creditLinearTxf2, creditSecondLayout, creditTvwMoney, creditTvwSvc,
          creditTvwSvc2, creditTvwTotalmoney, creditTvwVat, exampleKeyboard, main2CalLayout);
    }
    // Runs only on the failure path. getResourceName gives the package:type/entry form. For
    // example, if only credit_btn_pay is absent, the first three lookups succeed, the break comes
    // with id set to R.id.credit_btn_pay, and the message ends in id/credit_btn_pay.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks a required view fail at
    // bind time, not later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
