/*
 * Shows a share card and sends it to one of six targets: five social platforms through ShareSDK,
 * or an in-app publish screen. After the base setup, onCreate binds the close and share buttons,
 * sizes each share button to a fifth of the display width, and schedules a scroll to the bottom. A
 * tap reports analytics events chosen by the type field. It then either shares the stored imageUrl
 * at once or, if none exists yet, renders shareView to a bitmap and saves it. In that case it
 * stores the result in imageUrl and posts a message whose code (1 to 6) the handler maps back to
 * the same target. Because imageUrl persists, only the first share tap captures; later taps reuse
 * the saved image, and a completed platform share finishes the screen.
 */
package com.privilor.hxs.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.R;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.AnTxtView;

import java.io.IOException;
import java.util.HashMap;

/**
 * Subclasses supply a layout containing every view id looked up below, and call setType to pick
 * which analytics codes are reported.
 */
public abstract class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private ImageView closeShare;
    private AnTxtView dynamic;
    private AnTxtView wechat;
    private AnTxtView wechatFriends;
    private AnTxtView qq;
    private AnTxtView qqzone;
    private AnTxtView sina;
    private RelativeLayout shareView;

    /**
     * Null until saveImgFromView succeeds; it is then set to whatever ImageLoader.saveScreenshot
     * returned and reused by every later share tap.
     */
    private String imageUrl;
    /**
     * handleBury handles values 0 to 6, but the per-button events below only cover 0, 2 and 5; any
     * other value reports nothing for those.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have set a content view with these ids,
        // otherwise the width assignments throw NullPointerException.
        initScrollView();
    }

    public void initScrollView() {
        scrollView = findViewById(R.id.scrollView);
        closeShare = findViewById(com.landario.hj.enjoy.R.id.closeShare);
        dynamic = findViewById(com.landario.hj.enjoy.R.id.shareToDynamic);
        wechat = findViewById(com.landario.hj.enjoy.R.id.wechat);
        wechatFriends = findViewById(com.landario.hj.enjoy.R.id.wechatFriends);
        qq = findViewById(com.landario.hj.enjoy.R.id.qq);
        qqzone = findViewById(com.landario.hj.enjoy.R.id.qqzone);
        sina = findViewById(com.landario.hj.enjoy.R.id.sina);
        shareView = findViewById(com.landario.hj.enjoy.R.id.shareView);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Integer division, so on a 1080-pixel-wide display each of the six buttons gets 216
        // pixels.
        int w = wm.getDefaultDisplay().getWidth() / 5;
        dynamic.getLayoutParams().width = w;
        wechat.getLayoutParams().width = w;
        wechatFriends.getLayoutParams().width = w;
        qq.getLayoutParams().width = w;
        qqzone.getLayoutParams().width = w;
        sina.getLayoutParams().width = w;

        closeShare.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechatFriends.setOnClickListener(this);
        qq.setOnClickListener(this);
        qqzone.setOnClickListener(this);
        sina.setOnClickListener(this);
        dynamic.setOnClickListener(this);

        // Delayed by 1000 ms so it runs after the layout has been laid out and measured; onDestroy
        // removes it if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes both the pending scroll and any share message not yet handled,
            // so neither runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap except close reports the type-level event from handleBury first, then the
        // per-button event in the switch.
        if (v.getId() != com.landario.hj.enjoy.R.id.closeShare) {
            handleBury();
        }
        switch (v.getId()) {
            // Close only reports an event for types 0, 2 and 5, then finishes without sharing.
            case com.landario.hj.enjoy.R.id.closeShare: {
                if (type == 2) {
                    EventTracker.getInstance().event("230608").report();
                } else if (type == 0) {
                    EventTracker.getInstance().event("230909").report();
                } else if (type == 5) {
                    EventTracker.getInstance().event("261309").report();
                }
                finish();
                break;
            }
            case com.landario.hj.enjoy.R.id.wechat: {
                // With no saved image yet, capture first and pass code 1, which the handler turns
                // back into a WeChat share once the image is stored.
                if (TextUtils.isEmpty(imageUrl)) {
                    saveImgFromView(shareView, 1);
                } else {
                    shareContent(Wechat.NAME, imageUrl);
                }
                if (type == 2) {
                    EventTracker.getInstance().event("230603").report();
                } else if (type == 0) {
                    EventTracker.getInstance().event("230904").report();
                } else if (type == 5) {
                    EventTracker.getInstance().event("261304").report();
                }
                break;
            }
            case com.landario.hj.enjoy.R.id.wechatFriends: {
                if (TextUtils.isEmpty(imageUrl)) {
                    saveImgFromView(shareView, 2);
                } else {
                    shareContent(WechatMoments.NAME, imageUrl);
                }
                if (type == 2) {
                    EventTracker.getInstance().event("230604").report();
                } else if (type == 0) {
                    EventTracker.getInstance().event("230905").report();
                } else if (type == 5) {
                    EventTracker.getInstance().event("261305").report();
                }
                break;
            }
            case com.landario.hj.enjoy.R.id.qq: {
                if (TextUtils.isEmpty(imageUrl)) {
                    saveImgFromView(shareView, 3);
                } else {
                    shareContent(QQ.NAME, imageUrl);
                }
                if (type == 2) {
                    EventTracker.getInstance().event("230605").report();
                } else if (type == 0) {
                    EventTracker.getInstance().event("230906").report();
                } else if (type == 5) {
                    EventTracker.getInstance().event("261306").report();
                }
                break;
            }
            case com.landario.hj.enjoy.R.id.qqzone: {
                if (TextUtils.isEmpty(imageUrl)) {
                    saveImgFromView(shareView, 4);
                } else {
                    shareContent(QZone.NAME, imageUrl);
                }
                if (type == 2) {
                    EventTracker.getInstance().event("230606").report();
                } else if (type == 0) {
                    EventTracker.getInstance().event("230907").report();
                } else if (type == 5) {
                    EventTracker.getInstance().event("261307").report();
                }
                break;
            }
            case com.landario.hj.enjoy.R.id.sina: {
                if (TextUtils.isEmpty(imageUrl)) {
                    saveImgFromView(shareView, 5);
                } else {
                    shareContent(SinaWeibo.NAME, imageUrl);
                }
                if (type == 2) {
                    EventTracker.getInstance().event("230607").report();
                } else if (type == 0) {
                    EventTracker.getInstance().event("230908").report();
                } else if (type == 5) {
                    EventTracker.getInstance().event("261308").report();
                }
                break;
            }
            // The publish target reports only the handleBury event, with no per-button code.
            case com.landario.hj.enjoy.R.id.shareToDynamic:
                if (TextUtils.isEmpty(imageUrl)) {
                    saveImgFromView(shareView, 6);
                } else {
                    shareContent("dynamic", imageUrl);
                }
                break;
        }
    }

    /**
     * Maps each type from 0 to 6 to one event code; types outside that range report nothing.
     */
    private void handleBury() {
        switch (type) {
            case 0:
                EventTracker.getInstance().event("300307").report();
                break;
            case 1:
                EventTracker.getInstance().event("300308").report();
                break;
            case 2:
                EventTracker.getInstance().event("300306").report();
                break;
            case 3:
                EventTracker.getInstance().event("300309").report();
                break;
            case 4:
                EventTracker.getInstance().event("300312").report();
                break;
            case 5:
                EventTracker.getInstance().event("300311").report();
                break;
            case 6:
                EventTracker.getInstance().event("300310").report();
                break;
        }
    }

    /**
     * The literal "dynamic" is the in-app route and opens the publish screen with the image path.
     * Any other name is a ShareSDK platform: it gets a one-key share whose text fields are empty,
     * and its result goes to listener.
     */
    private void shareContent(String platform, String url) {
        if (TextUtils.equals(platform, "dynamic")) {
            PublicDynamicActivity32.Companion.start(getActivity(), url);
        } else {
            ShareHelper.shareOneKey(this, platform, "", "", "", url, listener);
        }
    }

    /**
     * Created with the no-argument constructor during field initialisation, so it uses the main
     * thread's looper. Its what codes 1 to 6 must match the which values onClick passes to
     * saveImgFromView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    shareContent(Wechat.NAME, imageUrl);
                    break;
                case 2:
                    shareContent(WechatMoments.NAME, imageUrl);
                    break;
                case 3:
                    shareContent(QQ.NAME, imageUrl);
                    break;
                case 4:
                    shareContent(QZone.NAME, imageUrl);
                    break;
                case 5:
                    shareContent(SinaWeibo.NAME, imageUrl);
                    break;
                case 6:
                    shareContent("dynamic", imageUrl);
                    break;
            }
        }
    };

    /**
     * Only success finishes the screen; on error or cancel it stays open so the user can pick
     * another target.
     */
    PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            finish();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // 失败的回调，platform:平台对象，action:表示当前的动作，throwable:异常信息
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // 取消的回调，platform:平台对象，action:表示当前的动作
        }
    };

    /**
     * Draws the view into a new bitmap of its current size, saves it, then either finishes (which
     * == -1) or posts which to the handler. Every failure path ends in the failure toast.
     */
    private void saveImgFromView(View view, final int which) {
        try {
            // Without mounted external storage nothing is captured and no message is sent.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                // A view not yet laid out has width or height 0, which makes createBitmap throw;
                // the catch below then shows the failure toast. ARGB_8888 uses 4 bytes per pixel,
                // so a 720 by 1280 view needs about 3.7 MB.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Filling white first makes transparent areas of the view come out white in the
                // saved image.
                canvas.drawColor(Color.WHITE);
                view.draw(canvas);
                imageUrl = ImageLoader.saveScreenshot(view.getContext(), bitmap);
                // An empty path aborts before the message is sent; the catch below shows a toast.
                if (TextUtils.isEmpty(imageUrl)) {
                    throw new IOException("write error");
                }
                view.destroyDrawingCache();
            } else {
                throw new IOException("storage not mounted");
            }
            // A which of -1 means save only: confirm with a toast and close the screen.
            if (which == -1) {
                ToastUtils.showAppToastIfNotEmpty("保存成功");
                finish();
            } else {
                // The share runs later, when the handler processes the message, and by then
                // imageUrl already holds the saved result.
                handler.sendEmptyMessage(which);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.showAppToastIfNotEmpty("保存失败");
        }
    }

}
