/*
 * Binds the R.layout.activity_apptest tree, whose root is a CoordinatorLayout, to typed fields.
 * inflate creates the tree and hands its root to bind. bind resolves three children by ID and
 * reuses the root itself for the fourth field. A missing child stops binding with a
 * NullPointerException that names its ID.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.braveto.androidpos.R;

public final class ActivityApptestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView deviceConnectFloating;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final CoordinatorLayout layoutDrawer;

  private ActivityApptestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull TextView deviceConnectFloating, @NonNull FrameLayout frameLayout,
      @NonNull CoordinatorLayout layoutDrawer) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.deviceConnectFloating = deviceConnectFloating;
    this.frameLayout = frameLayout;
    this.layoutDrawer = layoutDrawer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApptestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApptestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_apptest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApptestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first missing view.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.device_connect_floating;
      TextView deviceConnectFloating = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectFloating == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Set by casting rootView instead of looking up a child, so no ID check covers it. getRoot()
      // and layoutDrawer return the same view, and a root of another type throws
      // ClassCastException.
      CoordinatorLayout layoutDrawer = (CoordinatorLayout) rootView;

      return new ActivityApptestBinding((CoordinatorLayout) rootView, bottomNavigationView,
          deviceConnectFloating, frameLayout, layoutDrawer);
    }
    // Example: if bottomNavigationView and device_connect_floating resolve but frame_layout does
    // not, id is R.id.frame_layout. getResourceName turns that ID into the entry name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
