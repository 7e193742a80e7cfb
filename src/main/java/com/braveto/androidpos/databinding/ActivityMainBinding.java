/*
 * Binds the activity_main layout, whose only bound view is its LinearLayout root. That root is
 * exposed both through getRoot and as initSetLinearlayout. inflate builds the layout, and bind
 * wraps the root without searching for any children.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braveto.androidpos.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout initSetLinearlayout;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout initSetLinearlayout) {
    this.rootView = rootView;
    this.initSetLinearlayout = initSetLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no child lookup runs here to reject a null root, and
    // casting null would succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout; the same object is then stored
    // in both fields.
    LinearLayout initSetLinearlayout = (LinearLayout) rootView;

    return new ActivityMainBinding((LinearLayout) rootView, initSetLinearlayout);
  }
}
