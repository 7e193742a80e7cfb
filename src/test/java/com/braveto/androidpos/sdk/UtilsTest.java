package com.braveto.androidpos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 영수증 서식, 금액, 카드번호 마스킹, 금액 입력 규칙 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /** 한글 2칸, 굵게 제어코드 0칸으로 세어 48칸 한 줄을 채운다 */
    @Test
    public void printPadFillsLineInEucKrColumns() throws Exception {
        String line = Utils.PrintPad(Utils.PrintBold("합계금액"), "12,000원");
        String text = line.replace("\u001BE\u0001", "").replace("\u001BE\u0000", "");
        assertEquals(Utils.PRINT_WIDTH, Utils.getString_euc_kr(text).length);
        assertTrue(text.startsWith("합계금액 ") && text.endsWith(" 12,000원"));
    }

    @Test
    public void printMoneyGroupsThousands() {
        assertEquals("1,200,000", Utils.PrintMoney("0001200000"));
    }

    /** 저장된(이미 가린) 번호를 다시 가려도 같고, 오래된 거래는 더 가린다 */
    @Test
    public void cardNoMaskedAndOldTradeHidesMore() {
        String masked = StringUtil.getCardNo("9410123456781234", false);
        assertEquals("9410-12**-****-1234", masked);
        assertEquals(masked, StringUtil.getCardNo(masked, Utils.getBetweenDate(Utils.getDate("yyMMddHHmmss"))));
        assertEquals("9410-****-****-****", StringUtil.getCardNo(masked, Utils.getBetweenDate("200101120000")));
    }

    @Test
    public void numberTextWatcherAddsCommas() {
        EditText edt = new EditText(RuntimeEnvironment.getApplication());
        edt.addTextChangedListener(new NumberTextWatcher(edt));
        edt.setText("12000");
        assertEquals("12,000", edt.getText().toString());
    }
}
