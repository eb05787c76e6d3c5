/*
 * List adapter for comment rows. Each row shows the commenter's name, content, creation time and
 * zan count from an ArticleCommentListReturn.DataBean, through a ButterKnife-bound ViewHolder kept
 * in the row's tag. The list starts null and counts as empty until setAllData is called.
 * getAllData returns the same list the adapter draws from, so a screen can change an item there
 * and then call notifyDataSetChanged.
 */
package com.lanrelia.news.luekantoutiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.article.ArticleCommentListReturn;
import com.lanrelia.news.luekantoutiao.interfaces.CommentOperateInterfaces;

import java.util.ArrayList;

/**
 * The article's comments. Like and reply taps go back to the screen through
 * CommentOperateInterfaces with the row's position.
 */
public class CommentContentAdapter extends BaseAdapter {

    Context context;
    ArrayList<ArticleCommentListReturn.DataBean> allData;
    private CommentOperateInterfaces operateInterfaces;

    public CommentContentAdapter(Context context, CommentOperateInterfaces operateInterfaces) {
        this.context = context;
        this.operateInterfaces = operateInterfaces;
    }

    public ArrayList<ArticleCommentListReturn.DataBean> getAllData() {
        return allData;
    }

    /**
     * Replaces the list by reference and redraws; passing null leaves the list view empty.
     */
    public void setAllData(ArrayList<ArticleCommentListReturn.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allData == null ? 0 : allData.size();
    }

    @Override
    public ArticleCommentListReturn.DataBean getItem(int position) {
        return allData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its holder as the tag; a recycled row takes the
        // holder back from its tag, so the views are looked up once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArticleCommentListReturn.DataBean bean = allData.get(position);
        holder.tvCommentName.setText(bean.getUsername());
        holder.tvCommentContent.setText(bean.getContent());
        holder.tvCommentTime.setText(bean.getCreate_time());
        // The count follows a fixed label; for example, a zan of 3 shows as "赞 3".
        holder.tvCommentZan.setText("赞 " + bean.getZan());
        // Both listeners are reattached on every bind, so a recycled row reports the position it
        // now shows, not the one it was created for.
        holder.tvCommentZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateInterfaces.onOperateZanItem(position);
            }
        });
        holder.tvCommentHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateInterfaces.onOperateHuiFuItem(position);
            }
        });
        return convertView;
    }

    /**
     * Each id must exist in adapter_comment_content_item; ButterKnife throws at bind time when a
     * required view is missing.
     */
    static class ViewHolder {
        @BindView(R.id.tv_comment_name)
        TextView tvCommentName;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_zan)
        TextView tvCommentZan;
        @BindView(R.id.tv_comment_huifu)
        TextView tvCommentHuifu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
