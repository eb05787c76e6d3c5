/*
 * Feedback form that posts the typed text with the user's token and closes the screen once the
 * server confirms. Empty input is rejected locally with a toast. A response with a non-empty err
 * is shown and the form stays open, while a non-empty ret is shown and the activity finishes.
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

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initView() {
        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("意见反馈");

    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentStr = editContent.getText().toString();
                // Only a zero-length string is blocked; text made only of spaces is still sent.
                if (TextUtils.isEmpty(contentStr)) {
                    showToast("请输入反馈内容");
                } else {
                    LoadSubmitContent(contentStr);
                }
            }
        });
    }

    /**
     * Posts the content through sendRequestWithEncode. The screen finishes only on a non-empty
     * ret; when err and ret are both empty, it just hides the progress indicator.
     */
    private void LoadSubmitContent(String contentStr) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());
        params.put("content", contentStr);
        showProgress("");
        NetCenter.sendRequestWithEncode("https://api.example/index.php/api/member/jubao/", params, new VolleyListener(RetReturn.class, new
                VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                RetReturn data = (RetReturn) object;
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());

                } else if (!TextUtils.isEmpty(data.getRet())) {
                    showToast(data.getRet());
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure the form stays open with the typed text intact, so the user can
                // submit again.
                hideProgress();
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
