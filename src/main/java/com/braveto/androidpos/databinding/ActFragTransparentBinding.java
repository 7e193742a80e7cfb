/*
 * Gives typed access to the root ConstraintLayout of the act_frag_transparent layout and to
 * nothing else. Callers either inflate the layout here or bind a view that is already inflated.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braveto.androidpos.R;

public final class ActFragTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActFragTransparentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFragTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the view is created on its own, so its layout
    // params do not come from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFragTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_frag_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFragTransparentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast fail with ClassCastException.
    return new ActFragTransparentBinding((ConstraintLayout) rootView);
  }
}
