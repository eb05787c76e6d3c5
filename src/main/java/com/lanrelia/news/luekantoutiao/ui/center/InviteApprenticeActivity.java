/*
 * Shows the signed-in member's invite code and three paged lists (overall ranking, the member's
 * apprentices, award details) in one RecyclerView, swapping adapter, header row and request when a
 * tab is picked. The member bean from the launching intent supplies both the displayed code and
 * the share link. The shared fields type, pageOn and loading drive every fetch. Tab clicks and
 * pull-to-refresh reset pageOn to 1, scrolling near the end advances it, and the response
 * callbacks decide whether more pages may load. The ranking and apprentice tabs share one endpoint
 * keyed by type, while award details use another.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.center.AwardDetailListRvAdapter;
import com.lanrelia.news.luekantoutiao.adapter.center.MyApprenticeRvAdapter;
import com.lanrelia.news.luekantoutiao.adapter.center.TotalRevenueListRvAdapter;
import com.lanrelia.news.luekantoutiao.adapter.yaoqing.AwardReturn;
import com.lanrelia.news.luekantoutiao.entity.center.GetInvityApprenticeReturn;
import com.lanrelia.news.luekantoutiao.entity.center.MemberInfoReturn;
import com.lanrelia.news.luekantoutiao.entity.center.MyIncomeListReturn;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;
import com.lanrelia.news.luekantoutiao.ui.questionnaire.QuestionnaireSurveyActivity;
import com.lanrelia.news.luekantoutiao.utils.ChangeAppFlag;
import com.lanrelia.news.luekantoutiao.utils.ShareManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InviteApprenticeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_how_to_apprentice)
    TextView tvHowToApprentice;
    @BindView(R.id.tv_reward_rules)
    TextView tvRewardRules;
    @BindView(R.id.tv_accept_apprentice)
    TextView tvAcceptApprentice;
    @BindView(R.id.tv_total_revenue_list)
    TextView tvTotalRevenueList;
    @BindView(R.id.tv_total_revenue_list_line)
    TextView tvTotalRevenueListLine;
    @BindView(R.id.tv_my_apprentice)
    TextView tvMyApprentice;
    @BindView(R.id.tv_my_apprentice_line)
    TextView tvMyApprenticeLine;
    @BindView(R.id.tv_award_detail)
    TextView tvAwardDetail;
    @BindView(R.id.tv_award_detail_line)
    TextView tvAwardDetailLine;
    @BindView(R.id.ll_left_layout)
    LinearLayout llLeftLayout;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    @BindView(R.id.rv_data_list)
    RecyclerView rvDataList;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_my_invite_code)
    TextView tvMyInviteCode;
    @BindView(R.id.ll_activity_invite)
    LinearLayout llActivityInvite;
    @BindView(R.id.ll_my_apprentice_item)
    LinearLayout llMyApprenticeItem;
    @BindView(R.id.rl_total_revenue_item)
    RelativeLayout rlTotalRevenueItem;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefresh;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_invite_apprentice);
    }

    @Override
    public void initView() {
        // getSerializableExtra returns null when the launcher did not put MEMBER_BEAN, and
        // memberInfo is dereferenced a few lines below, so callers must always supply this extra.
        memberInfo=(MemberInfoReturn.RetBean) getIntent().getSerializableExtra("MEMBER_BEAN");
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("邀请收徒");
        // The member id serves both as the invite code shown on screen and as the last path
        // segment of the share link built below.
        String myInviteCode=memberInfo.getId();
        tvMyInviteCode.setText(myInviteCode);
        // text, imageUrl and url are kept in fields so the share popup opened by
        // tvAcceptApprentice can use them later.
        text= ChangeAppFlag.getShareSDKtitleName(this);
        imageUrl= ChangeAppFlag.getShareSDKiconUrl(this);
        url="http://news.example/index.php/index/m/yaoqing/uid/"+memberInfo.getId();
        bitmap= ChangeAppFlag.getIcLauncher(this);

        // One vertical layout manager serves all three tabs and only the adapter is swapped, which
        // is why the scroll listener can always cast it to LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDataList.setLayoutManager(linearLayoutManager);
        // Each adapter is created once and kept, so switching tabs reattaches an existing adapter
        // and the next page-1 response replaces its rows.
        myApprenticeRvAdapter = new MyApprenticeRvAdapter(this);
        totalRevenueListRvAdapter = new TotalRevenueListRvAdapter(this);
        awardDetailListRvAdapter=new AwardDetailListRvAdapter(this);

        // The screen opens on the overall-ranking tab by running the same steps as the
        // tvTotalRevenueList click handler: highlight, show its header row, attach its adapter,
        // set type and request page 1.
        changeChooseView(tvTotalRevenueList,tvTotalRevenueListLine);
        llMyApprenticeItem.setVisibility(View.GONE);
        rlTotalRevenueItem.setVisibility(View.VISIBLE);
        rvDataList.setAdapter(totalRevenueListRvAdapter);
        type =FLAG_TOTAL;
        pageOn = 1;
        LoadGetZongbang(type,pageOn);
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvDataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                // Prefetch fires when the last visible position is within one of the end: with 20
                // items, position 18 gives 20 < 20, false, and position 19 gives 20 < 21, true.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // loading is set before the request so further scroll events do not ask for the
                // same page again; the callbacks later clear it or leave it set.
                if (!loading && totalItemCount < (lastVisibleItem + 2)) {
                    loading = true;
                    pageOn++;
                    // FLAG_TOTAL and FLAG_MYAPPRENTICE go to the shared ranking endpoint with type
                    // passed through; any other value means the award-detail tab.
                    if (type.equals(FLAG_TOTAL)||type.equals(FLAG_MYAPPRENTICE)){
                        LoadGetZongbang(type, pageOn);
                    }else {
                        LoadMingXi(pageOn);
                    }
                }
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is hidden at once; the progress dialog shown by the load method
                // covers the wait instead.
                swipeRefresh.setRefreshing(false);
                // Resetting to page 1 makes the response replace the adapter's rows through
                // setAllData instead of appending them.
                pageOn = 1;
                if (type.equals(FLAG_TOTAL)||type.equals(FLAG_MYAPPRENTICE)){
                    LoadGetZongbang(type, pageOn);
                }else {
                    LoadMingXi(pageOn);
                }
            }
        });
        tvHowToApprentice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteApprenticeActivity.this, ThemeWebViewActivity.class);
                intent.putExtra("WEB_VIEW_URL","http://news.example/index.php/api/page/view/id/3/");
                intent.putExtra("WEB_VIEW_TITLE","如何收徒");
                startActivity(intent);
            }
        });
        tvRewardRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteApprenticeActivity.this, ThemeWebViewActivity.class);
                intent.putExtra("WEB_VIEW_URL","http://news.example/index.php/api/page/view/id/5/");
                intent.putExtra("WEB_VIEW_TITLE","奖励规则");
                startActivity(intent);
            }
        });
        tvAcceptApprentice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager shareManager = ShareManager.getInstance(InviteApprenticeActivity.this);
                // The popup is anchored on the root layout and tagged "share_recruit", and it
                // carries the title, icon URL and invite link prepared in initView.
                shareManager.showSharePopwin(  text,  imageUrl,   url, llActivityInvite,"share_recruit");
            }
        });
        tvTotalRevenueList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChooseView(tvTotalRevenueList,tvTotalRevenueListLine);
                llMyApprenticeItem.setVisibility(View.GONE);
                rlTotalRevenueItem.setVisibility(View.VISIBLE);
                rvDataList.setAdapter(totalRevenueListRvAdapter);
                type =FLAG_TOTAL;
                pageOn = 1;
                LoadGetZongbang(type,pageOn);
            }
        });
        tvMyApprentice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the ranking tab, but shows the apprentice header row and asks
                // the shared endpoint for FLAG_MYAPPRENTICE.
                changeChooseView(tvMyApprentice,tvMyApprenticeLine);
                llMyApprenticeItem.setVisibility(View.VISIBLE);
                rlTotalRevenueItem.setVisibility(View.GONE);
                rvDataList.setAdapter(myApprenticeRvAdapter);
                type =FLAG_MYAPPRENTICE;
                pageOn = 1;
                LoadGetZongbang(type,pageOn);
            }
        });
        tvAwardDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header rows are hidden for award details, and the request goes to
                // LoadMingXi, which takes no type.
                changeChooseView(tvAwardDetail,tvAwardDetailLine);
                llMyApprenticeItem.setVisibility(View.GONE);
                rlTotalRevenueItem.setVisibility(View.GONE);
                rvDataList.setAdapter(awardDetailListRvAdapter);
                type =FLAG_AWARD;
                pageOn = 1;
                LoadMingXi(pageOn);
            }
        });
    }


    /**
     * All three labels are reset to black with a transparent underline before the chosen pair is
     * painted red, so only one tab ever looks selected.
     */
    private void changeChooseView(TextView tvSelected, TextView tvLineSelected){


        tvTotalRevenueList.setTextColor(getResources().getColor(R.color.color_black));
        tvTotalRevenueListLine.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvMyApprentice.setTextColor(getResources().getColor(R.color.color_black));
        tvMyApprenticeLine.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvAwardDetail.setTextColor(getResources().getColor(R.color.color_black));
        tvAwardDetailLine.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvSelected.setTextColor(getResources().getColor(R.color.color_red));
        tvLineSelected.setBackgroundColor(getResources().getColor(R.color.color_red));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields from the views of the current content view.
        ButterKnife.bind(this);
    }



    private MyApprenticeRvAdapter myApprenticeRvAdapter;
    private TotalRevenueListRvAdapter totalRevenueListRvAdapter;
    private AwardDetailListRvAdapter awardDetailListRvAdapter;
    /**
     * Tab identifiers are compared with equals against type; the first two are also sent to the
     * server as the type parameter.
     */
    String FLAG_TOTAL="1";//总榜
    String FLAG_MYAPPRENTICE="2";//我的徒弟
    String FLAG_AWARD="3";//奖励明细
    String type="";
    /**
     * Page number of the latest request, starting at 1; the scroll listener advances it and
     * onError rolls it back.
     */
    private int pageOn = 1;
    /**
     * While true the scroll listener requests nothing; it also stays true after a short page,
     * marking the list as exhausted until a tab click or refresh gets a full page.
     */
    boolean loading = false;
    String text = "";
    String imageUrl = "";
    String url = "";
    private Bitmap bitmap;
    MemberInfoReturn.RetBean memberInfo;
    /**
     * Fetches one page of the ranking or apprentice list. type and page are captured as finals so
     * the callback fills the adapter of the type that issued the request and knows whether to
     * replace or append, even if the fields have changed since.
     */
    private void LoadGetZongbang(final String type, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("page", page + "");
        params.put("type", type);
        this.showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/zongbang/", params, new VolleyListener(GetInvityApprenticeReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object response) {
                hideProgress();
                GetInvityApprenticeReturn data = (GetInvityApprenticeReturn) response;
                // A non-empty err from the server is shown as a toast and no adapter or paging
                // state is touched.
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                    if (type.equals(FLAG_TOTAL)){
                        // Page 1 replaces the list, and any later page is appended to it.
                        if(page==1)
                            totalRevenueListRvAdapter.setAllData(data.getData());
                        else
                            totalRevenueListRvAdapter.addAllData(data.getData());

                    }else if(type.equals(FLAG_MYAPPRENTICE)){
                        if(page==1)
                            myApprenticeRvAdapter.setAllData(data.getData());
                        else
                            myApprenticeRvAdapter.addAllData(data.getData());
                    }

                    // A page of fewer than ten rows is taken as the last one: for example 7 rows
                    // leave loading true and scrolling stops fetching, while 10 rows clear it so
                    // the next scroll can ask for more.
                    if (data.getData().size() < 10)  //limit 10
                        loading = true;
                    else
                        loading = false;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                // For example, if page 3 fails, pageOn becomes 2, so the scroll listener's
                // increment lands on 3 again.
                loading = false;
                // the next scroll asks for the failed page again
                pageOn = page - 1;
            }
        }));
    }



    /**
     * Fetches one page of award details; unlike LoadGetZongbang it sends no type and always fills
     * awardDetailListRvAdapter.
     */
    private void LoadMingXi(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("page", page + "");
        this.showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/mingxi/", params, new VolleyListener(MyIncomeListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object response) {
                hideProgress();
                MyIncomeListReturn data = (MyIncomeListReturn) response;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                        if(page==1)
                            awardDetailListRvAdapter.setAllData(data.getData());
                        else
                            awardDetailListRvAdapter.addAllData(data.getData());

                    // Same end-of-list rule as the ranking request: fewer than ten rows keeps
                    // loading true so no further pages are requested.
                    if (data.getData().size() < 10)  //limit 10
                        loading = true;
                    else
                        loading = false;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                loading = false;
                // the next scroll asks for the failed page again
                pageOn = page - 1;
            }
        }));
    }



    /**
     * Sends the given award type through the encoded-request helper. When error_code is 0 it posts
     * an EventRefreshRwdt with isRefresh set to true over EventBus so subscribers reload; any
     * other code or a failure only closes the progress dialog.
     */
    private void LoadAward(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("type",type);
        this.showProgress("");
        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/yaoqing/award/", params, new VolleyListener(AwardReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object response) {
                hideProgress();
                AwardReturn data = (AwardReturn) response;
                if (data.getError_code()==0) {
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




}
