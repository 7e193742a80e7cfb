/*
 * Binds the views of the fragment_tax layout to typed, non-null fields so callers reach each
 * widget without looking it up themselves. Callers can get an instance in two ways: through either
 * inflate method, both of which end in bind, or by passing an already inflated root straight to
 * bind. bind resolves every id under the root in a fixed order and builds the object only when all
 * of them are found. Otherwise it throws, naming the first id that was absent. The instance holds
 * only the references it was built with and never reassigns them.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Implements ViewBinding, whose single required member is getRoot; every other field is set once
 * in the private constructor and read directly by callers.
 */
public final class FragmentTaxBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; its FrameLayout type relies
   * on the cast made in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is final and non-null once the constructor runs, because bind throws
   * rather than pass a missing view, so no field needs a null check before use.
   */
  @NonNull
  public final Button btnBtnPrefOk;

  @NonNull
  public final Button fragMethodApptoappTrade;

  @NonNull
  public final Button fragMethodCommonTrade;

  @NonNull
  public final Button fragMethodProductTrade;

  @NonNull
  public final Button frgtaxBtnSave;

  /**
   * Input fields are held only as references; this class never reads, parses or validates their
   * text, so empty or non-numeric input has to be handled by whoever reads it.
   */
  @NonNull
  public final EditText frgtaxEdtApptoappCount;

  @NonNull
  public final EditText frgtaxEdtCardDelay;

  @NonNull
  public final EditText frgtaxEdtInstallment;

  @NonNull
  public final EditText frgtaxEdtNosign;

  @NonNull
  public final EditText frgtaxEdtSignDelay;

  @NonNull
  public final EditText frgtaxEdtSvcrate;

  @NonNull
  public final EditText frgtaxEdtVatrate;

  /**
   * Container fields are exposed like the widgets, so a caller can act on a whole group through
   * one reference, for example setting its visibility.
   */
  @NonNull
  public final LinearLayout frgtaxInstSet;

  @NonNull
  public final LinearLayout frgtaxLayoutApptoappCount;

  @NonNull
  public final LinearLayout frgtaxPopupTime;

  /**
   * Typed as Button, so bind only requires the view with this id to be a Button or a subclass; a
   * view of another class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Button frgtaxRdbFallbackInclude;

  @NonNull
  public final Button frgtaxRdbFallbackNotinclude;

  @NonNull
  public final Button frgtaxRdbSvcAuto;

  @NonNull
  public final Button frgtaxRdbSvcInclude;

  @NonNull
  public final Button frgtaxRdbSvcManual;

  @NonNull
  public final Button frgtaxRdbSvcNotinclude;

  @NonNull
  public final Button frgtaxRdbVatAuto;

  @NonNull
  public final Button frgtaxRdbVatInclude;

  @NonNull
  public final Button frgtaxRdbVatManual;

  @NonNull
  public final Button frgtaxRdbVatNotinclude;

  @NonNull
  public final LinearLayout frgtaxSvcLinearlayout;

  @NonNull
  public final LinearLayout frgtaxSvcSet;

  /**
   * Switch is android.widget.Switch from the imports, so the layout must use that class or a
   * subclass under this id for bind to succeed.
   */
  @NonNull
  public final Switch frgtaxSwitchSvcUse;

  @NonNull
  public final Switch frgtaxSwitchVatUse;

  @NonNull
  public final LinearLayout frgtaxVatLinearlayout;

  @NonNull
  public final LinearLayout frgtaxVatSet;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final EditText prefpassInputpasswd;

  @NonNull
  public final LinearLayout taxLayout;

  /**
   * Plain text views are required like every other field, so removing one from the layout makes
   * bind throw even if nothing reads it.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView txtTaxMenuTitle;

  /**
   * Typed only as View, so bind accepts any view class under this id, and callers get just the
   * View API without casting.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view5;

  /**
   * Private, so bind is the only way to create an instance. The argument order must match the call
   * in bind exactly, because many neighbouring parameters share a type and a swap would still
   * compile yet wire the wrong widget to a field.
   */
  private FragmentTaxBinding(@NonNull FrameLayout rootView, @NonNull Button btnBtnPrefOk,
      @NonNull Button fragMethodApptoappTrade, @NonNull Button fragMethodCommonTrade,
      @NonNull Button fragMethodProductTrade, @NonNull Button frgtaxBtnSave,
      @NonNull EditText frgtaxEdtApptoappCount, @NonNull EditText frgtaxEdtCardDelay,
      @NonNull EditText frgtaxEdtInstallment, @NonNull EditText frgtaxEdtNosign,
      @NonNull EditText frgtaxEdtSignDelay, @NonNull EditText frgtaxEdtSvcrate,
      @NonNull EditText frgtaxEdtVatrate, @NonNull LinearLayout frgtaxInstSet,
      @NonNull LinearLayout frgtaxLayoutApptoappCount, @NonNull LinearLayout frgtaxPopupTime,
      @NonNull Button frgtaxRdbFallbackInclude, @NonNull Button frgtaxRdbFallbackNotinclude,
      @NonNull Button frgtaxRdbSvcAuto, @NonNull Button frgtaxRdbSvcInclude,
      @NonNull Button frgtaxRdbSvcManual, @NonNull Button frgtaxRdbSvcNotinclude,
      @NonNull Button frgtaxRdbVatAuto, @NonNull Button frgtaxRdbVatInclude,
      @NonNull Button frgtaxRdbVatManual, @NonNull Button frgtaxRdbVatNotinclude,
      @NonNull LinearLayout frgtaxSvcLinearlayout, @NonNull LinearLayout frgtaxSvcSet,
      @NonNull Switch frgtaxSwitchSvcUse, @NonNull Switch frgtaxSwitchVatUse,
      @NonNull LinearLayout frgtaxVatLinearlayout, @NonNull LinearLayout frgtaxVatSet,
      @NonNull LinearLayout passwordLayout, @NonNull EditText prefpassInputpasswd,
      @NonNull LinearLayout taxLayout, @NonNull TextView textView10, @NonNull TextView textView3,
      @NonNull TextView textView8, @NonNull TextView txtTaxMenuTitle, @NonNull View view,
      @NonNull View view5) {
    // Plain assignments with no checks; non-null values are guaranteed by bind, the sole caller.
    this.rootView = rootView;
    this.btnBtnPrefOk = btnBtnPrefOk;
    this.fragMethodApptoappTrade = fragMethodApptoappTrade;
    this.fragMethodCommonTrade = fragMethodCommonTrade;
    this.fragMethodProductTrade = fragMethodProductTrade;
    this.frgtaxBtnSave = frgtaxBtnSave;
    this.frgtaxEdtApptoappCount = frgtaxEdtApptoappCount;
    this.frgtaxEdtCardDelay = frgtaxEdtCardDelay;
    this.frgtaxEdtInstallment = frgtaxEdtInstallment;
    this.frgtaxEdtNosign = frgtaxEdtNosign;
    this.frgtaxEdtSignDelay = frgtaxEdtSignDelay;
    this.frgtaxEdtSvcrate = frgtaxEdtSvcrate;
    this.frgtaxEdtVatrate = frgtaxEdtVatrate;
    this.frgtaxInstSet = frgtaxInstSet;
    this.frgtaxLayoutApptoappCount = frgtaxLayoutApptoappCount;
    this.frgtaxPopupTime = frgtaxPopupTime;
    this.frgtaxRdbFallbackInclude = frgtaxRdbFallbackInclude;
    this.frgtaxRdbFallbackNotinclude = frgtaxRdbFallbackNotinclude;
    this.frgtaxRdbSvcAuto = frgtaxRdbSvcAuto;
    this.frgtaxRdbSvcInclude = frgtaxRdbSvcInclude;
    this.frgtaxRdbSvcManual = frgtaxRdbSvcManual;
    this.frgtaxRdbSvcNotinclude = frgtaxRdbSvcNotinclude;
    this.frgtaxRdbVatAuto = frgtaxRdbVatAuto;
    this.frgtaxRdbVatInclude = frgtaxRdbVatInclude;
    this.frgtaxRdbVatManual = frgtaxRdbVatManual;
    this.frgtaxRdbVatNotinclude = frgtaxRdbVatNotinclude;
    this.frgtaxSvcLinearlayout = frgtaxSvcLinearlayout;
    this.frgtaxSvcSet = frgtaxSvcSet;
    this.frgtaxSwitchSvcUse = frgtaxSwitchSvcUse;
    this.frgtaxSwitchVatUse = frgtaxSwitchVatUse;
    this.frgtaxVatLinearlayout = frgtaxVatLinearlayout;
    this.frgtaxVatSet = frgtaxVatSet;
    this.passwordLayout = passwordLayout;
    this.prefpassInputpasswd = prefpassInputpasswd;
    this.taxLayout = taxLayout;
    this.textView10 = textView10;
    this.textView3 = textView3;
    this.textView8 = textView8;
    this.txtTaxMenuTitle = txtTaxMenuTitle;
    this.view = view;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call, the one bind received and cast to FrameLayout.
    return rootView;
  }

  /**
   * Uses no parent, so layout parameters on the XML root that need a parent to resolve are
   * dropped, and nothing is attached.
   */
  @NonNull
  public static FragmentTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_tax and binds it in one step. parent may be null only when attachToParent is
   * false, since addView is otherwise called on it.
   */
  @NonNull
  public static FragmentTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters and the call returns the
    // inflated layout root itself; with true, inflate would return the parent instead, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind serves both inflate paths and callers holding an existing view, so every path checks
    // the views the same way.
    return bind(root);
  }

  /**
   * Looks up each required id below rootView and returns a binding only if all are present;
   * otherwise it throws NullPointerException carrying the resource name of the first missing id.
   */
  @NonNull
  public static FragmentTaxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written just before each lookup, and the labelled block is left with break at the
    // first null, so after the block id holds exactly the id that failed. A complete run returns
    // from inside the block and never reaches the throw.
    missingId: {
      // Lookups run in this order, so when several ids are absent only the earliest is reported:
      // if both btn_btn_pref_ok and frgtax_btn_save are missing, the message names
      // btn_btn_pref_ok.
      id = R.id.btn_btn_pref_ok;
      // findChildViewById returns null for an absent id; its result is generic, so it is cast to
      // the declared local type right at this assignment.
      Button btnBtnPrefOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBtnPrefOk == null) {
        break missingId;
      }

      id = R.id.frag_method_apptoapp_trade;
      Button fragMethodApptoappTrade = ViewBindings.findChildViewById(rootView, id);
      if (fragMethodApptoappTrade == null) {
        break missingId;
      }

      id = R.id.frag_method_common_trade;
      Button fragMethodCommonTrade = ViewBindings.findChildViewById(rootView, id);
      if (fragMethodCommonTrade == null) {
        break missingId;
      }

      id = R.id.frag_method_product_trade;
      Button fragMethodProductTrade = ViewBindings.findChildViewById(rootView, id);
      if (fragMethodProductTrade == null) {
        break missingId;
      }

      id = R.id.frgtax_btn_save;
      Button frgtaxBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxBtnSave == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_apptoapp_count;
      EditText frgtaxEdtApptoappCount = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtApptoappCount == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_card_delay;
      EditText frgtaxEdtCardDelay = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtCardDelay == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_installment;
      EditText frgtaxEdtInstallment = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtInstallment == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_nosign;
      EditText frgtaxEdtNosign = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtNosign == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_sign_delay;
      EditText frgtaxEdtSignDelay = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtSignDelay == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_svcrate;
      EditText frgtaxEdtSvcrate = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtSvcrate == null) {
        break missingId;
      }

      id = R.id.frgtax_edt_vatrate;
      EditText frgtaxEdtVatrate = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxEdtVatrate == null) {
        break missingId;
      }

      id = R.id.frgtax_inst_set;
      LinearLayout frgtaxInstSet = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxInstSet == null) {
        break missingId;
      }

      id = R.id.frgtax_layout_apptoapp_count;
      LinearLayout frgtaxLayoutApptoappCount = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxLayoutApptoappCount == null) {
        break missingId;
      }

      id = R.id.frgtax_popup_time;
      LinearLayout frgtaxPopupTime = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxPopupTime == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_fallback_include;
      Button frgtaxRdbFallbackInclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbFallbackInclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_fallback_notinclude;
      Button frgtaxRdbFallbackNotinclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbFallbackNotinclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_auto;
      Button frgtaxRdbSvcAuto = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcAuto == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_include;
      Button frgtaxRdbSvcInclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcInclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_manual;
      Button frgtaxRdbSvcManual = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcManual == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_svc_notinclude;
      Button frgtaxRdbSvcNotinclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbSvcNotinclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_auto;
      Button frgtaxRdbVatAuto = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatAuto == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_include;
      Button frgtaxRdbVatInclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatInclude == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_manual;
      Button frgtaxRdbVatManual = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatManual == null) {
        break missingId;
      }

      id = R.id.frgtax_rdb_vat_notinclude;
      Button frgtaxRdbVatNotinclude = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxRdbVatNotinclude == null) {
        break missingId;
      }

      id = R.id.frgtax_svc_linearlayout;
      LinearLayout frgtaxSvcLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxSvcLinearlayout == null) {
        break missingId;
      }

      id = R.id.frgtax_svc_set;
      LinearLayout frgtaxSvcSet = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxSvcSet == null) {
        break missingId;
      }

      id = R.id.frgtax_switch_svc_use;
      // If the view under this id exists but is not a Switch, the implicit cast here throws
      // ClassCastException before the null check is reached.
      Switch frgtaxSwitchSvcUse = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxSwitchSvcUse == null) {
        break missingId;
      }

      id = R.id.frgtax_switch_vat_use;
      Switch frgtaxSwitchVatUse = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxSwitchVatUse == null) {
        break missingId;
      }

      id = R.id.frgtax_vat_linearlayout;
      LinearLayout frgtaxVatLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxVatLinearlayout == null) {
        break missingId;
      }

      id = R.id.frgtax_vat_set;
      LinearLayout frgtaxVatSet = ViewBindings.findChildViewById(rootView, id);
      if (frgtaxVatSet == null) {
        break missingId;
      }

      // The password views are required just like the tax views, so a layout without them cannot
      // be bound by this class.
      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.prefpass_inputpasswd;
      EditText prefpassInputpasswd = ViewBindings.findChildViewById(rootView, id);
      if (prefpassInputpasswd == null) {
        break missingId;
      }

      id = R.id.tax_layout;
      LinearLayout taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.txt_tax_menu_title;
      TextView txtTaxMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxMenuTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // Any view class passes this lookup, since the local is typed View and no narrower cast
      // happens.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root class throws
      // ClassCastException here even after every id was found. Arguments follow the constructor's
      // parameter order one for one.
      return new FragmentTaxBinding((FrameLayout) rootView, btnBtnPrefOk, fragMethodApptoappTrade,
          fragMethodCommonTrade, fragMethodProductTrade, frgtaxBtnSave, frgtaxEdtApptoappCount,
          frgtaxEdtCardDelay, frgtaxEdtInstallment, frgtaxEdtNosign, frgtaxEdtSignDelay,
          frgtaxEdtSvcrate, frgtaxEdtVatrate, frgtaxInstSet, frgtaxLayoutApptoappCount,
          frgtaxPopupTime, frgtaxRdbFallbackInclude, frgtaxRdbFallbackNotinclude, frgtaxRdbSvcAuto,
          frgtaxRdbSvcInclude, frgtaxRdbSvcManual, frgtaxRdbSvcNotinclude, frgtaxRdbVatAuto,
          frgtaxRdbVatInclude, frgtaxRdbVatManual, frgtaxRdbVatNotinclude, frgtaxSvcLinearlayout,
          frgtaxSvcSet, frgtaxSwitchSvcUse, frgtaxSwitchVatUse, frgtaxVatLinearlayout, frgtaxVatSet,
          passwordLayout, prefpassInputpasswd, taxLayout, textView10, textView3, textView8,
          txtTaxMenuTitle, view, view5);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message, for example
    // com.braveto.androidpos:id/frgtax_btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
