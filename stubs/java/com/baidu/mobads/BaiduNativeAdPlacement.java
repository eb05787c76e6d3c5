// Stand-in for a Baidu native ad placement; the stand-in request fails at once, so the id is not kept.
package com.baidu.mobads;

public class BaiduNativeAdPlacement {

    public void setApId(String apId) {
    }
}
