package com.braveto.androidpos;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    @Test
    public void appResourcesLoad() {
        Context ctx = ApplicationProvider.getApplicationContext();
        assertEquals("AndroidPos", ctx.getString(R.string.app_name));
    }
}
