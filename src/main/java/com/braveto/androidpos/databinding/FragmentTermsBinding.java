/*
 * Binds the three views of the fragment_terms layout, a button, a checkbox and a text view, to
 * final fields. Both inflate methods end in bind, which looks up each id under the root and
 * throws, naming the first one it cannot find.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button termsBtnOk;

  @NonNull
  public final CheckBox termsChkAgree;

  @NonNull
  public final TextView termsText1;

  /**
   * Private, so instances come only from bind, which guarantees all three fields are non-null.
   */
  private FragmentTermsBinding(@NonNull FrameLayout rootView, @NonNull Button termsBtnOk,
      @NonNull CheckBox termsChkAgree, @NonNull TextView termsText1) {
    this.rootView = rootView;
    this.termsBtnOk = termsBtnOk;
    this.termsChkAgree = termsChkAgree;
    this.termsText1 = termsText1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated view itself; attaching, when requested, is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaves the block at the first null so id still names that view; when all three are found,
    // the method returns inside the block.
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

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentTermsBinding((FrameLayout) rootView, termsBtnOk, termsChkAgree, termsText1);
    }
    // Produces a name such as com.braveto.androidpos:id/terms_chk_agree for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
