/*
 * Binds the R.layout.activity_credit_easy_loading tree, rooted at a RelativeLayout, to fifteen
 * public view fields. One of them is a DecoratedBarcodeView from the ZXing Android Embedded
 * library. inflate builds the tree and calls bind. bind resolves fourteen fields by ID in field
 * order and reuses the root for creditEasyLoadingLayout. The first missing ID ends binding with a
 * NullPointerException naming it; otherwise the private constructor receives every view by
 * position.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.braveto.androidpos.R;

public final class ActivityCreditEasyLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts the view found under R.id.barcodeView to DecoratedBarcodeView, so a view of another
   * class there throws ClassCastException.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final LinearLayout bottomBtn;

  @NonNull
  public final View bottomBtnLine;

  /**
   * Same object as rootView, assigned by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout creditEasyLoadingLayout;

  @NonNull
  public final Button loadCreditBtnCancel;

  @NonNull
  public final ImageView loadCreditImage;

  @NonNull
  public final TextView loadCreditMessage;

  @NonNull
  public final TextView loadCreditTimer;

  @NonNull
  public final TextView loadCreditTotal;

  @NonNull
  public final FrameLayout middleContainer;

  @NonNull
  public final LinearLayout topImage;

  @NonNull
  public final LinearLayout topMessage;

  @NonNull
  public final LinearLayout topTitle;

  @NonNull
  public final View topTitleLine;

  @NonNull
  public final LinearLayout topTotalMoney;

  /**
   * Parameters follow field order and are filled positionally by bind. Several share the
   * LinearLayout, TextView or View types, so a reorder must be mirrored in bind's call, or views
   * bind to the wrong fields without a compile error.
   */
  private ActivityCreditEasyLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull LinearLayout bottomBtn,
      @NonNull View bottomBtnLine, @NonNull RelativeLayout creditEasyLoadingLayout,
      @NonNull Button loadCreditBtnCancel, @NonNull ImageView loadCreditImage,
      @NonNull TextView loadCreditMessage, @NonNull TextView loadCreditTimer,
      @NonNull TextView loadCreditTotal, @NonNull FrameLayout middleContainer,
      @NonNull LinearLayout topImage, @NonNull LinearLayout topMessage,
      @NonNull LinearLayout topTitle, @NonNull View topTitleLine,
      @NonNull LinearLayout topTotalMoney) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.bottomBtn = bottomBtn;
    this.bottomBtnLine = bottomBtnLine;
    this.creditEasyLoadingLayout = creditEasyLoadingLayout;
    this.loadCreditBtnCancel = loadCreditBtnCancel;
    this.loadCreditImage = loadCreditImage;
    this.loadCreditMessage = loadCreditMessage;
    this.loadCreditTimer = loadCreditTimer;
    this.loadCreditTotal = loadCreditTotal;
    this.middleContainer = middleContainer;
    this.topImage = topImage;
    this.topMessage = topMessage;
    this.topTitle = topTitle;
    this.topTitleLine = topTitleLine;
    this.topTotalMoney = topTotalMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditEasyLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditEasyLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. The parent
    // only lends layout parameters.
    View root = inflater.inflate(R.layout.activity_credit_easy_loading, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditEasyLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Every null lookup breaks out of this block with id set to the ID just searched, skipping the
    // constructor.
    missingId: {
      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.bottom_btn;
      LinearLayout bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.bottom_btn_line;
      View bottomBtnLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLine == null) {
        break missingId;
      }

      // No ID is checked for this field. The cast throws ClassCastException when the root is not a
      // RelativeLayout, before any later lookup runs.
      RelativeLayout creditEasyLoadingLayout = (RelativeLayout) rootView;

      id = R.id.load_credit_btn_cancel;
      Button loadCreditBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditBtnCancel == null) {
        break missingId;
      }

      id = R.id.load_credit_image;
      ImageView loadCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditImage == null) {
        break missingId;
      }

      id = R.id.load_credit_message;
      TextView loadCreditMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditMessage == null) {
        break missingId;
      }

      id = R.id.load_credit_timer;
      TextView loadCreditTimer = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditTimer == null) {
        break missingId;
      }

      id = R.id.load_credit_total;
      TextView loadCreditTotal = ViewBindings.findChildViewById(rootView, id);
      if (loadCreditTotal == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      FrameLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.top_image;
      LinearLayout topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_message;
      LinearLayout topMessage = ViewBindings.findChildViewById(rootView, id);
      if (topMessage == null) {
        break missingId;
      }

      id = R.id.top_title;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.top_title_line;
      View topTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (topTitleLine == null) {
        break missingId;
      }

      id = R.id.top_total_money;
      LinearLayout topTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (topTotalMoney == null) {
        break missingId;
      }

      // rootView and creditEasyLoadingLayout get the same RelativeLayout, so getRoot() and that
      // field return one view.
      return new ActivityCreditEasyLoadingBinding((RelativeLayout) rootView, barcodeView, bottomBtn,
          bottomBtnLine, creditEasyLoadingLayout, loadCreditBtnCancel, loadCreditImage,
          loadCreditMessage, loadCreditTimer, loadCreditTotal, middleContainer, topImage,
          topMessage, topTitle, topTitleLine, topTotalMoney);
    }
    // Example: if barcodeView, bottom_btn and bottom_btn_line resolve but load_credit_btn_cancel
    // does not, id holds R.id.load_credit_btn_cancel. The message shows its resource name, and the
    // ten lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
