/*
 * Shows a share panel with six targets (two WeChat modes, QQ, QZone, Weibo and an in-app dynamic
 * post) and shares a screenshot of the shareView region. The first tap on a target captures the
 * view to an image file, stores its path, and posts a message whose code names the target; the
 * handler then calls shareTo, which either opens the dynamic-post page or hands the image to
 * ShareHelper. Later taps reuse the stored path and share directly. Taps also send tracking events
 * chosen by shareType, and a completed platform share finishes the activity.
 */
package com.privilor.hxs.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.AnTxtView;

import java.io.IOException;
import java.util.HashMap;

/**
 * 默认Share窗口
 */
public abstract class ShareNormalActivity extends BaseNormalActivity implements View.OnClickListener {

    private ImageView closeButton;
    private AnTxtView shareToDynamicButton, wechatButton, wechatFriendsButton, qqButton, qqZoneButton, sinaButton;
    private RelativeLayout shareView;


    private boolean cropTitle = false;

    /**
     * Set by setType; selects which tracking event ids onClick and getWindowCallback send. Only 0,
     * 2 and 5 have per-button ids, while getWindowCallback covers 0 to 6.
     */
    private int shareType;

    public void setType(int type) {
        this.shareType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while wiring the buttons, such as a layout without one of these ids, is
        // swallowed, so the activity still opens with later fields null and their listeners unset.
        try {
            initScrollView();
        } catch (Exception e) {
        }
    }

    public void initScrollView() {
        closeButton = (ImageView) findViewById(R.id.closeShare);
        shareToDynamicButton = (AnTxtView) findViewById(R.id.shareToDynamic);
        wechatButton = (AnTxtView) findViewById(R.id.wechat);
        wechatFriendsButton = (AnTxtView) findViewById(R.id.wechatFriends);
        qqButton = (AnTxtView) findViewById(R.id.qq);
        qqZoneButton = (AnTxtView) findViewById(R.id.qqzone);
        sinaButton = (AnTxtView) findViewById(R.id.sina);

        shareView = (RelativeLayout) findViewById(R.id.shareView);

        // Each of the six buttons gets a fifth of the display width; on a 1080 px wide display
        // that is 216 px.
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() / 5;
        shareToDynamicButton.getLayoutParams().width = width;
        wechatButton.getLayoutParams().width = width;
        wechatFriendsButton.getLayoutParams().width = width;
        qqButton.getLayoutParams().width = width;
        qqZoneButton.getLayoutParams().width = width;
        sinaButton.getLayoutParams().width = width;

        closeButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        wechatFriendsButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        shareToDynamicButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any share message still queued from a capture, so no share starts after the
        // activity is gone.
        if (null != shareHandler) {
            shareHandler.removeCallbacksAndMessages(null);
            shareHandler = null;
        }
    }

    /**
     * Filled by the first successful capture and kept for the activity's life, so later taps share
     * the same image instead of taking a new screenshot.
     */
    private String shareImagePath;

    @Override
    public void onClick(View v) {

        // Every tap except close first calls getWindowCallback for its shareType-wide event; most
        // target cases then send a per-button event as well.
        if (v.getId() != R.id.closeShare) {
            getWindowCallback();
        }
        switch (v.getId()) {
            case R.id.closeShare:
                if (shareType == 2) {
                    EventTracker.create().setEventId("230608").send();
                } else if (shareType == 0) {
                    EventTracker.create().setEventId("230909").send();
                } else if (shareType == 5) {
                    EventTracker.create().setEventId("261309").send();
                }
                break;
            case R.id.wechat:
                // With no saved image yet, capture first and pass code 1, which shareHandler maps
                // back to Wechat.NAME once the file exists.
                if (TextUtils.isEmpty(shareImagePath)) {
                    captureAndShare(shareView, 1);
                } else {
                    shareTo(Wechat.NAME, shareImagePath);
                }

                if(shareType == 2) {
                    EventTracker.create().setEventId("230603").send();
                } else if(shareType == 0) {
                    EventTracker.create().setEventId("230904").send();
                } else if(shareType == 5) {
                    EventTracker.create().setEventId("261304").send();
                }
                break;
            case R.id.wechatFriends:
                if (TextUtils.isEmpty(shareImagePath)) {
                    captureAndShare(shareView, 2);
                } else {
                    shareTo(WechatMoments.NAME, shareImagePath);
                }

                if(shareType == 2) {
                    EventTracker.create().setEventId("230604").send();
                } else if(shareType == 0) {
                    EventTracker.create().setEventId("230905").send();
                } else if(shareType == 5) {
                    EventTracker.create().setEventId("261305").send();
                }
                break;
            case R.id.qq:
                if (TextUtils.isEmpty(shareImagePath)) {
                    captureAndShare(shareView, 3);
                } else {
                    shareTo(QQ.NAME, shareImagePath);
                }

                if(shareType == 2) {
                    EventTracker.create().setEventId("230605").send();
                } else if(shareType == 0) {
                    EventTracker.create().setEventId("230906").send();
                } else if(shareType == 5) {
                    EventTracker.create().setEventId("261306").send();
                }
                break;
            case R.id.qqzone:
                if (TextUtils.isEmpty(shareImagePath)) {
                    captureAndShare(shareView, 4);
                } else {
                    shareTo(QZone.NAME, shareImagePath);
                }

                if(shareType == 2) {
                    EventTracker.create().setEventId("230606").send();
                } else if(shareType == 0) {
                    EventTracker.create().setEventId("230907").send();
                } else if(shareType == 5) {
                    EventTracker.create().setEventId("261307").send();
                }
                break;
            case R.id.sina:
                if (TextUtils.isEmpty(shareImagePath)) {
                    captureAndShare(shareView, 5);
                } else {
                    shareTo(SinaWeibo.NAME, shareImagePath);
                }

                if(shareType == 2) {
                    EventTracker.create().setEventId("230607").send();
                } else if(shareType == 0) {
                    EventTracker.create().setEventId("230908").send();
                } else if(shareType == 5) {
                    EventTracker.create().setEventId("261308").send();
                }
                break;
            case R.id.shareToDynamic:
                if (TextUtils.isEmpty(shareImagePath)) {
                    // This target sends no per-button event, only the one from getWindowCallback.
                    captureAndShare(shareView, 6);
                } else {
                    shareTo("dynamic", shareImagePath);
                }
                break;

        }

    }

