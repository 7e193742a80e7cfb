/*
 * Binds the views of the fragment_easy layout to typed public fields so fragment code can use them
 * without its own lookups. A binding comes either from one of the inflate overloads, which both
 * end in bind, or from passing an already inflated root straight to bind. bind looks up
 * twenty-five child views by resource id in a fixed order and builds the object only once every
 * one is found. The first absent id stops the lookups and becomes a NullPointerException naming
 * that id. All fields are final and set once in the private constructor, so each binding holds a
 * full set of views taken from one root.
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

public final class FragmentEasyBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the inflated layout, handed out by getRoot; it is the only private
   * field, and every other field is a view found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton easyBtnExit;

  @NonNull
  public final Button easyBtnInstall;

  @NonNull
  public final Button easyBtnNoInstall;

  @NonNull
  public final Button easyBtnPay;

  @NonNull
  public final TextView easyEdtInstallment;

  @NonNull
  public final TextView easyEdtMoney;

  @NonNull
  public final TextView easyEdtSvc;

  @NonNull
  public final TextView easyEdtTxf;

  @NonNull
  public final TextView easyEdtTxf2;

  @NonNull
  public final LinearLayout easyFirstLayout;

  @NonNull
  public final LinearLayout easyLinearInstallment;

  @NonNull
  public final LinearLayout easyLinearMoney;

  @NonNull
  public final LinearLayout easyLinearSvcAuto;

  @NonNull
  public final LinearLayout easyLinearSvcManual;

  @NonNull
  public final LinearLayout easyLinearSvcManual2;

  @NonNull
  public final LinearLayout easyLinearTxf;

  @NonNull
  public final LinearLayout easyLinearTxf2;

  @NonNull
  public final LinearLayout easySecondLayout;

  @NonNull
  public final TextView easyTvwMoney;

  @NonNull
  public final TextView easyTvwSvc;

  @NonNull
  public final TextView easyTvwSvc2;

  @NonNull
  public final TextView easyTvwTotalmoney;

  @NonNull
  public final TextView easyTvwVat;

  /**
   * Found by the same generic child lookup as the plain widgets, so NumberPadFrag has to be a View
   * subclass placed in this layout's tree.
   */
  @NonNull
  public final NumberPadFrag exampleKeyboard;

  @NonNull
  public final LinearLayout main2CalLayout;

  /**
   * Private, so bind is the only way to build one. Many parameters share a type, so the argument
   * order at the call in bind must match this list slot by slot: swapping two TextViews would
   * still compile but would put each view in the wrong field.
   */
  private FragmentEasyBinding(@NonNull FrameLayout rootView, @NonNull ImageButton easyBtnExit,
      @NonNull Button easyBtnInstall, @NonNull Button easyBtnNoInstall, @NonNull Button easyBtnPay,
      @NonNull TextView easyEdtInstallment, @NonNull TextView easyEdtMoney,
      @NonNull TextView easyEdtSvc, @NonNull TextView easyEdtTxf, @NonNull TextView easyEdtTxf2,
      @NonNull LinearLayout easyFirstLayout, @NonNull LinearLayout easyLinearInstallment,
      @NonNull LinearLayout easyLinearMoney, @NonNull LinearLayout easyLinearSvcAuto,
      @NonNull LinearLayout easyLinearSvcManual, @NonNull LinearLayout easyLinearSvcManual2,
      @NonNull LinearLayout easyLinearTxf, @NonNull LinearLayout easyLinearTxf2,
      @NonNull LinearLayout easySecondLayout, @NonNull TextView easyTvwMoney,
      @NonNull TextView easyTvwSvc, @NonNull TextView easyTvwSvc2,
      @NonNull TextView easyTvwTotalmoney, @NonNull TextView easyTvwVat,
      @NonNull NumberPadFrag exampleKeyboard, @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.easyBtnExit = easyBtnExit;
    this.easyBtnInstall = easyBtnInstall;
    this.easyBtnNoInstall = easyBtnNoInstall;
    this.easyBtnPay = easyBtnPay;
    this.easyEdtInstallment = easyEdtInstallment;
    this.easyEdtMoney = easyEdtMoney;
    this.easyEdtSvc = easyEdtSvc;
    this.easyEdtTxf = easyEdtTxf;
    this.easyEdtTxf2 = easyEdtTxf2;
    this.easyFirstLayout = easyFirstLayout;
    this.easyLinearInstallment = easyLinearInstallment;
    this.easyLinearMoney = easyLinearMoney;
    this.easyLinearSvcAuto = easyLinearSvcAuto;
    this.easyLinearSvcManual = easyLinearSvcManual;
    this.easyLinearSvcManual2 = easyLinearSvcManual2;
    this.easyLinearTxf = easyLinearTxf;
    this.easyLinearTxf2 = easyLinearTxf2;
    this.easySecondLayout = easySecondLayout;
    this.easyTvwMoney = easyTvwMoney;
    this.easyTvwSvc = easyTvwSvc;
    this.easyTvwSvc2 = easyTvwSvc2;
    this.easyTvwTotalmoney = easyTvwTotalmoney;
    this.easyTvwVat = easyTvwVat;
    this.exampleKeyboard = exampleKeyboard;
    this.main2CalLayout = main2CalLayout;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use the root as a
   * FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated root gets no layout params from a container
   * and is left detached.
   */
  @NonNull
  public static FragmentEasyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEasyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the call returns the layout's own root instead of the parent. A
    // non-null parent is still used here to build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_easy, parent, false);
    // Attaching by hand keeps root pointing at the layout root; a true attachToParent needs a
    // non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path runs whether or not the root was attached.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one just inflated here. The
   * result is either a full binding or an exception, never a partial object.
   */
  @NonNull
  public static FragmentEasyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    // Each successful lookup falls through to the next one, and after the last lookup the method
    // returns from inside the block. So code after the block runs only after a break, when id
    // still holds the id whose lookup returned null.
    missingId: {
      // id is set before each lookup so a break leaves it naming that lookup. For example, if
      // easy_btn_pay is absent, id holds R.id.easy_btn_pay, and the installment, money and later
      // lookups are skipped.
      id = R.id.easy_btn_exit;
      ImageButton easyBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (easyBtnExit == null) {
        break missingId;
      }

      // The order of lookups only decides which id gets reported when several are missing; each
      // view is found or reported on its own.
      id = R.id.easy_btn_install;
      Button easyBtnInstall = ViewBindings.findChildViewById(rootView, id);
      if (easyBtnInstall == null) {
        break missingId;
      }

      id = R.id.easy_btn_no_install;
      Button easyBtnNoInstall = ViewBindings.findChildViewById(rootView, id);
      if (easyBtnNoInstall == null) {
        break missingId;
      }

      id = R.id.easy_btn_pay;
      Button easyBtnPay = ViewBindings.findChildViewById(rootView, id);
      if (easyBtnPay == null) {
        break missingId;
      }

      id = R.id.easy_edt_installment;
      TextView easyEdtInstallment = ViewBindings.findChildViewById(rootView, id);
      if (easyEdtInstallment == null) {
        break missingId;
      }

      id = R.id.easy_edt_money;
      TextView easyEdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (easyEdtMoney == null) {
        break missingId;
      }

      id = R.id.easy_edt_svc;
      TextView easyEdtSvc = ViewBindings.findChildViewById(rootView, id);
      if (easyEdtSvc == null) {
        break missingId;
      }

      id = R.id.easy_edt_txf;
      TextView easyEdtTxf = ViewBindings.findChildViewById(rootView, id);
      if (easyEdtTxf == null) {
        break missingId;
      }

      id = R.id.easy_edt_txf2;
      TextView easyEdtTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (easyEdtTxf2 == null) {
        break missingId;
      }

      id = R.id.easy_first_layout;
      LinearLayout easyFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (easyFirstLayout == null) {
        break missingId;
      }

      id = R.id.easy_linear_installment;
      LinearLayout easyLinearInstallment = ViewBindings.findChildViewById(rootView, id);
      if (easyLinearInstallment == null) {
        break missingId;
      }

      id = R.id.easy_linear_money;
      LinearLayout easyLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (easyLinearMoney == null) {
        break missingId;
      }

      id = R.id.easy_linear_svc_auto;
      LinearLayout easyLinearSvcAuto = ViewBindings.findChildViewById(rootView, id);
      if (easyLinearSvcAuto == null) {
        break missingId;
      }

      id = R.id.easy_linear_svc_manual;
      LinearLayout easyLinearSvcManual = ViewBindings.findChildViewById(rootView, id);
      if (easyLinearSvcManual == null) {
        break missingId;
      }

      id = R.id.easy_linear_svc_manual2;
      LinearLayout easyLinearSvcManual2 = ViewBindings.findChildViewById(rootView, id);
      if (easyLinearSvcManual2 == null) {
        break missingId;
      }

      id = R.id.easy_linear_txf;
      LinearLayout easyLinearTxf = ViewBindings.findChildViewById(rootView, id);
      if (easyLinearTxf == null) {
        break missingId;
      }

      id = R.id.easy_linear_txf2;
      LinearLayout easyLinearTxf2 = ViewBindings.findChildViewById(rootView, id);
      if (easyLinearTxf2 == null) {
        break missingId;
      }

      id = R.id.easy_second_layout;
      LinearLayout easySecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (easySecondLayout == null) {
        break missingId;
      }

      id = R.id.easy_tvw_money;
      TextView easyTvwMoney = ViewBindings.findChildViewById(rootView, id);
      if (easyTvwMoney == null) {
        break missingId;
      }

      id = R.id.easy_tvw_svc;
      TextView easyTvwSvc = ViewBindings.findChildViewById(rootView, id);
      if (easyTvwSvc == null) {
        break missingId;
      }

      id = R.id.easy_tvw_svc2;
      TextView easyTvwSvc2 = ViewBindings.findChildViewById(rootView, id);
      if (easyTvwSvc2 == null) {
        break missingId;
      }

      id = R.id.easy_tvw_totalmoney;
      TextView easyTvwTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (easyTvwTotalmoney == null) {
        break missingId;
      }

      id = R.id.easy_tvw_vat;
      TextView easyTvwVat = ViewBindings.findChildViewById(rootView, id);
      if (easyTvwVat == null) {
        break missingId;
      }

      // The number pad is found like the plain widgets, so a layout without example_keyboard fails
      // here even if every earlier id resolved.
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

      // The cast assumes the layout root is a FrameLayout; it is reached only after all
      // twenty-five lookups succeed, and a root of another type throws ClassCastException here,
      // not the missing-view exception.
      return new FragmentEasyBinding((FrameLayout) rootView, easyBtnExit, easyBtnInstall,
          easyBtnNoInstall, easyBtnPay, easyEdtInstallment, easyEdtMoney, easyEdtSvc, easyEdtTxf,
          easyEdtTxf2, easyFirstLayout, easyLinearInstallment, easyLinearMoney, easyLinearSvcAuto,
          easyLinearSvcManual, easyLinearSvcManual2, easyLinearTxf, easyLinearTxf2, easySecondLayout,
          easyTvwMoney, easyTvwSvc, easyTvwSvc2, easyTvwTotalmoney, easyTvwVat, exampleKeyboard,
          main2CalLayout);
    }
    // Turns the numeric id into its full resource name, such as
    // "com.braveto.androidpos:id/easy_btn_pay", so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and the inflate
    // overloads, so callers never need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
