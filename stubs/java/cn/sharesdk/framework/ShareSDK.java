// Stand-in for ShareSDK: hands out the platforms by name; needs MobSDK.init(Context) first.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;

import com.mob.MobSDK;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        String clientPackage = QQ.NAME.equals(name) ? "com.tencent.mobileqq" : "com.tencent.mm";
        return new Platform(MobSDK.getContext(), name, clientPackage);
    }
}
