/*
 * Holds direct references to the nine views of the custom_category_select layout: a LinearLayout
 * root, two TextViews, two Buttons, an EditText and three LinearLayout containers. Both inflate
 * overloads delegate to bind, which is also the entry point for a layout inflated elsewhere, so
 * every instance passes the same checks. All fields are final and set only in the private
 * constructor, so a binding either holds every view or is never created.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class CustomCategorySelectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final Button btnCategorySelectCancel;

  @NonNull
  public final Button btnCategorySelectOk;

  @NonNull
  public final EditText editCategory;

  @NonNull
  public final LinearLayout layoutCategoryCustom;

  @NonNull
  public final LinearLayout layoutCategoryList;

  @NonNull
  public final LinearLayout main2CalLayout;

  private CustomCategorySelectBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView1,
      @NonNull TextView TextView2, @NonNull Button btnCategorySelectCancel,
      @NonNull Button btnCategorySelectOk, @NonNull EditText editCategory,
      @NonNull LinearLayout layoutCategoryCustom, @NonNull LinearLayout layoutCategoryList,
      @NonNull LinearLayout main2CalLayout) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView2 = TextView2;
    this.btnCategorySelectCancel = btnCategorySelectCancel;
    this.btnCategorySelectOk = btnCategorySelectOk;
    this.editCategory = editCategory;
    this.layoutCategoryCustom = layoutCategoryCustom;
    this.layoutCategoryList = layoutCategoryList;
    this.main2CalLayout = main2CalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot is
    // false, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.custom_category_select, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCategorySelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each null result breaks out of this labeled block with id holding the ID just tried. The
    // constructor call at the end is reached only when all eight children were found.
    missingId: {
      // Lookups run in a fixed order. For example, if both TextView1 and edit_category are absent,
      // the exception names TextView1 because it is checked first.
      id = R.id.TextView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id.TextView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id.btn_category_select_cancel;
      Button btnCategorySelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCategorySelectCancel == null) {
        break missingId;
      }

      id = R.id.btn_category_select_ok;
      Button btnCategorySelectOk = ViewBindings.findChildViewById(rootView, id);
      if (btnCategorySelectOk == null) {
        break missingId;
      }

      id = R.id.edit_category;
      EditText editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      id = R.id.layout_category_custom;
      LinearLayout layoutCategoryCustom = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryCustom == null) {
        break missingId;
      }

      id = R.id.layout_category_list;
      LinearLayout layoutCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryList == null) {
        break missingId;
      }

      id = R.id.main2_cal_layout;
      LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2CalLayout == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; another root type makes this cast throw
      // ClassCastException.
      return new CustomCategorySelectBinding((LinearLayout) rootView, TextView1, TextView2,
          btnCategorySelectCancel, btnCategorySelectOk, editCategory, layoutCategoryCustom,
          layoutCategoryList, main2CalLayout);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
