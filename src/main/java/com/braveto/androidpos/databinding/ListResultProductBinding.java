/*
 * Binds a result row from R.layout.list_result_product: a LinearLayout root with a nested
 * resultLayout container and count, name and price text views. It follows the same
 * inflate-then-bind path as the other row bindings, but checks four ids, count, layout, name,
 * price, in that order, and reports the first one missing.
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

public final class ListResultProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultCount;

  /**
   * Unlike ListResult2ProductBinding, this binding also exposes the inner container, which bind
   * requires to exist just as it requires the text views.
   */
  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultName;

  @NonNull
  public final TextView resultPrice;

  private ListResultProductBinding(@NonNull LinearLayout rootView, @NonNull TextView resultCount,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultName,
      @NonNull TextView resultPrice) {
    this.rootView = rootView;
    this.resultCount = resultCount;
    this.resultLayout = resultLayout;
    this.resultName = resultName;
    this.resultPrice = resultPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResultProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResultProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row's own LinearLayout rather
    // than the parent group, which is what bind and the cast below expect.
    View root = inflater.inflate(R.layout.list_result_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResultProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If result_count is found but result_layout is not, the break leaves id at
      // R.id.result_layout and name and price are skipped.
      id = R.id.result_count;
      TextView resultCount = ViewBindings.findChildViewById(rootView, id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_name;
      TextView resultName = ViewBindings.findChildViewById(rootView, id);
      if (resultName == null) {
        break missingId;
      }

      id = R.id.result_price;
      TextView resultPrice = ViewBindings.findChildViewById(rootView, id);
      if (resultPrice == null) {
        break missingId;
      }

      return new ListResultProductBinding((LinearLayout) rootView, resultCount, resultLayout,
          resultName, resultPrice);
    }
    // The message ends in the full resource name, e.g. "com.braveto.androidpos:id/result_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
