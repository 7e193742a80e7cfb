/*
 * Binds the activity_point_loading layout to final typed fields, so callers reach its buttons,
 * texts and containers without repeated id lookups. Callers either inflate the layout, which hands
 * the new root to bind, or pass an existing root straight to bind. bind resolves each required
 * child by id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. When every child is found, all of them go to the private constructor. The root
 * must be a RelativeLayout, and it also fills the pointLoadingLayout field.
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
 * Holds one reference per required view. Instances come only from bind, because the constructor is
 * private.
 */
public final class ActivityPointLoadingBinding implements ViewBinding {
  /**
   * The view returned by getRoot. When built by bind, it is the same object as pointLoadingLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBtn;

  @NonNull
  public final View bottomBtnLine;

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
  public final RelativeLayout pointLoadingLayout;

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
   * Stores the views as given and runs no checks, so bind is the only place where a missing view
   * is caught.
   */
  private ActivityPointLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBtn, @NonNull View bottomBtnLine,
      @NonNull Button loadCreditBtnCancel, @NonNull ImageView loadCreditImage,
      @NonNull TextView loadCreditMessage, @NonNull TextView loadCreditTimer,
      @NonNull TextView loadCreditTotal, @NonNull RelativeLayout pointLoadingLayout,
      @NonNull LinearLayout topImage, @NonNull LinearLayout topMessage,
      @NonNull LinearLayout topTitle, @NonNull View topTitleLine,
      @NonNull LinearLayout topTotalMoney) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomBtnLine = bottomBtnLine;
    this.loadCreditBtnCancel = loadCreditBtnCancel;
    this.loadCreditImage = loadCreditImage;
    this.loadCreditMessage = loadCreditMessage;
    this.loadCreditTimer = loadCreditTimer;
    this.loadCreditTotal = loadCreditTotal;
    this.pointLoadingLayout = pointLoadingLayout;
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
  public static ActivityPointLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching the view. Attaching is done just below, so bind always receives the bare root.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_point_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labeled block. Any break jumps to the lines after it, with id still holding the view that
    // was not found. For example, if bottom_btn is found but bottom_btn_line is not, id ends as
    // R.id.bottom_btn_line and that name is reported.
    missingId: {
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

      // The root is itself this view, so it is cast rather than looked up. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout pointLoadingLayout = (RelativeLayout) rootView;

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

      // Reached only when all twelve lookups succeeded. The root is cast again to fill the
      // rootView field.
      return new ActivityPointLoadingBinding((RelativeLayout) rootView, bottomBtn, bottomBtnLine,
          loadCreditBtnCancel, loadCreditImage, loadCreditMessage, loadCreditTimer, loadCreditTotal,
          pointLoadingLayout, topImage, topMessage, topTitle, topTitleLine, topTotalMoney);
    }
    // Turns the numeric id into its resource name for the message. The exception ends bind, so no
    // partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
