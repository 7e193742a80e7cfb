/*
 * Builds and validates one product record for the point-of-sale app and inserts it into the local
 * SQLite store through the host activity's SDK. Toggle buttons, switches and text watchers set VAT
 * and service-charge flags held in fields, then call totalMoneyCalcu. That method hands the flags
 * to the SDK tax calculator and writes the supply, VAT, tax-free, service and total labels. The
 * register handler checks the inputs and those labels, builds a product code from terminal ID, POS
 * number and product count, inserts the record, then clear() resets the form. Camera or gallery
 * images are rotated, previewed and kept as Base64 WEBP text until insert.
 */
package com.braveto.androidpos.ui.secui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.braveto.androidpos.CategorySelectDialog;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.TermIDSelectDialog;
import com.braveto.androidpos.org.apache.commons.net.ntp.TimeStamp;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.StringUtil;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.db.ApiService;
import com.braveto.androidpos.sdk.db.ProductInfo;
import com.braveto.androidpos.ui.home.EnvironmentFragment;
import com.braveto.androidpos.ui.special.CommonDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Must be hosted by Main2Activity, because onAttach casts the activity. The image result launchers
 * are registered inside init(), which runs from onCreateView, so each new view registers its own
 * pair.
 */
public class ProductRegistFragment extends Fragment {

    private static final String TAG = "ProductRegistFragment";

    /**
     * Root view inflated in onCreateView. clear() looks up every control through it again, so
     * clear() must not run before onCreateView has set it; onDetach calls clear() and relies on
     * this.
     */
    View m_view;
    /**
     * Host activity, set in onAttach and set to null in onDetach. Methods that post UI work check
     * it first and skip that work when it is null, so they do nothing after detach.
     */
    Main2Activity main2Activity;

    private CommonDialog commonDialog;
    private EditText editPName;
    private EditText editPPrice;
    private TextView editPCategory;
    private Button btnPCategory;
    ImageButton btnPExit;
    private Button btnPRegist;
    private Button btnPisUse;
    private Button btnPisUnUse;
    private Button btnPImgRoad;
    private Button btnPImgDelete;
    private Button btnPImgUse;
    private Button btnPImgUnUse;
    private ImageView imgP;
    private String pName;
    private String pCategory;
    private String pPrice;
    /**
     * Product use flag passed to the insert: 1 for in use, 0 for not. BtnIsUse switches it, and
     * both init() and clear() reset it to 1.
     */
    private int pisUse =1;
    /**
     * Image use flag passed as the last insert argument, with the same 1/0 encoding as pisUse. It
     * is switched only by BtnImageIsUse.
     */
    private int pisImgUse =1;
    /**
     * Shared by the category picker and the gallery/camera picker. Each button returns early while
     * the instance held here is showing, so only one of the two dialogs can be open at a time.
     */
    private CategorySelectDialog categorySelectDialog;
    private ApiService service;
    private Retrofit retrofit;
    private final String URL = "http://192.168.0.34:3000";

    /**
     * Both launchers are registered in init(). dispatchShootIntent and galleryIntent launch them,
     * and their callbacks set imageUri and imageBitmapString.
     */
    ActivityResultLauncher<Intent> cameraResultLauncher;    //카메라 런쳐
    ActivityResultLauncher<Intent> galleryResultLauncher;   //갤러리 런쳐
    /**
     * Base64 text of the rotated, WEBP-compressed preview. An empty string means no image, and
     * that empty string is what the insert stores in that case.
     */
    String imageBitmapString = ""; //이미지 비트맵
    String imageName; //이미지 이름
    Uri imageUri; //image uri
    /**
     * Image state saved just before a camera launch so that a cancelled shot can put the previous
     * picture back.
     */
    Uri prevImageUri;
    String prevImageBitmapString = "";
    /**
     * Width and height passed to Glide's override for every preview load, including the one made
     * by the delete button.
     */
    int imgWidth = 500; //이미지 넓이
    int imgHeight = 500; //이미지 높이

    private TextView mTid_Text;                      //가맹점번호 텍스트
    private Button mTid_Btn_Select;                  //가맹점번호 선택 버튼
    /**
     * Store number paired with the TID shown in mTid_Text. Both are refreshed together, either
     * from preferences or from a pick in the TID dialog.
     */
    private String mBsn;                             //가맹점번호
    private Switch mSwtVAT,  mSwtSVC;            //부가세 사용 스위치, 봉사료 사용 스위치
    private LinearLayout mLayoutVat, mLayoutSvc; //부가세 사용영역 레이아웃, 봉사료 사용영역 레이아웃
    private LinearLayout mLayoutVat_VatRate,mLayoutVat_VatWon,mLayoutSvc_SvcRate,mLayoutsvc_SvcWon;  //상품등록,부가세,봉사료 자동,수동 모드에 따른 세율 또는 부가세 금액 영역 레이아웃
    private Button mVatAuto,mVatManual;          //부가세 자동,수동 버튼
    private Button mVatInclude,mVatNotInclude;   //부가세 포함,미포함 버튼
    private Button mSvcAuto,mSvcManual;          //봉사료 자동,수동 버튼
    private Button mSvcInclude,mSvcNotInclude;   //봉사료 포함,미포함 버튼

    private EditText mEdtVatRate;                    //부가세 세율
    private EditText mEdtSvcWon;                     //봉사료 금액(수동)
    private EditText mEdtVatWon;                     //부가세 금액(수동)
    private EditText mEdtSvcRate;                    //봉사료 세율(자동)
    TermIDSelectDialog mTidDialog;

    TextView pay_txt_totalmoney;  //합계금액(부가세+봉사료+공급가)
    TextView pay_txt_money;       //공급가금액(거래금액)
    TextView pay_txt_vat;         //부가세 금액
    TextView pay_txt_txf;         //비과세금액
    TextView pay_txt_svc;         //봉사료 금액

    //부가세 관련 사용변수
    private boolean mvatUse = true, mVatMode = true, mvatInclude = true;
    //봉사료 관련 사용변수
    private boolean mSvcUse = false,msvcMode = true,msvcInclude = true;
    /**
     * Rates are whole percentages typed into the rate fields; VAT starts at 10 and service at 0.
     * The Won values are manual amounts. Text watchers parse each field into these fields on every
     * edit, and a failed parse leaves the old value in place.
     */
    private int mvatRate = 10,msvcRate = 0,mvatWon = 0,msvcWon = 0;


    HashMap<String, String> mTaxInfo = null;          //세율 정보

    public ProductRegistFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment. Neither parameter is read and the bundle is not set as arguments, so
     * getArguments() stays null for instances made here and onCreate's argument branch is skipped.
     */
    public static ProductRegistFragment newInstance(String param1, String param2) {
        ProductRegistFragment fragment = new ProductRegistFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity. The reference is
        // kept until onDetach.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        // clear() runs before main2Activity is set to null because its UI work goes through that
        // reference. With a null host it would find the views but skip the text and settings
        // reset.
        clear();
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init() finds its views inside m_view, so it must run after the inflate has assigned it.
        m_view = inflater.inflate(R.layout.fragment_product_regist, container, false);
        init();
        return m_view;
    }

