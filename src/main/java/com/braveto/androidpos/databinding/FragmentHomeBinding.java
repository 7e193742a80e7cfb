/*
 * Inflates or wraps R.layout.fragment_home and holds typed references to six ImageButtons under a
 * FrameLayout root. It follows the same flow as the environment binding: inflate hands the new
 * tree to bind, and bind either returns a full binding or throws naming the first missing id.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each main2Btn... field is an ImageButton, so callers can attach click listeners directly. None
   * of them is null once bind returns.
   */
  @NonNull
  public final ImageButton main2BtnCash;

  @NonNull
  public final ImageButton main2BtnCredit;

  @NonNull
  public final ImageButton main2BtnEasy;

  @NonNull
  public final ImageButton main2BtnEtcpay;

  @NonNull
  public final ImageButton main2BtnSalesinfo;

  @NonNull
  public final ImageButton main2BtnTradelist;

  /**
   * Private; only bind creates instances, after checking all six buttons, so the field annotations
   * hold.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageButton main2BtnCash,
      @NonNull ImageButton main2BtnCredit, @NonNull ImageButton main2BtnEasy,
      @NonNull ImageButton main2BtnEtcpay, @NonNull ImageButton main2BtnSalesinfo,
      @NonNull ImageButton main2BtnTradelist) {
    this.rootView = rootView;
    this.main2BtnCash = main2BtnCash;
    this.main2BtnCredit = main2BtnCredit;
    this.main2BtnEasy = main2BtnEasy;
    this.main2BtnEtcpay = main2BtnEtcpay;
    this.main2BtnSalesinfo = main2BtnSalesinfo;
    this.main2BtnTradelist = main2BtnTradelist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root is what goes on to bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.main2_btn_cash;
      ImageButton main2BtnCash = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnCash == null) {
        break missingId;
      }

      id = R.id.main2_btn_credit;
      ImageButton main2BtnCredit = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnCredit == null) {
        break missingId;
      }

      id = R.id.main2_btn_easy;
      ImageButton main2BtnEasy = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnEasy == null) {
        break missingId;
      }

      id = R.id.main2_btn_etcpay;
      ImageButton main2BtnEtcpay = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnEtcpay == null) {
        break missingId;
      }

      id = R.id.main2_btn_salesinfo;
      ImageButton main2BtnSalesinfo = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnSalesinfo == null) {
        break missingId;
      }

      id = R.id.main2_btn_tradelist;
      ImageButton main2BtnTradelist = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnTradelist == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, main2BtnCash, main2BtnCredit,
          main2BtnEasy, main2BtnEtcpay, main2BtnSalesinfo, main2BtnTradelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Stops with the resource name of the missing id, so a caller never gets a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
