/*
 * Models an article list reply: an err text, the article beans and an AdBean of ads. Each article
 * carries text fields, counts kept as strings, image and video links and a nested user holding an
 * avatar. The article and its user are Serializable, so a whole article can be put into an Intent
 * extra or Bundle. id, source, mychannel and gid are the only fields with setters, so they are the
 * only ones code can change after parsing.
 */
package com.lanrelia.news.luekantoutiao.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleListsLimitReturn {
    private String err;
    private ArrayList<DataBean> data;
    private AdBean ad;

    public String getErr() {
        return err;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public AdBean getAd() {
        return ad;
    }

    /**
     * Serializable together with UserBean, because serializing an article also serializes its
     * user; the imagesArticleList object must also be a serializable List at run time.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String description;
        private String source;
        private String mychannel;
        private String create_time;
        /**
         * pingNum, zan and click are strings, so any arithmetic on them needs parsing first.
         */
        private String pingNum;
        private String image;
        /**
         * Holds several image links for one article, apart from the single image field.
         */
        private List<String> imagesArticleList;
        private String video;
        private String videodate;
        private String df_url;
        private String url;
        private String ad;
        private String gid;
        private String zan;
        private String click;
        /**
         * Nested user that only carries an img string.
         */
        private UserBean user;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getMychannel() {
            return mychannel;
        }

        public void setMychannel(String mychannel) {
            this.mychannel = mychannel;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPingNum() {
            return pingNum;
        }

        public String getImage() {
            return image;
        }

        public List<String> getImagesArticleList() {
            return imagesArticleList;
        }

        public String getVideo() {
            return video;
        }

        public String getVideodate() {
            return videodate;
        }

        public String getDf_url() {
            return df_url;
        }

        public String getUrl() {
            return url;
        }

        public String getAd() {
            return ad;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getZan() {
            return zan;
        }

        public String getClick() {
            return click;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
