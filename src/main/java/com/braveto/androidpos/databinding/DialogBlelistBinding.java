/*
 * Binds the views of the dialog_blelist layout to typed fields, so callers can reach the title,
 * list, progress bar, cancel button and status texts without repeated lookups. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up each of the nine
 * required children by ID and builds the binding only when all are found; otherwise it throws,
 * naming the first missing ID. All fields are final and set once in the private constructor.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class DialogBlelistBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final LinearLayout bottomTextLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout llTitleLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtSearchBleFail;

  @NonNull
  public final TextView txtSearchBleFind;

  /**
   * Private, so instances come only from bind, which passes only views it has checked are
   * non-null.
   */
  private DialogBlelistBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBtnLayout, @NonNull LinearLayout bottomTextLayout,
      @NonNull Button btnCancel, @NonNull ListView listView, @NonNull LinearLayout llTitleLayout,
      @NonNull ProgressBar progress, @NonNull TextView tvTitle,
      @NonNull TextView txtSearchBleFail, @NonNull TextView txtSearchBleFind) {
    this.rootView = rootView;
    this.bottomBtnLayout = bottomBtnLayout;
    this.bottomTextLayout = bottomTextLayout;
    this.btnCancel = btnCancel;
    this.listView = listView;
    this.llTitleLayout = llTitleLayout;
    this.progress = progress;
    this.tvTitle = tvTitle;
    this.txtSearchBleFail = txtSearchBleFail;
    this.txtSearchBleFind = txtSearchBleFind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so inflate returns the layout's own root rather
    // than the parent; the parent still supplies layout params, and the root is added by hand just
    // below when asked.
    View root = inflater.inflate(R.layout.dialog_blelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlelistBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it while id
    // still holds the ID that was not found; lookups run in a fixed order, so if both btn_cancel
    // and list_view are absent the message names btn_cancel.
    missingId: {
      id = R.id.bottom_btn_layout;
      LinearLayout bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.bottom_text_layout;
      LinearLayout bottomTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_search_ble_fail;
      TextView txtSearchBleFail = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchBleFail == null) {
        break missingId;
      }

      id = R.id.txt_search_ble_find;
      TextView txtSearchBleFind = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchBleFind == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even when every
      // child was found.
      return new DialogBlelistBinding((RelativeLayout) rootView, bottomBtnLayout,
          bottomTextLayout, btnCancel, listView, llTitleLayout, progress, tvTitle,
          txtSearchBleFail, txtSearchBleFind);
    }
    // getResourceName gives the full package:type/entry name, a name of the form
    // package:id/tv_title, so the message points at the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
