// Stand-in for a ShareSDK platform: valid when its client app is installed; reaches no service.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;

    Platform(Context context, String name, String clientPackage) {
        this.context = context;
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the listener is called at once on the caller's thread and no service is
     * reached; ShareSDK itself delivers share results asynchronously, off the main thread.
     */
    public void share(ShareParams params) {
        if (isClientValid()) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.map));
        } else {
            listener.onError(this, ACTION_SHARE,
                    new IllegalStateException(name + " client is not installed (" + clientPackage + ")"));
        }
    }

    public static class ShareParams {

        final HashMap<String, Object> map = new HashMap<>();

        public void setTitle(String title) {
            map.put("title", title);
        }

        public void setText(String text) {
            map.put("text", text);
        }

        public void setShareType(int shareType) {
            map.put("shareType", shareType);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            map.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            map.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            map.put("imageData", imageData);
        }
    }
}
