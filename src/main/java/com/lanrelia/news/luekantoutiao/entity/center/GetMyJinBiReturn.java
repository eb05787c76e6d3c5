/*
 * Reply with an err text, a jinbi balance and a prop value, all strings read through getters.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

public class GetMyJinBiReturn {
    private String err;
    private String jinbi;
    private String prop;

    public String getErr() {
        return err;
    }

    public String getJinbi() {
        return jinbi;
    }

    public String getProp() {
        return prop;
    }
}
