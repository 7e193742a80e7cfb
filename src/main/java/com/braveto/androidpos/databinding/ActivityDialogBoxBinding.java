/*
 * Binds the activity_dialog_box layout, with title and message text, an editable message field and
 * OK and Cancel buttons, to typed final fields. inflate builds the layout and passes its root to
 * bind. bind finds each required child by id and throws, naming the first one that is absent.
 * layoutDialog is not a child lookup but the LinearLayout root itself, cast and stored next to
 * rootView.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Only bind calls the private constructor, so every instance has all seven views present.
 */
public final class ActivityDialogBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout dialogBackground;

  @NonNull
  public final EditText editMessage;

  /**
   * Same object as the private rootView, taken by casting the root in bind.
   */
  @NonNull
  public final LinearLayout layoutDialog;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  private ActivityDialogBoxBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout dialogBackground, @NonNull EditText editMessage,
      @NonNull LinearLayout layoutDialog, @NonNull TextView textMessage,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dialogBackground = dialogBackground;
    this.editMessage = editMessage;
    this.layoutDialog = layoutDialog;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is inflated detached and then added,
   * so the binding always wraps the layout's root, never the parent.
   */
  @NonNull
  public static ActivityDialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout or the casts throw ClassCastException. dialog_background is
   * searched among descendants, so it is a child distinct from the root.
   */
  @NonNull
  public static ActivityDialogBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_background;
      LinearLayout dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: if editMessage and textTitle were both
      // absent, the message would name editMessage, since it is checked first.
      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      // Taken from the root because child lookups never match the root view itself.
      LinearLayout layoutDialog = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActivityDialogBoxBinding((LinearLayout) rootView, btnCancel, btnOk,
          dialogBackground, editMessage, layoutDialog, textMessage, textTitle);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
