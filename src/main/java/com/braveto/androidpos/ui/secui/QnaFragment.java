/*
 * Shows a bundled local HTML page in a WebView and routes the page's JavaScript alert and confirm
 * calls to the hosting activity's shared CommonDialog. onAttach stores the hosting Main2Activity.
 * onCreateView inflates the layout and calls init, which sets up the WebView and installs the
 * chrome client. After a one-second delay, init removes all cookies and loads the asset page from
 * the removal callback. onDetach calls clear while the activity reference is still set, then drops
 * it. init dereferences main2Activity and m_view directly, so it must run after both onAttach and
 * the inflate.
 */
package com.braveto.androidpos.ui.secui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.ui.special.CommonDialog;

public class QnaFragment extends Fragment {
    private static final String TAG = QnaFragment.class.getSimpleName();
    View m_view;
    Main2Activity main2Activity;
    WebView webView = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a Main2Activity.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        // clear only posts work while main2Activity is non-null, so it has to run before the
        // reference is set to null below.
        clear();
        super.onDetach();
        main2Activity = null;
    }

    public static QnaFragment newInstance(String param1, String param2) {
        QnaFragment fragment = new QnaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        m_view= inflater.inflate(R.layout.fragment_qna, container, false);
        // init looks up the WebView inside m_view, so m_view must be assigned first.
        init();
        return m_view;
    }

    public void clear() {
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }

    private void init(){
        // Hands the activity to Setting; the no-argument dialog constructors in the special
        // package build on Setting.getTopContext().
        Setting.setTopContext(main2Activity);
        webView = m_view.findViewById(R.id.qna_webview);
        // This is a static setting for every WebView in the process: remote debugging only in a
        // debuggable build.
        webView.setWebContentsDebuggingEnabled((main2Activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // This is a process-wide static switch that makes WebView draw the whole document rather
        // than only the visible part.
        WebView.enableSlowWholeDocumentDraw();

        // Cache and history are wiped here, and LOAD_NO_CACHE below makes every load skip the
        // cache.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setPadding(0, 0, 0, 0);
        // A 1 percent initial scale with the wide viewport lets WebView zoom out as far as needed
        // to fit the page width into the view.
        webView.setInitialScale(1);
        webView.getSettings().setUseWideViewPort(true);

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A fixed text zoom of 100 keeps page text from following the system font scale.
        webView.getSettings().setTextZoom(100);
        try {
            if (main2Activity != null) {
                // onCreateView runs on the main thread, so runOnUiThread executes this block
                // immediately rather than queuing it.
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setWebChromeClient(new WebChromeClient(){
                            @Override
                            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                                // main2Activity.commonDialog must already exist, because isShowing
                                // is called on it. If a dialog is already up, it is closed and
                                // false is returned. WebView then handles this alert itself
                                // instead of opening a second CommonDialog.
                                if(main2Activity.commonDialog.isShowing()) {
                                    main2Activity.commonDialog.dismiss();
                                    return false;
                                }
                                // The new dialog replaces the activity's shared commonDialog
                                // field. Its confirm and cancel buttons resolve the JsResult so
                                // the page's script can continue; the edit callback does nothing
                                // here.
                                main2Activity.commonDialog = new CommonDialog(main2Activity, "", message, "확인", "취소", new CommonDialog.CommonDialogBoxListener() {
                                    @Override
                                    public void onClickCancel() {
                                        result.cancel();
                                    }

                                    @Override
                                    public void onClickConfirm() {
                                        result.confirm();
                                    }

                                    @Override
                                    public void onClickEditConfirm(String _auth) {
                                    }
                                });
                                main2Activity.commonDialog.show();
                                // Returning true tells WebView that this handler will resolve the
                                // JsResult through the dialog.
                                return true;
                            }

                            @Override
                            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                                // Uses the same rule as onJsAlert. For confirm, the choice matters
                                // to the page: confirm makes the script's confirm() return true,
                                // and cancel makes it return false.
                                if(main2Activity.commonDialog.isShowing()) {
                                    main2Activity.commonDialog.dismiss();
                                    return false;
                                }
                                main2Activity.commonDialog = new CommonDialog(main2Activity, "", message, "확인", "취소", new CommonDialog.CommonDialogBoxListener() {
                                    @Override
                                    public void onClickCancel() {
                                        result.cancel();
                                    }

                                    @Override
                                    public void onClickConfirm() {
                                        result.confirm();
                                    }

                                    @Override
                                    public void onClickEditConfirm(String _auth) {
                                    }
                                });
                                main2Activity.commonDialog.show();
                                return true;
                            }
                        });
                        // The handler is bound to the main looper, so the delayed block runs on
                        // the UI thread one second (1000 ms) after init.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page loads only inside the removal callback, so it starts
                                // with no old cookies. The callback value is the Boolean result of
                                // the removal, logged through toString.
                                CookieManager.getInstance().removeAllCookies(new ValueCallback() {
                                    @Override
                                    public void onReceiveValue(Object value) {
                                        Log.d("onReceiveValue", value.toString());
                                        webView.loadUrl("file:///android_asset/index.html");
                                    }
                                });
                                // flush writes the cookie store's current state to persistent
                                // storage.
                                CookieManager.getInstance().flush();
                            }
                        }, 1000);
                    }
                });
            }
        }catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }
}
