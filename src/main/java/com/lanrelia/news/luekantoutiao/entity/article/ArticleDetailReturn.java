/*
 * Flat article detail reply: text, media and counts as strings, plus fields for the current
 * reader, userUid, userZan, userShoucang and userGuanzhu, and ad_id as an int. Unlike the list
 * article bean it is not Serializable and has no setters, so it is only read after parsing.
 */
package com.lanrelia.news.luekantoutiao.entity.article;

public class ArticleDetailReturn {
    private String title;
    private String source;
    private String userImg;
    private String create_time;
    private String zan;
    /**
     * zan, cai and pingNum are strings, so they must be parsed before any counting.
     */
    private String cai;
    private String pingNum;
    private String keywords;
    private String userUid;
    private String userZan;
    private String userShoucang;
    private String userGuanzhu;
    /**
     * The only int field; if the reply leaves it unset it keeps Java's default of 0.
     */
    private int ad_id;
    private String content;
    private String video;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getZan() {
        return zan;
    }

    public String getCai() {
        return cai;
    }

    public String getPingNum() {
        return pingNum;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getUserZan() {
        return userZan;
    }

    public String getUserShoucang() {
        return userShoucang;
    }

    public String getUserGuanzhu() {
        return userGuanzhu;
    }

    public int getAd_id() {
        return ad_id;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }
}
