/*
 * Draws one horizontal stroke on the sign pad from its own layout. It then converts the signature,
 * scaled to 128x64, into a 1-bit BMP and checks the header fields and two pixel bytes. NATIVE
 * graphics mode renders real pixels, so the bitmap content can be inspected.
 */
package com.braveto.androidpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.databinding.ActivitySignPadBinding;
import com.braveto.androidpos.sdk.ConvertBitmapToMonchromeBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 서명패드에 그린 서명이 전자서명 데이터 (128x64 흑백 BMP) 가 된다 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignPadTest {
    @Test
    public void drawnSignatureBecomesMonoBmp() {
        ContextThemeWrapper ctx = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        SignPad pad = ActivitySignPadBinding.inflate(LayoutInflater.from(ctx)).signSignpad;
        // The exact 600x300 measure and layout give the pad its size before any touch arrives.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        assertFalse(pad.getMSigned());
        long t = SystemClock.uptimeMillis();
        // The stroke runs at y = 150, half of 300, from x = 30 to 570; scaled to 64 rows, that is
        // row 32 (150 × 64 / 300).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 570, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 570, 150, 0));
        assertTrue(pad.getMSigned());

        byte[] bmp = new ConvertBitmapToMonchromeBitmap().convertBitmap(pad.getSignBitmap(128, 64));
        ByteBuffer b = ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN);
        // BMP header fields are little-endian: file size at 2, pixel data offset at 10, width at
        // 18, height at 22 and bits per pixel at 28.
        assertEquals("BM", new String(bmp, 0, 2));
        assertEquals(bmp.length, b.getInt(2));
        assertEquals(128, b.getInt(18));
        assertEquals(64, b.getInt(22));
        assertEquals(1, b.getShort(28));
        // 가로선은 가운데 줄(아래에서 32번째 줄)에 검정으로, 맨 윗줄은 모두 흰색
        int offset = b.getInt(10);
        // 128 pixels at 1 bit each make 16 bytes per row, already a multiple of four, so rows need
        // no padding. Row 32 starts at offset + 512, and byte 8 covers x 64 to 71, under the
        // stroke.
        assertEquals(0, bmp[offset + 32 * 16 + 8]);
        // offset + 63 × 16 is the first byte of the last stored row.
        assertEquals((byte) 0xFF, bmp[offset + 63 * 16]);
    }
}
