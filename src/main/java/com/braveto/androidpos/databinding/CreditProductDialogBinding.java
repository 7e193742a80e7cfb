/*
 * Binds the credit_product_dialog layout to final typed fields: installment, title and total
 * texts, their containers, an exit ImageButton and the app's NumberPadProductCredit keypad.
 * inflate builds the tree and passes the root to bind. bind looks up the eight required children
 * by id in a fixed order and stops at the first missing one, throwing a NullPointerException that
 * names it. A full set of children, plus the root cast to LinearLayout, goes to the private
 * constructor.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;
import com.braveto.androidpos.ui.special.NumberPadProductCredit;

/**
 * Only bind creates instances, so the fields are always set to views found under a single root.
 */
public final class CreditProductDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView creditEdtInstallment;

  @NonNull
  public final LinearLayout creditFirstLayout;

  @NonNull
  public final LinearLayout creditLinearInstallment;

  @NonNull
  public final TextView creditTitle;

  @NonNull
  public final TextView creditTvwTotalmoney;

  @NonNull
  public final ImageButton dialogExit;

  /**
   * The view at example_keyboard must be the app's NumberPadProductCredit class or a subclass,
   * because bind assigns the lookup result to this type.
   */
  @NonNull
  public final NumberPadProductCredit exampleKeyboard;

  @NonNull
  public final LinearLayout main2CalLayout;

  /**
   * Copies the resolved views into the fields without checks. bind has already rejected any null.
   */
  private CreditProductDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView creditEdtInstallment, @NonNull LinearLayout creditFirstLayout,
      @NonNull LinearLayout creditLinearInstallment, @NonNull TextView creditTitle,
      @NonNull TextView creditTvwTotalmoney, @NonNull ImageButton dialogExit,
      @NonNull NumberPadProductCredit exampleKeyboard, @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.creditEdtInstallment = creditEdtInstallment;
    this.creditFirstLayout = creditFirstLayout;
    this.creditLinearInstallment = creditLinearInstallment;
    this.creditTitle = creditTitle;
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
  public static CreditProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true. That
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.credit_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditProductDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block. A break leaves with id naming the first view not found. For example, a
    // missing credit_title leaves id as R.id.credit_title, even though the earlier lookups
    // succeeded.
    missingId: {
      id = R.id.credit_edt_installment;
      TextView creditEdtInstallment = ViewBindings.findChildViewById(rootView, id);
      if (creditEdtInstallment == null) {
        break missingId;
      }

      // R.id constants are shared across the app's layouts, so this is the same id constant that
      // credit_first_layout refers to in other layouts. It is searched for only under this root.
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

      id = R.id.credit_title;
      TextView creditTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditTitle == null) {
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
      // The generic lookup result is cast to NumberPadProductCredit on assignment.
      NumberPadProductCredit exampleKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (exampleKeyboard == null) {
        break missingId;
      }

      id = R.id.main2_cal_layout;
      LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CalLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws a ClassCastException if
      // the root is not a LinearLayout.
      return new CreditProductDialogBinding((LinearLayout) rootView, creditEdtInstallment,
          creditFirstLayout, creditLinearInstallment, creditTitle, creditTvwTotalmoney, dialogExit,
          exampleKeyboard, main2CalLayout);
    }
    // Resolves the failed id to its resource name for the message, then throws, so no partial
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
