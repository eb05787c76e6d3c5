/*
 * Income list reply read by MyIncomeActivity: an err text, which the screen shows as a toast when
 * it is non-empty, and beans holding title, jinbi and create_time strings.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

import java.util.ArrayList;

public class MyIncomeListReturn {
    private String err;
    private ArrayList<DataBean> data;

    public String getErr() {
        return err;
    }

    /**
     * MyIncomeActivity takes a list of fewer than 10 entries as the last page.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String jinbi;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getJinbi() {
            return jinbi;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
