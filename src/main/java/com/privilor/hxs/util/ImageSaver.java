/*
 * Copies an image file into the shared public folder on a background thread, registers the copy
 * with the system gallery and reports the outcome with toasts. A lazily created singleton supplies
 * the instance, and it holds no state, so repeated calls only queue independent copies. Only the
 * result of the copy decides between the success and failure toasts.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.georgeyang.util.FileCopyUtils;

import com.landario.hj.enjoy.App;

public class ImageSaver {

    private static ImageSaver instance;

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public synchronized static ImageSaver getInstance() {
        if (instance == null) {
            instance = new ImageSaver();
        }

        return instance;
    }


    /**
     * 保存图片到相册
     *
     * @param context  上下文
     * @param filePath 文件所在地址
     */
    public void saveImageToGallery(final Context context, final String filePath) {
        App.getInstance().executeThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The destination name is the current time in
                                                // milliseconds, inside the folder that
                                                // getPublicDirPath creates if missing.
                                                String imgPath = FileDirs.getPublicDirPath(System.currentTimeMillis() + ".jpg");
                                                boolean success = FileCopyUtils.copyFile(filePath, imgPath);

                                                if (success) {
                                                    try {
                                                        // If inserting or broadcasting throws, the success
                                                        // toast is skipped but the location toast below
                                                        // still shows, since the copy itself succeeded.
                                                        MediaStore.Images.Media.insertImage(context.getContentResolver(), imgPath, "", "");
                                                        // 最后通知图库更新
                                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
                                                        ToastUtils.showAppToastIfNotEmpty("保存成功!");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    ToastUtils.showAppToastIfNotEmpty("已保存在:" + imgPath);
                                                } else {
                                                    ToastUtils.showAppToastIfNotEmpty("保存失败!");
                                                }
                                            }
                                        }
        );

    }
}
