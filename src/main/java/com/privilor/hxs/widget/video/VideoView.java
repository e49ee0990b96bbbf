/*
 * Video widget that wraps the player SDK's texture view with a cover image, a loading indicator
 * and an error dialog. setupPlay stores the path, configures the player once on first use, and
 * sets looping and the source. It then extracts a frame off the UI thread into a cached JPEG and
 * shows it as the cover if the view still belongs to that path. startPlay shows the loading view
 * as the buffering indicator and starts playback. The listeners record rotation, report completion
 * and handle errors, and a size change applies the recorded rotation.
 */
package com.privilor.hxs.widget.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.FileDirs;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.MediaUtil;
import com.privilor.hxs.widget.dialog.MessageDialog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.File;

/**
 * 视频播放控件
 */
public class VideoView extends FrameLayout implements PLOnVideoSizeChangedListener {
    /**
     * Null until checkAndInitPlayer runs, which happens via setupPlay, startPlay or
     * getPLVideoView. pause() and onVideoSizeChanged use it without a null check.
     */
    public PLVideoTextureView mVideoView;
    /**
     * Written by the info listener and read when the video size changes.
     */
    private int mVideoRotation;
    ImageView imgCoverView;
    private String videoPath;
    MessageDialog materialDialog;
    private View layoutLoadingView;

