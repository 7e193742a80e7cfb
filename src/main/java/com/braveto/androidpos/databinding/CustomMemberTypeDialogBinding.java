/*
 * Gives typed access to the custom_member_type_dialog layout: a LinearLayout root, the TextViews
 * TextView2 and textMessage, and the three Buttons btnCode0, btnCode1 and btnCode2. Both inflate
 * overloads end in bind, which finds each child and builds the holder only when none is missing.
 * The fields are final and set once in the private constructor, so a binding keeps the same views
 * for its whole life.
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

public final class CustomMemberTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final Button btnCode0;

  @NonNull
  public final Button btnCode1;

  @NonNull
  public final Button btnCode2;

  @NonNull
  public final TextView textMessage;

  private CustomMemberTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextView2, @NonNull Button btnCode0, @NonNull Button btnCode1,
      @NonNull Button btnCode2, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.TextView2 = TextView2;
    this.btnCode0 = btnCode0;
    this.btnCode1 = btnCode1;
    this.btnCode2 = btnCode2;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMemberTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMemberTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params, with attachToRoot false; attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.custom_member_type_dialog, parent, false);
    // parent must be non-null when attachToParent is true. Because addView runs before bind, a
    // throwing bind still leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMemberTypeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup breaks out of this block with id holding that child's ID, which skips
    // construction.
    missingId: {
      id = R.id.TextView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      // The buttons are checked in the order 0, 1, 2. For example, if btn_code_1 and btn_code_2
      // are both absent, the message names btn_code_1.
      id = R.id.btn_code_0;
      Button btnCode0 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode0 == null) {
        break missingId;
      }

      id = R.id.btn_code_1;
      Button btnCode1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode1 == null) {
        break missingId;
      }

      id = R.id.btn_code_2;
      Button btnCode2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode2 == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomMemberTypeDialogBinding((LinearLayout) rootView, TextView2, btnCode0,
          btnCode1, btnCode2, textMessage);
    }
    // Only reached after a break; the id becomes a resource name, so the exception points at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