    //부가세 자동, 부가세 수동
    private void BtnVatAuto(final boolean VatAuto){
        // Sets VAT auto or manual mode. Both segment buttons are first drawn unselected, then the
        // chosen side gets the selected drawable. Auto shows the rate row and hides the manual
        // amount row; manual does the reverse. mVatMode is set before totalMoneyCalcu, which
        // passes the VAT rate only in auto mode and passes 0 otherwise.
        try {
            if (main2Activity != null) {
                // runOnUiThread runs the block at once when called on the UI thread, as from click
                // handlers, so mVatMode is updated before this method returns. Calls from other
                // threads are queued instead.
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {

                        mVatAuto.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mVatManual.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mVatAuto.setTextColor(Color.parseColor("#000000"));
                        mVatManual.setTextColor(Color.parseColor("#000000"));

                        if (VatAuto) {
                            mVatMode = true;
                            mVatAuto.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mVatAuto.setTextColor(Color.parseColor("#000000"));
                            mLayoutVat_VatRate.setVisibility(View.VISIBLE);
                            mLayoutVat_VatWon.setVisibility(View.GONE);
                        } else {
                            mVatMode = false;
                            mVatManual.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mVatManual.setTextColor(Color.parseColor("#000000"));
                            mLayoutVat_VatRate.setVisibility(View.GONE);
                            mLayoutVat_VatWon.setVisibility(View.VISIBLE);
                        }
                        totalMoneyCalcu();

                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }

    //부가세 포함, 부가세 미포함
    private void BtnVatInclude(final boolean VatInclude){
        // Sets whether VAT is counted inside the price (include) or added on top. The flag reaches
        // TaxCalcProduct as 0 for include and 1 for exclude, and the insert stores it with the
        // same encoding.
        try {
            if (main2Activity != null) {
                //1. UI 구현
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mVatInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mVatNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mVatInclude.setTextColor(Color.parseColor("#000000"));
                        mVatNotInclude.setTextColor(Color.parseColor("#000000"));

                        if (VatInclude) {
                            mvatInclude= true;
                            mVatInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mVatInclude.setTextColor(Color.parseColor("#000000"));
                        } else {
                            mvatInclude = false;
                            mVatNotInclude.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mVatNotInclude.setTextColor(Color.parseColor("#000000"));
                        }
                        totalMoneyCalcu();

                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }

    //봉사료 자동, 봉사료 수동
    private void BtnSvcAuto(final boolean SvcAuto){
        // Service-charge version of BtnVatAuto. Auto shows the rate row and passes msvcRate to the
        // calculator. Manual shows the amount row and passes the rate as 0. msvcWon is passed in
        // both modes.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {

                        mSvcAuto.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mSvcManual.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mSvcAuto.setTextColor(Color.parseColor("#000000"));
                        mSvcManual.setTextColor(Color.parseColor("#000000"));

                        if (SvcAuto) {
                            msvcMode = true;
                            mSvcAuto.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mSvcAuto.setTextColor(Color.parseColor("#000000"));
                            mLayoutSvc_SvcRate.setVisibility(View.VISIBLE);
                            mLayoutsvc_SvcWon.setVisibility(View.GONE);
                        } else {
                            msvcMode = false;
                            mSvcManual.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mSvcManual.setTextColor(Color.parseColor("#000000"));
                            mLayoutSvc_SvcRate.setVisibility(View.GONE);
                            mLayoutsvc_SvcWon.setVisibility(View.VISIBLE);
                        }
                        totalMoneyCalcu();

                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    //봉사료 포함, 봉사료 미포함
    private void BtnSvcInclude(final boolean SvcInclude){
        // Service include/exclude toggle, with the same drawing steps and the same 0/1 encoding as
        // the VAT toggle.
        try {
            if (main2Activity != null) {
                //1. UI 구현
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mSvcInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mSvcNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mSvcInclude.setTextColor(Color.parseColor("#000000"));
                        mSvcNotInclude.setTextColor(Color.parseColor("#000000"));

                        if (SvcInclude) {
                            msvcInclude= true;
                            mSvcInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mSvcInclude.setTextColor(Color.parseColor("#000000"));
                        } else {
                            msvcInclude = false;
                            mSvcNotInclude.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mSvcNotInclude.setTextColor(Color.parseColor("#000000"));
                        }
                        totalMoneyCalcu();

                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }

    //사용여부
    private void BtnIsUse(boolean _isUse)
    {
        // Draws the use/unuse segment and sets pisUse. Unlike the tax toggles it does not
        // recalculate, because pisUse does not enter the amounts.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        btnPisUse.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        btnPisUnUse.setBackgroundResource(R.drawable.segmentbtnright_out);
                        btnPisUse.setTextColor(Color.parseColor("#000000"));
                        btnPisUnUse.setTextColor(Color.parseColor("#000000"));

                        if (_isUse) {
                            pisUse = 1;
                            btnPisUse.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            btnPisUse.setTextColor(Color.parseColor("#000000"));
                        } else {
                            pisUse = 0;
                            btnPisUnUse.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            btnPisUnUse.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }

    //이미지 사용여부
    private void BtnImageIsUse(boolean _isUse)
    {
        // Image use/unuse segment. It sets pisImgUse only and does not recalculate.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        btnPImgUse.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        btnPImgUnUse.setBackgroundResource(R.drawable.segmentbtnright_out);
                        btnPImgUse.setTextColor(Color.parseColor("#000000"));
                        btnPImgUnUse.setTextColor(Color.parseColor("#000000"));

                        if (_isUse) {
                            pisImgUse = 1;
                            btnPImgUse.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            btnPImgUse.setTextColor(Color.parseColor("#000000"));
                        } else {
                            pisImgUse = 0;
                            btnPImgUnUse.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            btnPImgUnUse.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Restores the default tax settings: VAT on, service off, both in auto and include mode. The
     * use flags are set before setChecked so that a switch listener fired by the change reads
     * matching values. Writing the rate and amount fields fires their watchers, which parse the
     * text back into mvatRate, msvcRate, msvcWon and mvatWon. The rate fields are written from the
     * current field values, so they keep the last parsed rates rather than returning to 10 and 0.
     */
    private void initsetting()
    {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mLayoutVat.setVisibility(View.VISIBLE);

                        // Hidden to match mSwtSVC, which is set unchecked below.
                        mLayoutSvc.setVisibility(View.GONE);

                        BtnSvcInclude(true);

                        //부가세 사용
                        mvatUse = true;
                        //봉사료 미사용
                        mSvcUse= false;

                        BtnVatAuto(true);
                        BtnVatInclude(true);
                        BtnSvcAuto(true);
                        BtnSvcInclude(true);

                        mSwtVAT.setChecked(mvatUse);
                        mSwtSVC.setChecked(mSvcUse);
                        mEdtVatRate.setText(String.valueOf(mvatRate));
                        mEdtSvcRate.setText(String.valueOf(msvcRate));

                        // Writing "0" to the manual amount fields resets msvcWon and mvatWon to 0
                        // through their watchers.
                        mEdtSvcWon.setText("0");
                        mEdtVatWon.setText("0");

                        // Labels start at 0. totalMoneyCalcu returns without touching them while
                        // the price field is empty, which it is after both clear() and init(), so
                        // the zeros stay until a price is typed.
                        pay_txt_totalmoney.setText("0");
                        pay_txt_money.setText("0");
                        pay_txt_vat.setText("0");
                        pay_txt_txf.setText("0");
                        pay_txt_svc.setText("0");
                        totalMoneyCalcu();
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Resets the form for the next product. It looks the views up again in m_view, resets the
     * name, category, price and use fields, and drops the pending image. On the UI thread it then
     * empties the inputs and reloads the TID and store number from preferences. It also reapplies
     * the tax defaults and the use-button states. The nested runOnUiThread calls inside
     * initsetting and the toggles run at once because this block is already on the UI thread.
     * Called after a successful insert, from the exit confirmation and from onDetach.
     */
    public void clear() {
        editPName = m_view.findViewById(R.id.frgreg_edt_name);
        editPCategory = m_view.findViewById(R.id.frgreg_edt_category);
        editPPrice = m_view.findViewById(R.id.frgreg_edt_price);
        pName = "";
        pCategory = "";
        pPrice = "";
        pisUse=1;
        pisImgUse=1;

        btnPCategory = m_view.findViewById(R.id.frgreg_btn_category);
        btnPExit = m_view.findViewById(R.id.frgreg_btn_exit);
        btnPRegist = m_view.findViewById(R.id.frgreg_btn_regist);

        btnPisUse =m_view.findViewById(R.id.frgreg_btn_is_use);
        btnPisUnUse =m_view.findViewById(R.id.frgreg_btn_is_unuse);

        btnPImgRoad = m_view.findViewById(R.id.frgreg_btn_image);
        btnPImgDelete = m_view.findViewById(R.id.frgreg_btn_delete);

        btnPImgUse = m_view.findViewById(R.id.frgreg_btn_img_use);
        btnPImgUnUse = m_view.findViewById(R.id.frgreg_btn_img_unuse);

        imgP = m_view.findViewById(R.id.frgreg_view_image);
        // With the URI and Base64 string dropped, the next insert stores no image unless a new one
        // is picked.
        imageUri = null;
        imageBitmapString = "";

        mTid_Text = m_view.findViewById(R.id.frgreg_edt_tid);             //가맹점번호 텍스트
        mTid_Btn_Select = m_view.findViewById(R.id.frgreg_btn_tid);       //가맹점번호 선택 버튼

        //부가세 사용 스위치 추가
        mSwtVAT = m_view.findViewById(R.id.frgtax_switch_vat_use);
        mLayoutVat = m_view.findViewById(R.id.frgtax_vat_linearlayout);
        //부가세 자동
        mVatAuto = m_view.findViewById(R.id.frgtax_rdb_vat_auto);
        //부가세 수동
        mVatManual = m_view.findViewById(R.id.frgtax_rdb_vat_manual);

        //부가세 포함
        mVatInclude = m_view.findViewById(R.id.frgtax_rdb_vat_include);
        //부가세 미포함
        mVatNotInclude = m_view.findViewById(R.id.frgtax_rdb_vat_notinclude);

        mEdtVatRate = m_view.findViewById(R.id.frgtax_edt_vatrate);

        mEdtSvcWon = m_view.findViewById(R.id.frgtax_edt_svcwon);
        mEdtVatWon = m_view.findViewById(R.id.frgtax_edt_vatwon);

        //상품등록,부가세,봉사료 자동,수동 모드에 따른 세율 또는 부가세 금액 영역 레이아웃
        mLayoutVat_VatRate = m_view.findViewById(R.id.frgtax_linear_vatrate);
        mLayoutVat_VatWon = m_view.findViewById(R.id.frgtax_linear_vatwon);
        mLayoutSvc_SvcRate = m_view.findViewById(R.id.frgtax_linear_svcrate);
        mLayoutsvc_SvcWon = m_view.findViewById(R.id.frgtax_linear_svcwon);

        //봉사료 사용 스위치 추가
        mSwtSVC = m_view.findViewById(R.id.frgtax_switch_svc_use);
        mLayoutSvc = m_view.findViewById(R.id.frgtax_svc_linearlayout);
        //봉사료 자동
        mSvcAuto = m_view.findViewById(R.id.frgtax_rdb_svc_auto);
        //봉사료 수동
        mSvcManual = m_view.findViewById(R.id.frgtax_rdb_svc_manual);
        //봉사료 포함
        mSvcInclude = m_view.findViewById(R.id.frgtax_rdb_svc_include);
        //봉사료 미포함
        mSvcNotInclude = m_view.findViewById(R.id.frgtax_rdb_svc_notinclude);
        //봉사료 세율
        mEdtSvcRate = m_view.findViewById(R.id.frgtax_edt_svcrate);

        //공급가(거래금액)+부가세+봉사료 비과세
        pay_txt_totalmoney = m_view.findViewById(R.id.pay_txt_totalmoney);
        //공급가(거래금액)
        pay_txt_money = m_view.findViewById(R.id.pay_txt_money);
        //부가세
        pay_txt_vat = m_view.findViewById(R.id.pay_txt_vat);
        //비과세
        pay_txt_txf = m_view.findViewById(R.id.pay_txt_txf);
        //봉사료
        pay_txt_svc = m_view.findViewById(R.id.pay_txt_svc);

        try {
            if(main2Activity != null)
            {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editPName.setText("");
                        editPCategory.setText("");
                        editPPrice.setText("");
                        imgP.setImageDrawable(null);

                        // Reloads the TID and store number from preference keys chosen by device
                        // type, replacing any pick made earlier in the TID dialog.
                        mTid_Text.setText(getTid());
                        mBsn = getStoreNumber();

                        initsetting();
                        BtnIsUse(true);
                        BtnImageIsUse(true);
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Finds every control, attaches watchers and listeners, registers the two image result
     * launchers and applies the initial defaults. It runs once per onCreateView. The watchers are
     * attached before the initsetting() call at the end so that its setText calls parse the fields
     * into the rate and amount fields.
     */
    private void init() {
        editPName = m_view.findViewById(R.id.frgreg_edt_name);
        editPCategory = m_view.findViewById(R.id.frgreg_edt_category);
        editPPrice = m_view.findViewById(R.id.frgreg_edt_price);

        // Each price edit recomputes the amounts. A price with no digits, or one too long for an
        // int, makes parseInt throw inside totalMoneyCalcu; the exception is logged here and the
        // labels keep their previous values.
        editPPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    totalMoneyCalcu();
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });


        pName = "";
        pCategory = "";
        pPrice = "";
        pisUse=1;
        pisImgUse=1;

        imageUri = null;
        imageBitmapString = "";

        mTid_Text = m_view.findViewById(R.id.frgreg_edt_tid);             //가맹점번호 텍스트
        mTid_Btn_Select = m_view.findViewById(R.id.frgreg_btn_tid);       //가맹점번호 선택 버튼

        // Initial TID and store number, read from preferences according to device type.
        mTid_Text.setText(getTid());
        mBsn = getStoreNumber();

        //가맹점번호 버튼
        mTid_Btn_Select.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ignores taps within 3000 ms of the last accepted one. elapsedRealtime counts
                // from boot, so wall-clock changes do not affect the gap. mLastClickTime starts at
                // 0, so the first tap passes.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // CAT devices check the CAT_MULTI_STORE preference and all other devices check
                // MULTI_STORE. A non-empty value opens the terminal picker. An empty value just
                // reloads the single configured TID and store number.
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                    if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickAll() {
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // Only the TID and store number from the pick are kept; the store
                                // name, address, phone and owner are not stored by this screen.
                                mTid_Text.setText(_tid);
                                mBsn = _storeNumber;
                            }

                            @Override
                            public void onClickCancel(String _msg) {
                                // Cancelling shows the dialog's message as a toast.
                                ShowDialog(_msg);
                            }
                        });
                        mTidDialog.show();
                    }
                    else
                    {
                        mTid_Text.setText(getTid());
                        mBsn = getStoreNumber();
                    }
                }
                else
                {
                    if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickAll() {
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                mTid_Text.setText(_tid);
                                mBsn = _storeNumber;
                            }

                            @Override
                            public void onClickCancel(String _msg) {
                                ShowDialog(_msg);
                            }
                        });
                        mTidDialog.show();
                    }
                    else
                    {
                        mTid_Text.setText(getTid());
                        mBsn = getStoreNumber();
                    }
                }
            }
        });

        mSwtVAT = m_view.findViewById(R.id.frgtax_switch_vat_use);
        mLayoutVat = m_view.findViewById(R.id.frgtax_vat_linearlayout);
        //부가세 자동
        mVatAuto = m_view.findViewById(R.id.frgtax_rdb_vat_auto);
        //부가세 수동
        mVatManual = m_view.findViewById(R.id.frgtax_rdb_vat_manual);

        //부가세 포함
        mVatInclude = m_view.findViewById(R.id.frgtax_rdb_vat_include);
        //부가세 미포함
        mVatNotInclude = m_view.findViewById(R.id.frgtax_rdb_vat_notinclude);

        //부가세 세율
        mEdtVatRate = m_view.findViewById(R.id.frgtax_edt_vatrate);
        mEdtVatRate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                try {
                    // The rate is typed in whole percent. An empty or non-numeric field fails
                    // parseInt; the failure is logged and the previous mvatRate is kept. The
                    // preview therefore uses the last valid rate until the register handler
                    // rejects an empty field.
                    mvatRate = Integer.parseInt(mEdtVatRate.getText().toString());
                    totalMoneyCalcu();

                }
                catch (Exception e)
                {
                    Log.d(TAG,e.toString());
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        mEdtSvcWon = m_view.findViewById(R.id.frgtax_edt_svcwon);
        mEdtSvcWon.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                try {
                    // Manual service amount, parsed as an int. The old value is kept if parsing
                    // fails, for example while the field is empty.
                    msvcWon = Integer.parseInt(mEdtSvcWon.getText().toString());
                    totalMoneyCalcu();

                }
                catch (Exception e)
                {
                    Log.d(TAG,e.toString());
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        mEdtVatWon = m_view.findViewById(R.id.frgtax_edt_vatwon);
        mEdtVatWon.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                try {
                    // Manual VAT amount, parsed by the same rule as the service amount.
                    mvatWon = Integer.parseInt(mEdtVatWon.getText().toString());
                    totalMoneyCalcu();

                }
                catch (Exception e)
                {
                    Log.d(TAG,e.toString());
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        //상품등록,부가세,봉사료 자동,수동 모드에 따른 세율 또는 부가세 금액 영역 레이아웃
        mLayoutVat_VatRate = m_view.findViewById(R.id.frgtax_linear_vatrate);
        mLayoutVat_VatWon = m_view.findViewById(R.id.frgtax_linear_vatwon);
        mLayoutSvc_SvcRate = m_view.findViewById(R.id.frgtax_linear_svcrate);
        mLayoutsvc_SvcWon = m_view.findViewById(R.id.frgtax_linear_svcwon);

        //봉사료 사용 스위치 추가
        mSwtSVC = m_view.findViewById(R.id.frgtax_switch_svc_use);
        mLayoutSvc = m_view.findViewById(R.id.frgtax_svc_linearlayout);
        //봉사료 자동
        mSvcAuto = m_view.findViewById(R.id.frgtax_rdb_svc_auto);
        //봉사료 수동
        mSvcManual = m_view.findViewById(R.id.frgtax_rdb_svc_manual);
        //봉사료 포함
        mSvcInclude = m_view.findViewById(R.id.frgtax_rdb_svc_include);
        //봉사료 미포함
        mSvcNotInclude = m_view.findViewById(R.id.frgtax_rdb_svc_notinclude);
        //봉사료 세율
        mEdtSvcRate = m_view.findViewById(R.id.frgtax_edt_svcrate);
        mEdtSvcRate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                try {
                    // Service rate in whole percent, parsed by the same rule as the VAT rate.
                    msvcRate = Integer.parseInt(mEdtSvcRate.getText().toString());
                    totalMoneyCalcu();

                }
                catch (Exception e)
                {
                    Log.d(TAG,e.toString());
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        //공급가(거래금액)+부가세+봉사료 비과세
        pay_txt_totalmoney = m_view.findViewById(R.id.pay_txt_totalmoney);
        //공급가(거래금액)
        pay_txt_money = m_view.findViewById(R.id.pay_txt_money);
        //부가세
        pay_txt_vat = m_view.findViewById(R.id.pay_txt_vat);
        //비과세
        pay_txt_txf = m_view.findViewById(R.id.pay_txt_txf);
        //봉사료
        pay_txt_svc = m_view.findViewById(R.id.pay_txt_svc);


        btnPCategory = m_view.findViewById(R.id.frgreg_btn_category);

        btnPCategory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Blocks a second picker while one is open. This same field also tracks the
                // image-source picker, so either dialog blocks the other.
                if (categorySelectDialog != null && categorySelectDialog.isShowing()) {
                    return;
                }
                // Lists the category collection held by the host's SDK. The chosen string is
                // written into the category field, and that text is what the insert later stores.
                categorySelectDialog = new CategorySelectDialog(main2Activity, main2Activity.mBravetoPosSdk.category, true, new CategorySelectDialog.DialogBoxListener(){
                    @Override
                    public void onClickConfirm(String _category) {
                        editPCategory.setText(_category);
                    }

                    @Override
                    public void onClickCancel() {

                    }

                });
                categorySelectDialog.show();
            }
        });

        btnPExit = m_view.findViewById(R.id.frgreg_btn_exit);

        btnPExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegistExit();
            }
        });

        btnPRegist = m_view.findViewById(R.id.frgreg_btn_regist);
        btnPRegist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Name, category and price must each contain something other than spaces. The
                // nesting reports only the first missing one, checked in that order.
                if (editPName != null && editPName.getText() != null && !editPName.getText().toString().replace(" ", "").equals("")) {
                    if (editPCategory != null && editPCategory.getText() != null && !editPCategory.getText().toString().replace(" ","").equals("")) {
                        if (editPPrice != null && editPPrice.getText() != null && !editPPrice.getText().toString().replace(" ","").equals("")) {

                            // Checks the figures that totalMoneyCalcu last wrote into the labels.
                            // Supply, VAT, service and tax-free must not be negative, and the
                            // total must be above zero.
                            if(Integer.parseInt(pay_txt_money.getText().toString()) < 0)
                            {
                                ShowDialog("공급가액이 봉사료보다 작게 설정할 수 없습니다");
                                return;
                            }
                            if(Integer.parseInt(pay_txt_vat.getText().toString()) < 0)
                            {
                                ShowDialog("공급가액이 봉사료보다 작게 설정할 수 없습니다");
                                return;
                            }
                            if(Integer.parseInt(pay_txt_svc.getText().toString()) < 0)
                            {
                                ShowDialog("봉사료가 0원보다 작게 설정할 수 없습니다");
                                return;
                            }
                            if(Integer.parseInt(pay_txt_txf.getText().toString()) < 0)
                            {
                                ShowDialog("비과세금액이 0원보다 작게 설정할 수 없습니다");
                                return;
                            }

                            // A total of exactly 0 is refused as well as a negative one, for
                            // example a price of 0 with no charges.
                            if(Integer.parseInt(pay_txt_totalmoney.getText().toString()) <= 0)
                            {
                                ShowDialog("결제금액이 0원 이하입니다. 사용 할 수 없습니다");
                                return;
                            }

                            // Both rate fields must be non-empty; if either is empty, the else
                            // branch below refuses the registration.
                            if(!mEdtVatRate.getText().toString().equals("") && !mEdtSvcRate.getText().toString().equals(""))
                            {
                                // The regex drops leading zeros but keeps the last character, so
                                // "007" becomes "7" and "000" becomes "0". This keeps zero-padded
                                // input from failing the length test below.
                                char vatRate[] = mEdtVatRate.getText().toString().replaceFirst("^0+(?=.)", "").toCharArray();
                                char svcRate[] = mEdtSvcRate.getText().toString().replaceFirst("^0+(?=.)", "").toCharArray();
                                // A rate of three or more characters is rejected, as is a
                                // two-character rate whose first digit is above '4'. So "50",
                                // "55" and "100" fail, while "49" and "5" pass.
                                if(vatRate != null && (vatRate.length > 2 || (vatRate.length == 2 && vatRate[0] > '4')))
                                {
                                    ShowDialog("부가세는 50%를 넘을 수 없습니다");
                                    return;
                                }
                                if(svcRate != null && (svcRate.length > 2 || (svcRate.length == 2 && svcRate[0] > '4')))
                                {
                                    ShowDialog("봉사료 50%를 넘을 수 없습니다");
                                    return;
                                }
                                // Both fields were already found non-empty above, so of these two
                                // conditions only a single-space text can reach these branches.
                                if(mEdtVatRate.getText().toString().equals("") || mEdtVatRate.getText().toString().equals(" ")) //if (str1 == str2)은 주소 값 비교이므로 주의하자.
                                {
                                    ShowDialog("부가세비율이 잘못입력되었습니다");
                                    return;
                                }
                                else if (mEdtSvcRate.getText().toString().equals("") || mEdtSvcRate.getText().toString().equals(" "))
                                {
                                    ShowDialog("봉사료비율이 잘못입력되었습니다");
                                    return;
                                }
                                else
                                {
                                    // The rates are parsed again from the field text so the stored
                                    // values match what is shown, even if an earlier watcher parse
                                    // had failed.
                                    mvatRate = Integer.parseInt(mEdtVatRate.getText().toString());
                                    msvcRate = Integer.parseInt(mEdtSvcRate.getText().toString());
                                }
                            }
                            else
                            {
                                ShowDialog("빈 값을 사용 할 수 없습니다");
                                return;
                            }

                            if(main2Activity != null) {
                                // Product count before the insert. It drives both the 1000-item
                                // limit and the sequence part of the product code. If the count
                                // call throws, nCnt stays 0.
                                int nCnt = 0;
                                try {
                                    //상품 고유번호 생성을 위해 현재상품개수 받아오기
                                    nCnt = main2Activity.mBravetoPosSdk.setSqliteDB_getCountProduct();

                                } catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                }
                                // Counts 0 through 999 pass, so the 1000th product is the last one
                                // accepted. Once 1000 rows are stored, registration stops.
                                if (nCnt > 999) {
                                    String date = Utils.getDate("yyyy-MM-dd HH:mm:ss");
                                    main2Activity.mBravetoPosSdk.cout("BravetoICApp 환경설정-상품등록", Utils.getLogDate(), "상품등록" + "  데이터 : \n최대 갯수 제한(1000개)으로 상품 등록 불가");
                                    ShowCommonDialog("상품 최대 갯수 제한(1000)으로 상품 등록 불가");
                                    return;
                                }

                                // Any exception from here to the insert is logged and reported to
                                // the user as a failed registration. This includes a
                                // LOGIN_POS_NO that is not a number.
                                try {
                                    String strImageUri = "";//이미지 Uri 문자열
                                    // With no image picked, the URI string stays empty.
                                    if (imageUri != null) {
                                        strImageUri = imageUri.toString();
                                    }
                                    //상품고유번호 생성
                                    String strC = mTid_Text.getText().toString() + StringUtil.leftPad(Setting.getPreference(main2Activity, "LOGIN_POS_NO"), "0", 3) + StringUtil.leftPad(String.valueOf(nCnt), "0", 5);
                                    int intP = 0;
                                    // Keeps digits only, so separators such as commas are stripped
                                    // before parsing. This is the base price; the computed total
                                    // is stored as a separate argument.
                                    intP = Integer.parseInt(editPPrice.getText().toString().replaceAll("[^0-9]", ""));

                                    String strDate = Utils.getDate("yyyy-MM-dd HH:mm:ss");
                                    // Log text sent through the SDK's cout before the insert is
                                    // attempted, so the attempt is logged even if the insert then
                                    // fails.
                                    String debug_log = " 데이터 : \n" +
                                            "상품고유번호(로컬DB) : "+
                                            strC +"," +
                                            "상품이름 : " +
                                            editPName.getText().toString().replace(" ", "") + "," +
                                            "상품분류 : " +
                                            editPCategory.getText().toString().replace(" ", "") + "," +
                                            "상품가격 : " +
                                            intP + "," +
                                            "상품최종가격 : " +
                                            pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", "") + "," +
                                            "등록날짜 : " +
                                            strDate;
                                    main2Activity.mBravetoPosSdk.cout("BravetoICApp 환경설정-상품등록", Utils.getLogDate(), "상품등록 " + debug_log);

                                    // Argument order follows the inline labels. Name and category
                                    // lose every space, not only leading and trailing ones. The
                                    // flag pairs invert the booleans: VAT or service off sends 1,
                                    // auto sends 0 and manual 1, include sends 0 and exclude 1.
                                    // This is the same encoding totalMoneyCalcu passes to the
                                    // calculator. The total is the label text with non-digits
                                    // removed.
                                    if (true == main2Activity.mBravetoPosSdk.setSqliteDB_InsertProductInfo(
                                        mTid_Text.getText().toString()//String _tid
                                        , strC//String _pcode
                                        , Integer.parseInt(Setting.getPreference(main2Activity, "LOGIN_POS_NO"))//int _table_no
                                        , StringUtil.leftPad(String.valueOf(nCnt), "0", 5)//String pNum
                                        , editPName.getText().toString().replace(" ", "")//String _pname
                                        , editPCategory.getText().toString().replace(" ", "")//String _category
                                        , String.valueOf(intP)
                                        , strDate//String _pdate
                                        , ""//String _barcode
                                            , pisUse
                                            , strImageUri
                                            , imageBitmapString
                                            , ((!mvatUse ? 1 : 0))//과세적용(1:미과세, 0:과세)
                                            , ((mVatMode == true ? 0 : 1))//자동수동타입(0:자동, 1:수동)
                                            , ((mvatInclude == true ? 0 : 1))//포함,미포함타입(0:포함, 1:미포함)
                                            , mvatRate
                                            , String.valueOf(mvatWon)
                                            , ((!mSvcUse ? 1 : 0))//과세적용(1:미과세, 0:과세)
                                            , ((msvcMode == true ? 0 : 1))//자동수동타입(0:자동, 1:수동)
                                            , ((msvcInclude == true ? 0 : 1))//포함,미포함타입(0:포함, 1:미포함)
                                            , msvcRate
                                            , String.valueOf(msvcWon)
                                            , pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", "")
                                            , pisImgUse)) {
                                        ShowCommonDialog("상품 등록 성공");

                                        try {
                                            // Refreshes the product UI with the new code. A
                                            // failure here is logged and neither undoes the insert
                                            // nor skips clear().
                                            main2Activity.mBravetoPosSdk.ProductUIUpdate(strC);
                                        } catch (Exception e) {
                                            Log.d(TAG, e.toString());
                                        }

                                        // The form is reset only on success; after a failed insert
                                        // it keeps its values so the user can retry.
                                        clear();
                                    } else {
                                        ShowCommonDialog("상품 등록 실패(DB에러");
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                    ShowCommonDialog("상품 등록 실패");
                                    return;
                                }
                            }
                        } else {
                            ShowDialog("가격을 입력해주세요");
                        }
                    } else {
                        ShowDialog("카테고리을 입력해주세요");
                    }
                } else {
                    ShowDialog("상품명을 입력해주세요");
                }
            }
        });

        btnPImgRoad = m_view.findViewById(R.id.frgreg_btn_image);
        // Offers gallery or camera through the same picker dialog, so this button is blocked while
        // a category picker is open, and the reverse.
        btnPImgRoad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (categorySelectDialog != null && categorySelectDialog.isShowing()) {
                    return;
                }

                List<String> imgtyleList = new ArrayList<>();
                imgtyleList.add("갤러리");
                imgtyleList.add("카메라");

                categorySelectDialog = new CategorySelectDialog(main2Activity, imgtyleList, false, new CategorySelectDialog.DialogBoxListener(){
                    @Override
                    public void onClickConfirm(String _category) {
                        if(_category.equals("카메라"))
                        {
                            // The camera path needs a product name because dispatchShootIntent
                            // builds the image file name from it.
                            if(editPName.getText().toString().replaceAll(" ", "").equals(""))
                            {
                                ShowDialog("상품이름을 입력해 주십시오");
                            }
                            else
                            {
                                dispatchShootIntent(editPName.getText().toString());
                            }
                        }
                        else if(_category.equals("갤러리"))
                        {
                            galleryIntent();
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }

                });
                categorySelectDialog.show();
            }
        });

        btnPImgDelete = m_view.findViewById(R.id.frgreg_btn_delete);
        btnPImgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the pending image so the next insert stores an empty URI and an empty
                // Base64 string.
                imageUri = null;
                imageBitmapString = "";

                // Caching is off and the signature is the current time, so Glide makes a fresh
                // request instead of returning an earlier preview.
                RequestOptions opt = new RequestOptions();
                opt.diskCacheStrategy(DiskCacheStrategy.NONE); // 디스크 캐시 저장X
                opt.skipMemoryCache(true);  // 메모리 캐시 저장X
                opt.signature(new ObjectKey(System.currentTimeMillis())); //uri 이미지가 있는 경로 바뀌었을 때 이미지를 새로고침 하기 위해
                RequestBuilder builder = Glide.with(main2Activity).load(0).thumbnail(0.3f).override(imgWidth,  imgHeight);
                builder.apply(opt).into(imgP);

                //이미지 삭제
                ShowDialog("이미지를 제거하였습니다");
            }
        });


        btnPisUse =m_view.findViewById(R.id.frgreg_btn_is_use);
        btnPisUse.setOnClickListener(BtnTaxUseListener);
        btnPisUnUse =m_view.findViewById(R.id.frgreg_btn_is_unuse);
        btnPisUnUse.setOnClickListener(BtnTaxUseListener);

        btnPImgUse = m_view.findViewById(R.id.frgreg_btn_img_use);
        btnPImgUnUse = m_view.findViewById(R.id.frgreg_btn_img_unuse);
        btnPImgUse.setOnClickListener(BtnTaxImgUseListener);
        btnPImgUnUse.setOnClickListener(BtnTaxImgUseListener);

        imgP = m_view.findViewById(R.id.frgreg_view_image);

        // On RESULT_OK the camera has written to imageUri, which was created in
        // dispatchShootIntent. The image is read for its EXIF orientation, resized through
        // Utils.resizeBitMap with 300, rotated, and shown. It is then compressed to WEBP at
        // quality 30 and Base64-encoded into imageBitmapString. IOExceptions are printed and leave
        // the previous Base64 string in place. Inside the lambda, this refers to the fragment.
        cameraResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {

                if (imageUri != null) {

                    try {
                        ExifInterface exif = null;

                        InputStream inputStream = this.main2Activity.getContentResolver().openInputStream(imageUri);

                        if (inputStream != null) {
                            try {
                                exif = new ExifInterface(inputStream);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // When the orientation tag is missing, the default
                            // ORIENTATION_UNDEFINED is what rotateBitmap receives.
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            //회전 이미지 구현하기
                            Bitmap origin_image = Utils.resizeBitMap(this.main2Activity, imageUri, 300);
                            Bitmap real_img = Utils.rotateBitmap(origin_image, orientation);
                            // 글라이오 Bitmap 캐시 없이 이미지를 삽입합니다.
                            RequestOptions opt = new RequestOptions();
                            opt.diskCacheStrategy(DiskCacheStrategy.NONE); // 디스크 캐시 저장X
                            opt.skipMemoryCache(true);  // 메모리 캐시 저장X
                            // A new time signature on each load makes Glide treat every preview as
                            // new, even when the same URI is loaded again.
                            opt.signature(new ObjectKey(System.currentTimeMillis())); //uri 이미지가 있는 경로 바뀌었을 때 이미지를 새로고침 하기 위해
                            RequestBuilder builder = Glide.with(this.main2Activity).load(real_img).thumbnail(0.3f).override(imgWidth, imgHeight);
                            builder.apply(opt).into(imgP);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            //이미지 회전해서 저장하기
                            real_img.compress(Bitmap.CompressFormat.WEBP, 30, baos);
                            byte[] imageByteArray = baos.toByteArray();
                            // Base64.DEFAULT inserts a line break every 76 characters, and the
                            // stored string keeps those breaks.
                            imageBitmapString = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                            inputStream.close();
                            inputStream = null;

                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                //카메라 촬영 취소 시, 취소한 파일을 삭제해줘야함.
                if (this.main2Activity != null) {
                    // The row created by createImageUri exists even when the shot is cancelled, so
                    // it is deleted, and the URI and Base64 string saved before the launch are
                    // restored.
                    this.main2Activity.getContentResolver().delete(imageUri, null, null);
                    imageUri = prevImageUri;
                    imageBitmapString = prevImageBitmapString;
                }
            }
        });

        // A gallery pick replaces imageUri with the returned content URI and goes through the same
        // orientation, preview and encoding steps as the camera path. A cancelled pick changes
        // nothing.
        galleryResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Uri fileUri = result.getData().getData();
                imageUri = fileUri;

                if (imageUri != null) {

                    try {
                        ExifInterface exif = null;

                        InputStream inputStream = this.main2Activity.getContentResolver().openInputStream(fileUri);

                        if (inputStream != null) {
                            try {
                                exif = new ExifInterface(inputStream);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                            //회전 이미지 구현하기
                            Bitmap origin_image = Utils.resizeBitMap(this.main2Activity, imageUri, 300);
                            Bitmap real_img = Utils.rotateBitmap(origin_image, orientation);

                            // 글라이오 Bitmap 캐시 없이 이미지를 삽입합니다.
                            RequestOptions opt = new RequestOptions();
                            opt.diskCacheStrategy(DiskCacheStrategy.NONE); // 디스크 캐시 저장X
                            opt.skipMemoryCache(true);  // 메모리 캐시 저장X
                            opt.signature(new ObjectKey(System.currentTimeMillis())); //uri 이미지가 있는 경로 바뀌었을 때 이미지를 새로고침 하기 위해
                            RequestBuilder builder = Glide.with(this.main2Activity).load(real_img).thumbnail(0.3f).override(imgWidth, imgHeight);
                            builder.apply(opt).into(imgP);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            //이미지 회전해서 저장하기
                            real_img.compress(Bitmap.CompressFormat.WEBP, 30, baos);
                            byte[] imageByteArray = baos.toByteArray();
                            imageBitmapString = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                            inputStream.close();
                            inputStream = null;

                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // The switch shows or hides the VAT section. With VAT off, totalMoneyCalcu treats the
        // whole price as a tax-free amount instead of as a supply amount.
        mSwtVAT.setOnCheckedChangeListener((buttonView, isChecked) -> {

            try
            {
                if(main2Activity != null)
                {
                    main2Activity.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            //1. UI 구현
                            if (isChecked)
                            {
                                mLayoutVat.setVisibility(View.VISIBLE);
                                mvatUse = true;
                                totalMoneyCalcu();
                            }
                            else
                            {
                                mLayoutVat.setVisibility(View.GONE);
                                mvatUse = false;
                                totalMoneyCalcu();
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                Log.d(TAG, e.toString());
            }
        });

        // Service switch. It shows or hides the section together with setting mSvcUse, which goes
        // to the calculator as 0 when used and 1 when not.
        mSwtSVC.setOnCheckedChangeListener((buttonView, isChecked) ->{
            try
            {
                if(main2Activity != null)
                {
                    main2Activity.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            //1. UI 구현
                            if (isChecked)
                            {
                                mLayoutSvc.setVisibility(View.VISIBLE);
                                mSvcUse = true;
                                totalMoneyCalcu();
                            }
                            else
                            {
                                mLayoutSvc.setVisibility(View.GONE);
                                mSvcUse = false;
                                totalMoneyCalcu();
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {
                Log.d(TAG, e.toString());
            }
        });

        //부가세 자동/수동
        mVatAuto.setOnClickListener(BtnVatAutoListener);
        // Each pair of segment buttons shares one listener, which tells the two apart by view ID.
        mVatManual.setOnClickListener(BtnVatAutoListener);

        //부가세 포함/미포함
        mVatInclude.setOnClickListener(BtnVatIncludeListener);

        mVatNotInclude.setOnClickListener(BtnVatIncludeListener);

        //봉사료 자동/수동
        mSvcAuto.setOnClickListener(BtnSvcAutoListener);
        mSvcManual.setOnClickListener(BtnSvcAutoListener);

        //봉사료 포함/미포함
        mSvcInclude.setOnClickListener(BtnSvcIncludeListener);

        mSvcNotInclude.setOnClickListener(BtnSvcIncludeListener);


        // Empties the inputs, then initsetting() applies the tax defaults; the watchers attached
        // above turn its field writes into field values.
        try {
            if(main2Activity != null)
            {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editPName.setText("");
                        editPCategory.setText("");
                        editPPrice.setText("");
                        imgP.setImageDrawable(null);

                        initsetting();
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, e.toString());
        }
    }


    /**
     * Maps the two VAT mode buttons to BtnVatAuto by view ID; any other ID is ignored.
     */
    View.OnClickListener BtnVatAutoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_vat_auto:
                    BtnVatAuto(true);
                    break;
                case R.id.frgtax_rdb_vat_manual:
                    BtnVatAuto(false);
                    break;
            }
        }
    };

    /**
     * Maps the VAT include and exclude buttons to BtnVatInclude.
     */
    View.OnClickListener BtnVatIncludeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_vat_include:
                    BtnVatInclude(true);
                    break;
                case R.id.frgtax_rdb_vat_notinclude:
                    BtnVatInclude(false);
                    break;
            }
        }
    };

    /**
     * Maps the service auto and manual buttons to BtnSvcAuto.
     */
    View.OnClickListener BtnSvcAutoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_svc_auto:
                    BtnSvcAuto(true);
                    break;
                case R.id.frgtax_rdb_svc_manual:
                    BtnSvcAuto(false);
                    break;
            }
        }
    };

    /**
     * Maps the service include and exclude buttons to BtnSvcInclude.
     */
    View.OnClickListener BtnSvcIncludeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_svc_include:
                    BtnSvcInclude(true);
                    break;
                case R.id.frgtax_rdb_svc_notinclude:
                    BtnSvcInclude(false);
                    break;
            }
        }
    };

    /**
     * Routes the product use and unuse buttons to BtnIsUse.
     */
    View.OnClickListener BtnTaxUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgreg_btn_is_use:
                    BtnIsUse(true);
                    break;
                case R.id.frgreg_btn_is_unuse:
                    BtnIsUse(false);
                    break;
            }
        }
    };

    /**
     * Routes the image use and unuse buttons to BtnImageIsUse.
     */
    View.OnClickListener BtnTaxImgUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgreg_btn_img_use:
                    BtnImageIsUse(true);
                    break;
                case R.id.frgreg_btn_img_unuse:
                    BtnImageIsUse(false);
                    break;
            }
        }
    };

    /*******TID선택 변수***********************/
    //이전 클릭시간 저장
    private long mLastClickTime = 0;

    /**
     * Asks for confirmation before leaving the form. On confirm it resets the form, creates the
     * environment fragment if the host has none, and shows it. It then selects the environment tab
     * and has that fragment close the product screen. Cancel leaves everything as it is.
     */
    public void RegistExit() {

        try
        {
            if(main2Activity == null)
            {
                return;
            }
            if(main2Activity != null) {
                String strMsg = "상품을 등록중입니다. 등록을 취소하시겠습니까?";
                commonDialog = new CommonDialog(main2Activity
                        , ""
                        // 서브타이틀
                        , strMsg
                        // 메시지
                        , "확인"
                        // 확인 버튼명
                        , "취소"
                        // 취소 버튼명
                        , false
                        // EditText 박스 출력 여부
                        , new CommonDialog.CommonDialogBoxListener()
                {
                    @Override
                    public void onClickEditConfirm(String _auth) {

                    }

                    @Override
                    public void onClickConfirm()
                    {
                        try
                        {
                            if (main2Activity != null)
                            {
                                /*************************************************
                                 *  메인쓰레드에서 실행
                                 *************************************************/
                                main2Activity.runOnUiThread(new Runnable()
                                {
                                    /**
                                     *  run method.
                                     */
                                    public void run()
                                    {
                                        clear();

                                        // Created on demand so that the calls below have an
                                        // instance even if the environment screen was never
                                        // opened.
                                        if(main2Activity.environmentFragment == null) {
                                            main2Activity.environmentFragment = new EnvironmentFragment();
                                        }

                                        try {
                                            main2Activity.makeFragment(main2Activity.environmentFragment, "environmentFragment");

                                        } catch (ActivityNotFoundException e1) {
                                            e1.printStackTrace();
                                        }


                                        //환경설정 프레그먼트로 화면전환
                                        main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);

                                        // Runs after the tab selection, on the instance the host
                                        // holds, which is the same one just shown.
                                        main2Activity.environmentFragment.closeProductFragment();

                                    }
                                });
                            }
                        }
                        catch(Exception e)
                        {
                            Log.d(TAG,e.toString());
                        }
                    }

                    @Override public void onClickCancel() { }
                });

                commonDialog.show();
            }

        }
        catch(Exception e)
        {
            Log.d(TAG,e.toString());
        }
    }

    /*****************************************************************/
    /*******                카메라/갤러리 핸들러                *****/
    /*****************************************************************/

    //카메라 촬영 이미지를 저장할 Uri 생성
    private Uri createImageUri(String fileName, String mimeType) {
        // Inserts an image row into external MediaStore with the given display name and MIME type.
        // The returned URI is where the camera writes its output.
        Uri createFileUri = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);

        createFileUri = this.main2Activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return createFileUri;
    }

    //카메라로 사진찍기
    private void dispatchShootIntent(String str) {
        // The file name is the raw product name plus a yyMMddHHmmss stamp and ".jpg", so shots of
        // the same product taken at least one second apart get different names.
        String TIME_STAMP_FORMAT = "yyMMddHHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_STAMP_FORMAT);
        Date date = new Date();
        imageName = str + simpleDateFormat.format(date) + ".jpg";
        // Saved before imageUri is replaced so that the cancel path in cameraResultLauncher can
        // put them back.
        prevImageUri = imageUri;
        prevImageBitmapString = imageBitmapString;
        imageUri = createImageUri(imageName, "image/jpeg");

        Intent Intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this URI. The result callback then
        // reads it from imageUri, not from the returned intent.
        Intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent.addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cameraResultLauncher.launch(Intent);

    }

    //갤러리에서 사진 불러오기
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        galleryResultLauncher.launch(intent);
    }

    //서버 상품등록(미사용)
    private void ProductServerRegist(String _tid, String _bsn, String _tableNo, String _code, String _name,String _category,String _price, TimeStamp _pdate, String _barcode, int _isTax, int _isUse, File _imgFile)
    {

        // Sends one product to the HTTP service asynchronously through Retrofit. The table number
        // is parsed from text, so a non-numeric value throws before any request is made.
        ProductInfo productInfo = new ProductInfo();
        productInfo.tid=_tid;
        productInfo.bsn=_bsn;
        productInfo.pcategory = _category;
        productInfo.pcode = _code;
        productInfo.table_no = Integer.parseInt(_tableNo);
        productInfo.pname = _name;
        productInfo.price = _price;
        productInfo.pdate = _pdate;
        productInfo.barcode = _barcode;
        productInfo.istax = _isTax;
        productInfo.isuse = _isUse;

        Call<ResponseBody> call = service.insertProductInto(productInfo);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A 2xx response is read as JSON. An AnsCode of "0000" marks success: the product
                // fields in the reply are read, the server message is shown and the form is
                // cleared. Any other code is shown together with its message. Read and JSON errors
                // are only printed.
                if(response.isSuccessful()) {
                    try{
                        String msg = response.body().string();
                        JSONObject jsonObject = new JSONObject(msg);
                        String AnsCode = jsonObject.getString("AnsCode");
                        String Message = jsonObject.getString("Message");
                        if(AnsCode.equals("0000"))
                        {
                            String Product_Seq =jsonObject.getString("Product_Seq");
                            String Code = jsonObject.getString("Code");
                            String Name = jsonObject.getString("Name");
                            String Category = jsonObject.getString("Category");
                            String Price = jsonObject.getString("Price");
                            String Date = jsonObject.getString("Date");
                            String Barcode = jsonObject.getString("Barcode");
                            String ImgUrl = jsonObject.getString("ImgUrl");
                            int IsTax = jsonObject.getInt("IsTax");
                            int IsUse = jsonObject.getInt("IsUse");

                            ShowCommonDialog(Message);
                            clear();
                        }
                        else {
                            ShowCommonDialog(AnsCode + "\n" + Message);
                        }

                    }catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Non-2xx reply: the HTTP status code is logged and shown to the user.
                    Log.v(TAG, "error = " + String.valueOf(response.code()));
                    ShowCommonDialog("error = " + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure; the cause in t is logged neither here nor to the
                // user.
                Log.v(TAG, "Fail");
                ShowCommonDialog("fail = " + "Response Fail");
            }
        });
    }


    /**
     * Shows a short toast on the UI thread; nothing is shown once the fragment is detached.
     */
    private void ShowDialog(final String _str)
    {
        try
        {
            if(main2Activity != null)
            {
                main2Activity.runOnUiThread(new Runnable()
                {
                    /**
                     *  run method.
                     */
                    public void run()
                    {
                        Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        catch(Exception e)
        {
            Log.d(TAG,e.toString());
        }
    }

    /**
     * One-button message dialog with an empty subtitle. Each call replaces commonDialog with a new
     * instance, and confirm does nothing beyond what CommonDialog itself does.
     */
    private void ShowCommonDialog(String _msg)
    {
        try
        {
            if(main2Activity == null)
            {
                return;
            }
            if(main2Activity != null) {
                String strMsg = _msg;
                commonDialog = new CommonDialog(main2Activity
                        , ""
                        // 서브타이틀
                        , strMsg
                        // 메시지
                        , "확인"
                        // 확인 버튼명
                        , false
                        // EditText 박스 출력 여부
                        , new CommonDialog.CommonDialogBoxListener()
                {
                    @Override
                    public void onClickEditConfirm(String _auth) {

                    }
                    @Override
                    public void onClickConfirm()
                    {
                    }

                    @Override public void onClickCancel() { }
                });

                commonDialog.show();
            }

        }
        catch(Exception e)
        {
            Log.d(TAG,e.toString());
        }
    }

    /**
     * Recomputes the preview amounts from the price field and the tax fields. It writes them into
     * the labels that the register handler later validates and stores. Callers catch its
     * exceptions.
     */
    private void totalMoneyCalcu()
    {

        // An empty price leaves every label unchanged, which is how the zeros set by initsetting
        // survive clear().
        if(editPPrice.getText() == null || editPPrice.getText().toString().equals("")) //if (str1 == str2)은 주소 값 비교이므로 주의하자.
        {
            return;
        }

        int nSupplyAmt = 0;
        int nVatAmt = 0;  //부가세 거래금액
        int nTaxExAmt = 0; //비과세
        int nServiceAmt = 0;  //봉사료

        HashMap<String, Integer> totalMoneyMap = null;
        HashMap<String, Integer> tempTotalMoneyMap = new HashMap<String, Integer>();

        // With VAT on, the digits of the price are the taxable supply. With VAT off, they become
        // the tax-free amount and supply stays 0. For example, "12,000" parses as 12000 either
        // way. No digits, or a value beyond int range, throws NumberFormatException to the caller.
        if(mvatUse) {
            //부가세적용
            nSupplyAmt = Integer.parseInt(editPPrice.getText().toString().replaceAll("[^0-9]", ""));
        } else {
            //부가세 미적용 이면 상품가격을 비과세금액으로 계산
            nTaxExAmt = Integer.parseInt(editPPrice.getText().toString().replaceAll("[^0-9]", ""));
        }

        // bMobile is false only on CAT devices. It is read from the static
        // Setting.g_PayDeviceType, not from Setting.DeviceType, which the TID lookups use.
        boolean bMobile = true;
        if(Setting.g_PayDeviceType == Setting.PayDeviceType.CAT)
        {
            bMobile = false;
        }
        // Rates go to the calculator only in auto mode; in manual mode 0 is passed. The typed Won
        // amounts are passed in every mode, as strings.
        int svcRate = 0;
        int vatRate = 0;
        //자동일때만 세율 적용
        if(msvcMode == true) {
            svcRate = msvcRate;
        }

        if(mVatMode == true) {
            vatRate = mvatRate;
        }

        //돈 계산식
        totalMoneyMap = main2Activity.mBravetoPosSdk.mTaxSdk.TaxCalcProduct(
        nSupplyAmt //과세공급가(거래금액)
                , nTaxExAmt //비과세금액
                , String.valueOf(msvcWon)//봉사료(수동일때)
                , (msvcMode == true ? 0 : 1)//자동수동타입(0:자동, 1:수동)
                , (mVatMode == true ? 0 : 1)//자동수동타입(0:자동, 1:수동)
                , svcRate   //봉사료(자동일때)
                , vatRate  //부가세(자동일때)
                , (msvcInclude == true ? 0 : 1)//포함,미포함타입(0:포함, 1:미포함)
                , (mvatInclude == true ? 0 : 1)//포함,미포함타입(0:포함, 1:미포함)
                , (mSvcUse ? 0 : 1)//과세적용(1:미과세, 0:과세)
                , (mvatUse ? 0 : 1)//과세적용(1:미과세, 0:과세)
                , String.valueOf(mvatWon)//부가세(수동일때)
        , bMobile//CAT 단말기가 아니면 true
        );

        // Same inputs as the call above, but with the device flag forced to false. From this
        // result only Money is shown, in the supply label.
        tempTotalMoneyMap = main2Activity.mBravetoPosSdk.mTaxSdk.TaxCalcProduct(
                nSupplyAmt //과세공급가(거래금액)
                , nTaxExAmt //비과세금액
                , String.valueOf(msvcWon)//봉사료(수동일때)
                , (msvcMode == true ? 0 : 1)//자동수동타입(0:자동, 1:수동)
                , (mVatMode == true ? 0 : 1)//자동수동타입(0:자동, 1:수동)
                , svcRate   //봉사료(자동일때)
                , vatRate  //부가세(자동일때)
                , (msvcInclude == true ? 0 : 1)//포함,미포함타입(0:포함, 1:미포함)
                , (mvatInclude == true ? 0 : 1)//포함,미포함타입(0:포함, 1:미포함)
                , (mSvcUse ? 0 : 1)//과세적용(1:미과세, 0:과세)
                , (mvatUse ? 0 : 1)//과세적용(1:미과세, 0:과세)
                , String.valueOf(mvatWon)//부가세(수동일때)
                , false
        );

        // Both maps are read by the keys Money, VAT, SVC and TXF, unboxed into ints. The VAT,
        // tax-free and service labels and the total use the first call's values. The supply label
        // is written first from the first call's Money and then overwritten, after the total, with
        // nSupplyAmt taken here from the second call.
        nSupplyAmt = tempTotalMoneyMap.get("Money");
        int nTotalMoney = totalMoneyMap.get("Money"); //거래금액(상품가격 + 부가세 or 상품가격)
        nVatAmt = totalMoneyMap.get("VAT"); //부가세
        nServiceAmt = totalMoneyMap.get("SVC");  //봉사료
        nTaxExAmt = totalMoneyMap.get("TXF"); //비과세

        //공급가(거래금액)
        pay_txt_money.setText(String.valueOf(nTotalMoney));
        //부가세
        pay_txt_vat.setText(String.valueOf(nVatAmt));
        //비과세
        pay_txt_txf.setText(String.valueOf(nTaxExAmt));
        //봉사료
        pay_txt_svc.setText(String.valueOf(nServiceAmt));

        // The total is Money + VAT + SVC from the first call. For example, Money 10000, VAT 1000,
        // SVC 0 and TXF 500 shows 11000.
        pay_txt_totalmoney.setText(String.valueOf(nTotalMoney+nVatAmt+nServiceAmt));

        // CAT devices also add the tax-free amount, so the example above shows 11500 there.
        if(Setting.g_PayDeviceType == Setting.PayDeviceType.CAT)
        {
            pay_txt_totalmoney.setText(String.valueOf(nTotalMoney + nVatAmt + nServiceAmt + nTaxExAmt));
        }

        //공급가(거래금액)
        pay_txt_money.setText(String.valueOf(nSupplyAmt));
        //부가세
        nVatAmt = tempTotalMoneyMap.get("VAT");
        //봉사료
        nServiceAmt = tempTotalMoneyMap.get("SVC");
        //비과세
        nTaxExAmt = tempTotalMoneyMap.get("TXF");

    }

    //결제단말기 - TID조회
    private String getTid()
    {
        // Returns an empty string without a host; otherwise CAT devices read the CAT_TID
        // preference and all others read TID.
        if (main2Activity == null) {
            return "";
        }

        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_TID");
        }

        return Setting.getPreference(main2Activity, "TID");
    }

    //결제단말기 - 가맹점번호조회
    private String getStoreNumber()
    {
        // Store number with the same device split: CAT_STORE_NO on CAT devices, STORE_NO
        // otherwise, and an empty string without a host.
        if (main2Activity == null) {
            return "";
        }

        String BsnNumber = "";

        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            BsnNumber = Setting.getPreference(main2Activity, "CAT_STORE_NO");
        }
        else
        {
            BsnNumber = Setting.getPreference(main2Activity, "STORE_NO");
        }

        return BsnNumber;
    }

}
