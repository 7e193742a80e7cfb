/*
 * Binds the day layout: a LinearLayout root and four descendants, one LinearLayout and three
 * TextViews, each kept in a final field. inflate creates the tree and passes it to bind, which
 * checks the four ids in order and throws a NullPointerException naming the first one not found.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class DayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, so it is a separate view from rootView, not the root itself.
   */
  @NonNull
  public final LinearLayout dayCellLlBackground;

  @NonNull
  public final TextView dayTxtDay;

  @NonNull
  public final TextView dayTxtMinus;

  @NonNull
  public final TextView dayTxtPlus;

  private DayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dayCellLlBackground, @NonNull TextView dayTxtDay,
      @NonNull TextView dayTxtMinus, @NonNull TextView dayTxtPlus) {
    this.rootView = rootView;
    this.dayCellLlBackground = dayCellLlBackground;
    this.dayTxtDay = dayTxtDay;
    this.dayTxtMinus = dayTxtMinus;
    this.dayTxtPlus = dayTxtPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach flag given to the inflater is always false; attaching, when requested, is done
    // below with addView.
    View root = inflater.inflate(R.layout.day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.day_cell_ll_background;
      LinearLayout dayCellLlBackground = ViewBindings.findChildViewById(rootView, id);
      if (dayCellLlBackground == null) {
        break missingId;
      }

      id = R.id.day_txt_day;
      TextView dayTxtDay = ViewBindings.findChildViewById(rootView, id);
      if (dayTxtDay == null) {
        break missingId;
      }

      id = R.id.day_txt_minus;
      TextView dayTxtMinus = ViewBindings.findChildViewById(rootView, id);
      if (dayTxtMinus == null) {
        break missingId;
      }

      id = R.id.day_txt_plus;
      TextView dayTxtPlus = ViewBindings.findChildViewById(rootView, id);
      if (dayTxtPlus == null) {
        break missingId;
      }

      // All four children were found; the root is cast to LinearLayout only now, so a wrong root
      // type throws ClassCastException here.
      return new DayBinding((LinearLayout) rootView, dayCellLlBackground, dayTxtDay, dayTxtMinus,
          dayTxtPlus);
    }
    // id names whichever of the four lookups returned null first, for example day_txt_minus if the
    // background and day text exist but the minus text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
