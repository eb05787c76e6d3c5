/*
 * Runs the home news screen: a horizontal strip of article types, a paged vertical article list
 * under it, two ad slots and pull-to-refresh. At startup the type list is fetched, and if it has
 * more than two entries index 1 is selected. Selecting a type, by a tap on the strip or by an
 * event from ArticleTypeActivity, goes through toArticleList, which resets paging and loads page
 * 1. Page 1 replaces the list and re-fills the ad slots, and later pages are appended as the user
 * scrolls to the end. The fields pageOn, loading and selectedTypeBean are shared by the scroll
 * listener, the refresh listener and the list request callbacks.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.broil.library.base.BaseFragment;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.RequestManager;
import cn.broil.library.http.listener.VolleyListener;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.ArticleListRvAdapter;
import com.lanrelia.news.luekantoutiao.adapter.HomeAllTypeRvAdapter;
import com.lanrelia.news.luekantoutiao.adapter.center.AwardDetailListRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.AdBean;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.entity.GetTypeIdArticleListModel;
import com.lanrelia.news.luekantoutiao.entity.article.GetClickAjaxReturn;
import com.lanrelia.news.luekantoutiao.ui.SearchActivity;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleDetailActivity;
import com.lanrelia.news.luekantoutiao.ui.article.ArticleTypeActivity;
import com.lanrelia.news.luekantoutiao.utils.ChangeAppFlag;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    /**
     * HomeFragment_ViewBinding assigns these view fields directly, so they must stay non-private
     * and in this package.
     */
    @BindView(R.id.rv_all_type)
    RecyclerView rvAllType;
    @BindView(R.id.ll_all_type)
    LinearLayout llAllType;

    /**
     * Holds the type beans and the selected index that toArticleList, the type picker launch and
     * the events all rely on.
     */
    private HomeAllTypeRvAdapter mTypeRvAdapter;

    /**
     * Kept as a field so toArticleList can hand it to MoveToPosition to scroll the strip.
     */
    LinearLayoutManager linearLayoutManager;


    @BindView(R.id.rcv_article_list)
    RecyclerView rcvArticleList;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_home_title_logo_icon)
    ImageView imgHomeTitleLogoIcon;
    @BindView(R.id.ll_home_top_ad)
    LinearLayout llHomeTopAd;
    @BindView(R.id.img_home_right_bottom_ad)
    ImageView imgHomeRightBottomAd;
    @BindView(R.id.ll_home_right_bottom_ad)
    LinearLayout llHomeRightBottomAd;
    @BindView(R.id.img_home_top_ad)
    ImageView imgHomeTopAd;

    /**
     * Its getAllData list is read by position in the item click listener, so positions must match
     * what the list shows.
     */
    private ArticleListRvAdapter mArticleListRvAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAllType.setLayoutManager(linearLayoutManager);
        mTypeRvAdapter = new HomeAllTypeRvAdapter(getActivity());


        rvAllType.setAdapter(mTypeRvAdapter);

        // INVISIBLE keeps the slots' layout space. They stay hidden until setAd finds an ad for
        // them.
        llHomeRightBottomAd.setVisibility(View.INVISIBLE);
        llHomeTopAd.setVisibility(View.INVISIBLE);

        ChangeAppFlag.setHomeFragmentTopLogo(getActivity(),imgHomeTitleLogoIcon);
        
        // A second manager is needed because one LinearLayoutManager can serve only one
        // RecyclerView.
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(context);
        linearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        rcvArticleList.setLayoutManager(linearLayoutManagerVertical);
        mArticleListRvAdapter = new ArticleListRvAdapter(getActivity());
        rcvArticleList.setAdapter(mArticleListRvAdapter);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and LoadListData shows its own progress
                // indicator instead.
                swipeRefresh.setRefreshing(false);
                // Nothing to reload until a type is selected.
                if (selectedTypeBean == null)
                    return;
                // Resetting to 1 makes the reply replace the list and the ads instead of
                // appending.
                pageOn = 1;
                LoadListData(selectedTypeBean, pageOn);
            }
        });

        // The type request starts here. registerEvent lets onEvent receive picker selections.
        LoadArticleType();
        registerEvent();

    }

    @Override
    public void initListener() {
        llAllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ArticleTypeActivity.class);
                // articleAllTypeModel is the model loaded by LoadArticleType, and the index lets
                // the picker mark the current type.
                intent.putExtra("article_all_type_model", articleAllTypeModel);
                intent.putExtra("article_all_type_pos", mTypeRvAdapter.getSelectedIndex());
                startActivity(intent);
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });


        mTypeRvAdapter.setOnItemClickLitener(new HomeAllTypeRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // False, because a tapped item is already visible in the strip, so no scroll is
                // needed.
                toArticleList(position, false);
            }
        });


        rcvArticleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items and the last visible position 19, 20 < 21 is true and a
                // load starts. At position 18, 20 < 20 is false.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalCount = layoutManager.getItemCount();
                int lastVisibleItems = layoutManager.findLastVisibleItemPosition();
                //当页面滑到下方还剩一条数据时，开始加载下一页
                if (!loading && totalCount < (lastVisibleItems + 2)) {
                    // Set before the request so later scroll events cannot ask for the same page
                    // again. pageOn is advanced here, and onError steps it back.
                    loading = true;
                    pageOn++;
                    LoadListData(selectedTypeBean, pageOn);
                }
            }
        });


        mArticleListRvAdapter.setOnItemClickLitener(new AwardDetailListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArticleListsLimitReturn.DataBean item = mArticleListRvAdapter.getAllData().get(position);

                // The isEmpty check comes first so equals is not called on a null source.
                if (!TextUtils.isEmpty(item.getSource()) && item.getSource().equals(DF_SOURCE)){
                    Intent intent = new Intent(getActivity(), ThemeWebViewActivity.class);
                    intent.putExtra("article",true);
                    intent.putExtra("article_id", mArticleListRvAdapter.getAllData().get(position).getId());
                    intent.putExtra("WEB_VIEW_URL", mArticleListRvAdapter.getAllData().get(position).getDf_url());
                    intent.putExtra("WEB_VIEW_TITLE", mArticleListRvAdapter.getAllData().get(position).getTitle());
                    startActivity(intent);
                }else {

                    // Channel "99" marks an in-list ad, which is logged and opened as a web page.
                    // Channel "100" opens nothing, and any other channel opens the article detail
                    // screen with the whole bean.
                    if (item.getMychannel().equals("99")) {
                        uMengIdEvent("ListAd");
                        Intent intent = new Intent(getActivity(), ThemeWebViewActivity.class);
                        intent.putExtra("WEB_VIEW_URL", mArticleListRvAdapter.getAllData().get(position).getUrl());
                        intent.putExtra("WEB_VIEW_TITLE", mArticleListRvAdapter.getAllData().get(position).getTitle());
                        startActivity(intent);
                    } else if (!item.getMychannel().equals("100")) {
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("article_bean", mArticleListRvAdapter.getAllData().get(position));
                        startActivity(intent);
                    }
                }
            }
        });


        llHomeRightBottomAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag is set by setAd. A null tag means this answer held no ad for the slot,
                // so the click is ignored.
                if (llHomeRightBottomAd.getTag() != null) {
                    uMengIdEvent("FloatAd");
                    AdBean.DataBean dataBean = (AdBean.DataBean) llHomeRightBottomAd.getTag();
                    startAdActivity(dataBean);
                }
            }
        });

        llHomeTopAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llHomeTopAd.getTag() != null) {
                    uMengIdEvent("TopAd");
                    AdBean.DataBean dataBean = (AdBean.DataBean) llHomeTopAd.getTag();
                    startAdActivity(dataBean);
                }
            }
        });
    }

    /**
     * Items whose source equals this value open in the web view with their own URL field instead
     * of the detail screen.
     */
    public static final String DF_SOURCE = "东方头条";

    /**
     * Null until the type request succeeds. It is passed whole to the type picker.
     */
    GetTypeIdArticleListModel articleAllTypeModel;
    /**
     * The page last requested for the selected type, counted from 1.
     */
    private int pageOn = 1;

    /**
     * Only the named package adds the packetType parameter, so the server sees one request shape
     * per app build. On success the strip is filled, and when there are more than two types index
     * 1 is selected: with 3 types, index 1 is shown. With 2 or fewer, nothing is selected and
     * selectedTypeBean stays null.
     */
    private void LoadArticleType() {
        Map<String, String> params = new HashMap<String, String>();

        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            params.put("packetType", "linghou");
        }

        showProgress("");
        NetCenter.sendVolleyRequest("http://news.example/index.php/api/article/typeid_article/", params,
                new VolleyListener(GetTypeIdArticleListModel.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object o) {
                                hideProgress();

                                articleAllTypeModel = (GetTypeIdArticleListModel) o;
                                mTypeRvAdapter.setAllData(articleAllTypeModel.getData());

                                if (articleAllTypeModel.getData().size() > 2) {
                                    toArticleList(1, false);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideProgress();
                            }
                        }));
    }


    /**
     * Central selection path: it marks pos in the strip, optionally scrolls the strip to it,
     * reloads page 1 for that type and reports the choice through LoadClickColumn. pos must be a
     * valid index into the strip's data.
     */
    private void toArticleList(int pos, boolean isMove) {
        mTypeRvAdapter.setSelectedIndex(pos);

        if (isMove) {
            MoveToPosition(linearLayoutManager, pos);
        }

        pageOn = 1;
        selectedTypeBean = mTypeRvAdapter.getAllData().get(pos);
        LoadListData(selectedTypeBean, pageOn);

        LoadClickColumn(selectedTypeBean.getId());

    }



    private GetTypeIdArticleListModel.DataBean selectedTypeBean;

    /**
     * An offset of 0 places item n at the leading edge. setStackFromEnd stays set on the manager
     * for later layouts too.
     */
    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }


    /**
     * The parameter pageOn shadows the field, so each callback keeps the page it asked for.
     * Writing the field needs HomeFragment.this.
     */
    private void LoadListData(GetTypeIdArticleListModel.DataBean dataBean, final int pageOn) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeid", dataBean.getId());
        params.put("page", pageOn + "");
        params.put("city", "");

        showProgress("");

        NetCenter.sendVolleyRequest("http://news.example/index.php/api/article/lists/", params,
                new VolleyListener(ArticleListsLimitReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object o) {
                                hideProgress();
                                ArticleListsLimitReturn dataBean = (ArticleListsLimitReturn) o;
                                // A non-empty err shows a toast and leaves the list, the ads and
                                // loading unchanged.
                                if (!TextUtils.isEmpty(dataBean.getErr())) {
                                    showToast(dataBean.getErr());
                                } else {
                                    // Only page 1 replaces the list and re-reads the ads, so the
                                    // ad slots change only on a fresh load.
                                    if (pageOn == 1) {
                                        mArticleListRvAdapter.setAllData(dataBean.getData());
                                        setAd(dataBean.getAd());
                                    } else {
                                        mArticleListRvAdapter.addAllData(dataBean.getData());
                                    }

                                    // a short page means there is nothing more to load
                                    if (dataBean.getData().size() < 10) {
                                        // Example: a page of 7 items sets loading to true, which
                                        // stops scroll loads until a later reply brings 10 or
                                        // more. Refresh and type selection call LoadListData
                                        // directly, so they still work.
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideProgress();
                                // Cleared, and the page stepped back, so the next scroll near the
                                // bottom asks for the failed page again.
                                loading = false;
                                // Example: if page 3 fails, the field becomes 2, and the next
                                // scroll near the end increments it back to 3.
                                HomeFragment.this.pageOn = pageOn - 1;
                            }
                        }));

    }


    /**
     * True while a scroll-triggered page is pending or after a short page. Only the scroll
     * listener reads it.
     */
    boolean loading = false;

    /**
     * Each ad is routed by its position string; if several share a position, the last one wins the
     * slot and its tag. A slot with no ad in this answer is hidden again.
     */
    private void setAd(final AdBean ad) {
        // Tags are cleared along with visibility so the click listeners cannot open an ad from an
        // earlier answer.
        llHomeRightBottomAd.setTag(null);
        llHomeRightBottomAd.setVisibility(View.INVISIBLE);
        llHomeTopAd.setTag(null);
        llHomeTopAd.setVisibility(View.INVISIBLE);
        for (int i = 0; i < ad.getData().size(); i++) {
            if (ad.getData().get(i).getPosition().equals("index_bottom")) {
            }
            if (ad.getData().get(i).getPosition().equals("index_middle")) {

                RequestManager.getInstance().display(ad.getData().get(i).getImage(), imgHomeRightBottomAd, R.mipmap.main_tab_ad_icon);
                llHomeRightBottomAd.setTag(ad.getData().get(i));
                llHomeRightBottomAd.setVisibility(View.VISIBLE);
            }
            if (ad.getData().get(i).getPosition().equals("index_top")) {
                RequestManager.getInstance().display(ad.getData().get(i).getImage(), imgHomeTopAd, R.mipmap.home_top_ad_icon);
                llHomeTopAd.setTag(ad.getData().get(i));
                llHomeTopAd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the ad's URL with an empty title. Both ad slots use this.
     */
    private void startAdActivity(AdBean.DataBean dataBean) {
        Intent intent = new Intent(getActivity(), ThemeWebViewActivity.class);
        intent.putExtra("WEB_VIEW_URL", dataBean.getUrl());
        intent.putExtra("WEB_VIEW_TITLE", "");
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives the type picked in ArticleTypeActivity. -1 is ignored; otherwise the type is
     * selected and the strip is scrolled to it, since it may be off screen.
     */
    @Subscribe
    public void onEvent(ArticleTypeActivity.EventRefreshArticleType event) {
        if (event != null) {
            if (event.position != -1) {
                toArticleList(event.position, true);
            }
        }


    }


    /**
     * Records an analytics event under eventID with one attribute. For "TopAd", the key is
     * "click_TopAd" and the value is "android".
     */
    public void uMengIdEvent(String eventID) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("click_" + eventID, "android");
        MobclickAgent.onEventObject(context, eventID, map);


    }

    /**
     * Sends the user token and the selected type id to the click-column endpoint through the
     * encoding request path. Both callbacks only hide the progress indicator.
     */
    private void LoadClickColumn(String typeid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("typeid", typeid);

        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/article/clickColumn/", params,
                new VolleyListener(GetClickAjaxReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object o) {
                                hideProgress();
                                GetClickAjaxReturn dataBean = (GetClickAjaxReturn) o;

                                if (dataBean.getError_code() == 0) {

                                }

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                hideProgress();

                            }
                        }));

    }
}
