/*
 * Looks up the views of the fragment_calendar layout by resource ID and keeps each one in a public
 * final field, so callers can reach them without calling findViewById again. Control enters
 * through one of the two inflate methods, which inflate the layout and pass its root to bind, or
 * goes straight to bind when the caller already has an inflated root View. bind searches for the
 * required views in a fixed order and stops at the first one it cannot find, turning that ID into
 * a resource name for a NullPointerException. Nine views whose IDs share the daysum prefix are
 * looked up without any check and may stay null. Only bind calls the private constructor, so an
 * instance exists only after every required lookup has succeeded, and its fields never change
 * afterwards.
 */
package com.braveto.androidpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveto.androidpos.R;

/**
 * Implements the androidx ViewBinding contract, whose one required method is getRoot. Every field
 * is final and is set once in the private constructor, so an instance is a fixed set of references
 * into one inflated view tree. Inflating the layout again needs a new instance from inflate or
 * bind. Nothing here reads or changes what the views show: text, listeners, adapters and
 * visibility are all set by whatever code holds the binding.
 */
public final class FragmentCalendarBinding implements ViewBinding {
    /**
     * The top of the bound tree and the value that getRoot returns. bind receives it as a plain
     * View and casts it to FrameLayout only when it builds the instance. A layout whose root
     * element is some other class therefore makes bind throw ClassCastException, and it does so
     * only after every lookup has already passed. The field stays private and is reached only
     * through getRoot, as the ViewBinding interface expects.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the first view bind searches for. The required lookups run in the same order as
     * these fields and stop at the first miss. So if a layout lacks both this button and a later
     * view such as salesTvwZero, the exception message names only calendar_btn_decimal_date. The
     * later gap shows up on the next run, once this ID is restored.
     */
    @NonNull
    public final Button calendarBtnDecimalDate;

    /**
     * Declared as ImageButton, which extends ImageView rather than TextView, so it has no setText.
     * The view with ID calendar_btn_exit must be an ImageButton or a subclass of it. Otherwise the
     * assignment in bind fails with ClassCastException instead of taking the missing-view path.
     */
    @NonNull
    public final ImageButton calendarBtnExit;

    /**
     * The type declared here is the type bind casts the found view to. Changing the class of the
     * layout element without changing this declaration therefore breaks binding at runtime, not at
     * compile time.
     */
    @NonNull
    public final ImageButton calendarBtnTitleNextMonth;

    /**
     * Looked up separately from calendarBtnTitleNextMonth, and either one missing stops bind. The
     * layout must therefore keep both IDs, even if one of the buttons is hidden; a view with
     * visibility GONE is still found by its ID.
     */
    @NonNull
    public final ImageButton calendarBtnTitlePreviousMonth;

    /**
     * A TextView even though its name contains Grid. calendarGridView is the only GridView here,
     * so callers get only TextView methods on this field and on calendarGridMonthPlus.
     */
    @NonNull
    public final TextView calendarGridMonthMinus;

    @NonNull
    public final TextView calendarGridMonthPlus;

    /**
     * The only GridView in the binding. The binding stores the reference and sets no adapter on
     * it, so the grid shows no cells until the code that holds the binding gives it one.
     */
    @NonNull
    public final GridView calendarGridView;

    @NonNull
    public final LinearLayout calendarLinearCash;

    @NonNull
    public final LinearLayout calendarLinearCashCancel;

    @NonNull
    public final LinearLayout calendarLinearCashic;

    @NonNull
    public final LinearLayout calendarLinearCashicCancel;

    @NonNull
    public final LinearLayout calendarLinearCredit;

    @NonNull
    public final LinearLayout calendarLinearCreditCancel;

    @Nullable
    public final LinearLayout calendarLinearDaysum;

    /**
     * Nullable on the same terms as calendarLinearDaysum. The three daysum layouts are looked up
     * independently, so any combination of them may be present. One being non-null says nothing
     * about the other two.
     */
    @Nullable
    public final LinearLayout calendarLinearDaysumCancel;

    @Nullable
    public final LinearLayout calendarLinearDaysumSum;

    /**
     * Required again. After the optional daysum lookups, bind goes back to null-checking at
     * calendar_linear_easy, so only the daysum-prefixed IDs may be absent.
     */
    @NonNull
    public final LinearLayout calendarLinearEasy;

    @NonNull
    public final LinearLayout calendarLinearEasyCancel;

    /**
     * Start of the required calendar TextViews. Their order is cash, cashcancel, cashic,
     * cashiccancel, credit and creditcancel, then, after the optional daysum views, easy and
     * easycancel. Each stem has a Count and a Money field, and bind checks the two halves
     * separately. A layout with calendar_tvw_cash_count but no calendar_tvw_cash_money still
     * fails, on the money ID.
     */
    @NonNull
    public final TextView calendarTvwCashCount;

    @NonNull
    public final TextView calendarTvwCashMoney;

    @NonNull
    public final TextView calendarTvwCashcancelCount;

    @NonNull
    public final TextView calendarTvwCashcancelMoney;

    @NonNull
    public final TextView calendarTvwCashicCount;

    @NonNull
    public final TextView calendarTvwCashicMoney;

    @NonNull
    public final TextView calendarTvwCashiccancelCount;

    @NonNull
    public final TextView calendarTvwCashiccancelMoney;

    @NonNull
    public final TextView calendarTvwCreditCount;

    @NonNull
    public final TextView calendarTvwCreditMoney;

    @NonNull
    public final TextView calendarTvwCreditcancelCount;

    @NonNull
    public final TextView calendarTvwCreditcancelMoney;

    /**
     * Optional, like the daysum layouts. The six daysum TextViews come as Count and Money pairs
     * for the daysum, daysumcal and daysumcancel stems, but bind does not tie a pair together. A
     * layout may supply calendar_tvw_daysum_count without calendar_tvw_daysum_money, which leaves
     * one field set and the other null.
     */
    @Nullable
    public final TextView calendarTvwDaysumCount;

    @Nullable
    public final TextView calendarTvwDaysumMoney;

    /**
     * calendar_tvw_daysumcal_count is a separate ID from calendar_tvw_daysum_count. Each is
     * searched for on its own, and neither one's presence implies the other's.
     */
    @Nullable
    public final TextView calendarTvwDaysumcalCount;

    @Nullable
    public final TextView calendarTvwDaysumcalMoney;

    @Nullable
    public final TextView calendarTvwDaysumcancelCount;

    @Nullable
    public final TextView calendarTvwDaysumcancelMoney;

    /**
     * Back among the required views; the optional run ends just before calendarLinearEasy.
     */
    @NonNull
    public final TextView calendarTvwEasyCount;

    @NonNull
    public final TextView calendarTvwEasyMoney;

    @NonNull
    public final TextView calendarTvwEasycancelCount;

    @NonNull
    public final TextView calendarTvwEasycancelMoney;

    /**
     * Declared as Button even though its name contains Txt, so the view with ID
     * calendar_txt_title_month must be a Button or a subclass of it. A plain TextView under that
     * ID makes bind throw ClassCastException. Button extends TextView, so setText still works on
     * this field.
     */
    @NonNull
    public final Button calendarTxtTitleMonth;

    /**
     * First of the fields whose IDs start with sales. bind checks these after every calendar view,
     * so a missing calendar ID is always reported before any missing sales ID.
     */
    @NonNull
    public final Button salesBtnCalendar;

    /**
     * A LinearLayout even though its name contains Btn, as are salesBtnCash, salesBtnCashic and
     * salesBtnEasy. Callers can still attach click listeners because setOnClickListener is defined
     * on View, but Button methods such as setText are not available on these four.
     */
    @NonNull
    public final LinearLayout salesBtnCard;

    @NonNull
    public final LinearLayout salesBtnCash;

    @NonNull
    public final LinearLayout salesBtnCashic;

    /**
     * The Button-typed sales views are salesBtnCalendar, salesBtnDateall, salesBtnDateday,
     * salesBtnDatemonth, salesBtnProduct, salesBtnSearch and salesBtnSummary. Each of them must be
     * a Button, or a subclass, in the layout.
     */
    @NonNull
    public final Button salesBtnDateall;

