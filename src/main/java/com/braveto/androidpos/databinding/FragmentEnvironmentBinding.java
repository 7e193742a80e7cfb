/*
 * Builds the environment screen's view tree from R.layout.fragment_environment, or wraps a tree
 * that is already inflated, and holds typed references to 40 named child views plus the root
 * FrameLayout. inflate creates the views and hands the root to bind. bind looks up every required
 * child by id and either returns a fully filled binding or throws naming the first id it could not
 * find. Callers create one binding, read its public fields to wire up listeners and text, and
 * return getRoot() as the screen's view. All fields are final and set once in the private
 * constructor, so a returned binding never has a null field.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentEnvironmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout there; a layout whose root is another view type
   * makes bind throw ClassCastException instead of returning.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LinearLayout rather than a button class, so any click handling is attached to the
   * layout itself. The same holds for all eleven btn...Down fields.
   */
  @NonNull
  public final LinearLayout btnBleDown;

  @NonNull
  public final LinearLayout btnCatDown;

  @NonNull
  public final LinearLayout btnInfoDown;

  @NonNull
  public final LinearLayout btnNetworkDown;

  @NonNull
  public final LinearLayout btnPrintDown;

  @NonNull
  public final LinearLayout btnPrivacyDown;

  @NonNull
  public final LinearLayout btnProductDown;

  @NonNull
  public final LinearLayout btnQnaDown;

  @NonNull
  public final LinearLayout btnStoreDown;

  @NonNull
  public final LinearLayout btnTaxDown;

  @NonNull
  public final LinearLayout btnUsbDown;

  /**
   * A FragmentContainerView, so a fragment can be placed inside this screen by using its id as the
   * container id in a fragment transaction.
   */
  @NonNull
  public final FragmentContainerView detailContainer;

  /**
   * The layout supplies only the TextView; whatever text it shows is set by code that holds this
   * binding.
   */
  @NonNull
  public final TextView envAppVersion;

  @NonNull
  public final TextView envAppVersionDate;

  /**
   * The only ImageButton in this binding; the img... fields that follow are plain ImageViews.
   */
  @NonNull
  public final ImageButton environmentBtnExit;

  @NonNull
  public final ImageView imgBle;

  @NonNull
  public final ImageView imgCat;

  @NonNull
  public final ImageView imgDeviceDown;

  @NonNull
  public final ImageView imgInfoDown;

  @NonNull
  public final ImageView imgNetwork;

  @NonNull
  public final ImageView imgNetworkDown;

  @NonNull
  public final ImageView imgPrint;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final ImageView imgProductDown;

  @NonNull
  public final ImageView imgStore;

  @NonNull
  public final ImageView imgStoreDown;

  @NonNull
  public final ImageView imgTax;

  @NonNull
  public final ImageView imgUsb;

  /**
   * The linear... fields are LinearLayouts, like the btn...Down fields, and differ from them only
   * by id.
   */
  @NonNull
  public final LinearLayout linearDevice;

  @NonNull
  public final LinearLayout linearDeviceDown;

  @NonNull
  public final LinearLayout linearInfo;

  @NonNull
  public final LinearLayout linearInfoDown;

  @NonNull
  public final LinearLayout linearManager;

  @NonNull
  public final LinearLayout linearNetworkDown;

  @NonNull
  public final LinearLayout linearProduct;

  @NonNull
  public final LinearLayout linearProductDown;

  @NonNull
  public final LinearLayout linearStore;

  @NonNull
  public final LinearLayout linearStoreDown;

  /**
   * A ScrollView can hold only one direct child, so any views it scrolls sit inside that single
   * child.
   */
  @NonNull
  public final ScrollView scrollviewEnvironment;

  /**
   * A SlidingPaneLayout shows its panes side by side when there is room and lets one slide over
   * the other when there is not.
   */
  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  private FragmentEnvironmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnBleDown, @NonNull LinearLayout btnCatDown,
      @NonNull LinearLayout btnInfoDown, @NonNull LinearLayout btnNetworkDown,
      @NonNull LinearLayout btnPrintDown, @NonNull LinearLayout btnPrivacyDown,
      @NonNull LinearLayout btnProductDown, @NonNull LinearLayout btnQnaDown,
      @NonNull LinearLayout btnStoreDown, @NonNull LinearLayout btnTaxDown,
      @NonNull LinearLayout btnUsbDown, @NonNull FragmentContainerView detailContainer,
      @NonNull TextView envAppVersion, @NonNull TextView envAppVersionDate,
      @NonNull ImageButton environmentBtnExit, @NonNull ImageView imgBle, @NonNull ImageView imgCat,
      @NonNull ImageView imgDeviceDown, @NonNull ImageView imgInfoDown,
      @NonNull ImageView imgNetwork, @NonNull ImageView imgNetworkDown,
      @NonNull ImageView imgPrint, @NonNull ImageView imgProduct,
      @NonNull ImageView imgProductDown, @NonNull ImageView imgStore,
      @NonNull ImageView imgStoreDown, @NonNull ImageView imgTax, @NonNull ImageView imgUsb,
      @NonNull LinearLayout linearDevice, @NonNull LinearLayout linearDeviceDown,
      @NonNull LinearLayout linearInfo, @NonNull LinearLayout linearInfoDown,
      @NonNull LinearLayout linearManager, @NonNull LinearLayout linearNetworkDown,
      @NonNull LinearLayout linearProduct, @NonNull LinearLayout linearProductDown,
      @NonNull LinearLayout linearStore, @NonNull LinearLayout linearStoreDown,
      @NonNull ScrollView scrollviewEnvironment, @NonNull SlidingPaneLayout slidingPaneLayout) {
    // Arguments are matched by position, and many share a type, so swapping two LinearLayout or
    // ImageView arguments in bind's call still compiles but binds the wrong views.
    this.rootView = rootView;
    this.btnBleDown = btnBleDown;
    this.btnCatDown = btnCatDown;
    this.btnInfoDown = btnInfoDown;
    this.btnNetworkDown = btnNetworkDown;
    this.btnPrintDown = btnPrintDown;
    this.btnPrivacyDown = btnPrivacyDown;
    this.btnProductDown = btnProductDown;
    this.btnQnaDown = btnQnaDown;
    this.btnStoreDown = btnStoreDown;
    this.btnTaxDown = btnTaxDown;
    this.btnUsbDown = btnUsbDown;
    this.detailContainer = detailContainer;
    this.envAppVersion = envAppVersion;
    this.envAppVersionDate = envAppVersionDate;
    this.environmentBtnExit = environmentBtnExit;
    this.imgBle = imgBle;
    this.imgCat = imgCat;
    this.imgDeviceDown = imgDeviceDown;
    this.imgInfoDown = imgInfoDown;
    this.imgNetwork = imgNetwork;
    this.imgNetworkDown = imgNetworkDown;
    this.imgPrint = imgPrint;
    this.imgProduct = imgProduct;
    this.imgProductDown = imgProductDown;
    this.imgStore = imgStore;
    this.imgStoreDown = imgStoreDown;
    this.imgTax = imgTax;
    this.imgUsb = imgUsb;
    this.linearDevice = linearDevice;
    this.linearDeviceDown = linearDeviceDown;
    this.linearInfo = linearInfo;
    this.linearInfoDown = linearInfoDown;
    this.linearManager = linearManager;
    this.linearNetworkDown = linearNetworkDown;
    this.linearProduct = linearProduct;
    this.linearProductDown = linearProductDown;
    this.linearStore = linearStore;
    this.linearStoreDown = linearStoreDown;
    this.scrollviewEnvironment = scrollviewEnvironment;
    this.slidingPaneLayout = slidingPaneLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means LayoutInflater has no parent to build the root's layout params from,
    // so any layout_ attributes on the root element go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater builds layout params suited to it, but false is
    // passed so the inflated root, not the parent, is returned for bind.
    View root = inflater.inflate(R.layout.fragment_environment, parent, false);
    if (attachToParent) {
      // The root is added here by hand so that the view handed to bind is still the layout's own
      // root, whichever way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnvironmentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break the variable still holds the id that
      // failed.
      id = R.id.btn_ble_down;
      LinearLayout btnBleDown = ViewBindings.findChildViewById(rootView, id);
      if (btnBleDown == null) {
        break missingId;
      }

      id = R.id.btn_cat_down;
      LinearLayout btnCatDown = ViewBindings.findChildViewById(rootView, id);
      if (btnCatDown == null) {
        break missingId;
      }

      id = R.id.btn_info_down;
      LinearLayout btnInfoDown = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoDown == null) {
        break missingId;
      }

      id = R.id.btn_network_down;
      LinearLayout btnNetworkDown = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworkDown == null) {
        break missingId;
      }

      id = R.id.btn_print_down;
      LinearLayout btnPrintDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintDown == null) {
        break missingId;
      }

      id = R.id.btn_privacy_down;
      LinearLayout btnPrivacyDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyDown == null) {
        break missingId;
      }

      id = R.id.btn_product_down;
      LinearLayout btnProductDown = ViewBindings.findChildViewById(rootView, id);
      if (btnProductDown == null) {
        break missingId;
      }

      id = R.id.btn_qna_down;
      LinearLayout btnQnaDown = ViewBindings.findChildViewById(rootView, id);
      if (btnQnaDown == null) {
        break missingId;
      }

      id = R.id.btn_store_down;
      LinearLayout btnStoreDown = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreDown == null) {
        break missingId;
      }

      id = R.id.btn_tax_down;
      LinearLayout btnTaxDown = ViewBindings.findChildViewById(rootView, id);
      if (btnTaxDown == null) {
        break missingId;
      }

      id = R.id.btn_usb_down;
      LinearLayout btnUsbDown = ViewBindings.findChildViewById(rootView, id);
      if (btnUsbDown == null) {
        break missingId;
      }

      id = R.id.detail_container;
      FragmentContainerView detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.env_app_version;
      TextView envAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (envAppVersion == null) {
        break missingId;
      }

      id = R.id.env_app_version_date;
      TextView envAppVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (envAppVersionDate == null) {
        break missingId;
      }

      id = R.id.environment_btn_exit;
      ImageButton environmentBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (environmentBtnExit == null) {
        break missingId;
      }

      id = R.id.img_ble;
      ImageView imgBle = ViewBindings.findChildViewById(rootView, id);
      if (imgBle == null) {
        break missingId;
      }

      id = R.id.img_cat;
      ImageView imgCat = ViewBindings.findChildViewById(rootView, id);
      if (imgCat == null) {
        break missingId;
      }

      id = R.id.img_device_down;
      ImageView imgDeviceDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceDown == null) {
        break missingId;
      }

      id = R.id.img_info_down;
      ImageView imgInfoDown = ViewBindings.findChildViewById(rootView, id);
      if (imgInfoDown == null) {
        break missingId;
      }

      id = R.id.img_network;
      ImageView imgNetwork = ViewBindings.findChildViewById(rootView, id);
      if (imgNetwork == null) {
        break missingId;
      }

      id = R.id.img_network_down;
      ImageView imgNetworkDown = ViewBindings.findChildViewById(rootView, id);
      if (imgNetworkDown == null) {
        break missingId;
      }

      id = R.id.img_print;
      ImageView imgPrint = ViewBindings.findChildViewById(rootView, id);
      if (imgPrint == null) {
        break missingId;
      }

      id = R.id.img_product;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.img_product_down;
      ImageView imgProductDown = ViewBindings.findChildViewById(rootView, id);
      if (imgProductDown == null) {
        break missingId;
      }

      id = R.id.img_store;
      ImageView imgStore = ViewBindings.findChildViewById(rootView, id);
      if (imgStore == null) {
        break missingId;
      }

      id = R.id.img_store_down;
      ImageView imgStoreDown = ViewBindings.findChildViewById(rootView, id);
      if (imgStoreDown == null) {
        break missingId;
      }

      id = R.id.img_tax;
      ImageView imgTax = ViewBindings.findChildViewById(rootView, id);
      if (imgTax == null) {
        break missingId;
      }

      id = R.id.img_usb;
      ImageView imgUsb = ViewBindings.findChildViewById(rootView, id);
      if (imgUsb == null) {
        break missingId;
      }

      id = R.id.linear_device;
      LinearLayout linearDevice = ViewBindings.findChildViewById(rootView, id);
      if (linearDevice == null) {
        break missingId;
      }

      id = R.id.linear_device_down;
      LinearLayout linearDeviceDown = ViewBindings.findChildViewById(rootView, id);
      if (linearDeviceDown == null) {
        break missingId;
      }

      id = R.id.linear_info;
      LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearInfo == null) {
        break missingId;
      }

      id = R.id.linear_info_down;
      LinearLayout linearInfoDown = ViewBindings.findChildViewById(rootView, id);
      if (linearInfoDown == null) {
        break missingId;
      }

      id = R.id.linear_manager;
      LinearLayout linearManager = ViewBindings.findChildViewById(rootView, id);
      if (linearManager == null) {
        break missingId;
      }

      id = R.id.linear_network_down;
      LinearLayout linearNetworkDown = ViewBindings.findChildViewById(rootView, id);
      if (linearNetworkDown == null) {
        break missingId;
      }

      id = R.id.linear_product;
      LinearLayout linearProduct = ViewBindings.findChildViewById(rootView, id);
      if (linearProduct == null) {
        break missingId;
      }

      id = R.id.linear_product_down;
      LinearLayout linearProductDown = ViewBindings.findChildViewById(rootView, id);
      if (linearProductDown == null) {
        break missingId;
      }

      id = R.id.linear_store;
      LinearLayout linearStore = ViewBindings.findChildViewById(rootView, id);
      if (linearStore == null) {
        break missingId;
      }

      id = R.id.linear_store_down;
      LinearLayout linearStoreDown = ViewBindings.findChildViewById(rootView, id);
      if (linearStoreDown == null) {
        break missingId;
      }

      id = R.id.scrollview_environment;
      ScrollView scrollviewEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewEnvironment == null) {
        break missingId;
      }

      id = R.id.sliding_pane_layout;
      SlidingPaneLayout slidingPaneLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingPaneLayout == null) {
        break missingId;
      }

      // Reached only when all 40 lookups found their views. The FrameLayout cast is the last check
      // that can fail.
      return new FragmentEnvironmentBinding((FrameLayout) rootView, btnBleDown, btnCatDown,
          btnInfoDown, btnNetworkDown, btnPrintDown, btnPrivacyDown, btnProductDown, btnQnaDown,
          btnStoreDown, btnTaxDown, btnUsbDown, detailContainer, envAppVersion, envAppVersionDate,
          environmentBtnExit, imgBle, imgCat, imgDeviceDown, imgInfoDown, imgNetwork,
          imgNetworkDown, imgPrint, imgProduct, imgProductDown, imgStore, imgStoreDown, imgTax,
          imgUsb, linearDevice, linearDeviceDown, linearInfo, linearInfoDown, linearManager,
          linearNetworkDown, linearProduct, linearProductDown, linearStore, linearStoreDown,
          scrollviewEnvironment, slidingPaneLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never gets a binding with some views
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
