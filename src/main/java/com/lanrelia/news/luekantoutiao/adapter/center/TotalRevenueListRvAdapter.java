/*
 * Lists member beans in the order given, each row a rank number, avatar, nickname and coin total,
 * using the same bean type as the apprentice list. setAllData replaces the list, addAllData
 * appends the next page, and both redraw every row. Because the rank comes from the row's
 * position, the order of the beans alone decides who is ranked where.
 */
package com.lanrelia.news.luekantoutiao.adapter.center;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.broil.library.http.RequestManager;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.GetInvityApprenticeReturn;
import com.lanrelia.news.luekantoutiao.widget.CircleImageView;

import java.util.ArrayList;

/**
 * The ranking of all members by coins earned; the rank is the row's place in the list.
 */
public class TotalRevenueListRvAdapter extends RecyclerView.Adapter<TotalRevenueListRvAdapter.ViewHolder> {

    Context context;
    ArrayList<GetInvityApprenticeReturn.DataBean> allData;

    public TotalRevenueListRvAdapter(Context context) {
        this.context = context;
    }

    public void setAllData(ArrayList<GetInvityApprenticeReturn.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    public void addAllData(ArrayList<GetInvityApprenticeReturn.DataBean> allData) {
        // Appends into the list object passed to setAllData, so setAllData must have run first.
        this.allData.addAll(allData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_total_revenue_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetInvityApprenticeReturn.DataBean bean = allData.get(position);
        // Position is zero-based, so the first row reads 1; after ten rows are held, the first
        // appended row reads 11, and appended pages keep counting on.
        holder.tvRank.setText(String.valueOf(position + 1));
        RequestManager.getInstance().display(bean.getImg(), holder.imgAvatar, R.drawable.default_avatar);
        holder.tvNickname.setText(bean.getNickname());
        // Coin string shown as given with 金币 after it, so 120 reads 120金币.
        holder.tvJinbi.setText(bean.getJinbi() + "金币");
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return allData == null ? 0 : allData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.img_avatar)
        CircleImageView imgAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_jinbi)
        TextView tvJinbi;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
