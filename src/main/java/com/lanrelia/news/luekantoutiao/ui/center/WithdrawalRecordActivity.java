/*
 * Shows the user's withdrawal history in a vertical RecyclerView. initView builds the layout
 * manager and adapter first and only then starts the list request, so the adapter exists by the
 * time the response is applied. The request sends the token plus two forms of the current time,
 * and a successful response replaces the adapter's contents.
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
import com.lanrelia.news.luekantoutiao.adapter.center.WithdrawalRecordRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.center.GetTixianListReturn;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalRecordActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_data_list)
    RecyclerView rvDataList;
    private WithdrawalRecordRvAdapter mRvAdapter;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_withdrawal_record);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("提现记录");

        // A RecyclerView lays out no items without a layout manager, so one is set before the
        // adapter is attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDataList.setLayoutManager(linearLayoutManager);
        mRvAdapter = new WithdrawalRecordRvAdapter(this);
        rvDataList.setAdapter(mRvAdapter);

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
    }

    private void LoadListData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());

        // The same instant is sent twice: realTime in milliseconds and timestamp in whole seconds.
        // For example, 12345678 ms gives realTime "12345678" and timestamp "12345", because
        // integer division drops the remainder.
        Long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp / 1000);
        params.put("realTime", "" + timeStamp);
        params.put("timestamp", timeStampStr);


        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/tixianList/", params, new VolleyListener(GetTixianListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                GetTixianListReturn data = (GetTixianListReturn) object;
                // A non-empty err is shown and the list is left as it was; only without err is the
                // data passed to setAllData.
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                    mRvAdapter.setAllData(data.getData());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A network failure hides the spinner and shows the message only when there is
                // one; the list stays unchanged.
                hideProgress();
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        }));
    }
}
