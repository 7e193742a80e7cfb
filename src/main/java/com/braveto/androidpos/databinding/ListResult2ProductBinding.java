/*
 * Holds the count, name and price text views of a result row built from
 * R.layout.list_result2_product under a LinearLayout root. Both inflate paths end in bind, so each
 * binding returned has all three views resolved; a layout lacking one makes bind throw
 * NullPointerException with that id's resource name.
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

public final class ListResult2ProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final TextView resultName;

  @NonNull
  public final TextView resultPrice;

  /**
   * Private; bind is the only caller, and it passes views all found beneath the same root.
   */
  private ListResult2ProductBinding(@NonNull LinearLayout rootView, @NonNull TextView resultCount,
      @NonNull TextView resultName, @NonNull TextView resultPrice) {
    this.rootView = rootView;
    this.resultCount = resultCount;
    this.resultName = resultName;
    this.resultPrice = resultPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResult2ProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResult2ProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand afterwards keeps the returned view as the row's own root, since inflating
    // with attach true would return the parent instead, and bind needs the row.
    View root = inflater.inflate(R.layout.list_result2_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResult2ProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as count, name, price; the first null breaks out with id left at that view's id,
    // e.g. a missing result_name leaves id at R.id.result_name and result_price is never looked
    // up.
    missingId: {
      id = R.id.result_count;
      TextView resultCount = ViewBindings.findChildViewById(rootView, id);
      if (resultCount == null) {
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

      return new ListResult2ProductBinding((LinearLayout) rootView, resultCount, resultName,
          resultPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
