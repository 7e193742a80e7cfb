/*
 * Binds the activity_sign_pad layout to final typed fields. The layout is a LinearLayout root that
 * holds two buttons, timer and total texts, and the app's SignPad view. inflate builds the view
 * tree and passes its root to bind, which looks up each of the ten required children by id in a
 * fixed order. The first child that cannot be found stops the lookups and raises a
 * NullPointerException naming that id. Only a complete set reaches the private constructor.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;
import com.braveto.androidpos.SignPad;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and stays
 * fixed for the life of the binding.
 */
public final class ActivitySignPadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignPadCancel;

  @NonNull
  public final Button btnSignPadOk;

  @NonNull
  public final LinearLayout linearSignpad;

  @NonNull
  public final LinearLayout linearSignpadBottomTotal;

  @NonNull
  public final LinearLayout linearSignpadTopBackground;

  @NonNull
  public final TextView loadSignTimer;

  /**
   * Typed as the app's SignPad class, so the view at sign_signpad must be that class or a
   * subclass. Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SignPad signSignpad;

  @NonNull
  public final LinearLayout signView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txwSignPadTotal;

  /**
   * Copies the resolved views into the fields without checking them. bind has already ensured that
   * none is null.
   */
  private ActivitySignPadBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignPadCancel,
      @NonNull Button btnSignPadOk, @NonNull LinearLayout linearSignpad,
      @NonNull LinearLayout linearSignpadBottomTotal,
      @NonNull LinearLayout linearSignpadTopBackground, @NonNull TextView loadSignTimer,
      @NonNull SignPad signSignpad, @NonNull LinearLayout signView, @NonNull TextView textView,
      @NonNull TextView txwSignPadTotal) {
    this.rootView = rootView;
    this.btnSignPadCancel = btnSignPadCancel;
    this.btnSignPadOk = btnSignPadOk;
    this.linearSignpad = linearSignpad;
    this.linearSignpadBottomTotal = linearSignpadBottomTotal;
    this.linearSignpadTopBackground = linearSignpadTopBackground;
    this.loadSignTimer = loadSignTimer;
    this.signSignpad = signSignpad;
    this.signView = signView;
    this.textView = textView;
    this.txwSignPadTotal = txwSignPadTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, then adds the root only if attachToParent is
    // true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_sign_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignPadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id set to the lookup that failed. For example, a
    // missing load_sign_timer leaves id as R.id.load_sign_timer, and earlier successful lookups
    // are discarded.
    missingId: {
      id = R.id.btn_signPad_cancel;
      Button btnSignPadCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSignPadCancel == null) {
        break missingId;
      }

      id = R.id.btn_signPad_ok;
      Button btnSignPadOk = ViewBindings.findChildViewById(rootView, id);
      if (btnSignPadOk == null) {
        break missingId;
      }

      id = R.id.linear_signpad;
      LinearLayout linearSignpad = ViewBindings.findChildViewById(rootView, id);
      if (linearSignpad == null) {
        break missingId;
      }

      id = R.id.linear_signpad_bottom_total;
      LinearLayout linearSignpadBottomTotal = ViewBindings.findChildViewById(rootView, id);
      if (linearSignpadBottomTotal == null) {
        break missingId;
      }

      id = R.id.linear_signpad_top_background;
      LinearLayout linearSignpadTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (linearSignpadTopBackground == null) {
        break missingId;
      }

      id = R.id.load_sign_timer;
      TextView loadSignTimer = ViewBindings.findChildViewById(rootView, id);
      if (loadSignTimer == null) {
        break missingId;
      }

      id = R.id.sign_signpad;
      // The lookup is generic, so the result is cast to SignPad on assignment.
      SignPad signSignpad = ViewBindings.findChildViewById(rootView, id);
      if (signSignpad == null) {
        break missingId;
      }

      id = R.id.sign_view;
      LinearLayout signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txw_signPad_total;
      TextView txwSignPadTotal = ViewBindings.findChildViewById(rootView, id);
      if (txwSignPadTotal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type throws a ClassCastException here,
      // after all ten children were found.
      return new ActivitySignPadBinding((LinearLayout) rootView, btnSignPadCancel, btnSignPadOk,
          linearSignpad, linearSignpadBottomTotal, linearSignpadTopBackground, loadSignTimer,
          signSignpad, signView, textView, txwSignPadTotal);
    }
    // Resolves the failed id to its resource name, so the message names the view instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
