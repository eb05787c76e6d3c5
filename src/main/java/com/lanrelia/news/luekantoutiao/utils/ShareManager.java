/*
 * Shows a bottom share popup with QQ, WeChat friend, WeChat Moments and copy-link entries, sends
 * the chosen share through ShareSDK, and optionally asks the server for a share reward afterwards.
 * A caller gets the single instance and then calls a showSharePopwin overload. That overload
 * stores the title, link, image and award type in fields and builds a fresh popup, and ItemClick
 * later reads those fields. ShareSDK results arrive through the PlatformActionListener methods,
 * which post codes to mHandler. The handler toasts the outcome and either dismisses the popup or,
 * after a completed share with an award type set, calls LoadAward, which dismisses it when the
 * request finishes.
 */
package com.lanrelia.news.luekantoutiao.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.utils.SharedPreferencePersonUtil;
import cn.broil.library.utils.StringUtils;
import cn.broil.library.utils.UiTools;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.yaoqing.AwardReturn;
import com.lanrelia.news.luekantoutiao.ui.questionnaire.QuestionnaireSurveyActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享管理
 */

public class ShareManager implements PlatformActionListener{

    /**
     * Held statically once created, together with the Context passed on that first call.
     */
    private static ShareManager shareManager;

    /**
     * Used as both the title and the body text of every platform share.
     */
    private String text = "";
    private String url = "";
    public String imageUrl;
    private String subText = "";
    public String platform;
    private Context context;
    /**
     * Starts as the launcher icon from ChangeAppFlag; only the Bitmap overload of showSharePopwin
     * replaces it, and both WeChat entries send it as image data.
     */
    private Bitmap bitmap;
    PopupWindow sharePopupWindow;
    /**
     * Empty means no reward; a non-empty value is sent as the type parameter of the award request
     * after a completed share or a copy.
     */
    private String awardType = "";

