/*
 * Wraps the fragment_print layout so callers get typed references to its 27 child views instead of
 * looking each one up. inflate builds the view tree from the layout and hands the root to bind.
 * bind looks up every required child by resource ID in a fixed order and passes them all to the
 * private constructor. If any lookup fails, bind stops at the first missing ID and throws, so a
 * binding that is returned always has every field set.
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

/**
 * Every public field is final and set once in the constructor, so these references keep pointing
 * at the views found when bind ran, even if the tree is changed later.
 */
public final class FragmentPrintBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as FrameLayout because bind casts the view it receives;
   * getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * EditText found under R.id.frag_print_ip; like every public field here it is non-null once bind
   * has returned.
   */
  @NonNull
  public final EditText fragPrintIp;

  @NonNull
  public final EditText fragPrintPort;

  @NonNull
  public final Button fragPrintSave;

  @NonNull
  public final TextView frgBleTxtStatus;

  @NonNull
  public final TextView frgbleTvwProduct;

  @NonNull
  public final TextView frglineTvwProductnumber;

  /**
   * layoutPrintBle, layoutPrintCat and layoutPrintLine come from the ids layout_print_ble,
   * layout_print_cat and layout_print_line; field names are camel-cased forms of the snake_case
   * ids, which helps when matching a field to its entry in the layout.
   */
  @NonNull
  public final LinearLayout layoutPrintBle;

  @NonNull
  public final LinearLayout layoutPrintCat;

  @NonNull
  public final LinearLayout layoutPrintLine;

  @NonNull
  public final Button printAdAutoNotUse;

  @NonNull
  public final Button printAdAutoUse;

  @NonNull
  public final Button printAdDownload;

  @NonNull
  public final EditText printLowLabel;

  @NonNull
  public final LinearLayout printLowLabelCheckView;

  @NonNull
  public final Button printLowLabelNotUse;

  @NonNull
  public final Button printLowLabelUse;

  /**
   * Typed as Button, so only Button's API is available through this field without a cast, whatever
   * Button subclass the layout declares under print_radio_ble.
   */
  @NonNull
  public final Button printRadioBle;

  @NonNull
  public final Button printRadioCat;

  @NonNull
  public final Button printRadioLine;

  @NonNull
  public final Button printRadioPrintSupport;

  @NonNull
  public final Button printRadioPrintUnsupport;

  @NonNull
  public final Button printTest;

  @NonNull
  public final TextView printTvwLineprint;

  @NonNull
  public final TextView printTvwPrint;

  @NonNull
  public final LinearLayout printUseCheckView;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtCatMenuTitle;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked
   * non-null and only stores them.
   */
  private FragmentPrintBinding(@NonNull FrameLayout rootView, @NonNull EditText fragPrintIp,
      @NonNull EditText fragPrintPort, @NonNull Button fragPrintSave,
      @NonNull TextView frgBleTxtStatus, @NonNull TextView frgbleTvwProduct,
      @NonNull TextView frglineTvwProductnumber, @NonNull LinearLayout layoutPrintBle,
      @NonNull LinearLayout layoutPrintCat, @NonNull LinearLayout layoutPrintLine,
      @NonNull Button printAdAutoNotUse, @NonNull Button printAdAutoUse,
      @NonNull Button printAdDownload, @NonNull EditText printLowLabel,
      @NonNull LinearLayout printLowLabelCheckView, @NonNull Button printLowLabelNotUse,
      @NonNull Button printLowLabelUse, @NonNull Button printRadioBle, @NonNull Button printRadioCat,
      @NonNull Button printRadioLine, @NonNull Button printRadioPrintSupport,
      @NonNull Button printRadioPrintUnsupport, @NonNull Button printTest,
      @NonNull TextView printTvwLineprint, @NonNull TextView printTvwPrint,
      @NonNull LinearLayout printUseCheckView, @NonNull TextView textView9,
      @NonNull TextView txtCatMenuTitle) {
    this.rootView = rootView;
    this.fragPrintIp = fragPrintIp;
    this.fragPrintPort = fragPrintPort;
    this.fragPrintSave = fragPrintSave;
    this.frgBleTxtStatus = frgBleTxtStatus;
    this.frgbleTvwProduct = frgbleTvwProduct;
    this.frglineTvwProductnumber = frglineTvwProductnumber;
    this.layoutPrintBle = layoutPrintBle;
    this.layoutPrintCat = layoutPrintCat;
    this.layoutPrintLine = layoutPrintLine;
    this.printAdAutoNotUse = printAdAutoNotUse;
    this.printAdAutoUse = printAdAutoUse;
    this.printAdDownload = printAdDownload;
    this.printLowLabel = printLowLabel;
    this.printLowLabelCheckView = printLowLabelCheckView;
    this.printLowLabelNotUse = printLowLabelNotUse;
    this.printLowLabelUse = printLowLabelUse;
    this.printRadioBle = printRadioBle;
    this.printRadioCat = printRadioCat;
    this.printRadioLine = printRadioLine;
    this.printRadioPrintSupport = printRadioPrintSupport;
    this.printRadioPrintUnsupport = printRadioPrintUnsupport;
    this.printTest = printTest;
    this.printTvwLineprint = printTvwLineprint;
    this.printTvwPrint = printTvwPrint;
    this.printUseCheckView = printUseCheckView;
    this.textView9 = textView9;
    this.txtCatMenuTitle = txtCatMenuTitle;
  }

  /**
   * Returns the same root for the whole life of the binding, the view that all the child fields
   * were found under.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no parent is used, so the root gets no layout
   * params from a container and is not attached anywhere.
   */
  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so the returned view is the layout root itself; with
    // true the inflater would return the parent instead and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_print, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent fails here
    // with NullPointerException, so a caller passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a view tree that was inflated elsewhere from the same layout;
   * it fails fast rather than leaving any field null.
   */
  @NonNull
  public static FragmentPrintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block used as a forward jump: any null lookup breaks out past the constructor call
    // to the throw, with id still holding the resource that was not found.
    missingId: {
      // id is overwritten before every lookup so that, after a break, it names the view that was
      // missing; lookups run in a fixed order, so if frag_print_port and printTest were both
      // missing only frag_print_port would be reported.
      id = R.id.frag_print_ip;
      // findChildViewById searches the descendants of rootView for this id and returns null when
      // none matches, which is the only case the following check handles.
      EditText fragPrintIp = ViewBindings.findChildViewById(rootView, id);
      if (fragPrintIp == null) {
        break missingId;
      }

      id = R.id.frag_print_port;
      EditText fragPrintPort = ViewBindings.findChildViewById(rootView, id);
      if (fragPrintPort == null) {
        break missingId;
      }

      id = R.id.frag_print_save;
      Button fragPrintSave = ViewBindings.findChildViewById(rootView, id);
      if (fragPrintSave == null) {
        break missingId;
      }

      id = R.id.frgBle_txt_status;
      TextView frgBleTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (frgBleTxtStatus == null) {
        break missingId;
      }

      id = R.id.frgble_tvw_product;
      TextView frgbleTvwProduct = ViewBindings.findChildViewById(rootView, id);
      if (frgbleTvwProduct == null) {
        break missingId;
      }

      id = R.id.frgline_tvw_productnumber;
      TextView frglineTvwProductnumber = ViewBindings.findChildViewById(rootView, id);
      if (frglineTvwProductnumber == null) {
        break missingId;
      }

      id = R.id.layout_print_ble;
      LinearLayout layoutPrintBle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrintBle == null) {
        break missingId;
      }

      id = R.id.layout_print_cat;
      LinearLayout layoutPrintCat = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrintCat == null) {
        break missingId;
      }

      id = R.id.layout_print_line;
      LinearLayout layoutPrintLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrintLine == null) {
        break missingId;
      }

      id = R.id.printAdAutoNotUse;
      Button printAdAutoNotUse = ViewBindings.findChildViewById(rootView, id);
      if (printAdAutoNotUse == null) {
        break missingId;
      }

      id = R.id.printAdAutoUse;
      Button printAdAutoUse = ViewBindings.findChildViewById(rootView, id);
      if (printAdAutoUse == null) {
        break missingId;
      }

      id = R.id.printAdDownload;
      Button printAdDownload = ViewBindings.findChildViewById(rootView, id);
      if (printAdDownload == null) {
        break missingId;
      }

      id = R.id.printLowLabel;
      EditText printLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (printLowLabel == null) {
        break missingId;
      }

      id = R.id.printLowLabelCheckView;
      LinearLayout printLowLabelCheckView = ViewBindings.findChildViewById(rootView, id);
      if (printLowLabelCheckView == null) {
        break missingId;
      }

      id = R.id.printLowLabelNotUse;
      Button printLowLabelNotUse = ViewBindings.findChildViewById(rootView, id);
      if (printLowLabelNotUse == null) {
        break missingId;
      }

      id = R.id.printLowLabelUse;
      Button printLowLabelUse = ViewBindings.findChildViewById(rootView, id);
      if (printLowLabelUse == null) {
        break missingId;
      }

      id = R.id.print_radio_ble;
      Button printRadioBle = ViewBindings.findChildViewById(rootView, id);
      if (printRadioBle == null) {
        break missingId;
      }

      id = R.id.print_radio_cat;
      Button printRadioCat = ViewBindings.findChildViewById(rootView, id);
      if (printRadioCat == null) {
        break missingId;
      }

      id = R.id.print_radio_line;
      Button printRadioLine = ViewBindings.findChildViewById(rootView, id);
      if (printRadioLine == null) {
        break missingId;
      }

      id = R.id.print_radio_print_support;
      Button printRadioPrintSupport = ViewBindings.findChildViewById(rootView, id);
      if (printRadioPrintSupport == null) {
        break missingId;
      }

      id = R.id.print_radio_print_unsupport;
      Button printRadioPrintUnsupport = ViewBindings.findChildViewById(rootView, id);
      if (printRadioPrintUnsupport == null) {
        break missingId;
      }

      id = R.id.printTest;
      Button printTest = ViewBindings.findChildViewById(rootView, id);
      if (printTest == null) {
        break missingId;
      }

      id = R.id.print_tvw_lineprint;
      TextView printTvwLineprint = ViewBindings.findChildViewById(rootView, id);
      if (printTvwLineprint == null) {
        break missingId;
      }

      id = R.id.print_tvw_print;
      TextView printTvwPrint = ViewBindings.findChildViewById(rootView, id);
      if (printTvwPrint == null) {
        break missingId;
      }

      id = R.id.printUseCheckView;
      LinearLayout printUseCheckView = ViewBindings.findChildViewById(rootView, id);
      if (printUseCheckView == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txt_cat_menu_title;
      TextView txtCatMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCatMenuTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here, after all child lookups have already succeeded.
      return new FragmentPrintBinding((FrameLayout) rootView, fragPrintIp, fragPrintPort,
          fragPrintSave, frgBleTxtStatus, frgbleTvwProduct, frglineTvwProductnumber, layoutPrintBle,
          layoutPrintCat, layoutPrintLine, printAdAutoNotUse, printAdAutoUse, printAdDownload,
          printLowLabel, printLowLabelCheckView, printLowLabelNotUse, printLowLabelUse,
          printRadioBle, printRadioCat, printRadioLine, printRadioPrintSupport,
          printRadioPrintUnsupport, printTest, printTvwLineprint, printTvwPrint, printUseCheckView,
          textView9, txtCatMenuTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; this String shares its name with the block label, which Java allows because labels
    // and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
