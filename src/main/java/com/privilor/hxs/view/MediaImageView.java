/*
 * Shows one numbered slot of a user's photo wall: an image, a video thumbnail with a play icon, an
 * add button in edit mode, or nothing. The view's tag must be its Integer slot index, which is
 * used as the data key, as the picker-result route and as the upload order. Tapping an empty slot
 * opens the media picker for the first empty sibling slot. onActivityResult then starts an OSS
 * upload whose progress is shown over the slot, and saveMediaApi records the slot on the server.
 * isUploading, mMediaBean and isStop are shared by the UI-thread code and the upload callbacks,
 * and stopTask silences every callback still pending.
 */
package com.privilor.hxs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.MediaChoiceResult;
import cn.georgeyang.compress.ImageCompressor;
import com.privilor.hxs.activity.photo.PhotoChoiceActivity;
import com.privilor.hxs.activity.video.VideoPlayActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.ImgSizeBean;
import com.privilor.hxs.bean.SysMediaBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.FileDirs;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.OssHelper;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.dialog.UserDynamicPhotoManagerDialog;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MediaImageView extends ConstraintLayout implements View.OnClickListener, UserDynamicPhotoManagerDialog.CallBack {
    private ImageView bg;
    private View progress_bg;
    private TextView progress_num;
    private ProgressBar progressbar;
    private View icon;
    /**
     * Set while a file or the save request for this slot is in flight. initUI reads it to keep the
     * progress overlay and hide the play icon.
     */
    public boolean isUploading = false;
    /**
     * Null means the slot is empty. The upload paths replace it with a fresh item before the
     * upload starts.
     */
    public MediaItem mMediaBean;
    private boolean mIsEdit;
    private UserDynamicHeaderView mHeaderView;

    @SuppressWarnings("unused")
    public MediaImageView(Context context) {
        super(context);
        init();
    }

    @SuppressWarnings("unused")
    public MediaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public MediaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_media_image, this);
        bg = findViewById(R.id.bg);
        progressbar = findViewById(R.id.progressbar);
        progress_bg = findViewById(R.id.progress_bg);
        progress_num = findViewById(R.id.progress_num);
        // Play badge shown only over videos that are not uploading.
        icon = findViewById(com.airbnb.lottie.R.id.icon);
        setOnClickListener(this);
    }

    /**
     * The wall entry is looked up by the tag's string form, so tag 2 reads key "2". Any exception,
     * such as a null tag, is swallowed and counts as no entry. A missing entry leaves any current
     * item in place. A type of "1" is an image and every other type is treated as a video.
     */
    public void setPhotoWallData(Map<String, UserInfoEntity.PhotoWall> photoWallMap, boolean isEdit) {
        mIsEdit = isEdit;
        UserInfoEntity.PhotoWall photoWall = null;
        try {
            photoWall = photoWallMap.get(getTag().toString());
        } catch (Exception e) {
        }
        if (photoWall != null) {
            MediaItem item = new MediaItem();
            item.image = photoWall.image;
            item.src = photoWall.src;
            item.isVideo = !"1".equals(photoWall.type);
            mMediaBean = item;
        }
        initUI();
    }

    public void initUI() {
        // While uploading, the overlay is left as setProgress last set it.
        if (isUploading) {

        } else {
            progress_bg.setVisibility(GONE);
            progress_num.setVisibility(GONE);
            progressbar.setVisibility(GONE);
        }
        icon.setVisibility(GONE);
        if (mMediaBean != null) {
            if (mMediaBean.isVideo) {
                // A local thumbnail made during an upload wins over the remote cover image.
                if (ValidationUtils.isNotEmpty(mMediaBean.thumbnail)) {
                    bg.setImageBitmap(mMediaBean.thumbnail);
                } else {
                    ImageLoader.loadImage(mMediaBean.image, bg);
                }
                if (isUploading) {
                    icon.setVisibility(GONE);
                } else {
                    icon.setVisibility(VISIBLE);
                }

            } else {
                // An image picked in this session shows from its local file before the upload
                // finishes.
                if (mMediaBean.localPath != null) {
                    ImageLoader.loadFileImage(new File(mMediaBean.localPath), bg);
                } else {
                    ImageLoader.loadImage(mMediaBean.src, bg);
                }
            }

        } else {
            // An empty slot is an add button only in edit mode. Otherwise the whole view is gone.
            if (mIsEdit) {
                bg.setImageResource(R.mipmap.d_buttum_bsc);
            } else {
                setVisibility(GONE);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // mHeaderView must be set before any tap. While any slot is uploading, every tap is
        // refused.
        if (mHeaderView.checkoutPhotoWallIsUploading()) {
            ToastUtils.showAppToastIfNotEmpty("等待上传完成后再操作");
            return;
        }
        if (mMediaBean == null) {
            Intent intent = PhotoChoiceActivity.Companion.createIntent(getContext(), true, 1, true, new ArrayList<String>());
            intent.putExtra("key_is_photo_select", false);
            // Every child of the parent LinearLayout must be a MediaImageView. The first empty one
            // gets the pick, so the target may not be the tapped slot. The loop always finds one,
            // because this slot is itself empty.
            LinearLayout layout = (LinearLayout) getParent();
            for (int i = 0; i < layout.getChildCount(); i++) {
                MediaImageView view = (MediaImageView) layout.getChildAt(i);
                if (view.mMediaBean == null) {
                    intent.putExtra(PhotoChoiceActivity.Companion.getTagKey(), (Integer) view.getTag());
                    ((Activity) getContext()).startActivity(intent);
                    break;
                }
            }
        } else {
            if (mIsEdit) {
                // Edit mode opens the manage dialog with this view as its callback, which leads to
                // onLookOver or onDelete.
                UserDynamicPhotoManagerDialog.show(((AppCompatActivity) getContext())
                        .getSupportFragmentManager(), this);
            } else {
                onLookOver();
            }
        }

    }

    public boolean onActivityResult(MediaChoiceResult result) {
        // The picker echoes the target slot tag in result.height. Results for other slots return
        // false untouched.
        if (result == null || (int) getTag() != result.height) {
            return false;
        }
        int index = result.selectedIndex;
        isUploading = false;
        if (index == 0) {
            ArrayList<String> list = result.paths;
            ArrayList<SysMediaBean> medias = result.medias;
            // Paths with no media records mean a plain photo. This is the only branch that returns
            // true.
            if (ValidationUtils.isNotEmpty(list) && ValidationUtils.isEmpty(medias)) {
                uploadMedia(list.get(0), false, 0);
                return true;
            }
            if (ValidationUtils.isEmpty(medias)) {
                return false;
            }
            SysMediaBean mediaBean = medias.get(0);
            // A duration over 1000 is taken as milliseconds, so 15300 becomes 15, while 800 stays
            // 800.
            uploadMedia(mediaBean.path, mediaBean.isVideo, (int) (mediaBean.duration > 1000 ? mediaBean.duration / 1000 : mediaBean.duration));

        } else if (index == 1) {
            // Index 1 carries a video path in title and its seconds in width.
            uploadMedia(result.title, true, result.width);
        }
        return false;
    }

    /**
     * Created on the first upload and reused for later ones.
     */
    private OSS oss;

    private void uploadMedia(String path, boolean isVideo, int second) {
        if (oss == null) {
            oss = OssHelper.createOssClient();
        }
        // Shows the overlay at 0% before either upload begins.
        setProgress(0);
        if (!isVideo) {
            uploadImage(path);
        } else {
            uploadVideo(path, second);
        }
    }

    private void uploadImage(String path) {
        mMediaBean = new MediaItem();
        mMediaBean.isVideo = false;
        mMediaBean.localPath = path;
        isUploading = true;
        // Key layout: a date folder, then millis, user id and slot tag. For example, slot 3 gives
        // "<date>/<millis><userId>3.jpg".
        String timeStr = new SimpleDateFormat("yyyy-MM-dd/").format(new Date());
        final String uuid = timeStr + System.currentTimeMillis() + UserSession.getInstance().getUserId() + getTag() + ".jpg";

        //压缩图片
        String uploadImagePath = FileDirs.getUploadImagePath(getContext(), (int) getTag());
        // The image is compressed into a per-slot file, which the next upload to that slot
        // overwrites. If compression fails nothing is uploaded and the slot is cleared.
        boolean isSuccess = ImageCompressor.compress(path, uploadImagePath, 500, 1000, 1000);
        if (isSuccess) {
            // Decoded only to read the compressed image's pixel size, and freed at once.
            Bitmap bitmap = BitmapFactory.decodeFile(uploadImagePath);
            ImgSizeBean sizeBean = new ImgSizeBean();
            sizeBean.height = bitmap.getHeight();
            sizeBean.width = bitmap.getWidth();
            bitmap.recycle();

            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest("hxsupload",
                    uuid, uploadImagePath);
            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (isStop) {
                        return;
                    }
                    // Bytes sent as a share of the total, truncated. For example, 256000 of
                    // 1024000 gives 25.
                    int progress = (int) ((new Double(currentSize)) / new Double(totalSize) * 100);
                    setProgress(progress);
                }
            });

            // The upload task is kept, so stopTask can cancel it.
            task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (isStop) {
                        return;
                    }
                    // Images keep the bare object key as src, not a full URL.
                    mMediaBean.src = uuid;
                    saveMediaApi();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    clearSlotLater();
                }
            });
        } else {
            // Posted after setProgress's, so the progress it shows is hidden again.
            clearSlotLater();
        }


        // Draws the local file at once, under the overlay.
        initUI();

    }

    private OSSAsyncTask task;

    // Empties the slot on the UI thread, unless the task was stopped.
    private void clearSlotLater() {
        // Posted so the reset runs on the UI thread even from an upload callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (isStop) {
                    return;
                }
                mMediaBean = null;
                isUploading = false;
                initUI();
            }
        });
    }

    /**
     * The video is sent as-is, uncompressed, and its thumbnail comes from the local file.
     * ThumbnailUtils returns null when it cannot read the file, and initUI then falls back to the
     * image field.
     */
    private void uploadVideo(String path, int second) {

        mMediaBean = new MediaItem();
        mMediaBean.isVideo = true;
        isUploading = true;

        // Both the object key and the later playback and cover URLs derive from this name, so
        // "video_<millis>_<userId>" is uploaded as "videos/video_<millis>_<userId>.mp4".
        final String name = "video_" + System.currentTimeMillis() + "_" + UserSession.getInstance().getUserId();
        mMediaBean.thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);

        String uuid = "videos/" + name + ".mp4";

        PutObjectRequest put = new PutObjectRequest("hxsapp-user-media-in",
                uuid, path);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (isStop) {
                    return;
                }
                int progress = (int) ((new Double(currentSize)) / new Double(totalSize) * 100);
                setProgress(progress);
            }
        });

        // The video task is kept and its callbacks check isStop, so nothing runs after stopTask.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (isStop) {
                    return;
                }
                mMediaBean.src = OssHelper.getMediaUrl(true, name);
                mMediaBean.image = OssHelper.getSnapshotUrl(name);
                saveMediaApi();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                clearSlotLater();
            }
        });


        initUI();

    }

    /**
     * Posted so upload callbacks can call it. The first call reveals the overlay, and each call
     * then sets the bar and text, such as "42%上传中".
     */
    private void setProgress(final int progress) {
        post(new Runnable() {
            @Override
            public void run() {
                if (progress_bg.getVisibility() == GONE) {
                    progress_bg.setVisibility(VISIBLE);
                    progressbar.setVisibility(VISIBLE);
                    progress_num.setVisibility(VISIBLE);
                }
                progressbar.setProgress(progress);
                progress_num.setText(progress + "%上传中");
            }
        });
    }

    public void setHeaderView(UserDynamicHeaderView headerView) {
        mHeaderView = headerView;
    }

    private NetObserver netObserver;

    /**
     * Sends the slot as JSON keyed by its index. For example, slot 2 holding an image sends
     * {"2":{"src":key,"listorder":2,"type":"1","image":""}}. The result reaches netBaseCallBack.
     */
    public void saveMediaApi() {
        int index = (int) getTag();
        Map<String, Object> writeMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("src", mMediaBean.src);
        map.put("listorder", index);
        map.put("type", mMediaBean.isVideo ? mMediaBean.typeVideo : mMediaBean.typeImage);
        map.put("image", mMediaBean.image);
        writeMap.put("" + index, map);
        AccountApi api = ApiClient.createFifth(getContext()).create(AccountApi.class);
        Observable observable = api.savePhotoWall(new Gson().toJson(writeMap));
        netObserver = new NetObserver(getContext(), observable, netBaseCallBack, false, false, false);
        observable.subscribe(netObserver);
    }

    @Override
    public void onLookOver() {
        // Videos play from src. Images preview the local file when one exists, otherwise src, with
        // this view as the transition source.
        if (mMediaBean.isVideo) {
            VideoPlayActivity.start(getContext(), this, mMediaBean.src, "1");
        } else {

            ArrayList<String> list = new ArrayList<>();
            if (mMediaBean.localPath != null) {
                list.add(mMediaBean.localPath);
            } else {
                list.add(mMediaBean.src);
            }

            ArrayList list2 = new ArrayList<>();
            list2.add(this);
            me.iwf.photopicker.PhotoPreview.builder().setPhotos(list).setAction(android.R.attr.action).setCurrentItem(0).setFromViews((Activity) getContext
                    (), list2).start((Activity) getContext());
        }
    }

    /**
     * Success and error both end the upload state and redraw. On error the uploaded item stays
     * shown.
     */
    private NetBaseCallBack netBaseCallBack = new NetBaseCallBack() {
        @Override
        public void onNetSuccess(Observable subscriber, Object response) {
            if (isStop) {
                return;
            }
            isUploading = false;
            initUI();
        }

        @Override
        public void onNetError(Observable subscriber, Throwable t) {
            if (isStop) {
                return;
            }
            isUploading = false;
            initUI();
        }
    };

    @Override
    public void onDelete() {
        // Clears only the local slot, then has the header re-sort the wall.
        mMediaBean = null;
        initUI();
        mHeaderView.reSortPhotoWall();
    }

    /**
     * Never reset, so after stopTask no upload or save callback changes this view again.
     */
    private boolean isStop = false;

    /*结束上传任务*/
    public void stopTask() {
        isStop = true;
        try{
            // task is null when no upload ever started; the catch swallows that.
            task.cancel();
        }catch (Exception e){}
    }

    /**
     * image defaults to "" so images send an empty cover. typeImage "1" matches the image type
     * read back in setPhotoWallData.
     */
    static class MediaItem {
        public Bitmap thumbnail;
        public String src, image = "";
        public boolean isVideo;
        public final String typeImage = "1";
        public final String typeVideo = "2";
        public String localPath;
    }
}
