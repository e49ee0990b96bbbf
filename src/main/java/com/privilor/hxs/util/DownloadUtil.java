/*
 * Hands an APK download to the system DownloadManager, waits for its completion broadcast, reads
 * that download's status and, on success, opens the package installer on the downloaded file.
 * startDownload must run before the receiver fires, because it creates downloadManager and stores
 * downloadId, which queryStatus and installApk both read. The receiver stays registered on the
 * given context until unregister is called. A listener set through setListener gets every status
 * code read back.
 */
package com.privilor.hxs.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 版本更新下载情况表示的类
 */
public class DownloadUtil {

    private Context context;
    /**
     * Id returned by enqueue. A later startDownload overwrites it, so only the most recent
     * download is queried and installed.
     */
    private long downloadId;
    /**
     * Null until startDownload gets past the destination step; queryStatus and installApk
     * dereference it.
     */
    private DownloadManager downloadManager;
    private DownLoadListener listener;

    public DownloadUtil(Context context) {
        this.context = context;
    }


    /**
     * 调起系统下载
     *
     * @param url         url
     * @param title       文件名称等
     * @param description 文件描述
     */
    public void startDownload(String url, String title, String description) {
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
        downloadRequest.setAllowedOverRoaming(false);
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadRequest.setTitle(title);
        downloadRequest.setDescription(description);
        downloadRequest.setVisibleInDownloadsUi(true);
        //设置下载文件的保存位置
        try {
            // If the public Downloads directory is refused, a plain "download" folder is tried. If
            // that also throws, a toast is shown and nothing is enqueued or registered.
            downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        }catch (Exception ex1){
            try {
                downloadRequest.setDestinationInExternalPublicDir("download", title);
            }catch (Exception ex2){
                ToastUtils.showAppToastIfNotEmpty("\u4e0d\u517c\u5bb9\u7684\u7cfb\u7edf\u4e0b\u8f7d\u5668\uff0c\u8bf7\u5230\u5e94\u7528\u5e02\u573a\u4e0b\u8f7d\u6700\u65b0\u7248\u672c\uff01");
                return;
            }
        }
        //执行下载
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(downloadRequest);
        // 最后注册一个广播接收者来监听下载状态
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on every call and removed only by unregister. ACTION_DOWNLOAD_COMPLETE is
        // sent for any finished download, so queryStatus filters by downloadId.
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. Swallowing
     * it lets this run before startDownload or more than once.
     */
    public void unregister(){
        try {
            context.unregisterReceiver(receiver);
        }catch (Exception e){
            // 未注册时忽略
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryStatus();
        }
    };

    private void queryStatus() {
        // When no row matches the id, moveToFirst is false, nothing is reported, and the cursor is
        // still closed.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(index);
            // The listener sees every status read, including ones the switch ignores, before any
            // install or toast.
            if (listener != null) listener.state(status);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtils.showAppToastIfNotEmpty("\u4e0b\u8f7d\u5931\u8d25");
                    break;
            }
        }
        cursor.close();
    }

    public void setListener(DownLoadListener listener) {
        this.listener = listener;
    }

    public interface DownLoadListener{
        public void state(int status);
    }

    public void installApk() {
        try {
            // Returns a content URI for the finished file, or null if it is unavailable.
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            String path = UriPathUtil.getPath(context, uri);
            Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? uri : Uri.fromFile(new File(path));
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the installer open the content URI. NEW_TASK is needed
                // because context need not be an Activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        }catch (Exception e){
            // Any exception in resolving or starting the installer ends here with a toast pointing
            // the user to the system downloads.
            e.printStackTrace();
            ToastUtils.showAppToastIfNotEmpty("请到系统-下载进行安装！");
        }

    }
}
