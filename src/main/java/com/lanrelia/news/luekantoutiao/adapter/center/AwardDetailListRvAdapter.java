/*
 * RecyclerView adapter for income records. setAllData installs a list and addAllData appends more
 * records to it, and each call redraws the whole list. Each row shows the record's title, its coin
 * amount with the unit, and its creation time.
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

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.MyIncomeListReturn;

import java.util.ArrayList;

/**
 * The coin records: what each was for, the coins and the time.
 */
public class AwardDetailListRvAdapter extends RecyclerView.Adapter<AwardDetailListRvAdapter.ViewHolder> {

    Context context;
    ArrayList<MyIncomeListReturn.DataBean> allData;

    public AwardDetailListRvAdapter(Context context) {
        this.context = context;
    }

    public void setAllData(ArrayList<MyIncomeListReturn.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list passed to setAllData, so setAllData must have run first, and the
     * caller's own list grows too.
     */
    public void addAllData(ArrayList<MyIncomeListReturn.DataBean> allData) {
        this.allData.addAll(allData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_award_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyIncomeListReturn.DataBean bean = allData.get(position);
        holder.tvAwardTitle.setText(bean.getTitle());
        // Number and unit are joined directly; for example, a jinbi of 20 shows as "20金币".
        holder.tvAwardJinbi.setText(bean.getJinbi() + "金币");
        holder.tvAwardTime.setText(bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        // The list is null before the first setAllData and counts as zero rows.
        return allData == null ? 0 : allData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_award_title)
        TextView tvAwardTitle;
        @BindView(R.id.tv_award_jinbi)
        TextView tvAwardJinbi;
        @BindView(R.id.tv_award_time)
        TextView tvAwardTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
