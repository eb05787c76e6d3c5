/*
 * List of article types, each an id and a title. Both levels are Serializable because
 * ArticleTypeActivity reads the whole model back out of an Intent extra.
 */
package com.lanrelia.news.luekantoutiao.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTypeIdArticleListModel implements Serializable {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
