/*
 * Wraps the custom_point_code_select layout: a LinearLayout root holding one TextView, twenty
 * numbered Buttons btnCode0 through btnCode19 and a cancel Button, each kept in a final field.
 * inflate builds the view tree and hands it to bind. bind resolves all twenty-two children one by
 * one and only then calls the private constructor, so a binding never holds a null view. The
 * buttons are reached only through their individual fields, with no indexed accessor, so code that
 * handles every numbered button must list the fields itself.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class CustomPointCodeSelectBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final Button btnCode0;

  @NonNull
  public final Button btnCode1;

  /**
   * Fields follow the string order of their names, not numeric order, so btnCode10 through
   * btnCode19 sit between btnCode1 and btnCode2.
   */
  @NonNull
  public final Button btnCode10;

  @NonNull
  public final Button btnCode11;

  @NonNull
  public final Button btnCode12;

  @NonNull
  public final Button btnCode13;

  @NonNull
  public final Button btnCode14;

  @NonNull
  public final Button btnCode15;

  @NonNull
  public final Button btnCode16;

  @NonNull
  public final Button btnCode17;

  @NonNull
  public final Button btnCode18;

  @NonNull
  public final Button btnCode19;

  @NonNull
  public final Button btnCode2;

  @NonNull
  public final Button btnCode3;

  @NonNull
  public final Button btnCode4;

  @NonNull
  public final Button btnCode5;

  @NonNull
  public final Button btnCode6;

  @NonNull
  public final Button btnCode7;

  @NonNull
  public final Button btnCode8;

  @NonNull
  public final Button btnCode9;

  @NonNull
  public final Button btnCodeCancel;

  /**
   * Parameters use the same string order as the fields: 0, 1, 10 to 19, then 2 to 9. Every one is
   * a Button, so the compiler cannot catch a call that passes them in numeric order; that would
   * silently assign the wrong button to each field.
   */
  private CustomPointCodeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextView2, @NonNull Button btnCode0, @NonNull Button btnCode1,
      @NonNull Button btnCode10, @NonNull Button btnCode11, @NonNull Button btnCode12,
      @NonNull Button btnCode13, @NonNull Button btnCode14, @NonNull Button btnCode15,
      @NonNull Button btnCode16, @NonNull Button btnCode17, @NonNull Button btnCode18,
      @NonNull Button btnCode19, @NonNull Button btnCode2, @NonNull Button btnCode3,
      @NonNull Button btnCode4, @NonNull Button btnCode5, @NonNull Button btnCode6,
      @NonNull Button btnCode7, @NonNull Button btnCode8, @NonNull Button btnCode9,
      @NonNull Button btnCodeCancel) {
    this.rootView = rootView;
    this.TextView2 = TextView2;
    this.btnCode0 = btnCode0;
    this.btnCode1 = btnCode1;
    this.btnCode10 = btnCode10;
    this.btnCode11 = btnCode11;
    this.btnCode12 = btnCode12;
    this.btnCode13 = btnCode13;
    this.btnCode14 = btnCode14;
    this.btnCode15 = btnCode15;
    this.btnCode16 = btnCode16;
    this.btnCode17 = btnCode17;
    this.btnCode18 = btnCode18;
    this.btnCode19 = btnCode19;
    this.btnCode2 = btnCode2;
    this.btnCode3 = btnCode3;
    this.btnCode4 = btnCode4;
    this.btnCode5 = btnCode5;
    this.btnCode6 = btnCode6;
    this.btnCode7 = btnCode7;
    this.btnCode8 = btnCode8;
    this.btnCode9 = btnCode9;
    this.btnCodeCancel = btnCodeCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPointCodeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPointCodeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToRoot is false, and attaching is done by the
    // check below.
    View root = inflater.inflate(R.layout.custom_point_code_select, parent, false);
    // attachToParent true requires a non-null parent for addView. The view is added before bind,
    // so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPointCodeSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this block with id holding that child's ID. The constructor is
    // reached only if all twenty-two lookups succeed.
    missingId: {
      id = R.id.TextView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id.btn_code_0;
      Button btnCode0 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode0 == null) {
        break missingId;
      }

      id = R.id.btn_code_1;
      Button btnCode1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode1 == null) {
        break missingId;
      }

      // Lookup order follows the field order, so btn_code_10 is checked before btn_code_2. For
      // example, with both absent the exception names btn_code_10, not the lower-numbered button.
      id = R.id.btn_code_10;
      Button btnCode10 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode10 == null) {
        break missingId;
      }

      id = R.id.btn_code_11;
      Button btnCode11 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode11 == null) {
        break missingId;
      }

      id = R.id.btn_code_12;
      Button btnCode12 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode12 == null) {
        break missingId;
      }

      id = R.id.btn_code_13;
      Button btnCode13 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode13 == null) {
        break missingId;
      }

      id = R.id.btn_code_14;
      Button btnCode14 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode14 == null) {
        break missingId;
      }

      id = R.id.btn_code_15;
      Button btnCode15 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode15 == null) {
        break missingId;
      }

      id = R.id.btn_code_16;
      Button btnCode16 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode16 == null) {
        break missingId;
      }

      id = R.id.btn_code_17;
      Button btnCode17 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode17 == null) {
        break missingId;
      }

      id = R.id.btn_code_18;
      Button btnCode18 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode18 == null) {
        break missingId;
      }

      id = R.id.btn_code_19;
      Button btnCode19 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode19 == null) {
        break missingId;
      }

      id = R.id.btn_code_2;
      Button btnCode2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode2 == null) {
        break missingId;
      }

      id = R.id.btn_code_3;
      Button btnCode3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode3 == null) {
        break missingId;
      }

      id = R.id.btn_code_4;
      Button btnCode4 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode4 == null) {
        break missingId;
      }

      id = R.id.btn_code_5;
      Button btnCode5 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode5 == null) {
        break missingId;
      }

      id = R.id.btn_code_6;
      Button btnCode6 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode6 == null) {
        break missingId;
      }

      id = R.id.btn_code_7;
      Button btnCode7 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode7 == null) {
        break missingId;
      }

      id = R.id.btn_code_8;
      Button btnCode8 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode8 == null) {
        break missingId;
      }

      id = R.id.btn_code_9;
      Button btnCode9 = ViewBindings.findChildViewById(rootView, id);
      if (btnCode9 == null) {
        break missingId;
      }

      // The cancel button is checked last, so it is reported only when every numbered button was
      // found.
      id = R.id.btn_code_cancel;
      Button btnCodeCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeCancel == null) {
        break missingId;
      }

      // Arguments must follow the parameter order exactly. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new CustomPointCodeSelectBinding((LinearLayout) rootView, TextView2, btnCode0,
          btnCode1, btnCode10, btnCode11, btnCode12, btnCode13, btnCode14, btnCode15, btnCode16,
          btnCode17, btnCode18, btnCode19, btnCode2, btnCode3, btnCode4, btnCode5, btnCode6,
          btnCode7, btnCode8, btnCode9, btnCodeCancel);
    }
    // Maps the failing numeric id to its resource name, so the message shows which button or text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