    @NonNull
    public final Button salesBtnDateday;

    @NonNull
    public final Button salesBtnDatemonth;

    @NonNull
    public final LinearLayout salesBtnEasy;

    @NonNull
    public final Button salesBtnProduct;

    @NonNull
    public final Button salesBtnSearch;

    @NonNull
    public final Button salesBtnSummary;

    /**
     * Start of the sales LinearLayouts: the approval and cancel layouts, calendar, detail, method,
     * product lists, summary and total. All of them are required, so the layout must carry every
     * one of these IDs, even for sections hidden at runtime. A view with visibility GONE is still
     * found by ID; an element removed from the XML is not.
     */
    @NonNull
    public final LinearLayout salesLayoutApprovalCard;

    @NonNull
    public final LinearLayout salesLayoutApprovalCash;

    @NonNull
    public final LinearLayout salesLayoutApprovalCashic;

    @NonNull
    public final LinearLayout salesLayoutApprovalEasy;

    @NonNull
    public final LinearLayout salesLayoutApprovalSum;

    @NonNull
    public final LinearLayout salesLayoutCalendar;

    @NonNull
    public final LinearLayout salesLayoutCancelCard;

    @NonNull
    public final LinearLayout salesLayoutCancelCash;

    @NonNull
    public final LinearLayout salesLayoutCancelCashic;

    @NonNull
    public final LinearLayout salesLayoutCancelEasy;

    @NonNull
    public final LinearLayout salesLayoutCancelSum;

    @NonNull
    public final LinearLayout salesLayoutDetailMethod;

    @NonNull
    public final LinearLayout salesLayoutDetailProduct;

    @NonNull
    public final LinearLayout salesLayoutMethod;

    @NonNull
    public final LinearLayout salesLayoutProduct;

    @NonNull
    public final LinearLayout salesLayoutProductDetailList;

    @NonNull
    public final LinearLayout salesLayoutProductList;

    @NonNull
    public final LinearLayout salesLayoutSummary;

    @NonNull
    public final LinearLayout salesLayoutTotal;

    /**
     * Start of the largest group, the required sales TextViews. Many come in sets of four sharing
     * a stem, such as App, AppCancel, AppNum and AppNumCancel. bind checks every member of each
     * set on its own, so a set with three of its four IDs still fails on the fourth.
     */
    @NonNull
    public final TextView salesTvwApp;

    @NonNull
    public final TextView salesTvwAppCancel;

    @NonNull
    public final TextView salesTvwAppNum;

    @NonNull
    public final TextView salesTvwAppNumCancel;

    @NonNull
    public final TextView salesTvwApprovalSumMoney;

    @NonNull
    public final TextView salesTvwApprovalSumNum;

    @NonNull
    public final TextView salesTvwBcqr;

    @NonNull
    public final TextView salesTvwBcqrCancel;

    @NonNull
    public final TextView salesTvwBcqrNum;

    @NonNull
    public final TextView salesTvwBcqrNumCancel;

    @NonNull
    public final TextView salesTvwBusiness;

    @NonNull
    public final TextView salesTvwBusinessCancel;

    @NonNull
    public final TextView salesTvwBusinessNum;

    @NonNull
    public final TextView salesTvwBusinessNumCancel;

    @NonNull
    public final TextView salesTvwCancelSumMoney;

    @NonNull
    public final TextView salesTvwCancelSumNum;

    /**
     * Card, Cash, Easy and Totalcashic each have a Money, a Num and a Percent TextView rather than
     * a set of four. Nothing in this binding computes or formats a number; each view shows
     * whatever text its caller sets.
     */
    @NonNull
    public final TextView salesTvwCardMoney;

    @NonNull
    public final TextView salesTvwCardNum;

    @NonNull
    public final TextView salesTvwCardPercent;

    @NonNull
    public final TextView salesTvwCashMoney;

    @NonNull
    public final TextView salesTvwCashNum;

    @NonNull
    public final TextView salesTvwCashPercent;

    @NonNull
    public final TextView salesTvwCashic;

    @NonNull
    public final TextView salesTvwCashicCancel;

    @NonNull
    public final TextView salesTvwCashicNum;

    @NonNull
    public final TextView salesTvwCashicNumCancel;

    @NonNull
    public final TextView salesTvwCheck;

    @NonNull
    public final TextView salesTvwCheckCancel;

    @NonNull
    public final TextView salesTvwCheckNum;

    @NonNull
    public final TextView salesTvwCheckNumCancel;

    @NonNull
    public final TextView salesTvwCommon;

    @NonNull
    public final TextView salesTvwCommonCancel;

    @NonNull
    public final TextView salesTvwCommonNum;

    @NonNull
    public final TextView salesTvwCommonNumCancel;

    @NonNull
    public final TextView salesTvwCredit;

    @NonNull
    public final TextView salesTvwCreditCancel;

    @NonNull
    public final TextView salesTvwCreditNum;

    @NonNull
    public final TextView salesTvwCreditNumCancel;

    @NonNull
    public final TextView salesTvwEasyMoney;

    @NonNull
    public final TextView salesTvwEasyNum;

    @NonNull
    public final TextView salesTvwEasyPercent;

    /**
     * A plain TextView rather than a date picker, like salesTvwStartdate; the binding neither
     * parses nor formats dates.
     */
    @NonNull
    public final TextView salesTvwEnddate;

    @NonNull
    public final TextView salesTvwEtc;

    @NonNull
    public final TextView salesTvwEtcCancel;

    @NonNull
    public final TextView salesTvwEtcNum;

    @NonNull
    public final TextView salesTvwEtcNumCancel;

    @NonNull
    public final TextView salesTvwGift;

    @NonNull
    public final TextView salesTvwGiftCancel;

    @NonNull
    public final TextView salesTvwGiftNum;

    @NonNull
    public final TextView salesTvwGiftNumCancel;

    @NonNull
    public final TextView salesTvwKakao;

    @NonNull
    public final TextView salesTvwKakaoCancel;

    @NonNull
    public final TextView salesTvwKakaoNum;

    @NonNull
    public final TextView salesTvwKakaoNumCancel;

    @NonNull
    public final TextView salesTvwPayco;

    @NonNull
    public final TextView salesTvwPaycoCancel;

    @NonNull
    public final TextView salesTvwPaycoNum;

    @NonNull
    public final TextView salesTvwPaycoNumCancel;

    @NonNull
    public final TextView salesTvwPrivate;

    @NonNull
    public final TextView salesTvwPrivateCancel;

    @NonNull
    public final TextView salesTvwPrivateNum;

    @NonNull
    public final TextView salesTvwPrivateNumCancel;

    @NonNull
    public final TextView salesTvwSelf;

    @NonNull
    public final TextView salesTvwSelfCancel;

    @NonNull
    public final TextView salesTvwSelfNum;

    @NonNull
    public final TextView salesTvwSelfNumCancel;

    @NonNull
    public final TextView salesTvwStartdate;

    @NonNull
    public final TextView salesTvwToss;

    @NonNull
    public final TextView salesTvwTossCancel;

    @NonNull
    public final TextView salesTvwTossNum;

    @NonNull
    public final TextView salesTvwTossNumCancel;

    /**
     * The Total TextViews follow the same Count or Num, Money and Percent pattern as the
     * per-method fields above. They are separate views, and nothing here adds the per-method
     * values up into them.
     */
    @NonNull
    public final TextView salesTvwTotalCount;

    @NonNull
    public final TextView salesTvwTotalMoney;

    @NonNull
    public final TextView salesTvwTotalPercent;

    @NonNull
    public final TextView salesTvwTotalcashicMoney;

    @NonNull
    public final TextView salesTvwTotalcashicNum;

    @NonNull
    public final TextView salesTvwTotalcashicPercent;

    @NonNull
    public final TextView salesTvwZero;

    @NonNull
    public final TextView salesTvwZeroCancel;

    @NonNull
    public final TextView salesTvwZeroNum;

    @NonNull
    public final TextView salesTvwZeroNumCancel;

