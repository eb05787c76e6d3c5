/*
 * Builds the personal-centre tab: it loads the member profile and the article config from the
 * server, fills the counters, nickname and avatar, and opens the sub-screens from its rows.
 * setMemberInfo stores the profile in memberInfo and derives the share text and URL, which the
 * share buttons then read. Until a profile arrives, memberInfo stays null, so the handlers that
 * check it do nothing, and shares carry empty text and URL. The two @Subscribe handlers reload the
 * data when another screen posts a refresh event. ShareSDK callbacks go through mHandler, which
 * shows the result as a toast.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.broil.library.base.BaseFragment;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.RequestManager;
import cn.broil.library.http.listener.VolleyListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.GetArticleConfigReturn;
import com.lanrelia.news.luekantoutiao.entity.center.MemberInfoReturn;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;
import com.lanrelia.news.luekantoutiao.ui.center.CollectHistoryListActivity;
import com.lanrelia.news.luekantoutiao.ui.center.ContactUsActivity;
import com.lanrelia.news.luekantoutiao.ui.center.FeedbackActivity;
import com.lanrelia.news.luekantoutiao.ui.center.InviteApprenticeActivity;
import com.lanrelia.news.luekantoutiao.ui.center.InviteCodeActivity;
import com.lanrelia.news.luekantoutiao.ui.center.MyIncomeActivity;
import com.lanrelia.news.luekantoutiao.ui.center.SettingActivity;
import com.lanrelia.news.luekantoutiao.ui.center.WithdrawDepositTypeActivity;
import com.lanrelia.news.luekantoutiao.ui.questionnaire.QuestionnaireSurveyActivity;
import com.lanrelia.news.luekantoutiao.utils.ChangeAppFlag;
import com.lanrelia.news.luekantoutiao.utils.ShareManager;
import com.lanrelia.news.luekantoutiao.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */
public class MainTabPersonFragment extends BaseFragment {

