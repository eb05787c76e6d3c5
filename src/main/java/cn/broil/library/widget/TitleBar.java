/*
 * RelativeLayout that builds its three children in code. The attributes go only to the superclass
 * and are not read for the children. The setters change the left icon and its click handler, the
 * title text, and the right title's text, colour and click handler.
 */
package cn.broil.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.broil.library.utils.PixelUtil;

/**
 * A title bar built in code: a left image button, a centred title and a right title that stays
 * hidden until showRightTitle().
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftImageView;
    private final TextView titleView;
    private final TextView rightTitleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp2px uses the system density: 48dp is 96px at density 2 and 144px at density 3.
        setMinimumHeight(PixelUtil.dp2px(48));
        int padding = PixelUtil.dp2px(12);

        leftImageView = new ImageView(context);
        leftImageView.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left image and right title are pinned to the sides and centred vertically, while the
        // title is centred in the whole bar.
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageView, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        // Single line means a long title does not wrap onto a second line inside the bar.
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightTitleView = new TextView(context);
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTitleView.setPadding(padding, padding, padding, padding);
        rightTitleView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightTitleView, rightParams);
    }

    public void setLeftImageView(int resId) {
        leftImageView.setImageResource(resId);
    }

    public void setLeftClick(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightTitle(String title) {
        rightTitleView.setText(title);
    }

    /**
     * Takes a colour string such as "#FF0000"; Color.parseColor throws IllegalArgumentException
     * for text it cannot parse.
     */
    public void setRightTitleColor(String color) {
        rightTitleView.setTextColor(Color.parseColor(color));
    }

    public void setRightClick(View.OnClickListener listener) {
        rightTitleView.setOnClickListener(listener);
    }

    /**
     * There is no matching hide method, so once shown the right title stays visible.
     */
    public void showRightTitle() {
        rightTitleView.setVisibility(VISIBLE);
    }
}
