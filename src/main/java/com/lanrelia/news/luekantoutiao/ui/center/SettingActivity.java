/*
 * Settings screen with a back arrow and a logout entry. The bound title bar and logout text are
 * used in initView and initListener, so those steps depend on the layout that initContentView
 * sets. Logging out clears the stored person data, posts an EventLogout on the default EventBus
 * and then closes this screen.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.utils.SharedPreferencePersonUtil;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.event.EventLogout;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("设置");
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgets the stored token and private code; MainActivity finishes on the event.
                new SharedPreferencePersonUtil(context).clear();
                EventLogout eventLogout = new EventLogout();
                // The flag is set before posting, so every subscriber sees the event already
                // marked as a logout.
                eventLogout.isLogout = true;
                EventBus.getDefault().post(eventLogout);
                // finish() closes only this screen; other screens react through the posted event.
                finish();
            }
        });
    }
}
