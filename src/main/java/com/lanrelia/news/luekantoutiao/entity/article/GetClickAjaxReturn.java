/*
 * Reply that carries only an integer error_code, read through its getter.
 */
package com.lanrelia.news.luekantoutiao.entity.article;

public class GetClickAjaxReturn {
    private int error_code;

    public int getError_code() {
        return error_code;
    }
}
