/*
 * Binds the fragment_pass layout. inflate builds the tree, and bind looks up eleven child views in
 * order: the two buttons, four LinearLayouts, three password inputs and two text views. It then
 * passes them with the FrameLayout root to the private constructor. The first missing ID stops the
 * lookups and raises a NullPointerException naming it, so a constructed instance always has every
 * field filled. Callers use the fields to read the three prefpass inputs and handle the
 * btnBtnBackOk and btnBtnNextOk buttons.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentPassBinding implements ViewBinding {
  /**
   * Root view passed to bind, cast to FrameLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBtnBackOk;

  @NonNull
  public final Button btnBtnNextOk;

  @NonNull
  public final LinearLayout linearNewPass;

  @NonNull
  public final LinearLayout linearNewPass2;

  @NonNull
  public final LinearLayout linearOldPass;

  /**
   * password_layout, prefpass_inputpasswd and textView10 share their ID names with
   * FragmentNetworkBinding, but each binding searches only its own root.
   */
  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final EditText prefpassInputpasswd;

  @NonNull
  public final EditText prefpassNewInputpasswd;

  @NonNull
  public final EditText prefpassNewInputpasswd2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView txtPassMenuTitle;

  /**
   * Private, so instances come only from bind, which has already rejected any null view.
   */
  private FragmentPassBinding(@NonNull FrameLayout rootView, @NonNull Button btnBtnBackOk,
      @NonNull Button btnBtnNextOk, @NonNull LinearLayout linearNewPass,
      @NonNull LinearLayout linearNewPass2, @NonNull LinearLayout linearOldPass,
      @NonNull LinearLayout passwordLayout, @NonNull EditText prefpassInputpasswd,
      @NonNull EditText prefpassNewInputpasswd, @NonNull EditText prefpassNewInputpasswd2,
      @NonNull TextView textView10, @NonNull TextView txtPassMenuTitle) {
    this.rootView = rootView;
    this.btnBtnBackOk = btnBtnBackOk;
    this.btnBtnNextOk = btnBtnNextOk;
    this.linearNewPass = linearNewPass;
    this.linearNewPass2 = linearNewPass2;
    this.linearOldPass = linearOldPass;
    this.passwordLayout = passwordLayout;
    this.prefpassInputpasswd = prefpassInputpasswd;
    this.prefpassNewInputpasswd = prefpassNewInputpasswd;
    this.prefpassNewInputpasswd2 = prefpassNewInputpasswd2;
    this.textView10 = textView10;
    this.txtPassMenuTitle = txtPassMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attaching, so the root is returned
    // on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only resolves the root's layout params; attaching is left to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing view throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPassBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the ID of the failed lookup is still available after a
    // break.
    int id;
    // Each step records the ID before looking it up. If btn_btn_next_ok is missing,
    // btn_btn_back_ok is found first, then id stays R.id.btn_btn_next_ok and the nine later IDs
    // are skipped.
    missingId: {
      id = R.id.btn_btn_back_ok;
      // findChildViewById returns null when no view under rootView has this ID, and its result is
      // cast to Button on assignment.
      Button btnBtnBackOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBtnBackOk == null) {
        break missingId;
      }

      id = R.id.btn_btn_next_ok;
      Button btnBtnNextOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBtnNextOk == null) {
        break missingId;
      }

      id = R.id.linear_new_pass;
      LinearLayout linearNewPass = ViewBindings.findChildViewById(rootView, id);
      if (linearNewPass == null) {
        break missingId;
      }

      id = R.id.linear_new_pass2;
      LinearLayout linearNewPass2 = ViewBindings.findChildViewById(rootView, id);
      if (linearNewPass2 == null) {
        break missingId;
      }

      id = R.id.linear_old_pass;
      LinearLayout linearOldPass = ViewBindings.findChildViewById(rootView, id);
      if (linearOldPass == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.prefpass_inputpasswd;
      EditText prefpassInputpasswd = ViewBindings.findChildViewById(rootView, id);
      if (prefpassInputpasswd == null) {
        break missingId;
      }

      id = R.id.prefpass_new_inputpasswd;
      EditText prefpassNewInputpasswd = ViewBindings.findChildViewById(rootView, id);
      if (prefpassNewInputpasswd == null) {
        break missingId;
      }

      id = R.id.prefpass_new_inputpasswd2;
      EditText prefpassNewInputpasswd2 = ViewBindings.findChildViewById(rootView, id);
      if (prefpassNewInputpasswd2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.txt_pass_menu_title;
      TextView txtPassMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPassMenuTitle == null) {
        break missingId;
      }

      // Only reached once all eleven lookups returned views; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentPassBinding((FrameLayout) rootView, btnBtnBackOk, btnBtnNextOk,
          linearNewPass, linearNewPass2, linearOldPass, passwordLayout, prefpassInputpasswd,
          prefpassNewInputpasswd, prefpassNewInputpasswd2, textView10, txtPassMenuTitle);
    }
    // Resolves the ID left by the break into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
