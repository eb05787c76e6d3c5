// Stand-in for the ZQ video player view: holds the cover and the video's url and title, and only
// marks itself playing; it renders no video.
package com.zhangqie.zqvideolibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ZQVideoPlayerStandard extends FrameLayout {

    public ImageView thumbImageView;
    public String url;
    public Object[] title;
    public boolean playing;

    public ZQVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, int screen, Object... title) {
        this.url = url;
        this.title = title;
        playing = false;
        thumbImageView.setVisibility(View.VISIBLE);
    }

    public void startVideo() {
        playing = true;
        thumbImageView.setVisibility(View.GONE);
    }

    public void toPlayVideo(View view) {
        startVideo();
    }
}
