/*
 * Binds the dialog_device_set layout: two EditText inputs and two TextViews under a LinearLayout
 * root. inflate builds the view tree, attaches it only on request, and calls bind. bind looks up
 * the four children in order and builds the immutable holder once all are present. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Instances are made only by bind through the private constructor, and each field is final and
 * non-null once built.
 */
public final class DialogDeviceSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * editCatIp and editCatPort are the two EditText fields. Their content is read through these
   * references, since this binding stores no values of its own.
   */
  @NonNull
  public final EditText editCatIp;

  @NonNull
  public final EditText editCatPort;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private DialogDeviceSetBinding(@NonNull LinearLayout rootView, @NonNull EditText editCatIp,
      @NonNull EditText editCatPort, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.editCatIp = editCatIp;
    this.editCatPort = editCatPort;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attach.
   */
  @NonNull
  public static DialogDeviceSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. The following addView does that only
    // when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceSetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Four lookups run in order. For example, with edit_cat_port and textView2 both missing, the
    // break happens at edit_cat_port, and that is the id reported.
    missingId: {
      id = R.id.edit_cat_ip;
      EditText editCatIp = ViewBindings.findChildViewById(rootView, id);
      if (editCatIp == null) {
        break missingId;
      }

      id = R.id.edit_cat_port;
      EditText editCatPort = ViewBindings.findChildViewById(rootView, id);
      if (editCatPort == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast then demands a LinearLayout root or
      // throws a ClassCastException.
      return new DialogDeviceSetBinding((LinearLayout) rootView, editCatIp, editCatPort, textView1,
          textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the missing id instead of its int value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
