/*
 * Binds the cash_product_dialog layout to final typed fields: four Buttons, a Switch and its
 * container, title and total texts, an exit ImageButton and the app's NumberPadProductCash keypad.
 * inflate creates the tree and passes the root to bind, which resolves the fourteen required
 * children by id one after another. If any child is absent, the search stops at that id and a
 * NullPointerException names it. Otherwise all fourteen go to the private constructor, together
 * with the root cast to LinearLayout.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;
import com.braveto.androidpos.ui.special.NumberPadProductCash;

/**
 * Instances exist only through bind, so every field is non-null once a binding has been returned.
 */
public final class CashProductDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cashBtnBusiness;

  @NonNull
  public final Button cashBtnCommon;

  @NonNull
  public final Button cashBtnPrivate;

  @NonNull
  public final Button cashBtnSelf;

  /**
   * Typed as TextView, so any TextView subclass, such as EditText, at cash_edt_authnum satisfies
   * the lookup.
   */
  @NonNull
  public final TextView cashEdtAuthnum;

  @NonNull
  public final LinearLayout cashLinearCustomnum;

  @NonNull
  public final LinearLayout cashLinearSwtMsr;

  /**
   * The view at cash_swt_msr must be an android.widget.Switch or a subclass, or the assignment in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final Switch cashSwtMsr;

  @NonNull
  public final TextView cashTitle;

  @NonNull
  public final LinearLayout creditFirstLayout;

  @NonNull
  public final TextView creditTvwTotalmoney;

  @NonNull
  public final ImageButton dialogExit;

  /**
   * The view at example_keyboard must be the app's NumberPadProductCash class or a subclass,
   * because bind assigns the lookup result to this type.
   */
  @NonNull
  public final NumberPadProductCash exampleKeyboard;

  @NonNull
  public final LinearLayout main2CalLayout;

  /**
   * Stores the fourteen views and the root as given. bind has already rejected any null.
   */
  private CashProductDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cashBtnBusiness,
      @NonNull Button cashBtnCommon, @NonNull Button cashBtnPrivate, @NonNull Button cashBtnSelf,
      @NonNull TextView cashEdtAuthnum, @NonNull LinearLayout cashLinearCustomnum,
      @NonNull LinearLayout cashLinearSwtMsr, @NonNull Switch cashSwtMsr,
      @NonNull TextView cashTitle, @NonNull LinearLayout creditFirstLayout,
      @NonNull TextView creditTvwTotalmoney, @NonNull ImageButton dialogExit,
      @NonNull NumberPadProductCash exampleKeyboard, @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.cashBtnBusiness = cashBtnBusiness;
    this.cashBtnCommon = cashBtnCommon;
    this.cashBtnPrivate = cashBtnPrivate;
    this.cashBtnSelf = cashBtnSelf;
    this.cashEdtAuthnum = cashEdtAuthnum;
    this.cashLinearCustomnum = cashLinearCustomnum;
    this.cashLinearSwtMsr = cashLinearSwtMsr;
    this.cashSwtMsr = cashSwtMsr;
    this.cashTitle = cashTitle;
    this.creditFirstLayout = creditFirstLayout;
    this.creditTvwTotalmoney = creditTvwTotalmoney;
    this.dialogExit = dialogExit;
    this.exampleKeyboard = exampleKeyboard;
    this.main2CalLayout = main2CalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to parent only when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.cash_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashProductDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block. A failed lookup breaks out with id naming that view. For example, if the
    // first four buttons are found but cash_edt_authnum is not, id ends as R.id.cash_edt_authnum.
    missingId: {
      id = R.id.cash_btn_business;
      Button cashBtnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnBusiness == null) {
        break missingId;
      }

      id = R.id.cash_btn_common;
      Button cashBtnCommon = ViewBindings.findChildViewById(rootView, id);
      if (cashBtnCommon == null) {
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

      id = R.id.cash_linear_customnum;
      LinearLayout cashLinearCustomnum = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearCustomnum == null) {
        break missingId;
      }

      id = R.id.cash_linear_swt_msr;
      LinearLayout cashLinearSwtMsr = ViewBindings.findChildViewById(rootView, id);
      if (cashLinearSwtMsr == null) {
        break missingId;
      }

      id = R.id.cash_swt_msr;
      Switch cashSwtMsr = ViewBindings.findChildViewById(rootView, id);
      if (cashSwtMsr == null) {
        break missingId;
      }

      id = R.id.cash_title;
      TextView cashTitle = ViewBindings.findChildViewById(rootView, id);
      if (cashTitle == null) {
        break missingId;
      }

      id = R.id.credit_first_layout;
      LinearLayout creditFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditFirstLayout == null) {
        break missingId;
      }

      id = R.id.credit_tvw_totalmoney;
      TextView creditTvwTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (creditTvwTotalmoney == null) {
        break missingId;
      }

      id = R.id.dialog_exit;
      ImageButton dialogExit = ViewBindings.findChildViewById(rootView, id);
      if (dialogExit == null) {
        break missingId;
      }

      id = R.id.example_keyboard;
      // The generic lookup result is cast to NumberPadProductCash on assignment.
      NumberPadProductCash exampleKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (exampleKeyboard == null) {
        break missingId;
      }

      id = R.id.main2_cal_layout;
      LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CalLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root cast throws a ClassCastException
      // if the root is not a LinearLayout.
      return new CashProductDialogBinding((LinearLayout) rootView, cashBtnBusiness, cashBtnCommon,
          cashBtnPrivate, cashBtnSelf, cashEdtAuthnum, cashLinearCustomnum, cashLinearSwtMsr,
          cashSwtMsr, cashTitle, creditFirstLayout, creditTvwTotalmoney, dialogExit,
          exampleKeyboard, main2CalLayout);
    }
    // Converts the failed id to its resource name for the message, then throws, so bind never
    // returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
