// Stand-in for the Baidu native ad view: an empty view; every request answers that there is no ad.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.RequestParameters;

public class BaiduNativeH5AdView extends RelativeLayout {

    private BaiduNativeH5EventListner listener;

    BaiduNativeH5AdView(Context context) {
        super(context);
    }

    public void setEventListener(BaiduNativeH5EventListner listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        listener.onAdFail("没有广告");
    }

    public interface BaiduNativeH5EventListner {

        void onAdDataLoaded();

        void onAdFail(String reason);

        void onAdShow();

        void onAdClick();
    }
}
