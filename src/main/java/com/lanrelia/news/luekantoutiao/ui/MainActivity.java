/*
 * Hosts four tab fragments in a single content container and lets the bottom buttons switch among
 * them. Switching goes through UIFragmentManager by string key, and RadioViewGroup marks the
 * button that matches. initView registers the fragments and shows the home tab. It then hides or
 * shows the video tab and ad views based on the package name, and starts three independent network
 * requests: version check, daily-login award and bottom ad. Their VolleyListener callbacks may
 * show an update dialog, post a refresh event on EventBus, or fill the ad image whose tag the
 * click listener reads later. Logout events and a double back press both close the activity.
 */
package com.lanrelia.news.luekantoutiao.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.RequestManager;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.utils.CommonUtils;
import cn.broil.library.utils.RadioViewGroup;
import cn.broil.library.utils.SharedPreferenceSetting;
import cn.broil.library.utils.StringUtils;
import cn.broil.library.utils.UIFragmentManager;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.yaoqing.AwardReturn;
import com.lanrelia.news.luekantoutiao.entity.AdBean;
import com.lanrelia.news.luekantoutiao.entity.CheckUpdateReturn;
import com.lanrelia.news.luekantoutiao.entity.IndexAdReturn;
import com.lanrelia.news.luekantoutiao.event.EventLogout;
import com.lanrelia.news.luekantoutiao.ui.fragment.HomeFragment;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainRwdtFragment;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainTabPersonFragment;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainTabVideoFragment;
import com.lanrelia.news.luekantoutiao.ui.questionnaire.QuestionnaireSurveyActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.tv_main_ad_placeholder)
    TextView tvMainAdPlaceholder;
    @BindView(R.id.img_main_ad)
    ImageView imgMainAd;

    /**
     * Order matters: index 0 is home, 1 video, 2 person and 3 rwdt. initView and switchUI index
     * this list by position, so reordering the ids changes which button is hidden or highlighted.
     */
    @BindViews({R.id.btn_tab_home, R.id.btn_tab_video, R.id.btn_tab_person, R.id.btn_tab_rwdt})
    List<Button> buttonList;
    private UIFragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private MainTabVideoFragment videoFragment;
    private MainTabPersonFragment personFragment;
    private MainRwdtFragment rwdtFragment;
    private RadioViewGroup rvg;
    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 means the
     * first press always lands in the toast branch.
     */
    private long exitTime = 0;

    /**
     * Values accepted by switchUI. Any other number matches no case and leaves the current tab
     * unchanged.
     */
    public static final int FRAGMENT_HOME = 1;
    public static final int FRAGMENT_VIDEO = 2;
    public static final int FRAGMENT_MY = 3;
    public static final int FRAGMENT_RWDT = 4;

    CheckUpdateReturn checkUpdateReturn;
    /**
     * Version code reported by the server, parsed in sendUpdateRequest. It is 0 when the server
     * sends none.
     */
    private int code;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // The keys passed to put must match the strings later passed to show exactly, or the tab
        // will not be found.
        fragmentManager = new UIFragmentManager(this, R.id.fl_content, getSupportFragmentManager());
        //实例化各个 fragment
        homeFragment = new HomeFragment();
        videoFragment = new MainTabVideoFragment();
        personFragment = new MainTabPersonFragment();
        rwdtFragment = new MainRwdtFragment();
        fragmentManager.put("main_tab_home", homeFragment);
        fragmentManager.put("main_tab_video", videoFragment);
        fragmentManager.put("main_tab_person", personFragment);
        fragmentManager.put("main_tab_rwdt", rwdtFragment);
        // For each shown fragment, rvg.selected is called with the matching button so the bottom
        // bar follows the current tab.
        rvg = new RadioViewGroup(this, false);
        //展示初始的Fragment

        fragmentManager.show("main_tab_home");
        rvg.selected(buttonList.get(0));

        // Under that one package id, the video tab button, the bottom ad image and its placeholder
        // are all hidden. Any other package id shows them.
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")) {
            buttonList.get(1).setVisibility(View.GONE);
            imgMainAd.setVisibility(View.GONE);
            tvMainAdPlaceholder.setVisibility(View.GONE);
        } else {
            buttonList.get(1).setVisibility(View.VISIBLE);
            imgMainAd.setVisibility(View.VISIBLE);
            tvMainAdPlaceholder.setVisibility(View.VISIBLE);
        }

        // These requests are not chained. Each callback runs on its own whenever its response
        // arrives.
        sendUpdateRequest();
        LoadAward("daily_login");
        getAdIndex();
        registerEvent();
    }

    @Override
    public void initListener() {
        imgMainAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only when getAdIndex finds an index_bottom ad. Until then, or if
                // none exists, taps are ignored.
                if (imgMainAd.getTag() == null)
                    return;
                uMengIdEvent("TABAd");
                // The tag holds the ad entry stored by getAdIndex. Its URL opens in
                // ThemeWebViewActivity with an empty title.
                AdBean.DataBean bean = (AdBean.DataBean) imgMainAd.getTag();
                Intent intent = new Intent(MainActivity.this, ThemeWebViewActivity.class);
                intent.putExtra("WEB_VIEW_URL", bean.getUrl());
                intent.putExtra("WEB_VIEW_TITLE", "");
                startActivity(intent);
            }
        });
    }

    /**
     * 用Fragment实现页面的切换
     *
     * @param idx
     */
    public void switchUI(int idx) {
        //根据标识显示相应的页面
        switch (idx) {
            // Every switch to the home tab sends the daily_login award request again, not just the
            // first one.
            case FRAGMENT_HOME:
                fragmentManager.show("main_tab_home");
                rvg.selected(buttonList.get(0));
                LoadAward("daily_login");
                break;
            case FRAGMENT_VIDEO:
                fragmentManager.show("main_tab_video");
                rvg.selected(buttonList.get(1));
                break;

            case FRAGMENT_MY:
                fragmentManager.show("main_tab_person");
                rvg.selected(buttonList.get(2));
                break;
            case FRAGMENT_RWDT:
                fragmentManager.show("main_tab_rwdt");
                rvg.selected(buttonList.get(3));
                break;
        }
    }

    @OnClick(R.id.btn_tab_home)
    public void onBtnTabHomeClicked() {
        switchUI(FRAGMENT_HOME);
    }

    @OnClick(R.id.btn_tab_video)
    public void onBtnTabVideoClicked() {
        switchUI(FRAGMENT_VIDEO);
    }

    @OnClick(R.id.btn_tab_person)
    public void onBtnTabPersonClicked() {
        switchUI(FRAGMENT_MY);
    }

    @OnClick(R.id.btn_tab_rwdt)
    public void onBtnTabRwdtClicked() {
        switchUI(FRAGMENT_RWDT);
    }

    /**
     * 按返回按键
     * 两次点击间隔在2000ms以内则退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with exitTime 0, a press at 10000 ms gives a difference of 10000, which is over
        // 2000, so the toast shows and exitTime becomes 10000. A press at 11500 ms (difference
        // 1500) finishes and exits. A press at 12500 ms would show the toast again. Either way the
        // back event is consumed; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void sendUpdateRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientType", "merchant");//客户端类型
        params.put("token", this.getUserToken());//用户令牌
        params.put("platform", "Android");
        // realTime carries milliseconds and timestamp carries whole seconds. For example,
        // 1700000123456 becomes "1700000123456" and "1700000123".
        Long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp / 1000);
        params.put("realTime", timeStamp + "");
        params.put("timestamp", timeStampStr);

        // Both callbacks call hideProgress, so the indicator goes away on success or error.
        showProgress("");
        String url = "https://api.example/index.php/api/index/getVersion/" + "?token=" + getUserToken() + "&";
        NetCenter.sendRequest(url, params, new VolleyListener(CheckUpdateReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                checkUpdateReturn = (CheckUpdateReturn) object;
                // A null or empty code becomes 0, which is never above the installed version code,
                // so no dialog appears. A non-numeric code makes Integer.valueOf throw
                // NumberFormatException inside this callback.
                if (StringUtils.isNullOrEmpty(checkUpdateReturn.getData().getCode())) {
                    code = 0;
                } else {
                    code = Integer.valueOf(checkUpdateReturn.getData().getCode());
                }

                // The dialog appears only when the server code is above the installed version code
                // and also differs from the stored cancel_update_ver setting (default 0). Example:
                // installed 5, server 7, stored 0 shows the dialog; a stored value of 7 suppresses
                // it.
                if (new SharedPreferenceSetting(context).getIntSetting("cancel_update_ver", 0) != code
                        && CommonUtils.getAppVersionCode(context)
                        < code) {
                    new AlertDialog.Builder(context)
                            .setTitle("新版本更新提示")
                            .setMessage(checkUpdateReturn.getData().getInfo().replace(".(ret)", "\n"))
                            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The server URL is passed on as the download target.
                                    startDownloadActivity(checkUpdateReturn.getData().getUrl());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else if (!StringUtils.isNullOrEmpty(checkUpdateReturn.getData().getInfo())) {
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));
    }

    public void startDownloadActivity(String apkPathUrl) {
        // queryIntentActivities with MATCH_DEFAULT_ONLY checks whether any activity can view the
        // URL. When the list is empty, nothing is started, which avoids ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkPathUrl));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean isIntentSafe = resInfoList.size() > 0;
        if (isIntentSafe)
            startActivity(intent);
    }

    @Subscribe
    public void onEvent(EventLogout eventLogout) {
        // Only an event with isLogout set closes this screen. Null events or a false flag are
        // ignored.
        if (eventLogout != null && eventLogout.isLogout) {
            finish();
        }
    }

    /**
     * Sends the award request for the given type, such as daily_login. A zero error_code posts
     * EventRefreshRwdt with isRefresh true on the default EventBus so its subscribers can reload.
     * Any other code, or an error, posts nothing.
     */
    private void LoadAward(String strAward) {
        Map<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        map.put("type", strAward);
        NetCenter.sendRequestWithEncode("https://api.example/index.php/api/yaoqing/award/", map, new VolleyListener(AwardReturn.class, new VolleyListener
                .VolleyJsonCallBack() {

            @Override
            public void onResponse(Object object) {
                hideProgress();
                AwardReturn awardReturn = (AwardReturn) object;
                if (awardReturn.getError_code() == 0) {
                    QuestionnaireSurveyActivity.EventRefreshRwdt eventRefreshRwdt = new
                            QuestionnaireSurveyActivity
                            .EventRefreshRwdt();
                    eventRefreshRwdt.isRefresh = true;
                    EventBus.getDefault().post(eventRefreshRwdt);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));
    }


    private void getAdIndex() {
        Map<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        NetCenter.sendRequestWithEncode("https://api.example/index.php/api/article/ad_index/", map, new VolleyListener(IndexAdReturn
                .class, new VolleyListener.VolleyJsonCallBack() {

            @Override
            public void onResponse(Object object) {
                hideProgress();
                IndexAdReturn adReturn = (IndexAdReturn) object;
                if (adReturn.getError_code() == 0) {
                    AdBean adBean = adReturn.getAd();
                    // Scans every ad entry. Each one at position index_bottom loads its image,
                    // with main_tab_ad_icon as the placeholder, and becomes the tag. If several
                    // entries match, the last one decides both the image and the click target.
                    for (int i = 0; i < adBean.getData().size(); i++) {
                        if (adBean.getData().get(i).getPosition().equals("index_bottom")) {
                            RequestManager.getInstance().display(adBean.getData().get(i).getImage(), imgMainAd, R.mipmap.main_tab_ad_icon);
                            imgMainAd.setTag(adBean.getData().get(i));
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));

    }


}
