/*
 * Shows a web page inside the app, with a title bar, a progress bar and a page that replaces the
 * web view when loading fails. The intent that starts it supplies the address and title, and
 * boolean extras choose the title and whether the share icon appears. For articles it also sends
 * two server requests: one reports the reading task, the other sends the article id. Links with
 * non-http schemes go to other apps. Every http load first copies the user's private code into
 * cookies through synCookies. A one-shot redirect address returned by another screen is loaded
 * once the current page finishes.
 */
package com.lanrelia.news.luekantoutiao.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.utils.SharedPreferencePersonUtil;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.yaoqing.AwardReturn;
import com.lanrelia.news.luekantoutiao.entity.article.GetClickAjaxReturn;
import com.lanrelia.news.luekantoutiao.ui.questionnaire.QuestionnaireSurveyActivity;
import com.lanrelia.news.luekantoutiao.utils.AndroidUtils;
import com.lanrelia.news.luekantoutiao.utils.ShareManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ThemeWebViewActivity extends BaseActivity {

    @BindView(R.id.wv_theme)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.ib_back)
    ImageButton ibback;
    @BindView(R.id.rl_404)
    RelativeLayout mRl404;
    @BindView(R.id.btn_refresh)
    Button mBtnRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_close_right)
    TextView ibCloseRight;
    private String url;
    private String titler;
    private String shopId;
    @BindView(R.id.img_normal_top_share_icon)
    ImageView imgNormalTopShareIcon;
    /**
     * url for when click Refresh button use
     */
    private String urlLoading;
    private int i=-1;
    /**
     * Intent extra keys under which callers pass the address to open and the title to show.
     */
    public static final String WEBVIEW_URL = "WEB_VIEW_URL";
    public static final String WEBVIEW_TITLE = "WEB_VIEW_TITLE";

    @BindView(R.id.activity_theme)
    LinearLayout root;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_webview_theme);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra(WEBVIEW_URL);
        titler = getIntent().getStringExtra(WEBVIEW_TITLE);
        setStatusBarColor(this, getResources().getColor(R.color.white));
        imgNormalTopShareIcon.setVisibility(View.GONE);
        // The flags are checked in this order, so an intent carrying both "article" and "shop" is
        // treated as an article.
        if(getIntent().getBooleanExtra("article",false)){
            imgNormalTopShareIcon.setVisibility(View.VISIBLE);
            tvTitle.setText(titler);
            String id=getIntent().getStringExtra("article_id");
            // Both requests start at view setup, once per activity creation, before the page
            // itself has loaded.
            LoadAward("read_article");//完成阅读任务
            LoadClickAjax(id);
        }else if(getIntent().getBooleanExtra("shop",false)){
            tvTitle.setText("我是商户");
        }else if(getIntent().getBooleanExtra("instructions",false)){//用户使用说明
            tvTitle.setText("使用说明");
        }else {
            tvTitle.setText(titler);
        }
        // The right-hand close text is hidden here, so only ibClose and ibback are reachable after
        // this point.
        ibCloseRight.setVisibility(View.GONE);
        initWebView();
    }

    @Override
    public void initListener() {
        ibCloseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ibback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a link has been passed to another app, back closes the screen instead of
                // stepping through the web history.
                if (mWebView.canGoBack() && !isToOtherApp) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 0 hides the error page and shows the web view again before the reload
                // starts.
                handler.sendEmptyMessage(0);
                // The reload uses urlLoading when it holds a value; otherwise it uses the address
                // from the intent.
                if (TextUtils.isEmpty(urlLoading)) {
                    mWebView.loadUrl(url);
                } else {
                    mWebView.loadUrl(urlLoading);
                }
            }
        });
        imgNormalTopShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareArticle();
            }
        });
    }


    private void toShareArticle(){
        ShareManager shareManager = ShareManager.getInstance(this);
        // Shares the intent's title and address, not the page currently shown, anchored on the
        // root layout.
        shareManager.showSharePopwin(titler, "", url,root,"share_article");
    }

    /**
     * Set true after any external intent is started and never reset in this class, so it stays
     * true for the rest of the activity's life.
     */
    boolean isToOtherApp=false;

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Pages are always fetched from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources inside https pages; the method exists only from API 21, so
            // older devices keep the platform default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address whose text does not start with "http" counts as an app link and
                // takes the branch below.
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // non-http schemes are handed to other apps
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // Parsing with URI_INTENT_SCHEME reads intent: links into a full
                            // Intent; clearing the component and adding BROWSABLE leaves the
                            // target to the system's resolution.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            if (intent != null) {
                                startActivity(intent);
                                // The flag is set only when startActivity returns without
                                // throwing; a parse or launch exception is swallowed and the link
                                // is simply dropped.
                                isToOtherApp=true;
                            }

                        } catch (Exception e) {

                        }
                        // Returning true stops the web view from loading the app link itself.
                        return true;
                    }
                }
                // Each http navigation is reloaded in the same view after refreshing cookies, so
                // every page in the session gets the user's private code.
                SharedPreferencePersonUtil sp=new SharedPreferencePersonUtil(context);
                synCookies(context, url,sp.getPersonUserPrivateCode());
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error switches to the 404 layout through the handler; the refresh
                // button switches back.
                handler.sendEmptyMessage(404);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate problem is not shown; cancel stops that load.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A caller passing this exact title keeps it; any other page uses the page's own
                // title once loading ends.
                if ("二维码".equals(titler)){
                    tvTitle.setText(titler);
                }else {
                    tvTitle.setText(view.getTitle());
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, and a pending redirect is loaded once; clearing
                // redirect_url afterwards stops the next 100 from loading it again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(redirect_url)) {
                        SharedPreferencePersonUtil sp=new SharedPreferencePersonUtil(context);
                        synCookies(context, redirect_url,sp.getPersonUserPrivateCode());
                        mWebView.loadUrl(redirect_url);
                        redirect_url="";
                    }
                } else {
                    // Showing the bar again only when hidden means each new load reuses it without
                    // repeated visibility changes.
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles containing the portal address are raw addresses rather than page titles,
                // so the bar is left blank instead.
                if(!title.contains("http://portal.example")&&!title.contains("https://portal.example")){
                    if ("二维码".equals(titler)){
                        tvTitle.setText(titler);
                    }else {
                        tvTitle.setText(title);
                    }
                }else{
                    tvTitle.setText("");
                }
                super.onReceivedTitle(view, title);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            SharedPreferencePersonUtil sp=new SharedPreferencePersonUtil(context);
            synCookies(context, url,sp.getPersonUserPrivateCode());
            mWebView.loadUrl(url);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen at once, without using the web history as the
        // toolbar back button does.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1000 returning 200 the view steps back one page and stores the returned
        // address; the web chrome client loads it when that back navigation reaches 100 percent.
        if (requestCode == 1000 && resultCode == 200) {
            mWebView.goBack();
            if (data!=null){
                // getExtras() is called without a null check, so data returned without extras
                // throws here.
                redirect_url = data.getExtras().getString("redirect_url");
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Error code 404 shows the error layout and hides the web view; any other message code
     * restores the web view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 404) {
                AndroidUtils.setVisibility(mRl404, true);
                AndroidUtils.setVisibility(mWebView, false);
            } else {
                AndroidUtils.setVisibility(mRl404, false);
                AndroidUtils.setVisibility(mWebView, true);
            }

        }
    };

    /**
     * Reports a completed task of the given type with the user's token; on error_code 0 it posts a
     * refresh event through EventBus so other screens can update their task lists.
     */
    private void LoadAward(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("type",type);

        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/yaoqing/award/", params, new VolleyListener(AwardReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                AwardReturn data= (AwardReturn) object;
                if (data.getError_code()==0){
                    QuestionnaireSurveyActivity.EventRefreshRwdt eventRefreshRwdt=new QuestionnaireSurveyActivity.EventRefreshRwdt();
                    eventRefreshRwdt.isRefresh=true;
                    EventBus.getDefault().post(eventRefreshRwdt);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));

    }

    /**
     * Sends the article id with the token; the progress dialog shown here is hidden on both
     * success and error, and a successful response triggers nothing else.
     */
    private void LoadClickAjax(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("id",id);
        showProgress("");
        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/article/clickAjax/", params, new VolleyListener(GetClickAjaxReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                GetClickAjaxReturn data= (GetClickAjaxReturn) object;
                if (data.getError_code()==0){
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));

    }
    /**
     * Redirect target filled by onActivityResult and consumed, then emptied, by onProgressChanged;
     * an empty string means none is pending.
     */
    String redirect_url="";
}
