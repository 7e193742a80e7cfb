/*
 * Lists the products held by the SDK, lets the user pick one, edit its name, category, price, use
 * flags, image and VAT and service-charge settings, and writes the result back through
 * setSqliteDB_UpdateProductInfo. init binds the views and listeners and fills the list. A list tap
 * loads the product into the form and sets isSelect; while nothing is selected, the edit controls
 * return to the list through SelectProduct. Every change to the price or tax settings runs
 * totalMoneyCalcu, whose breakdown the modify button later validates, and the tax settings live in
 * fields that the form, the calculator and the save call all share.
 */
package com.braveto.androidpos.ui.secui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.braveto.androidpos.ui.product.model.Products;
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
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hosted by Main2Activity, whose SDK object supplies the product list, categories, tax calculator
 * and local database used throughout. The view must be inflated before any method that touches a
 * widget runs.
 */
public class ProductModifyFragment extends Fragment {

    private final static  String TAG = ProductModifyFragment.class.getSimpleName();

    // 데이터베이스 서버 초기화
    private Retrofit retrofit;
    /**
     * Built together with retrofit inside init's UI-thread runnable, and only when still null.
     * ProductServerModify calls it, so that path needs init to have run first.
     */
    private ApiService service;
    private final String URL = "http://203.0.113.34:3000";
    private TextView mTid_Text;
    private Button mTid_Btn_Select;

    /**
     * The list panel and the edit panel are shown one at a time. A list tap hides mLayout_List and
     * shows mLayout_Modify and btnPModify, while SelectProduct, clear and init show the list
     * again.
     */
    public LinearLayout mLayout_List;
    public ListView mList_Modify;
    public LinearLayout mLayout_Modify;
    private EditText editPName;
    private TextView editPCategory;
    private EditText editPPrice;
    private Button btnPImgUse, btnPImgUnUse;
    private Button btnPisUnUse, btnPisUse, btnPCategory;
    ImageButton btnPExit;
    private Button btnPImgRoad, btnPImgDelete;
    private Button btnPModify;

    private ImageView imgP;

    /**
     * Copied from the tapped product to fill the form; the save path reads the edit fields, not
     * these strings.
     */
    private String pName, pCategory, pPrice;
    private String mBsn;
    /**
     * Product flags where 1 means in use and 0 means not. This is the reverse of the tax flags,
     * which the database receives as 0 for true.
     */
    private int pisUse = 1, pisImgUse = 1;
    Products selectProduct;
    /**
     * Set only by a list tap and cleared by SelectProduct, clear and init. The category, image,
     * use and modify buttons check it and go back to the list when it is false.
     */
    private boolean isSelect = false;

    String imageName;
    /**
     * Base64 text of the product image, WEBP-compressed by the camera and gallery callbacks or
     * copied from the selected product. It is emptied by the delete button and by clear, and
     * whatever it holds is passed to the update call when saving.
     */
    String imageBitmapString = "";
    Uri imageUri;
    /**
     * Hold the image Uri and Base64 text that were current before dispatchShootIntent swapped in a
     * fresh MediaStore Uri, so a cancelled shot can restore them.
     */
    Uri prevImageUri;
    String prevImageBitmapString = "";
    /**
     * Target size passed to Glide's override for every preview load into imgP.
     */
    int imgWidth = 500, imgHeight = 500;

    /**
     * Registered inside init, which runs from onCreateView. registerForActivityResult must be
     * called before the fragment is started, so moving this registration later would throw.
     */
    ActivityResultLauncher<Intent> cameraResultLauncher;
    ActivityResultLauncher<Intent> galleryResultLauncher;

    TextView pay_txt_totalmoney, pay_txt_money, pay_txt_txf, pay_txt_vat, pay_txt_svc;

    ModifyListAdapter modifyListAdapters;

    /**
     * Root of the inflated layout; every findViewById in init and clear searches it, so it must be
     * set before either runs.
     */
    View m_view;
    /**
     * Set in onAttach and nulled in onDetach. Most UI helpers check it and do nothing when it is
     * null.
     */
    Main2Activity main2Activity;
    TermIDSelectDialog mTidDialog;
    private CommonDialog commonDialog;
    private CategorySelectDialog categorySelectDialog;
    private Switch mSwtVAT;
    private LinearLayout mLayoutVat;
    private Button mVatAuto;
    private Button mVatManual;
    private Button mVatInclude;
    private Button mVatNotInclude;
    private EditText mEdtVatRate;
    private EditText mEdtSvcWon;
    private EditText mEdtVatWon;
    private LinearLayout mLayoutVat_VatRate;
    private LinearLayout mLayoutVat_VatWon;
    private LinearLayout mLayoutSvc_SvcRate;
    private LinearLayout mLayoutsvc_SvcWon;
    private Switch mSwtSVC;
    private LinearLayout mLayoutSvc;
    private Button mSvcAuto;
    private Button mSvcManual;
    private Button mSvcInclude;
    private Button mSvcNotInclude;
    private EditText mEdtSvcRate;

    public ProductModifyFragment() {
        // Required empty public constructor
    }

