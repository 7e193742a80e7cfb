/*
 * Binds the R.layout.activity_cash_loading tree, rooted at a RelativeLayout, to seventeen public
 * view fields. inflate creates the tree and passes the root to bind. bind resolves sixteen of
 * those fields by ID in field order and takes the seventeenth, cashLoadingLayout, from the root
 * itself. If any lookup finds nothing, binding stops with a NullPointerException naming the
 * missing ID, and no instance is built. A successful bind hands all views to the private
 * constructor in one positional call.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ActivityCashLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so bind only checks that a view with this ID exists, not which class
   * it is.
   */
  @NonNull
  public final View bottomBtnLine;

  /**
   * Same object as rootView. bind assigns it by casting the root, with no ID lookup.
   */
  @NonNull
  public final RelativeLayout cashLoadingLayout;

  @NonNull
  public final Button loadCashBtnCancel;

  @NonNull
  public final Button loadCashBtnCancelExit;

  @NonNull
  public final Button loadCashBtnOk;

  /**
   * bind assigns the found view to an EditText variable, so a view of another class under this ID
   * throws ClassCastException rather than the missing-view NullPointerException. The same holds
   * for every field typed narrower than View.
   */
  @NonNull
  public final EditText loadCashEdtNumber;

  @NonNull
  public final ImageView loadCashImage;

  @NonNull
  public final LinearLayout loadCashLinearCancelExit;

  @NonNull
  public final LinearLayout loadCashLinearInputnum;

  @NonNull
  public final TextView loadCashMessage;

  @NonNull
  public final TextView loadCashTimer;

  @NonNull
  public final TextView loadCashTotal;

  @NonNull
  public final LinearLayout topImage;

  @NonNull
  public final LinearLayout topMessage;

  @NonNull
  public final LinearLayout topTitle;

  @NonNull
  public final View topTitleLine;

  @NonNull
  public final LinearLayout topTotalMoney;

  /**
   * Takes eighteen views in field order, and bind passes them by position. Six parameters share
   * the LinearLayout type, so swapping two of them here or in bind's call would still compile but
   * bind the wrong views.
   */
  private ActivityCashLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBtnLine, @NonNull RelativeLayout cashLoadingLayout,
      @NonNull Button loadCashBtnCancel, @NonNull Button loadCashBtnCancelExit,
      @NonNull Button loadCashBtnOk, @NonNull EditText loadCashEdtNumber,
      @NonNull ImageView loadCashImage, @NonNull LinearLayout loadCashLinearCancelExit,
      @NonNull LinearLayout loadCashLinearInputnum, @NonNull TextView loadCashMessage,
      @NonNull TextView loadCashTimer, @NonNull TextView loadCashTotal,
      @NonNull LinearLayout topImage, @NonNull LinearLayout topMessage,
      @NonNull LinearLayout topTitle, @NonNull View topTitleLine,
      @NonNull LinearLayout topTotalMoney) {
    this.rootView = rootView;
    this.bottomBtnLine = bottomBtnLine;
    this.cashLoadingLayout = cashLoadingLayout;
    this.loadCashBtnCancel = loadCashBtnCancel;
    this.loadCashBtnCancelExit = loadCashBtnCancelExit;
    this.loadCashBtnOk = loadCashBtnOk;
    this.loadCashEdtNumber = loadCashEdtNumber;
    this.loadCashImage = loadCashImage;
    this.loadCashLinearCancelExit = loadCashLinearCancelExit;
    this.loadCashLinearInputnum = loadCashLinearInputnum;
    this.loadCashMessage = loadCashMessage;
    this.loadCashTimer = loadCashTimer;
    this.loadCashTotal = loadCashTotal;
    this.topImage = topImage;
    this.topMessage = topMessage;
    this.topTitle = topTitle;
    this.topTitleLine = topTitleLine;
    this.topTotalMoney = topTotalMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens below.
    View root = inflater.inflate(R.layout.activity_cash_loading, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks here to the error path, with id naming the view not
    // found. Later lookups never run.
    missingId: {
      id = R.id.bottom_btn_line;
      View bottomBtnLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLine == null) {
        break missingId;
      }

      // No ID is set before this cast, but it cannot take the break path. A root that is not a
      // RelativeLayout throws ClassCastException instead.
      RelativeLayout cashLoadingLayout = (RelativeLayout) rootView;

      id = R.id.load_cash_btn_cancel;
      Button loadCashBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (loadCashBtnCancel == null) {
        break missingId;
      }

      id = R.id.load_cash_btn_cancel_exit;
      Button loadCashBtnCancelExit = ViewBindings.findChildViewById(rootView, id);
      if (loadCashBtnCancelExit == null) {
        break missingId;
      }

      id = R.id.load_cash_btn_ok;
      Button loadCashBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (loadCashBtnOk == null) {
        break missingId;
      }

      id = R.id.load_cash_edt_number;
      EditText loadCashEdtNumber = ViewBindings.findChildViewById(rootView, id);
      if (loadCashEdtNumber == null) {
        break missingId;
      }

      id = R.id.load_cash_image;
      ImageView loadCashImage = ViewBindings.findChildViewById(rootView, id);
      if (loadCashImage == null) {
        break missingId;
      }

      id = R.id.load_cash_linear_cancel_exit;
      LinearLayout loadCashLinearCancelExit = ViewBindings.findChildViewById(rootView, id);
      if (loadCashLinearCancelExit == null) {
        break missingId;
      }

      id = R.id.load_cash_linear_inputnum;
      LinearLayout loadCashLinearInputnum = ViewBindings.findChildViewById(rootView, id);
      if (loadCashLinearInputnum == null) {
        break missingId;
      }

      id = R.id.load_cash_message;
      TextView loadCashMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadCashMessage == null) {
        break missingId;
      }

      id = R.id.load_cash_timer;
      TextView loadCashTimer = ViewBindings.findChildViewById(rootView, id);
      if (loadCashTimer == null) {
        break missingId;
      }

      id = R.id.load_cash_total;
      TextView loadCashTotal = ViewBindings.findChildViewById(rootView, id);
      if (loadCashTotal == null) {
        break missingId;
      }

      id = R.id.top_image;
      LinearLayout topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_message;
      LinearLayout topMessage = ViewBindings.findChildViewById(rootView, id);
      if (topMessage == null) {
        break missingId;
      }

      id = R.id.top_title;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.top_title_line;
      View topTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (topTitleLine == null) {
        break missingId;
      }

      id = R.id.top_total_money;
      LinearLayout topTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (topTotalMoney == null) {
        break missingId;
      }

      // rootView and cashLoadingLayout receive the same RelativeLayout, so getRoot() and
      // cashLoadingLayout always refer to one view.
      return new ActivityCashLoadingBinding((RelativeLayout) rootView, bottomBtnLine,
          cashLoadingLayout, loadCashBtnCancel, loadCashBtnCancelExit, loadCashBtnOk,
          loadCashEdtNumber, loadCashImage, loadCashLinearCancelExit, loadCashLinearInputnum,
          loadCashMessage, loadCashTimer, loadCashTotal, topImage, topMessage, topTitle,
          topTitleLine, topTotalMoney);
    }
    // Example: if top_title is missing, the lookups up to top_message succeed and id becomes
    // R.id.top_title before the break. top_title_line and top_total_money are never searched, and
    // the message names top_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
