/*
 * Binds the fragment_cat layout, giving calling code two EditText fields, a Save button, a Spinner
 * and four TextViews, reached through inflate or bind. bind looks up each ID under the root in
 * field order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Same structure as the cash binding above: final fields set once, a private constructor, and bind
 * as the single factory.
 */
public final class FragmentCatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed EditText, so code holding the binding can read and set the typed text directly; the
   * binding stores no values, only the views.
   */
  @NonNull
  public final EditText fragCatIp;

  @NonNull
  public final EditText fragCatPort;

  @NonNull
  public final Button fragCatSave;

  /**
   * The binding gives this Spinner no adapter or selection; those are left to the code that uses
   * it.
   */
  @NonNull
  public final Spinner spinnerFQrReader;

  /**
   * Field names copy the layout IDs as they stand, so R.id.textView16 becomes textView16.
   */
  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView txtCatMenuTitle;

  @NonNull
  public final TextView txtQrReader;

  private FragmentCatBinding(@NonNull FrameLayout rootView, @NonNull EditText fragCatIp,
      @NonNull EditText fragCatPort, @NonNull Button fragCatSave,
      @NonNull Spinner spinnerFQrReader, @NonNull TextView textView16,
      @NonNull TextView textView21, @NonNull TextView txtCatMenuTitle,
      @NonNull TextView txtQrReader) {
    this.rootView = rootView;
    this.fragCatIp = fragCatIp;
    this.fragCatPort = fragCatPort;
    this.fragCatSave = fragCatSave;
    this.spinnerFQrReader = spinnerFQrReader;
    this.textView16 = textView16;
    this.textView21 = textView21;
    this.txtCatMenuTitle = txtCatMenuTitle;
    this.txtQrReader = txtQrReader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself comes back; attachToParent true with a null parent
    // fails in the addView call below.
    View root = inflater.inflate(R.layout.fragment_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the ID whose lookup returned null, which the code after the block
    // turns into the message.
    missingId: {
      id = R.id.frag_cat_ip;
      EditText fragCatIp = ViewBindings.findChildViewById(rootView, id);
      if (fragCatIp == null) {
        break missingId;
      }

      id = R.id.frag_cat_port;
      EditText fragCatPort = ViewBindings.findChildViewById(rootView, id);
      if (fragCatPort == null) {
        break missingId;
      }

      id = R.id.frag_cat_save;
      Button fragCatSave = ViewBindings.findChildViewById(rootView, id);
      if (fragCatSave == null) {
        break missingId;
      }

      // The ID spinner_f_qrReader keeps its capital R, and the field name is formed from it,
      // giving spinnerFQrReader.
      id = R.id.spinner_f_qrReader;
      Spinner spinnerFQrReader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFQrReader == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.txt_cat_menu_title;
      TextView txtCatMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCatMenuTitle == null) {
        break missingId;
      }

      id = R.id.txt_qrReader;
      TextView txtQrReader = ViewBindings.findChildViewById(rootView, id);
      if (txtQrReader == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new FragmentCatBinding((FrameLayout) rootView, fragCatIp, fragCatPort, fragCatSave,
          spinnerFQrReader, textView16, textView21, txtCatMenuTitle, txtQrReader);
    }
    // Produces a message such as "Missing required view with ID:
    // com.braveto.androidpos:id/frag_cat_port".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
