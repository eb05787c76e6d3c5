/*
 * Update check reply: a data object with code, info and url strings, each read through a getter
 * only.
 */
package com.lanrelia.news.luekantoutiao.entity;

public class CheckUpdateReturn {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String info;
        private String url;

        public String getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }
    }
}
