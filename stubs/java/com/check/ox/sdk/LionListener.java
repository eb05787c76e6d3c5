// Stand-in for the TuiA (Lion) ad callbacks.
package com.check.ox.sdk;

public interface LionListener {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
