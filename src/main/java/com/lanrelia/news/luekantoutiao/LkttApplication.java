/*
 * Application subclass that sets up the app once per process in onCreate: it initialises several
 * third-party SDKs in a fixed sequence, creates a Lktt folder on external storage and installs the
 * crash handler.
 */
package com.lanrelia.news.luekantoutiao;

import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.broil.library.BaseApplication;
import cn.broil.library.utils.CrashHandler;

import com.check.ox.sdk.LionSDK;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

public class LkttApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
        // The boolean from makeDir is discarded, so startup continues even if the folder cannot be
        // created.
        makeDir(Environment.getExternalStorageDirectory()+ "/Lktt/");
        CrashHandler.getInstance().init(getApplicationContext());
        LionSDK.init(this);
        MultiDex.install(this);
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Returns true when the path is already a directory; otherwise returns whether mkdirs created
     * it along with any missing parents.
     */
    private boolean makeDir(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            return file.mkdirs();
        }
        return true;

    }

}
