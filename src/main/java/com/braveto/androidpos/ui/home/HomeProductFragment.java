/*
 * Drives the POS product-selling screen. It shows a category bar, a grid of in-use products for
 * the chosen category, and a cart list with delete, plus and minus buttons, a running total and a
 * pay button. The cart lives in the activity's SDK object as result_products, so it is shared
 * state that this screen reads, rebuilds adapters over and changes in place. onCreateView inflates
 * the layout and calls init, which wires the buttons and, 100 ms later on the main looper, builds
 * one ProductListAdapter and one button per non-empty category. Tapping a product adds an entry
 * through setResultUI(Products), and tapping a cart row sets selectProduct, which the cart buttons
 * then act on.
 */
package com.braveto.androidpos.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.RoundedCornersTransformation;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.ui.product.model.Products;
import com.braveto.androidpos.ui.secui.ProductModifyFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds view references, adapters and the cart selection in fields so that the click lambdas and
 * both inner adapters can reach them; onDetach nulls them all again.
 */
public class HomeProductFragment extends Fragment {
    private static final String TAG = HomeProductFragment.class.getSimpleName();
    /**
     * Set from the host activity in onAttach and cleared in onDetach; it gives access to the
     * shared SDK lists and to fragment navigation.
     */
    Main2Activity main2Activity;
    View m_view;

    LinearLayout method_linear_category;
    /**
     * Holds one adapter per category that has at least one in-use product, in category order; an
     * adapter's index is its category button id minus one.
     */
    ArrayList<ProductListAdapter> productListAdapter;

    private GridView list_view = null;
    ListView result_view = null;

    Button btn_result;

    ImageButton btn_delete;
    ImageButton btn_plus;
    ImageButton btn_minus;

    TextView txt_result;
    /**
     * When true, a product tap opens the modify screen instead of adding to the cart; the delayed
     * category builder in init resets it to false.
     */
    boolean isModify = false;

    public HomeProductFragment() {}

    /**
     * The arguments bundle is empty; all product and cart data comes from the activity's SDK
     * object.
     */
    public static HomeProductFragment newInstance() {
        HomeProductFragment fragment = new HomeProductFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be Main2Activity; any other host throws ClassCastException
        // here.
        main2Activity = (Main2Activity) getActivity();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops every view, adapter and selection reference so the detached fragment keeps none of
        // them; isModify goes back to false.
        main2Activity = null;
        m_view = null;
        method_linear_category = null;
        productListAdapter = null;
        list_view = null;
        result_view = null;
        btn_result = null;
        btn_delete = null;
        btn_plus = null;
        btn_minus = null;
        txt_result = null;
        isModify = false;
        isCategory = null;
        categoryButton = null;
        selectProduct = null;
        resultListAdapter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation because it only needs the activity, already set in onAttach, to
        // pick the screen orientation from preferences.
        UISetting();
        m_view = inflater.inflate(R.layout.fragment_home_product, container, false);
        init();

        return m_view;
    }

