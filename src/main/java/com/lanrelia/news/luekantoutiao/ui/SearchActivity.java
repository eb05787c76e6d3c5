/*
 * Search screen holding only a title bar: it sets its layout, puts a back icon and the 搜索 title in
 * the bar, and closes itself when the icon is tapped.
 */
package com.lanrelia.news.luekantoutiao.ui;

import android.view.View;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public void initContentView() {
        // The title_bar view bound to titleBar comes from this layout.
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("搜索");
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes only this screen and returns to the one beneath it.
                finish();
            }
        });
    }
}
