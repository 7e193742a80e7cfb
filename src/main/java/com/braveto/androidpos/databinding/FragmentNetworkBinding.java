/*
 * Binds the fragment_network layout. inflate builds the tree, and bind looks up ten child views by
 * ID, stopping at the first one that is missing, then stores them with the FrameLayout root in
 * final public fields. Callers reach the fragNetworkIp and fragNetworkPort inputs, the password
 * input and both buttons through those fields, while getRoot returns the tree to display.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentNetworkBinding implements ViewBinding {
  /**
   * Root view handed to bind, cast to FrameLayout; it is the only field not exposed directly.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBtnPrefOk;

  @NonNull
  public final EditText fragNetworkIp;

  @NonNull
  public final EditText fragNetworkPort;

  @NonNull
  public final Button fragNetworkSave;

  @NonNull
  public final LinearLayout layoutPrintCat;

  @NonNull
  public final LinearLayout netLayout;

  /**
   * The ID names password_layout, prefpass_inputpasswd and textView10 are also used by
   * FragmentPassBinding; because each lookup is scoped to this binding's own root, the two
   * layouts' widgets never mix.
   */
  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final EditText prefpassInputpasswd;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView txtNetMenuTitle;

  /**
   * Private and check-free; bind guarantees every argument is non-null before calling it.
   */
  private FragmentNetworkBinding(@NonNull FrameLayout rootView, @NonNull Button btnBtnPrefOk,
      @NonNull EditText fragNetworkIp, @NonNull EditText fragNetworkPort,
      @NonNull Button fragNetworkSave, @NonNull LinearLayout layoutPrintCat,
      @NonNull LinearLayout netLayout, @NonNull LinearLayout passwordLayout,
      @NonNull EditText prefpassInputpasswd, @NonNull TextView textView10,
      @NonNull TextView txtNetMenuTitle) {
    this.rootView = rootView;
    this.btnBtnPrefOk = btnBtnPrefOk;
    this.fragNetworkIp = fragNetworkIp;
    this.fragNetworkPort = fragNetworkPort;
    this.fragNetworkSave = fragNetworkSave;
    this.layoutPrintCat = layoutPrintCat;
    this.netLayout = netLayout;
    this.passwordLayout = passwordLayout;
    this.prefpassInputpasswd = prefpassInputpasswd;
    this.textView10 = textView10;
    this.txtNetMenuTitle = txtNetMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately by addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing ID survives a break.
    int id;
    // Lookups run in the order below. For example, if frag_network_port is missing,
    // btn_btn_pref_ok and frag_network_ip are found, id is left at R.id.frag_network_port, and the
    // remaining seven IDs are never looked up.
    missingId: {
      id = R.id.btn_btn_pref_ok;
      Button btnBtnPrefOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBtnPrefOk == null) {
        break missingId;
      }

      id = R.id.frag_network_ip;
      EditText fragNetworkIp = ViewBindings.findChildViewById(rootView, id);
      if (fragNetworkIp == null) {
        break missingId;
      }

      id = R.id.frag_network_port;
      EditText fragNetworkPort = ViewBindings.findChildViewById(rootView, id);
      if (fragNetworkPort == null) {
        break missingId;
      }

      id = R.id.frag_network_save;
      Button fragNetworkSave = ViewBindings.findChildViewById(rootView, id);
      if (fragNetworkSave == null) {
        break missingId;
      }

      id = R.id.layout_print_cat;
      LinearLayout layoutPrintCat = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrintCat == null) {
        break missingId;
      }

      id = R.id.net_layout;
      LinearLayout netLayout = ViewBindings.findChildViewById(rootView, id);
      if (netLayout == null) {
        break missingId;
      }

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

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.txt_net_menu_title;
      TextView txtNetMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNetMenuTitle == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new FragmentNetworkBinding((FrameLayout) rootView, btnBtnPrefOk, fragNetworkIp,
          fragNetworkPort, fragNetworkSave, layoutPrintCat, netLayout, passwordLayout,
          prefpassInputpasswd, textView10, txtNetMenuTitle);
    }
    // The failed ID is resolved to its full resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
