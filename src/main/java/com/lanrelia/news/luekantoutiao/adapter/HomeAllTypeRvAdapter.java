/*
 * RecyclerView adapter for type titles from GetTypeIdArticleListModel.DataBean. The screen sets
 * the chosen type through setSelectedIndex, which redraws every row so the old and new choices
 * both change colour. Taps come back through OnItemClickListener with the tapped row's position.
 */
package com.lanrelia.news.luekantoutiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.GetTypeIdArticleListModel;

import java.util.ArrayList;

/**
 * The article types: HomeFragment's horizontal strip and ArticleTypeActivity's grid. The selected
 * type's title is drawn in red.
 */
public class HomeAllTypeRvAdapter extends RecyclerView.Adapter<HomeAllTypeRvAdapter.ViewHolder> {

    Context context;
    ArrayList<GetTypeIdArticleListModel.DataBean> allData;
    // -1: nothing selected yet
    private int selectedIndex = -1;
    private OnItemClickListener mOnItemClickListener;

    public HomeAllTypeRvAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<GetTypeIdArticleListModel.DataBean> getAllData() {
        return allData;
    }

    public void setAllData(ArrayList<GetTypeIdArticleListModel.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Any index outside 0 to count-1, such as -1, leaves every title black.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_all_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTypeTitle.setText(allData.get(position).getTitle());
        // Example: with selectedIndex 2, the third title is red and all others are black. The
        // colour is set on every bind because holders are reused.
        int color = position == selectedIndex ? R.color.color_red : R.color.color_black;
        holder.tvTypeTitle.setTextColor(context.getResources().getColor(color));
        // The click handler is attached at bind time. setOnItemClickLitener must therefore be
        // called before rows are bound; rows bound while it is null get no handler until they are
        // bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return allData == null ? 0 : allData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_title)
        TextView tvTypeTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
