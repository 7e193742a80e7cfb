/*
 * Binds the list_mod_product layout, a LinearLayout root with seven TextViews. The inflate
 * overloads inflate that layout and pass its root to bind. bind resolves the seven views by id in
 * field order and builds an instance only when all are present. The private constructor then fixes
 * each field for the instance's lifetime.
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

/**
 * Instances come only from bind, so holders of one can use every field without null checks.
 */
public final class ListModProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultCategory;

  @NonNull
  public final TextView resultDate;

  @NonNull
  public final TextView resultName;

  @NonNull
  public final TextView resultPrice;

  @NonNull
  public final TextView resultProductseq;

  @NonNull
  public final TextView resultTotal;

  @NonNull
  public final TextView resultUse;

  /**
   * Argument order must match the locals that bind passes. All seven share the TextView type, so a
   * swap compiles and binds the wrong view.
   */
  private ListModProductBinding(@NonNull LinearLayout rootView, @NonNull TextView resultCategory,
      @NonNull TextView resultDate, @NonNull TextView resultName, @NonNull TextView resultPrice,
      @NonNull TextView resultProductseq, @NonNull TextView resultTotal,
      @NonNull TextView resultUse) {
    this.rootView = rootView;
    this.resultCategory = resultCategory;
    this.resultDate = resultDate;
    this.resultName = resultName;
    this.resultPrice = resultPrice;
    this.resultProductseq = resultProductseq;
    this.resultTotal = resultTotal;
    this.resultUse = resultUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListModProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListModProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies the root's layout params, since attachToRoot is false. The
    // attach is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_mod_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up result_category first and result_use last. The first null breaks out, so only that id
   * is reported and later ones are never checked.
   */
  @NonNull
  public static ListModProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.result_category;
      TextView resultCategory = ViewBindings.findChildViewById(rootView, id);
      if (resultCategory == null) {
        break missingId;
      }

      id = R.id.result_date;
      TextView resultDate = ViewBindings.findChildViewById(rootView, id);
      if (resultDate == null) {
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

      id = R.id.result_productseq;
      TextView resultProductseq = ViewBindings.findChildViewById(rootView, id);
      if (resultProductseq == null) {
        break missingId;
      }

      id = R.id.result_total;
      TextView resultTotal = ViewBindings.findChildViewById(rootView, id);
      if (resultTotal == null) {
        break missingId;
      }

      id = R.id.result_use;
      TextView resultUse = ViewBindings.findChildViewById(rootView, id);
      if (resultUse == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new ListModProductBinding((LinearLayout) rootView, resultCategory, resultDate,
          resultName, resultPrice, resultProductseq, resultTotal, resultUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
