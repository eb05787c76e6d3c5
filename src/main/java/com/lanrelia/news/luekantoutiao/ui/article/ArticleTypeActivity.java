/*
 * Shows all article types in a four-column grid, taking the type list and the selected index from
 * the Intent that opened the screen. A tap posts an EventRefreshArticleType with the tapped
 * position on the default EventBus and then closes the screen. The back icon closes without
 * posting, so nothing changes for whoever listens for the event.
 */
package com.lanrelia.news.luekantoutiao.ui.article;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.HomeAllTypeRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.GetTypeIdArticleListModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部分类: a tap moves the home list to that type.
 */
public class ArticleTypeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_all_type)
    RecyclerView rvAllType;

    private HomeAllTypeRvAdapter mTypeRvAdapter;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_article_type);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("全部分类");

        // Four types per row, so a list of 10 fills two full rows and two cells of a third.
        rvAllType.setLayoutManager(new GridLayoutManager(context, 4));
        mTypeRvAdapter = new HomeAllTypeRvAdapter(this);
        rvAllType.setAdapter(mTypeRvAdapter);

        // The model is null when home is tapped before its types arrive.
        GetTypeIdArticleListModel model = (GetTypeIdArticleListModel) getIntent().getSerializableExtra("article_all_type_model");
        if (model != null) {
            mTypeRvAdapter.setAllData(model.getData());
        }
        // Falls back to -1 when the opener sent no index.
        mTypeRvAdapter.setSelectedIndex(getIntent().getIntExtra("article_all_type_pos", -1));
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTypeRvAdapter.setOnItemClickLitener(new HomeAllTypeRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EventRefreshArticleType event = new EventRefreshArticleType();
                // The index into the model's data list in the order shown, so the receiver has to
                // look it up in a list with that same order.
                event.position = position;
                EventBus.getDefault().post(event);
                // Closing right after posting returns to the screen below, which handles the
                // event.
                finish();
            }
        });
    }

    /**
     * Read by HomeFragment; -1 means no type was picked.
     */
    public static class EventRefreshArticleType {
        public int position = -1;
    }
}
