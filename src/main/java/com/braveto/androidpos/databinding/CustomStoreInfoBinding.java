/*
 * Binds the views of the custom_store_info layout to typed final fields, so callers reach them
 * without their own id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind searches for seventeen required views by id in a fixed order and constructs the
 * binding only when every one is found. The first id that comes back null stops the search and is
 * reported as a NullPointerException naming that resource. Each field is set once in the private
 * constructor, so a binding always refers to the single tree it was built from.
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

public final class CustomStoreInfoBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the passed view to LinearLayout only after all child lookups
   * succeed, so a root of another type fails with ClassCastException at that last step rather than
   * with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final TextView TextView4;

  @NonNull
  public final TextView TextView5;

  @NonNull
  public final TextView TextView6;

  @NonNull
  public final Button btnCancelStoreinfo;

  @NonNull
  public final Button btnOkStoreinfo;

  @NonNull
  public final EditText editBsn;

  @NonNull
  public final EditText editStoreaddr;

  @NonNull
  public final EditText editStorename;

  @NonNull
  public final EditText editStoreowner;

  @NonNull
  public final EditText editStorephone;

  @NonNull
  public final EditText editTid;

  @NonNull
  public final LinearLayout layoutBsn;

  @NonNull
  public final LinearLayout layoutTid;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to create an instance; it stores each reference as given and
   * checks nothing, relying on bind to have found every view.
   */
  private CustomStoreInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView1,
      @NonNull TextView TextView2, @NonNull TextView TextView3, @NonNull TextView TextView4,
      @NonNull TextView TextView5, @NonNull TextView TextView6, @NonNull Button btnCancelStoreinfo,
      @NonNull Button btnOkStoreinfo, @NonNull EditText editBsn, @NonNull EditText editStoreaddr,
      @NonNull EditText editStorename, @NonNull EditText editStoreowner,
      @NonNull EditText editStorephone, @NonNull EditText editTid, @NonNull LinearLayout layoutBsn,
      @NonNull LinearLayout layoutTid, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView2 = TextView2;
    this.TextView3 = TextView3;
    this.TextView4 = TextView4;
    this.TextView5 = TextView5;
    this.TextView6 = TextView6;
    this.btnCancelStoreinfo = btnCancelStoreinfo;
    this.btnOkStoreinfo = btnOkStoreinfo;
    this.editBsn = editBsn;
    this.editStoreaddr = editStoreaddr;
    this.editStorename = editStorename;
    this.editStoreowner = editStoreowner;
    this.editStorephone = editStorephone;
    this.editTid = editTid;
    this.layoutBsn = layoutBsn;
    this.layoutTid = layoutTid;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment: the root's own layout attributes have no container to resolve
   * against, and the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static CustomStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned view is the layout root rather than the
    // parent; the parent is still given so layout params are generated for the root.
    View root = inflater.inflate(R.layout.custom_store_info, parent, false);
    // Attaches by hand after inflation; if attachToParent is true while parent is null, this call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as well as one built by inflate; each lookup searches the
   * views below rootView.
   */
  @NonNull
  public static CustomStoreInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.TextView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id.TextView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id.TextView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      id = R.id.TextView4;
      TextView TextView4 = ViewBindings.findChildViewById(rootView, id);
      if (TextView4 == null) {
        break missingId;
      }

      id = R.id.TextView5;
      TextView TextView5 = ViewBindings.findChildViewById(rootView, id);
      if (TextView5 == null) {
        break missingId;
      }

      id = R.id.TextView6;
      TextView TextView6 = ViewBindings.findChildViewById(rootView, id);
      if (TextView6 == null) {
        break missingId;
      }

      id = R.id.btn_cancel_storeinfo;
      Button btnCancelStoreinfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelStoreinfo == null) {
        break missingId;
      }

      id = R.id.btn_ok_storeinfo;
      Button btnOkStoreinfo = ViewBindings.findChildViewById(rootView, id);
      if (btnOkStoreinfo == null) {
        break missingId;
      }

      id = R.id.edit_bsn;
      EditText editBsn = ViewBindings.findChildViewById(rootView, id);
      if (editBsn == null) {
        break missingId;
      }

      id = R.id.edit_storeaddr;
      EditText editStoreaddr = ViewBindings.findChildViewById(rootView, id);
      if (editStoreaddr == null) {
        break missingId;
      }

      id = R.id.edit_storename;
      EditText editStorename = ViewBindings.findChildViewById(rootView, id);
      if (editStorename == null) {
        break missingId;
      }

      id = R.id.edit_storeowner;
      EditText editStoreowner = ViewBindings.findChildViewById(rootView, id);
      if (editStoreowner == null) {
        break missingId;
      }

      id = R.id.edit_storephone;
      EditText editStorephone = ViewBindings.findChildViewById(rootView, id);
      if (editStorephone == null) {
        break missingId;
      }

      id = R.id.edit_tid;
      EditText editTid = ViewBindings.findChildViewById(rootView, id);
      if (editTid == null) {
        break missingId;
      }

      id = R.id.layout_bsn;
      LinearLayout layoutBsn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBsn == null) {
        break missingId;
      }

      id = R.id.layout_tid;
      LinearLayout layoutTid = ViewBindings.findChildViewById(rootView, id);
      if (layoutTid == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, so no field of the new binding
      // is ever null.
      return new CustomStoreInfoBinding((LinearLayout) rootView, TextView1, TextView2, TextView3,
          TextView4, TextView5, TextView6, btnCancelStoreinfo, btnOkStoreinfo, editBsn,
          editStoreaddr, editStorename, editStoreowner, editStorephone, editTid, layoutBsn,
          layoutTid, txtTitle);
    }
    // getResourceName expands the numeric id into its package:type/entry name; for example, if
    // every view before edit_tid exists but edit_tid does not, id still holds R.id.edit_tid and
    // the message ends with id/edit_tid.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported as NullPointerException rather than a dedicated exception
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
