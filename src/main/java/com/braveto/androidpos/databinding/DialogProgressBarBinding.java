/*
 * Binds the dialog_progress_bar layout's views to typed fields: a progress bar, a text view, a
 * button row with an OK button, and two views typed only as View. Inflating goes through bind,
 * which looks up all six children by ID in a fixed order and builds the binding only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first missing resource.
 * The root must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class DialogProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final Button progressBtnOk;

  @NonNull
  public final LinearLayout progressLinearButton;

  @NonNull
  public final TextView progressTvwText1;

  /**
   * Held as a plain View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  private DialogProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar1, @NonNull Button progressBtnOk,
      @NonNull LinearLayout progressLinearButton, @NonNull TextView progressTvwText1,
      @NonNull View view8, @NonNull View view9) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.progressBtnOk = progressBtnOk;
    this.progressLinearButton = progressLinearButton;
    this.progressTvwText1 = progressTvwText1;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view stays the layout root; addView below
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the ID just tried; the code after
    // the block turns that ID into the error message.
    missingId: {
      id = R.id.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progress_btn_ok;
      Button progressBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (progressBtnOk == null) {
        break missingId;
      }

      id = R.id.progress_linear_button;
      LinearLayout progressLinearButton = ViewBindings.findChildViewById(rootView, id);
      if (progressLinearButton == null) {
        break missingId;
      }

      id = R.id.progress_tvw_text1;
      TextView progressTvwText1 = ViewBindings.findChildViewById(rootView, id);
      if (progressTvwText1 == null) {
        break missingId;
      }

      id = R.id.view8;
      // findChildViewById is generic, so the same call yields the plain View type here without a
      // cast.
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      return new DialogProgressBarBinding((LinearLayout) rootView, progressBar1, progressBtnOk,
          progressLinearButton, progressTvwText1, view8, view9);
    }
    // Reached only through a break; id names the first missing view, e.g. progress_btn_ok when the
    // button is absent, even if view8 and view9 are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
