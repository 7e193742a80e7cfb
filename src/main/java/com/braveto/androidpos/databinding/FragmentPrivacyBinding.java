/*
 * Gives typed access to the fragment_privacy layout, whose only required child is the button under
 * privacy_btn_ok. inflate builds the tree and passes its root to bind, which either returns the
 * binding or throws naming the missing id.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button privacyBtnOk;

  private FragmentPrivacyBinding(@NonNull FrameLayout rootView, @NonNull Button privacyBtnOk) {
    this.rootView = rootView;
    this.privacyBtnOk = privacyBtnOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; the inflater is told not to attach so it returns
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.privacy_btn_ok;
      Button privacyBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtnOk == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new FragmentPrivacyBinding((FrameLayout) rootView, privacyBtnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
