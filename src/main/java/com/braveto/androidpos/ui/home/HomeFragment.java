/*
 * Builds the home screen's six image buttons. Each button shows a pressed or normal bitmap while
 * it is touched, and on release asks the host activity to show a matching fragment, creating and
 * caching that fragment in the activity's field the first time. The card, cash and easy buttons
 * first run a payment condition check through the SDK and stop unless the result contains "TRUE".
 * For the card button with a BLE reader that is not connected, the check also tests the Bluetooth
 * adapter and opens a device picker to connect. Bitmaps are decoded on a single-thread executor
 * and posted back through a main-looper handler. onAttach creates that executor, handler and
 * activity reference, onDetach clears them, and most paths test main2Activity for null so that
 * work stops after detach.
 */
package com.braveto.androidpos.ui.home;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.ble.MyBleListDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";

    /**
     * Container passed to onCreateView. It is emptied before every rebuild, and
     * onConfigurationChanged adds the rebuilt view to it.
     */
    private ViewGroup container;
    View m_view;
    /**
     * Kept so initializeUserInterface can run again from onConfigurationChanged without a new
     * onCreateView call.
     */
    private LayoutInflater inflater;
    /**
     * Host activity, set in onAttach and set to null in onDetach. A null value means detached, and
     * listeners, the bitmap loader and ShowDialog check it before touching views or activity
     * fields.
     */
    Main2Activity main2Activity;
    /**
     * The listeners read these fields when an event arrives, not when they are installed, so after
     * a rebuild they act on the newest views.
     */
    ImageView imgCredit,imgCash,imgEasy,imgOther,imgCalender,imgTrade;

    // 싱글톤 스레드
    ExecutorService executor;
    // 스레드 핸들러, 화면 연동
    Handler handler;

    /**
     * Empties the container, applies the orientation rule, inflates the layout, queues the normal
     * images and installs the touch listeners. It needs inflater from onCreateView and a non-null
     * getActivity().
     */
    @SuppressLint("ClickableViewAccessibility")
    public View initializeUserInterface() {
        // removeAllViewsInLayout drops the old children without requesting a layout pass, so a
        // rebuild does not stack a second copy of the screen.
        if (container != null) container.removeAllViewsInLayout();
        // Sets the requested orientation from the stored preference before the layout is inflated.
        UISetting();
        // Both branches inflate the same layout with attachToRoot false. The view comes back
        // unattached, so onCreateView returns it to the framework and onConfigurationChanged adds
        // it itself.
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            //세로
            m_view = inflater.inflate(R.layout.fragment_home, container, false);
        }else{
            //가로
            m_view = inflater.inflate(R.layout.fragment_home, container, false);
        }

        imgCredit = (ImageView) m_view.findViewById(R.id.main2_btn_credit);
        imgCash = (ImageView) m_view.findViewById(R.id.main2_btn_cash);
        imgEasy = (ImageView) m_view.findViewById(R.id.main2_btn_easy);
        imgOther = (ImageView) m_view.findViewById(R.id.main2_btn_etcpay);
        imgTrade = (ImageView) m_view.findViewById(R.id.main2_btn_tradelist);
        imgCalender = (ImageView) m_view.findViewById(R.id.main2_btn_salesinfo);

        // Each call only queues a background decode, so the images appear after this method has
        // returned.
        setImageView(imgCredit,R.raw.card_normal);
        setImageView(imgCash,R.raw.cash_normal);
        setImageView(imgEasy,R.raw.easy_normal);
        setImageView(imgOther,R.raw.other_normal);
        setImageView(imgTrade,R.raw.trade_normal);
        setImageView(imgCalender,R.raw.calendar_normal);

        // On release the card button asks the SDK whether card payment conditions hold. If they do
        // not, it resets the image and, for a BLE reader, tries to get a reader connected instead
        // of opening the card screen.
        imgCredit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_CANCEL restores the normal image; every other action except ACTION_UP
                // shows the pressed image.
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    setImageView(imgCredit,R.raw.card_normal);
                }else if(event.getAction() != MotionEvent.ACTION_UP){
                    //눌렀을 때
                    setImageView(imgCredit,R.raw.card_select);

                }else{
                    //뗐을 때
                    if(main2Activity == null){
                        setImageView(imgCredit,R.raw.card_normal);
                        return false;
                    }
                    // 결제 조건 체크
                    String _str = main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity,"신용");
                    if(_str.contains("TRUE") == false){
                        setImageView(imgCredit,R.raw.card_normal);
                        if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE){

                            // Called before the stored connection flag is read on the next line;
                            // its return value is not used here.
                            main2Activity.mBravetoPosSdk.BleIsConnected();

                            if (Setting.getBleIsConnected()==false) {

                                try {
                                    //< BLUETOOTH 장치 사용여부 확인
                                    int state = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                                    // 16: BLE 종료 중 상태
                                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16 ) {
                                        //< BLUETOOTH 장치를 사용할수없습니다 표시
                                        ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                                        main2Activity.ReadyDialogHide();
                                        return false;
                                    }

                                    // Keeps a second picker from opening while one is still on
                                    // screen.
                                    if (main2Activity.myBleListDialog != null) {
                                        if (main2Activity.myBleListDialog.isShowing() ){
                                            return false;
                                        }
                                    }

                                    //< 장치 연결 화면 리스트 표시화면
// 블루투스 다이얼로그 생성
                                    main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                        @Override
                                        protected void onSelectedBleDevice(String bleName, String bleAddr) {

                                            // An empty name or address means the user cancelled.
                                            // Otherwise a connecting dialog is shown and a
                                            // connection is attempted, and the address and name
                                            // are saved even when BleConnect returns false.
                                            if(!bleName.equals("") && !bleAddr.equals("")) {
                                                main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                                if(!main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName)) {
                                                    ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                                }

                                                Setting.setBleAddr(bleAddr);
                                                Setting.setBleName(bleName);
                                            } else {
                                                ShowDialog("연결을 취소하였습니다.");
                                                main2Activity.ReadyDialogHide();
                                            }
                                        }

                                        @Override
                                        protected void onFindLastBleDevice(String bleName, String bleAddr) {

                                            main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                            if(!main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName)) {
                                                ShowDialog("리더기 연결에 실패하였습니다");
                                            }

                                            Setting.setBleAddr(bleAddr);
                                            Setting.setBleName(bleName);
                                        }
                                    };
                                    main2Activity.myBleListDialog.show();
                                } catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                }
                            }
                        } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.LINES){
                        }
                        // Every failed payment check ends here without opening the card screen.
                        return false;
                    }
                    // 작업 수행
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Checked again because the fragment can detach between the post
                                // and the run.
                                if(main2Activity == null){
                                    setImageView(imgCredit,R.raw.card_normal);
                                    return;
                                }
                                // Created once and cached on the activity, so later taps reuse the
                                // same fragment instance.
                                if(main2Activity.creditFragment == null){
                                    main2Activity.creditFragment = new CreditFragment();
                                }
                                main2Activity.makeFragment(main2Activity.creditFragment, "creditFragment");
                            } catch (Exception e){
                                Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                setImageView(imgCredit,R.raw.card_normal);
                            }
                        }
                    });
                }
                return false;
            }
        });
        // Follows the card button's flow, but the check is made with the "간편결제" label and a failed
        // check only resets the image.
        imgCash.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    setImageView(imgCash,R.raw.cash_normal);
                }else if(event.getAction() != MotionEvent.ACTION_UP){
                    //눌렀을 때
                    setImageView(imgCash,R.raw.cash_select);
                }else{
                    //뗐을 때
                    if(main2Activity == null){
                        setImageView(imgCash,R.raw.cash_normal);
                        return false;
                    }
                    String _str = main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity,"간편결제");
                    if(_str.contains("TRUE") == false) {
                        //간편결제 설정 비활성화
                        setImageView(imgCash,R.raw.cash_normal);
                        if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE){

                        } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.LINES){

                        }
                        return false;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(main2Activity == null){
                                    setImageView(imgCash,R.raw.cash_normal);
                                    return;
                                }
                                if(main2Activity.cashFragment == null){
                                    main2Activity.cashFragment = new CashFragment();
                                }
                                main2Activity.makeFragment(main2Activity.cashFragment, "cashFragment");
                            } catch (Exception e){
                                Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                setImageView(imgCash,R.raw.cash_normal);
                            }
                        }
                    });
                }
                return false;
            }
        });
        // Same flow as the cash button: "간편결제" check, then cached EasyFragment on success.
        imgEasy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    setImageView(imgEasy,R.raw.easy_normal);
                }else if(event.getAction() != MotionEvent.ACTION_UP){
                    //눌렀을 때
                    setImageView(imgEasy,R.raw.easy_select);
                }else{
                    //뗐을 때
                    if(main2Activity == null){
                        setImageView(imgEasy,R.raw.easy_normal);
                        return false;
                    }
                    String _str = main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity,"간편결제");
                    if(_str.contains("TRUE") == false) {
                        //간편결제 설정 비활성화
                        setImageView(imgEasy,R.raw.easy_normal);
                        if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE){

                        } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.LINES){

                        }
                        return false;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(main2Activity == null){
                                    setImageView(imgEasy,R.raw.easy_normal);
                                    return;
                                }
                                if(main2Activity.easyFragment == null){
                                    main2Activity.easyFragment = new EasyFragment();
                                }
                                main2Activity.makeFragment(main2Activity.easyFragment, "easyFragment");
                            } catch (Exception e){
                                Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                setImageView(imgEasy,R.raw.easy_normal);
                            }
                        }
                    });
                }
                return false;
            }
        });
        // The other, trade and calendar buttons skip any payment check and post navigation
        // straight away on release.
        imgOther.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    setImageView(imgOther,R.raw.other_normal);
                }else if(event.getAction() != MotionEvent.ACTION_UP){
                    //눌렀을 때
                    setImageView(imgOther,R.raw.other_select);
                }else{
                    //뗐을 때
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(main2Activity == null){
                                    setImageView(imgOther,R.raw.other_normal);
                                    return;
                                }
                                if(main2Activity.otherFragment == null){
                                    main2Activity.otherFragment = new OtherFragment();
                                }
                                main2Activity.makeFragment(main2Activity.otherFragment, "otherFragment");
                            } catch (Exception e){
                                Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                setImageView(imgOther,R.raw.other_normal);
                            }
                        }
                    });

                }
                return false;
            }
        });
        // On release opens the cached or newly created TradeFragment.
        imgTrade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    setImageView(imgTrade,R.raw.trade_normal);
                }else if(event.getAction() != MotionEvent.ACTION_UP){
                    //눌렀을 때
                    setImageView(imgTrade,R.raw.trade_select);
                }else{
                    //뗐을 때
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(main2Activity == null){
                                    setImageView(imgTrade,R.raw.trade_normal);
                                    return;
                                }
                                if(main2Activity.tradeFragment == null){
                                    main2Activity.tradeFragment = new TradeFragment();
                                }
                                main2Activity.makeFragment(main2Activity.tradeFragment, "tradeFragment");
                            } catch (Exception e){
                                Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                setImageView(imgTrade,R.raw.trade_normal);
                            }
                        }
                    });

                }
                return false;
            }
        });
        // On release opens the cached or newly created CalendarFragment.
        imgCalender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    setImageView(imgCalender,R.raw.calendar_normal);
                }else if(event.getAction() != MotionEvent.ACTION_UP){
                    //눌렀을 때
                    setImageView(imgCalender,R.raw.calendar_select);
                }else{
                    //뗐을 때
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(main2Activity == null){
                                    setImageView(imgCalender,R.raw.calendar_normal);
                                    return;
                                }
                                if(main2Activity.calendarFragment == null){
                                    main2Activity.calendarFragment = new CalendarFragment();
                                }
                                main2Activity.makeFragment(main2Activity.calendarFragment, "calendarFragment");
                            } catch (Exception e){
                                Log.d(TAG, "Glide 돌아가지 못함 : ", e);
                                setImageView(imgCalender,R.raw.calendar_normal);
                            }
                        }
                    });

                }
                return false;
            }
        });

        return m_view;
    }

    /**
     * Both fields must be stored before initializeUserInterface runs, because it reads them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        this.inflater = inflater;


        m_view = initializeUserInterface();
        return m_view;
    }
    /**
     * The cast throws ClassCastException if the host is not a Main2Activity. The executor and
     * handler are created here, and setImageView recreates them if they are missing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main2Activity = (Main2Activity)getActivity();

        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * After shutdown, tasks already queued still run, but they see main2Activity or executor as
     * null and return before decoding. Posted view updates also stop on the null activity check.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        main2Activity = null;
        inflater = null;
        container = null;
        m_view = null;
        if (executor != null) executor.shutdown();
        executor = null;
        handler = null;
        imgCredit = null;
        imgCash = null;
        imgEasy = null;
        imgOther = null;
        imgCalender = null;
        imgTrade = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The framework calls this only when the activity handles the configuration change itself. The
     * screen is then rebuilt and added by hand to the same container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        View view = initializeUserInterface();
        container.addView(view);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns at once when detached. Otherwise getResources runs on the worker thread, where an
     * unattached fragment throws and the exception is caught. The image is decoded at about 100 by
     * 100, and the bitmap is set through the main-looper handler because views may only be changed
     * on the UI thread.
     */
    private void setImageView(ImageView imageView, int resId){
        try {
            if(main2Activity == null) return;

            if(executor == null || handler == null) {
                executor = Executors.newSingleThreadExecutor();
                handler = new Handler(Looper.getMainLooper());
            }

            if(executor != null) {
                executor.execute(new Runnable() {
                    public void run() {
                        Resources _resources = null;
                        try {
                            _resources = getResources();
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        try {
                            if (_resources != null) {
                                if(main2Activity == null) return;
                                // Checked again on the worker thread because onDetach may have run
                                // after the task was queued.
                                if(executor == null || handler == null) return;
                                Bitmap bitmap = decodeSampledBitmapFromResource(_resources,resId, 100, 100) ;

                                handler.post(new Runnable() {
                                    public void run() {
                                        // By the time this runs the fragment may have detached. A
                                        // null bitmap from a failed decode leaves the current
                                        // image in place.
                                        if(main2Activity == null) return;
                                        if(bitmap != null) {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                });
            }
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }

    }

    /**
     * Decodes in two passes. The first reads only the bounds, a power-of-two sample size is chosen
     * from them, and the final pass decodes the pixels. For example, a 400x300 image with a
     * 100x100 request halves to 200x150. At sample 1 both 150 and 200 are at least 100, so the
     * sample becomes 2; at 2, 150/2=75 is below 100, so the loop stops and the result is about
     * 200x150.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource returns no bitmap and only fills outWidth
        // and outHeight. Those are -1 if the resource cannot be decoded, so the sample size stays
        // 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in either dimension, such as 100x100, keeps sample
        // size 1 and is decoded at full size.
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

        options.inSampleSize = inSampleSize;

        BitmapFactory.decodeResource(res, resId, options);

        // Decode bitmap with inSampleSize set

        options.inJustDecodeBounds = false;
        // The result may be null, which the caller checks before using it.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Shows the message as a short Toast. runOnUiThread lets it be called from any thread, and it
     * does nothing once detached.
     */
    private void ShowDialog(String _str) {
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    // 화면회전 UI 설정
    private void UISetting(){
        // When the PRODUCT_COMMON_APPTOAPP preference is "PRODUCT_UI", the screen is held in
        // sensor landscape. "APPTOAPP_UI" and any other value let the user's orientation setting
        // apply.
        if(main2Activity != null){
            if(Setting.getPreference(main2Activity,"PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")){
                main2Activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if(Setting.getPreference(main2Activity,"PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")){
                main2Activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                main2Activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

}
