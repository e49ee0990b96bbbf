/*
 * Builds and shows a bottom-sheet share dialog and turns the user's platform choice into a
 * ShareSDK one-key share. The public share entry points all lead into shareFull. shareFull wraps
 * the caller's optional ShareCallback in a PlatformActionListener and passes everything to
 * showShareDialog. Each platform button asks the callback through preShare whether to go ahead,
 * then calls shareOneKey, which fills an OnekeyShare from the title, link, text and image
 * arguments. When a share completes and a user is logged in, the listener also reports the share
 * to the community API with the link, the type and the platform name.
 */
package com.privilor.hxs.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseDialog;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.publicholder.view.ManagerDialogFragment;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 分享统一帮助类
 **/
public class ShareHelper {

    /**
     * Convenience overload with no dynamic-share flag, shareType 1, no diary (so no report button)
     * and no main or sub titles.
     */
    public static void shareContent(final Context context,
                                    String title, String url, String imageURL, final String content,
                                    final String type,
                                    final NetBaseCallBack netBaseCallBack,
                                    ShareCallback callback) {


        shareContentFlagged(context, title, url, imageURL, content, type, false, netBaseCallBack, callback);
    }

    /**
     * Same as shareContent, but lets the caller force the dynamic-share button to show whatever
     * the shareType.
     */
    public static void shareContentFlagged(final Context context,
                                           String title, String url, String imageURL, final String content,
                                           final String type, final boolean showDynamicShare,
                                           final NetBaseCallBack netBaseCallBack,
                                           ShareCallback callback) {


        shareFull(context, title, url, imageURL, content, type, showDynamicShare, 1, null, netBaseCallBack, callback, null, null);

    }


    /**
     * Passing a diary makes the report button show in the dialog, unless the logged-in user owns
     * that diary.
     */
    public static void shareDiary(final Context context,
                                  String title, String url, String imageURL, final String content,
                                  final String type, DiraryBean.Diary diary,
                                  final NetBaseCallBack netBaseCallBack,
                                  ShareCallback callback) {


        shareFull(context, title, url, imageURL, content, type, false, 1, diary, netBaseCallBack, callback, null, null);

    }


