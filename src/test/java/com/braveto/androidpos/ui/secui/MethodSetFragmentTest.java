/*
 * Checks the product settings screens through ProductRig. The tests log in to the POS and register
 * products through the name, category dialog and price fields. They then modify the first
 * product's price, export the products to a CSV file and import that file again. Results are read
 * from dialogs or toasts, and the product table is read back through products().
 */
package com.braveto.androidpos.ui.secui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** 환경설정 > 상품 : POS 로그인(D10), 상품 등록/수정, CSV 내보내기/가져오기 */
@RunWith(RobolectricTestRunner.class)
public class MethodSetFragmentTest {
    private ProductRig mRig;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new rig, which tearDown stops.
        mRig = new ProductRig(false);
    }

    @After
    public void tearDown() throws Exception {
        if (mRig != null) mRig.stop();
    }

    @Test
    public void posLoginThroughVan() throws Exception {
        // The rig starts with this terminal id already stored.
        assertEquals("1000000001", Setting.getPreference(mRig.act, "TID"));
        // The login call returns the message shown for the result, and a success stores the POS
        // number.
        assertEquals("로그인 성공", mRig.login("7"));
        assertEquals("7", Setting.getPreference(mRig.act, "LOGIN_POS_NO"));
    }

    private String regist(String _name, String _category, String _price) throws InterruptedException {
        View v = mRig.act.productRegistFragment.getView();
        ProductRig.type(v, R.id.frgreg_edt_name, _name);
        v.findViewById(R.id.frgreg_btn_category).performClick();
        ProductRig.await(() -> false);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_category)).setText(_category);
        d.findViewById(R.id.btn_category_select_ok).performClick();
        // Clears Robolectric's record of shown dialogs so the category dialog is no longer the
        // latest one.
        ShadowDialog.reset();
        ProductRig.type(v, R.id.frgreg_edt_price, _price);
        // An empty name is refused with a toast rather than a dialog, so the message is read from
        // the toast.
        if (_name.isEmpty()) return mRig.toast(() -> v.findViewById(R.id.frgreg_btn_regist).performClick());
        v.findViewById(R.id.frgreg_btn_regist).performClick();
        return ProductRig.dialog();
    }

    @Test
    public void registModifyExportImport() throws Exception {
        mRig.login("7");
        View m = mRig.methodSet();
        m.findViewById(R.id.frg_method_btn_product_reg).performClick();
        ProductRig.await(() -> mRig.act.productRegistFragment != null && mRig.act.productRegistFragment.getView() != null);
        // The refused attempt adds no row, so the two registrations below leave two products.
        assertEquals("상품명을 입력해주세요", regist("", "음료", "3000"));
        assertEquals("상품 등록 성공", regist("아메리카노", "음료", "3000"));
        assertEquals("상품 등록 성공", regist("치즈케이크", "디저트", "5500"));

        m = mRig.methodSet();
        m.findViewById(R.id.frg_method_btn_product_mod).performClick();
        ProductRig.await(() -> mRig.act.productModifyFragment != null && mRig.act.productModifyFragment.getView() != null);
        View v = mRig.act.productModifyFragment.getView();
        ListView list = v.findViewById(R.id.fragmod_product_list);
        // The price field stays hidden until a product row is chosen. After the tap, the field
        // shows and the list hides.
        assertEquals(false, v.findViewById(R.id.frgreg_edt_price).isShown());
        ProductRig.tapRow(list, 0);
        assertEquals("true false", v.findViewById(R.id.frgreg_edt_price).isShown() + " " + list.isShown());
        ProductRig.type(v, R.id.frgreg_edt_price, "3500");
        v.findViewById(R.id.frgreg_btn_modify).performClick();
        assertEquals("상품 수정 성공", ProductRig.dialog());
        // First row is the first product's sequence, its name, the new price 3500, and a count of
        // 2.
        assertEquals("100000000100700000 아메리카노 3500 2", products());

        m = mRig.methodSet();
        m.findViewById(R.id.frg_method_btn_product_export).performClick();
        assertEquals("상품을 파일로 내보내기에 성공하였습니다\n해당 파일을 공유하시겠습니까?", ProductRig.dialog());
        Intent share = shadowOf(mRig.act).getNextStartedActivity();
        // The CSV Uri sits in the chooser's inner intent as its stream extra.
        Uri csv = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);

        m.findViewById(R.id.frg_method_btn_product_import).performClick();
        ProductRig.dialog();
        // The import starts a picker, and the test answers it with the exported CSV Uri.
        Intent pick = shadowOf(mRig.act).getNextStartedActivity();
        shadowOf(mRig.act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(csv));
        assertEquals("상품 전체 가져오기 성공", ProductRig.dialog());
        // After the import the first product and the count are unchanged, so importing the same
        // file adds no duplicates.
        assertEquals("100000000100700000 아메리카노 3500 2", products());
    }

    /** 첫 상품의 고유번호, 이름, 가격과 상품 수 */
    private String products() {
        ArrayList<?> rows = mRig.act.mBravetoPosSdk.getSqliteDB_getProductInfoAllList("");
        // Rows come back untyped, so the first is cast to the product result type.
        sqliteDbSdk.DBProductInfoResult p = (sqliteDbSdk.DBProductInfoResult) rows.get(0);
        return p.getProductSeq() + " " + p.getName() + " " + p.getPrice() + " " + rows.size();
    }
}