    private FragmentCalendarBinding(@NonNull FrameLayout rootView,
        @NonNull Button calendarBtnDecimalDate, @NonNull ImageButton calendarBtnExit,
        @NonNull ImageButton calendarBtnTitleNextMonth,
        @NonNull ImageButton calendarBtnTitlePreviousMonth, @NonNull TextView calendarGridMonthMinus,
        @NonNull TextView calendarGridMonthPlus, @NonNull GridView calendarGridView,
        @NonNull LinearLayout calendarLinearCash, @NonNull LinearLayout calendarLinearCashCancel,
        @NonNull LinearLayout calendarLinearCashic, @NonNull LinearLayout calendarLinearCashicCancel,
        @NonNull LinearLayout calendarLinearCredit,
        @NonNull LinearLayout calendarLinearCreditCancel,
        @Nullable LinearLayout calendarLinearDaysum,
        @Nullable LinearLayout calendarLinearDaysumCancel,
        @Nullable LinearLayout calendarLinearDaysumSum, @NonNull LinearLayout calendarLinearEasy,
        @NonNull LinearLayout calendarLinearEasyCancel, @NonNull TextView calendarTvwCashCount,
        @NonNull TextView calendarTvwCashMoney, @NonNull TextView calendarTvwCashcancelCount,
        @NonNull TextView calendarTvwCashcancelMoney, @NonNull TextView calendarTvwCashicCount,
        @NonNull TextView calendarTvwCashicMoney, @NonNull TextView calendarTvwCashiccancelCount,
        @NonNull TextView calendarTvwCashiccancelMoney, @NonNull TextView calendarTvwCreditCount,
        @NonNull TextView calendarTvwCreditMoney, @NonNull TextView calendarTvwCreditcancelCount,
        @NonNull TextView calendarTvwCreditcancelMoney, @Nullable TextView calendarTvwDaysumCount,
        @Nullable TextView calendarTvwDaysumMoney, @Nullable TextView calendarTvwDaysumcalCount,
        @Nullable TextView calendarTvwDaysumcalMoney, @Nullable TextView calendarTvwDaysumcancelCount,
        @Nullable TextView calendarTvwDaysumcancelMoney, @NonNull TextView calendarTvwEasyCount,
        @NonNull TextView calendarTvwEasyMoney, @NonNull TextView calendarTvwEasycancelCount,
        @NonNull TextView calendarTvwEasycancelMoney, @NonNull Button calendarTxtTitleMonth,
        @NonNull Button salesBtnCalendar, @NonNull LinearLayout salesBtnCard,
        @NonNull LinearLayout salesBtnCash, @NonNull LinearLayout salesBtnCashic,
        @NonNull Button salesBtnDateall, @NonNull Button salesBtnDateday,
        @NonNull Button salesBtnDatemonth, @NonNull LinearLayout salesBtnEasy,
        @NonNull Button salesBtnProduct, @NonNull Button salesBtnSearch,
        @NonNull Button salesBtnSummary, @NonNull LinearLayout salesLayoutApprovalCard,
        @NonNull LinearLayout salesLayoutApprovalCash,
        @NonNull LinearLayout salesLayoutApprovalCashic,
        @NonNull LinearLayout salesLayoutApprovalEasy, @NonNull LinearLayout salesLayoutApprovalSum,
        @NonNull LinearLayout salesLayoutCalendar, @NonNull LinearLayout salesLayoutCancelCard,
        @NonNull LinearLayout salesLayoutCancelCash,
        @NonNull LinearLayout salesLayoutCancelCashic, @NonNull LinearLayout salesLayoutCancelEasy,
        @NonNull LinearLayout salesLayoutCancelSum, @NonNull LinearLayout salesLayoutDetailMethod,
        @NonNull LinearLayout salesLayoutDetailProduct, @NonNull LinearLayout salesLayoutMethod,
        @NonNull LinearLayout salesLayoutProduct,
        @NonNull LinearLayout salesLayoutProductDetailList,
        @NonNull LinearLayout salesLayoutProductList, @NonNull LinearLayout salesLayoutSummary,
        @NonNull LinearLayout salesLayoutTotal, @NonNull TextView salesTvwApp,
        @NonNull TextView salesTvwAppCancel, @NonNull TextView salesTvwAppNum,
        @NonNull TextView salesTvwAppNumCancel, @NonNull TextView salesTvwApprovalSumMoney,
        @NonNull TextView salesTvwApprovalSumNum, @NonNull TextView salesTvwBcqr,
        @NonNull TextView salesTvwBcqrCancel, @NonNull TextView salesTvwBcqrNum,
        @NonNull TextView salesTvwBcqrNumCancel, @NonNull TextView salesTvwBusiness,
        @NonNull TextView salesTvwBusinessCancel, @NonNull TextView salesTvwBusinessNum,
        @NonNull TextView salesTvwBusinessNumCancel, @NonNull TextView salesTvwCancelSumMoney,
        @NonNull TextView salesTvwCancelSumNum, @NonNull TextView salesTvwCardMoney,
        @NonNull TextView salesTvwCardNum, @NonNull TextView salesTvwCardPercent,
        @NonNull TextView salesTvwCashMoney, @NonNull TextView salesTvwCashNum,
        @NonNull TextView salesTvwCashPercent, @NonNull TextView salesTvwCashic,
        @NonNull TextView salesTvwCashicCancel, @NonNull TextView salesTvwCashicNum,
        @NonNull TextView salesTvwCashicNumCancel, @NonNull TextView salesTvwCheck,
        @NonNull TextView salesTvwCheckCancel, @NonNull TextView salesTvwCheckNum,
        @NonNull TextView salesTvwCheckNumCancel, @NonNull TextView salesTvwCommon,
        @NonNull TextView salesTvwCommonCancel, @NonNull TextView salesTvwCommonNum,
        @NonNull TextView salesTvwCommonNumCancel, @NonNull TextView salesTvwCredit,
        @NonNull TextView salesTvwCreditCancel, @NonNull TextView salesTvwCreditNum,
        @NonNull TextView salesTvwCreditNumCancel, @NonNull TextView salesTvwEasyMoney,
        @NonNull TextView salesTvwEasyNum, @NonNull TextView salesTvwEasyPercent,
        @NonNull TextView salesTvwEnddate, @NonNull TextView salesTvwEtc,
        @NonNull TextView salesTvwEtcCancel, @NonNull TextView salesTvwEtcNum,
        @NonNull TextView salesTvwEtcNumCancel, @NonNull TextView salesTvwGift,
        @NonNull TextView salesTvwGiftCancel, @NonNull TextView salesTvwGiftNum,
        @NonNull TextView salesTvwGiftNumCancel, @NonNull TextView salesTvwKakao,
        @NonNull TextView salesTvwKakaoCancel, @NonNull TextView salesTvwKakaoNum,
        @NonNull TextView salesTvwKakaoNumCancel, @NonNull TextView salesTvwPayco,
        @NonNull TextView salesTvwPaycoCancel, @NonNull TextView salesTvwPaycoNum,
        @NonNull TextView salesTvwPaycoNumCancel, @NonNull TextView salesTvwPrivate,
        @NonNull TextView salesTvwPrivateCancel, @NonNull TextView salesTvwPrivateNum,
        @NonNull TextView salesTvwPrivateNumCancel, @NonNull TextView salesTvwSelf,
        @NonNull TextView salesTvwSelfCancel, @NonNull TextView salesTvwSelfNum,
        @NonNull TextView salesTvwSelfNumCancel, @NonNull TextView salesTvwStartdate,
        @NonNull TextView salesTvwToss, @NonNull TextView salesTvwTossCancel,
        @NonNull TextView salesTvwTossNum, @NonNull TextView salesTvwTossNumCancel,
        @NonNull TextView salesTvwTotalCount, @NonNull TextView salesTvwTotalMoney,
        @NonNull TextView salesTvwTotalPercent, @NonNull TextView salesTvwTotalcashicMoney,
        @NonNull TextView salesTvwTotalcashicNum, @NonNull TextView salesTvwTotalcashicPercent,
        @NonNull TextView salesTvwZero, @NonNull TextView salesTvwZeroCancel,
        @NonNull TextView salesTvwZeroNum, @NonNull TextView salesTvwZeroNumCancel) {
        // Each parameter is stored as received. The constructor does no checking of its own, so
        // the @NonNull guarantee on the fields rests entirely on the checks in bind.
        this.rootView = rootView;
        this.calendarBtnDecimalDate = calendarBtnDecimalDate;
        this.calendarBtnExit = calendarBtnExit;
        this.calendarBtnTitleNextMonth = calendarBtnTitleNextMonth;
        this.calendarBtnTitlePreviousMonth = calendarBtnTitlePreviousMonth;
        this.calendarGridMonthMinus = calendarGridMonthMinus;
        this.calendarGridMonthPlus = calendarGridMonthPlus;
        this.calendarGridView = calendarGridView;
        this.calendarLinearCash = calendarLinearCash;
        this.calendarLinearCashCancel = calendarLinearCashCancel;
        this.calendarLinearCashic = calendarLinearCashic;
        this.calendarLinearCashicCancel = calendarLinearCashicCancel;
        this.calendarLinearCredit = calendarLinearCredit;
        this.calendarLinearCreditCancel = calendarLinearCreditCancel;
        // These three and the six daysum TextViews below may receive null from bind. The
        // assignment keeps that null, and the @Nullable annotation on the field is what warns
        // callers.
        this.calendarLinearDaysum = calendarLinearDaysum;
        this.calendarLinearDaysumCancel = calendarLinearDaysumCancel;
        this.calendarLinearDaysumSum = calendarLinearDaysumSum;
        this.calendarLinearEasy = calendarLinearEasy;
        this.calendarLinearEasyCancel = calendarLinearEasyCancel;
        this.calendarTvwCashCount = calendarTvwCashCount;
        this.calendarTvwCashMoney = calendarTvwCashMoney;
        this.calendarTvwCashcancelCount = calendarTvwCashcancelCount;
        this.calendarTvwCashcancelMoney = calendarTvwCashcancelMoney;
        this.calendarTvwCashicCount = calendarTvwCashicCount;
        this.calendarTvwCashicMoney = calendarTvwCashicMoney;
        this.calendarTvwCashiccancelCount = calendarTvwCashiccancelCount;
        this.calendarTvwCashiccancelMoney = calendarTvwCashiccancelMoney;
        this.calendarTvwCreditCount = calendarTvwCreditCount;
        this.calendarTvwCreditMoney = calendarTvwCreditMoney;
        this.calendarTvwCreditcancelCount = calendarTvwCreditcancelCount;
        this.calendarTvwCreditcancelMoney = calendarTvwCreditcancelMoney;
        // Null is stored here whenever calendar_tvw_daysum_count was absent from the inflated
        // layout, independent of the other daysum fields.
        this.calendarTvwDaysumCount = calendarTvwDaysumCount;
        this.calendarTvwDaysumMoney = calendarTvwDaysumMoney;
        this.calendarTvwDaysumcalCount = calendarTvwDaysumcalCount;
        this.calendarTvwDaysumcalMoney = calendarTvwDaysumcalMoney;
        this.calendarTvwDaysumcancelCount = calendarTvwDaysumcancelCount;
        this.calendarTvwDaysumcancelMoney = calendarTvwDaysumcancelMoney;
        this.calendarTvwEasyCount = calendarTvwEasyCount;
        this.calendarTvwEasyMoney = calendarTvwEasyMoney;
        this.calendarTvwEasycancelCount = calendarTvwEasycancelCount;
        this.calendarTvwEasycancelMoney = calendarTvwEasycancelMoney;
        this.calendarTxtTitleMonth = calendarTxtTitleMonth;
        // From here on the sales fields are assigned. Adding a view to this binding means adding
        // it in the same relative position in five places: the field list, this parameter list,
        // these assignments, a lookup in bind, and the argument list of the constructor call in
        // bind.
        this.salesBtnCalendar = salesBtnCalendar;
        this.salesBtnCard = salesBtnCard;
        this.salesBtnCash = salesBtnCash;
        this.salesBtnCashic = salesBtnCashic;
        this.salesBtnDateall = salesBtnDateall;
        this.salesBtnDateday = salesBtnDateday;
        this.salesBtnDatemonth = salesBtnDatemonth;
        this.salesBtnEasy = salesBtnEasy;
        this.salesBtnProduct = salesBtnProduct;
        this.salesBtnSearch = salesBtnSearch;
        this.salesBtnSummary = salesBtnSummary;
        this.salesLayoutApprovalCard = salesLayoutApprovalCard;
        this.salesLayoutApprovalCash = salesLayoutApprovalCash;
        this.salesLayoutApprovalCashic = salesLayoutApprovalCashic;
        this.salesLayoutApprovalEasy = salesLayoutApprovalEasy;
        this.salesLayoutApprovalSum = salesLayoutApprovalSum;
        this.salesLayoutCalendar = salesLayoutCalendar;
        this.salesLayoutCancelCard = salesLayoutCancelCard;
        this.salesLayoutCancelCash = salesLayoutCancelCash;
        this.salesLayoutCancelCashic = salesLayoutCancelCashic;
        this.salesLayoutCancelEasy = salesLayoutCancelEasy;
        this.salesLayoutCancelSum = salesLayoutCancelSum;
        this.salesLayoutDetailMethod = salesLayoutDetailMethod;
        this.salesLayoutDetailProduct = salesLayoutDetailProduct;
        this.salesLayoutMethod = salesLayoutMethod;
        this.salesLayoutProduct = salesLayoutProduct;
        this.salesLayoutProductDetailList = salesLayoutProductDetailList;
        this.salesLayoutProductList = salesLayoutProductList;
        this.salesLayoutSummary = salesLayoutSummary;
        this.salesLayoutTotal = salesLayoutTotal;
        this.salesTvwApp = salesTvwApp;
        this.salesTvwAppCancel = salesTvwAppCancel;
        this.salesTvwAppNum = salesTvwAppNum;
        this.salesTvwAppNumCancel = salesTvwAppNumCancel;
        this.salesTvwApprovalSumMoney = salesTvwApprovalSumMoney;
        this.salesTvwApprovalSumNum = salesTvwApprovalSumNum;
        this.salesTvwBcqr = salesTvwBcqr;
        this.salesTvwBcqrCancel = salesTvwBcqrCancel;
        this.salesTvwBcqrNum = salesTvwBcqrNum;
        this.salesTvwBcqrNumCancel = salesTvwBcqrNumCancel;
        this.salesTvwBusiness = salesTvwBusiness;
        this.salesTvwBusinessCancel = salesTvwBusinessCancel;
        this.salesTvwBusinessNum = salesTvwBusinessNum;
        this.salesTvwBusinessNumCancel = salesTvwBusinessNumCancel;
        this.salesTvwCancelSumMoney = salesTvwCancelSumMoney;
        this.salesTvwCancelSumNum = salesTvwCancelSumNum;
        this.salesTvwCardMoney = salesTvwCardMoney;
        this.salesTvwCardNum = salesTvwCardNum;
        this.salesTvwCardPercent = salesTvwCardPercent;
        this.salesTvwCashMoney = salesTvwCashMoney;
        this.salesTvwCashNum = salesTvwCashNum;
        this.salesTvwCashPercent = salesTvwCashPercent;
        this.salesTvwCashic = salesTvwCashic;
        this.salesTvwCashicCancel = salesTvwCashicCancel;
        this.salesTvwCashicNum = salesTvwCashicNum;
        this.salesTvwCashicNumCancel = salesTvwCashicNumCancel;
        this.salesTvwCheck = salesTvwCheck;
        this.salesTvwCheckCancel = salesTvwCheckCancel;
        this.salesTvwCheckNum = salesTvwCheckNum;
        this.salesTvwCheckNumCancel = salesTvwCheckNumCancel;
        this.salesTvwCommon = salesTvwCommon;
        this.salesTvwCommonCancel = salesTvwCommonCancel;
        this.salesTvwCommonNum = salesTvwCommonNum;
        this.salesTvwCommonNumCancel = salesTvwCommonNumCancel;
        this.salesTvwCredit = salesTvwCredit;
        this.salesTvwCreditCancel = salesTvwCreditCancel;
        this.salesTvwCreditNum = salesTvwCreditNum;
        this.salesTvwCreditNumCancel = salesTvwCreditNumCancel;
        this.salesTvwEasyMoney = salesTvwEasyMoney;
        this.salesTvwEasyNum = salesTvwEasyNum;
        this.salesTvwEasyPercent = salesTvwEasyPercent;
        this.salesTvwEnddate = salesTvwEnddate;
        this.salesTvwEtc = salesTvwEtc;
        this.salesTvwEtcCancel = salesTvwEtcCancel;
        this.salesTvwEtcNum = salesTvwEtcNum;
        this.salesTvwEtcNumCancel = salesTvwEtcNumCancel;
        this.salesTvwGift = salesTvwGift;
        this.salesTvwGiftCancel = salesTvwGiftCancel;
        this.salesTvwGiftNum = salesTvwGiftNum;
        this.salesTvwGiftNumCancel = salesTvwGiftNumCancel;
        this.salesTvwKakao = salesTvwKakao;
        this.salesTvwKakaoCancel = salesTvwKakaoCancel;
        this.salesTvwKakaoNum = salesTvwKakaoNum;
        this.salesTvwKakaoNumCancel = salesTvwKakaoNumCancel;
        this.salesTvwPayco = salesTvwPayco;
        this.salesTvwPaycoCancel = salesTvwPaycoCancel;
        this.salesTvwPaycoNum = salesTvwPaycoNum;
        this.salesTvwPaycoNumCancel = salesTvwPaycoNumCancel;
        this.salesTvwPrivate = salesTvwPrivate;
        this.salesTvwPrivateCancel = salesTvwPrivateCancel;
        this.salesTvwPrivateNum = salesTvwPrivateNum;
        this.salesTvwPrivateNumCancel = salesTvwPrivateNumCancel;
        this.salesTvwSelf = salesTvwSelf;
        this.salesTvwSelfCancel = salesTvwSelfCancel;
        this.salesTvwSelfNum = salesTvwSelfNum;
        this.salesTvwSelfNumCancel = salesTvwSelfNumCancel;
        this.salesTvwStartdate = salesTvwStartdate;
        this.salesTvwToss = salesTvwToss;
        this.salesTvwTossCancel = salesTvwTossCancel;
        this.salesTvwTossNum = salesTvwTossNum;
        this.salesTvwTossNumCancel = salesTvwTossNumCancel;
        this.salesTvwTotalCount = salesTvwTotalCount;
        this.salesTvwTotalMoney = salesTvwTotalMoney;
        this.salesTvwTotalPercent = salesTvwTotalPercent;
        this.salesTvwTotalcashicMoney = salesTvwTotalcashicMoney;
        this.salesTvwTotalcashicNum = salesTvwTotalcashicNum;
        this.salesTvwTotalcashicPercent = salesTvwTotalcashicPercent;
        this.salesTvwZero = salesTvwZero;
        this.salesTvwZeroCancel = salesTvwZeroCancel;
        this.salesTvwZeroNum = salesTvwZeroNum;
        this.salesTvwZeroNumCancel = salesTvwZeroNumCancel;
    }

