/*
 * Base for the app's activities. onCreate fixes the setup order: content view, then view binding,
 * then initView, then initListener. The class also adds helpers for a reused progress dialog,
 * toasts, EventBus registration, the status-bar colour, WebView cookies and analytics events.
 * onDestroy dismisses the dialog and unregisters from the default EventBus, so subclasses that
 * call registerEvent need not unregister themselves.
 */
package cn.broil.library.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import cn.broil.library.utils.SharedPreferencePersonUtil;

public abstract class BaseActivity extends FragmentActivity {

    protected Activity context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // ButterKnife.bind runs after initContentView, so a subclass must set its layout there;
        // otherwise its annotated views cannot be bound.
        initContentView();
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    public abstract void initContentView();

    public abstract void initView();

    public abstract void initListener();

    public String getUserToken() {
        return new SharedPreferencePersonUtil(this).getUserToken();
    }

    public void showProgress(String msg) {
        // One dialog is created on first use and then reused; each later call only changes its
        // message and shows it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The check comes first because EventBus.register throws when the same subscriber is
     * registered twice.
     */
    public void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setStatusBarColor(Activity activity, int color) {
        // Below API 21 this does nothing; the system-bar flag is needed for setStatusBarColor to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // From API 21 CookieManager.flush writes the cookies to storage; older versions need
        // CookieSyncManager to sync them instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    /**
     * Sends eventID with one attribute keyed "click_" + eventID, as HomeFragment does.
     */
    public void uMengIdEvent(String eventID) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("click_" + eventID, "android");
        MobclickAgent.onEventObject(context, eventID, map);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away, so its window is not
        // leaked.
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
