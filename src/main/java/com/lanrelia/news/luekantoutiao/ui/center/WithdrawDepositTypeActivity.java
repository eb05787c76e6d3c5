/*
 * Lets the user pick one of three payout channels (WeChat, Alipay or bank card), shows their coin
 * balance fetched from the server, and passes the choice on to the next withdraw screen. The three
 * row click listeners share the type field. Each one first resets all check icons through
 * setNormalType and then marks its own, so one row appears selected and type holds the matching
 * flag. The confirm button reads type and will not continue while it is still empty. The screen
 * also closes itself when an EventRefreshUserInfo with isRefresh set arrives on the EventBus.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.GetMyJinBiReturn;
import com.lanrelia.news.luekantoutiao.entity.center.MemberInfoReturn;
import com.lanrelia.news.luekantoutiao.entity.center.TiXianAjaxReturn;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainTabPersonFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithdrawDepositTypeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_my_coins)
    TextView tvMyCoins;
    @BindView(R.id.img_wechat_icon)
    ImageView imgWechatIcon;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.img_wechat_choose)
    ImageView imgWechatChoose;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.img_alipay_icon)
    ImageView imgAlipayIcon;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.img_alipay_choose)
    ImageView imgAlipayChoose;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.img_bank_card_icon)
    ImageView imgBankCardIcon;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.img_bank_card_choose)
    ImageView imgBankCardChoose;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rlBankCard;
    @BindView(R.id.tv_affirm_type)
    TextView tvAffirmType;
    /**
     * Ratio string taken from the balance response's prop field; it stays "1" until LoadMemberInfo
     * gets a response without err.
     */
    String prop = "1";
    /**
     * Coin balance parsed from the server; it is 0 until loaded, and it is set to 0 again when the
     * server returns an empty or "0" value.
     */
    int allCoins = 0;

    /**
     * Selected channel: empty means nothing has been chosen yet, which the confirm handler treats
     * as a blocking case; after a row tap it holds one of the FLAG_ constants below.
     */
    String type = "";
    public static final String FLAG_WECHAT = "weixin";
    public static final String FLAG_ALIPAY = "alipay";
    public static final String FLAG_BANK = "bank";
    /**
     * Intent extra key under which the chosen FLAG_ value is handed to WithdrawDepositActivity.
     */
    public static final String WITHDRAW_DEPOSIT_TYPE = "withdraw_deposit_type";
    MemberInfoReturn.RetBean memberInfo;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_withdraw_deposit_type);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("我要提现");
        titleBar.setRightTitle("提现记录");
        titleBar.setRightTitleColor("#FF000000");
        titleBar.showRightTitle();

        // The balance request runs asynchronously, so tvMyCoins is filled only when the response
        // arrives, not when initView returns.
        LoadMemberInfo();

        registerEvent();
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawDepositTypeActivity.this, WithdrawalRecordActivity.class);
                startActivity(intent);
            }
        });

        rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three icons first is what keeps a single row highlighted; without
                // it, switching from WeChat to Alipay would leave both rows checked.
                setNormalType();
                type = FLAG_WECHAT;
                imgWechatChoose.setImageResource(R.mipmap.choose_selected_red_icon);
            }
        });
        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNormalType();
                type = FLAG_ALIPAY;
                imgAlipayChoose.setImageResource(R.mipmap.choose_selected_red_icon);
            }
        });
        rlBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNormalType();
                type = FLAG_BANK;
                imgBankCardChoose.setImageResource(R.mipmap.choose_selected_red_icon);
            }
        });
        tvAffirmType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both the initial "" and null, so the user must tap a
                // row before continuing.
                if (TextUtils.isEmpty(type)) {
                    showToast("请先选择提现方式");
                } else {
                    Intent intent = new Intent(WithdrawDepositTypeActivity.this, WithdrawDepositActivity.class);
                    intent.putExtra(WITHDRAW_DEPOSIT_TYPE, type);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Puts every channel's check icon back to the gray unselected image; each row listener calls
     * it before marking its own row.
     */
    private void setNormalType() {
        imgWechatChoose.setImageResource(R.mipmap.choose_normal_gray_icon);
        imgAlipayChoose.setImageResource(R.mipmap.choose_normal_gray_icon);
        imgBankCardChoose.setImageResource(R.mipmap.choose_normal_gray_icon);
    }

    /**
     * Submits a withdrawal with the token plus the given coin amount, money amount and phone
     * number, and shows a progress indicator until a callback runs. Server text in err takes
     * priority; otherwise error_code 0 means success and any other code shows error_msg.
     */
    private void LoadAffirm(final String jinbiStr, final String moneyStr, final String phoneNumStr) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());
        params.put("jinbi", jinbiStr);
        params.put("money", moneyStr);
        params.put("mobile", phoneNumStr);

        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/tixianAjax/", params, new VolleyListener(TiXianAjaxReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                TiXianAjaxReturn data = (TiXianAjaxReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                    if (data.getError_code() == 0) {
                        if (!TextUtils.isEmpty(data.getData())) {
                            showToast(data.getData());
                        }
                        // The refresh event goes to every subscriber, including onEvent below when
                        // this activity is subscribed; finish is called here either way.
                        MainTabPersonFragment.EventRefreshUserInfo _event = new MainTabPersonFragment.EventRefreshUserInfo(true);
                        EventBus.getDefault().post(_event);

                        // The money string is forwarded so the success screen receives the amount
                        // just requested.
                        Intent intent = new Intent(WithdrawDepositTypeActivity.this, WithdrawDepositSuccessActivity.class);
                        intent.putExtra("money", moneyStr);
                        startActivity(intent);

                        finish();
                    } else {
                        showToast(data.getError_msg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        }));
    }

    /**
     * Fetches the coin balance for the current token and stores it together with prop. On a
     * network error it only hides the progress indicator, so the previous values remain.
     */
    private void LoadMemberInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getUserToken());

        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/myjinbi/", params, new VolleyListener(GetMyJinBiReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                GetMyJinBiReturn data = (GetMyJinBiReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                    // An empty or "0" jinbi sets allCoins to 0 without parsing. Any other value
                    // must be a plain decimal integer, e.g. "250" gives 250, because
                    // Integer.parseInt throws NumberFormatException otherwise.
                    if(!TextUtils.isEmpty(data.getJinbi()) && !data.getJinbi().equals("0")){
                        allCoins = Integer.parseInt(data.getJinbi());
                    }else{
                        allCoins = 0;
                    }
                    // Shows the raw server string, so an empty jinbi appears as empty text rather
                    // than 0; string concatenation turns a null into the text "null".
                    tvMyCoins.setText(""+data.getJinbi());
                    prop = data.getProp();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
            }
        }));
    }

    /*****************
     *
     * 事件通知
     *****************/
    @Subscribe
    public void onEvent(MainTabPersonFragment.EventRefreshUserInfo event) {
        // Any refresh event, including the one posted after a successful withdrawal, closes this
        // picker; a null event or one with isRefresh false is ignored.
        if (event != null && event.isRefresh){
            finish();
        }
    }
}
