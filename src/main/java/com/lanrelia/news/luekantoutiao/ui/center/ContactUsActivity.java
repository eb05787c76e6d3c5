/*
 * Contact page that fetches a service phone number and email from the API and lets the user dial
 * the number or copy the email address. LoadContactInfo fills phoneNum and emial, falling back to
 * string resources for any part the response leaves null. The click handlers read those fields at
 * click time, so before the response arrives they pass empty strings.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.broil.library.base.BaseActivity;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.GetContactInfoReturn;

import java.util.HashMap;
import java.util.Map;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;

    @BindView(R.id.tv_contact_phone_number)
    TextView tvContactPhoneNumber;
    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_email_dest)
    TextView tvEmailDest;
    @BindView(R.id.tv_contact_email)
    TextView tvContactEmail;
    @BindView(R.id.tv_copy_email)
    TextView tvCopyEmail;

    /**
     * Number handed to the dialer; it stays empty until the contact response sets it.
     */
    String phoneNum = "";
    /**
     * Address copied to the clipboard; it is filled the same way as phoneNum.
     */
    String emial = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    public void initView() {

        titleBar.setLeftImageView(R.mipmap.back_black_icon);
        titleBar.setTitle("联系我们");

        // The request starts as soon as the title bar is set up and carries no parameters.
        LoadContactInfo();
    }

    @Override
    public void initListener() {
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phoneNum);
            }
        });

        tvCopyEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCopyEmail(emial);
            }
        });
    }


    /**
     * 复制内容到剪切板
     */
    private void toCopyEmail(String copyContent) {
        // Puts the text on the system clipboard under the label "text", replacing the previous
        // primary clip, then confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", copyContent));
        showToast("复制成功");
    }

    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
        // example, phone "123" becomes the URI "tel:123".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void LoadContactInfo() {
        Map<String, String> params = new HashMap<>();
        showProgress("");
        // Sent through sendRequestWithEncode with an empty params map, so no token is included.
        NetCenter.sendRequestWithEncode("http://api.example/index.php/api/page/contact/", params, new VolleyListener(GetContactInfoReturn.class, new
                VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                GetContactInfoReturn data = (GetContactInfoReturn) object;
                if (data.getError_code() == 0) {

                }
                // The fields are filled whatever error_code holds. A null serviceMobile falls back
                // to the contact_phone_number resource and leaves the phone title and description
                // views untouched.
                if (data.getServiceMobile() == null) {
                    phoneNum = getResources().getString(R.string.contact_phone_number);
                } else {
                    phoneNum = data.getServiceMobile().getOthervalue();
                    tvPhoneTitle.setText(data.getServiceMobile().getTitle());
                    // The body is parsed as HTML, so markup in it renders as styled text.
                    tvPhoneDes.setText(Html.fromHtml(data.getServiceMobile().getBody()));
                }
                if (data.getServiceEmail() == null) {
                    emial = getResources().getString(R.string.contact_email);
                } else {
                    emial = data.getServiceEmail().getOthervalue();
                    tvEmailTitle.setText(data.getServiceEmail().getTitle());
                    tvEmailDest.setText(Html.fromHtml(data.getServiceEmail().getBody()));
                }

                // These are written after both branches, so the views show either the server value
                // or the resource fallback.
                tvContactPhoneNumber.setText(phoneNum);
                tvContactEmail.setText(emial);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                // On failure the message is shown only when it is non-empty, and phoneNum and
                // emial keep their earlier values.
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
