/*
 * Holds typed references to the views of the act_frag_numpad_cancel layout: the LinearLayout root,
 * seventeen Buttons, one ImageButton and one TextView. Its keypad fields match
 * ActFragNumpadBinding, except that audateBtn and aunumBtn take the place of svcBtn and txfBtn.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up all
 * nineteen children in declaration order and returns a binding only when each one is found;
 * otherwise it throws with the name of the first missing id.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

public final class ActFragNumpadCancelBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view bind received, so the layout's top element has to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First lookup in bind, so a layout lacking audate_btn fails on this id before any other is
   * tried.
   */
  @NonNull
  public final Button audateBtn;

  @NonNull
  public final Button aunumBtn;

  @NonNull
  public final Button clearBtn;

  /**
   * An ImageButton rather than a Button; a view of another class under delete_btn makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final Button eightBtn;

  @NonNull
  public final Button fiveBtn;

  @NonNull
  public final Button fourBtn;

  @NonNull
  public final Button moneyBtn;

  @NonNull
  public final Button nineBtn;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final Button oneBtn;

  @NonNull
  public final TextView sampleText;

  @NonNull
  public final Button sevenBtn;

  @NonNull
  public final Button sixBtn;

  @NonNull
  public final Button threeBtn;

  @NonNull
  public final Button twoBtn;

  @NonNull
  public final Button zero2Btn;

  @NonNull
  public final Button zero3Btn;

  @NonNull
  public final Button zeroBtn;

  private ActFragNumpadCancelBinding(@NonNull LinearLayout rootView, @NonNull Button audateBtn,
      @NonNull Button aunumBtn, @NonNull Button clearBtn, @NonNull ImageButton deleteBtn,
      @NonNull Button eightBtn, @NonNull Button fiveBtn, @NonNull Button fourBtn,
      @NonNull Button moneyBtn, @NonNull Button nineBtn, @NonNull Button okBtn,
      @NonNull Button oneBtn, @NonNull TextView sampleText, @NonNull Button sevenBtn,
      @NonNull Button sixBtn, @NonNull Button threeBtn, @NonNull Button twoBtn,
      @NonNull Button zero2Btn, @NonNull Button zero3Btn, @NonNull Button zeroBtn) {
    this.rootView = rootView;
    this.audateBtn = audateBtn;
    this.aunumBtn = aunumBtn;
    this.clearBtn = clearBtn;
    this.deleteBtn = deleteBtn;
    this.eightBtn = eightBtn;
    this.fiveBtn = fiveBtn;
    this.fourBtn = fourBtn;
    this.moneyBtn = moneyBtn;
    this.nineBtn = nineBtn;
    this.okBtn = okBtn;
    this.oneBtn = oneBtn;
    this.sampleText = sampleText;
    this.sevenBtn = sevenBtn;
    this.sixBtn = sixBtn;
    this.threeBtn = threeBtn;
    this.twoBtn = twoBtn;
    this.zero2Btn = zero2Btn;
    this.zero3Btn = zero3Btn;
    this.zeroBtn = zeroBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into layout params.
   */
  @NonNull
  public static ActFragNumpadCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFragNumpadCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater on purpose: with true it would return parent rather than the
    // new root, and bind must be given the root itself.
    View root = inflater.inflate(R.layout.act_frag_numpad_cancel, parent, false);
    // Attaching is done here by hand, which needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFragNumpadCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so after a break the variable id names the view
    // that was not found; the code after this block runs only after such a break.
    missingId: {
      id = R.id.audate_btn;
      // Example: a layout holding every view except ok_btn passes the first nine checks, sets id
      // to R.id.ok_btn and breaks, and the lookups from one_btn onward never run.
      Button audateBtn = ViewBindings.findChildViewById(rootView, id);
      if (audateBtn == null) {
        break missingId;
      }

      id = R.id.aunum_btn;
      Button aunumBtn = ViewBindings.findChildViewById(rootView, id);
      if (aunumBtn == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.eight_btn;
      Button eightBtn = ViewBindings.findChildViewById(rootView, id);
      if (eightBtn == null) {
        break missingId;
      }

      id = R.id.five_btn;
      Button fiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtn == null) {
        break missingId;
      }

      id = R.id.four_btn;
      Button fourBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourBtn == null) {
        break missingId;
      }

      id = R.id.money_btn;
      Button moneyBtn = ViewBindings.findChildViewById(rootView, id);
      if (moneyBtn == null) {
        break missingId;
      }

      id = R.id.nine_btn;
      Button nineBtn = ViewBindings.findChildViewById(rootView, id);
      if (nineBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.one_btn;
      Button oneBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneBtn == null) {
        break missingId;
      }

      id = R.id.sample_text;
      TextView sampleText = ViewBindings.findChildViewById(rootView, id);
      if (sampleText == null) {
        break missingId;
      }

      id = R.id.seven_btn;
      Button sevenBtn = ViewBindings.findChildViewById(rootView, id);
      if (sevenBtn == null) {
        break missingId;
      }

      id = R.id.six_btn;
      Button sixBtn = ViewBindings.findChildViewById(rootView, id);
      if (sixBtn == null) {
        break missingId;
      }

      id = R.id.three_btn;
      Button threeBtn = ViewBindings.findChildViewById(rootView, id);
      if (threeBtn == null) {
        break missingId;
      }

      id = R.id.two_btn;
      Button twoBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoBtn == null) {
        break missingId;
      }

      id = R.id.zero2_btn;
      Button zero2Btn = ViewBindings.findChildViewById(rootView, id);
      if (zero2Btn == null) {
        break missingId;
      }

      id = R.id.zero3_btn;
      Button zero3Btn = ViewBindings.findChildViewById(rootView, id);
      if (zero3Btn == null) {
        break missingId;
      }

      id = R.id.zero_btn;
      Button zeroBtn = ViewBindings.findChildViewById(rootView, id);
      if (zeroBtn == null) {
        break missingId;
      }

      // The LinearLayout cast of rootView happens only here, after all children were found; a root
      // of another class fails with ClassCastException at this point.
      return new ActFragNumpadCancelBinding((LinearLayout) rootView, audateBtn, aunumBtn, clearBtn,
          deleteBtn, eightBtn, fiveBtn, fourBtn, moneyBtn, nineBtn, okBtn, oneBtn, sampleText,
          sevenBtn, sixBtn, threeBtn, twoBtn, zero2Btn, zero3Btn, zeroBtn);
    }
    // Resolves the numeric id to its package:type/entry resource name so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked NullPointerException, so inflate and bind declare nothing for callers to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
