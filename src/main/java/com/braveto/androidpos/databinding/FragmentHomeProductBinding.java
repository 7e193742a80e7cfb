/*
 * Binds the views of the fragment_home_product layout to typed, final fields so callers reach them
 * without repeated lookups. Callers either call inflate, which builds the view tree from the
 * layout resource and hands its root to bind, or call bind directly on a tree inflated elsewhere.
 * bind resolves thirteen required child ids in a fixed order and constructs the object only when
 * every one is found; otherwise it throws and no binding exists. Because all fields are final, one
 * instance always refers to the same view tree.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentHomeProductBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout methodFirstLayout;

  @NonNull
  public final LinearLayout methodLinearCategory;

  @NonNull
  public final LinearLayout methodLinearLayoutCategory;

  @NonNull
  public final LinearLayout methodLinearProduct;

  @NonNull
  public final LinearLayout methodLinearResult;

  @NonNull
  public final ListView methodResultProduct;

  @NonNull
  public final HorizontalScrollView methodScrollCategory;

  @NonNull
  public final GridView methodScrollProduct;

  @NonNull
  public final ImageButton productBtnDelete;

  @NonNull
  public final ImageButton productBtnMinus;

  @NonNull
  public final ImageButton productBtnPlus;

  @NonNull
  public final Button productBtnTrade;

  @NonNull
  public final TextView productResultTradeTxt;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private FragmentHomeProductBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout methodFirstLayout, @NonNull LinearLayout methodLinearCategory,
      @NonNull LinearLayout methodLinearLayoutCategory,
      @NonNull LinearLayout methodLinearProduct, @NonNull LinearLayout methodLinearResult,
      @NonNull ListView methodResultProduct, @NonNull HorizontalScrollView methodScrollCategory,
      @NonNull GridView methodScrollProduct, @NonNull ImageButton productBtnDelete,
      @NonNull ImageButton productBtnMinus, @NonNull ImageButton productBtnPlus,
      @NonNull Button productBtnTrade, @NonNull TextView productResultTradeTxt) {
    this.rootView = rootView;
    this.methodFirstLayout = methodFirstLayout;
    this.methodLinearCategory = methodLinearCategory;
    this.methodLinearLayoutCategory = methodLinearLayoutCategory;
    this.methodLinearProduct = methodLinearProduct;
    this.methodLinearResult = methodLinearResult;
    this.methodResultProduct = methodResultProduct;
    this.methodScrollCategory = methodScrollCategory;
    this.methodScrollProduct = methodScrollProduct;
    this.productBtnDelete = productBtnDelete;
    this.productBtnMinus = productBtnMinus;
    this.productBtnPlus = productBtnPlus;
    this.productBtnTrade = productBtnTrade;
    this.productResultTradeTxt = productResultTradeTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes get no parent
   * LayoutParams and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentHomeProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to it, while false stops it from
    // attaching; attaching is done below only on request. When attachToParent is true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so they share the same missing-view check.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeProductBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it, and only when every
    // lookup succeeds does the return inside run. Falling past the block therefore means id holds
    // the id that failed. For example, if method_first_layout through method_linear_result are
    // found but method_result_product is not, the break leaves id as R.id.method_result_product
    // and the exception names it. Lookups stop at the first miss, so only one missing id is ever
    // reported.
    missingId: {
      id = R.id.method_first_layout;
      // findChildViewById searches beneath rootView's children and returns null when no view has
      // the id; the assignment throws ClassCastException if the view found is not a LinearLayout.
      LinearLayout methodFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (methodFirstLayout == null) {
        break missingId;
      }

      id = R.id.method_linear_category;
      LinearLayout methodLinearCategory = ViewBindings.findChildViewById(rootView, id);
      if (methodLinearCategory == null) {
        break missingId;
      }

      id = R.id.method_LinearLayout_category;
      LinearLayout methodLinearLayoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (methodLinearLayoutCategory == null) {
        break missingId;
      }

      id = R.id.method_linear_product;
      LinearLayout methodLinearProduct = ViewBindings.findChildViewById(rootView, id);
      if (methodLinearProduct == null) {
        break missingId;
      }

      id = R.id.method_linear_result;
      LinearLayout methodLinearResult = ViewBindings.findChildViewById(rootView, id);
      if (methodLinearResult == null) {
        break missingId;
      }

      id = R.id.method_result_product;
      ListView methodResultProduct = ViewBindings.findChildViewById(rootView, id);
      if (methodResultProduct == null) {
        break missingId;
      }

      id = R.id.method_scroll_category;
      HorizontalScrollView methodScrollCategory = ViewBindings.findChildViewById(rootView, id);
      if (methodScrollCategory == null) {
        break missingId;
      }

      id = R.id.method_scroll_product;
      GridView methodScrollProduct = ViewBindings.findChildViewById(rootView, id);
      if (methodScrollProduct == null) {
        break missingId;
      }

      id = R.id.product_btn_delete;
      ImageButton productBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (productBtnDelete == null) {
        break missingId;
      }

      id = R.id.product_btn_minus;
      ImageButton productBtnMinus = ViewBindings.findChildViewById(rootView, id);
      if (productBtnMinus == null) {
        break missingId;
      }

      id = R.id.product_btn_plus;
      ImageButton productBtnPlus = ViewBindings.findChildViewById(rootView, id);
      if (productBtnPlus == null) {
        break missingId;
      }

      id = R.id.product_btn_trade;
      Button productBtnTrade = ViewBindings.findChildViewById(rootView, id);
      if (productBtnTrade == null) {
        break missingId;
      }

      id = R.id.product_result_trade_txt;
      TextView productResultTradeTxt = ViewBindings.findChildViewById(rootView, id);
      if (productResultTradeTxt == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, or it throws
      // ClassCastException.
      return new FragmentHomeProductBinding((FrameLayout) rootView, methodFirstLayout,
          methodLinearCategory, methodLinearLayoutCategory, methodLinearProduct, methodLinearResult,
          methodResultProduct, methodScrollCategory, methodScrollProduct, productBtnDelete,
          productBtnMinus, productBtnPlus, productBtnTrade, productResultTradeTxt);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
