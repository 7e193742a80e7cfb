/*
 * Binds the two text views of a product detail row, a title view and a value view under one
 * LinearLayout root. inflate creates the row from R.layout.list_product_detail and hands it to
 * bind, which builds the binding only if both views are present and otherwise throws
 * NullPointerException naming the first id not found.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ListProductDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtProductDetailTitle;

  @NonNull
  public final TextView txtProductDetailValue;

  private ListProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtProductDetailTitle, @NonNull TextView txtProductDetailValue) {
    this.rootView = rootView;
    this.txtProductDetailTitle = txtProductDetailTitle;
    this.txtProductDetailValue = txtProductDetailValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the explicit addView below does the attaching,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListProductDetailBinding bind(@NonNull View rootView) {
    int id;
    // Title is checked before value, so if both are absent the exception names the title id,
    // because id still holds it when the break jumps out.
    missingId: {
      id = R.id.txt_product_detail_title;
      TextView txtProductDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProductDetailTitle == null) {
        break missingId;
      }

      id = R.id.txt_product_detail_value;
      TextView txtProductDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (txtProductDetailValue == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout, matching getRoot's return type.
      return new ListProductDetailBinding((LinearLayout) rootView, txtProductDetailTitle,
          txtProductDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
