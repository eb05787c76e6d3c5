/*
 * Reply with an integer error_code and an AdBean of ads.
 */
package com.lanrelia.news.luekantoutiao.entity;

public class IndexAdReturn {
    private int error_code;
    private AdBean ad;

    public int getError_code() {
        return error_code;
    }

    public AdBean getAd() {
        return ad;
    }
}