    /**
     * A covariant override. ViewBinding declares getRoot as returning View, and narrowing the
     * return type to FrameLayout lets callers use FrameLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same object on every call: the root view that bind was given, after the
        // cast.
        return rootView;
    }

    /**
     * The form for callers with no parent container at hand; the root comes back detached.
     */
    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container from which to build layout parameters,
        // so the root element's layout_width and layout_height are not turned into LayoutParams
        // here. Whatever later adds the root to a container must supply them. The false is needed
        // alongside the null, because passing true would reach addView on a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_calendar and binds it in one step. parent may be null only when
     * attachToParent is false.
     */
    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. With a non-null parent, the
        // inflater still uses it to create LayoutParams of the right type for the root, but it
        // returns the root itself, which is what bind needs. With attachToRoot set to true,
        // inflate would return parent instead, and bind would then search the parent and try to
        // cast it to FrameLayout.
        View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
        // Attachment is done by hand so that the method keeps the root reference returned by the
        // inflate call above.
        if (attachToParent) {
            // Requires a non-null parent: with attachToParent true and parent null, this line
            // throws NullPointerException before any view is bound. The root joins parent with the
            // LayoutParams the inflater built from parent.
            parent.addView(root);
        }
        // Binding runs on the tree that was just inflated, whether or not it has been added to
        // parent. Any exception from bind propagates to the caller of inflate.
        return bind(root);
    }

    /**
     * Binds an already inflated tree. rootView must be a FrameLayout holding every required ID
     * below it. Each call returns a new binding, so calling it twice on the same root gives two
     * objects that hold the same view references.
     */
    @NonNull
    public static FragmentCalendarBinding bind(@NonNull View rootView) {
        // Holds the ID of the required view currently being looked up. Each required lookup writes
        // its ID here before searching, so when a search fails and control breaks out of the
        // block, this variable still names the failed ID. It is declared outside the block so that
        // the code after the block can read it.
        int id;
        // A labelled block used as a jump target: any break missingId skips the remaining lookups
        // and the return, and lands on the code after the block. The block cannot complete
        // normally because it ends in a return, so reaching the lines after it always means a
        // required view was missing. The label and the String declared after the block share the
        // name missingId, which Java allows because labels have their own namespace.
        missingId: {
            // Each required lookup follows the same three steps: record the ID, search below
            // rootView, and break if the result is null. For example, if the layout has no
            // calendar_btn_decimal_date, id equals R.id.calendar_btn_decimal_date, the search
            // returns null, and the break carries that ID to the throw at the end.
            id = R.id.calendar_btn_decimal_date;
            // findChildViewById is generic in its return type, so the result is cast to Button at
            // this assignment. A view that exists under this ID but is not a Button raises
            // ClassCastException here; the null path and its message are not reached.
            Button calendarBtnDecimalDate = ViewBindings.findChildViewById(rootView, id);
            if (calendarBtnDecimalDate == null) {
                break missingId;
            }

            // The cast here is to ImageButton. A plain ImageView under calendar_btn_exit therefore
            // fails with ClassCastException even though it would look the same on screen.
            id = R.id.calendar_btn_exit;
            ImageButton calendarBtnExit = ViewBindings.findChildViewById(rootView, id);
            if (calendarBtnExit == null) {
                break missingId;
            }

            id = R.id.calendar_btn_title_next_month;
            ImageButton calendarBtnTitleNextMonth = ViewBindings.findChildViewById(rootView, id);
            if (calendarBtnTitleNextMonth == null) {
                break missingId;
            }

            id = R.id.calendar_btn_title_previous_month;
            ImageButton calendarBtnTitlePreviousMonth = ViewBindings.findChildViewById(rootView, id);
            if (calendarBtnTitlePreviousMonth == null) {
                break missingId;
            }

            id = R.id.calendar_grid_month_minus;
            TextView calendarGridMonthMinus = ViewBindings.findChildViewById(rootView, id);
            if (calendarGridMonthMinus == null) {
                break missingId;
            }

            id = R.id.calendar_grid_month_plus;
            TextView calendarGridMonthPlus = ViewBindings.findChildViewById(rootView, id);
            if (calendarGridMonthPlus == null) {
                break missingId;
            }

            // A missing grid is reported the same way as a missing TextView: the id is recorded,
            // the search returns null, and the break jumps to the throw.
            id = R.id.calendar_grid_view;
            GridView calendarGridView = ViewBindings.findChildViewById(rootView, id);
            if (calendarGridView == null) {
                break missingId;
            }

            id = R.id.calendar_linear_cash;
            LinearLayout calendarLinearCash = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearCash == null) {
                break missingId;
            }

            id = R.id.calendar_linear_cash_cancel;
            LinearLayout calendarLinearCashCancel = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearCashCancel == null) {
                break missingId;
            }

            id = R.id.calendar_linear_cashic;
            LinearLayout calendarLinearCashic = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearCashic == null) {
                break missingId;
            }

            id = R.id.calendar_linear_cashic_cancel;
            LinearLayout calendarLinearCashicCancel = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearCashicCancel == null) {
                break missingId;
            }

            id = R.id.calendar_linear_credit;
            LinearLayout calendarLinearCredit = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearCredit == null) {
                break missingId;
            }

            id = R.id.calendar_linear_credit_cancel;
            LinearLayout calendarLinearCreditCancel = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearCreditCancel == null) {
                break missingId;
            }

            // The day-sum views are optional and may be null
            LinearLayout calendarLinearDaysum = ViewBindings.findChildViewById(rootView,
                R.id.calendar_linear_daysum);

            // Like the lookup just above it, this passes the ID inline and does not write it to
            // id. id still holds R.id.calendar_linear_credit_cancel during these searches. That
            // old value does no harm, because no optional lookup can break, and the next required
            // lookup overwrites it.
            LinearLayout calendarLinearDaysumCancel = ViewBindings.findChildViewById(rootView,
                R.id.calendar_linear_daysum_cancel);

            // A missing calendar_linear_daysum_sum yields a null field with no log and no
            // exception. A misspelled ID in the layout therefore shows up only as a null when some
            // caller uses the field.
            LinearLayout calendarLinearDaysumSum = ViewBindings.findChildViewById(rootView,
                R.id.calendar_linear_daysum_sum);

            // Null checks resume here. From this point every lookup records its ID first again, so
            // a failure reports calendar_linear_easy or a later name, never a daysum one.
            id = R.id.calendar_linear_easy;
            LinearLayout calendarLinearEasy = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearEasy == null) {
                break missingId;
            }

            id = R.id.calendar_linear_easy_cancel;
            LinearLayout calendarLinearEasyCancel = ViewBindings.findChildViewById(rootView, id);
            if (calendarLinearEasyCancel == null) {
                break missingId;
            }

            // Required, unlike the daysum TextViews further down. A layout that drops
            // calendar_tvw_cash_count stops bind here, and the exception names that ID.
            id = R.id.calendar_tvw_cash_count;
            TextView calendarTvwCashCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_cash_money;
            TextView calendarTvwCashMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashMoney == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_cashcancel_count;
            TextView calendarTvwCashcancelCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashcancelCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_cashcancel_money;
            TextView calendarTvwCashcancelMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashcancelMoney == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_cashic_count;
            TextView calendarTvwCashicCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashicCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_cashic_money;
            TextView calendarTvwCashicMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashicMoney == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_cashiccancel_count;
            TextView calendarTvwCashiccancelCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashiccancelCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_cashiccancel_money;
            TextView calendarTvwCashiccancelMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCashiccancelMoney == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_credit_count;
            TextView calendarTvwCreditCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCreditCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_credit_money;
            TextView calendarTvwCreditMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCreditMoney == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_creditcancel_count;
            TextView calendarTvwCreditcancelCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCreditcancelCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_creditcancel_money;
            TextView calendarTvwCreditcancelMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwCreditcancelMoney == null) {
                break missingId;
            }

            // Second optional run: six daysum TextViews fetched without null checks and without
            // updating id. id keeps R.id.calendar_tvw_creditcancel_money through all six, and the
            // next required lookup overwrites it.
            TextView calendarTvwDaysumCount = ViewBindings.findChildViewById(rootView,
                R.id.calendar_tvw_daysum_count);

            TextView calendarTvwDaysumMoney = ViewBindings.findChildViewById(rootView,
                R.id.calendar_tvw_daysum_money);

            TextView calendarTvwDaysumcalCount = ViewBindings.findChildViewById(rootView,
                R.id.calendar_tvw_daysumcal_count);

            TextView calendarTvwDaysumcalMoney = ViewBindings.findChildViewById(rootView,
                R.id.calendar_tvw_daysumcal_money);

            // Each optional result goes straight to its local and on to the constructor. A null
            // here does not affect the other five daysum TextViews or any required view.
            TextView calendarTvwDaysumcancelCount = ViewBindings.findChildViewById(rootView,
                R.id.calendar_tvw_daysumcancel_count);

            TextView calendarTvwDaysumcancelMoney = ViewBindings.findChildViewById(rootView,
                R.id.calendar_tvw_daysumcancel_money);

            // End of the optional run: calendar_tvw_easy_count is required, and its ID is recorded
            // before the search as usual.
            id = R.id.calendar_tvw_easy_count;
            TextView calendarTvwEasyCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwEasyCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_easy_money;
            TextView calendarTvwEasyMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwEasyMoney == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_easycancel_count;
            TextView calendarTvwEasycancelCount = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwEasycancelCount == null) {
                break missingId;
            }

            id = R.id.calendar_tvw_easycancel_money;
            TextView calendarTvwEasycancelMoney = ViewBindings.findChildViewById(rootView, id);
            if (calendarTvwEasycancelMoney == null) {
                break missingId;
            }

            // Cast to Button at this assignment, so the view under calendar_txt_title_month must
            // be a Button or a subclass of it.
            id = R.id.calendar_txt_title_month;
            Button calendarTxtTitleMonth = ViewBindings.findChildViewById(rootView, id);
            if (calendarTxtTitleMonth == null) {
                break missingId;
            }

            // First sales lookup. By the time control gets here, every required calendar lookup
            // above has passed.
            id = R.id.sales_btn_calendar;
            Button salesBtnCalendar = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnCalendar == null) {
                break missingId;
            }

            // Typed LinearLayout at this assignment to match its field. A Button under
            // sales_btn_card would fail the cast, because Button is not a LinearLayout.
            id = R.id.sales_btn_card;
            LinearLayout salesBtnCard = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnCard == null) {
                break missingId;
            }

            id = R.id.sales_btn_cash;
            LinearLayout salesBtnCash = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnCash == null) {
                break missingId;
            }

            id = R.id.sales_btn_cashic;
            LinearLayout salesBtnCashic = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnCashic == null) {
                break missingId;
            }

            // The date Buttons sales_btn_dateall, sales_btn_dateday and sales_btn_datemonth are
            // each required independently, and they are checked in that order.
            id = R.id.sales_btn_dateall;
            Button salesBtnDateall = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnDateall == null) {
                break missingId;
            }

            id = R.id.sales_btn_dateday;
            Button salesBtnDateday = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnDateday == null) {
                break missingId;
            }

            id = R.id.sales_btn_datemonth;
            Button salesBtnDatemonth = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnDatemonth == null) {
                break missingId;
            }

            id = R.id.sales_btn_easy;
            LinearLayout salesBtnEasy = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnEasy == null) {
                break missingId;
            }

            id = R.id.sales_btn_product;
            Button salesBtnProduct = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnProduct == null) {
                break missingId;
            }

            id = R.id.sales_btn_search;
            Button salesBtnSearch = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnSearch == null) {
                break missingId;
            }

            id = R.id.sales_btn_summary;
            Button salesBtnSummary = ViewBindings.findChildViewById(rootView, id);
            if (salesBtnSummary == null) {
                break missingId;
            }

            // Approval and cancel layouts are looked up for card, cash, cashic, easy and sum, ten
            // IDs in all, and all ten must exist. sales_layout_calendar falls between the two runs
            // because the lookups follow the field order.
            id = R.id.sales_layout_approval_card;
            LinearLayout salesLayoutApprovalCard = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutApprovalCard == null) {
                break missingId;
            }

            id = R.id.sales_layout_approval_cash;
            LinearLayout salesLayoutApprovalCash = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutApprovalCash == null) {
                break missingId;
            }

            id = R.id.sales_layout_approval_cashic;
            LinearLayout salesLayoutApprovalCashic = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutApprovalCashic == null) {
                break missingId;
            }

            id = R.id.sales_layout_approval_easy;
            LinearLayout salesLayoutApprovalEasy = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutApprovalEasy == null) {
                break missingId;
            }

            id = R.id.sales_layout_approval_sum;
            LinearLayout salesLayoutApprovalSum = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutApprovalSum == null) {
                break missingId;
            }

            id = R.id.sales_layout_calendar;
            LinearLayout salesLayoutCalendar = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutCalendar == null) {
                break missingId;
            }

            id = R.id.sales_layout_cancel_card;
            LinearLayout salesLayoutCancelCard = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutCancelCard == null) {
                break missingId;
            }

            id = R.id.sales_layout_cancel_cash;
            LinearLayout salesLayoutCancelCash = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutCancelCash == null) {
                break missingId;
            }

            id = R.id.sales_layout_cancel_cashic;
            LinearLayout salesLayoutCancelCashic = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutCancelCashic == null) {
                break missingId;
            }

            id = R.id.sales_layout_cancel_easy;
            LinearLayout salesLayoutCancelEasy = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutCancelEasy == null) {
                break missingId;
            }

            id = R.id.sales_layout_cancel_sum;
            LinearLayout salesLayoutCancelSum = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutCancelSum == null) {
                break missingId;
            }

            // Each of these layouts is found by ID wherever it sits in the tree, so nesting them
            // differently in the XML needs no change here as long as the IDs stay the same. If two
            // views share an ID, the search returns only one of them, so the other cannot also be
            // bound.
            id = R.id.sales_layout_detail_method;
            LinearLayout salesLayoutDetailMethod = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutDetailMethod == null) {
                break missingId;
            }

            id = R.id.sales_layout_detail_product;
            LinearLayout salesLayoutDetailProduct = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutDetailProduct == null) {
                break missingId;
            }

            id = R.id.sales_layout_method;
            LinearLayout salesLayoutMethod = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutMethod == null) {
                break missingId;
            }

            id = R.id.sales_layout_product;
            LinearLayout salesLayoutProduct = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutProduct == null) {
                break missingId;
            }

            id = R.id.sales_layout_product_detail_list;
            LinearLayout salesLayoutProductDetailList = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutProductDetailList == null) {
                break missingId;
            }

            id = R.id.sales_layout_product_list;
            LinearLayout salesLayoutProductList = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutProductList == null) {
                break missingId;
            }

            id = R.id.sales_layout_summary;
            LinearLayout salesLayoutSummary = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutSummary == null) {
                break missingId;
            }

            id = R.id.sales_layout_total;
            LinearLayout salesLayoutTotal = ViewBindings.findChildViewById(rootView, id);
            if (salesLayoutTotal == null) {
                break missingId;
            }

            // Start of the sales TextView run, the longest stretch of required checks. One missing
            // ID anywhere in it ends bind with that ID's name, and the lookups after it are not
            // attempted.
            id = R.id.sales_tvw_app;
            TextView salesTvwApp = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwApp == null) {
                break missingId;
            }

            id = R.id.sales_tvw_app_cancel;
            TextView salesTvwAppCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwAppCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_app_num;
            TextView salesTvwAppNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwAppNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_app_num_cancel;
            TextView salesTvwAppNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwAppNumCancel == null) {
                break missingId;
            }

            // The approval sum Money and Num views are checked before the sales_tvw_bcqr set
            // because the lookups follow field order, not screen position.
            id = R.id.sales_tvw_approval_sum_money;
            TextView salesTvwApprovalSumMoney = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwApprovalSumMoney == null) {
                break missingId;
            }

            id = R.id.sales_tvw_approval_sum_num;
            TextView salesTvwApprovalSumNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwApprovalSumNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_bcqr;
            TextView salesTvwBcqr = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBcqr == null) {
                break missingId;
            }

            id = R.id.sales_tvw_bcqr_cancel;
            TextView salesTvwBcqrCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBcqrCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_bcqr_num;
            TextView salesTvwBcqrNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBcqrNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_bcqr_num_cancel;
            TextView salesTvwBcqrNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBcqrNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_business;
            TextView salesTvwBusiness = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBusiness == null) {
                break missingId;
            }

            id = R.id.sales_tvw_business_cancel;
            TextView salesTvwBusinessCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBusinessCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_business_num;
            TextView salesTvwBusinessNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBusinessNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_business_num_cancel;
            TextView salesTvwBusinessNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwBusinessNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cancel_sum_money;
            TextView salesTvwCancelSumMoney = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCancelSumMoney == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cancel_sum_num;
            TextView salesTvwCancelSumNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCancelSumNum == null) {
                break missingId;
            }

            // Card Money, Num and Percent come first among the per-method triples. Cash follows a
            // few lookups later, and Easy only after the Credit set, so a missing Easy view is
            // reported only if everything in between is present.
            id = R.id.sales_tvw_card_money;
            TextView salesTvwCardMoney = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCardMoney == null) {
                break missingId;
            }

            id = R.id.sales_tvw_card_num;
            TextView salesTvwCardNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCardNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_card_percent;
            TextView salesTvwCardPercent = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCardPercent == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cash_money;
            TextView salesTvwCashMoney = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCashMoney == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cash_num;
            TextView salesTvwCashNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCashNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cash_percent;
            TextView salesTvwCashPercent = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCashPercent == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cashic;
            TextView salesTvwCashic = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCashic == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cashic_cancel;
            TextView salesTvwCashicCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCashicCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cashic_num;
            TextView salesTvwCashicNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCashicNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_cashic_num_cancel;
            TextView salesTvwCashicNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCashicNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_check;
            TextView salesTvwCheck = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCheck == null) {
                break missingId;
            }

            id = R.id.sales_tvw_check_cancel;
            TextView salesTvwCheckCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCheckCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_check_num;
            TextView salesTvwCheckNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCheckNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_check_num_cancel;
            TextView salesTvwCheckNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCheckNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_common;
            TextView salesTvwCommon = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCommon == null) {
                break missingId;
            }

            id = R.id.sales_tvw_common_cancel;
            TextView salesTvwCommonCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCommonCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_common_num;
            TextView salesTvwCommonNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCommonNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_common_num_cancel;
            TextView salesTvwCommonNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCommonNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_credit;
            TextView salesTvwCredit = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCredit == null) {
                break missingId;
            }

            id = R.id.sales_tvw_credit_cancel;
            TextView salesTvwCreditCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCreditCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_credit_num;
            TextView salesTvwCreditNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCreditNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_credit_num_cancel;
            TextView salesTvwCreditNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwCreditNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_easy_money;
            TextView salesTvwEasyMoney = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEasyMoney == null) {
                break missingId;
            }

            id = R.id.sales_tvw_easy_num;
            TextView salesTvwEasyNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEasyNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_easy_percent;
            TextView salesTvwEasyPercent = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEasyPercent == null) {
                break missingId;
            }

            // salesTvwEnddate is checked here and salesTvwStartdate much later, because the
            // lookups follow field order rather than grouping related views. A missing start-date
            // view is reported only if every view between the two exists.
            id = R.id.sales_tvw_enddate;
            TextView salesTvwEnddate = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEnddate == null) {
                break missingId;
            }

            id = R.id.sales_tvw_etc;
            TextView salesTvwEtc = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEtc == null) {
                break missingId;
            }

            id = R.id.sales_tvw_etc_cancel;
            TextView salesTvwEtcCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEtcCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_etc_num;
            TextView salesTvwEtcNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEtcNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_etc_num_cancel;
            TextView salesTvwEtcNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwEtcNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_gift;
            TextView salesTvwGift = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwGift == null) {
                break missingId;
            }

            id = R.id.sales_tvw_gift_cancel;
            TextView salesTvwGiftCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwGiftCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_gift_num;
            TextView salesTvwGiftNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwGiftNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_gift_num_cancel;
            TextView salesTvwGiftNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwGiftNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_kakao;
            TextView salesTvwKakao = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwKakao == null) {
                break missingId;
            }

            id = R.id.sales_tvw_kakao_cancel;
            TextView salesTvwKakaoCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwKakaoCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_kakao_num;
            TextView salesTvwKakaoNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwKakaoNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_kakao_num_cancel;
            TextView salesTvwKakaoNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwKakaoNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_payco;
            TextView salesTvwPayco = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPayco == null) {
                break missingId;
            }

            id = R.id.sales_tvw_payco_cancel;
            TextView salesTvwPaycoCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPaycoCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_payco_num;
            TextView salesTvwPaycoNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPaycoNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_payco_num_cancel;
            TextView salesTvwPaycoNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPaycoNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_private;
            TextView salesTvwPrivate = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPrivate == null) {
                break missingId;
            }

            id = R.id.sales_tvw_private_cancel;
            TextView salesTvwPrivateCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPrivateCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_private_num;
            TextView salesTvwPrivateNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPrivateNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_private_num_cancel;
            TextView salesTvwPrivateNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwPrivateNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_self;
            TextView salesTvwSelf = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwSelf == null) {
                break missingId;
            }

            id = R.id.sales_tvw_self_cancel;
            TextView salesTvwSelfCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwSelfCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_self_num;
            TextView salesTvwSelfNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwSelfNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_self_num_cancel;
            TextView salesTvwSelfNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwSelfNumCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_startdate;
            TextView salesTvwStartdate = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwStartdate == null) {
                break missingId;
            }

            id = R.id.sales_tvw_toss;
            TextView salesTvwToss = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwToss == null) {
                break missingId;
            }

            id = R.id.sales_tvw_toss_cancel;
            TextView salesTvwTossCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTossCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_toss_num;
            TextView salesTvwTossNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTossNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_toss_num_cancel;
            TextView salesTvwTossNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTossNumCancel == null) {
                break missingId;
            }

            // The total Count, Money and Percent views are checked before the totalcashic ones,
            // each with its own ID recorded first.
            id = R.id.sales_tvw_total_count;
            TextView salesTvwTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTotalCount == null) {
                break missingId;
            }

            id = R.id.sales_tvw_total_money;
            TextView salesTvwTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTotalMoney == null) {
                break missingId;
            }

            id = R.id.sales_tvw_total_percent;
            TextView salesTvwTotalPercent = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTotalPercent == null) {
                break missingId;
            }

            id = R.id.sales_tvw_totalcashic_money;
            TextView salesTvwTotalcashicMoney = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTotalcashicMoney == null) {
                break missingId;
            }

            id = R.id.sales_tvw_totalcashic_num;
            TextView salesTvwTotalcashicNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTotalcashicNum == null) {
                break missingId;
            }

            id = R.id.sales_tvw_totalcashic_percent;
            TextView salesTvwTotalcashicPercent = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwTotalcashicPercent == null) {
                break missingId;
            }

            id = R.id.sales_tvw_zero;
            TextView salesTvwZero = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwZero == null) {
                break missingId;
            }

            id = R.id.sales_tvw_zero_cancel;
            TextView salesTvwZeroCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwZeroCancel == null) {
                break missingId;
            }

            id = R.id.sales_tvw_zero_num;
            TextView salesTvwZeroNum = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwZeroNum == null) {
                break missingId;
            }

            // Last required lookup. Once it passes, every @NonNull local is known to be non-null
            // and the constructor call can go ahead.
            id = R.id.sales_tvw_zero_num_cancel;
            TextView salesTvwZeroNumCancel = ViewBindings.findChildViewById(rootView, id);
            if (salesTvwZeroNumCancel == null) {
                break missingId;
            }

            // The single point where an instance is built. rootView is cast to FrameLayout here,
            // after all the lookups, so a root of another class throws ClassCastException only
            // after the whole search has run. The arguments must stay in the constructor's
            // parameter order.
            return new FragmentCalendarBinding((FrameLayout) rootView, calendarBtnDecimalDate,
                calendarBtnExit, calendarBtnTitleNextMonth, calendarBtnTitlePreviousMonth,
                calendarGridMonthMinus, calendarGridMonthPlus, calendarGridView,
                calendarLinearCash, calendarLinearCashCancel, calendarLinearCashic,
                calendarLinearCashicCancel, calendarLinearCredit, calendarLinearCreditCancel,
                calendarLinearDaysum, calendarLinearDaysumCancel, calendarLinearDaysumSum,
                calendarLinearEasy, calendarLinearEasyCancel, calendarTvwCashCount,
                calendarTvwCashMoney, calendarTvwCashcancelCount, calendarTvwCashcancelMoney,
                calendarTvwCashicCount, calendarTvwCashicMoney, calendarTvwCashiccancelCount,
                calendarTvwCashiccancelMoney, calendarTvwCreditCount, calendarTvwCreditMoney,
                calendarTvwCreditcancelCount, calendarTvwCreditcancelMoney, calendarTvwDaysumCount,
                calendarTvwDaysumMoney, calendarTvwDaysumcalCount, calendarTvwDaysumcalMoney,
                calendarTvwDaysumcancelCount, calendarTvwDaysumcancelMoney, calendarTvwEasyCount,
                calendarTvwEasyMoney, calendarTvwEasycancelCount, calendarTvwEasycancelMoney,
                calendarTxtTitleMonth, salesBtnCalendar, salesBtnCard, salesBtnCash, salesBtnCashic,
                salesBtnDateall, salesBtnDateday, salesBtnDatemonth, salesBtnEasy, salesBtnProduct,
                salesBtnSearch, salesBtnSummary, salesLayoutApprovalCard, salesLayoutApprovalCash,
                salesLayoutApprovalCashic, salesLayoutApprovalEasy, salesLayoutApprovalSum,
                salesLayoutCalendar, salesLayoutCancelCard, salesLayoutCancelCash,
                salesLayoutCancelCashic, salesLayoutCancelEasy, salesLayoutCancelSum,
                salesLayoutDetailMethod, salesLayoutDetailProduct, salesLayoutMethod,
                salesLayoutProduct, salesLayoutProductDetailList, salesLayoutProductList,
                salesLayoutSummary, salesLayoutTotal, salesTvwApp, salesTvwAppCancel,
                salesTvwAppNum, salesTvwAppNumCancel, salesTvwApprovalSumMoney,
                salesTvwApprovalSumNum, salesTvwBcqr, salesTvwBcqrCancel, salesTvwBcqrNum,
                salesTvwBcqrNumCancel, salesTvwBusiness, salesTvwBusinessCancel, salesTvwBusinessNum,
                salesTvwBusinessNumCancel, salesTvwCancelSumMoney, salesTvwCancelSumNum,
                salesTvwCardMoney, salesTvwCardNum, salesTvwCardPercent, salesTvwCashMoney,
                salesTvwCashNum, salesTvwCashPercent, salesTvwCashic, salesTvwCashicCancel,
                salesTvwCashicNum, salesTvwCashicNumCancel, salesTvwCheck, salesTvwCheckCancel,
                salesTvwCheckNum, salesTvwCheckNumCancel, salesTvwCommon, salesTvwCommonCancel,
                salesTvwCommonNum, salesTvwCommonNumCancel, salesTvwCredit, salesTvwCreditCancel,
                salesTvwCreditNum, salesTvwCreditNumCancel, salesTvwEasyMoney, salesTvwEasyNum,
                salesTvwEasyPercent, salesTvwEnddate, salesTvwEtc, salesTvwEtcCancel,
                salesTvwEtcNum, salesTvwEtcNumCancel, salesTvwGift, salesTvwGiftCancel,
                salesTvwGiftNum, salesTvwGiftNumCancel, salesTvwKakao, salesTvwKakaoCancel,
                salesTvwKakaoNum, salesTvwKakaoNumCancel, salesTvwPayco, salesTvwPaycoCancel,
                salesTvwPaycoNum, salesTvwPaycoNumCancel, salesTvwPrivate, salesTvwPrivateCancel,
                salesTvwPrivateNum, salesTvwPrivateNumCancel, salesTvwSelf, salesTvwSelfCancel,
                salesTvwSelfNum, salesTvwSelfNumCancel, salesTvwStartdate, salesTvwToss,
                salesTvwTossCancel, salesTvwTossNum, salesTvwTossNumCancel, salesTvwTotalCount,
                salesTvwTotalMoney, salesTvwTotalPercent, salesTvwTotalcashicMoney,
                salesTvwTotalcashicNum, salesTvwTotalcashicPercent, salesTvwZero, salesTvwZeroCancel,
                salesTvwZeroNum, salesTvwZeroNumCancel);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full name in
        // the form package:id/entry, for example ending in id/calendar_grid_view when that view
        // was the one missing. It throws Resources.NotFoundException if the ID is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, so the first missing required view can be
        // identified from the exception alone. For example: Missing required view with ID:
        // followed by the package and id/calendar_btn_exit. No partial binding is returned; the
        // caller gets only the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
