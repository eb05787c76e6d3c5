/*
 * Holds a list of ad entries, each with a position, an image and a url string. Every field is
 * private with a getter and no setter, so the values are only read after parsing.
 */
package com.lanrelia.news.luekantoutiao.entity;

import java.util.ArrayList;

public class AdBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String position;
        private String image;
        private String url;

        public String getPosition() {
            return position;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
