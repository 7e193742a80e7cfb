/*
 * Binds the dialog_barcode_scan layout, exposing eleven descendants of its LinearLayout root.
 * These include a DecoratedBarcodeView from the journeyapps scanner library, a close button, two
 * TextViews with load ids and several nested containers. inflate builds the tree and hands it to
 * bind, which resolves each id in turn and constructs the binding only when every view exists. The
 * first absent id ends the lookups and is reported by name in a NullPointerException; a view found
 * with the wrong class fails with ClassCastException instead.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.braveto.androidpos.R;

public final class DialogBarcodeScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as DecoratedBarcodeView from the journeyapps scanner library; findChildViewById is
   * generic, so a view with this id of another class fails with ClassCastException at the
   * assignment, not with the missing-view error.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView loadMessage;

  @NonNull
  public final TextView loadTimer;

  /**
   * The only FrameLayout in this binding; the other containers are LinearLayouts.
   */
  @NonNull
  public final FrameLayout middleContainer;

  @NonNull
  public final LinearLayout overlayInstructions;

  @NonNull
  public final LinearLayout topContent;

  @NonNull
  public final LinearLayout topMessage;

  @NonNull
  public final TextView topTitle;

  /**
   * Typed as plain View, so any widget carrying top_title_line satisfies the lookup.
   */
  @NonNull
  public final View topTitleLine;

  private DialogBarcodeScanBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull LinearLayout bottomContainer,
      @NonNull Button btnClose, @NonNull TextView loadMessage, @NonNull TextView loadTimer,
      @NonNull FrameLayout middleContainer, @NonNull LinearLayout overlayInstructions,
      @NonNull LinearLayout topContent, @NonNull LinearLayout topMessage,
      @NonNull TextView topTitle, @NonNull View topTitleLine) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.bottomContainer = bottomContainer;
    this.btnClose = btnClose;
    this.loadMessage = loadMessage;
    this.loadTimer = loadTimer;
    this.middleContainer = middleContainer;
    this.overlayInstructions = overlayInstructions;
    this.topContent = topContent;
    this.topMessage = topMessage;
    this.topTitle = topTitle;
    this.topTitleLine = topTitleLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is attached nowhere, and its layout attributes have no container to
   * resolve against.
   */
  @NonNull
  public static DialogBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the result is the layout root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarcodeScanBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Ids here mix camelCase and underscore names, and each field name follows its id, so
      // barcodeView maps to R.id.barcodeView while load_message maps to loadMessage.
      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.load_message;
      TextView loadMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadMessage == null) {
        break missingId;
      }

      id = R.id.load_timer;
      TextView loadTimer = ViewBindings.findChildViewById(rootView, id);
      if (loadTimer == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      FrameLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.overlayInstructions;
      LinearLayout overlayInstructions = ViewBindings.findChildViewById(rootView, id);
      if (overlayInstructions == null) {
        break missingId;
      }

      id = R.id.topContent;
      LinearLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.top_message;
      LinearLayout topMessage = ViewBindings.findChildViewById(rootView, id);
      if (topMessage == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Last of eleven lookups; reaching the return below means none of the eleven was null.
      id = R.id.top_title_line;
      View topTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (topTitleLine == null) {
        break missingId;
      }

      return new DialogBarcodeScanBinding((LinearLayout) rootView, barcodeView, bottomContainer,
          btnClose, loadMessage, loadTimer, middleContainer, overlayInstructions, topContent,
          topMessage, topTitle, topTitleLine);
    }
    // For example, if btnClose is the first absent view, id holds R.id.btnClose and
    // getResourceName yields its package:id/btnClose name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
