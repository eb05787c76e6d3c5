/*
 * Lets the user enter an inviter's code and submits it with their token. On success it shows the
 * server's message, posts EventRefreshUserInfo so the personal tab reloads its data, and closes
 * the screen.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.login.RetReturn;
import com.lanrelia.news.luekantoutiao.ui.fragment.MainTabPersonFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InviteCodeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_invite_code)
    EditText editInviteCode;
    @BindView(R.id.tv_open_red_picket)
    TextView tvOpenRedPicket;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_invite_code);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("输入邀请码");
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvOpenRedPicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr=editInviteCode.getText().toString();
                // Only an empty field is rejected locally; any other text, including spaces, is
                // sent to the server for checking.
                if (TextUtils.isEmpty(codeStr)){
                    showToast("请输入邀请码");
                }else {
                    LoadSetYaoqingma(codeStr);
                }
            }
        });
    }




    /**
     * Posts the code under the key yaoqingma together with the user token to the invite-code
     * endpoint.
     */
    private void LoadSetYaoqingma(final String codeStr) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("yaoqingma", codeStr);

        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/yaoqingma/", params, new VolleyListener(RetReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object response) {
                hideProgress();
                RetReturn data = (RetReturn) response;
                // A non-empty err takes priority over ret. Success needs err empty and ret
                // non-null; otherwise nothing happens and the screen stays open for another
                // attempt.
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                    if (data.getRet() != null) {
                        showToast(data.getRet());
                        //通知我的界面刷新数据
                        MainTabPersonFragment.EventRefreshUserInfo event = new MainTabPersonFragment.EventRefreshUserInfo(true);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                // A network failure leaves the screen open and shows a toast only when there is a
                // message to show.
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        }));
    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills titleBar, editInviteCode and tvOpenRedPicket from the current
        // content view.
        ButterKnife.bind(this);
    }
}
