/*
 * Binds the activity_easy_loading layout, with a cancel button, message, timer and total texts and
 * their surrounding containers, to typed final fields. inflate builds the layout and passes the
 * root to bind. bind checks each required child in a fixed order and builds the binding only when
 * all are present. A missing child stops it with an exception naming that child's id.
 * easyLoadingLayout is the RelativeLayout root itself, not a separate child.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Fields are final and set once through the private constructor, which only bind reaches.
 */
public final class ActivityEasyLoadingBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as easyLoadingLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBtn;

  @NonNull
  public final View bottomBtnLine;

  /**
   * Obtained by casting the root rather than by id lookup, so it always equals getRoot.
   */
  @NonNull
  public final RelativeLayout easyLoadingLayout;

  @NonNull
  public final Button loadEasyBtnCancel;

  @NonNull
  public final TextView loadEasyMessage;

  @NonNull
  public final TextView loadEasyTimer;

  @NonNull
  public final TextView loadEasyTotal;

  @NonNull
  public final LinearLayout topMessage;

  @NonNull
  public final LinearLayout topTitle;

  @NonNull
  public final View topTitleLine;

  @NonNull
  public final LinearLayout topTotalMoney;

  /**
   * Private, so a binding exists only after bind has confirmed all eleven views.
   */
  private ActivityEasyLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBtn, @NonNull View bottomBtnLine,
      @NonNull RelativeLayout easyLoadingLayout, @NonNull Button loadEasyBtnCancel,
      @NonNull TextView loadEasyMessage, @NonNull TextView loadEasyTimer,
      @NonNull TextView loadEasyTotal, @NonNull LinearLayout topMessage,
      @NonNull LinearLayout topTitle, @NonNull View topTitleLine,
      @NonNull LinearLayout topTotalMoney) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomBtnLine = bottomBtnLine;
    this.easyLoadingLayout = easyLoadingLayout;
    this.loadEasyBtnCancel = loadEasyBtnCancel;
    this.loadEasyMessage = loadEasyMessage;
    this.loadEasyTimer = loadEasyTimer;
    this.loadEasyTotal = loadEasyTotal;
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
   * Shortcut for inflating with no parent and no attaching; the root then carries no
   * container-specific layout parameters.
   */
  @NonNull
  public static ActivityEasyLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityEasyLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose, so the returned view is the layout root that bind expects,
    // while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_easy_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the given root is not a RelativeLayout, and NullPointerException
   * naming the id if a required child is missing.
   */
  @NonNull
  public static ActivityEasyLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it identifies the child that
      // failed; for example, a layout lacking load_easy_timer is reported as load_easy_timer even
      // though later ids are never checked.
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

      // Cast instead of looked up, because findChildViewById searches only the root's descendants.
      RelativeLayout easyLoadingLayout = (RelativeLayout) rootView;

      id = R.id.load_easy_btn_cancel;
      Button loadEasyBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (loadEasyBtnCancel == null) {
        break missingId;
      }

      id = R.id.load_easy_message;
      TextView loadEasyMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadEasyMessage == null) {
        break missingId;
      }

      id = R.id.load_easy_timer;
      TextView loadEasyTimer = ViewBindings.findChildViewById(rootView, id);
      if (loadEasyTimer == null) {
        break missingId;
      }

      id = R.id.load_easy_total;
      TextView loadEasyTotal = ViewBindings.findChildViewById(rootView, id);
      if (loadEasyTotal == null) {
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

      // Only reached when all ten lookups found a view; the root fills both rootView and
      // easyLoadingLayout.
      return new ActivityEasyLoadingBinding((RelativeLayout) rootView, bottomBtn, bottomBtnLine,
          easyLoadingLayout, loadEasyBtnCancel, loadEasyMessage, loadEasyTimer, loadEasyTotal,
          topMessage, topTitle, topTitleLine, topTotalMoney);
    }
    // Converts the failing numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
