/*
 * Shows a trade history screen: a list pane on the left and a receipt detail pane on the right,
 * inside a SlidingPaneLayout. onCreate reads an optional record ID, receipt type and error message
 * from the arguments. onCreateView builds the view, puts the activity's shared list fragment and a
 * blank detail into the panes, and registers a listener that maps each list label to one of five
 * receipt fragments held on the host activity. A task posted 10 ms later opens the receipt named
 * in the arguments, then shows the error message in a dialog. openDetails commits each detail swap
 * and, when asked to open, changes pane visibility by orientation and slides the pane open.
 */
package com.braveto.androidpos.ui.home;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.ui.receipt.ReceiptCashFragment;
import com.braveto.androidpos.ui.receipt.ReceiptCreditFragment;
import com.braveto.androidpos.ui.receipt.ReceiptEasyFragment;
import com.braveto.androidpos.ui.receipt.ReceiptMemberFragment;
import com.braveto.androidpos.ui.receipt.ReceiptPointFragment;
import com.braveto.androidpos.ui.special.CommonDialog;

public class TradeFragment extends Fragment {

    private static final String TAG = "TradeFragment";
    /**
     * Saved together with inflater by onCreateView, so initializeUserInterface can inflate the
     * layout without taking parameters.
     */
    private ViewGroup container;

    private LayoutInflater inflater;
    ImageButton btnExit;
    View m_view;
    public SlidingPaneLayout mSlide;
    public FragmentContainerView leftContainer;
    public FragmentContainerView rightContainer;
    /**
     * Holds the transaction that puts the list fragment into the left pane. It is committed as
     * soon as it is built and is not reused afterwards.
     */
    FragmentTransaction ftLeft;

    /**
     * Set in onAttach and cleared in onDetach. The list fragment, the receipt fragments and the
     * dialog are stored on this activity, so they outlive this fragment and are reused the next
     * time the screen is built.
     */
    Main2Activity main2Activity;

    /**
     * Record ID of the receipt to open when the screen starts. 0 means none was passed.
     */
    private int mID = 0;
    /**
     * Matched by substring in the delayed task. While it is not empty, the list listener ignores
     * results that do not open the pane.
     */
    private String mReceipt = "";
    /**
     * When not empty, the delayed task shows this text in a dialog once the view is built.
     */
    private String mErrMsg = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = container;
        this.inflater = inflater;

        return initializeUserInterface();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a Main2Activity. Most of the setup
        // dereferences this field, so it must be attached before the view is created.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment is detached.
        main2Activity = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys fall back to 0 and the empty string, which means no receipt and no dialog.
        if(getArguments() != null) {
            mID = getArguments().getInt("ID", 0);
            mReceipt = getArguments().getString("receipt", "");
            mErrMsg = getArguments().getString("ErrMsg", "");
        }

