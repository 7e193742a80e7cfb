/*
 * Wraps the activity_app_to_app layout, whose only bound view is its LinearLayout root, available
 * through both getRoot and initSetApptoapplayout. bind does no id lookups; it rejects null and
 * casts the given view.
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

public final class ActivityAppToAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, not a child: bind assigns rootView to it, so it is the same instance
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout initSetApptoapplayout;

  private ActivityAppToAppBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout initSetApptoapplayout) {
    this.rootView = rootView;
    this.initSetApptoapplayout = initSetApptoapplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppToAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppToAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_to_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppToAppBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and leave both fields null; this makes a null root
    // fail at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    LinearLayout initSetApptoapplayout = (LinearLayout) rootView;

    return new ActivityAppToAppBinding((LinearLayout) rootView, initSetApptoapplayout);
  }
}
