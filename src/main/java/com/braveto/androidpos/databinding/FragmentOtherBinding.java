/*
 * Binds the fragment_other layout, whose named children are all ImageButtons. inflate creates the
 * tree, bind finds otherBtnExit and the five otherpay buttons in order, and the private
 * constructor stores them with the FrameLayout root. A missing ID aborts with a
 * NullPointerException naming it, so any instance has every button present.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentOtherBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton otherBtnExit;

  @NonNull
  public final ImageButton otherpayBtnCashcancel;

  @NonNull
  public final ImageButton otherpayBtnCashic;

  @NonNull
  public final ImageButton otherpayBtnCreditcancel;

  @NonNull
  public final ImageButton otherpayBtnMember;

  @NonNull
  public final ImageButton otherpayBtnPoint;

  /**
   * Only bind calls this, after confirming that none of the six buttons is null.
   */
  private FragmentOtherBinding(@NonNull FrameLayout rootView, @NonNull ImageButton otherBtnExit,
      @NonNull ImageButton otherpayBtnCashcancel, @NonNull ImageButton otherpayBtnCashic,
      @NonNull ImageButton otherpayBtnCreditcancel, @NonNull ImageButton otherpayBtnMember,
      @NonNull ImageButton otherpayBtnPoint) {
    this.rootView = rootView;
    this.otherBtnExit = otherBtnExit;
    this.otherpayBtnCashcancel = otherpayBtnCashcancel;
    this.otherpayBtnCashic = otherpayBtnCashic;
    this.otherpayBtnCreditcancel = otherpayBtnCreditcancel;
    this.otherpayBtnMember = otherpayBtnMember;
    this.otherpayBtnPoint = otherpayBtnPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent shape the root's layout params without adding
    // it; addView below attaches it only on request, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted ID, which after a break is the one that was not found.
    int id;
    // For example, if otherpay_btn_cashic is missing, otherBtnExit and otherpayBtnCashcancel are
    // found, id stays R.id.otherpay_btn_cashic, and the last three buttons are not looked up.
    missingId: {
      id = R.id.other_btn_exit;
      ImageButton otherBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (otherBtnExit == null) {
        break missingId;
      }

      id = R.id.otherpay_btn_cashcancel;
      ImageButton otherpayBtnCashcancel = ViewBindings.findChildViewById(rootView, id);
      if (otherpayBtnCashcancel == null) {
        break missingId;
      }

      id = R.id.otherpay_btn_cashic;
      ImageButton otherpayBtnCashic = ViewBindings.findChildViewById(rootView, id);
      if (otherpayBtnCashic == null) {
        break missingId;
      }

      id = R.id.otherpay_btn_creditcancel;
      ImageButton otherpayBtnCreditcancel = ViewBindings.findChildViewById(rootView, id);
      if (otherpayBtnCreditcancel == null) {
        break missingId;
      }

      id = R.id.otherpay_btn_member;
      ImageButton otherpayBtnMember = ViewBindings.findChildViewById(rootView, id);
      if (otherpayBtnMember == null) {
        break missingId;
      }

      id = R.id.otherpay_btn_point;
      ImageButton otherpayBtnPoint = ViewBindings.findChildViewById(rootView, id);
      if (otherpayBtnPoint == null) {
        break missingId;
      }

      // All six lookups succeeded at this point; casting rootView throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentOtherBinding((FrameLayout) rootView, otherBtnExit, otherpayBtnCashcancel,
          otherpayBtnCashic, otherpayBtnCreditcancel, otherpayBtnMember, otherpayBtnPoint);
    }
    // Converts the failed ID into its resource name, so the message points at the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