    public static ProductModifyFragment newInstance(String param1, String param2) {
        ProductModifyFragment fragment = new ProductModifyFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @Override
    public void onAttach(Context _context) {
        super.onAttach(_context);
        main2Activity = (Main2Activity) getActivity();
    }
    @Override
    public void onDetach() {
        clear();
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        // Inflate the layout for this fragment
        m_view = _inflater.inflate(R.layout.fragment_product_modify, _container, false);
        // init finds every widget through m_view, so it must follow the inflate. It also fills the
        // list and registers the result launchers.
        init();
        return m_view;
    }

    /**
     * Highlights the product in-use segment and records the choice in pisUse. Both halves are
     * first reset to their outline drawables, so only the chosen one ends up with the filled
     * drawable. For example, BtnIsUse(false) leaves pisUse at 0 and only the right-hand button
     * filled.
     */
    private void BtnIsUse(boolean _isUse) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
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
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Same pattern as BtnIsUse, applied to the image-use segment. true sets pisImgUse to 1 and
     * fills the left button; false sets it to 0 and fills the right.
     */
    private void BtnImageIsUse(boolean _isUse) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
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
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Returns the screen to the product list. It drops the selection, shows the list panel, hides
     * the edit panel and modify button, and then calls clear, which resets the form and tax
     * settings. The buttons that need a selection call it when isSelect is false, and the modify
     * path calls it after a successful save.
     */
    private void SelectProduct() {
        try {
            if (main2Activity == null) return;
            isSelect = false;
            mLayout_List = (LinearLayout) m_view.findViewById(R.id.fragmod_list_layout);
            mList_Modify = (ListView) m_view.findViewById(R.id.fragmod_product_list);

            mLayout_Modify = (LinearLayout) m_view.findViewById(R.id.frag_modify_layout);
            btnPModify = (Button) m_view.findViewById(R.id.frgreg_btn_modify);
            mLayout_List.setVisibility(View.VISIBLE);
            mLayout_Modify.setVisibility(View.GONE);
            btnPModify.setVisibility(View.GONE);
            clear();
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    // 세금정보 초기화
    private boolean getTaxInfo(int _useVat, int autoVat, int includeVat, int vatRate, String vatWon, int _useSvc, int autoSvc, int includeSvc, int svcRate, String svcWon) {
        //VAT
        setRadioButtonVatMode(_useVat, autoVat, includeVat); //부가세 사용여부
        // vatWon arrives as a String from the product, while the rate is an int. Both are shown as
        // text, and setting them fires the watchers that parse them back into mvatRate and
        // mvatWon.
        mEdtVatRate.setText(String.valueOf(vatRate));
        mEdtVatWon.setText(String.valueOf(vatWon));

        //SVC
        setRadioButtonSvcMode(_useSvc, autoSvc, includeSvc); //봉사료사용여부
        mEdtSvcRate.setText(String.valueOf(svcRate));
        mEdtSvcWon.setText(String.valueOf(svcWon));
        // Recomputes once more after both the rate and amount fields are filled, since each
        // watcher ran while only some of the values had been updated.
        totalMoneyCalcu();
        return true;
    }

    /**
     * Maps stored tax codes, where 0 means yes, onto the VAT controls and the shared flags.
     * Example: a product saved with useValue 0, modeValue 1 and includeValue 0 gets the VAT switch
     * on with its layout shown, manual mode with the amount row visible, and VAT included.
     * BtnVatAuto and BtnVatInclude post their own runnables, which runOnUiThread runs at once
     * because this block is already on the UI thread.
     */
    private void setRadioButtonVatMode(final int useValue, final int modeValue, final int includeValue) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutVat.setVisibility((useValue == 0) ? View.VISIBLE : View.GONE);
                        mSwtVAT.setChecked((useValue == 0));
                        mvatUse = (useValue == 0);

                        mVatMode = (modeValue == 0);
                        if (modeValue == 0) BtnVatAuto(true);
                        else BtnVatAuto(false);

                        mvatInclude = (includeValue == 0);
                        if (includeValue == 0) BtnVatInclude(true);
                        else BtnVatInclude(false);
                    }
                });
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }
    /**
     * Mirror of setRadioButtonVatMode for the service charge. A 0 in any argument means use,
     * automatic or included, and the switch, layout and msvc flags follow.
     */
    private void setRadioButtonSvcMode(final int useValue, final int modeValue, final int includeValue) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutSvc.setVisibility((useValue == 0) ? View.VISIBLE : View.GONE);
                        mSwtSVC.setChecked((useValue == 0));
                        mSvcUse = (useValue == 0);

                        msvcMode = (modeValue == 0);
                        if (modeValue == 0) BtnSvcAuto(true);
                        else BtnSvcAuto(false);

                        msvcInclude = (includeValue == 0);
                        if (includeValue == 0) BtnSvcInclude(true);
                        else BtnSvcInclude(false);
                    }
                });
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Switches VAT between automatic and manual. Automatic (true) shows the rate row and hides the
     * amount row; manual does the reverse. In totalMoneyCalcu, mVatMode decides whether mvatRate
     * or 0 is passed to the calculator, so the breakdown is recomputed at the end.
     */
    private void BtnVatAuto(boolean VatAuto) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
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
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Sets whether VAT counts as included in the price, highlights the chosen half and recomputes.
     * The flag reaches the calculator and the database as 0 for included and 1 for not included.
     */
    private void BtnVatInclude(boolean VatInclude) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVatInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mVatNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mVatInclude.setTextColor(Color.parseColor("#000000"));
                        mVatNotInclude.setTextColor(Color.parseColor("#000000"));
                        if (VatInclude) {
                            mvatInclude = true;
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
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Service-charge counterpart of BtnVatAuto. Automatic shows the rate row and lets
     * totalMoneyCalcu pass msvcRate; manual shows the amount row and passes a rate of 0.
     */
    private void BtnSvcAuto(boolean SvcAuto) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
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
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Service-charge counterpart of BtnVatInclude: it sets msvcInclude, highlights the chosen half
     * and recomputes.
     */
    private void BtnSvcInclude(boolean SvcInclude) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSvcInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mSvcNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mSvcInclude.setTextColor(Color.parseColor("#000000"));
                        mSvcNotInclude.setTextColor(Color.parseColor("#000000"));
                        if (SvcInclude) {
                            msvcInclude = true;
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
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Puts the tax controls back to their starting state: VAT automatic and included with its
     * layout shown, service charge automatic and included with its layout hidden, and both amount
     * fields and all result texts at 0. It also drops any pending image. The rate fields take the
     * current mvatRate and msvcRate, so after a product has been edited they keep that product's
     * rates rather than the field defaults of 10 and 0.
     */
    private void initsetting() {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The switches are set from the current mvatUse and mSvcUse rather than
                        // fixed values. The VAT layout is shown and the service layout hidden
                        // regardless of those flags.
                        mSwtVAT.setChecked(mvatUse);
                        mLayoutVat.setVisibility(View.VISIBLE);
                        BtnVatAuto(true);
                        BtnVatInclude(true);
                        mSwtSVC.setChecked(mSvcUse);
                        mLayoutSvc.setVisibility(View.GONE);
                        BtnSvcAuto(true);
                        BtnSvcInclude(true);
                        mEdtVatRate.setText(String.valueOf(mvatRate));
                        mEdtSvcRate.setText(String.valueOf(msvcRate));
                        mEdtSvcWon.setText("0");
                        mEdtVatWon.setText("0");
                        pay_txt_totalmoney.setText("0");
                        pay_txt_money.setText("0");
                        pay_txt_vat.setText("0");
                        pay_txt_txf.setText("0");
                        pay_txt_svc.setText("0");
                        imageUri = null;
                        imageBitmapString = "";
                        totalMoneyCalcu();
                    }
                });
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Resets the form to an empty, unselected state. It re-finds every widget from m_view before
     * using it, so the fields point at the current layout even when called from onDetach or a
     * dialog callback. The selection, name, category, price and image state are dropped and the
     * list panel is shown. The UI block below then reloads the TID and store number and runs
     * initsetting.
     */
    public void clear() {
        editPName = (EditText) m_view.findViewById(R.id.frgreg_edt_name);
        editPCategory = (TextView) m_view.findViewById(R.id.frgreg_edt_category);
        editPPrice = (EditText) m_view.findViewById(R.id.frgreg_edt_price);
        pName = "";
        pCategory = "";
        pPrice = "";
        pisUse = 1;
        pisImgUse = 1;
        selectProduct = null;
        btnPCategory = (Button) m_view.findViewById(R.id.frgreg_btn_category);
        btnPisUse = (Button) m_view.findViewById(R.id.frgreg_btn_is_use);
        btnPisUnUse = (Button) m_view.findViewById(R.id.frgreg_btn_is_unuse);
        btnPExit = (ImageButton) m_view.findViewById(R.id.frgreg_btn_exit);
        btnPModify = (Button) m_view.findViewById(R.id.frgreg_btn_modify);

        btnPImgRoad = (Button) m_view.findViewById(R.id.frgreg_btn_image);
        btnPImgDelete = (Button) m_view.findViewById(R.id.frgreg_btn_delete);
        btnPImgUse = (Button) m_view.findViewById(R.id.frgreg_btn_img_use);
        btnPImgUnUse = (Button) m_view.findViewById(R.id.frgreg_btn_img_unuse);
        imgP = (ImageView) m_view.findViewById(R.id.frgreg_view_image);
        imageUri = null;
        imageBitmapString = "";
        isSelect = false;
        mLayout_List = (LinearLayout) m_view.findViewById(R.id.fragmod_list_layout);
        mList_Modify = (ListView) m_view.findViewById(R.id.fragmod_product_list);
        mLayout_Modify = (LinearLayout) m_view.findViewById(R.id.frag_modify_layout);
        btnPModify = (Button) m_view.findViewById(R.id.frgreg_btn_modify);
        mLayout_List.setVisibility(View.VISIBLE);
        mLayout_Modify.setVisibility(View.GONE);
        btnPModify.setVisibility(View.GONE);

        mTid_Text = (TextView) m_view.findViewById(R.id.frgreg_edt_tid);
        mTid_Btn_Select = (Button) m_view.findViewById(R.id.frgreg_btn_tid);

        mSwtVAT = (Switch) m_view.findViewById(R.id.frgtax_switch_vat_use);
        mLayoutVat = (LinearLayout) m_view.findViewById(R.id.frgtax_vat_linearlayout);
        mVatAuto = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_auto);
        mVatManual = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_manual);
        mVatInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_include);
        mVatNotInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_notinclude);
        mEdtVatRate = (EditText) m_view.findViewById(R.id.frgtax_edt_vatrate);
        mEdtSvcWon = (EditText) m_view.findViewById((R.id.frgtax_edt_svcwon));
        mEdtVatWon = (EditText) m_view.findViewById(R.id.frgtax_edt_vatwon);
        mLayoutVat_VatRate = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_vatrate);
        mLayoutVat_VatWon = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_vatwon);
        mLayoutSvc_SvcRate = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_svcrate);
        mLayoutsvc_SvcWon = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_svcwon);
        mSwtSVC = (Switch) m_view.findViewById(R.id.frgtax_switch_svc_use);
        mLayoutSvc = (LinearLayout) m_view.findViewById(R.id.frgtax_svc_linearlayout);
        mSvcAuto = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_auto);
        mSvcManual = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_manual);
        mSvcInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_include);
        mSvcNotInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_notinclude);
        mEdtSvcRate = (EditText) m_view.findViewById(R.id.frgtax_edt_svcrate);
        pay_txt_totalmoney = (TextView) m_view.findViewById(R.id.pay_txt_totalmoney);
        pay_txt_money = (TextView ) m_view.findViewById(R.id.pay_txt_money);
        pay_txt_vat = (TextView ) m_view.findViewById(R.id.pay_txt_vat);
        pay_txt_txf = (TextView ) m_view.findViewById(R.id.pay_txt_txf);
        pay_txt_svc = (TextView ) m_view.findViewById(R.id.pay_txt_svc);

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editPName.setText("");
                        editPCategory.setText("");
                        editPPrice.setText("");
                        imgP.setImageDrawable(null);
                        // The TID and store number are reloaded from the preferences for the
                        // current device type, which discards any store picked earlier in the TID
                        // dialog.
                        mTid_Text.setText(getTid());
                        mBsn = getStoreNumber();
                        initsetting();
                    }
                });
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Called once per view creation. It binds every widget, attaches the text watchers and click
     * listeners, fills the product list, registers the camera and gallery launchers, and finally
     * resets the form and builds the Retrofit service on the UI thread. The order matters: each
     * watcher references a view found just above it, and setProductsUI needs mList_Modify to
     * exist.
     */
    private void init() {
        editPName = (EditText) m_view.findViewById(R.id.frgreg_edt_name);
        editPCategory = (TextView) m_view.findViewById(R.id.frgreg_edt_category);
        editPPrice = (EditText) m_view.findViewById(R.id.frgreg_edt_price);


        // Every edit of the price reruns totalMoneyCalcu. If that throws, for example on a price
        // made only of non-digits, which becomes an empty string before parsing, the exception is
        // logged and the previous breakdown stays on screen.
        editPPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    totalMoneyCalcu();
                } catch (Exception _ex) {
                    Log.d(TAG, _ex.toString());
                }
            }
        });
        pName = "";
        pCategory = "";
        pPrice = "";
        pisUse = 1;
        pisImgUse = 1;
        isSelect = false;
        mLayout_List = (LinearLayout) m_view.findViewById(R.id.fragmod_list_layout);
        mList_Modify = (ListView) m_view.findViewById(R.id.fragmod_product_list);
        mLayout_Modify = (LinearLayout) m_view.findViewById(R.id.frag_modify_layout);
        btnPModify = (Button) m_view.findViewById(R.id.frgreg_btn_modify);
        mLayout_List.setVisibility(View.VISIBLE);
        mLayout_Modify.setVisibility(View.GONE);
        btnPModify.setVisibility(View.GONE);

        // Drops an adapter left over from an earlier view so that setProductsUI builds a new one
        // over the current list.
        if (modifyListAdapters != null) {
            modifyListAdapters.clear();
            modifyListAdapters = null;
        }
        imgP = (ImageView) m_view.findViewById(R.id.frgreg_view_image);
        setProductsUI();
        mTid_Text = (TextView) m_view.findViewById(R.id.frgreg_edt_tid);
        mTid_Btn_Select = (Button) m_view.findViewById(R.id.frgreg_btn_tid);
        mTid_Text.setText(getTid());
        mBsn = getStoreNumber();

        mTid_Btn_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 3 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // CAT terminals check the CAT_MULTI_STORE preference and other terminals check
                // MULTI_STORE. When that preference is non-empty, a TermIDSelectDialog lets the
                // user pick the store; otherwise the single TID and store number are reloaded.
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) { //CAT단말
                    if (!"".equals(Setting.getPreference(main2Activity, "CAT_MULTI_STORE"))) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowDialog(_msg);
                            }
                            @Override
                            public void onClickAll() {

                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // A confirmed choice changes only the shown TID and mBsn. The save
                                // path later uses the TID text as the product's terminal and as
                                // the start of its code.
                                mTid_Text.setText(_tid);
                                mBsn = _storeNumber;
                            }
                        });
                        mTidDialog.show();
                    } else {
                        mTid_Text.setText(getTid());
                        mBsn = getStoreNumber();
                    }
                } else { //일반단말
                    if (!"".equals(Setting.getPreference(main2Activity, "MULTI_STORE"))) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowDialog(_msg);
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                mTid_Text.setText(_tid);
                                mBsn = _storeNumber;
                            }
                            @Override
                            public void onClickAll() {

                            }
                        });
                        mTidDialog.show();
                    } else {
                        mTid_Text.setText(getTid());
                        mBsn = getStoreNumber();
                    }
                }
            }
        });


        mSwtVAT = (Switch) m_view.findViewById(R.id.frgtax_switch_vat_use);
        mLayoutVat = (LinearLayout) m_view.findViewById(R.id.frgtax_vat_linearlayout);
        mVatAuto = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_auto);
        mVatManual = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_manual);
        mVatInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_include);
        mVatNotInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_vat_notinclude);
        mEdtVatRate = (EditText) m_view.findViewById(R.id.frgtax_edt_vatrate);
        // Each change is parsed into mvatRate. When the text is not an integer, such as an empty
        // field, parseInt throws, the exception is logged and mvatRate keeps its last value.
        mEdtVatRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    mvatRate = Integer.parseInt(mEdtVatRate.getText().toString());
                    totalMoneyCalcu();
                } catch (Exception _ex) {
                    Log.d(TAG, _ex.toString());
                }
            }
        });

        mEdtSvcWon = (EditText) m_view.findViewById((R.id.frgtax_edt_svcwon));
        // Manual service-charge amount: parsed into msvcWon on each change, keeping the last value
        // when the text cannot be parsed.
        mEdtSvcWon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    msvcWon = Integer.parseInt(mEdtSvcWon.getText().toString());
                    totalMoneyCalcu();
                } catch (Exception _ex) {
                    Log.d(TAG, _ex.toString());
                }
            }
        });

        mEdtVatWon = (EditText) m_view.findViewById(R.id.frgtax_edt_vatwon);
        // Manual VAT amount, parsed into mvatWon in the same way.
        mEdtVatWon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    mvatWon = Integer.parseInt(mEdtVatWon.getText().toString());
                    totalMoneyCalcu();
                } catch (Exception _ex) {
                    Log.d(TAG, _ex.toString());
                }
            }
        });

        mLayoutVat_VatRate = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_vatrate);
        mLayoutVat_VatWon = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_vatwon);

        mLayoutSvc_SvcRate = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_svcrate);
        mLayoutsvc_SvcWon = (LinearLayout) m_view.findViewById(R.id.frgtax_linear_svcwon);

        //SVC
        mSwtSVC = (Switch) m_view.findViewById(R.id.frgtax_switch_svc_use);
        mLayoutSvc = (LinearLayout) m_view.findViewById(R.id.frgtax_svc_linearlayout);
        mSvcAuto = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_auto);
        mSvcManual = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_manual);
        mSvcInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_include);
        mSvcNotInclude = (Button) m_view.findViewById(R.id.frgtax_rdb_svc_notinclude);
        mEdtSvcRate = (EditText) m_view.findViewById(R.id.frgtax_edt_svcrate);
        // Service-charge rate, parsed into msvcRate in the same way before recomputing.
        mEdtSvcRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    msvcRate = Integer.parseInt(mEdtSvcRate.getText().toString());
                    totalMoneyCalcu();
                } catch (Exception _ex) {
                    Log.d(TAG, _ex.toString());
                }
            }
        });

        pay_txt_totalmoney = (TextView) m_view.findViewById(R.id.pay_txt_totalmoney);
        pay_txt_money = (TextView ) m_view.findViewById(R.id.pay_txt_money);
        pay_txt_vat = (TextView ) m_view.findViewById(R.id.pay_txt_vat);
        pay_txt_txf = (TextView ) m_view.findViewById(R.id.pay_txt_txf);
        pay_txt_svc = (TextView ) m_view.findViewById(R.id.pay_txt_svc);

        btnPCategory = (Button) m_view.findViewById(R.id.frgreg_btn_category);
        // Opens the category picker over the SDK's category list and writes the chosen name into
        // the category field. Nothing is saved until the modify button is pressed.
        btnPCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while a picker is already showing. The image-source chooser
                // reuses the same categorySelectDialog field, so either dialog blocks the other.
                if  (categorySelectDialog != null && categorySelectDialog.isShowing())
                    return;
                if (!isSelect) {SelectProduct(); return;}
                categorySelectDialog = new CategorySelectDialog(main2Activity, main2Activity.mBravetoPosSdk.category, true, new CategorySelectDialog.DialogBoxListener() {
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
        btnPisUse = (Button) m_view.findViewById(R.id.frgreg_btn_is_use);
        btnPisUse.setOnClickListener(BtnTaxUseListener);
        btnPisUnUse = (Button) m_view.findViewById(R.id.frgreg_btn_is_unuse);
        btnPisUnUse.setOnClickListener(BtnTaxUseListener);
        btnPImgUse = (Button) m_view.findViewById(R.id.frgreg_btn_img_use);
        btnPImgUnUse = (Button) m_view.findViewById(R.id.frgreg_btn_img_unuse);
        btnPImgUse.setOnClickListener(BtnTaxImgUseListener);
        btnPImgUnUse.setOnClickListener(BtnTaxImgUseListener);
        btnPExit = (ImageButton) m_view.findViewById(R.id.frgreg_btn_exit);
        btnPExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyExit();
            }
        });

        btnPModify = (Button) m_view.findViewById(R.id.frgreg_btn_modify);
        // Validates the form in a fixed order, stopping at the first problem with a toast, then
        // saves. The checks move from the text fields to the calculated amounts and then to the
        // rate fields, so the breakdown must be current; totalMoneyCalcu keeps it current on every
        // change.
        btnPModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelect) {SelectProduct(); return;}
                // Spaces are removed before the empty check, so a name of only spaces counts as
                // empty. The category and price checks below work the same way.
                if (editPName == null || editPName.getText() == null || editPName.getText().toString().replace(" ", "").equals("")) {
                    ShowDialog("상품명을 입력해주세요");
                    return;
                }
                if (editPCategory == null || editPCategory.getText() == null || editPCategory.getText().toString().replace(" ", "").equals("")) {
                    ShowDialog("카테고리을 입력해주세요");
                    return;
                }
                if (editPPrice == null || editPPrice.getText() == null || editPPrice.getText().toString().replace(" ", "").equals("")) {
                    ShowDialog("가격을 입력해주세요");
                    return;
                }
                // These parse the texts written by totalMoneyCalcu or initsetting, which hold
                // plain integers. A negative supply amount, VAT, service charge or tax-free amount
                // stops the save.
                if (Integer.parseInt(pay_txt_money.getText().toString()) < 0) {
                    ShowDialog("공급가액이 봉사료보다 작게 설정할 수 없습니다");
                    return;
                }
                if (Integer.parseInt(pay_txt_vat.getText().toString()) < 0) {
                    ShowDialog("공급가액이 봉사료보다 작게 설정할 수 없습니다");
                    return;
                }
                if (Integer.parseInt(pay_txt_svc.getText().toString()) < 0) {
                    ShowDialog("봉사료가 0원보다 작게 설정할 수 없습니다");
                    return;
                }
                if (Integer.parseInt(pay_txt_txf.getText().toString()) < 0) {
                    ShowDialog("비과세금액이 0원보다 작게 설정할 수 없습니다");
                    return;
                }
                // A total of 0 or less is refused here, after the component amounts have passed.
                if (Integer.parseInt(pay_txt_totalmoney.getText().toString()) <= 0) {
                    ShowDialog("결제금액이 0원 이하입니다. 사용 할 수 없습니다");
                    return;
                }
                //가맹점 부가세, 봉사료 Rate 빈값, 숫자 체크
                if (mEdtVatRate.getText().toString().equals("") || mEdtSvcRate.getText().toString().equals("")) {
                    ShowDialog("빈 값을 사용 할 수 없습니다");
                    return;
                }
                // Leading zeros are stripped while keeping the last character. So "007" becomes
                // "7", "0" stays "0", and "050" becomes "50", which the check below then refuses.
                char[] vatRateChars = mEdtVatRate.getText().toString().replaceFirst("^0+(?=.)", "").toCharArray(); //부가세율 텍스트
                char[] svcRateChars = mEdtSvcRate.getText().toString().replaceFirst("^0+(?=.)", "").toCharArray(); //봉사료율 텍스트
                // A two-character rate with a leading digit above '4' means 50 or more: "55" is
                // rejected and "45" passes. Rates longer than two characters are rejected.
                // One-character rates always pass this check.
                if(vatRateChars != null && vatRateChars.length >= 2) {
                    if(vatRateChars.length > 2 || vatRateChars[0] > '4') {
                        ShowDialog("부가세는 50%를 넘을 수 없습니다");
                        return;
                    }
                }
                if(svcRateChars != null && svcRateChars.length >= 2){
                    if(svcRateChars.length > 2 || svcRateChars[0] > '4') {
                        ShowDialog("봉사료 50%를 넘을 수 없습니는다");
                        return;
                    }
                }
                // A rate of exactly one space passes the empty check and the digit check above, so
                // it is caught here before parseInt would see it.
                if (mEdtVatRate.getText().toString().equals("") || mEdtVatRate.getText().toString().equals(" ")) {
                    ShowDialog("부가세비율이 잘못입력되었습니다");
                    return;
                }
                if (mEdtSvcRate.getText().toString().equals("") || mEdtSvcRate.getText().toString().equals(" ")) {
                    ShowDialog("봉사료비율이 잘못입력되었습니다");
                    return;
                }
                // Both rates are re-read from the fields so the saved values match what was just
                // checked, even if a watcher kept an older value after a failed parse.
                mvatRate = Integer.parseInt(mEdtVatRate.getText().toString());
                msvcRate = Integer.parseInt(mEdtSvcRate.getText().toString());


                // Saving needs the host activity; when it is null, the tap does nothing after
                // validation.
                if (main2Activity != null) {
                    try {
                        String uriString = "";
                        // uriString stays empty when there is no image Uri, for example after the
                        // delete button.
                        if (imageUri != null) uriString = imageUri.toString();
                        // The product code is built from three parts: the shown TID, the login POS
                        // number passed through StringUtil.leftPad with "0" and width 3, and the
                        // selected product's own code. Because it uses the current TID, picking
                        // another store in the TID dialog changes the code passed to the update.
                        // selectProduct is non-null here because isSelect was checked.
                        String pCode = mTid_Text.getText().toString() + StringUtil.leftPad(Setting.getPreference(main2Activity, "LOGIN_POS_NO"), "0", 3) + selectProduct.getmCode();
                        // Non-digits are stripped before parsing, so "1,500" is saved as 1500.
                        int price = Integer.parseInt(editPPrice.getText().toString().replaceAll("[^0-9]", ""));
                        String pdate_format = "yyyy-MM-dd HH:mm:ss";
                        String pdate = Utils.getDate(pdate_format);
                        String productList = " 데이터 : \n상품고유번호(로컬DB) : " + pCode + ",상품이름 : " + editPName.getText().toString().replace(" ", "") +
                                ",상품분류 : " + editPCategory.getText().toString().replace(" ", "") + ",상품가격 : " + price + ",상품최종가격 : " + pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", "") + ",등록날짜 : " + pdate;

                        // Logs the change through the SDK. The update below then passes the form
                        // values with each tax boolean turned into 0 for true and 1 for false. It
                        // passes pisUse and pisImgUse unchanged (1 for on), the rates as ints, the
                        // manual amounts as strings, and the digits of the shown total as the
                        // final price.
                        main2Activity.mBravetoPosSdk.cout("BravetoICApp " + "환경설정-상품수정", Utils.getLogDate(), "상품수정 " + productList);
                        //상품수정
                        if (main2Activity.mBravetoPosSdk.setSqliteDB_UpdateProductInfo(mTid_Text.getText().toString(), pCode,
                                Integer.parseInt(Setting.getPreference(main2Activity, "LOGIN_POS_NO")),
                                editPName.getText().toString().replace(" ", ""),
                                editPCategory.getText().toString().replace(" ", ""),
                                String.valueOf(price), pdate, "",
                                pisUse, uriString, imageBitmapString,
                                mvatUse == true ? 0 : 1, mVatMode == true ? 0 : 1, mvatInclude == true ? 0 : 1, mvatRate, String.valueOf(mvatWon),
                                mSvcUse == true ? 0 : 1, msvcMode == true ? 0 : 1, msvcInclude == true ? 0 : 1, msvcRate, String.valueOf(msvcWon),
                                pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", ""), pisImgUse)) {

                            // After a successful update the UI is refreshed in three separate try
                            // blocks. A failure in ProductUIUpdate therefore does not stop the
                            // list from being rebuilt or the screen from returning to the list.
                            ShowCommonDialog("상품 수정 성공");

                            try {
                                main2Activity.mBravetoPosSdk.ProductUIUpdate(pCode);
                            } catch (Exception _ex) {
                                Log.d(TAG, _ex.toString());
                            }
                            try {
                                setProductsUI();
                            } catch (Exception _ex) {
                                Log.d(TAG, _ex.toString());
                            }

                            try {
                                SelectProduct();
                            } catch (Exception _ex) {
                                Log.d(TAG, _ex.toString());
                            }
                        } else {
                            // The SDK call returned false. The form stays open with its values, so
                            // the user can try again.
                            ShowCommonDialog("상품 수정 실패(DB에러");
                        }
                    } catch (Exception _ex){
                        // Any exception while building or saving ends here with a generic failure
                        // dialog. One example is a LOGIN_POS_NO preference that is not numeric,
                        // since it is parsed twice above.
                        Log.d(TAG, _ex.toString());
                        ShowCommonDialog("상품 수정 실패");
                    }
                }
            }
        });

        btnPImgRoad = (Button) m_view.findViewById(R.id.frgreg_btn_image);
        // Offers gallery or camera in the shared chooser dialog. Both routes end in a result
        // launcher that replaces the preview and imageBitmapString.
        btnPImgRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if  (categorySelectDialog != null && categorySelectDialog.isShowing())
                    return;
                if (!isSelect) {SelectProduct(); return;}
                List<String> strList = new ArrayList<>();
                strList.add("갤러리"); strList.add("카메라");
                categorySelectDialog = new CategorySelectDialog(main2Activity, strList, false, new CategorySelectDialog.DialogBoxListener() {
                    @Override
                    public void onClickConfirm(String _category) {
                        // The camera route needs a product name because it becomes the start of
                        // the photo's file name. A name of only spaces counts as missing.
                        if (_category.equals("카메라")) {
                            String productName = editPName.getText().toString().replaceAll(" ", "");
                            if (productName.equals("")) {
                                ShowDialog("상품이름을 입력해 주십시오");
                            }
                            else dispatchShootIntent(editPName.getText().toString());
                        }
                        else if(_category.equals("갤러리")) galleryIntent();
                    }
                    @Override
                    public void onClickCancel() {
                    }
                });
                categorySelectDialog.show();
            }
        });

        btnPImgDelete = (Button) m_view.findViewById(R.id.frgreg_btn_delete);
        // Clears the pending image and the preview; the cleared state is written only when the
        // modify button is pressed.
        btnPImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUri = null;
                imageBitmapString = "";
                // Disabling both caches and signing the request with the current time gives each
                // load its own cache key, so Glide does not reuse an earlier cached result for
                // this view.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .signature((new ObjectKey(System.currentTimeMillis())));
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(main2Activity).load(0).thumbnail(0.3f).override(imgWidth, imgHeight);
                thumbnailRequest.apply(options).into(imgP);
                ShowDialog("이미지를 제거하였습니다");
            }
        });
        // Handles the camera result. dispatchShootIntent has already pointed imageUri at the new
        // MediaStore entry the camera writes into, so on success that Uri is read back.
        cameraResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), //계약서
                (result) -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {//사진을 찍었을 때 Ok
                        // A null imageUri means createImageUri got no entry, so there is nothing
                        // to read.
                        if (imageUri != null) {
                            try {
                                InputStream inputStream = main2Activity.getContentResolver().openInputStream(imageUri);
                                if (inputStream != null) {
                                    ExifInterface ei = null;
                                    Bitmap rotateBitmap = null;

                                    try {
                                        ei = new ExifInterface(inputStream);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The orientation tag is read first, and the resized bitmap is
                                    // then rotated with it, so a photo taken sideways is stored
                                    // upright.
                                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    Bitmap bitmap = Utils.resizeBitMap(main2Activity, imageUri, 300);
                                    rotateBitmap = Utils.rotateBitmap(bitmap, orientation);

                                    RequestOptions options = new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .signature((new ObjectKey(System.currentTimeMillis())));
                                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(main2Activity).load(rotateBitmap).thumbnail(0.3f).override(imgWidth, imgHeight);
                                    thumbnailRequest.apply(options).into(imgP);

                                    // The rotated bitmap is compressed to WEBP at quality 30 and
                                    // Base64-encoded. The save stores this text as the image data,
                                    // and a later list tap decodes it again.
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    rotateBitmap.compress(Bitmap.CompressFormat.WEBP, 30, outputStream);
                                    byte[] byteArray = outputStream.toByteArray();
                                    imageBitmapString = Base64.encodeToString(byteArray, Base64.DEFAULT);

                                    inputStream.close();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Anything but RESULT_OK deletes the MediaStore entry that
                        // dispatchShootIntent inserted before launching the camera. This keeps a
                        // cancelled shot from leaving an empty image record behind. It also restores
                        // the image that was pending before the camera was opened.
                        if (main2Activity != null) {
                            main2Activity.getContentResolver().delete(imageUri, null, null);
                            imageUri = prevImageUri;
                            imageBitmapString = prevImageBitmapString;
                        }
                    }
                }
        );

        // Handles the gallery result the same way as the camera. The difference is that the picked
        // Uri replaces imageUri before reading, and a cancelled pick leaves the current image
        // unchanged.
        galleryResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result) -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The result intent's data is the chosen content Uri. imageUri is assigned
                        // before the null check, so a null Uri also clears the pending one.
                        Uri uri = result.getData().getData();
                        imageUri = uri;
                        if (imageUri != null) {
                            try {
                                InputStream inputStream = main2Activity.getContentResolver().openInputStream(imageUri);
                                if (inputStream != null) {
                                    ExifInterface ei = null;
                                    Bitmap rotateBitmap = null;

                                    try {
                                        ei = new ExifInterface(inputStream);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    Bitmap bitmap = Utils.resizeBitMap(main2Activity, imageUri, 300);
                                    rotateBitmap = Utils.rotateBitmap(bitmap, orientation);

                                    RequestOptions options = new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .signature((new ObjectKey(System.currentTimeMillis())));
                                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(main2Activity).load(rotateBitmap).thumbnail(0.3f).override(imgWidth, imgHeight);
                                    thumbnailRequest.apply(options).into(imgP);

                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    rotateBitmap.compress(Bitmap.CompressFormat.WEBP, 30, outputStream);
                                    byte[] byteArray = outputStream.toByteArray();
                                    imageBitmapString = Base64.encodeToString(byteArray, Base64.DEFAULT);

                                    inputStream.close();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        //부가세 사용여부
        mSwtVAT.setOnCheckedChangeListener((buttonView, isChecked) ->  {
            // The VAT switch shows or hides the VAT settings and updates mvatUse. totalMoneyCalcu
            // then moves the price between the taxable and tax-free inputs.
            try {
                if (main2Activity != null) {
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isChecked) { //부가세 사용
                                mLayoutVat.setVisibility(View.VISIBLE);
                                mvatUse = true;
                                totalMoneyCalcu();
                            } else {
                                mLayoutVat.setVisibility(View.GONE);
                                mvatUse = false;
                                totalMoneyCalcu();
                            }
                        }
                    });
                }
            } catch (Exception _ex) {
                Log.d(TAG, _ex.toString());
            }
        });

        //봉사료사용여부
        mSwtSVC.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The service-charge switch works the same way through mSvcUse, showing or hiding its
            // settings before recomputing.
            try {
                if (main2Activity != null) {
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isChecked) { //봉사료사용여부 사용
                                mLayoutSvc.setVisibility(View.VISIBLE);
                                mSvcUse = true;
                                totalMoneyCalcu();
                            } else {
                                mLayoutSvc.setVisibility(View.GONE);
                                mSvcUse = false;
                                totalMoneyCalcu();
                            }
                        }
                    });
                }
            } catch (Exception _ex) {
                Log.d(TAG, _ex.toString());
            }
        });

        // 부가세 세금 모드
        mVatAuto.setOnClickListener(BtnVatAutoListener);
        // Each pair of segment buttons shares one listener that dispatches on the view id. Unlike
        // the product-use buttons, these do not require a selected product.
        mVatManual.setOnClickListener(BtnVatAutoListener);
        mVatInclude.setOnClickListener(BtnVatIncludeListener);
        mVatNotInclude.setOnClickListener(BtnVatIncludeListener);
        //봉사료 모드
        mSvcAuto.setOnClickListener(BtnSvcAutoListener);
        mSvcManual.setOnClickListener(BtnSvcAutoListener);
        mSvcInclude.setOnClickListener(BtnSvcIncludeListener);
        mSvcNotInclude.setOnClickListener(BtnSvcIncludeListener);

        // Starts from an empty form with default tax settings, then creates the Retrofit client
        // and its ApiService. Because of the null checks, both are kept across later init calls.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editPName.setText("");
                        editPCategory.setText("");
                        editPPrice.setText("");
                        imgP.setImageDrawable(null);
                        imageUri = null;
                        imageBitmapString = "";
                        initsetting();

                        if (retrofit == null) {
                            retrofit = new Retrofit.Builder()
                                    .baseUrl(URL)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();
                        }
                        if (service == null) {
                            service = retrofit.create(ApiService.class);
                        }
                    }
                });
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Leaves the edit screen. With a product selected, it asks for confirmation and on confirm
     * only resets to the list. With nothing selected, it switches the activity back to the
     * environment fragment, creating it the first time, selects its bottom-navigation item and
     * closes the product fragment.
     */
    public void ModifyExit() {
        try {
            if (main2Activity == null) return;
            if (main2Activity != null) {
                // selectProduct is non-null only between a list tap and the next clear, so this
                // asks before discarding an edit in progress.
                if (selectProduct != null) {
                    commonDialog = new CommonDialog(main2Activity, "","상품을 수정중입니다. 수정을 취소하시겠습니까?","확인","취소",false,new CommonDialog.CommonDialogBoxListener() {
                        @Override
                        public void onClickConfirm() {
                            try {
                                if (main2Activity != null) {
                                    main2Activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            clear();
                                        }
                                    });
                                }
                            } catch (Exception _ex) {
                                Log.d(TAG, _ex.toString());
                            }
                        }

                        @Override
                        public void onClickCancel() {
                        }

                        @Override
                        public void onClickEditConfirm(String _auth) {

                        }
                    });
                    commonDialog.show();
                } else {
                    if (main2Activity.environmentFragment == null) {
                        main2Activity.environmentFragment = new EnvironmentFragment();
                    }
                    try {
                        main2Activity.makeFragment(main2Activity.environmentFragment, "environmentFragment");
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
                    main2Activity.environmentFragment.closeProductFragment();
                }
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Inserts an empty image row into external MediaStore with the given display name and MIME
     * type and returns its content Uri, or null if the insert returns none. The camera writes its
     * photo into this Uri.
     */
    private Uri createImageUri(String filename, String mimeType) {
        Uri url = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        url = main2Activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return url;
    }

    /**
     * Prepares a camera capture. It saves the current image state into prevImageUri and
     * prevImageBitmapString, creates a MediaStore entry named after the product and the time, and
     * launches the camera with EXTRA_OUTPUT pointing at that entry. The camera callback then
     * either reads this Uri or deletes it and restores the saved state.
     */
    private void dispatchShootIntent(String productName) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat timeStamp = new SimpleDateFormat("yyMMddHHmmss");
        Date date = new Date();
        String str = timeStamp.format(date);
        // The name is the raw product text with spaces kept, then a twelve-digit yyMMddHHmmss
        // stamp, then ".jpg". For "Iced Tea" it starts with "Iced Tea" and ends with the stamp and
        // the extension.
        imageName = productName + str + ".jpg";
        prevImageUri = imageUri;
        prevImageBitmapString = imageBitmapString;
        imageUri = createImageUri(imageName, "image/jpeg");
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        takePictureIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cameraResultLauncher.launch(takePictureIntent);
    }

    /**
     * Asks for any image content through ACTION_GET_CONTENT; the result goes to
     * galleryResultLauncher.
     */
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        galleryResultLauncher.launch(intent);
    }

    /**
     * Sends a product to the server through ApiService.insertProductInto and reports the answer in
     * a dialog. The arguments are copied into a ProductInfo, with _tableNo parsed to an int, so a
     * non-numeric table number throws before any request is made. The service must already exist,
     * which the init runnable arranges.
     */
    private void ProductServerModify(String _tid, String _bsn, String _tableNo, String _code, String _name, String _category,
                                     String _price, TimeStamp _pdate, String _barcode, int _isTax, int _isUse, File _imgFile) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.tid = _tid;
        productInfo.bsn = _bsn;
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

        // enqueue runs the request in the background and, as Retrofit does by default on Android,
        // delivers the callback on the main thread. That is why the dialogs and clear below can
        // touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        String body = response.body().string(); //body()에 응답 결과가 전부 들어있음
                        JSONObject jsonObject = new JSONObject(body);
                        String ansCode = jsonObject.getString("AnsCode");
                        String message = jsonObject.getString("Message");
                        // AnsCode "0000" marks success: the returned fields are read, the message
                        // is shown and the form is reset. A missing key makes getString throw
                        // JSONException, which is only printed, so no dialog appears in that case.
                        if (ansCode.equals("0000")) {
                            String Product_Seq = jsonObject.getString("Product_Seq");
                            String Code = jsonObject.getString("Code");
                            String Name = jsonObject.getString("Name");
                            String Category = jsonObject.getString("Category");
                            String Price = jsonObject.getString("Price");
                            String Date = jsonObject.getString("Date");
                            String Barcode = jsonObject.getString("Barcode");
                            String ImgUrl = jsonObject.getString("ImgUrl");
                            int IsTax = jsonObject.getInt("IsTax");
                            int IsUse = jsonObject.getInt("IsUse");
                            ShowCommonDialog(message);
                            clear();
                        } else {
                            ShowCommonDialog(ansCode + "\n" + message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response with a non-success HTTP status shows its code. onFailure covers
                    // requests that got no response at all.
                    Log.v(TAG, "error = " + String.valueOf(response.code()));
                    ShowCommonDialog("error = " + String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.v(TAG, "Fail");
                ShowCommonDialog("fail = Response Fail");
            }
        });
    }

    /**
     * Shows a short Toast, posted to the UI thread so callers on any thread can use it.
     */
    private void ShowDialog(final String _str) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    /**
     * Shows a one-button CommonDialog with the message. It replaces the commonDialog field, which
     * ModifyExit also assigns.
     */
    private void ShowCommonDialog(final String _msg) {
        try {
            if (main2Activity == null) return;
            if (main2Activity != null) {
                commonDialog = new CommonDialog(main2Activity, "", _msg, "확인", false, new CommonDialog.CommonDialogBoxListener() {
                    @Override
                    public void onClickConfirm() {
                    }

                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickEditConfirm(String _auth) {
                    }
                });
                commonDialog.show();
            }
        } catch (Exception _ex) {
            Log.d(TAG, _ex.toString());
        }
    }

    HashMap<String, String> mTaxInfo = null;

    /**
     * 상품 수정 시 세금계산
     */
    private void totalMoneyCalcu() {
        // Recomputes the tax breakdown from the price and the shared tax fields and writes it to
        // the pay_txt views; with an empty price nothing changes. Booleans are passed as 0 for
        // true and 1 for false. Rates are passed only in automatic mode, so manual mode relies on
        // the amount strings.
        if (editPPrice.getText() != null && !editPPrice.getText().toString().equals("")) {
        int _vatRate = 0;
        int _svcRate = 0;
        int _SalePrice = 0;
        int _FreePrice = 0;
        HashMap<String, String> mParam = new HashMap<String, String>(); //파라메터
        HashMap<String, Integer> mRet; //결과값
            // With VAT on, the whole price goes in as taxable; with VAT off, it goes in as
            // tax-free. Example: a price of 11000 with VAT on gives _SalePrice 11000 and
            // _FreePrice 0, and with VAT off the reverse.
            if (mvatUse == true) {
                _SalePrice = Integer.parseInt(editPPrice.getText().toString().replaceAll("[^0-9]", ""));
                _FreePrice = 0;
            } else {
                _FreePrice = Integer.parseInt(editPPrice.getText().toString().replaceAll("[^0-9]", ""));
                _SalePrice = 0;
            }
            boolean _CATOption = false; //CAT단말기를 위한 세금계산옵션
            // _CATOption is true for every device type except CAT, and only the first call below
            // uses it.
            if (Setting.g_PayDeviceType != Setting.PayDeviceType.CAT) _CATOption = true;
            // In manual mode the rate stays 0, and the calculator gets the amount strings msvcWon
            // and mvatWon instead.
            if (msvcMode == true)  _svcRate = msvcRate; //자동봉사료
            if (mVatMode == true)  _vatRate = mvatRate;

            // The first result supplies the shown VAT, service charge and tax-free amount, and
            // feeds the total.
            mRet = main2Activity.mBravetoPosSdk.mTaxSdk.TaxCalcProduct(_SalePrice, _FreePrice, String.valueOf(msvcWon), (msvcMode == true) ? 0 : 1,
                    (mVatMode == true) ? 0 : 1, _svcRate, _vatRate, (msvcInclude == true) ? 0 : 1, (mvatInclude == true) ? 0 : 1, (mSvcUse == true) ? 0 : 1,
                    (mvatUse == true) ? 0 : 1, String.valueOf(mvatWon), _CATOption);
            HashMap<String, Integer> mRet2 = new HashMap<String, Integer>(); //결과값
            mRet2 = main2Activity.mBravetoPosSdk.mTaxSdk.TaxCalcProduct(_SalePrice, _FreePrice, String.valueOf(msvcWon), (msvcMode == true) ? 0 : 1,
                    (mVatMode == true) ? 0 : 1, _svcRate, _vatRate, (msvcInclude == true) ? 0 : 1, (mvatInclude == true) ? 0 : 1, (mSvcUse == true) ? 0 : 1,
                    (mvatUse == true) ? 0 : 1, String.valueOf(mvatWon), false);

            int moneyData2 = mRet2.get("Money");

            int moneyData = mRet.get("Money");
            int vatData = mRet.get("VAT");
            int svcData = mRet.get("SVC");
            int txfData = mRet.get("TXF");

            pay_txt_money.setText(String.valueOf(moneyData));
            pay_txt_vat.setText(String.valueOf(vatData));
            pay_txt_svc.setText(String.valueOf(svcData));
            pay_txt_txf.setText(String.valueOf(txfData));
            // On non-CAT devices the total is supply plus VAT plus service charge; CAT devices add
            // the tax-free amount too. Example: supply 10000, VAT 1000, service 0 and tax-free 0
            // give 11000 either way. With tax-free 500, a CAT device would show 11500.
            pay_txt_totalmoney.setText(String.valueOf(moneyData + vatData + svcData));
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) pay_txt_totalmoney.setText(String.valueOf(moneyData + vatData + svcData + txfData));

            vatData = mRet2.get("VAT");
            svcData = mRet2.get("SVC");
            txfData = mRet2.get("TXF");
            // The supply text is finally overwritten with the Money value from the second call,
            // which was made with the CAT option false. The shown supply and the shown total can
            // therefore come from different calculations.
            pay_txt_money.setText(String.valueOf(moneyData2));
            }
    }

    /**
     * Reads the terminal ID from CAT_TID on CAT devices and from TID otherwise, and returns an
     * empty string while detached.
     */
    private String getTid() {
        if (main2Activity == null) return "";
        String tid;
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) tid = Setting.getPreference(main2Activity, "CAT_TID");
        else tid = Setting.getPreference(main2Activity, "TID");
        return tid;
    }
    /**
     * Same split for the store number, read from CAT_STORE_NO or STORE_NO.
     */
    private String getStoreNumber() {
        if (main2Activity == null) return "";
        String bsn;
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) bsn = Setting.getPreference(main2Activity, "CAT_STORE_NO");
        else bsn = Setting.getPreference(main2Activity, "STORE_NO");
        return bsn;
    }

    /**
     * Fills the list from the SDK's product list. With no products it shows a dialog and returns,
     * leaving any earlier adapter in place. The tap listener set below loads the chosen product
     * into the form.
     */
    private void setProductsUI() {
        if (main2Activity.mBravetoPosSdk.products == null || main2Activity.mBravetoPosSdk.products.size() < 1) {
            ShowCommonDialog("등록된 상품이 없습니다");
            return;
        }
        // The adapter gets its own ArrayList, so later additions to or removals from the SDK list
        // do not change the rows until setProductsUI runs again.
        ArrayList<Products> items = new ArrayList<>();
        items.addAll(main2Activity.mBravetoPosSdk.products);
        modifyListAdapters = new ModifyListAdapter(main2Activity, R.layout.list_mod_product, items);
        mList_Modify.setAdapter(modifyListAdapters);
        mList_Modify.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mList_Modify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Log.d(TAG, String.valueOf(position));
                Log.d(TAG, modifyListAdapters.items.get(position).toString());
                Log.d(TAG, String.valueOf(id));
                // The product is read by position from the adapter's copy. Setting isSelect marks
                // the form as holding a selection, which the edit buttons and the modify button
                // require.
                selectProduct = modifyListAdapters.items.get(position);
                isSelect = true;
                mLayout_List.setVisibility(View.GONE);
                mLayout_Modify.setVisibility(View.VISIBLE);
                btnPModify.setVisibility(View.VISIBLE);
                pName = selectProduct.getmName();
                pCategory = selectProduct.getmCategory();
                pPrice = String.valueOf(selectProduct.getmPrice());
                // The stored image Uri and Base64 text become the pending image, so saving without
                // touching the image writes them back unchanged.
                imageUri = selectProduct.getmImage();
                imageBitmapString = selectProduct.getImgString();
                Bitmap bitmap = null;

                // A missing or malformed image string makes the decode throw or return null. Any
                // exception is swallowed, and the preview then gets a null bitmap.
                try {
                    byte[] byteArray = Base64.decode(imageBitmapString, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                } catch (Exception _ex) {
                    _ex.getMessage();
                }

                editPName.setText(pName);
                editPCategory.setText(pCategory);
                editPPrice.setText(pPrice);

                // A stored 0 selects the not-in-use segment; any other value selects the in-use
                // segment.
                if (selectProduct.getmIsUse() == 0) BtnIsUse(false);
                else BtnIsUse(true);

                if (selectProduct.getIsImgUse() == 0) BtnImageIsUse(false);
                else BtnImageIsUse(true);

                //Tax
                getTaxInfo(selectProduct.getUseVat(), //부가세사용여부
                        selectProduct.getAutoVAT(), //부가세 자동수동모드
                        selectProduct.getIncludeVAT(), //부가세 포함미포함모드
                        selectProduct.getVATRate(), //부가세 비율
                        selectProduct.getVatWon(), //부가세 금액(수동)
                        selectProduct.getUseSVC(), //봉사료사용여부
                        selectProduct.getAutoSVC(), //봉사료 자동수동모드
                        selectProduct.getIncludeSVC(), //봉사료 포함미포함모드
                        selectProduct.getSVCRate(), //봉사료 비율
                        selectProduct.getSvcWon()); //봉사료 금액(수동)

                // The preview is loaded 200 ms after the tap, on the main looper, with the same
                // no-cache options as the other image loads.
                Bitmap finalBitmap = bitmap;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .signature((new ObjectKey(System.currentTimeMillis())));
                        RequestBuilder<Drawable> thumbnailRequest = Glide.with(main2Activity).load(finalBitmap).thumbnail(0.3f).override(imgWidth, imgHeight);
                        thumbnailRequest.apply(options).into(imgP);
                    }
                }, 200);
            }
        });
    }

    /**
     * Row adapter for the product list. It keeps its own reference to the list passed in, so
     * getView and the tap listener can read products by position.
     */
    private class ModifyListAdapter extends ArrayAdapter<Products> {

        private ArrayList<Products> items;
        public ModifyListAdapter(Context _context, int _textViewResourceId, ArrayList<Products> _items) {
            super(_context, _textViewResourceId, _items);
            this.items = _items;
        }

        @Override
        public int getCount() {
            // Counts the held list, reporting 0 when it is null.
            int cnt = 0;
            if (items != null) {
                cnt = items.size();
            }

            return cnt ;
        }

        @Override
        public Products getItem(int _position) {
            // Returns null for a position outside 0 to getCount() - 1 instead of throwing.
            Products item = null;
            if (_position >= 0 && _position<getCount())
                item = items.get(_position);

            return item;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, which onItemClick logs as id.
            return position;
        }

        @Override
        public View getView(int _position, View _view, ViewGroup _parent) {
            // Each call inflates a new row from list_mod_product and fills the name, sequence,
            // category, price, total, date and use state. Prices go through Utils.PrintMoney and
            // get a won suffix.
            View view = _view;
            LayoutInflater mInflater = (LayoutInflater) main2Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.list_mod_product, null);
            Products product = items.get(_position);
            if (product != null) {
                TextView result_name = null;
                TextView result_productseq = null;
                TextView result_category = null;
                TextView result_price = null;
                TextView result_total = null;
                TextView result_date = null;
                TextView result_use = null;

                result_name = view.findViewById(R.id.result_name);
                result_productseq = view.findViewById(R.id.result_productseq);
                result_category = view.findViewById(R.id.result_category);
                result_price = view.findViewById(R.id.result_price);
                result_total = view.findViewById(R.id.result_total);
                result_date = view.findViewById(R.id.result_date);
                result_use = view.findViewById(R.id.result_use);


                result_name.setText(product.getmName());
                result_productseq.setText(product.getProductSeq());
                result_category.setText(product.getmCategory());
                result_price.setText(Utils.PrintMoney(String.valueOf(product.getmPrice())) + "원");
                result_total.setText(Utils.PrintMoney(product.getmTotalPrice()) + "원");
                result_date.setText(product.getPDate());
                // A use value of 1 shows the in-use label and any other value the unused label,
                // matching the 1-means-on product flag.
                result_use.setText((product.getmIsUse() == 1) ? "사용" : "미사용");
            }
            return view;
        }
    }
    // 상품 사용여부
    View.OnClickListener BtnTaxUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both product-use buttons share this listener. Each requires a selected product and
            // otherwise returns to the list.
            switch (v.getId()) {
                case R.id.frgreg_btn_is_use: {
                    if (!isSelect) {SelectProduct(); return;}
                    BtnIsUse(true);
                } break;
                case R.id.frgreg_btn_is_unuse: {
                    if (!isSelect) {SelectProduct(); return;}
                    BtnIsUse(false);
                } break;
            }
        }
    };

    // 상품 이미지 사용여부
    View.OnClickListener BtnTaxImgUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern for the image-use buttons, which set pisImgUse through BtnImageIsUse.
            switch (v.getId()) {
                case R.id.frgreg_btn_img_use: {
                    if (!isSelect) {SelectProduct(); return;}
                    BtnImageIsUse(true);
                } break;
                case R.id.frgreg_btn_img_unuse: {
                    if (!isSelect) {SelectProduct(); return;}
                    BtnImageIsUse(false);
                } break;
            }
        }
    };

    /**
     * Shared tax state read by totalMoneyCalcu and the save call. These booleans are true for use,
     * automatic and included, and are sent out as 0 for true. The starting values give VAT on,
     * automatic and included, and service charge off.
     */
    private boolean mvatUse = true; //부가세 사용여부
    private boolean mVatMode = true; //부가세 자동모드여부
    private boolean mvatInclude = true; //부가세 포함여부
    private boolean mSvcUse = false; //봉사료 사용여부
    private boolean msvcMode = true; //봉사료 자동모드여부
    private boolean msvcInclude = true; //봉사료 포함여부
    /**
     * Kept in step with the rate fields by their text watchers and re-read from the fields just
     * before saving. The defaults 10 and 0 are what a fresh form shows.
     */
    private int mvatRate = 10; //부가세율
    private int msvcRate = 0; //봉사료율
    /**
     * Manual amounts, used by the calculator when the matching mode is manual and saved as
     * strings.
     */
    private int mvatWon = 0; //부가세금액
    private int msvcWon = 0; //봉사료금액
    View.OnClickListener BtnVatAutoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picks automatic or manual VAT according to which button was tapped.
            switch (v.getId()) {
                case R.id.frgtax_rdb_vat_auto: {
                    BtnVatAuto(true);
                } break;
                case R.id.frgtax_rdb_vat_manual: {
                    BtnVatAuto(false);
                } break;
            }
        }
    };

    View.OnClickListener BtnVatIncludeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_vat_include: {
                    BtnVatInclude(true);
                } break;
                case R.id.frgtax_rdb_vat_notinclude: {
                    BtnVatInclude(false);
                } break;
            }
        }
    };

    View.OnClickListener BtnSvcAutoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_svc_auto: {
                    BtnSvcAuto(true);
                } break;
                case R.id.frgtax_rdb_svc_manual: {
                    BtnSvcAuto(false);
                } break;
            }
        }
    };

    View.OnClickListener BtnSvcIncludeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_svc_include: {
                    BtnSvcInclude(true);
                } break;
                case R.id.frgtax_rdb_svc_notinclude: {
                    BtnSvcInclude(false);
                } break;
            }
        }
    };

    /**
     * Time of the last accepted TID-button tap. It comes from SystemClock.elapsedRealtime, so
     * changes to the wall clock do not affect it.
     */
    private long mLastClickTime = 0; //TID설정 더블클릭 방지
}
