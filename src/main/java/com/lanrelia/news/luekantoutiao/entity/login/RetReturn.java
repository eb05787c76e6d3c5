/*
 * Reply with an err text and a ret string, both read through getters.
 */
package com.lanrelia.news.luekantoutiao.entity.login;

public class RetReturn {
    private String err;
    private String ret;

    public String getErr() {
        return err;
    }

    public String getRet() {
        return ret;
    }
}
