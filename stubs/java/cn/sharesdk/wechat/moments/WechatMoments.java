// Stand-in for ShareSDK's WeChat Moments platform: only its name (client package com.tencent.mm).
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
