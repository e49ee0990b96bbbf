// Stand-in for ShareSDK's OnekeyShare share sheet: keeps what is set, and show() answers the
// callback with onError, as no share client is reachable here.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, String> params = new HashMap<>();
    private PlatformActionListener callback;

    public void setTitle(String title) { params.put("title", title); }

    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }

    public void setText(String text) { params.put("text", text); }

    public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }

    public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }

    public void setUrl(String url) { params.put("url", url); }

    public void setComment(String comment) { params.put("comment", comment); }

    public void setSite(String site) { params.put("site", site); }

    public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }

    public void setPlatform(String platform) { params.put("platform", platform); }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(Context context) {
        String name = params.get("platform");
        // With no platform set, ShareSDK's sheet lets the user pick one; here Wechat is taken
        // instead and the share fails at once.
        final Platform platform = ShareSDK.getPlatform(name == null ? Wechat.NAME : name);
        final PlatformActionListener l = callback;
        if (platform == null || l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(platform, Platform.SHARE, new IllegalStateException(platform.getName() + " client is not installed"));
            }
        });
    }
}
