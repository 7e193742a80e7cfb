/*
 * Binds the views of the activity_credit_loading layout to typed final fields, so callers can
 * reach them without repeated lookups. A caller either gives a LayoutInflater to inflate, which
 * builds the layout and passes its root to bind, or passes an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order. It builds the binding only when
 * every child is found; otherwise it throws, naming the first id that is absent. The root must be
 * a RelativeLayout, and creditLoadingLayout holds that same root object rather than a separate
 * child.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Instances never change after creation: every field is final and set once by the private
 * constructor, which only bind calls.
 */
public final class ActivityCreditLoadingBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it refers to the same view as creditLoadingLayout, since bind passes
   * the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBtn;

  @NonNull
  public final View bottomBtnLine;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot return the same view.
   */
  @NonNull
  public final RelativeLayout creditLoadingLayout;

  @NonNull
  public final Button loadCreditBtnCancel;

  @NonNull
  public final ImageView loadCreditImage;

  @NonNull
  public final TextView loadCreditMessage;

  @NonNull
  public final TextView loadCreditTimer;

  @NonNull
  public final TextView loadCreditTotal;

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
   * Private, so bind is the only path that creates a binding, and every argument has been checked
   * for presence before it gets here.
   */
  private ActivityCreditLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBtn, @NonNull View bottomBtnLine,
      @NonNull RelativeLayout creditLoadingLayout, @NonNull Button loadCreditBtnCancel,
      @NonNull ImageView loadCreditImage, @NonNull TextView loadCreditMessage,
      @NonNull TextView loadCreditTimer, @NonNull TextView loadCreditTotal,
      @NonNull LinearLayout topImage, @NonNull LinearLayout topMessage,
      @NonNull LinearLayout topTitle, @NonNull View topTitleLine,
      @NonNull LinearLayout topTotalMoney) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomBtnLine = bottomBtnLine;
    this.creditLoadingLayout = creditLoadingLayout;
    this.loadCreditBtnCancel = loadCreditBtnCancel;
    this.loadCreditImage = loadCreditImage;
    this.loadCreditMessage = loadCreditMessage;
    this.loadCreditTimer = loadCreditTimer;
    this.loadCreditTotal = loadCreditTotal;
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

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until
   * something adds it to one.
   */
  @NonNull
  public static ActivityCreditLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCreditLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent. The
    // parent is still used to build fitting layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_credit_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds the required ids, including one inflated elsewhere; a
   * root that is not a RelativeLayout makes the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityCreditLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a lookup returns null and the block is left,
      // id still holds the failing id. For example, with bottom_btn present but bottom_btn_line
      // absent, the error names bottom_btn_line.
      id = R.id.bottom_btn;
      LinearLayout bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.bottom_btn_line;
      View bottomBtnLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLine == null) {
        break missingId;
      }

      // The root is cast instead of searched, because findChildViewById looks only among the
      // root's descendants and never matches the root itself.
      RelativeLayout creditLoadingLayout = (RelativeLayout) rootView;

      id = R.id.load_credit_btn_cancel;
      Button loadCreditBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditBtnCancel == null) {
        break missingId;
      }

      id = R.id.load_credit_image;
      ImageView loadCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditImage == null) {
        break missingId;
      }

      id = R.id.load_credit_message;
      TextView loadCreditMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditMessage == null) {
        break missingId;
      }

      id = R.id.load_credit_timer;
      TextView loadCreditTimer = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditTimer == null) {
        break missingId;
      }

      id = R.id.load_credit_total;
      TextView loadCreditTotal = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditTotal == null) {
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

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as creditLoadingLayout.
      return new ActivityCreditLoadingBinding((RelativeLayout) rootView, bottomBtn, bottomBtnLine,
          creditLoadingLayout, loadCreditBtnCancel, loadCreditImage, loadCreditMessage,
          loadCreditTimer, loadCreditTotal, topImage, topMessage, topTitle, topTitleLine,
          topTotalMoney);
    }
    // Reached only through a break; turns the numeric id that failed into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
