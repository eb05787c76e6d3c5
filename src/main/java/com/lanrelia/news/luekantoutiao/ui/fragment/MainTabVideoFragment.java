/*
 * Video tab: a pull-to-refresh RecyclerView of channel-3 articles, loaded one page at a time.
 * pageOn holds the page to request next. The loading flag stops the scroll listener from
 * requesting while a call is out, or after a short page has come back. A page-1 answer replaces
 * the adapter's data and any later page is appended. Tapping a row's bottom bar opens
 * ArticleDetailActivity with that row's article.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.broil.library.base.BaseFragment;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.FragmentTabVideoRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频
 */
public class MainTabVideoFragment extends BaseFragment {
    @BindView(R.id.rv_video_list)
    RecyclerView rvVideoList;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefresh;

    private FragmentTabVideoRvAdapter mVideoRvAdapter;
    /**
     * Starts at 1 and is reset to 1 by a pull. Each scroll-triggered load raises it by one.
     */
    private int pageOn = 1;
    /**
     * True while a scroll-triggered request is out. It is also true after an answer with fewer
     * than 10 items, and an error or a later full page sets it false again.
     */
    boolean loading = false;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_tab_video;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideoList.setLayoutManager(linearLayoutManager);
        mVideoRvAdapter = new FragmentTabVideoRvAdapter(getActivity());
        rvVideoList.setAdapter(mVideoRvAdapter);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is dropped at once, not kept until the answer arrives.
                swipeRefresh.setRefreshing(false);
                // Going back to the first page makes the answer replace the list instead of being
                // appended to it.
                pageOn = 1;
                LoadListData(pageOn);
            }
        });

        // The first page is requested as soon as the view is built.
        LoadListData(pageOn);
    }

    @Override
    public void initListener() {
        rvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalCount = layoutManager.getItemCount();
                int lastVisibleItems = layoutManager.findLastVisibleItemPosition();
                //当页面滑到下方还剩一条数据时，开始加载下一页
                if (!loading && totalCount < (lastVisibleItems + 2)) {
                    // The flag is set before the request so that scroll events arriving during the
                    // call do not send the next page again.
                    loading = true;
                    pageOn++;
                    LoadListData(pageOn);
                }
            }
        });

        // The adapter calls this from each row's bottom bar; the cover plays the video itself.
        mVideoRvAdapter.setOnItemClickListener(new FragmentTabVideoRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                // The "article_bean" extra is the adapter's item at the tapped position.
                intent.putExtra("article_bean", mVideoRvAdapter.getAllData().get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the field, so the callback tests the page this request asked for, not
     * whatever pageOn holds when the answer arrives.
     */
    private void LoadListData(final int pageOn) {
        Map<String, String> params = new HashMap<String, String>();
        // Both the channel and the page number are sent as string parameters.
        params.put("mychannel", "3");
        params.put("page", pageOn + "");

        showProgress("");
        NetCenter.sendVolleyRequest("http://news.example/index.php/api/article/lists/", params,
                new VolleyListener(ArticleListsLimitReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object o) {
                                hideProgress();
                                ArticleListsLimitReturn dataBean = (ArticleListsLimitReturn) o;
                                // A non-empty err is shown as a toast and the adapter is not
                                // touched.
                                if (!TextUtils.isEmpty(dataBean.getErr())) {
                                    showToast(dataBean.getErr());
                                } else {
                                    // Page 1 comes from the first load or a pull and replaces the
                                    // rows; any other page is added after them.
                                    if (pageOn == 1) {
                                        mVideoRvAdapter.setAllData(dataBean.getData());
                                    } else {
                                        mVideoRvAdapter.addAllData(dataBean.getData());
                                    }
                                    // a short page means there is nothing more to load
                                    loading = dataBean.getData().size() < 10;
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideProgress();
                                // Clearing the flag lets a later scroll send a request again.
                                loading = false;
                            }
                        }));
    }
}
