/*
 * Binds the fragment_trade layout: two FragmentContainerView hosts, a SlidingPaneLayout and an
 * exit ImageButton. Both inflate methods lead to bind. bind finds each view under the root in
 * order and either returns a binding holding all four or throws, naming the first missing id. The
 * root itself is held as a FrameLayout and returned by getRoot.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class FragmentTradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds only the container view; any fragment displayed inside it is not tracked by this class.
   */
  @NonNull
  public final FragmentContainerView detailTradeContainer;

  @NonNull
  public final FragmentContainerView listPane;

  /**
   * The lookup searches the whole subtree under the root, so the containers are found whether or
   * not they sit inside this pane.
   */
  @NonNull
  public final SlidingPaneLayout slidingPaneTradeLayout;

  @NonNull
  public final ImageButton tradeBtnExit;

  /**
   * Private; the parameter order must match the call in bind, since both containers share a type
   * and a swap would compile unnoticed.
   */
  private FragmentTradeBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView detailTradeContainer,
      @NonNull FragmentContainerView listPane,
      @NonNull SlidingPaneLayout slidingPaneTradeLayout,
      @NonNull ImageButton tradeBtnExit) {
    this.rootView = rootView;
    this.detailTradeContainer = detailTradeContainer;
    this.listPane = listPane;
    this.slidingPaneTradeLayout = slidingPaneTradeLayout;
    this.tradeBtnExit = tradeBtnExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated view rather than the parent, so bind searches the right
    // tree; attachment happens in the next step.
    View root = inflater.inflate(R.layout.fragment_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checked in field order, so if both containers are missing only detail_trade_container is
    // named in the error.
    missingId: {
      id = R.id.detail_trade_container;
      FragmentContainerView detailTradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailTradeContainer == null) {
        break missingId;
      }

      id = R.id.list_pane;
      FragmentContainerView listPane = ViewBindings.findChildViewById(rootView, id);
      if (listPane == null) {
        break missingId;
      }

      id = R.id.sliding_pane_trade_layout;
      SlidingPaneLayout slidingPaneTradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingPaneTradeLayout == null) {
        break missingId;
      }

      id = R.id.trade_btn_exit;
      ImageButton tradeBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (tradeBtnExit == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a FrameLayout, even though all
      // four ids were found.
      return new FragmentTradeBinding((FrameLayout) rootView, detailTradeContainer, listPane,
          slidingPaneTradeLayout, tradeBtnExit);
    }
    // Only reached through a break, so id is the one that could not be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
