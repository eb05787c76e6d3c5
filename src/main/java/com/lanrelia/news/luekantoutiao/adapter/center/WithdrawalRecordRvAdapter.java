/*
 * Turns withdrawal beans into rows showing the amount with a yuan sign, the payout way, the time
 * and the status. setAllData replaces the list and redraws it. The pay_type code goes through
 * payTypeName before it is shown, while status is shown exactly as the reply sent it.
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
import com.lanrelia.news.luekantoutiao.entity.center.GetTixianListReturn;

import java.util.ArrayList;

/**
 * The member's withdrawals: amount, way, time and status.
 */
public class WithdrawalRecordRvAdapter extends RecyclerView.Adapter<WithdrawalRecordRvAdapter.ViewHolder> {

    Context context;
    ArrayList<GetTixianListReturn.DataBean> allData;

    public WithdrawalRecordRvAdapter(Context context) {
        this.context = context;
    }

    public void setAllData(ArrayList<GetTixianListReturn.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_withdrawal_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetTixianListReturn.DataBean bean = allData.get(position);
        // money is a string, so the sign is only prefixed and nothing is formatted: 10.00 shows as
        // ¥10.00.
        holder.tvMoney.setText("¥" + bean.getMoney());
        holder.tvPayType.setText(payTypeName(bean.getPay_type()));
        holder.tvCreateTime.setText(bean.getCreate_time());
        holder.tvStatus.setText(bean.getStatus());
    }

    // The pay_type values of WithdrawDepositTypeActivity
    private String payTypeName(String payType) {
        // Comparing from the constant side means a null payType matches nothing and falls through
        // to be returned as null without an exception.
        if ("weixin".equals(payType)) {
            return "微信";
        } else if ("alipay".equals(payType)) {
            return "支付宝";
        } else if ("bank".equals(payType)) {
            return "银行卡";
        }
        // Any other code is shown as it came, so card stays card.
        return payType;
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return allData == null ? 0 : allData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
