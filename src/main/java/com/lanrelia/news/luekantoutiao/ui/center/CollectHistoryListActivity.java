/*
 * Screen that lists the user's collected articles or reading history, switched by two tabs, with
 * an edit mode for batch deletion. The flag field holds FLAG_COLLECT or FLAG_HISTORY: it is read
 * from the starting intent, changed by the tabs, and sent as type by both LoadListData and
 * LoadDelete. In edit mode, item clicks toggle each row's delete mark and rebuild deleteIds from
 * the adapter's data. The delete button posts those ids and, on success, leaves edit mode and
 * reloads. Outside edit mode, a click opens the article either in a web view or in
 * ArticleDetailActivity, depending on its source.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.lanrelia.news.luekantoutiao.adapter.center.CollectArticleListRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.entity.center.GetCollectHistoryListReturn;
import com.lanrelia.news.luekantoutiao.entity.login.RetReturn;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectHistoryListActivity extends BaseActivity {
    /**
     * Intent extra key that picks the starting tab; any value other than FLAG_COLLECT opens the
     * history tab.
     */
    public static final String CHOOSE_COLLECT_HISTORY = "choose_collect_history";
    public static final String FLAG_COLLECT = "0";
    public static final String FLAG_HISTORY = "1";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_my_collect)
    TextView tvMyCollect;
    @BindView(R.id.tv_my_collect_line)
    TextView tvMyCollectLine;
    @BindView(R.id.tv_my_history)
    TextView tvMyHistory;
    @BindView(R.id.tv_my_history_line)
    TextView tvMyHistoryLine;
    @BindView(R.id.rl_edit_content)
    RelativeLayout rlEditContent;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rcv_article_list)
    RecyclerView rcvArticleList;


    /**
     * Current tab, "0" for collect and "1" for history; the same value is sent to the server as
     * type.
     */
    String flag = "";
    /**
     * Ids of rows marked for deletion. The list is replaced with a new one, not cleared, whenever
     * the selection changes or edit state is reset.
     */
    ArrayList<String> deleteIds = new ArrayList<>();
    private CollectArticleListRvAdapter mAdapter;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_collect_history_list);
    }

    @Override
    public void initView() {
        // The extra decides which tab is styled as selected and which list is loaded first in this
        // method.
        flag = getIntent().getStringExtra(CHOOSE_COLLECT_HISTORY);
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("收藏/历史");
        titleBar.setRightTitle("编辑");
        titleBar.showRightTitle();


        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(this);
        linearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        rcvArticleList.setLayoutManager(linearLayoutManagerVertical);

        mAdapter = new CollectArticleListRvAdapter(this);
        rcvArticleList.setAdapter(mAdapter);

        //设置刷新时旋转的颜色
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh stops the spinner at once; the reload then shows its own progress
        // indicator through showProgress.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                LoadListData();
            }
        });

        if (flag.equals(FLAG_COLLECT)) {
            changeChooseView(tvMyCollect, tvMyCollectLine);
        } else {
            changeChooseView(tvMyHistory, tvMyHistoryLine);
        }
        // Loads the chosen tab's list after the tab styling is set.
        LoadListData();
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Entering edit mode only flags the adapter and shows the delete bar; per-row selection
        // lives on each data bean via setDelete.
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setEdit(true);
                rlEditContent.setVisibility(View.VISIBLE);
            }
        });

        // Closing edit mode hides the bar but leaves the beans' delete marks and deleteIds
        // unchanged.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setEdit(false);
                rlEditContent.setVisibility(View.GONE);
            }
        });

        // flag is set before loading so the request carries the new type; the reload also exits
        // edit mode if the edit bar is showing.
        tvMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = FLAG_COLLECT;
                changeChooseView(tvMyCollect, tvMyCollectLine);
                LoadListData();
            }
        });

        tvMyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = FLAG_HISTORY;
                changeChooseView(tvMyHistory, tvMyHistoryLine);
                LoadListData();
            }
        });

        mAdapter.setOnItemClickLitener(new AwardDetailListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode a tap toggles the row's mark instead of opening the article.
                if (mAdapter.isEdit()) {
                    if (mAdapter.getAllData().get(position).isDelete()) {
                        mAdapter.getAllData().get(position).setDelete(false);
                    } else {
                        mAdapter.getAllData().get(position).setDelete(true);
                    }

                    // deleteIds is rebuilt from rows 0 to getItemCount()-1 on every tap, so it
                    // follows the current marks. For example, rows 0 and 2 marked give two ids and
                    // the button reads 删除(2).
                    deleteIds = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        if (mAdapter.getAllData().get(i).isDelete()) {
                            deleteIds.add(mAdapter.getAllData().get(i).getId());
                        }
                    }

                    if (deleteIds.size() > 0) {
                        tvDelete.setText("删除(" + deleteIds.size() + ")");
                    } else {
                        tvDelete.setText("删除");
                    }
                    // Redraws all rows so the toggled mark becomes visible.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Rows whose source equals 东方头条 open their df_url in ThemeWebViewActivity with
                    // the article id and title; every other row opens the native detail screen.
                    if (mAdapter.getAllData().get(position).getSource().equals("东方头条")) {
                        Intent intent = new Intent(CollectHistoryListActivity.this, ThemeWebViewActivity.class);
                        intent.putExtra("article", true);
                        intent.putExtra("article_id", mAdapter.getAllData().get(position).getId());
                        intent.putExtra("WEB_VIEW_URL", mAdapter.getAllData().get(position).getDf_url());
                        intent.putExtra("WEB_VIEW_TITLE", mAdapter.getAllData().get(position).getTitle());
                        startActivity(intent);
                    } else {
                        GetCollectHistoryListReturn.DataBean detailBean = mAdapter.getAllData().get(position);
                        // Only id, mychannel and source are copied into the bean handed to
                        // ArticleDetailActivity.
                        ArticleListsLimitReturn.DataBean articleBean = new ArticleListsLimitReturn.DataBean();
                        articleBean.setId(detailBean.getId());
                        articleBean.setMychannel(detailBean.getMychannel());
                        articleBean.setSource(detailBean.getSource());
                        Intent intent = new Intent(CollectHistoryListActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("article_bean", articleBean);
                        startActivity(intent);
                    }
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs at least one marked row; otherwise showToast gets an empty string
                // and no request is sent.
                if (deleteIds.size() > 0) {
                    LoadDelete();

                } else {
                    showToast("");
                }
            }
        });
    }

    /**
     * Resets both tabs to black text with a transparent underline, then paints the chosen pair
     * red, so only one tab looks selected.
     */
    private void changeChooseView(TextView tvSelected, TextView tvLineSelected) {
        tvMyCollect.setTextColor(getResources().getColor(R.color.color_black));
        tvMyCollectLine.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvMyHistory.setTextColor(getResources().getColor(R.color.color_black));
        tvMyHistoryLine.setBackgroundColor(getResources().getColor(R.color.transparent));

        tvSelected.setTextColor(getResources().getColor(R.color.color_red));
        tvLineSelected.setBackgroundColor(getResources().getColor(R.color.color_red));

    }

    /**
     * Fetches the list for the current flag. When the response has an error string, it only toasts
     * and keeps the old rows; otherwise it replaces all adapter data.
     */
    private void LoadListData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("type", flag);
        showProgress("");
        NetCenter.sendVolleyRequest("https://api.example/index.php/api/member/shoucangList/", params, new VolleyListener(GetCollectHistoryListReturn.class, new
                VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                GetCollectHistoryListReturn data = (GetCollectHistoryListReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());

                } else {

                    // Edit state is reset only while the edit bar is showing; when the bar is
                    // hidden, the adapter's edit flag is left as it is.
                    if (rlEditContent.getVisibility() == View.VISIBLE) {
                        rlEditContent.setVisibility(View.GONE);
                        // the reloaded list starts with nothing selected
                        mAdapter.setEdit(false);
                        tvDelete.setText("删除");
                        deleteIds = new ArrayList<>();
                    }
                    mAdapter.setAllData(data.getData());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));
    }

    private void LoadDelete() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("type", flag);

        // Ids are sent as the list's toString form, so ids 5 and 9 become "[5, 9]".
        params.put("id", deleteIds.toString());
        showProgress("");
        NetCenter.sendVolleyRequest("https://api.example/index.php/api/member/delCollect/", params, new VolleyListener(RetReturn.class, new
                VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                RetReturn data = (RetReturn) object;
                // If err and ret are both empty, nothing changes beyond hiding the progress
                // indicator.
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());

                } else if (!TextUtils.isEmpty(data.getRet())) {
                    // A non-empty ret signals success: its message is shown, edit state is cleared
                    // and the list is reloaded so the deleted rows disappear.
                    showToast(data.getRet());
                    mAdapter.setEdit(false);
                    rlEditContent.setVisibility(View.GONE);
                    tvDelete.setText("删除");
                    deleteIds = new ArrayList<>();
                    LoadListData();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after super.onCreate returns.
        ButterKnife.bind(this);
    }
}
