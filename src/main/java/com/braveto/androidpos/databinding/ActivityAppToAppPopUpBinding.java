/*
 * Binds the R.layout.activity_app_to_app_pop_up view tree to typed fields. inflate builds the tree
 * and passes its root to bind. bind looks up six children by ID and gives them to the private
 * constructor. A caller that inflated the layout some other way can call bind directly. Every
 * field is final, so an instance keeps pointing at the same views for its whole life.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ActivityAppToAppPopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button atoaBtnTest1;

  @NonNull
  public final Button atoaBtnTest2;

  @NonNull
  public final LinearLayout atoaLinearLayout;

  @NonNull
  public final ProgressBar atoaProgressBar;

  @NonNull
  public final TextView atoaTxtTest;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so instances come only from bind, which has already rejected any null view before
   * this runs.
   */
  private ActivityAppToAppPopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button atoaBtnTest1, @NonNull Button atoaBtnTest2,
      @NonNull LinearLayout atoaLinearLayout, @NonNull ProgressBar atoaProgressBar,
      @NonNull TextView atoaTxtTest, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.atoaBtnTest1 = atoaBtnTest1;
    this.atoaBtnTest2 = atoaBtnTest2;
    this.atoaLinearLayout = atoaLinearLayout;
    this.atoaProgressBar = atoaProgressBar;
    this.atoaTxtTest = atoaTxtTest;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppToAppPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppToAppPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // parameters, and the manual attach below keeps the inflated root, not the parent, as the view
    // passed to bind.
    View root = inflater.inflate(R.layout.activity_app_to_app_pop_up, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppToAppPopUpBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and falls to the error path, with id
    // still holding the ID of the view that was not found.
    missingId: {
      id = R.id.atoa_btn_test1;
      Button atoaBtnTest1 = ViewBindings.findChildViewById(rootView, id);
      if (atoaBtnTest1 == null) {
        break missingId;
      }

      id = R.id.atoa_btn_test2;
      Button atoaBtnTest2 = ViewBindings.findChildViewById(rootView, id);
      if (atoaBtnTest2 == null) {
        break missingId;
      }

      id = R.id.atoa_linearLayout;
      LinearLayout atoaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (atoaLinearLayout == null) {
        break missingId;
      }

      id = R.id.atoa_progressBar;
      ProgressBar atoaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (atoaProgressBar == null) {
        break missingId;
      }

      id = R.id.atoa_txt_test;
      TextView atoaTxtTest = ViewBindings.findChildViewById(rootView, id);
      if (atoaTxtTest == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Only children were checked above, so this cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityAppToAppPopUpBinding((ConstraintLayout) rootView, atoaBtnTest1,
          atoaBtnTest2, atoaLinearLayout, atoaProgressBar, atoaTxtTest, textView6);
    }
    // Example: if both buttons resolve but atoa_linearLayout does not, id equals
    // R.id.atoa_linearLayout here and the message names that entry. The three lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
