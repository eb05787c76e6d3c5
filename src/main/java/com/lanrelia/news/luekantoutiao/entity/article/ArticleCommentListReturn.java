/*
 * Comment list reply: an err text and comment beans, each with id, username, content, creation
 * time and a zan value kept as a string. Every field has a getter and no setter.
 */
package com.lanrelia.news.luekantoutiao.entity.article;

import java.util.ArrayList;

public class ArticleCommentListReturn {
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
        private String username;
        private String content;
        private String create_time;
        private String zan;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getZan() {
            return zan;
        }
    }
}
