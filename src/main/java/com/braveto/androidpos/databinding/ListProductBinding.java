/*
 * Wraps one inflated product row: inflate builds the view tree from R.layout.list_product, and
 * bind looks up eight child views by id and passes them, with the root, to the private
 * constructor. Callers reach the row through getRoot and the public final fields, which are set
 * once and never reassigned. The first lookup that finds nothing stops binding and throws
 * NullPointerException with that id's resource name, so a layout lacking a view fails at bind time
 * rather than on first use.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ListProductBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to LinearLayout, so a layout whose top
   * view is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout productBotLayer;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final View productImageDevider;

  @NonNull
  public final LinearLayout productImageLayer;

  @NonNull
  public final TextView productName;

  @NonNull
  public final LinearLayout productNameLayer;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final LinearLayout productPriceLayer;

  private ListProductBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout productBotLayer,
      @NonNull ImageView productImage, @NonNull View productImageDevider,
      @NonNull LinearLayout productImageLayer, @NonNull TextView productName,
      @NonNull LinearLayout productNameLayer, @NonNull TextView productPrice,
      @NonNull LinearLayout productPriceLayer) {
    this.rootView = rootView;
    this.productBotLayer = productBotLayer;
    this.productImage = productImage;
    this.productImageDevider = productImageDevider;
    this.productImageLayer = productImageLayer;
    this.productName = productName;
    this.productNameLayer = productNameLayer;
    this.productPrice = productPrice;
    this.productPriceLayer = productPriceLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout parameters and the add
    // happens in the next step; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListProductBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor, and id keeps the last id
    // tried, so after a break it names the first missing view in this order. Example: if
    // product_bot_layer is found but product_image is not, id holds R.id.product_image, the other
    // six ids are never checked, and the message names product_image.
    missingId: {
      id = R.id.product_bot_layer;
      LinearLayout productBotLayer = ViewBindings.findChildViewById(rootView, id);
      if (productBotLayer == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_image_devider;
      View productImageDevider = ViewBindings.findChildViewById(rootView, id);
      if (productImageDevider == null) {
        break missingId;
      }

      id = R.id.product_image_layer;
      LinearLayout productImageLayer = ViewBindings.findChildViewById(rootView, id);
      if (productImageLayer == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_name_layer;
      LinearLayout productNameLayer = ViewBindings.findChildViewById(rootView, id);
      if (productNameLayer == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_price_layer;
      LinearLayout productPriceLayer = ViewBindings.findChildViewById(rootView, id);
      if (productPriceLayer == null) {
        break missingId;
      }

      return new ListProductBinding((LinearLayout) rootView, productBotLayer, productImage,
          productImageDevider, productImageLayer, productName, productNameLayer, productPrice,
          productPriceLayer);
    }
    // getResourceName gives the full name, e.g. "com.braveto.androidpos:id/product_image", so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