        // The literal text "null" counts as no message, so no dialog is shown for it.
        if(mErrMsg == null || mErrMsg.equals("null")) {
            mErrMsg = "";
        }
    }

    /**
     * Called from onCreateView, which runs after onAttach, so main2Activity is already set.
     * Returns the inflated root view with both panes and the listener wired up.
     */
    public View initializeUserInterface() {

        int aftType = getActivity().getResources().getConfiguration().orientation;

        if (aftType == ORIENTATION_PORTRAIT) {
            m_view = inflater.inflate(R.layout.fragment_trade, container, false);
        } else {
            m_view = inflater.inflate(R.layout.fragment_trade, container, false);
        }

        if (main2Activity != null) {
            Setting.setTopContext(main2Activity);
        }

        btnExit = m_view.findViewById(R.id.trade_btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit button hands control to the activity's back handling. This fragment
                // does not remove itself.
                main2Activity.onBackPressed();
            }
        });

        mSlide = (SlidingPaneLayout) m_view.findViewById(R.id.sliding_pane_trade_layout);

        // Posted rather than run inline, so it runs only after this method has returned. The pane
        // starts closed and unlocked, so the user can slide it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if(mSlide != null && mSlide.isOpen())
                    mSlide.close();
                mSlide.setLockMode(SlidingPaneLayout.LOCK_MODE_UNLOCKED);
            }
        });
        leftContainer = (FragmentContainerView) m_view.findViewById(R.id.list_pane);
        rightContainer = (FragmentContainerView) m_view.findViewById(R.id.detail_trade_container);

        // Portrait shows only the list and landscape shows both panes. openDetails changes this
        // when a receipt is opened in portrait.
        if (aftType == ORIENTATION_PORTRAIT) {
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.GONE);
        } else {
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
        }

        // Created only once per activity. Later builds of this screen reuse the same list instance
        // and register a new listener on it.
        if(main2Activity.tradeIncludeFragment == null)
            main2Activity.tradeIncludeFragment = new TradeIncludeFragment();

        // commitAllowingStateLoss lets the swap go through even after the state has been saved, at
        // the cost of the change not being kept if that state is restored.
        ftLeft = getChildFragmentManager().beginTransaction().replace(R.id.list_pane, main2Activity.tradeIncludeFragment);
        ftLeft.commitAllowingStateLoss();

        // The five receipt fragments are also created lazily and reused. Before each one is shown,
        // its arguments are overwritten.
        if(main2Activity.receiptCreditFragment == null)
            main2Activity.receiptCreditFragment = new ReceiptCreditFragment();
        if(main2Activity.receiptEasyFragment == null)
            main2Activity.receiptEasyFragment = new ReceiptEasyFragment();
        if(main2Activity.receiptCashFragment == null)
            main2Activity.receiptCashFragment = new ReceiptCashFragment();
        if(main2Activity.receiptPointFragment == null)
            main2Activity.receiptPointFragment = new ReceiptPointFragment();
        if(main2Activity.receiptMemberFragment == null)
            main2Activity.receiptMemberFragment = new ReceiptMemberFragment();

        // Starts the detail pane with an empty placeholder Fragment, so no receipt from an earlier
        // visit shows until one is selected.
        getChildFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.detail_trade_container, new Fragment())
                .commitAllowingStateLoss();

        // Routes a selected row. _bTrade picks the receipt fragment by exact text match, _bId
        // becomes the "value" argument, and _open decides whether the pane slides open and the
        // receipt's setListener is called.
        main2Activity.tradeIncludeFragment.includeListener(new TradeIncludeFragment.TradeIncludeListener() {
            @Override
            public void onSearchComplete(String _bTrade, int _bId, boolean _open) {
                // While a receipt was passed in, list search results that do not open the pane are
                // ignored, so they cannot replace the receipt opened by the delayed task below. A
                // list tap that opens the pane, or the dialog buttons, reset mReceipt.
                if(!mReceipt.equals("")) {
                    if(!_open) {
                        return;
                    }
                    mReceipt = "";
                }

                // The three labels in this condition go to the cash receipt. Labels that none of
                // the four explicit checks match fall through to the credit receipt at the end.
                if(_bTrade.equals("현금(CAT)") || _bTrade.equals("현금") || _bTrade.equals("현금IC(CAT)")) {
                    FragmentTransaction mFt = getChildFragmentManager()
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.detail_trade_container, main2Activity.receiptCashFragment);
                    // tid is always empty here. value is the ID as decimal text; for example, _bId
                    // 42 becomes "42".
                    Bundle result = new Bundle();
                    result.putString("tid", "");
                    result.putString("value", String.valueOf(_bId));
                    main2Activity.receiptCashFragment.setArguments(result);
                    // When _open is false, the swap is still committed but setListener is skipped.
                    // An exception from either call is logged and swallowed, so a bad row does not
                    // break the list.
                    try{
                        openDetails(mFt, _open);
                        if(_open) {
                            main2Activity.receiptCashFragment.setListener("", String.valueOf(_bId));
                        }
                    } catch(Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
                else if(_bTrade.equals("간편앱카드(CAT)") || _bTrade.equals("제로") || _bTrade.equals("카카오") || _bTrade.equals("앱카드") || _bTrade.equals("EmvQr") || _bTrade.equals("간편결제") || _bTrade.equals("간편제로(CAT)") || _bTrade.equals("간편카카오(CAT)") || _bTrade.equals("간편알리(CAT)") || _bTrade.equals("간편위챗(CAT)") || _bTrade.equals("간편페이코(CAT)") || _bTrade.equals("토스페이") || _bTrade.equals("토스페이(CAT)")) {
                    // Any of the thirteen labels in the preceding condition lands here. It shows
                    // receiptEasyFragment in the same way as the cash case.
                    FragmentTransaction mFt = getChildFragmentManager()
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.detail_trade_container, main2Activity.receiptEasyFragment);
                    Bundle result = new Bundle();
                    result.putString("tid", "");
                    result.putString("value", String.valueOf(_bId));
                    main2Activity.receiptEasyFragment.setArguments(result);
                    try{
                        openDetails(mFt, _open);
                        if(_open) {
                            main2Activity.receiptEasyFragment.setListener("", String.valueOf(_bId));
                        }
                    } catch(Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
                else if(_bTrade.equals("포인트사용") || _bTrade.equals("포인트적립")) {
                    // Either of the two point labels shows receiptPointFragment.
                    FragmentTransaction mFt = getChildFragmentManager()
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.detail_trade_container, main2Activity.receiptPointFragment);
                    Bundle result = new Bundle();
                    result.putString("tid", "");
                    result.putString("value", String.valueOf(_bId));
                    main2Activity.receiptPointFragment.setArguments(result);
                    try{
                        openDetails(mFt, _open);
                        if(_open) {
                            main2Activity.receiptPointFragment.setListener("", String.valueOf(_bId));
                        }
                    } catch(Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
                else if(_bTrade.equals("멤버십")) {
                    // A single label maps to receiptMemberFragment.
                    FragmentTransaction mFt = getChildFragmentManager()
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.detail_trade_container, main2Activity.receiptMemberFragment);
                    Bundle result = new Bundle();
                    result.putString("tid", "");
                    result.putString("value", String.valueOf(_bId));
                    main2Activity.receiptMemberFragment.setArguments(result);
                    try{
                        openDetails(mFt, _open);
                        if(_open) {
                            main2Activity.receiptMemberFragment.setListener("", String.valueOf(_bId));
                        }
                    } catch(Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
                else {
                    // Every other non-empty label shows the credit receipt. An empty label leaves
                    // the detail pane as it was.
                    if(_bTrade != null && !_bTrade.equals("")) {
                        FragmentTransaction mFt = getChildFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.detail_trade_container, main2Activity.receiptCreditFragment);
                        Bundle result = new Bundle();
                        result.putString("tid", "");
                        result.putString("value", String.valueOf(_bId));
                        main2Activity.receiptCreditFragment.setArguments(result);
                        try{
                            openDetails(mFt, _open);
                            if(_open) {
                                main2Activity.receiptCreditFragment.setListener("", String.valueOf(_bId));
                            }
                        } catch(Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                }
            }
        });

        // Runs 10 ms after posting, after the transactions above have been committed. It opens the
        // receipt from the arguments and then shows any error message.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    // Checks run in this order and the first substring found wins. For example,
                    // "CreditCash" opens the credit receipt. If no keyword matches, which includes
                    // the empty default, no receipt is opened.
                    if (mReceipt.contains("Credit")) {
                        FragmentTransaction mFt = getChildFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.detail_trade_container, main2Activity.receiptCreditFragment);
                        Bundle result = new Bundle();
                        result.putString("tid", "");
                        result.putString("value", String.valueOf(mID));
                        main2Activity.receiptCreditFragment.setArguments(result);
                        try {
                            // Passes true unconditionally, so a receipt requested through the
                            // arguments always slides the pane open. In portrait it also hides the
                            // list.
                            openDetails(mFt, true);
                            main2Activity.receiptCreditFragment.setListener("", String.valueOf(mID));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    } else if (mReceipt.contains("Cash")) {
                        FragmentTransaction mFt = getChildFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.detail_trade_container, main2Activity.receiptCashFragment);
                        Bundle result = new Bundle();
                        result.putString("tid", "");
                        result.putString("value", String.valueOf(mID));
                        main2Activity.receiptCashFragment.setArguments(result);
                        try {
                            openDetails(mFt, true);
                            main2Activity.receiptCashFragment.setListener("", String.valueOf(mID));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    } else if (mReceipt.contains("Easy")) {
                        FragmentTransaction mFt = getChildFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.detail_trade_container, main2Activity.receiptEasyFragment);
                        Bundle result = new Bundle();
                        result.putString("tid", "");
                        result.putString("value", String.valueOf(mID));
                        main2Activity.receiptEasyFragment.setArguments(result);
                        try {
                            openDetails(mFt, true);
                            main2Activity.receiptEasyFragment.setListener("", String.valueOf(mID));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    } else if (mReceipt.contains("Point")) {
                        FragmentTransaction mFt = getChildFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.detail_trade_container, main2Activity.receiptPointFragment);
                        Bundle result = new Bundle();
                        result.putString("tid", "");
                        result.putString("value", String.valueOf(mID));
                        main2Activity.receiptPointFragment.setArguments(result);
                        try {
                            openDetails(mFt, true);
                            main2Activity.receiptPointFragment.setListener("", String.valueOf(mID));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    } else if (mReceipt.contains("Member")) {
                        FragmentTransaction mFt = getChildFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .replace(R.id.detail_trade_container, main2Activity.receiptMemberFragment);
                        Bundle result = new Bundle();
                        result.putString("tid", "");
                        result.putString("value", String.valueOf(mID));
                        main2Activity.receiptMemberFragment.setArguments(result);
                        try {
                            openDetails(mFt, true);
                            main2Activity.receiptMemberFragment.setListener("", String.valueOf(mID));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                }
                catch (Exception e){
                    Log.d(TAG, e.toString());
                }

                // Guarded separately from the receipt step, so a failure there does not stop the
                // dialog, and a failure here does not affect the receipt.
                try {
                    if(!mErrMsg.equals("")) {

                        // If the activity's dialog is already showing, this step does nothing, so
                        // a second dialog is not stacked on top.
                        if ((main2Activity.commonDialog != null) && (main2Activity.commonDialog.isShowing())) {

                        } else {
                            // Either button clears the arguments and all three fields. A later
                            // rebuild of the view then neither reopens the receipt nor shows the
                            // dialog again, and the list listener stops skipping results that do
                            // not open the pane.
                            main2Activity.commonDialog = new CommonDialog(main2Activity, "거래취소", mErrMsg, "확인", "", new CommonDialog.CommonDialogBoxListener() {
                                @Override
                                public void onClickCancel() {
                                    if (getArguments() != null) {
                                        Bundle result = new Bundle();
                                        result.putInt("ID", 0);
                                        result.putString("receipt", "");
                                        result.putString("ErrMsg", "");
                                        setArguments(result);
                                        mID = 0;
                                        mReceipt = "";
                                        mErrMsg = "";
                                    }
                                }

                                @Override
                                public void onClickConfirm() {
                                    if (getArguments() != null) {
                                        Bundle result = new Bundle();
                                        result.putInt("ID", 0);
                                        result.putString("receipt", "");
                                        result.putString("ErrMsg", "");
                                        setArguments(result);
                                        mID = 0;
                                        mReceipt = "";
                                        mErrMsg = "";
                                    }
                                }

                                // Edit confirmation has no action on this screen.
                                @Override
                                public void onClickEditConfirm(String _auth) {

                                }
                            });

                            main2Activity.commonDialog.show();
                        }
                    }
                } catch(Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        }, 10);

        return m_view;
    }

    /**
     * Reapplies the pane visibility for the current orientation. Turning to portrait therefore
     * goes back to the list even when a receipt was showing. The orientation is read from the
     * activity resources, not from newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int aftType = getActivity().getResources().getConfiguration().orientation;

        if (aftType == ORIENTATION_PORTRAIT) {
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.GONE);
        } else {
            leftContainer.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Always commits ft. When _open is false, the detail changes silently without moving the pane
     * or changing visibility.
     */
    void openDetails(FragmentTransaction ft, boolean _open) {
        if(_open && mSlide.isOpen()) {
            // When the pane is already open, the swap runs without a transition animation, so
            // replacing one receipt with another is immediate.
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        }
        ft.commitAllowingStateLoss();
        if(_open){
            // Portrait shows only the detail pane; landscape keeps both panes visible.
            int aftType = getActivity().getResources().getConfiguration().orientation;
            if (aftType == ORIENTATION_PORTRAIT) {
                leftContainer.setVisibility(View.GONE);
                rightContainer.setVisibility(View.VISIBLE);
            } else {
                leftContainer.setVisibility(View.VISIBLE);
                rightContainer.setVisibility(View.VISIBLE);
            }

            // Slides the detail pane into view after the visibility change, so the opened pane is
            // the one shown.
            mSlide.open();
        }
    }
}
