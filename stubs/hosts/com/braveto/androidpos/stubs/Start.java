package com.braveto.androidpos.stubs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.braveto.androidpos.AppToAppActivity2;
import com.braveto.androidpos.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of the README start command, not the app's: it starts MainActivity the way the
 * launcher does, under Robolectric, with the stand-ins of stubs/ (VAN and CAT servers on 127.0.0.1,
 * ports -Dvan.port / -Dcat.port, default 19100 / 19200), runs a
 * script of user actions (file given by -Dscript=...) and prints the visible texts of the screen
 * (dialogs and toasts included) after each action. Started activities open as Android opens them
 * (the manifest's launchMode, results to the activity that asked for one); intents for other apps are printed.
 *
 * Script lines: tap ID | type ID TEXT | choose ID POSITION | row ID N | back | grant | usb [MODEL [SERIAL]] | ble
 * | scan CODE | date YYYY-MM-DD | pick FILE | wait MS | shot FILE.png | call KEY=VALUE ...
 * (ID = a view's id name, e.g. btn_permisson_check; # starts a comment)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp", shadows = ReaderStandIn.Connection.class)
public class Start {
    private Activity mTop;
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /** an activity started for a result -> {the activity that asked, the intent} */
    private final Map<Activity, Object[]> mCallers = new HashMap<>();
    /** the file picker waiting for a file: {the activity that asked, the intent} */
    private Object[] mPicker;
    private int mToasts = 0;
    /** another app's AppToAppActivity2 (its own task, under none of the app's screens), waiting for its result */
    private ActivityController<AppToAppActivity2> mCall;
    /** intents for other apps sent since the last screen print */
    private final StringBuilder mSent = new StringBuilder();

    @Test
    public void run() throws Exception {
        VanStandIn van = new VanStandIn(new java.io.File(VanStandIn.STORES));
        System.out.println("VAN stand-in : 127.0.0.1 port " + van.start(Integer.getInteger("van.port", 19100)));
        CatStandIn cat = new CatStandIn();
        System.out.println("CAT stand-in : 127.0.0.1 port " + cat.start(Integer.getInteger("cat.port", 19200)));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        mStack.add(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        mTop = mStack.get(0).get();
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
                case "row": row(find(a[1]), Integer.parseInt(a[2])); break;
                case "back": mTop.onBackPressed(); break;
                case "grant": grant(); break;
                case "usb": ReaderStandIn.attach(a.length > 1 ? a[1] : "KRE-C100", a.length > 2 ? a[2] : "KRE0000001", "9410123456781234"); break;
                case "ble": BleReaderStandIn.attach(mTop); break;
                case "scan": ReaderStandIn.sBarcode = cat.mBarcode = a[1]; break;
                case "date": date(a[1].split("-")); break;
                case "pick": pick(new File(a[1])); break;
                case "wait": for (long t = 0; t < Long.parseLong(a[1]); t += 100) idle(100); break;
                case "shot": shot(a[1]); break;
                case "call": call(line.substring(5)); break;
                default: System.out.println("? " + line);
            }
            for (int i = 0; i < 10; i++) idle(30);
            follow();
            print(line);
        }
        van.stop();
        cat.stop();
    }

    /** another app asks for a payment: AppToAppActivity2 with its hashMap (KEY=VALUE ...), started for a result in that app's task */
    private void call(String _pairs) {
        HashMap<String, String> request = new HashMap<>();
        for (String kv : _pairs.trim().split(" +")) request.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        mCall = Robolectric.buildActivity(AppToAppActivity2.class, new Intent(mTop, AppToAppActivity2.class).putExtra("hashMap", request)).setup();
        mTop = mCall.get();
    }

    /** 100 ms of the main looper's clock; the app's own threads (devices, network, images) get _real ms of real time */
    private static void idle(long _real) throws InterruptedException {
        Thread.sleep(_real);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** started activities open, finished ones go (their result to the activity that asked for it) */
    private void follow() {
        for (boolean moved = true; moved; ) {
            moved = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult r; (r = Shadows.shadowOf(mTop).getNextStartedActivityForResult()) != null; ) started.add(0, r);
            while (Shadows.shadowOf(mTop).getNextStartedActivity() != null) ;
            for (ShadowActivity.IntentForResult r : started) moved |= open(r);
            for (int i = mStack.size() - 2; i >= 0; i--) if (mStack.get(i).get().isFinishing()) mStack.remove(i).stop().destroy();
            while (mTop.isFinishing() && mStack.size() > 1) {
                pop(true);
                mStack.get(mStack.size() - 1).resume();
                moved = true;
            }
            if (moved) ShadowLooper.idleMainLooper();   // the screen it opened settles
        }
        if (mCall != null && mCall.get().isFinishing()) {   // the calling app gets its result
            ShadowActivity done = Shadows.shadowOf(mCall.get());
            mSent.append("   (result to the calling app) ").append(done.getResultCode()).append(' ')
                    .append(done.getResultIntent() == null ? "" : describe(done.getResultIntent())).append('\n');
            if (mTop == mCall.get()) mTop = mStack.get(mStack.size() - 1).get();
            mCall.destroy();
            mCall = null;
        }
    }

    /** an intent for one of the app's activities: a new one on top, or the running one as its launchMode says */
    private boolean open(ShadowActivity.IntentForResult _r) {
        Intent intent = _r.intent;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return false;   // answered by grant
        if (intent.getComponent() == null) {   // for another app (share, browser, file picker)
            mSent.append("   (intent) ").append(describe(intent)).append('\n');
            if (_r.requestCode >= 0) mPicker = new Object[]{mTop, intent};
            return false;
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            int mode = mTop.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            int at = mStack.size() - 1;
            while (at >= 0 && mStack.get(at).get().getClass() != c) at--;
            boolean top = at == mStack.size() - 1;
            if (at >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || top && (mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0))) {
                for (boolean resumed = true; mStack.size() > at + 1; resumed = false) pop(resumed);
                if (top) mStack.get(at).pause();
                mStack.get(at).newIntent(intent).resume();
            } else {
                mStack.get(mStack.size() - 1).pause();
                mStack.add(Robolectric.buildActivity(c, intent).setup());
                if (_r.requestCode >= 0) mCallers.put(mStack.get(mStack.size() - 1).get(), new Object[]{mTop, intent});
                mTop = mStack.get(mStack.size() - 1).get();
            }
            return true;
        } catch (Exception e) {
            System.out.println("! " + e);
            return false;
        }
    }

    /** the top activity goes; the result it set goes to the activity that asked for it */
    private void pop(boolean _resumed) {
        ActivityController<? extends Activity> gone = mStack.remove(mStack.size() - 1);
        if (_resumed) gone.pause();
        gone.stop().destroy();
        mTop = mStack.get(mStack.size() - 1).get();
        Object[] caller = mCallers.remove(gone.get());
        if (caller != null && caller[0] == mTop) {
            ShadowActivity done = Shadows.shadowOf(gone.get());
            Shadows.shadowOf(mTop).receiveResult((Intent) caller[1], done.getResultCode(), done.getResultIntent());
        }
    }

    private static String describe(Intent _i) {
        StringBuilder sb = new StringBuilder(String.valueOf(_i.getAction()));
        if (_i.getType() != null) sb.append(' ').append(_i.getType());
        if (_i.getData() != null) sb.append(' ').append(_i.getData());
        Bundle extras = _i.getExtras();
        if (extras != null) for (String k : extras.keySet()) {
            Object v = extras.get(k);
            sb.append(' ').append(k.replace("android.intent.extra.", "")).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]" : v);
        }
        return sb.toString();
    }

    /** row _n of a list: an item of a list view, else the _n-th tappable row; a finger's tap on it */
    private static void row(View _list, int _n) {
        View item = null;
        if (_list instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) _list;
            if (_n < list.getFirstVisiblePosition() || _n > list.getLastVisiblePosition()) {
                list.setSelection(_n);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            item = list.getChildAt(_n - list.getFirstVisiblePosition());
        } else {
            for (int i = 0, k = 0; i < ((ViewGroup) _list).getChildCount() && item == null; i++) {
                View v = ((ViewGroup) _list).getChildAt(i);
                if (v.isShown() && v.isClickable() && k++ == _n) item = v;
            }
        }
        float x = item == null ? -1 : item.getX() + item.getWidth() / 2f, y = item == null ? -1 : item.getY() + item.getHeight() / 2f;
        if (x < 0 || y < 0 || x > _list.getWidth() || y > _list.getHeight()) throw new IllegalArgumentException("no row " + _n + " shown");
        tap(_list, x, y);
    }

    /** sets the shown date picker and confirms it */
    private static void date(String[] _ymd) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof DatePickerDialog && dialogs.get(i).isShowing()) {
                DatePickerDialog d = (DatePickerDialog) dialogs.get(i);
                d.getDatePicker().updateDate(Integer.parseInt(_ymd[0]), Integer.parseInt(_ymd[1]) - 1, Integer.parseInt(_ymd[2]));
                tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        throw new IllegalArgumentException("no date picker shown");
    }

    /** the file picker's answer: the user's file, copied to the phone, given back as a content uri */
    private void pick(File _file) throws Exception {
        if (mPicker == null) throw new IllegalStateException("no file picker open");
        File copy = new File(mTop.getCacheDir(), _file.getName());
        Files.copy(_file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent data = new Intent().setData(FileProvider.getUriForFile(mTop, mTop.getPackageName() + ".fileprovider", copy));
        Shadows.shadowOf((Activity) mPicker[0]).receiveResult((Intent) mPicker[1], Activity.RESULT_OK, data);
        mPicker = null;
    }

    /** a finger's tap: down and up in the middle of the view */
    private static void tap(View _v) {
        tap(_v, _v.getWidth() / 2f, _v.getHeight() / 2f);
    }

    private static void tap(View _v, float _x, float _y) {
        long t = android.os.SystemClock.uptimeMillis();
        boolean used = _v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, _x, _y, 0));
        used |= _v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, _x, _y, 0));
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
            View v = shown(roots.get(i), id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shown: " + _id);
    }

    /** the shown view with the id (another with that id may be hidden) */
    private static View shown(View _v, int _id) {
        if (!_v.isShown()) return null;
        if (_v.getId() == _id) return _v;
        for (int i = 0; _v instanceof ViewGroup && i < ((ViewGroup) _v).getChildCount(); i++) {
            View v = shown(((ViewGroup) _v).getChildAt(i), _id);
            if (v != null) return v;
        }
        return null;
    }

    /** the windows on the screen: the top activity's, its dialogs' and toasts (not those of activities under it) */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) f.get(global));
            roots.removeIf(v -> {
                for (ActivityController<? extends Activity> under : mStack) if (under.get() != mTop && under.get().getWindow().getDecorView() == v) return true;
                Context c = v.getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
                return c instanceof Activity && c != mTop;
            });
            return roots;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(String _action) {
        System.out.println("== " + _action + "  [" + mTop.getClass().getSimpleName() + "]");
        for (View root : roots()) texts(root);
        System.out.print(mSent);
        mSent.setLength(0);
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest != null && ShadowToast.shownToastCount() != mToasts) {
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast == null && latest.getView() != null) {   // a toast with its own layout
                StringBuilder sb = new StringBuilder();
                collect(latest.getView(), sb);
                toast = sb.toString().trim();
            }
            System.out.println("   (toast) " + toast);
        }
        mToasts = ShadowToast.shownToastCount();
    }

    private static void collect(View _v, StringBuilder _sb) {
        if (_v instanceof TextView) _sb.append(((TextView) _v).getText()).append(' ');
        if (_v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) _v).getChildCount(); i++) collect(((ViewGroup) _v).getChildAt(i), _sb);
    }

    private static void texts(View _v) {
        if (!_v.isShown()) return;
        if (_v instanceof TextView && ((TextView) _v).getText().length() > 0) {
            String id = _v.getId() == View.NO_ID || (_v.getId() >>> 24) == 0 ? "" : _v.getResources().getResourceEntryName(_v.getId());   // ids set at runtime have no name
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
