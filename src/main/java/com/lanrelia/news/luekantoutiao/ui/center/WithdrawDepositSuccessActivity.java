/*
 * Confirms a withdrawal by showing the amount that the starting Intent passed in, with a back
 * arrow and a finish button that both close the screen.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;

/**
 * 提现成功
 */
public class WithdrawDepositSuccessActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_withdraw_deposit_success);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("提现成功");
        // The "money" extra is shown as passed, with no formatting or check, so an extra of
        // "100.00" reads "¥100.00".
        tvMoney.setText("¥" + getIntent().getStringExtra("money"));
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This does the same as the back arrow: both only finish this screen.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
