/*
 * Saved or read article reply: an err text and beans with id, title, source, df_url, mychannel and
 * time. Each bean also carries an isDelete flag, the only field with a setter, which
 * CollectArticleListRvAdapter reads to draw the red or grey choice mark in edit mode.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

import java.util.ArrayList;

public class GetCollectHistoryListReturn {
    private String err;
    private ArrayList<DataBean> data;

    public String getErr() {
        return err;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String source;
        private String df_url;
        private String mychannel;
        private String create_time;
        /**
         * false unless set, so a freshly built bean shows the grey mark; setDelete plus an adapter
         * redraw turns it red.
         */
        private boolean isDelete;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getDf_url() {
            return df_url;
        }

        public String getMychannel() {
            return mychannel;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }
    }
}
