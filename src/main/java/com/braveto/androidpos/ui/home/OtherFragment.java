/*
 * Builds a menu screen with an exit button and five image buttons: credit cancel, cash cancel,
 * cash IC, point payment and member payment. On release, a button may open its screen through the
 * host activity's makeFragment, reusing a fragment instance the activity keeps in a field. Before
 * opening, four buttons ask the activity's SDK object whether a transaction may proceed, and cash
 * IC checks the configured pay device type; a refusal shows a toast, or for an unconnected BLE
 * reader, a device picker that connects and stores the chosen address and name in Setting. Button
 * images are decoded on a single-thread executor and applied on the main thread through a handler.
 * The host reference, executor and handler are set in onAttach and cleared in onDetach, and the
 * view can be rebuilt by onConfigurationChanged from the inflater and container kept by
 * onCreateView.
 */
package com.braveto.androidpos.ui.home;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.ble.MyBleListDialog;
import com.braveto.androidpos.ui.other.CashCancelFragment;
import com.braveto.androidpos.ui.other.CashIcFragment;
import com.braveto.androidpos.ui.other.CreditCancelFragment;
import com.braveto.androidpos.ui.other.MemberFragment;
import com.braveto.androidpos.ui.other.PointFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OtherFragment extends Fragment {

    private static final String TAG = OtherFragment.class.getSimpleName();

    /**
     * Kept from the last onCreateView so that initializeUserInterface can be called again from
     * onConfigurationChanged without new arguments; the container is also where that rebuild adds
     * the new root.
     */
    private ViewGroup container;
    private LayoutInflater inflater;
    /**
     * Host activity, set in onAttach and set to null in onDetach. Code that can run after detach,
     * such as posted runnables, executor tasks and toasts, checks it for null before use.
     */
    Main2Activity main2Activity;
    /**
     * Runs the bitmap decodes for setImageView one at a time. It is created in onAttach, shut down
     * and nulled in onDetach, and recreated by setImageView if it is null while an activity is
     * set.
     */
    ExecutorService executor;
    /**
     * Main-looper handler that carries each decoded bitmap back to the UI thread, because an
     * ImageView may only be changed there.
     */
    Handler handler;
    /**
     * Root of the most recently inflated layout; each call to initializeUserInterface replaces it.
     */
    View m_view;

    /*기기 type에 구분 없이 겹치는 리소스들 모음*/
    ImageButton btnExit;

    /**
     * Image views used as buttons. Each gets a touch listener that swaps between a normal and a
     * pressed image and does its work on ACTION_UP.
     */
    ImageView btnCreditCancel, // 신용취소
            btnCashCancel,
            btnCashIC,
            btnPointPay, // 포인트결제
            btnMemberPay; // 맴버결제

    /**
     * Inflates the menu layout, binds the buttons, installs their listeners and returns the new
     * root. If a container is known, its current children are removed first, so a rebuild after a
     * configuration change doesn't leave the old view under the new one. It also records the host
     * activity as the top context in Setting, which the BLE picker callbacks later pass to the
     * progress dialog.
     */
    public View initializeUserInterface() {
        if (container != null)
            container.removeAllViewsInLayout();

        // Both orientation branches inflate the same layout resource, so the result is identical
        // in portrait and landscape.
        int orientation = this.getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // attachToRoot is false because the caller adds the view: the framework does so for
            // onCreateView, and onConfigurationChanged does so itself.
            m_view = inflater.inflate(R.layout.fragment_other, container, false);
        } else {
            m_view = inflater.inflate(R.layout.fragment_other, container, false);
        }

        if(main2Activity != null) {
            Setting.setTopContext(main2Activity);
        }

        // Exit goes back through the activity's onBackPressed. Any exception is only logged, so a
        // failed back navigation doesn't escape the click handler.
        btnExit = (ImageButton) m_view.findViewById(R.id.other_btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(main2Activity != null) {
                    try {
                        main2Activity.onBackPressed();
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            }
        });

        // Each id must exist in fragment_other; a missing one leaves its field null, and the
        // setOnTouchListener call below then throws NullPointerException.
        btnCreditCancel = (ImageView) m_view.findViewById(R.id.otherpay_btn_creditcancel);
        btnCashCancel = (ImageView) m_view.findViewById(R.id.otherpay_btn_cashcancel);
        btnCashIC = (ImageView) m_view.findViewById(R.id.otherpay_btn_cashic);
        btnPointPay = (ImageView) m_view.findViewById(R.id.otherpay_btn_point);
        btnMemberPay = (ImageView) m_view.findViewById(R.id.otherpay_btn_member);

        // Every button starts with its normal image. Decoding is asynchronous, so the images
        // appear shortly after this method returns the view.
        setImageView(btnCreditCancel, R.raw.creditcancel_normal);
        setImageView(btnCashCancel, R.raw.cashcancel_normal);
        setImageView(btnCashIC, R.raw.cashic_normal);
        setImageView(btnPointPay, R.raw.point_normal);
        setImageView(btnMemberPay, R.raw.member_normal);

        btnCreditCancel.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_CANCEL restores the normal image, and every other action except ACTION_UP
                // shows the pressed image. The real work happens only on release.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setImageView(btnCreditCancel, R.raw.creditcancel_normal);
                } else if (event.getAction() != MotionEvent.ACTION_UP) {
                    setImageView(btnCreditCancel, R.raw.creditcancel_select);
                } else {
                    // Without a host activity there is no SDK object to ask, so the press is only
                    // undone.
                    if(main2Activity == null) {
                        setImageView(btnCreditCancel, R.raw.creditcancel_normal);
                        return false;
                    }
                    // Asks the SDK whether a credit transaction can proceed, passing "신용" (credit)
                    // as the kind. Only a reply containing the substring "TRUE" opens the cancel
                    // screen; any other reply goes to the reconnection branch.
                    String cashCheck = main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용");
                    if(cashCheck.contains("TRUE")) {
                        // The navigation is posted to the main looper, so the fragment transaction
                        // runs after this touch callback has returned. The activity is checked
                        // again inside because it may have been detached in between.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (main2Activity == null) {
                                        setImageView(btnCreditCancel, R.raw.creditcancel_normal);
                                        return;
                                    }

                                    // The activity keeps a single CreditCancelFragment and reuses
                                    // it on later presses. The tag string passed to makeFragment
                                    // names that instance.
                                    if (main2Activity.creditCancelFragment == null)
                                        main2Activity.creditCancelFragment = new CreditCancelFragment();

                                    main2Activity.makeFragment(main2Activity.creditCancelFragment, "creditCancelFragment");

                                } catch (Exception e) {
                                    // If the transaction fails, the exception is only logged and
                                    // the button image is reset, so the screen stays usable.
                                    Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                    setImageView(btnCreditCancel, R.raw.creditcancel_normal);
                                }
                            }
                        });
                    } else {
                        // The check failed, so the image is restored. For a BLE reader the code
                        // then tries to establish a connection instead of opening the screen.
                        setImageView(btnCreditCancel, R.raw.creditcancel_normal);
                        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE) {
                            main2Activity.mBravetoPosSdk.BleIsConnected();
                            if (Setting.getBleIsConnected() == false) {
                                try {
                                    // With the adapter off or switching off, a device scan can't
                                    // run. The user is told to turn on Bluetooth and location, any
                                    // ready dialog is hidden, and returning false skips the
                                    // picker.
                                    int state = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                                    switch (state) {
                                        case BluetoothAdapter.STATE_OFF:
                                        case BluetoothAdapter.STATE_TURNING_OFF:
                                        case 16: // BLE 종료 중
                                            ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                                            main2Activity.ReadyDialogHide();
                                            return false;
                                    }
                                    // Only one picker at a time: a new one is built when none
                                    // exists or the previous one is no longer showing, so repeated
                                    // presses don't stack dialogs.
                                    if (main2Activity.myBleListDialog == null || main2Activity.myBleListDialog.isShowing() == false) {
                                        main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                            @Override
                                            protected void onSelectedBleDevice(String name, String myAddress) {
                                                if (!name.equals("") && !myAddress.equals("")) {
                                                    main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                                    if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), myAddress, name))
                                                        ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                                    Setting.setBleAddr(myAddress);
                                                    Setting.setBleName(name);
                                                } else {
                                                    ShowDialog("연결을 취소하였습니다.");
                                                    main2Activity.ReadyDialogHide();
                                                }
                                            }

                                            @Override
                                            protected void onFindLastBleDevice(String name, String myAddress) {
                                                main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                                if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), myAddress, name))
                                                    ShowDialog("리더기 연결에 실패하였습니다");
                                                Setting.setBleAddr(myAddress);
                                                Setting.setBleName(name);
                                            }
                                        };
                                        main2Activity.myBleListDialog.show();
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading the adapter or building the picker
                                    // is only logged; the image has already been restored.
                                    Log.d(TAG, e.toString());
                                }
                            }
                        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

                        } else {

                        }
                    }
                }
                // Returning false leaves every action unconsumed, so the view's own touch handling
                // still receives the event.
                return false;
            }
        });

        // Same press and release pattern as credit cancel. Here the SDK check passes "간편결제" as the
        // kind, and a failed check only restores the image, with no BLE reconnection attempt.
        btnCashCancel.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setImageView(btnCashCancel, R.raw.cashcancel_normal);
                } else if (event.getAction() != MotionEvent.ACTION_UP) {
                    setImageView(btnCashCancel, R.raw.cashcancel_select);
                } else {
                    if(main2Activity == null) {
                        setImageView(btnCashCancel, R.raw.cashcancel_normal);
                        return false;
                    }
                    // As with credit cancel, only a reply containing "TRUE" leads to the cash
                    // cancel screen.
                    String cashCheck = main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity, "간편결제");
                    if(cashCheck.contains("TRUE")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (main2Activity == null) {
                                        setImageView(btnCashCancel, R.raw.cashcancel_normal);
                                        return;
                                    }

                                    // The activity holds a single CashCancelFragment, created on
                                    // first use and reused after that.
                                    if (main2Activity.cashCancelFragment == null)
                                        main2Activity.cashCancelFragment = new CashCancelFragment();

                                    main2Activity.makeFragment(main2Activity.cashCancelFragment, "cashCancelFragment");

                                } catch (Exception e) {
                                    Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                    setImageView(btnCashCancel, R.raw.cashcancel_normal);
                                }
                            }
                        });
                    } else {
                        setImageView(btnCashCancel, R.raw.cashcancel_normal);
                        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE) {
                        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

                        } else {

                        }
                    }
                }
                return false;
            }
        });

        // Cash IC skips the SDK check and decides only by the configured device type.
        btnCashIC.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setImageView(btnCashIC, R.raw.cashic_normal);
                } else if (event.getAction() != MotionEvent.ACTION_UP) {
                    setImageView(btnCashIC, R.raw.cashic_select);
                } else {
                    // BLE and LINES show a toast saying the transaction works only with a CAT
                    // terminal. CAT opens the cash IC screen, and any other value, including a
                    // type that was never set, asks the user to finish device setup.
                    switch(Setting.g_PayDeviceType) {
                        case BLE: // BLE 일때
                        case LINES: {
                            ShowDialog("CAT 단말기 사용시 거래 가능");
                            setImageView(btnCashIC, R.raw.cashic_normal);
                            break;
                        }
                        case CAT: {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if(main2Activity == null) {
                                            setImageView(btnCashIC, R.raw.cashic_normal);
                                            return;
                                        }

                                        // One CashIcFragment is kept on the activity and reused
                                        // across presses.
                                        if(main2Activity.cashIcFragment == null)
                                            main2Activity.cashIcFragment = new CashIcFragment();

                                        main2Activity.makeFragment(main2Activity.cashIcFragment, "cashIcFragment");

                                    } catch (Exception e) {
                                        Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                        setImageView(btnCashIC, R.raw.cashic_normal);
                                    }
                                }
                            });
                            break;
                        }
                        // Reached for any device type other than BLE, LINES and CAT; the pressed
                        // image is reset so the button doesn't stay highlighted.
                        default: {
                            ShowDialog("장치 설정을 완료하여야 합니다");
                            setImageView(btnCashIC, R.raw.cashic_normal);
                            break;
                        }
                    }
                }
                return false;
            }
        });

        // Point payment is the reverse of cash IC. It is allowed for BLE and LINES after the same
        // credit check used by credit cancel, refused with a toast for CAT, and any other type
        // asks for setup.
        btnPointPay.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setImageView(btnPointPay, R.raw.point_normal);
                } else if (event.getAction() != MotionEvent.ACTION_UP) {
                    setImageView(btnPointPay, R.raw.point_select);
                } else {
                    switch(Setting.g_PayDeviceType) {
                        case BLE: // BLE 일때
                        case LINES: {
                            String cashCheck = main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용");
                            if (cashCheck.contains("TRUE")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (main2Activity == null) {
                                                setImageView(btnPointPay, R.raw.point_normal);
                                                return;
                                            }

                                            // One PointFragment is kept on the activity and reused
                                            // across presses.
                                            if (main2Activity.pointFragment == null)
                                                main2Activity.pointFragment = new PointFragment();

                                            main2Activity.makeFragment(main2Activity.pointFragment, "pointFragment");

                                        } catch (Exception e) {
                                            Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                            setImageView(btnPointPay, R.raw.point_normal);
                                        }
                                    }
                                });
                            } else {
                                setImageView(btnPointPay, R.raw.point_normal);
                                // On a failed check, the BLE reconnection flow matches the
                                // credit-cancel handler: check adapter state, then show a single
                                // device picker.
                                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE) {
                                    main2Activity.mBravetoPosSdk.BleIsConnected();
                                    if (Setting.getBleIsConnected() == false) {
                                        try {
                                            int state = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                                            switch (state) {
                                                case BluetoothAdapter.STATE_OFF:
                                                case BluetoothAdapter.STATE_TURNING_OFF:
                                                case 16: // BLE 종료 중
                                                    ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                                                    main2Activity.ReadyDialogHide();
                                                    return false;
                                            }
                                            if (main2Activity.myBleListDialog == null || main2Activity.myBleListDialog.isShowing() == false) {
                                                main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                                    @Override
                                                    protected void onSelectedBleDevice(String name, String myAddress) {
                                                        if (!name.equals("") && !myAddress.equals("")) {
                                                            main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                                            if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), myAddress, name))
                                                                ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                                            Setting.setBleAddr(myAddress);
                                                            Setting.setBleName(name);
                                                        } else {
                                                            ShowDialog("연결을 취소하였습니다.");
                                                            main2Activity.ReadyDialogHide();
                                                        }
                                                    }

                                                    @Override
                                                    protected void onFindLastBleDevice(String name, String myAddress) {
                                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                                        if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), myAddress, name))
                                                            ShowDialog("리더기 연결에 실패하였습니다");
                                                        Setting.setBleAddr(myAddress);
                                                        Setting.setBleName(name);
                                                    }
                                                };
                                                main2Activity.myBleListDialog.show();
                                            }
                                        } catch (Exception e) {
                                            Log.d(TAG, e.toString());
                                        }
                                    }
                                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

                                } else {
                                    
                                }
                            }
                            break;
                        }
                        // CAT terminals can't take point payment, so only a toast is shown and the
                        // image is reset.
                        case CAT: {
                            ShowDialog("CAT 단말기 사용시 거래 불가");
                            setImageView(btnPointPay, R.raw.point_normal);
                            break;
                        }
                        default: {
                            ShowDialog("장치 설정을 완료하여야 합니다");
                            setImageView(btnPointPay, R.raw.point_normal);
                            break;
                        }
                    }
                }
                return false;
            }
        });

        // Member payment follows the point payment flow, opening a MemberFragment under the tag
        // "memberFragment".
        btnMemberPay.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setImageView(btnMemberPay, R.raw.member_normal);
                } else if (event.getAction() != MotionEvent.ACTION_UP) {
                    setImageView(btnMemberPay, R.raw.member_select);
                } else {
                    switch(Setting.g_PayDeviceType) {
                        case BLE: // BLE 일때
                        case LINES: {
                            String cashCheck = main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용");
                            if (cashCheck.contains("TRUE")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (main2Activity == null) {
                                                setImageView(btnMemberPay, R.raw.member_normal);
                                                return;
                                            }

                                            // One MemberFragment is kept on the activity and
                                            // reused across presses.
                                            if (main2Activity.memberFragment == null)
                                                main2Activity.memberFragment = new MemberFragment();

                                            main2Activity.makeFragment(main2Activity.memberFragment, "memberFragment");

                                        } catch (Exception e) {
                                            Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                            setImageView(btnMemberPay, R.raw.member_normal);
                                        }
                                    }
                                });
                            } else {
                                setImageView(btnMemberPay, R.raw.member_normal);
                                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE) {
                                    main2Activity.mBravetoPosSdk.BleIsConnected();
                                    if (Setting.getBleIsConnected() == false) {
                                        try {
                                            int state = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                                            switch (state) {
                                                case BluetoothAdapter.STATE_OFF:
                                                case BluetoothAdapter.STATE_TURNING_OFF:
                                                case 16: // BLE 종료 중
                                                    ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                                                    main2Activity.ReadyDialogHide();
                                                    return false;
                                            }
                                            if (main2Activity.myBleListDialog == null || main2Activity.myBleListDialog.isShowing() == false) {
                                                main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                                    @Override
                                                    protected void onSelectedBleDevice(String name, String myAddress) {
                                                        if (!name.equals("") && !myAddress.equals("")) {
                                                            main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                                            if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), myAddress, name))
                                                                ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                                            Setting.setBleAddr(myAddress);
                                                            Setting.setBleName(name);
                                                        } else {
                                                            ShowDialog("연결을 취소하였습니다.");
                                                            main2Activity.ReadyDialogHide();
                                                        }
                                                    }

                                                    @Override
                                                    protected void onFindLastBleDevice(String name, String myAddress) {
                                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                                        if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), myAddress, name))
                                                            ShowDialog("리더기 연결에 실패하였습니다");
                                                        Setting.setBleAddr(myAddress);
                                                        Setting.setBleName(name);
                                                    }
                                                };
                                                main2Activity.myBleListDialog.show();
                                            }
                                        } catch (Exception e) {
                                            Log.d(TAG, e.toString());
                                        }
                                    }
                                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

                                } else {

                                }
                            }
                            break;
                        }
                        // As with point payment, CAT terminals are refused with a toast.
                        case CAT: {
                            ShowDialog("CAT 단말기 사용시 거래 불가");
                            setImageView(btnMemberPay, R.raw.member_normal);
                            break;
                        }
                        default: {
                            ShowDialog("장치 설정을 완료하여야 합니다");
                            setImageView(btnMemberPay, R.raw.member_normal);
                            break;
                        }
                    }
                }
                return false;
            }
        });

        return m_view;
    }

    /**
     * Saves the inflater and container for later rebuilds and returns a freshly built view; the
     * framework attaches it to the container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        this.inflater = inflater;
        return initializeUserInterface();
    }

    /**
     * This callback runs without the fragment being recreated, so onCreateView is not called
     * again. initializeUserInterface clears the container's old children, and the new root is
     * added here by hand.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        View view = initializeUserInterface();
        container.addView(view);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Casts the host to Main2Activity, so this fragment works only inside that activity; any other
     * host throws ClassCastException here. Also creates the executor and main-thread handler
     * before any view exists, so the first setImageView calls find them ready.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        main2Activity = (Main2Activity)this.getActivity();
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Setting the activity to null makes pending image tasks, posted navigations and toasts skip
     * their work. shutdown lets queued decodes finish but accepts no new ones, and setImageView
     * won't recreate the executor while the activity is null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        main2Activity = null;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** ExecutorService 를 활용한 Runnable 실행. */
    private void setImageView(ImageView imageView, int resId){
        /** 이미지 뷰 설정 처리하는 부분 */
        try {
            // Does nothing without an attached activity. Because the executor has one thread and
            // the handler posts in order, calls for the same view apply in call order. For
            // example, a pressed image requested before a normal one ends up showing the normal
            // one.
            if (main2Activity != null) {
                // Creates both objects together if either is missing, so the task below always has
                // an executor and a handler to post to.
                if (executor == null || handler == null) {
                    executor = Executors.newSingleThreadExecutor();
                    handler = new Handler(Looper.getMainLooper());
                }
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Resources contextRes = null;
                            try {
                                // Fragment.getResources throws IllegalStateException once the
                                // fragment has no context. The failure is logged, and the decode
                                // is skipped because contextRes stays null.
                                contextRes = getResources();
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                            try {
                                if (contextRes != null && main2Activity != null) {
                                    // State is checked again on the worker thread, since onDetach
                                    // may have run after the task was queued.
                                    if (executor != null && handler != null) {
                                        // 이미지 사이즈 리사이징 제한
                                        final Bitmap finalBitmap = decodeSampledBitmapFromResource(contextRes, resId, 100, 100);
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The activity is checked once more on the UI
                                                // thread, and a failed decode, which returns a null
                                                // bitmap, leaves the current image in place.
                                                if (main2Activity != null && finalBitmap != null)
                                                    imageView.setImageBitmap(finalBitmap);
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                        } /* run */
                    });
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
    // 비트맵 리사이징
    public static Bitmap decodeSampledBitmapFromResource(Resources contextRes, int resId, int reqWidth, int reqHeight) {
        // Reads the resource twice: first only its bounds, which allocates no pixels, then the
        // full image at the chosen sample size. For a 400x300 image and a 100x100 request, the
        // halves are 200 and 150. Both are at least 100 at size 1, so the size becomes 2. Then
        // 150/2 = 75 is below 100, so the loop stops and the decode yields about 200x150.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(contextRes, resId, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Sampling is tried only when a side exceeds the request. For example, 120x80 against
        // 100x100 enters this block, but its halves of 60 and 40 fail the loop at once, so the
        // size stays 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        // inJustDecodeBounds must be turned off again, or the second decode would also return only
        // bounds and a null bitmap.
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(contextRes, resId, options);
    }

    /**
     * Shows the string as a short toast. runOnUiThread runs it at once on the UI thread and posts
     * it from any other thread, so callers on any thread can use it; nothing is shown once the
     * activity is detached.
     */
    private void ShowDialog(String str) {
        try {
            if( main2Activity != null ) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch( Exception e ) {
            Log.d(TAG, e.toString());
        }
    }

}
