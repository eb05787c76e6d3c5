package cn.broil.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    /**
     * The installed versionCode, 0 if the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
