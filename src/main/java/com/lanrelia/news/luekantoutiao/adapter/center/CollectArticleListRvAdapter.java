/*
 * Binds a list of saved-article beans into rows of title, source and time, and in edit mode adds a
 * choice mark drawn from each bean's delete flag. The screen hands in the list with setAllData and
 * switches edit mode with setEdit, and both rebind every row. getAllData returns the same list
 * object the adapter reads, so a flag the caller changes on a bean there shows after the next
 * redraw. Taps go to a listener typed from AwardDetailListRvAdapter, which must be set before rows
 * are bound to reach them.
 */
package com.lanrelia.news.luekantoutiao.adapter.center;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.GetCollectHistoryListReturn;

import java.util.ArrayList;

/**
 * The collected or read articles. In edit mode each row shows a mark saying whether it is chosen
 * for deletion; the screen toggles the mark on a tap.
 */
public class CollectArticleListRvAdapter extends RecyclerView.Adapter<CollectArticleListRvAdapter.ViewHolder> {

    Context context;
    /**
     * Null until setAllData runs; getItemCount reports zero rows in that state.
     */
    ArrayList<GetCollectHistoryListReturn.DataBean> allData;
    private boolean isEdit;
    /**
     * Listener type taken from AwardDetailListRvAdapter; it receives the row view and the position
     * the row was bound at.
     */
    private AwardDetailListRvAdapter.OnItemClickListener mOnItemClickListener;

    public CollectArticleListRvAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<GetCollectHistoryListReturn.DataBean> getAllData() {
        return allData;
    }

    public void setAllData(ArrayList<GetCollectHistoryListReturn.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Every row is rebound because whether the mark shows depends on this flag.
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(AwardDetailListRvAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_collect_article_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetCollectHistoryListReturn.DataBean bean = allData.get(position);
        holder.tvArticleTitle.setText(bean.getTitle());
        holder.tvArticleSource.setText(bean.getSource());
        holder.tvArticleTime.setText(bean.getCreate_time());
        if (isEdit) {
            holder.imgChoose.setVisibility(View.VISIBLE);
            // Red mark for a bean flagged for deletion, grey otherwise; calling setDelete on the
            // bean and then redrawing is what changes it.
            holder.imgChoose.setImageResource(bean.isDelete() ? R.mipmap.choose_selected_red_icon : R.mipmap.choose_normal_gray_icon);
        } else {
            // GONE rather than INVISIBLE, so rows outside edit mode leave no space for the mark.
            holder.imgChoose.setVisibility(View.GONE);
        }
        // Rows bound before a listener is set get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound, passed along with
                    // the row view.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return allData == null ? 0 : allData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_choose)
        ImageView imgChoose;
        @BindView(R.id.tv_article_title)
        TextView tvArticleTitle;
        @BindView(R.id.tv_article_source)
        TextView tvArticleSource;
        @BindView(R.id.tv_article_time)
        TextView tvArticleTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
