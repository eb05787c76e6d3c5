/*
 * Shows one article or video picked from a list, using the entry passed in the launching intent,
 * and lets the reader like, dislike, favorite, share, follow the source, and comment on it or
 * reply to comments. initView reads the entry's id and channel, picks the video or normal header,
 * prepares the WebView, and then fires independent requests for the article detail, a reading
 * reward, a click count and the comment list. The detail response is kept in detailReturn and
 * drawn by setBaseInfo. Actions that change article state re-fetch the detail, and comment actions
 * re-fetch the comment list. The ad views at the end have their own load and teardown paths.
 */
package com.lanrelia.news.luekantoutiao.ui.article;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.RequestManager;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.utils.Logger;
import cn.broil.library.utils.PixelUtil;
import cn.broil.library.widget.TitleBar;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.check.ox.sdk.LionListener;
import com.check.ox.sdk.LionStreamerView;
import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.ArticleTagAdapter;
import com.lanrelia.news.luekantoutiao.adapter.CommentContentAdapter;
import com.lanrelia.news.luekantoutiao.adapter.yaoqing.AwardReturn;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.entity.article.ArticleCommentListReturn;
import com.lanrelia.news.luekantoutiao.entity.article.ArticleDetailReturn;
import com.lanrelia.news.luekantoutiao.entity.article.GetClickAjaxReturn;
import com.lanrelia.news.luekantoutiao.entity.login.RetReturn;
import com.lanrelia.news.luekantoutiao.interfaces.CommentOperateInterfaces;
import com.lanrelia.news.luekantoutiao.ui.questionnaire.QuestionnaireSurveyActivity;
import com.lanrelia.news.luekantoutiao.utils.ChangeAppFlag;
import com.lanrelia.news.luekantoutiao.utils.ShareManager;
import com.lanrelia.news.luekantoutiao.widget.CircleImageView;
import com.lanrelia.news.luekantoutiao.widget.CustomListView;
import com.lanrelia.news.luekantoutiao.widget.NoScrollWebView;
import com.lanrelia.news.luekantoutiao.widget.TagView.FlowTagLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.zhangqie.zqvideolibrary.ZQVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements CommentOperateInterfaces so that comment rows can report like and reply taps back
 * here by list position; both callbacks index into the comment adapter's current data.
 */