    /**
     * Central entry point: main and sub appear as header titles only when both are non-empty.
     * shareCallback may be null, in which case the listener only shows toasts, logs, and reports
     * counts for logged-in users.
     */
    public static void shareFull(final Context context,
                                 String title, String url, String imageURL, final String content, final String type,
                                 final boolean showDynamicShare, int shareType,
                                 DiraryBean.Diary diary,
                                 final NetBaseCallBack netBaseCallBack,
                                 ShareCallback shareCallback, String main, String sub) {


        ShareHelper.showShareDialog(context,
                title,
                url,
                content,
                imageURL,
                showDynamicShare,
                shareType,
                diary,
                shareCallback,
                new PlatformActionListener() {
                    // Runs when ShareSDK reports success: the toast comes first, then the server
                    // report, then the caller's callback, which gets the display label rather than
                    // the raw platform name.
                    @Override
                    public void onComplete(Platform platform, final int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showAppToastIfNotEmpty("分享成功!");

                        // Share counts are sent only for a logged-in session; a share made without
                        // a login reaches only the callback.
                        if (UserSession.getInstance().isLoggedIn()) {
                            String name = platform.getName();

                            // The server receives "weibo" for SinaWeibo, while every other
                            // platform name is sent exactly as ShareSDK returns it, for example
                            // "WechatMoments".
                            if ("SinaWeibo".equals(platform.getName())) {
                                name = "weibo";
                            }
                            // The same observable instance is passed to NetObserver, so the
                            // request starts at subscribe and its result is delivered to
                            // netBaseCallBack.
                            Observable observable = ApiClient.createTenth(context).createService(CommunityApi.class).sendShareCounts(url, type, name);
                            observable.subscribe(new NetObserver(context, observable, netBaseCallBack, true));
                        }

                        if (shareCallback != null) {
                            shareCallback.onComplete(getPlatformLabel(platform));
                        }

                    }

                    // Failure path: toast, then forward to the callback with the raw platform and
                    // action code, then log the code, the platform name and the throwable's
                    // message.
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showAppToastIfNotEmpty("分享失败!");
                        if (shareCallback != null) {
                            shareCallback.onError(platform, i, throwable);

                        }

                        Logger.logWarn("onError : " + i + ">>" + platform.getName());
                        Logger.logWarn(throwable.getMessage());
                    }

                    // Cancel path follows onError, without a throwable to forward or log.
                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showAppToastIfNotEmpty("取消分享");
                        if (shareCallback != null) {
                            shareCallback.onCancel(platform, i);

                        }

                        Logger.logWarn("onCancel : " + i + ">>" + platform.getName());
                    }
                }, main, sub);

    }


    /**
     * Simplest form: no diary and no ShareCallback, so every platform button shares straight away
     * without asking anyone first.
     */
    public static void shareSimple(final Context context,
                                   String title, String url, String imageURL, final String content,
                                   final String type,
                                   final NetBaseCallBack netBaseCallBack) {

        shareDiary(context, title, url, imageURL, content, type, null, netBaseCallBack, null);
    }


    /**
     * Display label for a platform, worked out from its ShareSDK name by translatePlatformName.
     */
    public static String getPlatformLabel(Platform platform) {
        return translatePlatformName(platform.getName());
    }

    /**
     * Maps the five platform names used by the dialog to display labels. Any other name is
     * returned unchanged, so "Facebook" stays "Facebook" and null stays null.
     */
    public static String translatePlatformName(String name) {

        if ("QQ".equals(name)) {
            return "QQ好友";
        } else if ("QZone".equals(name)) {
            return "QQ空间";
        } else if ("Wechat".equals(name)) {
            return "微信";
        } else if ("WechatMoments".equals(name)) {
            return "朋友圈";
        } else if ("SinaWeibo".equals(name)) {
            return "微博";
        }

        return name;
    }


    /**
     * Decodes a drawable resource and writes it as a JPEG to a fixed temp.jpg path, returning the
     * absolute path so OnekeyShare can attach a local image. The file name never changes, so each
     * call overwrites the last image. An id that will not decode throws a RuntimeException; an
     * IOException while writing gives an empty string.
     */
    private static String saveResourceAsTempFile(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

        if (bitmap == null) {
            throw new RuntimeException("不存在该资源id");
        }

        File file;
        // When external storage reports unmounted, the file goes under the download cache
        // directory. Otherwise it goes in a folder at the root of external storage, which is
        // created first if it is missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
            file = new File(Environment.getDownloadCacheDirectory().getAbsolutePath() + File.separator + "temp.jpg");
        } else {
            File sd = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "privilor");
            if (!sd.exists()) {
                sd.mkdirs();
            }
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "privilor" + File.separator + "temp.jpg");
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);// 向该文件中写入byte流
            // Quality 100 is the highest JPEG quality setting, so the icon is compressed as little
            // as possible.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The stream is closed before the path is returned, so the file is fully written.
            fileOutputStream.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * 通过一键分享分享到指定平台
     */
    public static void shareOneKey(Context context, String platormName, String title, String titleUrl, String text, String imageURL, PlatformActionListener platformActionListener) {
        // The listener is wrapped only so it can be tested below. The parameter still holds a
        // strong reference, so get returns null only when no listener was passed.
        WeakReference<PlatformActionListener> platformActionListener1 = new WeakReference<>(platformActionListener);
        OnekeyShare oks = new OnekeyShare();
        // With an empty platform name no platform is set on OnekeyShare. Otherwise the name is
        // resolved through ShareSDK.getPlatform and that platform's own name is used.
        if (!TextUtils.isEmpty(platormName)) {
            oks.setPlatform(ShareSDK.getPlatform(platormName).getName());
        }
        //标题
        if (!TextUtils.isEmpty(title)) {
            oks.setTitle(title);
        }
        //标题的网络链接
        if (!TextUtils.isEmpty(titleUrl)) {
            oks.setTitleUrl(titleUrl);
        }

        if (!TextUtils.isEmpty(text)) {
            //分享文本
            oks.setText(text);
        }

        Logger.logDebug("imageURL:" + imageURL);
        // Image choice, in order: an empty imageURL saves the launcher icon as a temp file. A
        // value that IntParser turns into a positive int is taken as a resource id and saved the
        // same way. A value starting with "http" is passed as a remote image URL. Anything else is
        // used as a local file path. For example, "2131230720" goes through
        // saveResourceAsTempFile.
        if (TextUtils.isEmpty(imageURL)) {
            oks.setImagePath(saveResourceAsTempFile(context, R.mipmap.ic_launcher));//先将启动图标保存为临时文件
        } else {
            if (IntParser.toInt(imageURL) > 0) {
                oks.setImagePath(saveResourceAsTempFile(context, IntParser.toInt(imageURL)));
            } else if (imageURL.startsWith("http")) {
                oks.setImageUrl(imageURL);
            } else {
                oks.setImagePath(imageURL);
            }
        }

        // A null link becomes an empty string for setUrl, while setSiteUrl below receives titleUrl
        // as it is.
        oks.setUrl(titleUrl == null ? "" : titleUrl);
        oks.setComment("");


        //分享此内容的网站名称
        oks.setSite("");

        //分享此内容的网站地址
        oks.setSiteUrl(titleUrl);

        //没有就不分配了
        if (platformActionListener1.get() != null) {
            // Set only when a listener was supplied, so a null listener leaves OnekeyShare with no
            // callback.
            oks.setCallback(platformActionListener);
        }

        // Opens the one-key share for the content set above; the platform, if one was given, was
        // fixed by setPlatform.
        oks.show(context);

    }


    /**
     * Inflates view_share, chooses which buttons show, sizes them, wires their clicks and shows
     * the dialog at the bottom of the screen. The report handler casts context to
     * AppCompatActivity to get a fragment manager, so a diary share needs an activity context.
     */
    public static void showShareDialog(final Context context,
                                       final String title,
                                       final String url,
                                       final String content,
                                       final String imageURL,
                                       final boolean showDynamicShare,
                                       int shareType,
                                       DiraryBean.Diary diary,
                                       final ShareCallback shareCallback,
                                       final PlatformActionListener platformActionListener,
                                       String main,
                                       String sub

    ) {
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.view_share, null);

        //如果有主副标题
        if (ValidationUtils.isNotEmpty(main) && ValidationUtils.isNotEmpty(sub)) {
            TextView mainTitle = dialog_view.findViewById(R.id.title_main);
            TextView subTitle = dialog_view.findViewById(R.id.title_sub);

            mainTitle.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.VISIBLE);
            mainTitle.setText(main);
            subTitle.setText(sub);
        }

        //指定的分享类型显示动态分享
        if (showDynamicShare
                || shareType == 2
                || shareType == 3
                || shareType == 5
                || shareType == 6
                || shareType == 7
                ) {
            dialog_view.findViewById(R.id.share_dynamic).setVisibility(View.VISIBLE);
        }


        // Empty anonymous subclass of BaseDialog using the dialog_bg_style2 theme.
        final BaseDialog dialog = new BaseDialog(context, R.style.dialog_bg_style2) {
        };
        dialog.setContentView(dialog_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Each button is one fifth of the display width, for example 216 px on a 1080 px wide
        // screen, so five fit across a row.
        int width = windowManager.getDefaultDisplay().getWidth() / 5;

        dialog_view.findViewById(R.id.share_dynamic).getLayoutParams().width = width;
        dialog_view.findViewById(R.id.share_wechar).getLayoutParams().width = width;
        dialog_view.findViewById(R.id.share_WechatMoments).getLayoutParams().width = width;
        dialog_view.findViewById(R.id.share_qq).getLayoutParams().width = width;
        dialog_view.findViewById(R.id.share_qzone).getLayoutParams().width = width;
        dialog_view.findViewById(R.id.share_weibo).getLayoutParams().width = width;

        View copyLink = dialog_view.findViewById(R.id.share_copyLink);
        copyLink.getLayoutParams().width = width;

        // The copy-link button is hidden whenever url is empty, so its click handler is only
        // reachable with a non-empty url.
        if (TextUtils.isEmpty(url)) {
            copyLink.setVisibility(View.GONE);
        } else {
            copyLink.setVisibility(View.VISIBLE);
        }

        View report = dialog_view.findViewById(R.id.share_report);
        report.getLayoutParams().width = width;

        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        // Report shows only for a diary the current user does not own. With a diary and no user
        // info it shows. With a diary whose userId equals the user's id it is hidden. With no
        // diary it is hidden.
        if (diary != null && !(userInfo != null && userInfo.getUser_id().equals(diary.getUserId()))) {
            report.setVisibility(View.VISIBLE);
        } else {
            report.setVisibility(View.GONE);
        }


        // Cancel calls preCancel on the callback before closing the dialog, so the business layer
        // hears of it first.
        dialog_view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先通知业务层
                if (shareCallback != null) {
                    shareCallback.preCancel();
                }

                dialog.dismiss();
            }
        });

        // The dynamic button starts no ShareSDK share. It only passes "dynamic" to preShare,
        // ignores the return value and closes the dialog, so all the work is left to the callback.
        dialog_view.findViewById(R.id.share_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //先通知业务层
                if (shareCallback != null) {
                    shareCallback.preShare("dynamic");
                }

                dialog.dismiss();
            }
        });

        // Each platform button follows one pattern: preShare receives the display label, a false
        // return skips the share, and the dialog is dismissed either way. Without a callback,
        // canDo stays true and the share always runs.
        dialog_view.findViewById(R.id.share_wechar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //先通知业务层，由业务层决定是否继续分享
                boolean canDo = true;
                if (shareCallback != null) {
                    canDo = shareCallback.preShare(translatePlatformName(Wechat.NAME));
                }

                if (canDo) {
                    shareOneKey(context, Wechat.NAME, title, url, content, imageURL, platformActionListener);

                }
                dialog.dismiss();
            }
        });
        dialog_view.findViewById(R.id.share_WechatMoments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean canDo = true;
                if (shareCallback != null) {
                    canDo = shareCallback.preShare(translatePlatformName(WechatMoments.NAME));
                }

                if (canDo) {
                    shareOneKey(context, WechatMoments.NAME, title, url, content, imageURL, platformActionListener);

                }
                dialog.dismiss();
            }
        });

        dialog_view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean canDo = true;
                if (shareCallback != null) {
                    canDo = shareCallback.preShare(translatePlatformName(QQ.NAME));
                }

                if (canDo) {
                    shareOneKey(context, QQ.NAME, title, url, content, imageURL, platformActionListener);

                }
                dialog.dismiss();
            }
        });

        dialog_view.findViewById(R.id.share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean canDo = true;
                if (shareCallback != null) {
                    canDo = shareCallback.preShare(translatePlatformName(QZone.NAME));
                }

                if (canDo) {
                    shareOneKey(context, QZone.NAME, title, url, content, imageURL, platformActionListener);

                }
                dialog.dismiss();
            }
        });

        dialog_view.findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean canDo = true;
                if (shareCallback != null) {
                    canDo = shareCallback.preShare(translatePlatformName(SinaWeibo.NAME));
                }

                if (canDo) {
                    shareOneKey(context, SinaWeibo.NAME, title, url, content, imageURL, platformActionListener);

                }
                dialog.dismiss();
            }
        });

        //复制链接
        copyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies url, or imageURL when url is empty. Because the button is hidden for an
                // empty url, a click normally copies the url.
                ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(TextUtils.isEmpty(url) ? imageURL : url);
                dialog.dismiss();
            }
        });

        // diary is non-null here, because the button is visible only when a diary was passed. The
        // dialog is dismissed before the management fragment opens, with role "user" and page type
        // 210 fixed.
        report.setOnClickListener(view -> {
            dialog.dismiss();
            ManagerDialogFragment.Companion.newInstance()
                    .setContentType(diary.getType())
                    .setUserId(diary.getUserId())
                    .setDataId(diary.getId())
                    .setRole("user")
                    .setCircleId(diary.getCircleId())
                    .setTop(diary.isTop())
                    .setPageType(210)
                    .showDialog(((AppCompatActivity) context).getSupportFragmentManager(), "");
        });

        // The window attributes are changed after setContentView so the dialog spans the full
        // width, wraps its height and sits at the bottom. onWindowAttributesChanged applies them
        // before show.
        android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

        attributes.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(attributes);
        // Touches outside the dialog do not close it; the cancel button is what closes it and
        // notifies the callback through preCancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
