/*
 * Holds typed references to the views of the cash-cancel screen layout so callers can reach them
 * without repeated lookups. `inflate` builds the view tree from `R.layout.fragment_cash_cancel`,
 * optionally attaches it to a parent, and then passes the root to `bind`. `bind` looks up every
 * required child by ID. It either returns a binding holding all of them or throws an exception
 * naming the first ID it could not find. All fields are final and set once in the private
 * constructor, so instances come only from `bind`, directly or through `inflate`.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;
import com.braveto.androidpos.ui.special.NumberPadFragCancel;

public final class FragmentCashCancelBinding implements ViewBinding {

    /**
     * Private and exposed through `getRoot`. It is the view passed to `bind`, cast to
     * `FrameLayout`, so the layout's top element must be a `FrameLayout`.
     */
    private final FrameLayout rootView;
    public final LinearLayout cashCancelFirstLayout;

    public final LinearLayout cashCancelLinearAudate;

    public final LinearLayout cashCancelLinearAunum;

    public final LinearLayout cashCancelLinearMoney;

    public final LinearLayout cashCancelSecondLayout;

    public final Button cashcancelBtnBusiness;

    public final Button cashcancelBtnCashpay;

    public final ImageButton cashcancelBtnExit;

    public final Button cashcancelBtnPrivate;

    public final Button cashcancelBtnSelf;

    public final TextView cashcancelEdtAuno;

    public final TextView cashcancelEdtAuthnum;

    public final TextView cashcancelEdtMoney;

    public final LinearLayout cashcancelLinearCustomnum;

    public final LinearLayout cashcancelLinearSwtMsr;

    public final Switch cashcancelSwtMsr;

    public final TextView cashcancelTvwDate;

    /**
     * The `example_keyboard` element must be a `NumberPadFragCancel`. The lookup result is cast to
     * this type on assignment in `bind`, so any other view type there throws `ClassCastException`
     * rather than leaving this field null.
     */
    public final NumberPadFragCancel exampleKeyboard;

    public final LinearLayout main2CalLayout;

    /**
     * Only `bind` calls this constructor, and only after every lookup returned a non-null view.
     * Callers can therefore use each public field without a null check for as long as the binding
     * exists.
     */
    private FragmentCashCancelBinding(FrameLayout rootView, LinearLayout cashCancelFirstLayout,
            LinearLayout cashCancelLinearAudate, LinearLayout cashCancelLinearAunum,
            LinearLayout cashCancelLinearMoney, LinearLayout cashCancelSecondLayout,
            Button cashcancelBtnBusiness, Button cashcancelBtnCashpay, ImageButton cashcancelBtnExit,
            Button cashcancelBtnPrivate, Button cashcancelBtnSelf, TextView cashcancelEdtAuno,
            TextView cashcancelEdtAuthnum, TextView cashcancelEdtMoney,
            LinearLayout cashcancelLinearCustomnum, LinearLayout cashcancelLinearSwtMsr,
            Switch cashcancelSwtMsr, TextView cashcancelTvwDate, NumberPadFragCancel exampleKeyboard,
            LinearLayout main2CalLayout) {
        this.rootView = rootView;
        this.cashCancelFirstLayout = cashCancelFirstLayout;
        this.cashCancelLinearAudate = cashCancelLinearAudate;
        this.cashCancelLinearAunum = cashCancelLinearAunum;
        this.cashCancelLinearMoney = cashCancelLinearMoney;
        this.cashCancelSecondLayout = cashCancelSecondLayout;
        this.cashcancelBtnBusiness = cashcancelBtnBusiness;
        this.cashcancelBtnCashpay = cashcancelBtnCashpay;
        this.cashcancelBtnExit = cashcancelBtnExit;
        this.cashcancelBtnPrivate = cashcancelBtnPrivate;
        this.cashcancelBtnSelf = cashcancelBtnSelf;
        this.cashcancelEdtAuno = cashcancelEdtAuno;
        this.cashcancelEdtAuthnum = cashcancelEdtAuthnum;
        this.cashcancelEdtMoney = cashcancelEdtMoney;
        this.cashcancelLinearCustomnum = cashcancelLinearCustomnum;
        this.cashcancelLinearSwtMsr = cashcancelLinearSwtMsr;
        this.cashcancelSwtMsr = cashcancelSwtMsr;
        this.cashcancelTvwDate = cashcancelTvwDate;
        this.exampleKeyboard = exampleKeyboard;
        this.main2CalLayout = main2CalLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment. `LayoutInflater` then has no parent to resolve the
     * root's layout parameters against, so the caller must supply layout parameters when adding
     * `getRoot()` somewhere.
     */
    @NonNull
    public static FragmentCashCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCashCancelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and then adds the view by hand. This way the
        // parent is still used to build the root's layout parameters, while the returned root
        // stays the inflated layout itself rather than the parent. If `attachToParent` is true and
        // `parent` is null, `addView` throws a `NullPointerException`.
        View root = inflater.inflate(R.layout.fragment_cash_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup and validation of the child views happen in `bind`, so a layout missing a
        // required view fails here, after it may already have been added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCashCancelBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a `break` it still holds the ID of the
        // lookup that failed. The error message below reads that ID.
        int id;
        // Each lookup breaks out of this block as soon as one returns null, and only a full pass
        // reaches the `return`. If several views are missing, the exception names the first one in
        // this order.
        missingId: {
            id = R.id.cash_cancel_first_layout;
            // `findChildViewById` returns null when no view with this ID exists under `rootView`.
            // That null is the only case treated as missing here.
            LinearLayout cashCancelFirstLayout = ViewBindings.findChildViewById(rootView, id);
            if (cashCancelFirstLayout == null) {
                break missingId;
            }

            id = R.id.cash_cancel_linear_audate;
            LinearLayout cashCancelLinearAudate = ViewBindings.findChildViewById(rootView, id);
            if (cashCancelLinearAudate == null) {
                break missingId;
            }

            id = R.id.cash_cancel_linear_aunum;
            LinearLayout cashCancelLinearAunum = ViewBindings.findChildViewById(rootView, id);
            if (cashCancelLinearAunum == null) {
                break missingId;
            }

            id = R.id.cash_cancel_linear_money;
            LinearLayout cashCancelLinearMoney = ViewBindings.findChildViewById(rootView, id);
            if (cashCancelLinearMoney == null) {
                break missingId;
            }

            id = R.id.cash_cancel_second_layout;
            LinearLayout cashCancelSecondLayout = ViewBindings.findChildViewById(rootView, id);
            if (cashCancelSecondLayout == null) {
                break missingId;
            }

            id = R.id.cashcancel_btn_business;
            Button cashcancelBtnBusiness = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelBtnBusiness == null) {
                break missingId;
            }

            id = R.id.cashcancel_btn_cashpay;
            Button cashcancelBtnCashpay = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelBtnCashpay == null) {
                break missingId;
            }

            id = R.id.cashcancel_btn_exit;
            ImageButton cashcancelBtnExit = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelBtnExit == null) {
                break missingId;
            }

            id = R.id.cashcancel_btn_private;
            Button cashcancelBtnPrivate = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelBtnPrivate == null) {
                break missingId;
            }

            id = R.id.cashcancel_btn_self;
            Button cashcancelBtnSelf = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelBtnSelf == null) {
                break missingId;
            }

            id = R.id.cashcancel_edt_auno;
            TextView cashcancelEdtAuno = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelEdtAuno == null) {
                break missingId;
            }

            id = R.id.cashcancel_edt_authnum;
            TextView cashcancelEdtAuthnum = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelEdtAuthnum == null) {
                break missingId;
            }

            id = R.id.cashcancel_edt_money;
            TextView cashcancelEdtMoney = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelEdtMoney == null) {
                break missingId;
            }

            id = R.id.cashcancel_linear_customnum;
            LinearLayout cashcancelLinearCustomnum = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelLinearCustomnum == null) {
                break missingId;
            }

            id = R.id.cashcancel_linear_swt_msr;
            LinearLayout cashcancelLinearSwtMsr = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelLinearSwtMsr == null) {
                break missingId;
            }

            id = R.id.cashcancel_swt_msr;
            Switch cashcancelSwtMsr = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelSwtMsr == null) {
                break missingId;
            }

            id = R.id.cashcancel_tvw_date;
            TextView cashcancelTvwDate = ViewBindings.findChildViewById(rootView, id);
            if (cashcancelTvwDate == null) {
                break missingId;
            }

            id = R.id.example_keyboard;
            NumberPadFragCancel exampleKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (exampleKeyboard == null) {
                break missingId;
            }

            id = R.id.main2_cal_layout;
            LinearLayout main2CalLayout = ViewBindings.findChildViewById(rootView, id);
            if (main2CalLayout == null) {
                break missingId;
            }

            // The cast throws `ClassCastException` if `rootView` is not a `FrameLayout`. The order
            // of the arguments must match the constructor's parameter list, because several
            // neighbours share a type and a swap would still compile.
            return new FragmentCashCancelBinding((FrameLayout) rootView, cashCancelFirstLayout,
                    cashCancelLinearAudate, cashCancelLinearAunum, cashCancelLinearMoney,
                    cashCancelSecondLayout, cashcancelBtnBusiness, cashcancelBtnCashpay,
                    cashcancelBtnExit, cashcancelBtnPrivate, cashcancelBtnSelf, cashcancelEdtAuno,
                    cashcancelEdtAuthnum, cashcancelEdtMoney, cashcancelLinearCustomnum,
                    cashcancelLinearSwtMsr, cashcancelSwtMsr, cashcancelTvwDate, exampleKeyboard,
                    main2CalLayout);
        }
        // `getResourceName` yields the full package:type/entry form of the ID. For example, if
        // `main2_cal_layout` were absent, all earlier lookups would have succeeded, `id` would
        // still hold `R.id.main2_cal_layout`, and the name would read
        // `com.braveto.androidpos:id/main2_cal_layout`.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a `NullPointerException` carrying that resource name, so
        // the first absent view can be found from the message alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
