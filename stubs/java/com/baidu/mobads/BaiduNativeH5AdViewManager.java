// Stand-in for the Baidu native ad view manager: hands out an empty ad view per request.
package com.baidu.mobads;

import android.content.Context;

public class BaiduNativeH5AdViewManager {

    private static final BaiduNativeH5AdViewManager INSTANCE = new BaiduNativeH5AdViewManager();

    public static BaiduNativeH5AdViewManager getInstance() {
        return INSTANCE;
    }

    public BaiduNativeH5AdView getBaiduNativeH5AdView(Context context, BaiduNativeAdPlacement placement,
                                                      int defaultImageRes) {
        return new BaiduNativeH5AdView(context);
    }
}
