/*
 * Adapter that turns a list of strings into views inflated from adapter_article_tag_item. The
 * layout's root must be a TextView, because getView casts it directly.
 */
package com.lanrelia.news.luekantoutiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrelia.news.luekantoutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The article's keywords as tags, for ArticleDetailActivity's FlowTagLayout.
 */
public class ArticleTagAdapter extends BaseAdapter {

    Context context;
    List<String> mDataList = new ArrayList<>();

    public ArticleTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the tags; the FlowTagLayout rebuilds its children on the change notice.
     */
    public void setmDataList(List<String> mDataList) {
        // The given list is kept by reference, not copied, so later changes to it show up at the
        // next redraw.
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a convertView that is passed in is reused, and only its text is
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_article_tag_item, parent, false);
        }
        ((TextView) convertView).setText(mDataList.get(position));
        return convertView;
    }
}
