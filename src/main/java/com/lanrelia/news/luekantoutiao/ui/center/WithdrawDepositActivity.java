/*
 * Lets the user cash out coins: it reads the payout channel from the launching Intent, shows
 * either the bank-card form or the account form, and asks the server for the coin balance and
 * exchange rate. As the coin amount is typed, it is checked against that balance, turned into
 * money with the rate, and the confirm button is enabled or greyed out. Tapping confirm checks the
 * channel's fields and the phone number, then posts the request. On success it broadcasts a
 * user-info refresh over EventBus, opens the success screen with the amount and closes itself. The
 * load callback, the coin watcher and the submit handler share the fields prop, allCoins and type.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.utils.BigDecimalMath;
import cn.broil.library.utils.StringUtils;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.GetMyJinBiReturn;
import com.lanrelia.news.luekantoutiao.entity.center.MemberInfoReturn;
import com.lanrelia.news.luekantoutiao.entity.center.TiXianAjaxReturn;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainTabPersonFragment;
import com.lanrelia.news.luekantoutiao.utils.BankCardTextWatcher;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */

public class WithdrawDepositActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_my_coins)
    TextView tvMyCoins;

    @BindView(R.id.edit_coins_num)
    EditText editCoinsNum;

    @BindView(R.id.tv_explain)
    TextView tvExplain;

    @BindView(R.id.tv_convert_money)
    TextView tvConvertMoney;

    @BindView(R.id.ll_convert_money)
    LinearLayout llConvertMoney;

    @BindView(R.id.tv_affirm)
    TextView tvAffirm;

    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;

    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;

    @BindView(R.id.edit_account)
    EditText editAccount;

    @BindView(R.id.ll_alipay_wechat)
    LinearLayout llAlipayWechat;

    @BindView(R.id.edit_bank_card_num)
    EditText editBankCardNum;

    @BindView(R.id.edit_bank_deposit)
    EditText editBankDeposit;

    @BindView(R.id.edit_user_name)
    EditText editUserName;

    @BindView(R.id.ll_bank_card)
    LinearLayout llBankCard;

    @BindView(R.id.edit_real_user_name)
    EditText editRealUserName;

    /**
     * Coins per one unit of money, kept as a decimal string and used as the divisor in the
     * conversion. It starts at "1" and is replaced by the server value when LoadMemberInfo
     * answers, so an amount typed before then converts one to one.
     */
    String prop = "1";

    /**
     * Coin balance from the server. It stays 0 until LoadMemberInfo answers, so until then any
     * positive amount is rejected as over the balance.
     */
    int allCoins = 0;

    MemberInfoReturn.RetBean memberInfo;

    /**
     * Default title, kept when the Intent has no channel extra or an unknown one.
     */
    String titleStr = "我要提现";
    String hintStr = "";
    /**
     * Stays "" when the Intent has no channel extra; then both forms stay hidden and the submit
     * handler checks no account fields.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding looks the views up in the window, so the layout must already be set by now; a
        // missing id makes binding throw.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_withdraw_deposit);
    }

    @Override
    public void initView() {
        // Both forms start hidden. A "bank" type shows the card form and any other type shows the
        // account form. Only "alipay" and "weixin" set a title and hint, so another value shows
        // the account form with the default title and an empty hint.
        llBankCard.setVisibility(View.GONE);
        llAlipayWechat.setVisibility(View.GONE);
        if (getIntent().getStringExtra("withdraw_deposit_type") != null) {
            type = getIntent().getStringExtra("withdraw_deposit_type");
            if (type.equals("bank")) {
                llBankCard.setVisibility(View.VISIBLE);
                llAlipayWechat.setVisibility(View.GONE);
                titleStr = "提现到银行卡";
            } else {
                llBankCard.setVisibility(View.GONE);
                llAlipayWechat.setVisibility(View.VISIBLE);
                if (type.equals("alipay")) {
                    titleStr = "提现到支付宝";
                    hintStr = "支付宝账号/手机号码";
                } else if (type.equals("weixin")) {
                    titleStr = "提现到微信";
                    hintStr = "微信账号/手机号码";
                }
            }
        }

        BankCardTextWatcher.bind(editBankCardNum);

        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle(titleStr);
        editAccount.setHint(hintStr);
        // The conversion row, the phone row and the confirm button start hidden or disabled; the
        // coin watcher reveals them once an amount within the balance is typed.
        llConvertMoney.setVisibility(View.GONE);
        llPhoneNumber.setVisibility(View.GONE);
        tvAffirm.setEnabled(false);
        tvAffirm.setTextColor(0x99ffffff);
        tvAffirm.setBackgroundResource(R.drawable.shape_semi_round_efb5b1);

        // The balance and rate arrive asynchronously, so until the answer comes allCoins is 0 and
        // prop is "1".
        LoadMemberInfo();
    }

    @Override
    public void initListener() {

        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawDepositActivity.this, WithdrawalRecordActivity.class);
                startActivity(intent);
            }
        });

        editCoinsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String jinbiStr = s.toString();
                // An empty field puts the screen back into its initial disabled state.
                if (TextUtils.isEmpty(jinbiStr) || jinbiStr.length() == 0) {
                    llConvertMoney.setVisibility(View.GONE);
                    llPhoneNumber.setVisibility(View.GONE);
                    tvAffirm.setEnabled(false);
                    tvAffirm.setTextColor(0x99ffffff);
                    tvAffirm.setBackgroundResource(R.drawable.shape_semi_round_efb5b1);
                } else {
                    // Compared as a decimal, so an amount of any length is checked against the
                    // balance. An amount equal to the whole balance is allowed.
                    BigDecimal jinbi = new BigDecimal(jinbiStr);
                    if (jinbi.compareTo(BigDecimal.valueOf(allCoins)) > 0) {
                        llConvertMoney.setVisibility(View.GONE);
                        llPhoneNumber.setVisibility(View.GONE);
                        tvAffirm.setEnabled(false);
                        tvAffirm.setTextColor(0x99ffffff);
                        tvAffirm.setBackgroundResource(R.drawable.shape_semi_round_efb5b1);
                        showToast("提现金币已超出您的总金币");
                    } else {
                        // Within the balance, the conversion and phone rows appear and confirm is
                        // enabled.
                        llConvertMoney.setVisibility(View.VISIBLE);
                        llPhoneNumber.setVisibility(View.VISIBLE);
                        tvAffirm.setEnabled(true);
                        tvAffirm.setTextColor(0xffffffff);
                        tvAffirm.setBackgroundResource(R.drawable.shape_semi_round_red);
                        // Coins are divided by prop and cut to two decimals rounding down. For
                        // example, 250 coins with prop "100" shows 2.50. This text is what gets
                        // sent as money on submit.
                        String moneyStr = BigDecimalMath.div(jinbiStr, prop).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tvConvertMoney.setText(moneyStr);
                    }
                }

            }
        });

        // The phone input has no live effect; it is only checked when confirm is tapped.
        editPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _account = "";
                String _bankName = "";
                String _userName = "";
                // Required fields depend on type. Bank needs the card number, bank name and holder
                // name. Alipay and weixin need the account and real name, and they send an empty
                // bank name. Each check stops at the first empty field with a toast.
                if (type.equals("bank")) {
                    _account = editBankCardNum.getText().toString();
                    _bankName = editBankDeposit.getText().toString();
                    _userName = editUserName.getText().toString();
                    if (TextUtils.isEmpty(_account)) {
                        showToast("请输入银行卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(_bankName)) {
                        showToast("请输入开户行");
                        return;
                    }
                    if (TextUtils.isEmpty(_userName)) {
                        showToast("请输入户名");
                        return;
                    }
                } else if (type.equals("alipay") || type.equals("weixin")) {
                    _account = editAccount.getText().toString();
                    _bankName = "";
                    _userName = editRealUserName.getText().toString();
                    if (TextUtils.isEmpty(_account)) {
                        showToast("请输入" + hintStr);
                        return;
                    }
                    if (TextUtils.isEmpty(_userName)) {
                        showToast("请输入真实姓名");
                        return;
                    }
                }

                // These values are read at tap time. With an empty amount the tap does nothing,
                // and only the phone is checked here.
                String jinbiStr = editCoinsNum.getText().toString();
                String moneyStr = tvConvertMoney.getText().toString();
                String phoneNumStr = editPhoneNumber.getText().toString();
                if (!TextUtils.isEmpty(jinbiStr)) {
                    if (TextUtils.isEmpty(phoneNumStr)) {
                        showToast("请输入手机号");
                    } else if (!StringUtils.isPhone(phoneNumStr)) {
                        // A number that StringUtils.isPhone rejects gets the shared login
                        // mobile-error text.
                        showToast(R.string.comm_login_error_mobile);
                    } else {
                        LoadAffirm(jinbiStr, moneyStr, phoneNumStr, _account, _bankName, _userName);
                    }
                }

            }
        });
    }

    /**
     * Sends each value as a string parameter, together with the session token and type as
     * pay_type. The response is handled in one of three ways: a non-empty err is shown as is,
     * error_code 0 counts as success, and any other code shows error_msg.
     */
    private void LoadAffirm(String jinbiStr, String moneyStr, String phoneNumStr, String account, String open_bank, String open_name) {
        Map<String, String> params = new HashMap<>();
        // 入参封装到Map里面
        params.put("token", getUserToken());
        params.put("jinbi", jinbiStr);
        params.put("money", moneyStr);
        params.put("mobile", phoneNumStr);
        params.put("account", account);
        params.put("open_bank", open_bank);
        params.put("open_name", open_name);
        params.put("pay_type", type);
        // 创建VolleyRequest对象
        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/tixianAjax/", params, new VolleyListener(TiXianAjaxReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                final TiXianAjaxReturn data = (TiXianAjaxReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else if (data.getError_code() == 0) {
                    // An optional server message is shown only when it is non-empty.
                    if (!TextUtils.isEmpty(data.getData())) {
                        showToast(data.getData());
                    }
                    // Posts a refresh event to EventBus subscribers of
                    // MainTabPersonFragment.EventRefreshUserInfo.
                    MainTabPersonFragment.EventRefreshUserInfo _event = new MainTabPersonFragment.EventRefreshUserInfo(true);
                    EventBus.getDefault().post(_event);

                    // The converted amount is passed on to the success screen, and finishing
                    // removes this form from the back stack.
                    Intent intent = new Intent(WithdrawDepositActivity.this, WithdrawDepositSuccessActivity.class);
                    intent.putExtra("money", moneyStr);
                    startActivity(intent);
                    WithdrawDepositActivity.this.finish();
                } else {
                    showToast(data.getError_msg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                // Only a non-empty error message is shown.
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        }));
    }

    //加载或刷新用户信息
    private void LoadMemberInfo() {
        // Sends only the token; the reply carries the balance and the rate.
        Map<String, String> params = new HashMap<>();
        // 入参封装到Map里面
        params.put("token", getUserToken());
        // 创建VolleyRequest对象
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/myjinbi/", params, new VolleyListener(GetMyJinBiReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                final GetMyJinBiReturn data = (GetMyJinBiReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {


                    // An empty or "0" jinbi leaves the balance at 0; any other value is parsed as
                    // an int.
                    if (!TextUtils.isEmpty(data.getJinbi()) && !data.getJinbi().equals("0")) {
                        allCoins = Integer.parseInt(data.getJinbi());
                    } else {
                        allCoins = 0;
                    }

                    tvMyCoins.setText("" + data.getJinbi());
                    // Stores the rate the coin watcher divides by and shows it in the explanation;
                    // for example, prop "100" reads 100金币兑换1元.
                    prop = data.getProp();
                    tvExplain.setText(prop + "金币兑换1元");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors are silent here, so the balance and rate keep their current values.
                hideProgress();
            }
        }));

    }

}
