/*
 * Exercises the SDK's SQLite wrapper. trade() inserts credit rows, and the tests read them back by
 * period, TID, id, last row, and original approval. Product info is inserted, updated, exported to
 * CSV, and its table is dropped and recreated. Tax calculation is checked with the default
 * settings and again after a settings row is stored.
 */
package com.braveto.androidpos.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.ui.product.model.Products;
import com.opencsv.CSVReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteDbSdkTest {
    private BravetoPosSdk sdk;

    @Before
    public void setUp() {
        sdk = new BravetoPosSdk(Robolectric.buildActivity(Activity.class).get());
    }

    /**
     * Only TID, cancel flag, money, dates, approval numbers and product number vary; the trade
     * kind is always "신용". The returned string is the new row id, which the tests parse with
     * Integer.parseInt.
     */
    private String trade(String tid, String cancel, int money, String auDate, String auNo, String oriAuDate, String oriAuNo, String productNum) {
        return sdk.setSqliteDB_InsertTradeData(tid, "가게", "", "", "", "", "신용", cancel, money, "", 100, 0, 0, 0, "", "", "",
                "1234-****", "1", "매입사", "발급사", "", auDate, oriAuDate, auNo, oriAuNo, "T1", "정상승인", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                productNum, "1", "0", "", "");
    }

    @Test
    public void tradeFoundByPeriodTidAndLast() {
        trade("1000000001", "0", 1000, "240105101010", "11111111    ", "", "", "P1");
        // Approval numbers are stored padded with trailing spaces to twelve characters.
        String id = trade("1000000002", "0", 2000, "240210101010", "22222222    ", "", "", "P2");

        assertEquals(2, sdk.getSqliteDB_SelectTradeData().size());
        // The period filter uses yyMMdd bounds, so 240201–240229 returns only the February row of
        // 2000.
        assertEquals("2000", sdk.getSqliteDB_SelectTradeListPeriod("", "240201", "240229").get(0).getMoney());
        assertEquals(1, sdk.getSqliteDB_SelectTradeData("1000000001", "신용", "240101", "240131").size());
        // No "현금" rows exist because trade() always writes "신용".
        assertEquals(0, sdk.getSqliteDB_SelectTradeData("", "현금").size());
        // The last row for a TID is the one whose id came back from the insert.
        assertEquals(Integer.parseInt(id), sdk.getSqliteDB_SelectTradeLastData("1000000002").getid());
        assertEquals("1000", sdk.getSqliteDB_SelectTradeLastData("1000000001").getMoney());
        assertEquals("P2", sdk.getSqliteDB_SelectTradeData(Integer.parseInt(id)).getProductNum());
    }

    @Test
    public void cancelMarksOriginalAndKeepsProducts() {
        String oriId = trade("1000000001", "0", 1000, "240105101010", "11111111    ", "", "", "P1");
        sdk.setSqliteDB_InsertProductTradeDetail("P1", "1000000001", "", "", "", "", "", "신용", "00001", "커피", "음료", "500", "2", "0", "0", "240105101010", oriId);

        // The lookup uses yyMMdd and the unpadded number "11111111", yet finds the row stored with
        // the padded number.
        sqliteDbSdk.DBTradeResult original = sdk.getSqliteDB_getTradeProductListOne("240105", "11111111");
        // P1's detail rows become Products. Quantity "2" becomes count 2.
        ArrayList<Products> products = sdk.CancelProduct_Data(sdk.getSqliteDB_SelectProductDetailTradeData(original.getProductNum()));
        assertEquals("커피", products.get(0).getmName());
        assertEquals(2, products.get(0).getmCount());

        // Inserting a cancel that names the original (240105 / padded 11111111) also changes the
        // original row.
        trade("1000000001", "1", 1000, "240107090000", "33333333    ", "240105", "11111111    ", "P3");
        original = sdk.getSqliteDB_SelectTradeData(Integer.parseInt(oriId));
        // The original's ori fields now hold the cancel's date (first six characters of
        // 240107090000) and the cancel's approval number.
        assertEquals("240107", original.getOriAuDate());
        assertEquals("33333333", original.getOriAuNum().trim());
        // Searching by original-date period returns the cancel row, flagged cancel "1" and
        // MineTrade "2".
        sqliteDbSdk.DBTradeResult cancel = sdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("", "240105", "240105").get(0);
        assertEquals("1", cancel.getCancel());
        assertEquals("2", cancel.getMineTrade());

        // This cancel names an original (231201 / 99999999) that was never stored, so its
        // MineTrade is "1" instead of "2".
        trade("1000000001", "1", 500, "240108090000", "44444444    ", "231201", "99999999", "P4");
        assertEquals("1", sdk.getSqliteDB_SelectTradeLastData("1000000001").getMineTrade());
    }

    @Test
    public void productExportThenDropAndCreate() throws Exception {
        // Insert and update use the same TID and product key. The update changes the name and
        // price.
        assertTrue(sdk.setSqliteDB_InsertProductInfo("1000000001", "100000000100100000", 1, "00000", "아메리카노", "음료", "2000", "2024-01-05 10:00:00", "",
                0, "", "", 0, 0, 0, 10, "0", 1, 0, 0, 0, "0", "2000", 1));
        assertTrue(sdk.setSqliteDB_UpdateProductInfo("1000000001", "100000000100100000", 1, "라떼", "음료", "2500", "2024-01-06 10:00:00", "",
                0, "", "", 0, 0, 0, 10, "0", 1, 0, 0, 0, "0", "2500", 1));

        File file = new File(sdk.context.getCacheDir(), "braveto_db_product_test.csv");
        sdk.setSqliteDB_ExportProductTable(file);
        List<String[]> lines = new CSVReader(new FileReader(file)).readAll();
        // One product gives one CSV line of 24 columns. Column 3 is the code "00000" and column 4
        // is the updated name, so the export sees the update.
        assertEquals(1, lines.size());
        assertEquals(24, lines.get(0).length);
        assertEquals("00000", lines.get(0)[3]);
        assertEquals("라떼", lines.get(0)[4]);

        // After drop-and-create, the count and the unfiltered list are both empty.
        assertTrue(sdk.setSqliteDB_DropAndCreateProductTable());
        assertEquals(0, sdk.setSqliteDB_getCountProduct());
        assertEquals(0, sdk.getSqliteDB_getProductInfoAllList("").size());
    }

    @Test
    public void taxCalcSplitsIncludedAndExcludedAmounts() {
        // With the default setting read for this TID and VAT included, 11000 splits into 10000
        // money and 1000 VAT, and 1000 yields VAT 91.
        sdk.mTaxSdk.readTaxSettingDB("1000000001");
        HashMap<String, Integer> vals = sdk.mTaxSdk.TaxCalc(11000, 0, 0, true);
        assertEquals(10000, (int) vals.get("Money"));
        assertEquals(1000, (int) vals.get("VAT"));
        assertEquals(91, (int) sdk.mTaxSdk.TaxCalc(1000, 0, 0, true).get("VAT"));

        // After this settings row is stored and read back, 10000 with a 500 service charge gives
        // money 10500, VAT 1000 and SVC 500. With the last flag false, money stays 10000.
        sdk.setSqliteDB_SettingTax("123456789", true, 0, 1, 10, true, 0, 1, 5, 5, 5);
        sdk.mTaxSdk.readTaxSettingDB("1000000001");
        vals = sdk.mTaxSdk.TaxCalc(10000, 500, 0, true);
        assertEquals(10500, (int) vals.get("Money"));
        assertEquals(1000, (int) vals.get("VAT"));
        assertEquals(500, (int) vals.get("SVC"));
        assertEquals(10000, (int) sdk.mTaxSdk.TaxCalc(10000, 500, 0, false).get("Money"));
    }
}
