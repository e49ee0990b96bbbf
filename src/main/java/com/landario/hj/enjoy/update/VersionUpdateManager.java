/*
 * Asks the server whether a newer app version exists, reports the answer through
 * VersionUpdateListener, and can show UpdateVersionDialog. checkVersion stores the activity,
 * listener and dialog flag in fields and posts the request with this object as the result handler,
 * so onHttpResult reads those fields. A second checkVersion call before the reply replaces them.
 * Confirming the dialog recreates the target APK file and starts a download; a cancel, a failed
 * reply or a reply without data goes to the listener's cancel.
 */
package com.landario.hj.enjoy.update;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.event.VersionEvent;
import com.landario.hj.enjoy.libbodyfat.util.LogUtils;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.kymjs.rxvolley.client.HttpParams;
import com.lsleidongran.drlibrary.http.Callback;
import com.lsleidongran.drlibrary.http.HttpDownloader;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.DensityUtils;
import core.base.utils.StringUtils;
import com.lsleidongran.drlibrary.utils.ToastUtil;

import java.io.File;

/**
 * 版本更新管理类
 */

public class VersionUpdateManager implements HttpResultListener {

    private VersionUpdateListener updateListener;
    private Activity activity;
    private String updateUrl;//apk下载地址
    private boolean showDialog;

    public void checkVersion(final Activity activity, VersionUpdateListener listener, boolean showDialog) {
        this.activity = activity;
        this.updateListener = listener;
        this.showDialog = showDialog;
        HttpParams params = ApiConfig.getParams(true);
        // The request sends the platform and the current version code; onHttpResult routes the
        // reply by matching tag[0] against the "checkVersion" tag set below.
        params.put("platformType", "Android");
        params.put("versions", "" + DensityUtils.getVersionCode());
        RequestHelper.getInstance().params(params).tags(new String[]{"checkVersion"})
                .post(ApiConfig.URL_CHECK_VERSION, this);
    }

    @Override
    public void onHttpResult(String result, int actionId, String[] tag, String msg) {
        // ResultChecker decides success; any failure reports code -1, no message and no compulsory
        // flag.
        if (ResultChecker.isSuccess(activity, result, actionId, msg)) {
            if ("checkVersion".equals(tag[0])) {
                final VersionEvent event = JSON.parseObject(result, VersionEvent.class);
                // When data is null, the server's code and message are passed to cancel instead.
                if (event.getData() != null) {
                    updateUrl = event.getData().getUrlLocation();
                    if (updateListener != null)
                        updateListener.hasUpdate(!StringUtils.isEmpty(event.getData().getUrlLocation()));
                    if (showDialog) {
                        // compelUpdate 1 hides the cancel button (isCanCancel false), and any
                        // other value shows it; each reply creates a new dialog.
                        new UpdateVersionDialog().show(activity, event.getData().getCompelUpdate() == 1 ? false : true, event.getData().getVersionsExplain(), new UpdateVersionDialog.ConfirmDialogListener() {
                            @Override
                            public void ok() {

                                // The APK path is the download directory followed directly by the
                                // app name and ".apk".
                                String target = ActivityNavigator.getDownloadPath() + activity.getResources().getString(R.string.app_name) + ".apk";

                                File file = new File(target);
                                try {
                                    // An existing file is deleted and recreated so the download
                                    // starts from an empty file; a failure here is only printed,
                                    // and the download still goes ahead.
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    } else {
                                        file.delete();
                                        file.createNewFile();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // ApiConfig.getFullUrl expands urlLocation into the download
                                // address; onSuccess keeps the base callback's behavior and then
                                // logs.
                                HttpDownloader.download(ApiConfig.getFullUrl(event.getData().getUrlLocation()), target, new Callback.DownloadCallback(activity, R.mipmap.ic_logo_png) {
                                    @Override
                                    public void onSuccess(File result) {
                                        super.onSuccess(result);
                                        LogUtils.log(" super.onSuccess(result);");
                                    }
                                });
                                // The toast and gotoDown fire as soon as the download is started,
                                // not when it completes.
                                ToastUtil.show(activity.getApplicationContext(), "开始下载,请在下载完成后确认安装！");
                                if (updateListener != null)
                                    updateListener.gotoDown(event.getData().getCompelUpdate() == 1 ? true : false);
                            }

                            @Override
                            public void cancel() {
                                if (updateListener != null)
                                    updateListener.cancel(event.getCode(), null, event.getData().getCompelUpdate() == 1, true, showDialog);
                            }
                        });
                    }
                } else {
                    if (updateListener != null)
                        updateListener.cancel(event.getCode(), event.getMsg(), false, false, showDialog);
                }
            }
        } else {
            if (updateListener != null) updateListener.cancel(-1, null, false, false, showDialog);
        }
    }

    public interface VersionUpdateListener {
        /**
         * @param msgCode    版本更新请求错误 code
         * @param msg        版本更新请求失败 原因
         * @param isCompel   服务器是否返回为强制更新
         * @param isShowDlog 是否弹出dialog
         */
        void cancel(int msgCode, String msg, boolean isCompel, boolean isShowDlog, boolean showDialog);

        /**
         * 当前是否有更新
         *
         * @param isUpdate true 有新版本 false 没有
         */
        void hasUpdate(boolean isUpdate);

        /**
         * 用户点击确定开始下载新的apk时回调
         *
         * @param isCompel isCompel是否是强制更新
         */
        void gotoDown(boolean isCompel);
    }
}
