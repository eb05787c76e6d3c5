/*
 * Holds the server endpoint addresses as string constants, grouped into nested classes by area:
 * login and registration, articles, member features, and invitation and reward actions. Every
 * address is built by appending a path to URL, which is BASE_URL plus the index.php entry, so
 * changing BASE_URL moves all of them together. Each path ends with a slash.
 */
package com.lanrelia.news.luekantoutiao.app;

public class Api {
    /**
     * These are compile-time constants, which Java inlines into the classes that read them, so a
     * change here takes effect only once those classes are recompiled too.
     */
    public static final String BASE_URL = "http://news.example";
    /**
     * Example: Login.login becomes BASE_URL followed by /index.php/api/user/login/.
     */
    public static final String URL = BASE_URL + "/index.php/";

    //登录注册相关接口
    public static class Login {
        public static final String findPasswored = URL + "api/user/password/";
        public static final String getCode = URL + "api/index/code/";
        public static final String login = URL + "api/user/login/";
        public static final String reg = URL + "api/user/reg/";
        public static final String setThirdOauth = URL + "api/user/oauth/";
    }

    //文章相关接口
    public static class Article {
        public static final String getLists = URL + "api/article/lists/";
        public static final String getClickAjax = URL + "api/article/clickAjax/";
        public static final String getArticleDetail = URL + "api/article/view/";
        public static final String getPingList = URL + "api/article/pingList/";
        public static final String getAdIndex = URL + "api/article/ad_index/";
        public static final String getAdStartUP = URL + "api/article/ad_startup/";
        public static final String getClickColumn = URL + "api/article/clickColumn/";
        /**
         * Unlike the other paths, this one already embeds a fixed field list after the endpoint
         * name.
         */
        public static final String getTypeId = URL + "api/article/typeid/field/id,title,hide/";
        public static final String getTypeid_article = URL + "api/article/typeid_article/";
    }

    //个人相关接口
    public static class Person {
        /**
         * This path sits under index/m rather than api and ends with the uid segment name.
         */
        public static final String SHARE_URL_UID = URL + "index/m/yaoqing/uid/";
        public static final String setMemberNickname = URL + "api/member/nickname/";
        public static final String setMemberJubao = URL + "api/member/jubao/";
        public static final String setMemberZancai = URL + "api/member/zancai/";
        public static final String setMemberPingZan = URL + "api/member/pingZan/";
        public static final String setMemberQm = URL + "api/member/qianming/";
        public static final String sendPing = URL + "api/member/ping/";
        public static final String getHotword = URL + "api/index/hotword/";
        public static final String getMemberInfo = URL + "api/member/info/";
        public static final String getFangke = URL + "api/member/fangke/";
        public static final String setGuanZhu = URL + "api/member/guanzhu/";
        public static final String setFavoriteAdd = URL + "api/member/favoriteAdd/";
        public static final String setYaoqingma = URL + "api/yaoqing/yaoqingma/";
        public static final String getMingxi = URL + "api/yaoqing/mingxi/";
        public static final String getYesterdayCions = URL + "api/yaoqing/yesterday/";
        public static final String setDelGuanZhu = URL + "api/member/guanzhuDel/";
        /**
         * Same address as Article.getLists, so both names resolve to one endpoint.
         */
        public static final String getMyArticleList = URL + "api/article/lists/";
        public static final String getGuanzhuList = URL + "api/member/guanzhuList/";
        public static final String getFavoriteList = URL + "api/member/shoucangList/";
        public static final String setDelCollect = URL + "api/member/delCollect/";
        public static final String updataHeadImage = URL + "api/member/touxiang/";
        public static final String getContact = URL + "api/page/contact/";
        public static final String getZongbang = URL + "api/yaoqing/zongbang/";
        public static final String version = URL + "api/index/getVersion/";
        public static final String getArticleConfig = URL + "api/article/config/";
    }

    //邀请接口
    public static class Yaoqing {
        /**
         * The invitation, sign-in, withdrawal, survey and task endpoints share the api/yaoqing
         * prefix, while the agreement pages below use api/page.
         */
        public static final String getTixianList = URL + "api/yaoqing/tixianList/";
        public static final String qiandaoAjax = URL + "api/yaoqing/qiandaoAjax/";
        public static final String tiXianAjax = URL + "api/yaoqing/tixianAjax/";
        public static final String award = URL + "api/yaoqing/award/";
        public static final String getDiaochaInfo = URL + "api/yaoqing/diaochaList/";
        public static final String addDiaocha = URL + "api/yaoqing/addDiaocha/";
        public static final String rwdtDetail = URL + "api/yaoqing/renwu/";
        public static final String getMyjinbi = URL + "api/yaoqing/myjinbi/";
        public static final String renwuRandAjax = URL + "api/yaoqing/renwuRandAjax/";

        //服务协议
        public static final String getUrlPrivacy = URL + "api/page/view/id/2/";
        /**
         * These page addresses differ only in the trailing id after api/page/view, so each
         * constant selects one server page by that number.
         */
        public static final String getUrlAbout = URL + "api/page/view/id/1/";
        public static final String getUrlAcceptApprentice = URL + "api/page/view/id/3/";
        public static final String getUrlHowToMoney = URL + "api/page/view/id/4/";
        public static final String getUrlRewardRules = URL + "api/page/view/id/5/";
    }
}
