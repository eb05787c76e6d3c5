/*
 * Activity that can request two paged member lists from the API: one filtered by the type field
 * and one sent without a type. Both requests send the user's token and a page number, and show a
 * progress indicator before sending. Both callbacks hide the indicator again. A non-empty err
 * string in the response is shown as a toast, and no other response data is read.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.text.TextUtils;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.FangkeReturn;
import com.lanrelia.news.luekantoutiao.entity.center.GuanzhuListReturn;

import java.util.HashMap;
import java.util.Map;

public class AttentionVisitorListActivity extends BaseActivity {
    /**
     * Sent as the type parameter of the guanzhuList request; it starts as an empty string.
     */
    String type = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_attention_visitor_list);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The page number goes out as its decimal string, so pageOn 2 becomes "2". onResponse receives
     * an object cast to GuanzhuListReturn, the class handed to VolleyListener.
     */
    private void LoadGetGuanzhuList(int pageOn) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("type", type);
        params.put("page", pageOn + "");
        showProgress("");
        NetCenter.sendVolleyRequest("https://api.example/index.php/api/member/guanzhuList/", params, new VolleyListener(GuanzhuListReturn.class, new
                VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                GuanzhuListReturn data = (GuanzhuListReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Progress is hidden on failure too, so the indicator does not stay up; the error
                // itself is not shown.
                hideProgress();
            }
        }));
    }

    /**
     * Same flow as LoadGetGuanzhuList, but against the fangke endpoint, with no type parameter and
     * a FangkeReturn response.
     */
    private void LoadGetFangke(int pageOn) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("page", pageOn + "");
        showProgress("");
        NetCenter.sendVolleyRequest("https://api.example/index.php/api/member/fangke/", params, new VolleyListener(FangkeReturn.class, new
                VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                FangkeReturn data = (FangkeReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));
    }

}
