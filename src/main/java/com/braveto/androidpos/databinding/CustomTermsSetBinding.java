/*
 * Binds the custom_terms_set layout, giving typed access to a Button, a CheckBox and a TextView
 * under a LinearLayout root. Both inflate overloads funnel into bind, which checks each child by
 * id before constructing the holder. An absent child ends binding with a NullPointerException
 * naming its id, so a returned instance never holds a null field.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Has a private constructor and only final fields, so bind is the sole way to obtain an instance.
 */
public final class CustomTermsSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button termsBtnOk;

  /**
   * Kept as a CheckBox so callers can read and set its checked state directly.
   */
  @NonNull
  public final CheckBox termsChkAgree;

  @NonNull
  public final TextView termsText1;

  private CustomTermsSetBinding(@NonNull LinearLayout rootView, @NonNull Button termsBtnOk,
      @NonNull CheckBox termsChkAgree, @NonNull TextView termsText1) {
    this.rootView = rootView;
    this.termsBtnOk = termsBtnOk;
    this.termsChkAgree = termsChkAgree;
    this.termsText1 = termsText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is left unattached.
   */
  @NonNull
  public static CustomTermsSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView is called on it.
   */
  @NonNull
  public static CustomTermsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_terms_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTermsSetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The order is terms_btn_ok, terms_chk_agree, terms_text1. If the button is missing, the break
    // happens before the CheckBox lookup.
    missingId: {
      id = R.id.terms_btn_ok;
      Button termsBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (termsBtnOk == null) {
        break missingId;
      }

      id = R.id.terms_chk_agree;
      CheckBox termsChkAgree = ViewBindings.findChildViewById(rootView, id);
      if (termsChkAgree == null) {
        break missingId;
      }

      id = R.id.terms_text1;
      TextView termsText1 = ViewBindings.findChildViewById(rootView, id);
      if (termsText1 == null) {
        break missingId;
      }

      // The cast happens last, so a non-LinearLayout root surfaces as a ClassCastException only
      // after all three children are found.
      return new CustomTermsSetBinding((LinearLayout) rootView, termsBtnOk, termsChkAgree,
          termsText1);
    }
    // getResourceName yields the full name, for example "com.braveto.androidpos:id/terms_chk_agree".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
