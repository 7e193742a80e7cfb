/*
 * Binds the activity_main2 layout and exposes fourteen views: three buttons, six image buttons, an
 * image view, a text view and three LinearLayouts, one of which is the root itself. inflate builds
 * the tree and hands its root to bind. bind resolves thirteen children by id in order and takes
 * the root directly for main2Linearlayout. The binding is created only once each lookup has
 * succeeded; the first missing view stops binding with a NullPointerException that names its
 * resource.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ActivityMain2Binding implements ViewBinding {
  /**
   * Same object as main2Linearlayout; both are set from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMain2Exit;

  @NonNull
  public final Button btnMain2Setting;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout main2BottomLayout;

  @NonNull
  public final ImageButton main2BtnCash;

  @NonNull
  public final ImageButton main2BtnCredit;

  @NonNull
  public final ImageButton main2BtnEasy;

  @NonNull
  public final ImageButton main2BtnEtcpay;

  @NonNull
  public final ImageButton main2BtnSalesinfo;

  @NonNull
  public final Button main2BtnStoreInfo;

  @NonNull
  public final ImageButton main2BtnTradelist;

  /**
   * Refers to the root LinearLayout, not a child, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout main2Linearlayout;

  @NonNull
  public final LinearLayout main2TopLayout;

  @NonNull
  public final TextView main2TxtNitice;

  /**
   * Private: bind is the only way to build an instance, and it guarantees every argument is
   * non-null.
   */
  private ActivityMain2Binding(@NonNull LinearLayout rootView, @NonNull Button btnMain2Exit,
      @NonNull Button btnMain2Setting, @NonNull ImageView imageView,
      @NonNull LinearLayout main2BottomLayout, @NonNull ImageButton main2BtnCash,
      @NonNull ImageButton main2BtnCredit, @NonNull ImageButton main2BtnEasy,
      @NonNull ImageButton main2BtnEtcpay, @NonNull ImageButton main2BtnSalesinfo,
      @NonNull Button main2BtnStoreInfo, @NonNull ImageButton main2BtnTradelist,
      @NonNull LinearLayout main2Linearlayout, @NonNull LinearLayout main2TopLayout,
      @NonNull TextView main2TxtNitice) {
    this.rootView = rootView;
    this.btnMain2Exit = btnMain2Exit;
    this.btnMain2Setting = btnMain2Setting;
    this.imageView = imageView;
    this.main2BottomLayout = main2BottomLayout;
    this.main2BtnCash = main2BtnCash;
    this.main2BtnCredit = main2BtnCredit;
    this.main2BtnEasy = main2BtnEasy;
    this.main2BtnEtcpay = main2BtnEtcpay;
    this.main2BtnSalesinfo = main2BtnSalesinfo;
    this.main2BtnStoreInfo = main2BtnStoreInfo;
    this.main2BtnTradelist = main2BtnTradelist;
    this.main2Linearlayout = main2Linearlayout;
    this.main2TopLayout = main2TopLayout;
    this.main2TxtNitice = main2TxtNitice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root; with true it would return
    // parent, which bind could not use.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.btn_main2_exit;
      Button btnMain2Exit = ViewBindings.findChildViewById(rootView, id);
      if (btnMain2Exit == null) {
        break missingId;
      }

      id = R.id.btn_main2_setting;
      Button btnMain2Setting = ViewBindings.findChildViewById(rootView, id);
      if (btnMain2Setting == null) {
        break missingId;
      }

      id = R.id.imageView;
      // findChildViewById returns null rather than throwing when no child carries this id, and the
      // check below turns that into a break.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.main2_bottom_layout;
      // A nested LinearLayout found among the root's children; unlike main2Linearlayout, it needs
      // a lookup.
      LinearLayout main2BottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2BottomLayout == null) {
        break missingId;
      }

      id = R.id.main2_btn_cash;
      ImageButton main2BtnCash = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnCash == null) {
        break missingId;
      }

      id = R.id.main2_btn_credit;
      ImageButton main2BtnCredit = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnCredit == null) {
        break missingId;
      }

      id = R.id.main2_btn_easy;
      ImageButton main2BtnEasy = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnEasy == null) {
        break missingId;
      }

      id = R.id.main2_btn_etcpay;
      ImageButton main2BtnEtcpay = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnEtcpay == null) {
        break missingId;
      }

      id = R.id.main2_btn_salesinfo;
      ImageButton main2BtnSalesinfo = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnSalesinfo == null) {
        break missingId;
      }

      id = R.id.main2_btn_store_info;
      Button main2BtnStoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnStoreInfo == null) {
        break missingId;
      }

      id = R.id.main2_btn_tradelist;
      ImageButton main2BtnTradelist = ViewBindings.findChildViewById(rootView, id);
      if (main2BtnTradelist == null) {
        break missingId;
      }

      // No lookup or null check here, because findChildViewById searches only below the root and
      // would not find the root's own id. The root view is cast and used directly instead.
      LinearLayout main2Linearlayout = (LinearLayout) rootView;

      id = R.id.main2_top_layout;
      LinearLayout main2TopLayout = ViewBindings.findChildViewById(rootView, id);
      if (main2TopLayout == null) {
        break missingId;
      }

      id = R.id.main2_txt_nitice;
      TextView main2TxtNitice = ViewBindings.findChildViewById(rootView, id);
      if (main2TxtNitice == null) {
        break missingId;
      }

      // Passes rootView twice, as the root and as main2Linearlayout. Argument order must match the
      // constructor because many adjacent parameters share a type.
      return new ActivityMain2Binding((LinearLayout) rootView, btnMain2Exit, btnMain2Setting,
          imageView, main2BottomLayout, main2BtnCash, main2BtnCredit, main2BtnEasy, main2BtnEtcpay,
          main2BtnSalesinfo, main2BtnStoreInfo, main2BtnTradelist, main2Linearlayout, main2TopLayout,
          main2TxtNitice);
    }
    // Example: if main2_txt_nitice is absent after the other twelve lookups succeed, id holds
    // R.id.main2_txt_nitice and the message ends with a name of the form
    // package:id/main2_txt_nitice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
