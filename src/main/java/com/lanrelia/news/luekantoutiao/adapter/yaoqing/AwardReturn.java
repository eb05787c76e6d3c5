/*
 * Reply that carries only a numeric error_code, read through its getter.
 */
package com.lanrelia.news.luekantoutiao.adapter.yaoqing;

public class AwardReturn {
    private int error_code;

    public int getError_code() {
        return error_code;
    }
}
