package com.braveto.androidpos.stubs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.braveto.androidpos.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the README start command, not the app's: it starts MainActivity the way the
 * launcher does, under Robolectric, with the stand-ins of stubs/ (VAN and CAT servers on 127.0.0.1,
 * ports -Dvan.port / -Dcat.port, default 19100 / 19200), runs a
 * script of user actions (file given by -Dscript=...) and prints the visible texts of the screen
 * (dialogs and toasts included) after each action.
 *
 * Script lines: tap ID | type ID TEXT | choose ID POSITION | back | grant | usb | ble | wait MS | shot FILE.png
 * (ID = a view's id name, e.g. btn_permisson_check; # starts a comment)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
public class Start {
    private Activity mTop;
    private String mLastToast = "";

    @Test
    public void run() throws Exception {
        VanStandIn van = new VanStandIn(new java.io.File(VanStandIn.STORES));
        System.out.println("VAN stand-in : 127.0.0.1 port " + van.start(Integer.getInteger("van.port", 19100)));
        CatStandIn cat = new CatStandIn();
        System.out.println("CAT stand-in : 127.0.0.1 port " + cat.start(Integer.getInteger("cat.port", 19200)));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        mTop = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);   // a device's clock is not at 0 when the app starts
        follow();
        print("start");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] a = line.split(" ", 3);
            switch (a[0]) {
                case "tap": tap(find(a[1])); break;
                case "type": ((EditText) find(a[1])).setText(a.length > 2 ? a[2] : ""); break;
                case "choose": ((Spinner) find(a[1])).setSelection(Integer.parseInt(a[2])); break;
                case "back": mTop.onBackPressed(); break;
                case "grant": grant(); break;
                case "usb": ReaderStandIn.attach("KRE-C100", "KRE0000001", "9410123456781234"); break;
                case "ble": BleReaderStandIn.attach(mTop); break;
                case "wait": ShadowLooper.idleMainLooper(Long.parseLong(a[1]), java.util.concurrent.TimeUnit.MILLISECONDS); break;
                case "shot": shot(a[1]); break;
                default: System.out.println("? " + line);
            }
            for (int i = 0; i < 10; i++) {   // the app's own threads (devices, network, images) get real time too
                Thread.sleep(30);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            follow();
            print(line);
        }
        van.stop();
        cat.stop();
    }

    /** the activity a started intent leads to becomes the top one */
    private void follow() {
        Intent next = Shadows.shadowOf(mTop.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                mTop = Robolectric.buildActivity(c, next).setup().get();
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            next = Shadows.shadowOf(mTop.getApplication()).getNextStartedActivity();
        }
    }

    /** a finger's tap: down and up in the middle of the view */
    private static void tap(View _v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = _v.getWidth() / 2f, y = _v.getHeight() / 2f;
        boolean used = _v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        used |= _v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        if (!used) _v.performClick();
    }

    private void grant() {
        String[] perms = Shadows.shadowOf(mTop).getLastRequestedPermission() == null ? new String[0]
                : Shadows.shadowOf(mTop).getLastRequestedPermission().requestedPermissions;
        Shadows.shadowOf(mTop.getApplication()).grantPermissions(perms);
        int[] granted = new int[perms.length];
        mTop.onRequestPermissionsResult(Shadows.shadowOf(mTop).getLastRequestedPermission().requestCode, perms, granted);
    }

    private View find(String _id) {
        int id = mTop.getResources().getIdentifier(_id, "id", mTop.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no view shown: " + _id);
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(global));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(String _action) {
        System.out.println("== " + _action + "  [" + mTop.getClass().getSimpleName() + "]");
        for (View root : roots()) texts(root);
        android.widget.Toast latest = ShadowToast.getLatestToast();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast == null && latest != null && latest.getView() != null) {   // a toast with its own layout
            StringBuilder sb = new StringBuilder();
            collect(latest.getView(), sb);
            toast = sb.toString().trim() + "#" + latest.hashCode();
        }
        if (toast != null && !toast.equals(mLastToast)) System.out.println("   (toast) " + toast.replaceAll("#-?\\d+$", ""));
        mLastToast = toast == null ? "" : toast;
    }

    private static void collect(View _v, StringBuilder _sb) {
        if (_v instanceof TextView) _sb.append(((TextView) _v).getText()).append(' ');
        if (_v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) _v).getChildCount(); i++) collect(((ViewGroup) _v).getChildAt(i), _sb);
    }

    private static void texts(View _v) {
        if (!_v.isShown()) return;
        if (_v instanceof TextView && ((TextView) _v).getText().length() > 0) {
            String id = _v.getId() == View.NO_ID ? "" : _v.getResources().getResourceEntryName(_v.getId());
            String text = ((TextView) _v).getText().toString().replace('\n', ' ');
            System.out.println("   " + id + ": " + (text.length() > 100 ? text.substring(0, 100) + "..." : text));
        }
        if (_v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) _v).getChildCount(); i++) texts(((ViewGroup) _v).getChildAt(i));
        }
    }

    private void shot(String _file) throws Exception {
        View root = mTop.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        android.view.PixelCopy.request(mTop.getWindow(), b, r -> { }, new android.os.Handler(android.os.Looper.getMainLooper()));
        ShadowLooper.idleMainLooper();
        try (FileOutputStream out = new FileOutputStream(_file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot) " + _file);
    }

}