    /**
     * 通过Handler处理分享回调结果
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        // A Handler built with only a callback binds to the Looper of the thread that constructs
        // ShareManager, so the toasts and popup calls below run there, whichever thread the SDK
        // callbacks come from.
        @Override
        public boolean handleMessage(Message msg) {
            // Codes: 2 comes from onComplete, 1 from onError with the action in obj, and 0 from
            // onCancel, which gets no toast.
            switch (msg.what) {
                case 2:
                    showToast("分享完成");
                    break;
                case 1:
                    showToast("分享失败;code" + msg.obj);
                    break;
                default:
                    break;
            }
            // Only a completed share with an award type leaves closing to LoadAward; failures,
            // cancels and shares without a reward close the popup here.
            if (msg.what == 2 && !TextUtils.isEmpty(awardType))
                LoadAward(awardType);
            else
                sharePopupWindow.dismiss();
            return false;
        }
    });


    /**
     * 领取奖励
     */
    private void LoadAward(String type) {
        // The popup stays open while this request runs; both the response and error callbacks
        // dismiss it, so it closes whether or not the reward was granted.
        SharedPreferencePersonUtil sharedPreferencePersonUtil = new SharedPreferencePersonUtil(context);
        Map<String, String> params = new HashMap<>();
        // The stored user token tells the server which user receives the reward of this type.
        params.put("token",sharedPreferencePersonUtil.getUserToken());
        params.put("type",type);
        NetCenter.sendRequestWithEncode("https://news.example/index.php/api/yaoqing/award/",params, new VolleyListener(AwardReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object response) {
                sharePopupWindow.dismiss();
                AwardReturn data = (AwardReturn) response;
                // An error_code of 0 means the award succeeded; only then is an EventRefreshRwdt
                // with isRefresh true posted on the default EventBus so its subscribers reload the
                // daily task list.
                if (data.getError_code() == 0) {
                    //刷新每日任务列表
                    QuestionnaireSurveyActivity.EventRefreshRwdt eventRefreshRwdt = new QuestionnaireSurveyActivity.EventRefreshRwdt();
                    eventRefreshRwdt.isRefresh = true;
                    EventBus.getDefault().post(eventRefreshRwdt);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                sharePopupWindow.dismiss();
            }
        }));
    }

    /**
     * Private so that instances come only from getInstance; the launcher bitmap is decoded once
     * here and reused as the default WeChat image.
     */
    private ShareManager(Context context) {
        this.context = context;
        this.bitmap = ChangeAppFlag.getIcLauncher(context);
        ChangeAppFlag.setMobSDKInit(context);

    }


    /**
     * Later calls return the existing instance and ignore their context argument, so all toasts,
     * popups and requests use the first caller's Context.
     */
    public static ShareManager getInstance(Context context) {

        if (shareManager == null) {
            shareManager = new ShareManager(context);
        }
        return shareManager;
    }

    /**
     * 设置Popwindow的一些必要的属性
     */
    private void initSharePopWindow() {
        // List order fixes the grid positions (0 QQ, 1 WeChat friend, 2 Moments, 3 copy), and
        // ItemClick's switch depends on them; reordering here without changing the switch sends
        // clicks to the wrong platform.
        List<Map<String, Object>> shareLists = new ArrayList<>();
        Map<String, Object> shareItemQq = new HashMap<>();
        shareItemQq.put("name", "QQ");
        shareItemQq.put("icon", R.mipmap.ssdk_oks_classic_qq);

        Map<String, Object> shareItemWechatFriend = new HashMap<>();
        shareItemWechatFriend.put("name", "微信好友");
        shareItemWechatFriend.put("icon", R.mipmap.ssdk_oks_classic_wechat);

        Map<String, Object> shareItemWechatMoment = new HashMap<>();
        shareItemWechatMoment.put("name", "朋友圈");
        shareItemWechatMoment.put("icon", R.mipmap.ssdk_oks_classic_wechat_moments);

        Map<String, Object> shareItemCopy = new HashMap<>();
        shareItemCopy.put("name", "复制");
        shareItemCopy.put("icon", R.mipmap.ssdk_oks_classic_copy);

        shareLists.add(shareItemQq);
        shareLists.add(shareItemWechatFriend);
        shareLists.add(shareItemWechatMoment);
        shareLists.add(shareItemCopy);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View shareView = inflater.inflate(R.layout.popwin_share_layout, null);
        ItemClick itemClick = new ItemClick();
        TextView cancle = (TextView) shareView.findViewById(R.id.share_cancel);
        GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
        // SimpleAdapter maps each entry's name key to share_text and its icon key to share_icon;
        // the icon values are drawable resource ids, set as image resources.
        SimpleAdapter adapter = new SimpleAdapter(context, shareLists,
                R.layout.row_share_item, new String[]{"name", "icon"},
                new int[]{R.id.share_text, R.id.share_icon});

        gridView.setAdapter(adapter);
        UiTools.setGridViewHeightBasedOnChildren(gridView, context);
        gridView.setOnItemClickListener(itemClick);

        // A new popup is built on every show, so this field names the most recent one, and every
        // dismiss call acts on it.
        sharePopupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sharePopupWindow.dismiss();
            }
        });
        // 0xB0000000 is ARGB: alpha 0xB0 (176 of 255, about 69%) over black, giving a dimmed
        // translucent backdrop behind the grid.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        sharePopupWindow.setBackgroundDrawable(dw);
        sharePopupWindow.setTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setAnimationStyle(R.style.style_popwin_select);
        // Touches that reach the root view and are not consumed by the grid or the cancel button
        // close the popup when the finger lifts; returning true consumes every such event.
        shareView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sharePopupWindow.dismiss();
                }
                return true;
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        });

    }

    /**
     * Closes the current popup on any click; as a non-static inner class it needs a ShareManager
     * instance to be created.
     */
    public class ButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            sharePopupWindow.dismiss();
        }
    }

    public class ItemClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0: { // QQ
                    showToast("正在分享...");
                    // QQ takes the link through titleUrl and the image as the remote imageUrl, and
                    // this branch does not check for an installed client before sharing.
                    Platform.ShareParams qqsp = new Platform.ShareParams();
                    qqsp.setTitle(text);
                    qqsp.setText(text);
                    qqsp.setShareType(Platform.SHARE_WEBPAGE);
                    qqsp.setTitleUrl(url);
                    qqsp.setImageUrl(imageUrl);
                    Platform qqPlat = ShareSDK.getPlatform(QQ.NAME);
                    qqPlat.setPlatformActionListener(ShareManager.this); // 设置分享事件回调
                    qqPlat.share(qqsp);
                    break;
                }
                case 1: // WeChat
                {
                    Platform.ShareParams wechatsp = new Platform.ShareParams();
                    wechatsp.setTitle(text);
                    wechatsp.setText(text);
                    wechatsp.setShareType(Platform.SHARE_WEBPAGE);
                    wechatsp.setUrl(url);
                    wechatsp.setImageData(bitmap);
                    Platform wechatPlat = ShareSDK.getPlatform(Wechat.NAME);
                    // If WeChat is missing, the break leaves the switch with the popup still open
                    // and no callback posted.
                    boolean clientValid = wechatPlat.isClientValid();
                    if (!clientValid) {
                        showToast("请安装微信客户端");
                        break;
                    }
                    showToast("正在分享...");
                    wechatPlat.setPlatformActionListener(ShareManager.this); // 设置分享事件回调
                    wechatPlat.share(wechatsp);

                    break;
                }
                case 2: // WeChatmoments
                {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(text);
                    sp.setText(text);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(url);
                    sp.setImageData(bitmap);

                    // Moments sends the same text, link and bitmap as the friend entry; only the
                    // platform differs.
                    Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                    boolean plat_clientValid = plat.isClientValid();
                    if (!plat_clientValid) {
                        showToast("请安装微信客户端");
                        break;
                    }
                    showToast("正在分享...");
                    plat.setPlatformActionListener(ShareManager.this); // 设置分享事件回调
                    plat.share(sp);

                    break;
                }
                case 3: { // copy 复制
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copying finishes locally and triggers no SDK callback, so the choice between
                    // dismissing and requesting the award is made here instead of in mHandler;
                    // only the url is copied, not the title.
                    ClipData mClipData = ClipData.newPlainText("text", url);
                    cm.setPrimaryClip(mClipData);
                    showToast("复制成功，可以发给朋友们了。");

                    if (TextUtils.isEmpty(awardType))
                        sharePopupWindow.dismiss();
                    else
                        LoadAward(awardType);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The award type passed here is requested after a completed share or a copy from this popup.
     */
    public void showSharePopwin(String title, String imgUrl, String url, View parent, String awardType) {
        this.text = title;
        this.imageUrl = imgUrl;
        this.url = url;
        this.awardType = awardType;
        showPopWindow(parent);
    }

    /**
     * Clears awardType so that a reward type left over from an earlier rewarded share is not
     * requested again.
     */
    public void showSharePopwin(String title, String imgUrl, String url, View parent) {
        this.text = title;
        this.imageUrl = imgUrl;
        this.url = url;
        this.awardType = "";
        showPopWindow(parent);
    }

    /**
     * Null or empty arguments keep the previous title, URL and bitmap. imageUrl is left as the
     * last share set it. A bitmap passed here stays the WeChat image for later shares.
     */
    public void showSharePopwin(String title, Bitmap bitmap, String url, View parent) {
        if (!StringUtils.isNullOrEmpty(title))
            this.text = title;
        if (!StringUtils.isNullOrEmpty(url))
            this.url = url;
        if (bitmap != null)
            this.bitmap = bitmap;
        this.awardType = "";
        showPopWindow(parent);
    }


    /**
     * Builds a new popup on each call and shows it at the bottom centre of the window holding
     * parent, with no offset.
     */
    private void showPopWindow(View parent) {
        initSharePopWindow();
        sharePopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 保存截图到SD卡中
     *
     * @param bitmap 截图
     */
    private void storeInSD(Bitmap bitmap) {
        // Writes into a fixed directory, creating only that last level with mkdir, and overwrites
        // icon.jpg each time.
        File file = new File("/mnt/sdcard/jishenghuo");
        if (!file.exists()) {
            file.mkdir();
        }
        File imgNoMark = new File(file, "icon.jpg");
        try {
            imgNoMark.createNewFile();
            FileOutputStream fos = new FileOutputStream(imgNoMark);
            // JPEG quality 50 on the 0 to 100 scale trades image detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Posts instead of acting directly so the toast and popup work runs on mHandler's thread.
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        // obj carries the action int, which the handler appends after "code" in the failure toast.
        msg.obj = action;
        mHandler.sendMessage(msg);
        //打印错误信息,print the error msg
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Code 0 has no toast case, so a cancel only closes the popup.
        mHandler.sendEmptyMessage(0);
    }
}
