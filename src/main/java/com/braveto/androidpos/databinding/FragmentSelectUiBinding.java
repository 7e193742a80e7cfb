/*
 * Gives typed access to the six child views of the fragment_select_ui layout: three ImageButtons
 * and three TextViews. The inflate methods inflate that layout and pass its root to bind. bind
 * checks each id in order and throws NullPointerException naming the first missing one, or else
 * builds the binding with the root cast to FrameLayout.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentSelectUiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton selectuiBtnApptoapp;

  @NonNull
  public final ImageButton selectuiBtnCommon;

  @NonNull
  public final ImageButton selectuiBtnProduct;

  /**
   * Although their ids use the word layout, these three fields are TextViews. bind assigns the
   * found views to that type, so changing these elements to another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView selectuiLayoutApptoapp;

  @NonNull
  public final TextView selectuiLayoutCommon;

  @NonNull
  public final TextView selectuiLayoutProduct;

  /**
   * The six views arrive in bind's lookup order. Three share ImageButton and three share TextView,
   * so swapping arguments of the same type would compile but would wire the fields to the wrong
   * views.
   */
  private FragmentSelectUiBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton selectuiBtnApptoapp, @NonNull ImageButton selectuiBtnCommon,
      @NonNull ImageButton selectuiBtnProduct, @NonNull TextView selectuiLayoutApptoapp,
      @NonNull TextView selectuiLayoutCommon, @NonNull TextView selectuiLayoutProduct) {
    this.rootView = rootView;
    this.selectuiBtnApptoapp = selectuiBtnApptoapp;
    this.selectuiBtnCommon = selectuiBtnCommon;
    this.selectuiBtnProduct = selectuiBtnProduct;
    this.selectuiLayoutApptoapp = selectuiLayoutApptoapp;
    this.selectuiLayoutCommon = selectuiLayoutCommon;
    this.selectuiLayoutProduct = selectuiLayoutProduct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; addView below attaches the view instead. The
    // binding therefore wraps the inflated root, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_select_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectUiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id set to that view's id. If selectui_btn_common were
    // absent, the message would name it even if later ids were missing too.
    missingId: {
      id = R.id.selectui_btn_apptoapp;
      ImageButton selectuiBtnApptoapp = ViewBindings.findChildViewById(rootView, id);
      if (selectuiBtnApptoapp == null) {
        break missingId;
      }

      id = R.id.selectui_btn_common;
      ImageButton selectuiBtnCommon = ViewBindings.findChildViewById(rootView, id);
      if (selectuiBtnCommon == null) {
        break missingId;
      }

      id = R.id.selectui_btn_product;
      ImageButton selectuiBtnProduct = ViewBindings.findChildViewById(rootView, id);
      if (selectuiBtnProduct == null) {
        break missingId;
      }

      id = R.id.selectui_layout_apptoapp;
      TextView selectuiLayoutApptoapp = ViewBindings.findChildViewById(rootView, id);
      if (selectuiLayoutApptoapp == null) {
        break missingId;
      }

      id = R.id.selectui_layout_common;
      TextView selectuiLayoutCommon = ViewBindings.findChildViewById(rootView, id);
      if (selectuiLayoutCommon == null) {
        break missingId;
      }

      id = R.id.selectui_layout_product;
      TextView selectuiLayoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (selectuiLayoutProduct == null) {
        break missingId;
      }

      return new FragmentSelectUiBinding((FrameLayout) rootView, selectuiBtnApptoapp,
          selectuiBtnCommon, selectuiBtnProduct, selectuiLayoutApptoapp, selectuiLayoutCommon,
          selectuiLayoutProduct);
    }
    // Reached only after a break, so id holds the view that was not found; the resource name makes
    // the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
