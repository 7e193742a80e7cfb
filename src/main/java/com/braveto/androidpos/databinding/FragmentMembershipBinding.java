/*
 * Binds the twenty-six required views of the fragment_membership layout to final fields, including
 * two custom number-pad views, so code that drives the screen needs no findViewById calls. inflate
 * builds the tree from the layout and hands its root to bind, and bind can also wrap a tree
 * inflated elsewhere. bind resolves every id in declaration order and builds the object only when
 * all of them are present; the first missing id ends the search and is named in a
 * NullPointerException.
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

public final class FragmentMembershipBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot and never replaced.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as NumberPadFrag itself, so the element with this id must be that class or a subclass of
   * it, or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final NumberPadFrag exampleKeyboard1;

  /**
   * Uses a different custom type from exampleKeyboard1, so swapping the two ids in the layout
   * would make bind throw ClassCastException instead of binding the wrong pad.
   */
  @NonNull
  public final NumberPadFragCancel exampleKeyboard2;

  @NonNull
  public final LinearLayout main2CancelCalLayout;

  @NonNull
  public final LinearLayout main2PayCalLayout;

  @NonNull
  public final ImageButton memberBtnExit;

  @NonNull
  public final Button memberBtnPointBarcode;

  @NonNull
  public final Button memberBtnPointCard;

  @NonNull
  public final Button memberBtnRedeem;

  @NonNull
  public final Button memberBtnSearch;

  @NonNull
  public final LinearLayout memberCancelLinearAudate;

  @NonNull
  public final LinearLayout memberCancelLinearAunum;

  @NonNull
  public final LinearLayout memberCancelLinearMoney;

  @NonNull
  public final LinearLayout memberCanceltradeView;

  /**
   * Typed as TextView, so the layout element may be a TextView or any subclass such as EditText;
   * through this field callers see only the TextView API.
   */
  @NonNull
  public final TextView memberEdtAuno;

  @NonNull
  public final TextView memberEdtCancelmoney;

  @NonNull
  public final TextView memberEdtMoney;

  @NonNull
  public final LinearLayout memberFirstLayout;

  @NonNull
  public final LinearLayout memberLinearMoney;

  /**
   * A separate Button from memberBtnSearch with its own id; bind requires both to exist.
   */
  @NonNull
  public final Button memberSearch;

  @NonNull
  public final LinearLayout memberSearchView;

  @NonNull
  public final LinearLayout memberSecondLayout;

  @NonNull
  public final LinearLayout memberTradeView;

  @NonNull
  public final LinearLayout memberTradeView2;

  @NonNull
  public final TextView memberTvwDate;

  @NonNull
  public final TextView memberTvwMoney;

  @NonNull
  public final TextView memberTvwTotalmoney;

  /**
   * Private; bind passes all twenty-six views already checked as non-null. Many parameters share
   * the type LinearLayout or TextView, so a reordering in bind's call would still compile but put
   * views in the wrong fields; argument order must match this signature.
   */
  private FragmentMembershipBinding(@NonNull FrameLayout rootView,
      @NonNull NumberPadFrag exampleKeyboard1, @NonNull NumberPadFragCancel exampleKeyboard2,
      @NonNull LinearLayout main2CancelCalLayout, @NonNull LinearLayout main2PayCalLayout,
      @NonNull ImageButton memberBtnExit, @NonNull Button memberBtnPointBarcode,
      @NonNull Button memberBtnPointCard, @NonNull Button memberBtnRedeem,
      @NonNull Button memberBtnSearch, @NonNull LinearLayout memberCancelLinearAudate,
      @NonNull LinearLayout memberCancelLinearAunum,
      @NonNull LinearLayout memberCancelLinearMoney, @NonNull LinearLayout memberCanceltradeView,
      @NonNull TextView memberEdtAuno, @NonNull TextView memberEdtCancelmoney,
      @NonNull TextView memberEdtMoney, @NonNull LinearLayout memberFirstLayout,
      @NonNull LinearLayout memberLinearMoney, @NonNull Button memberSearch,
      @NonNull LinearLayout memberSearchView, @NonNull LinearLayout memberSecondLayout,
      @NonNull LinearLayout memberTradeView, @NonNull LinearLayout memberTradeView2,
      @NonNull TextView memberTvwDate, @NonNull TextView memberTvwMoney,
      @NonNull TextView memberTvwTotalmoney) {
    this.rootView = rootView;
    this.exampleKeyboard1 = exampleKeyboard1;
    this.exampleKeyboard2 = exampleKeyboard2;
    this.main2CancelCalLayout = main2CancelCalLayout;
    this.main2PayCalLayout = main2PayCalLayout;
    this.memberBtnExit = memberBtnExit;
    this.memberBtnPointBarcode = memberBtnPointBarcode;
    this.memberBtnPointCard = memberBtnPointCard;
    this.memberBtnRedeem = memberBtnRedeem;
    this.memberBtnSearch = memberBtnSearch;
    this.memberCancelLinearAudate = memberCancelLinearAudate;
    this.memberCancelLinearAunum = memberCancelLinearAunum;
    this.memberCancelLinearMoney = memberCancelLinearMoney;
    this.memberCanceltradeView = memberCanceltradeView;
    this.memberEdtAuno = memberEdtAuno;
    this.memberEdtCancelmoney = memberEdtCancelmoney;
    this.memberEdtMoney = memberEdtMoney;
    this.memberFirstLayout = memberFirstLayout;
    this.memberLinearMoney = memberLinearMoney;
    this.memberSearch = memberSearch;
    this.memberSearchView = memberSearchView;
    this.memberSecondLayout = memberSecondLayout;
    this.memberTradeView = memberTradeView;
    this.memberTradeView2 = memberTradeView2;
    this.memberTvwDate = memberTvwDate;
    this.memberTvwMoney = memberTvwMoney;
    this.memberTvwTotalmoney = memberTvwTotalmoney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot into its container.
   */
  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's LayoutParams; the inflater never attaches here, and a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so the same required-view check applies to each.
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: a null lookup breaks out with id still set to that lookup's id. For example,
    // if member_btn_redeem is missing, the lookups from member_btn_search onward never run and the
    // exception names member_btn_redeem. The return inside runs only when all twenty-six lookups
    // succeed.
    missingId: {
      id = R.id.example_keyboard1;
      // The generic result is cast to NumberPadFrag on assignment, so a view of another type with
      // this id throws ClassCastException here rather than returning null.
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

      id = R.id.member_btn_exit;
      ImageButton memberBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (memberBtnExit == null) {
        break missingId;
      }

      id = R.id.member_btn_point_barcode;
      Button memberBtnPointBarcode = ViewBindings.findChildViewById(rootView, id);
      if (memberBtnPointBarcode == null) {
        break missingId;
      }

      id = R.id.member_btn_point_card;
      Button memberBtnPointCard = ViewBindings.findChildViewById(rootView, id);
      if (memberBtnPointCard == null) {
        break missingId;
      }

      id = R.id.member_btn_redeem;
      Button memberBtnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (memberBtnRedeem == null) {
        break missingId;
      }

      id = R.id.member_btn_search;
      Button memberBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (memberBtnSearch == null) {
        break missingId;
      }

      id = R.id.member_cancel_linear_audate;
      LinearLayout memberCancelLinearAudate = ViewBindings.findChildViewById(rootView, id);
      if (memberCancelLinearAudate == null) {
        break missingId;
      }

      id = R.id.member_cancel_linear_aunum;
      LinearLayout memberCancelLinearAunum = ViewBindings.findChildViewById(rootView, id);
      if (memberCancelLinearAunum == null) {
        break missingId;
      }

      id = R.id.member_cancel_linear_money;
      LinearLayout memberCancelLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (memberCancelLinearMoney == null) {
        break missingId;
      }

      id = R.id.member_canceltrade_view;
      LinearLayout memberCanceltradeView = ViewBindings.findChildViewById(rootView, id);
      if (memberCanceltradeView == null) {
        break missingId;
      }

      id = R.id.member_edt_auno;
      TextView memberEdtAuno = ViewBindings.findChildViewById(rootView, id);
      if (memberEdtAuno == null) {
        break missingId;
      }

      id = R.id.member_edt_cancelmoney;
      TextView memberEdtCancelmoney = ViewBindings.findChildViewById(rootView, id);
      if (memberEdtCancelmoney == null) {
        break missingId;
      }

      id = R.id.member_edt_money;
      TextView memberEdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (memberEdtMoney == null) {
        break missingId;
      }

      id = R.id.member_first_layout;
      LinearLayout memberFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberFirstLayout == null) {
        break missingId;
      }

      id = R.id.member_linear_money;
      LinearLayout memberLinearMoney = ViewBindings.findChildViewById(rootView, id);
      if (memberLinearMoney == null) {
        break missingId;
      }

      // Looked up independently of member_btn_search; whichever of the two is absent is reported
      // by its own id.
      id = R.id.member_search;
      Button memberSearch = ViewBindings.findChildViewById(rootView, id);
      if (memberSearch == null) {
        break missingId;
      }

      id = R.id.member_search_view;
      LinearLayout memberSearchView = ViewBindings.findChildViewById(rootView, id);
      if (memberSearchView == null) {
        break missingId;
      }

      id = R.id.member_second_layout;
      LinearLayout memberSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberSecondLayout == null) {
        break missingId;
      }

      id = R.id.member_trade_view;
      LinearLayout memberTradeView = ViewBindings.findChildViewById(rootView, id);
      if (memberTradeView == null) {
        break missingId;
      }

      id = R.id.member_trade_view2;
      LinearLayout memberTradeView2 = ViewBindings.findChildViewById(rootView, id);
      if (memberTradeView2 == null) {
        break missingId;
      }

      id = R.id.member_tvw_date;
      TextView memberTvwDate = ViewBindings.findChildViewById(rootView, id);
      if (memberTvwDate == null) {
        break missingId;
      }

      id = R.id.member_tvw_money;
      TextView memberTvwMoney = ViewBindings.findChildViewById(rootView, id);
      if (memberTvwMoney == null) {
        break missingId;
      }

      id = R.id.member_tvw_totalmoney;
      TextView memberTvwTotalmoney = ViewBindings.findChildViewById(rootView, id);
      if (memberTvwTotalmoney == null) {
        break missingId;
      }

      // The cast requires fragment_membership's root element to be a FrameLayout; the argument
      // list must follow the constructor's parameter order exactly.
      return new FragmentMembershipBinding((FrameLayout) rootView, exampleKeyboard1,
          exampleKeyboard2, main2CancelCalLayout, main2PayCalLayout, memberBtnExit,
          memberBtnPointBarcode, memberBtnPointCard, memberBtnRedeem, memberBtnSearch,
          memberCancelLinearAudate, memberCancelLinearAunum, memberCancelLinearMoney,
          memberCanceltradeView, memberEdtAuno, memberEdtCancelmoney, memberEdtMoney,
          memberFirstLayout, memberLinearMoney, memberSearch, memberSearchView,
          memberSecondLayout, memberTradeView, memberTradeView2, memberTvwDate,
          memberTvwMoney, memberTvwTotalmoney);
    }
    // Reached only by a break, so id names the first view not found; getResourceName renders it as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