public class ArticleDetailActivity extends BaseActivity implements CommentOperateInterfaces {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Back, collect and share controls of the video header (rl_video), which initView shows only
     * for video channels.
     */
    @BindView(R.id.ll_video_back)
    LinearLayout llVideoBack;
    @BindView(R.id.zqvideo)
    ZQVideoPlayerStandard zqvideo;
    @BindView(R.id.img_video_top_collect_icon)
    ImageView imgVideoTopCollectIcon;
    @BindView(R.id.img_video_top_share_icon)
    ImageView imgVideoTopShareIcon;
    /**
     * The same three controls for the normal header (ll_normal_top); the collect and share icons
     * in both headers call the same methods as the bottom bar.
     */
    @BindView(R.id.ll_normal_back)
    LinearLayout llNormalBack;
    @BindView(R.id.img_normal_top_collect_icon)
    ImageView imgNormalTopCollectIcon;
    @BindView(R.id.img_normal_top_share_icon)
    ImageView imgNormalTopShareIcon;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.ll_normal_top)
    LinearLayout llNormalTop;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_source_name)
    TextView tvSourceName;
    @BindView(R.id.img_source)
    CircleImageView imgSource;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.flow_tag)
    FlowTagLayout flowTag;
    @BindView(R.id.webv_article_content)
    NoScrollWebView webvArticleContent;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.img_unlike)
    ImageView imgUnlike;
    @BindView(R.id.tv_unlike)
    TextView tvUnlike;
    @BindView(R.id.ll_unlike)
    LinearLayout llUnlike;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_article_detail)
    LinearLayout llArticleDetail;
    @BindView(R.id.lv_comment_content)
    CustomListView lvCommentContent;
    @BindView(R.id.ll_ad_view)
    LinearLayout llAdView;

    @BindView(R.id.ll_bottom_comment)
    LinearLayout llBottomComment;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_bottom_collect)
    LinearLayout llBottomCollect;
    @BindView(R.id.ll_bottom_share)
    LinearLayout llBottomShare;
    @BindView(R.id.ll_bottom_right)
    LinearLayout llBottomRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.ll_header_title)
    LinearLayout llHeaderTitle;
    @BindView(R.id.edit_comment_content)
    EditText editCommentContent;
    @BindView(R.id.tv_to_send_comment)
    TextView tvToSendComment;
    @BindView(R.id.rl_input_comment_content)
    RelativeLayout rlInputCommentContent;
    @BindView(R.id.ll_hint_input_comment)
    LinearLayout llHintInputComment;
    @BindView(R.id.ll_input_comment_view)
    LinearLayout llInputCommentView;
    /**
     * Bottom comment-count badge; setBaseInfo hides it when the count is empty or "0".
     */
    @BindView(R.id.tv_bottom_comment_num)
    TextView tvBottomCommentNum;
    /**
     * Streamer ad; its listener is attached in initTMBrAd, it loads with the detail's ad id in
     * setBaseInfo, and it is destroyed in onDestroy.
     */
    @BindView(R.id.TMBrView)
    LionStreamerView mTMBrAdView;

    /**
     * Host for the AdView built in initBd, which pins the view to the bottom of this layout.
     */
    @BindView(R.id.ad_bd_native_outer_view)
    RelativeLayout adBdNativeView;
    /**
     * Holds the single NativeExpressADView that is currently shown; onADLoaded clears and refills
     * it, and onADClosed empties and hides it.
     */
    @BindView(R.id.ad_gdt_container)
    ViewGroup gdtContainer;

    /**
     * Raw display size in pixels, read once in initView; only the width feeds the comment-bar
     * arithmetic.
     */
    int screenWidth;
    int screenHeight;
    private CommentContentAdapter commentContentAdapter;
    /**
     * Extra width the comment input gains when it expands; e.g. screen 1080 px, original width 400
     * px and 15 dp = 45 px at 3x density gives 1080 - 400 - 45 = 635 px.
     */
    private int expandLen;//伸展的长度
    /**
     * Width of llInputCommentView as read from its layout params; it is a pixel count only when
     * the layout gives the view a fixed width, since MATCH_PARENT and WRAP_CONTENT read as -1 and
     * -2.
     */
    private int searchBarOriginLen;//搜索框原始长度
    private ArticleTagAdapter mTagAdapter;

    /**
     * Article id, channel and source name copied from the intent bean; id keys every article
     * request and the share URL.
     */
    String id = "";
    String myChannel = "";
    String sourceName = "";

    private boolean searchBarExpanded = false;
    private int searchBarExpandThreshold;

    /**
     * Reply target sent with a new comment: both empty means a top-level comment;
     * onOperateHuiFuItem sets pingId to the comment being answered, and the bottom hint tap and a
     * successful send clear both.
     */
    String pingId = "";
    String pingId2 = "";
    /**
     * Follow state ("1" means followed) and the source user id, both taken from the detail
     * response; the follow button and LoadAttention/LoadCancelAttention depend on them, so they
     * are empty until the first detail arrives.
     */
    String isUserGz = "";
    String gz_uid = "";

    /**
     * Intent extra keys; initView reads only ARTICLE_BEAN, which must hold a Serializable
     * ArticleListsLimitReturn.DataBean.
     */
    public final static String ARTICLE_BEAN = "article_bean";
    public final static String ARTICLE_ID = "article_id";
    ArticleListsLimitReturn.DataBean articleBean;
    /**
     * Null until the first detail response, which is why toShareArticle falls back to a default
     * title; each later detail response replaces it.
     */
    ArticleDetailReturn detailReturn;
    AdView adView;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_article_detail);
    }

    @Override
    public void initView() {
        // getSerializableExtra returns null when the extra is missing, and the next line would
        // then throw, so callers must always pass ARTICLE_BEAN.
        articleBean = (ArticleListsLimitReturn.DataBean) getIntent().getSerializableExtra(ARTICLE_BEAN);
        id = articleBean.getId();
        myChannel = articleBean.getMychannel();
        sourceName = articleBean.getSource();
        // Channels "3" and "4" get the video header; setBaseInfo applies the same test to decide
        // whether to start the player, so both checks must change together.
        if (myChannel.equals("3") || myChannel.equals("4")) {
            llNormalTop.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
        } else {
            llNormalTop.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
        }
        titleBar.setTitle(sourceName);
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        tvHeaderTitle.setText(sourceName);
        flowTag.setTagCheckedMode(0);
        //初始化适配器
        mTagAdapter = new ArticleTagAdapter(this);
        flowTag.setAdapter(mTagAdapter);
        commentContentAdapter = new CommentContentAdapter(this, this);
        lvCommentContent.setAdapter(commentContentAdapter);

        //获取屏幕的宽高像素
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Display width and height in pixels from the default display (deprecated getters, but
        // still the raw size).
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams llp = llInputCommentView.getLayoutParams();
        //原始搜索栏长度
        searchBarOriginLen = llp.width;
        //展开需要的长度
        expandLen = screenWidth - searchBarOriginLen - PixelUtil.dp2px(15);
        // Start collapsed: the hint row is shown and the real input hidden; expandSearchBar checks
        // the hint's visibility to decide whether it still has to animate.
        llHintInputComment.setVisibility(View.VISIBLE);
        rlInputCommentContent.setVisibility(View.GONE);

        // The WebView is configured before LoadDetailData so the settings are in place when
        // setBaseInfo loads the HTML; the four requests that follow are independent, their replies
        // may come back in any order, and each shows and hides the progress indicator on its own.
        initWebView();
        initTMBrAd();
        LoadDetailData(id);
        LoadAward("read_article");
        LoadClickAjax(id);
        LoadComment();

    }

    /**
     * WebView for the article body: JavaScript and DOM storage on, file access off, no cache, and
     * on API 21+ (the first level with setMixedContentMode) insecure content blocked on secure
     * pages.
     */
    private void initWebView() {
        final WebSettings webSettings = webvArticleContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);

    }

    /**
     * Only logs the streamer ad's lifecycle; the listener is set here, before setBaseInfo calls
     * loadAd.
     */
    private void initTMBrAd() {
        mTMBrAdView.setAdListener(new LionListener() {
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            @Override
            public void onLoadFailed() {
                Log.d("========", "onLoadFailed");
            }

            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            @Override
            public void onAdClick() {
                Log.d("========", "onClick");
            }

            @Override
            public void onAdExposure() {
                Log.d("========", "onAdExposure");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        if (mTMBrAdView != null) {
            // The streamer ad is released before super.onDestroy, while the native express view,
            // if one was loaded, is destroyed after it.
            mTMBrAdView.destroy();
        }
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Turns the hint row into the full-width input: on the first call it hides the hint and the
     * right-hand collect/share group, shows the input, and animates the width over 600 ms as
     * original + expandLen × progress; e.g. with 400 and 635 px, halfway is 400 + 317 = 717 px and
     * the end is 1035 px. Later calls skip the animation and only focus the field.
     */
    private void expandSearchBar() {
        if (llHintInputComment.getVisibility() == View.VISIBLE) {
            llHintInputComment.setVisibility(View.GONE);
            llBottomRight.setVisibility(View.GONE);
            rlInputCommentContent.setVisibility(View.VISIBLE);
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams llp = llInputCommentView.getLayoutParams();
                    // Setting the layout params on every frame changes the real width, not just a
                    // drawn transform, so the neighbours lay out again as the bar grows.
                    llp.width = searchBarOriginLen + (int) (expandLen * interpolatedTime);
                    llInputCommentView.setLayoutParams(llp);
                }
            };
            animation.setDuration(600);
            llInputCommentView.startAnimation(animation);
        }
        // Enabled and focusable are set on every call, so a reply started from a comment row also
        // gets the cursor even when the bar is already open.
        editCommentContent.setEnabled(true);
        editCommentContent.setFocusable(true);
        editCommentContent.setFocusableInTouchMode(true);
        editCommentContent.requestFocus();
    }

    @Override
    public void initListener() {
        // The title bar and both header back buttons all just close the screen.
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llNormalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows only when isUserGz is not "1"; a tap while already following does
                // nothing here.
                if (isUserGz.equals("1")) {

                } else {
                    LoadAttention();
                }
            }
        });

        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like and dislike share one endpoint and differ only in type "1" or "2".
                LoadSetMemberZancai("1");
            }
        });
        llUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadSetMemberZancai("2");
            }
        });
        llBottomComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The bottom, normal-header and video-header collect buttons all send the same favorite
        // request.
        llBottomCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadSetFavoriteAdd();
            }
        });
        imgNormalTopCollectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadSetFavoriteAdd();
            }
        });
        imgVideoTopCollectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadSetFavoriteAdd();
            }
        });
        // All three share buttons open the same share popup.
        llBottomShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareArticle();
            }
        });
        imgNormalTopShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareArticle();
            }
        });
        imgVideoTopShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareArticle();
            }
        });
        //点击底部搜索
        llHintInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any reply target left from a comment row, so whatever is sent next is a
                // top-level comment.
                pingId = "";
                pingId2 = "";
                editCommentContent.setText("");
                editCommentContent.setHint("请输入…");
                expandSearchBar();
            }
        });
        tvToSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _contentStr = editCommentContent.getText().toString();
                // Only a truly empty string is rejected; text made only of spaces still goes to
                // LoadSendComment.
                if (TextUtils.isEmpty(_contentStr)) {
                    showToast("请输入评价");
                } else {
                    LoadSendComment(_contentStr);
                }
            }
        });
    }

    /**
     * Shares the article's mobile page, built from the id alone; the title is the loaded one, or
     * the app's default share title before the detail arrives.
     */
    private void toShareArticle() {
        String title = detailReturn == null ? ChangeAppFlag.getShareSDKtitleName(this) : detailReturn.getTitle();
        String imageUrl = ChangeAppFlag.getShareSDKiconUrl(this);
        String url = "http://news.example/index.php/m/a/" + id + ".html";
        ShareManager shareManager = ShareManager.getInstance(this);
        shareManager.showSharePopwin(title, imageUrl, url, llArticleDetail, "share_article");
    }

    /**
     * Asks the server to grant the reward of the given type; on error_code 0 it posts an
     * EventRefreshRwdt with isRefresh set so any EventBus subscriber to that event can reload. A
     * failure is silent apart from hiding the progress.
     */
    private void LoadAward(String type) {
        // type = read_article  浏览文章
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("type", type);
        showProgress("");
        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/yaoqing/award/", params,
                new VolleyListener(AwardReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        AwardReturn data = (AwardReturn) object;
                        if (data.getError_code() == 0) {
                            QuestionnaireSurveyActivity.EventRefreshRwdt eventRefreshRwdt = new QuestionnaireSurveyActivity.EventRefreshRwdt();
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

    /**
     * Reports the view to clickAjax; apart from hiding the progress the reply is not used.
     */
    private void LoadClickAjax(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("id", id);
        showProgress("");
        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/article/clickAjax/", params,
                new VolleyListener(GetClickAjaxReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        GetClickAjaxReturn data = (GetClickAjaxReturn) object;
                        if (data.getError_code() == 0) {

                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * Fetches the article detail, sending realTime in milliseconds and timestamp in whole seconds
     * (e.g. 123456789 ms gives "123456"). It runs at start and after each favorite, like/dislike
     * or follow change, so setBaseInfo runs again each time.
     */
    private void LoadDetailData(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("token", getUserToken());
        Long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp / 1000);
        params.put("realTime", "" + timeStamp);
        params.put("timestamp", timeStampStr);
        showProgress("");
        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/article/view/", params,
                new VolleyListener(ArticleDetailReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        // The reply is stored and drawn without checking any error field; a
                        // network error leaves the previous detailReturn in place.
                        detailReturn = (ArticleDetailReturn) object;
                        setBaseInfo();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * Loads the article's comments by aid: a non-empty err is shown as a toast, otherwise the
     * whole adapter list is replaced. It runs at start and after a comment like or a new comment
     * succeeds.
     */
    private void LoadComment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("aid", id);
        Long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp / 1000);
        params.put("realTime", "" + timeStamp);
        params.put("timestamp", timeStampStr);
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/article/pingList/", params,
                new VolleyListener(ArticleCommentListReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        ArticleCommentListReturn data = (ArticleCommentListReturn) object;
                        if (!TextUtils.isEmpty(data.getErr())) {
                            showToast(data.getErr());
                        } else {
                            commentContentAdapter.setAllData(data.getData());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * Copies the stored detail into every header, counter and toggle icon, the tag list, the
     * WebView and the ads. Because it runs after every refresh, it also reloads the streamer ad
     * and the HTML each time and, on video channels, sets up and starts the player again.
     */
    private void setBaseInfo() {
        String _title = detailReturn.getTitle();
        String _sourceName = detailReturn.getSource();
        String _sourceImg = detailReturn.getUserImg();
        String _createTime = detailReturn.getCreate_time();
        String _zanNum = detailReturn.getZan();
        String _unlikeNum = detailReturn.getCai();
        String _commentNum = detailReturn.getPingNum();
        String _keywordStr = detailReturn.getKeywords();
        gz_uid = detailReturn.getUserUid();
        // Keywords are comma-separated: "a,b,c" gives three tags, and an empty value sets an empty
        // list so tags from an earlier load are cleared.
        if (TextUtils.isEmpty(_keywordStr)) {
            mTagAdapter.setmDataList(new ArrayList<String>());
        } else {
            ArrayList<String> keywords = new ArrayList<>(Arrays.asList(_keywordStr.split(",")));
            mTagAdapter.setmDataList(keywords);
        }

        // userZan, userShoucang and userGuanzhu are compared with equals, so the response must
        // carry them as non-null strings; "1" means set.
        String _isZan = detailReturn.getUserZan();
        String _isSc = detailReturn.getUserShoucang();
        isUserGz = detailReturn.getUserGuanzhu();

        tvArticleTitle.setText(_title);
        tvCreateTime.setText(_createTime);
        tvSourceName.setText(_sourceName);
        tvCommentNum.setText(_commentNum);
        tvBottomCommentNum.setText(_commentNum);
        if (TextUtils.isEmpty(_commentNum) || _commentNum.equals("0")) {
            tvBottomCommentNum.setVisibility(View.GONE);
        } else {
            tvBottomCommentNum.setVisibility(View.VISIBLE);
        }
        tvUnlike.setText(_unlikeNum);
        tvZan.setText(_zanNum);
        if (_isZan.equals("1")) {
            imgZan.setImageResource(R.mipmap.article_detail_zan_selected_icon);
        } else {
            imgZan.setImageResource(R.mipmap.article_detail_zan_normal_icon);
        }

        // The favorite state drives three icons at once: the bottom bar, a black icon in the
        // normal header and a white one in the video header.
        if (_isSc.equals("1")) {
            tvCollect.setBackgroundResource(R.mipmap.article_detail_bottom_collect_selected_icon);
            imgNormalTopCollectIcon.setImageResource(R.mipmap.article_detail_top_collect_selected_icon);
            imgVideoTopCollectIcon.setImageResource(R.mipmap.article_detail_top_collect_selected_icon);
        } else {
            tvCollect.setBackgroundResource(R.mipmap.article_detail_bottom_collect_icon);
            imgNormalTopCollectIcon.setImageResource(R.mipmap.article_detail_top_collect_black_icon);
            imgVideoTopCollectIcon.setImageResource(R.mipmap.article_detail_top_collect_white_icon);
        }
        if (isUserGz.equals("1")) {
            tvAttention.setText("已关注");
        } else {
            tvAttention.setText("关注");
        }

        mTMBrAdView.loadAd(detailReturn.getAd_id());
        RequestManager.getInstance().display(_sourceImg, imgSource,
                R.mipmap.home_list_default_s_bg);
        String html = detailReturn.getContent();
        // The HTML is loaded from a string; relative links in it resolve against the given base
        // URL rather than a server.
        webvArticleContent.loadDataWithBaseURL("x-data://base", html, "text/html", "UTF-8", null);
        if (myChannel.equals("3") || myChannel.equals("4")) {
            zqvideo.setUp(detailReturn.getVideo(), 1, detailReturn.getTitle());
            zqvideo.startVideo();
        }
    }

    /**
     * 收藏添加
     */
    private void LoadSetFavoriteAdd() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("aid", id);
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/member/favoriteAdd/", params,
                new VolleyListener(RetReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        RetReturn data = (RetReturn) object;
                        if (!TextUtils.isEmpty(data.getErr())) {
                            showToast(data.getErr());
                        } else if (!TextUtils.isEmpty(data.getRet())) {
                            showToast(data.getRet());
                            LoadDetailData(id);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * 顶和踩
     *
     * @param type
     */
    private void LoadSetMemberZancai(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("aid", id);
        params.put("type", type);
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/member/zancai/", params,
                new VolleyListener(RetReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        RetReturn data = (RetReturn) object;
                        if (!TextUtils.isEmpty(data.getErr())) {
                            showToast(data.getErr());
                        } else if (!TextUtils.isEmpty(data.getRet())) {
                            LoadDetailData(id);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * Likes one comment; the pingId parameter is the comment's id and hides the reply-target
     * field, which stays untouched. On success only the comment list is reloaded.
     */
    private void LoadSetPingZan(String pingId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("aid", id);
        params.put("pingId", pingId);
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/member/pingZan/", params,
                new VolleyListener(RetReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        RetReturn data = (RetReturn) object;
                        if (!TextUtils.isEmpty(data.getErr())) {
                            showToast(data.getErr());
                        } else if (!TextUtils.isEmpty(data.getRet())) {
                            LoadComment();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * Posts the input text with the current reply target (both ids empty for a top-level comment).
     * Only on success are the target, text and hint reset and the list reloaded; on an err reply
     * the typed text stays so it can be sent again.
     */
    private void LoadSendComment(String contentStr) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("aid", id);
        params.put("content", contentStr);
        params.put("pingId", pingId);
        params.put("pingId2", pingId2);
        Long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp / 1000);
        params.put("realTime", "" + timeStamp);
        params.put("timestamp", timeStampStr);
        showProgress("");
        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/member/ping/", params,
                new VolleyListener(RetReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        RetReturn data = (RetReturn) object;
                        if (!TextUtils.isEmpty(data.getErr())) {
                            showToast(data.getErr());
                        } else if (!TextUtils.isEmpty(data.getRet())) {
                            pingId = "";
                            pingId2 = "";
                            editCommentContent.setText("");
                            editCommentContent.setHint("请输入…");
                            LoadComment();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * Follows the source user gz_uid, then re-fetches the detail so isUserGz and the button text
     * update.
     */
    private void LoadAttention() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("gz_uid", gz_uid);
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/member/guanzhu/", params,
                new VolleyListener(RetReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        RetReturn data = (RetReturn) object;
                        if (!TextUtils.isEmpty(data.getErr())) {
                            showToast(data.getErr());
                        } else if (!TextUtils.isEmpty(data.getRet())) {
                            showToast(data.getRet());
                            LoadDetailData(id);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }

    /**
     * Removes the follow for gz_uid, with the same toast-and-refresh handling as LoadAttention.
     */
    private void LoadCancelAttention() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("gz_uid", gz_uid);
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/member/guanzhuDel/", params,
                new VolleyListener(RetReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        RetReturn data = (RetReturn) object;
                        if (!TextUtils.isEmpty(data.getErr())) {
                            showToast(data.getErr());
                        } else if (!TextUtils.isEmpty(data.getRet())) {
                            showToast(data.getRet());
                            LoadDetailData(id);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                    }
                }));
    }


    /**
     * Called by a comment row; position must be a valid index into the adapter's current list, or
     * get throws.
     */
    @Override
    public void onOperateZanItem(int position) {
        String pingId = commentContentAdapter.getAllData().get(position).getId();
        LoadSetPingZan(pingId);
    }

    /**
     * Marks the tapped comment as the reply target, shows its author in the hint and opens the
     * input bar; pingId2 is cleared, so the reply goes to that comment alone.
     */
    @Override
    public void onOperateHuiFuItem(int position) {
        pingId = commentContentAdapter.getAllData().get(position).getId();
        String _nameStr = commentContentAdapter.getAllData().get(position).getUsername();
        pingId2 = "";
        editCommentContent.setText("");
        editCommentContent.setHint("回复  " + _nameStr + ":");
        expandSearchBar();
    }

    /**
     * Builds the AdView banner and adds it at the bottom of adBdNativeView, but only when
     * adPlaceId is non-empty.
     */
    private void initBd() {
        // Sets the white action-bar theme on the SDK's AppActivity before the ad view is created.
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
        String adPlaceId = "";
        if (!TextUtils.isEmpty(adPlaceId)) {
            adView = new AdView(this, adPlaceId);
            adView.setListener(new AdViewListener() {
                public void onAdSwitch() {
                    Log.w("", "onAdSwitch");
                }

                public void onAdShow(JSONObject info) {
                    Log.w("", "onAdShow " + info.toString());
                }

                public void onAdReady(AdView adView) {
                    Log.w("", "onAdReady " + adView);
                }

                public void onAdFailed(String reason) {
                    Log.w("", "onAdFailed " + reason);
                }

                public void onAdClick(JSONObject info) {
                }

                public void onAdClose(JSONObject info) {
                    Log.w("", "onAdClose");
                }
            });

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int winW = dm.widthPixels; //当前屏幕的宽度
            int winH = dm.heightPixels;//当前屏幕的高度

            // The banner is sized from the shorter screen side at a 3:2 ratio; e.g. 1080×1920
            // gives 1080 wide and 720 high, in either orientation.
            int width = Math.min(winW, winH);
            int height = width * 2 / 3;

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(width, height);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  // 置于底部
            adBdNativeView.addView(adView, rllp);
        }
    }

    /**
     * The ad loader and the view it last delivered; the view is kept so it can be destroyed when
     * it is replaced or the activity ends.
     */
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    String TAG = "gdt_";

    /**
     * Creates a NativeExpressAD with the app id and placement, asks for muted autoplay, and
     * requests one ad; the result arrives in nativeExpressADListener. A NumberFormatException
     * raised while setting up is caught and shown as a toast.
     */
    private void refreshGDTAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), ChangeAppFlag.getGDTAppId(this), getPosId(),
                    nativeExpressADListener); // 传入Activity
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());

            // Requests a single ad, which is why onADLoaded reads only index 0.
            nativeExpressAD.loadAD(1);

        } catch (NumberFormatException e) {
            Logger.v("call_ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps in a newly loaded ad: the old view is destroyed, the container is made visible and
     * emptied, then the first ad is added and rendered. adList must be non-empty, since get(0) is
     * called without a check.
     */
    NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            Log.i(TAG, "onADLoaded: " + adList.size());
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            if (gdtContainer.getVisibility() != View.VISIBLE) {
                gdtContainer.setVisibility(View.VISIBLE);
            }
            if (gdtContainer.getChildCount() > 0) {
                gdtContainer.removeAllViews();
            }

            nativeExpressADView = adList.get(0);
            Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
            // The media listener is attached only for pattern type 2, the same type for which
            // getAdInfo adds video details.
            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                nativeExpressADView.setMediaListener(mediaListener);
            }
            gdtContainer.addView(nativeExpressADView);
            nativeExpressADView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            Log.i(TAG, "onADClosed");
            // Closing removes the ad and hides the container; the next onADLoaded makes it visible
            // again.
            if (gdtContainer != null && gdtContainer.getChildCount() > 0) {
                gdtContainer.removeAllViews();
                gdtContainer.setVisibility(View.GONE);
            }

        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
        }

        @Override
        public void onNoAD(AdError error) {
        }
    };

    /**
     * 获取广告信息
     *
     * @param nativeExpressADView
     * @return
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",")
                    .append("desc:").append(adData.getDesc()).append(",")
                    .append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * 获取视频信息
     *
     * @param videoPlayer
     * @return
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder videoBuilder = new StringBuilder();
            videoBuilder.append("{state:").append(videoPlayer.getVideoState()).append(",")
                    .append("duration:").append(videoPlayer.getDuration()).append(",")
                    .append("position:").append(videoPlayer.getCurrentPosition()).append("}");
            return videoBuilder.toString();
        }
        return null;
    }

    /**
     * Video callbacks only log; the listener is attached only to ads whose pattern type is 2.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    /**
     * Ad size requested from the SDK: full parent width and a height of 320.
     */
    private ADSize getMyADSize() {
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = 320;
        return new ADSize(w, h);
    }

    /**
     * Placement id passed to NativeExpressAD together with the GDT app id from ChangeAppFlag.
     */
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    /**
     * Android calls this instead of recreating the activity only for changes that the manifest
     * says it handles; the method adds nothing to the default handling.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