    /**
     * Category name of each adapter, in the same order as productListAdapter.
     */
    ArrayList<String> isCategory;
    /**
     * Buttons added to the category bar; the button at index i belongs to the adapter at index i.
     */
    ArrayList<Button> categoryButton;
    private void init() {
        method_linear_category = m_view.findViewById(R.id.method_linear_category);
        LinearLayout method_LinearLayout_category = m_view.findViewById(R.id.method_LinearLayout_category);

        list_view = m_view.findViewById(R.id.method_scroll_product);
        result_view = m_view.findViewById(R.id.method_result_product);

        // Added once as a footer below the cart rows, so it is not one of any adapter's items.
        View list_devider_view = getLayoutInflater().inflate(R.layout.list_devider_view, null, false);
        result_view.addFooterView(list_devider_view);

        txt_result = m_view.findViewById(R.id.product_result_trade_txt);
        // Zero-state count and total texts; they are overwritten whenever cart rows are drawn or
        // the plus and minus buttons run.
        txt_result.setText("상 품 : 0개, 합 계 : 0개");

        btn_result = m_view.findViewById(R.id.product_btn_trade);
        btn_result.setText("결 제 : 0원");
        btn_result.setOnClickListener(view -> {
            try {
                if(main2Activity == null) return;

                // Strips every non-digit character from the pay label so only the amount digits
                // remain; a label showing 12,000 gives 12000. If no digits are left, parseInt
                // throws and the catch below logs it.
                String result_m = btn_result.getText().toString().replaceAll("[^0-9]","");
                result_m = result_m.replace("결제 : ", "");
                result_m = result_m.replace("원","");
                int result =  Integer.parseInt(result_m);

                // A total of zero does not open the payment screen.
                if(result == 0){
                    return;
                }

                // The payment fragment is cached on the activity and created only on first use, so
                // later taps reuse the same instance.
                if(main2Activity.productPayFragment == null) {
                    main2Activity.productPayFragment = new ProductPayFragment();
                }
                main2Activity.makeFragment(main2Activity.productPayFragment, "productPayFragment");
            }catch (Exception e){
                Log.d(TAG, "Glide 돌아가지 못함 : ",e);
            }
        });

        btn_delete = m_view.findViewById(R.id.product_btn_delete);
        btn_plus = m_view.findViewById(R.id.product_btn_plus);
        btn_minus = m_view.findViewById(R.id.product_btn_minus);

        btn_delete.setOnClickListener(view -> {
            // With a row selected, only that product is removed, matched by ProductSeq; the break
            // stops at the first match.
            if (selectProduct != null) {
                Iterator<Products> iter1 = main2Activity.mBravetoPosSdk.result_products.iterator();
                while (iter1.hasNext()) {
                    Products my_p = iter1.next();
                    if (my_p.getProductSeq().equals(selectProduct.getProductSeq())) {
                        iter1.remove();
                        break;
                    }
                }

                selectProduct = null;
                // If entries remain, the cart view is rebuilt over the shared list. Otherwise the
                // shared cart becomes null, and an empty adapter and the zero texts are shown.
                if (main2Activity.mBravetoPosSdk.result_products != null && !main2Activity.mBravetoPosSdk.result_products.isEmpty()) {
                    setResultUI();
                } else {
                    main2Activity.mBravetoPosSdk.result_products = null;
                    resultListAdapter = new ResultListAdapter(
                            main2Activity,
                            R.layout.list_result_product, new ArrayList<>());
                    result_view.setAdapter(resultListAdapter);
                    btn_result.setText("결 제 : 0원");
                    txt_result.setText("상 품 : 0개, 합 계 : 0개");
                }
            } else {
                // With nothing selected, delete empties the whole cart. clear runs before the null
                // assignment, so any adapter still holding the same list also sees it empty.
                if(main2Activity.mBravetoPosSdk.result_products != null){
                    main2Activity.mBravetoPosSdk.result_products.clear();
                    main2Activity.mBravetoPosSdk.result_products = null;
                }
                resultListAdapter = new ResultListAdapter(
                        main2Activity,
                        R.layout.list_result_product, new ArrayList<>());
                result_view.setAdapter(resultListAdapter);
                btn_result.setText("결 제 : 0원");
                txt_result.setText("상 품 : 0개, 합 계 : 0개");
            }
        });

        btn_plus.setOnClickListener(view -> {
            if (selectProduct == null) {
                return;
            }

            // Raises the count on the selected entry itself, which is the object in the adapter's
            // list, then redraws the rows.
            int _count = selectProduct.getmCount();
            selectProduct.setmCount(_count+1);
            resultListAdapter.notifyDataSetChanged();

            // Points the shared cart at the adapter's list so both name the same entries after the
            // change.
            main2Activity.mBravetoPosSdk.result_products = resultListAdapter.items;
            int totalKind = 0;
            int totalPrice = 0;
            int totalCount = 0;

            // kinds counts entries, count sums quantities, and price sums unit price times
            // quantity; for 1500 x2 and 800 x1 this gives price 3800, 2 kinds and 3 items.
            for(Products products : resultListAdapter.items){
                int price = Integer.parseInt(products.getmTotalPrice());
                totalPrice += price * products.getmCount();
                totalKind++;
                totalCount += products.getmCount();
            }

            btn_result.setText(MessageFormat.format("결 제 : {0}원", Utils.PrintMoney(String.valueOf(totalPrice))));
            txt_result.setText(MessageFormat.format("상 품 : {0}개, 합 계 : {1}개", String.valueOf(totalKind), String.valueOf(totalCount)));
        });

        btn_minus.setOnClickListener(view -> {
            if (selectProduct == null) {
                return;
            }

            // Lowers the selected entry's count; at zero it is removed along with any other entry
            // whose count is zero, and the selection is cleared.
            int _count = selectProduct.getmCount();
            selectProduct.setmCount(_count-1);
            if(selectProduct.getmCount() == 0){
                Iterator<Products> iter1 = resultListAdapter.items.iterator();
                while (iter1.hasNext()) {
                    Products my_p = iter1.next();
                    if(my_p.getmCount() == 0){
                        iter1.remove();
                    }
                }
                selectProduct = null;
            }

            // Reassigned before notifying so the shared cart and the adapter stay on the same list
            // after removals.
            main2Activity.mBravetoPosSdk.result_products = resultListAdapter.items;
            resultListAdapter.notifyDataSetChanged();

            int totalKind = 0;
            int totalPrice = 0;
            int totalCount = 0;

            for(Products products : resultListAdapter.items){
                int price = Integer.parseInt(products.getmTotalPrice());
                totalPrice += price * products.getmCount();
                totalKind++;
                totalCount += products.getmCount();
            }

            btn_result.setText(MessageFormat.format("결 제 : {0}원", Utils.PrintMoney(String.valueOf(totalPrice))));
            txt_result.setText(MessageFormat.format("상 품 : {0}개, 합 계 : {1}개", String.valueOf(totalKind), String.valueOf(totalCount)));
        });

        // init runs each time the view is created, so adapters from an earlier view are cleared
        // and replaced here.
        if(productListAdapter != null){
            productListAdapter.clear();
            productListAdapter = null;
        }
        productListAdapter = new ArrayList<>();
        isCategory = new ArrayList<>();
        categoryButton = new ArrayList<>();

        String []_tmpCategory = new String[] {""};

        Handler handler = new Handler(Looper.getMainLooper());
        // The category bar and grids are built 100 ms after init on the main thread, from the
        // SDK's category and product lists.
        handler.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (main2Activity == null) return; // 그 사이 떠난 화면(onDetach)은 그리지 않는다
                int adapterNum = 0;
                // For each category, only products with a matching category and a use flag of 1
                // are collected; a category with none gets no adapter and no button.
                for (int i = 0; i < main2Activity.mBravetoPosSdk.category.size(); i++) {
                    ArrayList<Products> products = new ArrayList<>();
                    for (Products _product : main2Activity.mBravetoPosSdk.products) {
                        if (_product.getmCategory().equals(main2Activity.mBravetoPosSdk.category.get(i))) {
                            if(_product.getmIsUse() == 1)
                                products.add(_product);
                        }
                    }

                    if(products.isEmpty())
                        continue;

                    ProductListAdapter m_adapter = new ProductListAdapter(
                            main2Activity,
                            R.layout.list_product, products);

                    productListAdapter.add(m_adapter);
                    isCategory.add(products.get(0).getmCategory());
                    // adapterNum counts only non-empty categories, so ids stay contiguous when
                    // categories are skipped: for categories A, B and C with B empty, A gets id 1
                    // and C gets id 2.
                    adapterNum++;

                    Button button = new Button(m_view.getContext());
                    button.setText(main2Activity.mBravetoPosSdk.category.get(i));
                    button.setTextAppearance(android.R.style.TextAppearance_Medium);
                    // Dimension resources give the side margin and padding and the button's fixed
                    // height.
                    int padding_vl = (int) getResources().getDimension(R.dimen.appbar_padding_top);
                    int padding_vl2 = (int) getResources().getDimension(R.dimen.layout_default_size);
                    LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            padding_vl2
                    );
                    LayoutParams.setMargins(padding_vl, 0, padding_vl, 0);
                    button.setPadding(padding_vl, 0, padding_vl, 0);
                    button.setLayoutParams(LayoutParams);
                    button.setId(adapterNum);
                    button.setOnClickListener(CategoryBtnListener);

                    categoryButton.add(button);
                    method_LinearLayout_category.addView(button);
                }

