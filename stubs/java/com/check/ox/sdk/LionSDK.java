// Stand-in for the TuiA (Lion) ad SDK initialiser: there is no ad service to set up.
package com.check.ox.sdk;

import android.app.Application;

public class LionSDK {

    public static void init(Application application) {
    }
}
