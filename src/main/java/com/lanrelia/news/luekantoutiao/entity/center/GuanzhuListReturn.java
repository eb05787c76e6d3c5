/*
 * Reply that carries only an err string, read through its getter.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

public class GuanzhuListReturn {
    private String err;

    public String getErr() {
        return err;
    }
}
