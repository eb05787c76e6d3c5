// Stand-in for the TuiA (Lion) banner ad view: an empty view that never receives an ad.
package com.check.ox.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LionStreamerView extends FrameLayout {

    private LionListener listener;

    public LionStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(LionListener listener) {
        this.listener = listener;
    }

    public void loadAd(int adId) {
        listener.onFailedToReceiveAd();
    }

    public void destroy() {
    }
}
