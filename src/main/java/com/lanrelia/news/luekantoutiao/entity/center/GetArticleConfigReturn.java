/*
 * Config reply whose yaoqing part carries a title and a msg string, both read through getters
 * only.
 */
package com.lanrelia.news.luekantoutiao.entity.center;

public class GetArticleConfigReturn {
    private YaoqingBean yaoqing;

    public YaoqingBean getYaoqing() {
        return yaoqing;
    }

    public static class YaoqingBean {
        private String title;
        private String msg;

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }
    }
}
