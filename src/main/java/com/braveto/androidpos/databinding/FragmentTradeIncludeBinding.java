/*
 * Holds typed references to the views of the fragment_trade_include layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks up
 * nine child views by id in a fixed order and builds an instance only when all nine are found.
 * Every field is set once in the private constructor, so an instance never changes after bind
 * returns.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentTradeIncludeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to FrameLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final Button tradeBtnSearch;

  @NonNull
  public final Spinner tradeSpinnerDateType;

  @NonNull
  public final Spinner tradeSpinnerPayType;

  @NonNull
  public final TableLayout tradeTblLayout;

  @NonNull
  public final TextView tradeTvwEnddate;

  @NonNull
  public final TextView tradeTvwStartdate;

  /**
   * Only bind calls this, after each lookup has succeeded, so no argument is null.
   */
  private FragmentTradeIncludeBinding(@NonNull FrameLayout rootView, @NonNull TextView textView24,
      @NonNull TextView textView28, @NonNull TextView textView30, @NonNull Button tradeBtnSearch,
      @NonNull Spinner tradeSpinnerDateType, @NonNull Spinner tradeSpinnerPayType,
      @NonNull TableLayout tradeTblLayout, @NonNull TextView tradeTvwEnddate,
      @NonNull TextView tradeTvwStartdate) {
    this.rootView = rootView;
    this.textView24 = textView24;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.tradeBtnSearch = tradeBtnSearch;
    this.tradeSpinnerDateType = tradeSpinnerDateType;
    this.tradeSpinnerPayType = tradeSpinnerPayType;
    this.tradeTblLayout = tradeTblLayout;
    this.tradeTvwEnddate = tradeTvwEnddate;
    this.tradeTvwStartdate = tradeTvwStartdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * the caller must add it to one.
   */
  @NonNull
  public static FragmentTradeIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from it without attaching. A true attachToParent needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_trade_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first null ends the labeled block, so the exception names
   * only the first missing view even when several are missing.
   */
  @NonNull
  public static FragmentTradeIncludeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.trade_btn_search;
      Button tradeBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (tradeBtnSearch == null) {
        break missingId;
      }

      id = R.id.trade_spinner_date_type;
      Spinner tradeSpinnerDateType = ViewBindings.findChildViewById(rootView, id);
      if (tradeSpinnerDateType == null) {
        break missingId;
      }

      id = R.id.trade_spinner_pay_type;
      Spinner tradeSpinnerPayType = ViewBindings.findChildViewById(rootView, id);
      if (tradeSpinnerPayType == null) {
        break missingId;
      }

      id = R.id.trade_tbl_layout;
      TableLayout tradeTblLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeTblLayout == null) {
        break missingId;
      }

      id = R.id.trade_tvw_enddate;
      TextView tradeTvwEnddate = ViewBindings.findChildViewById(rootView, id);
      if (tradeTvwEnddate == null) {
        break missingId;
      }

      id = R.id.trade_tvw_startdate;
      TextView tradeTvwStartdate = ViewBindings.findChildViewById(rootView, id);
      if (tradeTvwStartdate == null) {
        break missingId;
      }

      return new FragmentTradeIncludeBinding((FrameLayout) rootView, textView24, textView28,
          textView30, tradeBtnSearch, tradeSpinnerDateType, tradeSpinnerPayType, tradeTblLayout,
          tradeTvwEnddate, tradeTvwStartdate);
    }
    // Reached only by a break, so id holds the view that was not found; for example, a failed
    // trade_btn_search lookup gives a message ending in id/trade_btn_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
