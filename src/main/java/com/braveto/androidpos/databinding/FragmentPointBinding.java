/*
 * Binds the inflated fragment_point layout to typed fields: twenty-seven views beneath a
 * FrameLayout root, made up of twelve LinearLayouts, six Buttons, six TextViews, one ImageButton
 * and two custom number pad views. Both inflate overloads pass the inflated root to bind, which
 * looks up every view by ID in a fixed order and builds the instance through the private
 * constructor only when none is missing. A missing view aborts binding with an exception that
 * names its ID.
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
import com.braveto.androidpos.ui.special.NumberPadFragCancel;

/**
 * Instances come only from bind, since the constructor is private; the fields are set once and
 * never cleared, so the views stay reachable for as long as the caller keeps the binding.
 */
public final class FragmentPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as NumberPadFrag rather than View, so bind casts the view found under example_keyboard1
   * to that class and fails with a ClassCastException if the layout holds a different type under
   * that ID.
   */
  @NonNull
  public final NumberPadFrag exampleKeyboard1;

  /**
   * Likewise the view under example_keyboard2 must be a NumberPadFragCancel or binding fails.
   */
  @NonNull
  public final NumberPadFragCancel exampleKeyboard2;

  @NonNull
  public final LinearLayout main2CancelCalLayout;

  @NonNull
  public final LinearLayout main2PayCalLayout;

  @NonNull
  public final ImageButton pointBtnExit;

  @NonNull
  public final Button pointBtnPointBarcode;

  @NonNull
  public final Button pointBtnPointCard;

  @NonNull
  public final Button pointBtnRedeem;

  @NonNull
  public final Button pointBtnReward;

  @NonNull
  public final Button pointBtnSearch;

  @NonNull
  public final LinearLayout pointCancelLinearAudate;

  @NonNull
  public final LinearLayout pointCancelLinearAunum;

  @NonNull
  public final LinearLayout pointCancelLinearMoney;

  @NonNull
  public final LinearLayout pointCanceltradeView;

  /**
   * The three point_edt_ views are bound as plain TextView, so only TextView methods are reachable
   * through these fields without a further cast.
   */
  @NonNull
  public final TextView pointEdtAuno;

  @NonNull
  public final TextView pointEdtCancelmoney;

  @NonNull
  public final TextView pointEdtMoney;

  @NonNull
  public final LinearLayout pointFirstLayout;

  @NonNull
  public final LinearLayout pointLinearMoney;

  /**
   * pointSearch and pointBtnSearch are separate Buttons bound from different IDs, point_search and
   * point_btn_search.
   */
  @NonNull
  public final Button pointSearch;

  @NonNull
  public final LinearLayout pointSearchView;

  @NonNull
  public final LinearLayout pointSecondLayout;

  @NonNull
  public final LinearLayout pointTradeView;

  @NonNull
  public final LinearLayout pointTradeView2;

  @NonNull
  public final TextView pointTvwDate;

  @NonNull
  public final TextView pointTvwMoney;

  @NonNull
  public final TextView pointTvwTotalmoney;

  /**
   * Stores each argument unchanged; parameter order must match the single call in bind, and
   * because many adjacent parameters share a type, a swapped pair would still compile and silently
   * bind views to the wrong fields.
   */
  private FragmentPointBinding(@NonNull FrameLayout rootView,
      @NonNull NumberPadFrag exampleKeyboard1, @NonNull NumberPadFragCancel exampleKeyboard2,
      @NonNull LinearLayout main2CancelCalLayout, @NonNull LinearLayout main2PayCalLayout,
      @NonNull ImageButton pointBtnExit, @NonNull Button pointBtnPointBarcode,
      @NonNull Button pointBtnPointCard, @NonNull Button pointBtnRedeem,
      @NonNull Button pointBtnReward, @NonNull Button pointBtnSearch,
      @NonNull LinearLayout pointCancelLinearAudate, @NonNull LinearLayout pointCancelLinearAunum,
      @NonNull LinearLayout pointCancelLinearMoney, @NonNull LinearLayout pointCanceltradeView,
      @NonNull TextView pointEdtAuno, @NonNull TextView pointEdtCancelmoney,
      @NonNull TextView pointEdtMoney, @NonNull LinearLayout pointFirstLayout,
      @NonNull LinearLayout pointLinearMoney, @NonNull Button pointSearch,
      @NonNull LinearLayout pointSearchView, @NonNull LinearLayout pointSecondLayout,
      @NonNull LinearLayout pointTradeView, @NonNull LinearLayout pointTradeView2,
      @NonNull TextView pointTvwDate, @NonNull TextView pointTvwMoney,
      @NonNull TextView pointTvwTotalmoney) {
    this.rootView = rootView;
    this.exampleKeyboard1 = exampleKeyboard1;
    this.exampleKeyboard2 = exampleKeyboard2;
    this.main2CancelCalLayout = main2CancelCalLayout;
    this.main2PayCalLayout = main2PayCalLayout;
    this.pointBtnExit = pointBtnExit;
    this.pointBtnPointBarcode = pointBtnPointBarcode;
    this.pointBtnPointCard = pointBtnPointCard;
    this.pointBtnRedeem = pointBtnRedeem;
    this.pointBtnReward = pointBtnReward;
    this.pointBtnSearch = pointBtnSearch;
    this.pointCancelLinearAudate = pointCancelLinearAudate;
    this.pointCancelLinearAunum = pointCancelLinearAunum;
    this.pointCancelLinearMoney = pointCancelLinearMoney;
    this.pointCanceltradeView = pointCanceltradeView;
    this.pointEdtAuno = pointEdtAuno;
    this.pointEdtCancelmoney = pointEdtCancelmoney;
    this.pointEdtMoney = pointEdtMoney;
    this.pointFirstLayout = pointFirstLayout;
    this.pointLinearMoney = pointLinearMoney;
    this.pointSearch = pointSearch;
    this.pointSearchView = pointSearchView;
    this.pointSecondLayout = pointSecondLayout;
    this.pointTradeView = pointTradeView;
    this.pointTradeView2 = pointTradeView2;
    this.pointTvwDate = pointTvwDate;
    this.pointTvwMoney = pointTvwMoney;
    this.pointTvwTotalmoney = pointTvwTotalmoney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and gets
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would return the parent instead of the
    // inflated root, and bind must receive the root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_point, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation and before binding, so the parent gains the root as
      // its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return at its end and falls through to the exception,
    // leaving id at the value set just before the failed lookup.
    missingId: {
      // Each id assignment must come before its lookup: when a lookup fails, the value left in id
      // is what names the missing view below.
      id = R.id.example_keyboard1;
      // findChildViewById is generic, so its result is cast to the declared type here; a view of
      // another class under this ID throws ClassCastException instead of reaching the null check.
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

      id = R.id.main2_pay_cal_layout;
      LinearLayout main2PayCalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2PayCalLayout == null) {
        break missingId;
      }

      // pointBtnExit is the only ImageButton; a plain Button under point_btn_exit would fail this
      // cast.
      id = R.id.point_btn_exit;
      ImageButton pointBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnExit == null) {
        break missingId;
      }

      id = R.id.point_btn_point_barcode;
      Button pointBtnPointBarcode = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnPointBarcode == null) {
        break missingId;
      }

      id = R.id.point_btn_point_card;
      Button pointBtnPointCard = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnPointCard == null) {
        break missingId;
      }

      id = R.id.point_btn_redeem;
      Button pointBtnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnRedeem == null) {
        break missingId;
      }

      id = R.id.point_btn_reward;
      Button pointBtnReward = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnReward == null) {
        break missingId;
      }

      id = R.id.point_btn_search;
      Button pointBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (pointBtnSearch == null) {
        break missingId;
      }

      id = R.id.point_cancel_linear_audate;
      LinearLayout pointCancelLinearAudate = ViewBindings.findChildViewById(rootView, id);
      if (pointCancelLinearAudate == null) {
        break missingId;
      }

      id = R.id.point_cancel_linear_aunum;
      LinearLayout pointCancelLinearAunum = ViewBindings.findChildViewById(rootView, id);
      if (pointCancelLinearAunum == null) {
        break missingId;
      }

      id = R.id.point_cancel_linear_money;
      LinearLayout pointCancelLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (pointCancelLinearMoney == null) {
        break missingId;
      }

      id = R.id.point_canceltrade_view;
      LinearLayout pointCanceltradeView = ViewBindings.findChildViewById(rootView, id);
      if (pointCanceltradeView == null) {
        break missingId;
      }

      id = R.id.point_edt_auno;
      TextView pointEdtAuno = ViewBindings.findChildViewById(rootView, id);
      if (pointEdtAuno == null) {
        break missingId;
      }

      id = R.id.point_edt_cancelmoney;
      TextView pointEdtCancelmoney = ViewBindings.findChildViewById(rootView, id);
      if (pointEdtCancelmoney == null) {
        break missingId;
      }

      id = R.id.point_edt_money;
      TextView pointEdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (pointEdtMoney == null) {
        break missingId;
      }

      id = R.id.point_first_layout;
      LinearLayout pointFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointFirstLayout == null) {
        break missingId;
      }

      id = R.id.point_linear_money;
      LinearLayout pointLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (pointLinearMoney == null) {
        break missingId;
      }

      id = R.id.point_search;
      Button pointSearch = ViewBindings.findChildViewById(rootView, id);
      if (pointSearch == null) {
        break missingId;
      }

      id = R.id.point_search_view;
      LinearLayout pointSearchView = ViewBindings.findChildViewById(rootView, id);
      if (pointSearchView == null) {
        break missingId;
      }

      id = R.id.point_second_layout;
      LinearLayout pointSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointSecondLayout == null) {
        break missingId;
      }

      id = R.id.point_trade_view;
      LinearLayout pointTradeView = ViewBindings.findChildViewById(rootView, id);
      if (pointTradeView == null) {
        break missingId;
      }

      id = R.id.point_trade_view2;
      LinearLayout pointTradeView2 = ViewBindings.findChildViewById(rootView, id);
      if (pointTradeView2 == null) {
        break missingId;
      }

      id = R.id.point_tvw_date;
      TextView pointTvwDate = ViewBindings.findChildViewById(rootView, id);
      if (pointTvwDate == null) {
        break missingId;
      }

      id = R.id.point_tvw_money;
      TextView pointTvwMoney = ViewBindings.findChildViewById(rootView, id);
      if (pointTvwMoney == null) {
        break missingId;
      }

      // This is the last check; getting past it means all twenty-seven lookups returned non-null
      // views of the expected types.
      id = R.id.point_tvw_totalmoney;
      TextView pointTvwTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (pointTvwTotalmoney == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type fails
      // here with a ClassCastException, after every child lookup has already succeeded.
      return new FragmentPointBinding((FrameLayout) rootView, exampleKeyboard1, exampleKeyboard2,
          main2CancelCalLayout, main2PayCalLayout, pointBtnExit, pointBtnPointBarcode,
          pointBtnPointCard, pointBtnRedeem, pointBtnReward, pointBtnSearch,
          pointCancelLinearAudate, pointCancelLinearAunum, pointCancelLinearMoney,
          pointCanceltradeView, pointEdtAuno, pointEdtCancelmoney, pointEdtMoney,
          pointFirstLayout, pointLinearMoney, pointSearch, pointSearchView, pointSecondLayout,
          pointTradeView, pointTradeView2, pointTvwDate, pointTvwMoney, pointTvwTotalmoney);
    }
    // For example, if example_keyboard2 is absent, the first lookup succeeds, the second breaks
    // out with id equal to R.id.example_keyboard2, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to whichever inflate or bind call started the lookup, so a partly
    // filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
