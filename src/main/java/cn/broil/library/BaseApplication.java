package cn.broil.library;

import android.app.Application;

/**
 * Keeps the application object so that the library's request queue has a Context.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
