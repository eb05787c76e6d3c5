/*
 * Chooses per-app branding by comparing the running package name with the linghoutoutiao package.
 * A match gets the linghou splash, title logo, launcher icon, share icon URL, share title and ad
 * app ID, and any other package gets the default set. The Context is used only to read its package
 * name and its resources. Nothing is cached, so every call repeats the string comparison.
 * ShareManager calls getIcLauncher and setMobSDKInit when it is constructed.
 */
package com.lanrelia.news.luekantoutiao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrelia.news.luekantoutiao.R;

/**
 * description：集中处理不同应用之间差异
 */
public class ChangeAppFlag {

    /**
     * 设置启动图片
     * @param context
     * @param rlBg
     * @param gdtSplashHolder
     * @param imgDefaultSplash
     */
    public static void setWelcomeBg(Context context,RelativeLayout rlBg,ImageView gdtSplashHolder, ImageView imgDefaultSplash){
        // All three views receive the same image in either branch; only the package test decides
        // which one.
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            rlBg.setBackgroundResource(R.mipmap.welcome_bg_linghou);
            gdtSplashHolder.setImageResource(R.mipmap.welcome_bg_linghou);
            imgDefaultSplash.setImageResource(R.mipmap.welcome_bg_linghou);
        }else {
            rlBg.setBackgroundResource(R.mipmap.welcome_bg);
            gdtSplashHolder.setImageResource(R.mipmap.welcome_bg);
            imgDefaultSplash.setImageResource(R.mipmap.welcome_bg);
        }
    }

    /**
     * 获取启动图
     * @param context 上下文
     * @return ID
     */
    public static int getWelcomeImageId(Context context){
        // Starts from the default image and overrides it only on an exact package match, so any
        // other package name, even one that differs by a suffix, gets welcome_bg.
        int imageId = R.mipmap.welcome_bg;
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            imageId = R.mipmap.welcome_bg_linghou;
        }
        return imageId;
    }

    /**
     * 设置HomeFragment顶部Logo
     * @param context 上下文
     * @param imgHomeTitleLogoIcon imageview
     */
    public static void setHomeFragmentTopLogo(Context context,ImageView imgHomeTitleLogoIcon){
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            imgHomeTitleLogoIcon.setImageResource(R.mipmap.home_title_icon_linghou);
        }else {
            imgHomeTitleLogoIcon.setImageResource(R.mipmap.home_title_icon);
        }
    }

    /**
     * 获取应用logo bitmap
     * @param context 上下文
     * @return bitmap
     */
    public static Bitmap getIcLauncher(Context context){
        Bitmap bitmap;
        // Decodes a new Bitmap on every call; BitmapFactory returns null when a resource cannot be
        // decoded, so callers can receive null.
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_linghou);
        }else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        return bitmap;
    }

    public static void setMobSDKInit(Context context){
    }

    /**
     * 分享logo url
     * @param context 包
     * @return url
     */
    public static String getShareSDKiconUrl(Context context){
        // Returns a fixed remote icon URL, chosen by the same exact package test as the resource
        // methods.
        String appIconURL;
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            appIconURL = "http://news.example/public/style/index/img/linghoulogo.png";
        }else {
            appIconURL = "http://news.example/public/uploads/images/logo/logo.png";
        }
        return appIconURL;
    }

    /**
     * 分享应用名
     * @param context 包
     * @return 应用名
     */
    public static String getShareSDKtitleName(Context context){
        String titleName;
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            titleName = "灵猴头条";
        }else {
            titleName = "略看头条";
        }
        return titleName;
    }

    /**
     * 广点通AppId
     * @param context 包
     * @return appId
     */
    public static String getGDTAppId(Context context){
        String appId;
        // Reads the nested AdConstants IDs: the linghou package gets gdtLH, and every other
        // package gets gdtLKTT.
        if (context.getPackageName().equals("com.lanrelia.news.linghoutoutiao")){
            appId = AdConstants.gdt.gdtLH.gdt_appid;
        }else {
            appId = AdConstants.gdt.gdtLKTT.gdt_appid;
        }
        return appId;
    }
}
