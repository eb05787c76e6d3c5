/*
 * Shows the apprentice beans handed in by the screen, one row each with avatar, nickname, join
 * time and coins. setAllData replaces the list and addAllData appends a later page to it; both
 * redraw all rows. Avatars load through RequestManager, with default_avatar passed as the fallback
 * picture.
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
 * The member's apprentices: avatar, nickname, when they joined and the coins they brought.
 */
public class MyApprenticeRvAdapter extends RecyclerView.Adapter<MyApprenticeRvAdapter.ViewHolder> {

    Context context;
    /**
     * Null until setAllData runs; addAllData appends to this same list, so setAllData has to come
     * first.
     */
    ArrayList<GetInvityApprenticeReturn.DataBean> allData;

    public MyApprenticeRvAdapter(Context context) {
        this.context = context;
    }

    public void setAllData(ArrayList<GetInvityApprenticeReturn.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    public void addAllData(ArrayList<GetInvityApprenticeReturn.DataBean> allData) {
        // Appends into the list object passed to setAllData, so the caller's list grows along with
        // the adapter's.
        this.allData.addAll(allData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_apprentice_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetInvityApprenticeReturn.DataBean bean = allData.get(position);
        RequestManager.getInstance().display(bean.getImg(), holder.imgAvatar, R.drawable.default_avatar);
        holder.tvNickname.setText(bean.getNickname());
        holder.tvCreateTime.setText(bean.getCreate_time());
        // The coin string is shown as given with 金币 after it, so a bean holding 30 reads 30金币.
        holder.tvJinbi.setText(bean.getJinbi() + "金币");
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return allData == null ? 0 : allData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView imgAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_jinbi)
        TextView tvJinbi;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
