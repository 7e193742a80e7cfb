/*
 * Binds the fragment_qna layout the same way as the product binding, on a smaller scale. inflate
 * creates the view tree and can attach it to a parent, then bind checks three required child ids:
 * the LinearLayout, the WebView and the title TextView. It builds the object only when all three
 * exist and otherwise throws, naming the missing id.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentQnaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout qnaLayout;

  @NonNull
  public final WebView qnaWebview;

  @NonNull
  public final TextView txtQnaMenuTitle;

  /**
   * Called only from bind, after all three lookups return non-null views.
   */
  private FragmentQnaBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout qnaLayout,
      @NonNull WebView qnaWebview, @NonNull TextView txtQnaMenuTitle) {
    this.rootView = rootView;
    this.qnaLayout = qnaLayout;
    this.qnaWebview = qnaWebview;
    this.txtQnaMenuTitle = txtQnaMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQnaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If the WebView lookup fails, id is R.id.qna_webview at the break, and the title lookup never
    // runs.
    missingId: {
      id = R.id.qna_layout;
      LinearLayout qnaLayout = ViewBindings.findChildViewById(rootView, id);
      if (qnaLayout == null) {
        break missingId;
      }

      id = R.id.qna_webview;
      WebView qnaWebview = ViewBindings.findChildViewById(rootView, id);
      if (qnaWebview == null) {
        break missingId;
      }

      id = R.id.txt_qna_menu_title;
      TextView txtQnaMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQnaMenuTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException even after every
      // child was found.
      return new FragmentQnaBinding((FrameLayout) rootView, qnaLayout, qnaWebview,
          txtQnaMenuTitle);
    }
    // getResourceName turns the integer id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
