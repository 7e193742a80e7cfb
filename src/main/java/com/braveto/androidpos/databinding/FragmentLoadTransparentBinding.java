/*
 * Holds only the root FrameLayout of the fragment_load_transparent layout, since no child views
 * are bound. Both inflate overloads end in bind, which validates and casts the root.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braveto.androidpos.R;

public final class FragmentLoadTransparentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLoadTransparentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_load_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadTransparentBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because nothing else here dereferences rootView, and the
    // FrameLayout cast below accepts null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentLoadTransparentBinding((FrameLayout) rootView);
  }
}
