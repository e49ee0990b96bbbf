package com.landario.hj.enjoy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.LoginActivity;
import com.landario.hj.enjoy.ui.activity.TbsWebviewActivity;
import com.lsleidongran.drlibrary.http.Callback.MyCallback;
import com.lsleidongran.drlibrary.utils.ToastUtil;
import com.privilor.hxs.share.ShareHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Where the drlibrary screens go: web pages (in {@link TbsWebviewActivity}), sign-in, sharing
 * (through the program's {@link ShareHelper}), picture upload, and the checks they share.
 */
public class ActivityNavigator {
    /** Reply code of a successful call. */
    public static final String CODE_SUCCESS = "200";

    /** True when the reply succeeded; otherwise its message (or a generic one) is shown. */
    public static boolean checkResult(Context context, BaseBean result) {
        if (result == null) {
            ToastUtil.showToast(context, "数据出错");
            return false;
        }
        if (CODE_SUCCESS.equals(result.getCode())) {
            return true;
        }
        if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtil.showToast(context, result.getMsg());
        }
        return false;
    }

    /** Without a signed-in account the sign-in screen opens and true is returned. */
    public static boolean checkLoginRedirect(Context context) {
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /** Opens the address in the app's web page screen. */
    public static void openWeb(Context context, String url) {
        openLink(context, url, null);
    }

    public static void openWebPage(Context context, String url) {
        openWeb(context, url);
    }

    public static void openPage(Context context, String url) {
        openWeb(context, url);
    }

    public static void navigate(Context context, String url) {
        openWeb(context, url);
    }

    public static void openLink(Context context, String url) {
        openLink(context, url, null);
    }

    /** Opens an article's address; its id lets the page share and collect it. */
    public static void openLink(Context context, String url, String articleId) {
        Intent intent = new Intent(context, TbsWebviewActivity.class);
        intent.putExtra(TbsWebviewActivity.EXTRA_URL, url);
        intent.putExtra(TbsWebviewActivity.EXTRA_article_id, articleId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shares a page through the program's share sheet. */
    public static void share(Context context, String title, String url, String imageUrl, String content, String type,
                             MyCallback.CallbackFace callback) {
        ShareHelper.shareContent(context, title, url, imageUrl, content, type, null, null);
    }

    public static void share(Context context, String title, String url, String type, MyCallback.CallbackFace callback) {
        share(context, title, url, null, title, type, callback);
    }

    public static void shareLink(Context context, String title, String url, String type, MyCallback.CallbackFace callback) {
        share(context, title, url, null, title, type, callback);
    }

    /**
     * The older customer-service chat (Baichuan IM) is not part of the program; these only log
     * the request.
     */
    public static void openChat(Context context) {
        LogUtil2.log("openChat");
    }

    public static void openChat(Context context, String userId) {
        LogUtil2.log("openChat " + userId);
    }

    public static void openServiceChat(Context context) {
        openChat(context);
    }

    public static void openIm(Context context) {
        openChat(context);
    }

    /** The home page's data is the signed-in user's (self true) rather than a family member's. */
    public static void updateNavigation(boolean self, Context context) {
        if (self) {
            AppConstants.userType = 1;
        }
    }

    /** Uploads the picture to the upload bucket under a new name; the request carries that name. */
    @SuppressWarnings("unchecked")
    public static void uploadImage(Context context, String path, OSSCompletedCallback callback) {
        String key = "head/" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(OssClientHolder.BUCKET, key, path);
        OssClientHolder.getClient().asyncPutObject(put, callback);
    }

    public static String getDownloadDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getDownloadPath() {
        return getDownloadDir();
    }

    /** Whole years since a "yyyy-MM-dd" birthday (0 when it can't be read). */
    public static int getAge(String birthday) {
        long millis = parseBirthday(birthday);
        if (millis == 0) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** A "yyyy-MM-dd" birthday in ms since 1970 (0 when it can't be read). */
    public static long parseBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday.trim());
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
