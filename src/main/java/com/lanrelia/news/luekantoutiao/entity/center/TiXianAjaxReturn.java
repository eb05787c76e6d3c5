/*
 * Withdrawal request reply holding an err text, an error_code with error_msg, and a data string.
 * Each field is read through a getter, and none is interpreted here.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

public class TiXianAjaxReturn {
    private String err;
    private int error_code;
    private String error_msg;
    private String data;

    public String getErr() {
        return err;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getData() {
        return data;
    }
}
