package com.lanrelia.news.luekantoutiao.utils;

import android.view.View;

public class AndroidUtils {

    /**
     * VISIBLE for true, GONE for false.
     */
    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
