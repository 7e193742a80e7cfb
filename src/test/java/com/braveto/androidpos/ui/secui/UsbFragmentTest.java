package com.braveto.androidpos.ui.secui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.UsbPosSetup;
import com.braveto.androidpos.sdk.Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 환경설정 > 장치 > USB : 재검색, 카드리더기 연결 확인, 저장 (공통 준비에서 화면으로) 과 무결성 검사 */
@RunWith(RobolectricTestRunner.class)
public class UsbFragmentTest extends UsbPosSetup {

    @Test
    public void rescanConnectThenSaveAsLines() {
        assertEquals("LINES", Setting.getPreference(mAct, "APPLICATION_PAYMENT_DEVICE_TYPE"));
        assertEquals("카드리더기", Setting.getPreference(mAct, "SELECTED_CARD_READER_OPTION"));
        assertEquals("KRE0000001", Setting.getPreference(mAct, "REGIST_DEVICE_SN"));
        assertEquals(mReader.device.getDeviceName(), mAct.mBravetoPosSdk.getICReaderAddr());
    }

    @Test
    public void integrityCheckShowsDatedResultThenBackToDevice() throws Exception {
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        idle(0);
        idle(R.id.btn_usb_down);
        idle(R.id.btn_f_classfi_check);
        idle(R.id.btn_f_classfi);
        // Waits until the stored integrity result contains a space; the screen's result and date
        // fields are checked after that.
        await(() -> Setting.getPreference(mAct, "INTEGRITY_RESULT").contains(" "));
        assertEquals("결과 : 정상", ((TextView) mAct.findViewById(R.id.txt_date_result)).getText().toString());
        assertTrue(((TextView) mAct.findViewById(R.id.txt_date_number)).getText().toString().matches("최근 검사 : \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Checks byte 3 of the last frame the reader got, which is the code byte after STX and the
        // two length bytes.
        assertEquals(0x50, mReader.received.get(mReader.received.size() - 1)[3]);

        idle(R.id.btn_f_gotoDevice);
        // Going back to the device screen must put usbFragment in the environment fragment's
        // detail container.
        assertEquals(mAct.usbFragment, mAct.environmentFragment.getChildFragmentManager().findFragmentById(R.id.detail_container));
    }

    @Test
    public void keyUpdateWritesTheVanKeysToTheReader() throws Exception {
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        idle(0);
        idle(R.id.btn_usb_down);
        ShadowToast.reset();
        idle(R.id.btn_f_keyupdate);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("보안키를 갱신하였습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(0x40, mReader.received.get(mReader.received.size() - 1)[3]);
    }
}
