/*
 * Binds the custom_cat_set layout to typed, non-null view references. inflate builds the view tree
 * and passes it to bind, which looks up eight child views by id and stores them with the
 * LinearLayout root. Callers can inflate a fresh tree or bind one that is already inflated. In
 * both cases a missing child aborts with a NullPointerException that names its id, so any returned
 * instance has every field set. The children are two EditText inputs, a Button, a Spinner and four
 * TextViews.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * The constructor is private, so instances exist only through bind. All nine references are final
 * and never reassigned after construction.
 */
public final class CustomCatSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fragCatIp;

  @NonNull
  public final EditText fragCatPort;

  @NonNull
  public final Button fragCatSave;

  @NonNull
  public final Spinner spinnerFQrReader;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView txtQrReader;

  /**
   * Receives views that bind has already checked for null and does no checks of its own.
   */
  private CustomCatSetBinding(@NonNull LinearLayout rootView, @NonNull EditText fragCatIp,
      @NonNull EditText fragCatPort, @NonNull Button fragCatSave,
      @NonNull Spinner spinnerFQrReader, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView21, @NonNull TextView txtQrReader) {
    this.rootView = rootView;
    this.fragCatIp = fragCatIp;
    this.fragCatPort = fragCatPort;
    this.fragCatSave = fragCatSave;
    this.spinnerFQrReader = spinnerFQrReader;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView21 = textView21;
    this.txtQrReader = txtQrReader;
  }

  /**
   * Returns the stored root typed as LinearLayout, which narrows the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the inflated root gets no layout params derived from a parent
   * and stays detached.
   */
  @NonNull
  public static CustomCatSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCatSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // while leaving the attach to the next step. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.custom_cat_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is attached before binding, so a lookup failure still leaves the root added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CustomCatSetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if frag_cat_port and
    // txt_qrReader were both absent, id would still hold frag_cat_port when the block breaks, and
    // only that id is reported.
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

      id = R.id.spinner_f_qrReader;
      Spinner spinnerFQrReader = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFQrReader == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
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

      id = R.id.txt_qrReader;
      TextView txtQrReader = ViewBindings.findChildViewById(rootView, id);
      if (txtQrReader == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a root that is not a LinearLayout
      // fails here with a ClassCastException rather than at a lookup.
      return new CustomCatSetBinding((LinearLayout) rootView, fragCatIp, fragCatPort, fragCatSave,
          spinnerFQrReader, textView15, textView16, textView21, txtQrReader);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "com.braveto.androidpos:id/frag_cat_port".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
