/*
 * Task list reply: an err text and beans with type, title, jinbi and status, all strings. No
 * values are parsed or checked here.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

import java.util.ArrayList;

public class GetRenwuListReturn {
    private String err;
    private ArrayList<DataBean> data;

    public String getErr() {
        return err;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String title;
        private String jinbi;
        private String status;

        public String getTitle() {
            return title;
        }

        /**
         * jinbi and status stay strings exactly as they arrived.
         */
        public String getJinbi() {
            return jinbi;
        }

        public String getStatus() {
            return status;
        }
    }
}