    public VideoView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_videoplay, this);
    }

    private boolean isLiveStreaming() {
        // Only a non-empty path with the "rtmp:" prefix counts as a live stream.
        return !TextUtils.isEmpty(videoPath) && videoPath.startsWith("rtmp:");
    }

    /**
     * @param looping 是否重复
     */
    public void setupPlay(final String path, boolean autoStart, boolean looping) {
        // The path is stored before initialization so the format check inside checkAndInitPlayer
        // can see it.
        videoPath = path;
        // Setup happens only on the first call. Later paths reuse the options built then,
        // including the prefer-format chosen from the first path.
        checkAndInitPlayer(isLiveStreaming());
        mVideoView.setLooping(looping);
        mVideoView.setVideoPath(path);


        // The tag marks which path the cover belongs to. The delayed callback compares against it.
        imgCoverView.setTag(path);
        // Frame extraction and file writing run on the app's worker instead of the UI thread.
        App.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                final File dir = new File(FileDirs.getCacheDirectory(getContext()), "thumbnails");
                dir.deleteOnExit();
                dir.mkdirs();

                // The file name comes from the path, so repeated calls for the same video reuse one
                // thumbnail file.
                final String absolutePath = new File(dir.getAbsolutePath(), Integer.toHexString(String.valueOf(path).hashCode()) + ".jpg").getAbsolutePath();
                // A frame is pulled from the video with MediaUtil and written to the cache file.
                ImageLoader.saveBitmap(absolutePath, MediaUtil.getFrameAtTime(6000, path), 90);
                // postDelayed runs the display step on the UI thread 300 ms later, using the
                // view's measured size.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The "" + prefix turns a null tag into the string "null" instead of
                        // throwing.
                        if (TextUtils.equals("" + imgCoverView.getTag(), path)) {
                            com.lling.photopicker.utils.ImageLoader.getInstance().display(absolutePath, imgCoverView, getMeasuredWidth(), getMeasuredHeight());
                        }
                        // If the view has since moved to another path, its current cover is left
                        // as it is.
                    }
                }, 300);
            }
        });
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void startPlay() {
        checkAndInitPlayer(isLiveStreaming());
        // The loading view is looked up once and then cached.
        if (layoutLoadingView == null) {
            layoutLoadingView = findViewById(R.id.layoutLoadingView);
        }
        layoutLoadingView.setVisibility(VISIBLE);
        // The loading view is made visible first, then passed to the player as its buffering
        // indicator.
        mVideoView.setBufferingIndicator(layoutLoadingView);
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void release() {
        // Any Throwable is swallowed. If release() runs before the player was ever set up, the
        // null player fails silently here.
        try {
            mVideoView.stopPlayback();
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 检查和初始化播放器
     */
    private void checkAndInitPlayer(boolean isLiveStreaming) {
        // This guard makes the whole configuration one-time per view.
        if (mVideoView == null) {
            mVideoView = (PLVideoTextureView) this.findViewById(R.id.VideoView);
            imgCoverView = (ImageView) this.findViewById(R.id.imgCoverView);
            mVideoView.setCoverView(imgCoverView);
            AVOptions options = new AVOptions();

            options.setInteger("timeout", 10 * 1000);

            options.setInteger("mediacodec", 1);

            final File dir = new File(FileDirs.getCacheDirectory(getContext()), "videoView");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            options.setString("cache-dir", dir.getAbsolutePath());

            // 缓冲时长，单位：ms
            options.setInteger("cache-buffer-duration", 1000);
            // Per the unit comment above, the cap is 60 * 1000 = 60000 ms, or one minute.
            options.setInteger("max-cache-buffer-duration", 60 * 1000);

            options.setInteger("log-level", 2);// 设置SDK日志级别

            if (!TextUtils.isEmpty(videoPath)) {
                // The suffix is matched case-insensitively. For example, ".../clip.MP4" gives 2,
                // "list.m3u8" gives 1, and any other suffix sets no preference.
                if (videoPath.toLowerCase().endsWith("m3u8")) {
                    options.setInteger("prefer-format", 1);
                } else if (videoPath.toLowerCase().endsWith("mp4")) {
                    options.setInteger("prefer-format", 2);
                }
            }

            mVideoView.setAVOptions(options);
            mVideoView.setOnInfoListener(mOnInfoListener);
            mVideoView.setOnCompletionListener(mOnCompletionListener);
            mVideoView.setOnErrorListener(mOnErrorListener);
            mVideoView.setOnVideoSizeChangedListener(this);
        }
    }

    /**
     * Code 10001 stores extra as the rotation. All other codes are ignored.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // 视频旋转角度变化
                case 10001:
                    mVideoRotation = extra;
                    break;
                default:
                    break;
            }
        }


    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // Sends tracking event "500002" each time the player reports completion.
            EventTracker.getInstance().withEventId("500002").send();
        }
    };
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                // -3 is the only code that returns false. Every other code, including -2, returns
                // true.
                case -3:
                    return false;
                case -2:
                    // The dialog appears only for an Activity context and only when no earlier
                    // dialog is still showing, so repeated errors do not stack dialogs.
                    if (getContext() instanceof Activity
                            && (materialDialog == null || !materialDialog.isShowing())) {
                        materialDialog = new MessageDialog(getContext());
                        materialDialog.setMessage("视频转码中，请稍后重试");
                        // Confirming dismisses the dialog and finishes the host Activity.
                        materialDialog.setPositiveButton("好的", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                ((Activity) getContext()).finish();
                            }
                        });

                        // If the Activity is already finishing, the dialog is dropped instead of
                        // shown.
                        if (((Activity) getContext()).isFinishing()) {
                            materialDialog = null;
                        } else {
                            materialDialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * 获取视频播放器
     */
    public PLVideoTextureView getPLVideoView() {
        // Lazily runs the same one-time setup that setupPlay and startPlay use.
        if (mVideoView == null) {
            checkAndInitPlayer(isLiveStreaming());
            return mVideoView;
        }

        return mVideoView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Rotation is only corrected in portrait: 0 stays 0, 90 becomes 270, 180 stays 180, and any
        // other value becomes 90.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mVideoRotation == 0) {
                mVideoView.setDisplayOrientation(0);
            } else if (mVideoRotation == 90) {
                mVideoView.setDisplayOrientation(270);
            } else if (mVideoRotation == 180) {
                mVideoView.setDisplayOrientation(180);
            } else {
                // For example, a recorded rotation of 270 falls through to here and gives 90. In
                // landscape nothing is changed.
                mVideoView.setDisplayOrientation(90);
            }
        }
    }
}
