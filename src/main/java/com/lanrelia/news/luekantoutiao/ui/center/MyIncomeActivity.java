/*
 * Pages through the member's income entries. initView builds the list and loads page 1, and the
 * scroll listener asks for the next page once the last row comes into view. pageOn and loading are
 * shared between the listener and the reply callbacks. loading holds off new requests while one is
 * in flight and stays true once a short page shows the end has been reached. A reply for page 1
 * replaces the rows, and later pages are appended.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.center.AwardDetailListRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.center.MyIncomeListReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收入
 */
public class MyIncomeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_data_list)
    RecyclerView rvDataList;
    private AwardDetailListRvAdapter mRvAdapter;
    /**
     * Number of the last page requested; it starts at 1 to match the first load.
     */
    private int pageOn = 1;
    /**
     * While true, the scroll listener sends no request.
     */
    boolean loading = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_income);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("我的收入");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDataList.setLayoutManager(linearLayoutManager);
        mRvAdapter = new AwardDetailListRvAdapter(this);
        rvDataList.setAdapter(mRvAdapter);

        // Loads the first page; the scroll listener carries on from here.
        LoadMingXi(pageOn);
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
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With 10 rows held, lastVisibleItem 9 gives 10 < 11, which is true, so reaching
                // the last row fires a request; at 8 it gives 10 < 10, which is false.
                if (!loading && totalItemCount < (lastVisibleItem + 2)) {
                    // Set before the request so that further scroll events during the call do not
                    // ask for the next page again.
                    loading = true;
                    pageOn++;
                    LoadMingXi(pageOn);
                }
            }
        });
    }

    private void LoadMingXi(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        // The page goes out as a decimal string, for example "2".
        params.put("page", page + "");
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/mingxi/", params, new VolleyListener(MyIncomeListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                MyIncomeListReturn data = (MyIncomeListReturn) object;
                // A non-empty err is shown as a toast and the list is left as it is.
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                    // Page 1 replaces whatever rows the adapter holds; any later page is appended
                    // to them.
                    if (page == 1)
                        mRvAdapter.setAllData(data.getData());
                    else
                        mRvAdapter.addAllData(data.getData());

                    // A page shorter than 10 marks the end, so loading stays true and scrolling
                    // sends no more requests; a full page of 10 lets the next scroll to the end
                    // ask again.
                    if (data.getData().size() < 10)  //limit 10
                        loading = true;
                    else
                        loading = false;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                // With page 3 failing, pageOn drops back to 2, and the listener's pageOn++ makes
                // it 3 again on the next scroll to the end.
                loading = false;
                // the next scroll asks for the failed page again
                pageOn = page - 1;
            }
        }));
    }
}