    @BindView(R.id.img_user_icon)
    CircleImageView imgUserIcon;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_arrow_right)
    TextView tvArrowRight;
    @BindView(R.id.ll_user_article)
    LinearLayout llUserArticle;
    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_visitor_num)
    TextView tvVisitorNum;
    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.rl_cash_withdrawal)
    RelativeLayout rlCashWithdrawal;
    @BindView(R.id.tv_my_coins)
    TextView tvMyCoins;
    @BindView(R.id.ll_my_coins)
    LinearLayout llMyCoins;
    @BindView(R.id.tv_my_apprentice)
    TextView tvMyApprentice;
    @BindView(R.id.rl_accept_apprentice)
    RelativeLayout rlAcceptApprentice;
    @BindView(R.id.tv_accept_apprentice_subtitle)
    TextView tvAcceptApprenticeSubtitle;
    @BindView(R.id.tv_accept_apprentice_award)
    TextView tvAcceptApprenticeAward;
    @BindView(R.id.view_accept_apprentice)
    View viewAcceptApprentice;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.tv_st_wechat)
    TextView tvStWechat;
    @BindView(R.id.tv_st_wechat_moment)
    TextView tvStWechatMoment;
    @BindView(R.id.tv_st_qq)
    TextView tvStQq;
    @BindView(R.id.tv_st_code)
    TextView tvStCode;
    @BindView(R.id.tv_st_more)
    TextView tvStMore;
    @BindView(R.id.rl_input_invite_code)
    RelativeLayout rlInputInviteCode;
    @BindView(R.id.rl_contact_us)
    RelativeLayout rlContactUs;
    Unbinder unbinder;
    /**
     * Root layout of the tab, passed to ShareManager as the anchor that the "more" share popup is
     * shown against.
     */
    @BindView(R.id.ll_activity_tab_person)
    LinearLayout llActivityTabPerson;

    /**
     * Profile from the last successful member-info response, or null before one arrives; it is
     * passed as the MEMBER_BEAN extra and supplies the uid for the QR and invite URLs.
     */
    MemberInfoReturn.RetBean memberInfo;

    /**
     * Launcher icon bitmap, sent as image data for both WeChat shares, while QQ and the popup use
     * imageUrl instead.
     */
    private Bitmap bitmap;
    /**
     * Share title and link; they stay empty strings until setMemberInfo fills them from the loaded
     * profile.
     */
    String text = "";
    String imageUrl = "";
    String url = "";

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_tab_person;
    }

    /**
     * Reads the share icon first so it is ready before any share button is tapped, then starts
     * both network loads, and registers for the refresh events handled below.
     */
    @Override
    public void initView() {

        bitmap = ChangeAppFlag.getIcLauncher(getActivity());
        imageUrl = ChangeAppFlag.getShareSDKiconUrl(getActivity());

        LoadGetArticleConfig();
        LoadMemberInfo();
        registerEvent();
    }

    @Override
    public void initListener() {

        // This row opens SettingActivity and passes memberInfo without checking it, unlike the
        // settings row further down, so the extra may be null before the profile loads.
        llUserArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("MEMBER_BEAN", memberInfo);
                startActivity(intent);

            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CollectHistoryListActivity.class);
                // The string "0" picks the collection list in CollectHistoryListActivity; the
                // history row below sends "1" to the same screen.
                intent.putExtra("choose_collect_history", "0");
                startActivity(intent);
            }
        });

        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CollectHistoryListActivity.class);
                intent.putExtra("choose_collect_history", "1");
                startActivity(intent);
            }
        });

        rlCashWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), WithdrawDepositTypeActivity.class);
                startActivity(intent);
            }
        });

        rlInputInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InviteCodeActivity.class);
                startActivity(intent);
            }
        });

        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
            }
        });

        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores the tap until a profile has loaded, so SettingActivity is never started
                // here without a MEMBER_BEAN extra.
                if (memberInfo != null) {

                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("MEMBER_BEAN", memberInfo);
                    startActivity(intent);
                }

            }
        });

        rlAcceptApprentice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard as settings: the invite screen gets the profile, so the row does
                // nothing before LoadMemberInfo has succeeded.
                if (memberInfo != null) {

                    Intent intent = new Intent(getActivity(), InviteApprenticeActivity.class);
                    intent.putExtra("MEMBER_BEAN", memberInfo);
                    startActivity(intent);
                }
            }
        });

        llMyCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap is ignored while the profile is null, even though MyIncomeActivity is
                // started without any extra.
                if (memberInfo != null) {

                    Intent intent = new Intent(getActivity(), MyIncomeActivity.class);
                    startActivity(intent);
                }

            }
        });

        rlContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Reloads both the config and the profile when the event carries isRefresh true; a null event
     * or false flag changes nothing.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EventRefreshUserInfo event) {

        if (event != null && event.isRefresh) {

            LoadGetArticleConfig();
            LoadMemberInfo();
        }

    }

    /**
     * Event other screens can post to ask this tab to reload; isRefresh must be true for the
     * handler to act.
     */
    public static class EventRefreshUserInfo {

        public boolean isRefresh = false;

        public EventRefreshUserInfo(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * Questionnaire refresh reloads only the member profile, not the article config, since only
     * profile fields such as the coin count are shown from it.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(QuestionnaireSurveyActivity.EventRefreshRwdt event) {

        if (event != null && event.isRefresh) {

            LoadMemberInfo();
        }

    }


    /**
     * Handles the five share row buttons by view id; each case reads text, url, imageUrl or
     * memberInfo as they stand at tap time.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.tv_st_code, R.id.tv_st_more, R.id.tv_st_wechat_moment, R.id.tv_st_wechat, R.id.tv_st_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_st_code: {

                if (memberInfo != null) {

                    // The QR page URL is built from the member id, for example uid 42 gives a path
                    // ending in /uid/42, and shown in ThemeWebViewActivity titled "二维码".
                    String _uid = memberInfo.getId();
                    String memberCode = "http://news.example/index.php/index/m/erweima/uid/" + _uid;
                    Intent intent = new Intent(getActivity(), ThemeWebViewActivity.class);
                    intent.putExtra("WEB_VIEW_URL", memberCode);
                    intent.putExtra("WEB_VIEW_TITLE", "二维码");

                    startActivity(intent);
                }

            }

            break;
            case R.id.tv_st_more: {

                // Hands the current share fields to ShareManager's popup, anchored on the tab's
                // root layout.
                ShareManager shareManager = ShareManager.getInstance(getActivity());
                shareManager.showSharePopwin(text, imageUrl, url, llActivityTabPerson);

            }

            break;
            case R.id.tv_st_wechat_moment: {

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(text);  //分享标题
                sp.setText(text);   //分享文本
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url); // 分享URL
                sp.setImageData(bitmap);

                // Checks that the WeChat client is installed before sharing; if not, a toast asks
                // for it and the method returns without sharing.
                final Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                boolean plat_clientValid = plat.isClientValid();
                if (!plat_clientValid) {

                    showToast("请安装微信客户端");
                    return;
                }

                showToast("正在分享...");

                // Set before share() so that complete, error and cancel results reach the shared
                // listener and end up as toasts.
                plat.setPlatformActionListener(sharePlatformActionListener); // 设置分享事件回调

                // 执行图文分享
                plat.share(sp);

            }

            break;
            case R.id.tv_st_wechat: {

                // Same web-page share as the Moments case, but sent to the WeChat friends
                // platform.
                Platform.ShareParams wechatsp = new Platform.ShareParams();
                wechatsp.setTitle(text);  //分享标题
                wechatsp.setText(text);   //分享文本
                wechatsp.setShareType(Platform.SHARE_WEBPAGE);
                wechatsp.setUrl(url); // 分享URL
                wechatsp.setImageData(bitmap);

                // 分享到微信好友

                Platform wechatPlat = ShareSDK.getPlatform(Wechat.NAME);
                boolean clientValid = wechatPlat.isClientValid();
                if (!clientValid) {

                    showToast("请安装微信客户端");
                    return;
                }

                showToast("正在分享...");

                wechatPlat.setPlatformActionListener(sharePlatformActionListener);
                wechatPlat.share(wechatsp);

            }

            break;
            case R.id.tv_st_qq: {

                // Unlike the WeChat cases there is no client check here, so the "sharing" toast
                // shows at once and any failure arrives through the listener's onError.
                showToast("正在分享...");

                Platform.ShareParams qqsp = new Platform.ShareParams();
                qqsp.setTitle(text);
                qqsp.setText(text);
                qqsp.setShareType(Platform.SHARE_WEBPAGE);
                // QQ gets the link as the title URL and the icon by imageUrl rather than as bitmap
                // data.
                qqsp.setTitleUrl(url); // 标题的超链接
                qqsp.setImageUrl(imageUrl);

                // QQ好友
                Platform qqPlat = ShareSDK.getPlatform(QQ.NAME);
                qqPlat.setPlatformActionListener(sharePlatformActionListener);
                qqPlat.share(qqsp);

            }

            break;
        }
    }


    /**
     * Shared by every share platform; each callback only posts a message code to mHandler, which
     * turns it into a toast.
     */
    PlatformActionListener sharePlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // The failing action number rides in msg.obj, so an action of 9 would show the toast
            // "分享失败;code9".
            Message msg = new Message();
            msg.what = 1;
            msg.obj = action;
            mHandler.sendMessage(msg);
            throwable.printStackTrace();

        }

        @Override
        public void onCancel(Platform platform, int action) {
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Created with the Looper of the thread that builds the fragment, so the toasts run there and
     * not on the thread that ShareSDK calls back on; what is 0 for cancel, 1 for error and 2 for
     * complete.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast("分享取消");
                    break;
                case 1:
                    showToast("分享失败;code" + msg.obj);
                    break;
                case 2:
                    showToast("分享完成");
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after the toast.
            return false;
        }
    });

    /**
     * Puts the invite reward title and message from the config's yaoqing section into the
     * accept-apprentice row.
     */
    @SuppressWarnings("unused")
    private void setConfigData(GetArticleConfigReturn data) {

        tvAcceptApprenticeAward.setText(data.getYaoqing().getTitle());
        tvAcceptApprenticeSubtitle.setText(data.getYaoqing().getMsg());

    }

    /**
     * Requests the article config with no parameters; both success and error paths call
     * hideProgress, and only success updates the invite row.
     */
    private void LoadGetArticleConfig() {

        String url = "http://news.example/index.php/api/article/config/";
        NetCenter.sendRequest(url, new VolleyListener(GetArticleConfigReturn.class, new VolleyListener.VolleyJsonCallBack() {

            @Override
            public void onResponse(Object object) {

                hideProgress();
                GetArticleConfigReturn data = (GetArticleConfigReturn) object;
                setConfigData(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                hideProgress();
            }
        }));
    }

    /**
     * Posts the user token to the member-info endpoint. A non-empty err field is shown as a toast
     * and leaves the current values unchanged; a null ret is ignored too, so memberInfo keeps its
     * old value.
     */
    private void LoadMemberInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());

        String url = "https://news.example/index.php/api/member/info/";
        NetCenter.sendVolleyRequest(url, params, new VolleyListener(MemberInfoReturn.class, new VolleyListener.VolleyJsonCallBack() {

            @Override
            public void onResponse(Object object) {

                hideProgress();
                MemberInfoReturn data = (MemberInfoReturn) object;

                if (!TextUtils.isEmpty(data.getErr())) {

                    showToast(data.getErr());
                } else {

                    if (data.getRet() != null) {

                        setMemberInfo(data.getRet());
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));
    }

    /**
     * Stores the profile first, so the guarded click handlers and the share URL see it, then fills
     * the counters and nickname, loads the avatar and rebuilds the share fields.
     */
    private void setMemberInfo(MemberInfoReturn.RetBean ret) {

        memberInfo = ret;
        // Falls back to the username only when the nickname is null; an empty nickname is shown as
        // it is.
        String nickname = ret.getNickname() == null ? ret.getUsername() : ret.getNickname();
        // Follow count is the size of the guanzhu list, so three entries show "3"; fans and
        // visitors are shown as the strings the server sent.
        String _attentionNum = "" + ret.getGuanzhu().size();
        String _fansNum = ret.getFensi();
        String _visitorNum = ret.getFangke();

        // Coins and apprentice count get unit suffixes, so 120 coins and 5 apprentices show "120个"
        // and "5人".
        String _myCoins = ret.getYaoqing().getJinbi() + "个";
        String _myApprenticeNum = ret.getYaoqing().getTudi_num() + "人";

        tvAttentionNum.setText(_attentionNum);
        tvFansNum.setText(_fansNum);
        tvVisitorNum.setText(_visitorNum);

        tvMyCoins.setText(_myCoins);
        tvMyApprentice.setText(_myApprenticeNum);

        tvNickname.setText(nickname);

        // RequestManager loads the avatar from the image URL and shows default_avatar as the
        // placeholder.
        RequestManager.getInstance().display(ret.getImg(), imgUserIcon, R.drawable.default_avatar);


        // Share title and icon come from ChangeAppFlag, and the invite link ends with the member
        // id, so every share button links to this member's invite page.
        this.text = ChangeAppFlag.getShareSDKtitleName(getActivity());
        this.imageUrl = ChangeAppFlag.getShareSDKiconUrl(getActivity());
        this.url = "http://news.example/index.php/index/m/yaoqing/uid/" + memberInfo.getId();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
