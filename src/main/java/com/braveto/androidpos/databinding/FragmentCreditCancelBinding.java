/*
 * Binds the views of the fragment_credit_cancel layout to typed fields in the same way as
 * FragmentCreditBinding. inflate builds the tree and calls bind, which resolves each required id
 * beneath the root and passes the views to a private constructor. The first missing id aborts with
 * an exception naming it. The keyboard field is a NumberPadFragCancel, and the root must again be
 * a FrameLayout.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;
import com.braveto.androidpos.ui.special.NumberPadFragCancel;

public final class FragmentCreditCancelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout creditCancelLinearAudate;

  @NonNull
  public final LinearLayout creditCancelLinearAunum;

  @NonNull
  public final LinearLayout creditCancelLinearMoney;

  @NonNull
  public final ImageButton creditcancelBtnExit;

  @NonNull
  public final TextView creditcancelEdtAuno;

  @NonNull
  public final TextView creditcancelEdtMoney;

  @NonNull
  public final TextView creditcancelTvwDate;

  /**
   * Uses the same example_keyboard id as the credit layout but is typed as NumberPadFragCancel
   * here, so the view declared under that id in this layout must be of that class.
   */
  @NonNull
  public final NumberPadFragCancel exampleKeyboard;

  @NonNull
  public final LinearLayout main2CalLayout;

  private FragmentCreditCancelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout creditCancelLinearAudate, @NonNull LinearLayout creditCancelLinearAunum,
      @NonNull LinearLayout creditCancelLinearMoney, @NonNull ImageButton creditcancelBtnExit,
      @NonNull TextView creditcancelEdtAuno, @NonNull TextView creditcancelEdtMoney,
      @NonNull TextView creditcancelTvwDate, @NonNull NumberPadFragCancel exampleKeyboard,
      @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.creditCancelLinearAudate = creditCancelLinearAudate;
    this.creditCancelLinearAunum = creditCancelLinearAunum;
    this.creditCancelLinearMoney = creditCancelLinearMoney;
    this.creditcancelBtnExit = creditcancelBtnExit;
    this.creditcancelEdtAuno = creditcancelEdtAuno;
    this.creditcancelEdtMoney = creditcancelEdtMoney;
    this.creditcancelTvwDate = creditcancelTvwDate;
    this.exampleKeyboard = exampleKeyboard;
    this.main2CalLayout = main2CalLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so the method returns the layout's own
    // root rather than the parent. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_credit_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves nine views in declaration order, and a missing one stops the search there, so only
   * that id is reported. A root that is not a FrameLayout fails at the cast only after all nine
   * are found.
   */
  @NonNull
  public static FragmentCreditCancelBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.credit_cancel_linear_audate;
      LinearLayout creditCancelLinearAudate = ViewBindings.findChildViewById(rootView, id);
      if (creditCancelLinearAudate == null) {
        break missingId;
      }

      id = R.id.credit_cancel_linear_aunum;
      LinearLayout creditCancelLinearAunum = ViewBindings.findChildViewById(rootView, id);
      if (creditCancelLinearAunum == null) {
        break missingId;
      }

      id = R.id.credit_cancel_linear_money;
      LinearLayout creditCancelLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (creditCancelLinearMoney == null) {
        break missingId;
      }

      id = R.id.creditcancel_btn_exit;
      ImageButton creditcancelBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (creditcancelBtnExit == null) {
        break missingId;
      }

      id = R.id.creditcancel_edt_auno;
      TextView creditcancelEdtAuno = ViewBindings.findChildViewById(rootView, id);
      if (creditcancelEdtAuno == null) {
        break missingId;
      }

      id = R.id.creditcancel_edt_money;
      TextView creditcancelEdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (creditcancelEdtMoney == null) {
        break missingId;
      }

      id = R.id.creditcancel_tvw_date;
      TextView creditcancelTvwDate = ViewBindings.findChildViewById(rootView, id);
      if (creditcancelTvwDate == null) {
        break missingId;
      }

      id = R.id.example_keyboard;
      NumberPadFragCancel exampleKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (exampleKeyboard == null) {
        break missingId;
      }

      id = R.id.main2_cal_layout;
      LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CalLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each constructor argument is
      // non-null.
      return new FragmentCreditCancelBinding((FrameLayout) rootView, creditCancelLinearAudate,
          creditCancelLinearAunum, creditCancelLinearMoney, creditcancelBtnExit,
          creditcancelEdtAuno, creditcancelEdtMoney, creditcancelTvwDate, exampleKeyboard,
          main2CalLayout);
    }
    // For example, if only creditcancel_tvw_date is absent, the six earlier lookups succeed, id is
    // left at R.id.creditcancel_tvw_date, and the message ends with id/creditcancel_tvw_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