    private void getWindowCallback() {
        // A shareType outside 0 to 6 sends no event.
        switch (shareType) {
            case 0 :
                EventTracker.create().setEventId("300307").send();
                break;
            case 1 :
                EventTracker.create().setEventId("300308").send();
                break;
            case 2 :
                EventTracker.create().setEventId("300306").send();
                break;
            case 3 :
                EventTracker.create().setEventId("300309").send();
                break;
            case 4 :
                EventTracker.create().setEventId("300312").send();
                break;
            case 5 :
                EventTracker.create().setEventId("300311").send();
                break;
            case 6 :
                EventTracker.create().setEventId("300310").send();
                break;
        }
    }

    /**
     * Message codes 1 to 6 match the codes onClick passes to captureAndShare; the handler reads
     * shareImagePath, which captureAndShare sets before posting. Built with the no-argument
     * Handler constructor, it runs on the looper of the thread that creates the activity.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    shareTo(Wechat.NAME, shareImagePath);
                    break;
                }
                case 2: {
                    shareTo(WechatMoments.NAME, shareImagePath);
                    break;
                }
                case 3: {
                    shareTo(QQ.NAME, shareImagePath);
                    break;
                }
                case 4: {
                    shareTo(QZone.NAME, shareImagePath);
                    break;
                }
                case 5: {
                    shareTo(SinaWeibo.NAME, shareImagePath);
                    break;
                }
                case 6: {
                    shareTo("dynamic", shareImagePath);
                    break;
                }
            }
        }
    };

    /**
     * Only a completed share acts, by closing the activity; errors and cancels leave the panel
     * open for another try.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable t) {


        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            finish();
        }

        @Override
        public void onCancel(Platform platform, int action) {


        }

    };

    /**
     * 分享到指定平台
     */
    private void shareTo(String platform, String imagePath) {
        // The "dynamic" name is not a ShareSDK platform: it opens the in-app post page with the
        // image. Other names go to ShareHelper with three empty strings and the image path.
        if (TextUtils.equals(platform, "dynamic")) {
            PublicDynamicActivity32.Companion.start(getActivity(), imagePath);
        } else {
            ShareHelper.shareOneKey(ShareNormalActivity.this, platform, "", "", "", imagePath, platformListener);
        }
    }

    /**
     * 截屏并分享
     */
    private void captureAndShare(View view, int shareType) {
        // The shareType parameter here is a target code (1 to 6, or -1 for save only), not the
        // field of the same name.
        try {
            // With no mounted external storage, no capture is made and no message is posted.
            boolean sdcardExit = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (sdcardExit) {
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                // A view with zero width or height makes createBitmap throw; like any failure here
                // it is caught below and nothing is shared.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                        view.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas c = new Canvas(bitmap);
                // Filling white first keeps transparent parts of the view white in the image.
                c.drawColor(0xffffffff);
                view.draw(c);

                if (cropTitle) {
                    int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
                    int statusHeight = SystemUtils.getStatusBarHeight();
                    // Cuts the status bar and title off the top: with a 1920 px tall view, a 60 px
                    // status bar and a 144 px title, the copy starts at y 204 and is 1716 px tall.
                    Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, statusHeight + titleHeight,
                            bitmap.getWidth(), bitmap.getHeight() - statusHeight - titleHeight);
                    shareImagePath = ImageLoader.saveScreenshot(view.getContext(), croppedBitmap);
                } else {
                    shareImagePath = ImageLoader.saveScreenshot(view.getContext(), bitmap);
                }

                // The bitmap is recycled once saveScreenshot has written it.
                bitmap.recycle();
                // An empty path means saving failed; throwing jumps to the catch, so no message is
                // posted and shareImagePath stays empty for the next tap to retry.
                if (TextUtils.isEmpty(shareImagePath)) {
                    throw new IOException("write error");
                }
                view.destroyDrawingCache();
            } else {
                return;
            }
            // -1 means save only: show a toast and close instead of sharing.
            if (shareType == -1) {
                ToastUtils.showAppToastIfNotEmpty("保存成功");
                ShareNormalActivity.this.finish();
            } else {
                shareHandler.sendEmptyMessage(shareType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before the first capture, since the saved image is reused for later taps.
     */
    protected void setCropTitle(boolean cropTitle) {
        this.cropTitle = cropTitle;
    }
}