                // Starts with the first category selected: all buttons get the normal background,
                // the first gets the selected one, its grid is shown, and any cart already in the
                // SDK is drawn.
                isModify = false;
                if(!productListAdapter.isEmpty()) {
                    _tmpCategory[0] = productListAdapter.get(0).items.get(0).getmCategory();

                    for(int i=0; i < categoryButton.size(); i++){
                        categoryButton.get(i).setBackgroundResource(R.drawable.numberpad);
                    }
                    categoryButton.get(0).setBackgroundResource(R.drawable.numberpad_ok);

                    setProductsUI(0);
                    setResultUI();
                }
            }
        },100);
    }
    /**
     * Index of the adapter currently shown; it starts at 0 to match the first category selected in
     * init, so tapping that button again does nothing.
     */
    int _categoryBtnId = 0;
    // Button ids start at 1, so id-1 is the index of the category adapter
    View.OnClickListener CategoryBtnListener = (view) -> {
        int id = view.getId();
        if(_categoryBtnId == id-1)
            return;

        _categoryBtnId = id-1;

        for(int i=0; i < categoryButton.size(); i++){
            categoryButton.get(i).setBackgroundResource(R.drawable.numberpad);
        }

        // id-1 is the index into both categoryButton and productListAdapter, because both lists
        // are filled in the same loop step.
        categoryButton.get(id-1).setBackgroundResource(R.drawable.numberpad_ok);
        setProductsUI(id-1);
    };

    @SuppressLint("ClickableViewAccessibility")
    private void setProductsUI(int _adapter) {
        // Shows the given category's adapter in the grid and replaces the item click listener,
        // which captures that index for lookups.
        list_view.setAdapter(productListAdapter.get(_adapter));
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
        });
        list_view.setOnItemClickListener((parent, clicked, position, id) -> {
            Log.d(TAG, String.valueOf(position));
            Log.d(TAG, productListAdapter.get(_adapter).items.get(position).toString());
            Log.d(TAG, String.valueOf(id));

            // In modify mode a tap opens the cached product-modify fragment, created on first use;
            // otherwise the tapped product goes into the cart.
            if(isModify) {
                try {
                    if(main2Activity == null) return;

                    if(main2Activity.productModifyFragment == null) {
                        main2Activity.productModifyFragment = new ProductModifyFragment();
                    }
                    main2Activity.makeFragment(main2Activity.productModifyFragment, "productModifyFragment");
                }catch (Exception e){
                    Log.d(TAG, "Glide 돌아가지 못함 : ",e);
                }
            } else {
                setResultUI(productListAdapter.get(_adapter).items.get(position));
            }
        });
    }
    ResultListAdapter resultListAdapter;
    Products selectProduct;
    /**
     * Rebuilds the cart adapter over the shared list when it holds entries; a null or empty cart
     * leaves the current adapter in place.
     */
    private void setResultUI() {
        if(main2Activity.mBravetoPosSdk.result_products != null && !main2Activity.mBravetoPosSdk.result_products.isEmpty()) {
            resultListAdapter = new ResultListAdapter(
                    main2Activity,
                    R.layout.list_result_product, main2Activity.mBravetoPosSdk.result_products);
            result_view.setAdapter(resultListAdapter);
            result_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            result_view.setOnItemClickListener((parent, clicked, position, id) -> {
                Log.d(TAG, String.valueOf(position));
            });
        }
    }
    private void setResultUI(Products _product) {
        // Builds a separate Products object from the grid product's fields with count 1, so count
        // changes apply to this cart entry rather than the grid item; four string fields are
        // passed as empty.
        Products _position = new Products();
        _position.setAll(_product.getid()
                ,_product.getTid()
                ,_product.getProductSeq()
                ,_product.getTableNo()
                ,_product.getmCode()
                ,_product.getmName()
                ,_product.getmCategory()
                ,_product.getmPrice()
                ,_product.getPDate()
                ,""
                ,_product.getmIsUse()
                ,""
                ,""
                ,""
                ,_product.getUseVat()
                ,_product.getAutoVAT()
                ,_product.getIncludeVAT()
                ,_product.getVATRate()
                ,_product.getVatWon()
                ,_product.getUseSVC()
                ,_product.getAutoSVC()
                ,_product.getIncludeSVC()
                ,_product.getSVCRate()
                ,_product.getSvcWon()
                ,_product.getmTotalPrice()
                ,1
                ,_product.getIsImgUse()
        );

        // Existing entries are matched by mCode, not ProductSeq; each match has its count raised
        // by one and the new entry is dropped. Tapping the same product twice leaves one entry
        // with count 2.
        if(main2Activity.mBravetoPosSdk.result_products != null && !main2Activity.mBravetoPosSdk.result_products.isEmpty()) {
            boolean isContain = false;
            for(int i=0; i < main2Activity.mBravetoPosSdk.result_products.size(); i++){
                if(main2Activity.mBravetoPosSdk.result_products.get(i).getmCode().equals(_product.getmCode())){
                    int _count = main2Activity.mBravetoPosSdk.result_products.get(i).getmCount();

                    main2Activity.mBravetoPosSdk.result_products.get(i).setmCount(_count+1);
                    isContain = true;
                }
            }

            if(!isContain){
                main2Activity.mBravetoPosSdk.result_products.add(_position);
            }
        }else {
            // A null or empty cart is replaced by a new list holding only the new entry.
            main2Activity.mBravetoPosSdk.result_products = new ArrayList<>();
            main2Activity.mBravetoPosSdk.result_products.add(_position);
        }

        // The adapter is rebuilt on every add; the rows it redraws also refresh the totals.
        resultListAdapter = new ResultListAdapter(
                main2Activity,
                R.layout.list_result_product, main2Activity.mBravetoPosSdk.result_products);
        result_view.setAdapter(resultListAdapter);
        result_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
        });
        result_view.setOnItemClickListener((parent, clicked, position, id) -> {
            Log.d(TAG, String.valueOf(position));
        });
    }

    /**
     * The stored preference sets the orientation: the product-UI value locks to sensor landscape,
     * and any other value, including the app-to-app one, leaves rotation to the user. Nothing
     * happens when no activity is attached.
     */
    private void UISetting(){
        if(main2Activity != null) {
            if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    /**
     * Cart list adapter. Besides drawing rows, it keeps each row's container so a tap can clear
     * every highlight, and it rewrites the pay and count texts from the whole list.
     */
    private class ResultListAdapter extends ArrayAdapter<Products> {
        private final ArrayList<Products> items;
        /**
         * Gains one container per getView call; a row tap walks all of them to reset highlights.
         */
        private final ArrayList<LinearLayout> layout;

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @SuppressLint("ClickableViewAccessibility")
        public ResultListAdapter(Context context, int textViewResourceId, ArrayList<Products> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;

            layout = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // A null list counts as empty; getItem and isEnabled both use this bound.
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Products getItem(int position) {
            if (position >= 0 && position < getCount()) {
                return items.get(position);
            }
            else {
                return null;
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // Only positions inside the list report as enabled.
            return position >= 0 && position < getCount();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions past the end get an empty placeholder view.
            if (position >= getCount()) {
                return new View(getContext());
            }

            LayoutInflater vi = (LayoutInflater) main2Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated for every position; convertView is not used.
            View v = vi.inflate(R.layout.list_result_product, null);

            Products products = items.get(position);
            if (products != null) {
                TextView txt_product_result = v.findViewById(R.id.result_name);
                TextView txt_product_price = v.findViewById(R.id.result_price);
                TextView txt_product_count = v.findViewById(R.id.result_count);
                LinearLayout contain_layout = v.findViewById(R.id.result_layout);

                layout.add(contain_layout);

                // A tap toggles selection. With none selected, the row becomes selected and grey.
                // Otherwise every stored row turns white, and the tapped row is deselected if it
                // has the selected ProductSeq, or becomes the new grey selection.
                contain_layout.setOnClickListener(view -> {
                    if(selectProduct == null) {
                        selectProduct = products;
                        contain_layout.setBackgroundColor(Color.rgb(220,220,220));
                    } else {
                        for(int i=0; i < layout.size(); i++){
                            layout.get(i).setBackgroundColor(Color.rgb(255, 255, 255));
                        }

                        if(selectProduct.getProductSeq().equals(products.getProductSeq())) {
                            selectProduct = null;
                        } else {
                            selectProduct = products;
                            contain_layout.setBackgroundColor(Color.rgb(220,220,220));
                        }
                    }
                });
                // Restores the grey highlight when a redraw recreates the selected row.
                if(selectProduct != null){
                    if(selectProduct.getProductSeq().equals(products.getProductSeq())){
                        contain_layout.setBackgroundColor(Color.rgb(220,220,220));
                    }
                }
                txt_product_result.setText(products.getmName());
                // The row price is unit price times count; 1500 with count 3 gives 4500, which is
                // then formatted by PrintMoney.
                txt_product_price.setText(MessageFormat.format("{0}원",Utils.PrintMoney(String.valueOf(Integer.parseInt(products.getmTotalPrice()) * products.getmCount())) ));
                txt_product_count.setText(MessageFormat.format("x{0}", String.valueOf(products.getmCount())));

                int price = 0;
                int totalKind = 0;
                int totalCount = 0;

                // Every row draw recomputes the totals over the whole cart and rewrites both
                // labels; this is how adding a product refreshes them, since that path only sets a
                // new adapter.
                for(Products item : items) {
                    price += (Integer.parseInt(item.getmTotalPrice()) * item.getmCount());
                    totalKind++;
                    totalCount += item.getmCount();
                }
                btn_result.setText(MessageFormat.format("결 제 : {0}원", Utils.PrintMoney(String.valueOf(price))));
                txt_result.setText(MessageFormat.format("상 품 : {0}개, 합 계 : {1}개", String.valueOf(totalKind), String.valueOf(totalCount)));
            }
            return v;
        }
    }
    /**
     * Grid adapter for one category's products. It draws the name and formatted price, and,
     * depending on the image fields, either loads an image or collapses the image area.
     */
    private class ProductListAdapter extends ArrayAdapter<Products> {
        private final ArrayList<Products> items;

        @SuppressLint("ClickableViewAccessibility")
        public ProductListAdapter(Context context, int textViewResourceId, ArrayList<Products> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public int getCount() {
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Products getItem(int position) {
            if (position >= 0 && position < getCount()) {
                return items.get(position);
            }
            else {
                return null;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions past the end get an empty placeholder view.
            if (position >= getCount()) {
                return new View(getContext());
            }

            LayoutInflater vi = (LayoutInflater) main2Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.list_product, null);

            Products mProducts = items.get(position);
            if (mProducts != null) {
                LinearLayout product_image_layer = v.findViewById(R.id.product_image_layer);
                LinearLayout product_bot_layer = v.findViewById(R.id.product_bot_layer);
                LinearLayout product_name_layer = v.findViewById(R.id.product_name_layer);
                View product_devider_view = v.findViewById(R.id.product_image_devider);


                TextView txt_product_name = v.findViewById(R.id.product_name);
                TextView txt_product_price = v.findViewById(R.id.product_price);
                ImageView product_image = v.findViewById(R.id.product_image);

                txt_product_name.setText(mProducts.getmName());
                txt_product_price.setText(MessageFormat.format("{0}원", Utils.PrintMoney(mProducts.getmTotalPrice())));
                String tmpImg = mProducts.getImgString();

                // A product with no image string (null, empty, blank or the text "null") and an
                // image flag of 0 loses its image area, and its name and price layers are resized.
                if(tmpImg == null || tmpImg.isEmpty() || tmpImg.isBlank() || tmpImg.equals("null")) {
                    if(mProducts.getIsImgUse() == 0) {
                        product_image_layer.setVisibility(View.GONE);
                        product_devider_view.setVisibility(View.GONE);
                        // Heights for the bottom and name layers come from dimension resources so
                        // the card stays laid out without its image area.
                        int botLayerHeight = (int) main2Activity.getResources().getDimension(R.dimen.product_bot_layer);
                        LinearLayout.LayoutParams linLay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, botLayerHeight);
                        product_bot_layer.setLayoutParams(linLay);

                        int titleLayerHeight = (int) main2Activity.getResources().getDimension(R.dimen.product_title_layer);
                        LinearLayout.LayoutParams linLay2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleLayerHeight);
                        product_name_layer.setLayoutParams(linLay2);
                    }else {
                        // With no image string but the image flag set, the drawable already in the
                        // ImageView is loaded through Glide with fit-center and top rounded
                        // corners.
                        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                                new FitCenter(),
                                new RoundedCornersTransformation(main2Activity, 10, 0, RoundedCornersTransformation.CornerType.TOP)
                        );
                        Glide.with(main2Activity)
                                .load(product_image.getDrawable())
                                .override(product_image.getWidth(), product_image.getHeight())
                                .apply(RequestOptions.bitmapTransform(multiTransformation))
                                .into(product_image);
                    }
                }else {
                    MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCornersTransformation(main2Activity, 10, 0, RoundedCornersTransformation.CornerType.TOP)
                    );

                    // With an image string, the product's bitmap is loaded center-cropped with
                    // rounded top corners, sized to the ImageView's current width and height.
                    Glide.with(main2Activity)
                            .load(mProducts.getImgBitMap())
                            .override(product_image.getWidth(), product_image.getHeight())
                            .apply(RequestOptions.bitmapTransform(multiTransformation))
                            .into(product_image);
                }
            }
            return v;
        }
    }
}
