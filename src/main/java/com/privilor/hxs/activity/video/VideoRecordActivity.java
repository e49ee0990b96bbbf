/*
 * Runs a full-screen camera screen that either takes one still photo or records video in segments,
 * and hands the result back to the caller through setResult. Intent extras pick the starting mode,
 * and the tab layout or the mode methods switch between the photo shutter button and the
 * AnVideoBtnView record button. Camera setup is deferred to a runnable posted 100 ms after
 * initView; it builds the CameraPreview, opens a camera and adds the tap-to-focus marker. In video
 * mode each press of the record button prepares a new MediaRecorder that writes one numbered file
 * in the cache, each stop appends that file to fileList, and saving merges the list into one file
 * on a background thread. In photo mode the JPEG bytes are rotated and saved on a background
 * thread, then the cancel button restarts the preview and the enter button returns the path.
 */
package com.privilor.hxs.activity.video;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocomeng.geneqiaovideorecorder.CameraPreview;
import com.cocomeng.geneqiaovideorecorder.ScreenUtil;
import com.cocomeng.geneqiaovideorecorder.SensorControler;
import com.googlecode.mp4parser.util.Matrix;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.intf.PermissionRequestCallBack;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.BitmapUtils;
import com.privilor.hxs.util.CameraUtil;
import com.privilor.hxs.util.FileDirs;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.MediaUtil;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.ReboundTabLayout;
import com.privilor.hxs.widget.AnVideoBtnView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制
 */
public class VideoRecordActivity extends BaseToolBarActivity implements Camera.PictureCallback, View.OnClickListener, SensorControler.CameraFocusListener, ReboundTabLayout.OnTabSelectListener {

    private static final String TAG = VideoRecordActivity.class.getSimpleName();

    /**
     * The open camera, or null when released. It is opened in prepareCamera or chooseCamera and
     * shared with the preview and with each MediaRecorder.
     */
    private Camera mCamera;
    /**
     * Path of the last saved photo. It is written on the background thread in savePhoto and
     * returned by the enter button.
     */
    private String mTmpPath;

    private CameraPreview mPreview;

    private MediaRecorder mediaRecorder;

    /**
     * True from startRecord until stopRecord or releaseVideoRecorder. It guards stopping the
     * recorder and switching cameras.
     */
    private boolean recording = false;
    /**
     * Static, so numbering continues across instances of this screen in the same process. It goes
     * up once per prepared segment and is used in the segment file name.
     */
    private static int fileIndex = 0;
    /**
     * Paths of finished segments in recording order. A path is added only after MediaRecorder.stop
     * succeeds, saveVideo merges the list and the cancel button clears it.
     */
    private ArrayList<String> fileList = new ArrayList<>();

    /**
     * Static like cameraId and flash, so the chosen camera carries over when this screen opens
     * again in the same process. The find methods also overwrite it as a side effect.
     */
    private static boolean cameraFront;
    private String recordingFile;
    /**
     * CamcorderProfile quality passed to setProfile. reloadQualities replaces it for each camera
     * that is opened.
     */
    private int quality = CamcorderProfile.QUALITY_720P;
    /**
     * Result extras set by saveVideo: the merged file path and its length in whole seconds.
     */
    public static final String EXTRA_FILE = "EXTRA_FILE";
    public static final String EXTRA_TOTAL_TIME = "EXTRA_TOTAL_TIME";
    private static int cameraId = 0;
    private static boolean flash = false;
    /**
     * Read in preCreateActivity to choose the starting mode, and written back into each result
     * intent.
     */
    public static final String KEY_CAMERA_MODE = "key_camera_mode";
    public static final String KEY_SHOW_CAMERA_MODE = "key_show_camera_mode";
    /**
     * 摄像头模式,照片 or 视频
     */
    public static final int CAMERA_MODE_PHOTO = 0;
    public static final int CAMERA_MODE_VIDEO = 1;

    public static final String KEY_IS_FROM_PHOTO_CHOICE_ACTIVITY = "key_is_from_photo_choice_activity";
    /**
     * 照片选择
     */
    public static final String KEY_IS_PHOTO_SELECT = "key_is_photo_select";
    /**
     * true 时隐藏模式切换栏
     */
    public static final String KEY_IS_HIDE_ALL = "key_is_hide_all";

    /**
     * Together with viewShowLater and durationShowLater, these queue a show request that arrives
     * while hideViewWithAnimation is still fading a view out.
     */
    private boolean isNeedShowViewLater;
    private boolean isViewHiding;
    /* 前后台切换 */
    @BindView(R.id.button_ChangeCamera)
    ImageView button_ChangeCamera;

    @BindView(R.id.buttonFlash)
    ImageView buttonFlash;

    /**
     * Busy flag for the background work in saveVideo and savePhoto. While it is set, new save
     * requests return at once.
     */
    private boolean joinning;
    @BindView(R.id.camera_preview)
    FrameLayout camera_preview;

    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.bg_select_mode)
    View mBgSelectMode;
    @BindView(R.id.btn_cancel)
    View mBtnCameraCancel;
    @BindView(R.id.btn_enter)
    View mBtnCameraEnter;
    @BindView(R.id.btn_camera_take_photo)
    View mBtnCameraPhoto;
    @BindView(R.id.btn_hint)
    View mBtnCameraHint;

    private Animation mFocusAnimation;
    private ImageView mFocusAnimationView;

    /**
     * Side of the square focus area, in the camera's -1000..1000 coordinate space used by
     * Camera.Area.
     */
    private static final int FOCUS_AREA_SIZE = 500;

    /**
     * Target side margin of the cancel and enter buttons. resetActionBtnMargins sets it and the
     * slide animations use it as their end value.
     */
    private int actionBtnMargin;
    private int cameraMode = CAMERA_MODE_PHOTO;
    private boolean isPhotoSelect = true;
    private boolean isHideAllSelect = false;
    private boolean isFromPhotoChoiceActivity;

    @BindView(R.id.anVideoView)
    AnVideoBtnView videoBtnView;
    @BindView(R.id.imgPreview)
    ImageView imgPreview;
    /**
     * Set when the shutter is pressed and cleared when savePhoto's background work ends, so
     * repeated taps issue only one takePicture.
     */
    private boolean isStartTakePhoto=false;
    /**
     * 单次录制的时间
     */
    private int videoTotalTime;
    /**
     * Callbacks from the record button view, which drive the video flow. A press starts a segment,
     * progress applies the length limits, pause closes the segment and reopens the camera, and
     * save merges the segments.
     */
    AnVideoBtnView.OnVideoListener mediaBtnListener = new AnVideoBtnView.OnVideoListener() {
        @Override
        public void onBack() {
            Logger.logTagInfo(TAG, "onBack!!");
            onBackPressed();
        }

        @Override
        public void onSave() {
            Logger.logTagInfo(TAG, "onSave!!");
            saveVideo();
        }

        @Override
        public void onClick() {
            Logger.logTagInfo(TAG, "onClick!!");
            // startRecord prepares a new segment. The camera switch and mode bar are hidden so the
            // camera can't change while recording, and enter stays disabled until onProgress
            // reports at least 3.
            startRecord();
            if (!videoBtnView.isStartRecord()) {
                showActionBtn();
            }
            mBtnCameraEnter.setEnabled(false);
            button_ChangeCamera.setVisibility(View.GONE);
            mBgSelectMode.setVisibility(View.INVISIBLE);
            hideRecordHint();
            hideTvMode();
        }

        @Override
        public void onProgress(int percent) {
            // The reported value is kept in videoTotalTime and checked against fixed limits. At 60
            // or more the segment stops, from 3 to 59 enter is enabled, and below 3 it is
            // disabled. For example, 2 disables enter and 45 enables it.
            videoTotalTime = percent;
            if (percent >= 60) {
                stopRecord();
            } else if (percent >= 3) {
                mBtnCameraEnter.setEnabled(true);
            } else {
                mBtnCameraEnter.setEnabled(false);
            }
        }

        @Override
        public void onPause(int percent) {
            Logger.logTagInfo(TAG, "onPause!!");
            // stopRecord releases the camera together with the recorder, so prepareCamera must
            // reopen it before the next segment can start. A total under 3 shows the hint view.
            stopRecord();
            prepareCamera();
            if (videoTotalTime < 3) {
                showRecordHint();
            }
        }
    };
    private SensorControler mSensorControler;
    @BindView(R.id.rebound_tablayout)
    ReboundTabLayout mReboundTabLayout;


    @Override
    public void preCreateActivity(Bundle savedInstanceState) {
        super.preCreateActivity(savedInstanceState);
        // 隐藏标题栏
        try {
            // requestWindowFeature throws if it is called too late. The exception is ignored so
            // the fullscreen flags below still apply.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

        }
        // 隐藏状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any mode extra other than CAMERA_MODE_VIDEO, including a missing one, gives photo mode.
        // isPhotoSelect defaults to true, which keeps the mode bar hidden in photo mode (see
        // showTvMode).
        Intent intent = getIntent();
        if (intent != null) {
            int mode = intent.getIntExtra(KEY_CAMERA_MODE, CAMERA_MODE_PHOTO);
            if (mode == CAMERA_MODE_VIDEO) {
                cameraMode = CAMERA_MODE_VIDEO;
            } else {
                cameraMode = CAMERA_MODE_PHOTO;
            }

            isFromPhotoChoiceActivity = intent.getBooleanExtra(KEY_IS_FROM_PHOTO_CHOICE_ACTIVITY, false);
            isPhotoSelect = intent.getBooleanExtra(KEY_IS_PHOTO_SELECT, true);
            isHideAllSelect = intent.getBooleanExtra(KEY_IS_HIDE_ALL, false);
        }
    }

    /**
     * Handles the bound buttons. The shutter press is latched by isStartTakePhoto so only one
     * capture runs at a time.
     */
    @OnClick({R.id.btnBack, R.id.btn_camera_take_photo, R.id.btn_cancel, R.id.btn_enter})
    void click(View v){
        switch (v.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btn_camera_take_photo:
                if (!isStartTakePhoto) {
                    isStartTakePhoto=true;
                    startTakePhoto();
                }
                break;
            // Cancel discards the current result. In photo mode the preview restarts and the
            // shutter shows again. In video mode all recorded segment paths are dropped and the
            // record button is reset.
            case R.id.btn_cancel:
                hideActionBtn();
                if (cameraMode == CAMERA_MODE_PHOTO) {
                    resetCamera();
                    showBtnCamera();
                } else {
                    resetVideoRecorder();
                }
                if (isHideAllSelect) {
                    hideTvMode();
                } else {
                    showTvMode();
                }
                break;
            // Enter returns the result: the saved photo path in photo mode, or the merged video in
            // video mode.
            case R.id.btn_enter:
                if (cameraMode == CAMERA_MODE_PHOTO) {
                    setTakePhotoResult(mTmpPath);
                } else {
                    saveVideo();
                    hideRecordHint();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ((Integer) v.getTag()).intValue();
    }

    /**
     * Builds a bare intent for this screen. The caller adds the KEY_ extras before starting it.
     */
    public static Intent getIntent(Activity activity) {
        return new Intent(activity, VideoRecordActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camerarecoder;
    }

    @Override
    public int getStatBarImageResource() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // A forced mode setup applies the matching button visibility and margins without running
        // the switch animation.
        if (cameraMode == CAMERA_MODE_VIDEO) {
            setToVideoMode(true);
        } else {
            setToPhotoMode(true);
        }

        EventTracker.create().setEventCode("140102").commit();
        videoBtnView.setStyle(true);
        videoBtnView.setOnVideoListener(mediaBtnListener);
        // Camera setup is posted with a 100 ms delay through delayPrepareCamera, so it runs after
        // initView has returned.
        videoBtnView.postDelayed(delayPrepareCamera, 100);
        // The mode bar is hidden in photo mode with photo selection, and always when
        // isHideAllSelect is set.
        if (cameraMode == CAMERA_MODE_PHOTO && isPhotoSelect) {
            hideTvMode();
        }
        if (isHideAllSelect) {
            hideTvMode();
        }
        videoBtnView.setNeedTouchDownAnimation(true);
        initReboundTabLayout();
    }

    /**
     * The two tabs are added in this order, so position 0 is photo and position 1 is video,
     * matching onTabSelect. The default tab follows the starting mode.
     */
    private void initReboundTabLayout() {
        List<View> mTabItems = new ArrayList<>();
        TextView photo = getReboundTabItemTextView();
        photo.setText("照片");
        TextView video = getReboundTabItemTextView();
        video.setText("视频");
        mTabItems.add(photo);
        mTabItems.add(video);
        mReboundTabLayout.addTabItem(mTabItems);
        mReboundTabLayout.setOnTabSelectListener(this);
        if (cameraMode == CAMERA_MODE_VIDEO) {
            mReboundTabLayout.setDefaultSelectTab(1);
        } else {
            mReboundTabLayout.setDefaultSelectTab(0);
        }
    }

    private TextView getReboundTabItemTextView() {
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.white));
        int padding =(int) getResources().getDimension(R.dimen.x20);
        textView.setPadding(padding, padding, padding, (int) getResources().getDimension(R.dimen.x6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f30));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * In photo mode the cancel and enter buttons get zero side margins. In video mode they are
     * separated by the x95 dimension on their inner sides. The value is kept in actionBtnMargin
     * for the show and hide animations.
     */
    private void resetActionBtnMargins() {
        if (cameraMode == CAMERA_MODE_PHOTO) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mBtnCameraCancel.getLayoutParams();
            mlp.setMargins(0, mlp.topMargin, 0, mlp.bottomMargin);
            mBtnCameraCancel.setLayoutParams(mlp);

            ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) mBtnCameraEnter.getLayoutParams();
            mlp1.setMargins(0, mlp1.topMargin, 0, mlp1.bottomMargin);
            mBtnCameraEnter.setLayoutParams(mlp1);
            actionBtnMargin = 0;
        } else {
            int margin = getResources().getDimensionPixelSize(R.dimen.x95);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mBtnCameraCancel.getLayoutParams();
            mlp.setMargins(0, mlp.topMargin, margin, mlp.bottomMargin);
            mBtnCameraCancel.setLayoutParams(mlp);

            ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) mBtnCameraEnter.getLayoutParams();
            mlp1.setMargins(margin, mlp1.topMargin, 0, mlp1.bottomMargin);
            mBtnCameraEnter.setLayoutParams(mlp1);
            actionBtnMargin = margin;
        }

    }

    /**
     * Adds the focus marker to camera_preview after the preview so it draws on top. The marker is
     * hidden again when its animation ends.
     */
    private void initFocusView() {
        mFocusAnimationView = new ImageView(this);
        mFocusAnimationView.setVisibility(View.INVISIBLE);
        mFocusAnimationView.setImageResource(R.mipmap.icon_camera_focus); // 设置焦点图案效果
        camera_preview.addView(mFocusAnimationView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFocusAnimation = AnimationUtils.loadAnimation(this, R.anim.focus_animation);
        mFocusAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFocusAnimationView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The order matters. initialize creates mPreview, prepareCamera uses it to show the opened
     * camera, and initFocusView adds the marker above that preview.
     */
    private Runnable delayPrepareCamera = new Runnable() {

        @Override
        public void run() {
            initialize();
            prepareCamera();
            initFocusView();
        }
    };

    /**
     * On the first run mCamera is still null here. prepareCamera later hands the opened camera to
     * the preview through refreshCamera.
     */
    public void initialize() {
        button_ChangeCamera.setOnClickListener(switchCameraListener);

        mPreview = new CameraPreview(this, mCamera);
        mPreview.setupCamera(cameraId, cameraFront);
        mPreview.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        camera_preview.addView(mPreview);
        // Every touch on the preview is consumed. Only ACTION_DOWN starts focusing, and any
        // exception from the camera is only logged.
        camera_preview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        focusOnTouch(event.getX(), event.getY());
                    } catch (Exception e) {
                        Log.i(TAG, getString(R.string.fail_when_camera_try_autofocus, e.toString()));
                    }
                }
                return true;
            }
        });
    }


    /**
     * Builds <cache>/video/<index>in.mp4 and creates the folder if needed. For index 3 the file
     * name is 3in.mp4.
     */
    public String getVideoPath(Context context, int index) {
        File cache = new File(FileDirs.getCacheDirectory(context), "video");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache.getAbsolutePath() + File.separator + index + "in.mp4";
    }

    /**
     * With no finished segments it only shows a toast. Otherwise it sets joinning before starting
     * the thread, shows a progress dialog, and merges fileList with zero rotation.
     */
    private void saveVideo() {
        if (ValidationUtils.isEmpty(fileList)) {
            ToastUtils.showAppToastIfNotEmpty("无效视频");
            return;
        }
        if (joinning) {
            return;
        }
        joinning = true;
        showProgressDialog("处理中...", false);
        App.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // The joinning flag is already set on the calling thread, so a second quick call
                // returns at the check above.
                joinning = true;
                // The merged output uses index -1024, which gives a name distinct from the names
                // the positive segment indices produce.
                String path = getVideoPath(App.getInstance(), -1024);
                if (MediaUtil.mergeMedia(Matrix.ROTATE_0, fileList, path)) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_FILE, path);
                    // getDuration is cast to int before the division, so only whole units of 1000
                    // are kept. For example, 12500 becomes 12.
                    intent.putExtra(EXTRA_TOTAL_TIME, (int) MediaUtil.getDuration(path) / 1000);
                    intent.putExtra(KEY_CAMERA_MODE, cameraMode);
                    // On success the result carries the path, the length and the mode, and the
                    // screen finishes. On failure a toast is posted to the UI thread and the
                    // screen stays open.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showAppToastIfNotEmpty("视频合并失败!");
                        }
                    });
                }
                // The flag is cleared on either outcome, so a failed merge can be tried again.
                joinning = false;
                closeProgressDialog();
            }
        });

    }

    /**
     * Does nothing without an open camera. Failures while setting focus areas are swallowed, so
     * autoFocus and the marker animation still run.
     */
    private void focusOnTouch(float x, float y) {
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                // Focus areas are set only when the device reports focus-area support.
                // Otherwise the parameters are left alone and only autofocus runs.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    Rect rect = calculateFocusArea(x, y);
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                    meteringAreas.add(new Camera.Area(rect, 800));
                    parameters.setFocusAreas(meteringAreas);
                    try {
                        mCamera.setParameters(parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            // The marker is centred on the touch point. With a 100-pixel-wide marker and x=300,
            // the left margin is 250. Cancelling first restarts the animation on repeated taps.
            mCamera.autoFocus(mAutoFocusTakePictureCallback);
            mFocusAnimation.cancel();
            mFocusAnimationView.clearAnimation();
            int focus_left = (int) (x - mFocusAnimationView.getWidth() / 2f);
            int focus_top = (int) (y - mFocusAnimationView.getHeight() / 2f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFocusAnimationView.getLayoutParams();
            layoutParams.leftMargin = focus_left;
            layoutParams.topMargin = focus_top;
            mFocusAnimationView.setLayoutParams(layoutParams);
            mFocusAnimationView.setVisibility(View.VISIBLE);
            mFocusAnimationView.startAnimation(mFocusAnimation);
        }
    }

    /**
     * Maps view coordinates to the camera's -1000..1000 range and builds a FOCUS_AREA_SIZE square
     * around the point. With a preview 1000 wide and x=750, focus_x is 500, clamp gives 250, and
     * the square spans 250..750.
     */
    private Rect calculateFocusArea(float x, float y) {
        float focus_x = x / mPreview.getWidth() * 2000 - 1000, focus_y = y / mPreview.getHeight()
                * 2000 - 1000;
        int left = clamp(Float.valueOf(focus_x).intValue(), FOCUS_AREA_SIZE);
        int top = clamp(Float.valueOf(focus_y).intValue(), FOCUS_AREA_SIZE);
        return new Rect(left, top, left + FOCUS_AREA_SIZE, top + FOCUS_AREA_SIZE);
    }

    /**
     * Returns the low edge of a square of side focusAreaSize centred on x, shifted so the square
     * stays within -1000..1000. With size 500: x=0 gives -250; x=900 gives 500, so the square
     * spans 500..1000; x=-900 gives -1000.
     */
    private int clamp(int x, int focusAreaSize) {
        int result;
        // This branch runs only when half the square would cross the ±1000 bound. Here the edge is
        // pinned to the bound minus the full size, or to -1000.
        if (Math.abs(x) + focusAreaSize / 2 > 1000) {
            if (x > 0) {
                result = 1000 - focusAreaSize;
            } else {
                result = -1000;
            }
        } else {
            result = x - focusAreaSize / 2;
        }
        return result;
    }

    private boolean hasCamera() {
        return this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Applies only on devices with a flash and only while the back camera is open. The preview is
     * set up again and refreshed so the new mode takes effect.
     */
    public void setFlashMode(String mode) {

        try {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if ((mCamera != null) && (!cameraFront)) {
                    mPreview.setFlashMode(mode);
                    mPreview.setupCamera(cameraId, false);
                    mPreview.refreshCamera(mCamera);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showAppToastRes(R.string.changing_flashLight_mode);
        }
    }

    /**
     * If preparing fails, the camera and recorder are released and the screen finishes. Otherwise
     * start runs on the UI thread, and the requested orientation is pinned to the current one
     * until stopRecord sets it back to SENSOR, so the screen does not rotate during a segment.
     */
    public void startRecord() {
        final boolean isPreviewSuccess = prepareMediaRecorder();
        if (!isPreviewSuccess) {
            ToastUtils.showAppToastIfNotEmpty(getString(R.string.camera_init_fail));
            releaseCamera();
            releaseMediaRecorder();
            finish();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaRecorder.start();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } catch (Exception e) {
                    ToastUtils.showAppToastIfNotEmpty(getString(R.string.camera_start_fail));
                    releaseCamera();
                    releaseMediaRecorder();
                    finish();
                }
            }
        });
        // recording is set before the posted start runs. If start fails, the catch block there
        // releases everything and finishes.
        recording = true;
    }

    /**
     * Each call raises fileIndex and writes a fresh file, deleting any older file with the same
     * name. The camera is unlocked before setCamera so MediaRecorder can use it, and
     * releaseMediaRecorder locks it again.
     */
    private boolean prepareMediaRecorder() {
        fileIndex++;
        try {
            mediaRecorder = new MediaRecorder();
            mCamera.unlock();
            mediaRecorder.setCamera(mCamera);
            // Set audio and video source
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);


            // The orientation hint is set only in portrait. The back camera uses the display
            // rotation and the front camera uses 360 minus it, so a rotation of 90 gives 270.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int rotation = CameraUtil.getDisplayOrientation(getActivity(), cameraId, mCamera);
                if (cameraFront) {
                    mediaRecorder.setOrientationHint(360 - rotation);
                } else {
                    mediaRecorder.setOrientationHint(rotation);
                }
            }
            // setProfile comes after the sources and before the output file, as MediaRecorder's
            // state order requires.
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, quality));
            recordingFile = getVideoPath(App.getInstance(), fileIndex);

            File file = new File(recordingFile);
            if (file.exists()) {
                file.delete();
            }
            mediaRecorder.setOutputFile(recordingFile);
            mediaRecorder.prepare();
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    Logger.logTagInfo(TAG, "what:" + what + ",extra:" + extra);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        }
        return true;
    }


    /**
     * Back does not call the superclass. releaseVideoRecorder stops any recording, frees the
     * camera and recorder, and finishes.
     */
    @Override
    public void onBackPressed() {
        releaseVideoRecorder();
    }

    /**
     * Only the paths are dropped. The segment files stay in the cache folder.
     */
    private void resetVideoRecorder() {
        fileList.clear();
        videoBtnView.reset();
        button_ChangeCamera.setVisibility(View.VISIBLE);
        hideRecordHint();
    }

    /**
     * A running recording is stopped first, and its segment is not added to fileList. By the
     * second releaseMediaRecorder call the recorder and camera are already null, so it does
     * nothing further.
     */
    public void releaseVideoRecorder() {
        if (mediaRecorder != null && recording) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            releaseMediaRecorder();
            recording = false;
        }
        releaseCamera();
        releaseMediaRecorder();
        finish();

    }

    /**
     * Resets and releases the recorder, then locks the camera back to this process, undoing the
     * unlock in prepareMediaRecorder. Errors during release are only printed.
     */
    private void releaseMediaRecorder() {
        Log.i(TAG, "releaseMediaRecorder :" + mediaRecorder + "    mCamera : " + mCamera);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    private void changeRequestedOrientation(int requestedOrientation) {
        setRequestedOrientation(requestedOrientation);
    }

    /**
     * Opens a camera only when none is open. front is read before the find methods run because
     * each of them overwrites cameraFront.
     */
    public void prepareCamera() {
        if (!hasCamera()) {
            ToastUtils.showAppToastRes(R.string.dont_have_camera_error);
            releaseCamera();
            releaseMediaRecorder();
            finish();

        }
        if (mCamera == null) {
            releaseCamera();
            boolean front = cameraFront;
            int find = findFrontFacingCamera();
            // With no front camera, the back camera is used and the switchCameraListener field is
            // replaced with a toast. With a front camera but the back one last chosen, the back
            // camera is looked up instead. In both cases a stored torch setting is applied to the
            // preview.
            if (find < 0) {
                switchCameraListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showAppToastRes(R.string.dont_have_front_camera);
                    }
                };
                find = findBackFacingCamera();
                if (flash) {
                    mPreview.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    buttonFlash.setImageResource(R.mipmap.ic_launcher);
                }
            } else if (!front) {
                find = findBackFacingCamera();
                if (flash) {
                    mPreview.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    buttonFlash.setImageResource(R.mipmap.ic_launcher);
                }
            }
            // If opening fails, a toast is shown and the screen finishes. reloadQualities then
            // picks the recording profile for the opened id.
            try {
                mCamera = Camera.open(find);
                mPreview.refreshCamera(mCamera);
                reloadQualities(find);
            } catch (Exception e) {
                ToastUtils.showAppToastIfNotEmpty("打开摄像头失败");
                releaseCamera();
                releaseMediaRecorder();
                finish();
            }
        }
    }

    /**
     * The sensor-driven focus helper is created only after the VIBRATE permission is granted, and
     * its callback focuses at the centre of the screen. Nothing is set up if the permission is
     * refused.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startRequestPermission(new String[]{Manifest.permission.VIBRATE}, new PermissionRequestCallBack() {
            @Override
            public void onPermissionsAllGiven() {
                mSensorControler = new SensorControler();
                mSensorControler.setCameraFocusListener(new SensorControler.CameraFocusListener() {
                    @Override
                    public void onFocus() {
                        int x = ScreenUtil.getScreenWidth(VideoRecordActivity.this);
                        int y = ScreenUtil.getScreenHeight(VideoRecordActivity.this);
                        focusOnTouch(x / 2, y / 2);
                    }
                });
            }

            @Override
            public void onPermissionHasReject(String message) {

            }
        });
    }

    @Override
    public void onFocus() {
    }

    /**
     * mPreview is null until delayPrepareCamera has run, so the camera is reopened here only on
     * later starts, after onStop has released it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mSensorControler != null) {
            mSensorControler.start();
        }
        if (mPreview != null) {
            prepareCamera();
        }
        mReboundTabLayout.resetTransXY();
    }

    /**
     * Stops the sensor, closes any recording segment (which adds it to fileList) and releases the
     * camera.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mSensorControler != null) {
            mSensorControler.stop();
        }
        stopRecord();
        releaseCamera();
    }

    /**
     * Switches cameras only when not recording and only when the device has more than one. The
     * current camera is released before chooseCamera opens the other.
     */
    View.OnClickListener switchCameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!recording) {
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    chooseCamera();
                } else {
                    ToastUtils.showAppToastRes(R.string.only_have_one_camera);
                }
            }
        }
    };


    /**
     * Toggles between back and front based on cameraFront. The find call updates cameraFront and
     * the chosen id goes into the static cameraId. Switching to the front camera turns off a
     * stored torch setting. If no camera faces the wanted side, nothing is opened.
     */
    public void chooseCamera() {
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                VideoRecordActivity.cameraId = cameraId;
                mCamera = Camera.open(cameraId);
                mPreview.setupCamera(cameraId, false);
                mPreview.refreshCamera(mCamera);
                reloadQualities(cameraId);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                VideoRecordActivity.cameraId = cameraId;
                mCamera = Camera.open(cameraId);
                if (flash) {
                    flash = false;
                    buttonFlash.setImageResource(R.mipmap.ic_launcher);
                    mPreview.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                mPreview.setupCamera(cameraId, true);
                mPreview.refreshCamera(mCamera);
                reloadQualities(cameraId);
            }
        }
    }


    /**
     * 720P wins when both profiles exist because it is checked last. If neither exists, the
     * previous quality stays.
     */
    private void reloadQualities(int cameraId) {
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            quality = CamcorderProfile.QUALITY_480P;
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            quality = CamcorderProfile.QUALITY_720P;
        }
    }


    /**
     * Returns the index of the first front camera, or -1 if there is none, and sets cameraFront to
     * true when one is found.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Returns the index of the first back camera, or -1 if there is none, and sets cameraFront to
     * false when one is found.
     */
    private int findBackFacingCamera() {
        int cameraId = -1;
        //Search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;
            }
        }
        return cameraId;
    }


    /**
     * Does nothing unless recording. The segment is added to fileList only when stop succeeds. The
     * recorder is released before the camera, so the lock in releaseMediaRecorder still has a
     * camera. The finally block leaves recording false and the recorder null even if a step threw.
     */
    public void stopRecord() {
        if (recording) {
            try {
                if (mediaRecorder != null) {
                    try {
                        mediaRecorder.stop();
                        fileList.add(recordingFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Lets the screen follow the sensor again, undoing the pin set in startRecord.
                changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                releaseMediaRecorder();
                recording = false;
                releaseCamera();
                releaseMediaRecorder();
            } catch (Exception e) {
                Logger.writeLogToFile(getActivity(), true, Log.getStackTraceString(e));
            } finally {
                recording = false;
                mediaRecorder = null;
            }

        }
    }

    /**
     * Frees whatever onStop did not, including a camera reopened after it, and releases the sensor
     * helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaRecorder();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mSensorControler != null) {
            mSensorControler.release(this);
        }

    }


    /**
     * The capture result comes back in onPictureTaken, because this activity is the
     * PictureCallback.
     */
    private void startTakePhoto() {
        mCamera.takePicture(null, null, this);
    }

    /**
     * Without force, a call in the current mode does nothing and a mode change runs the swap
     * animation. With force, only visibility and margins are set.
     */
    private void setToPhotoMode(boolean force) {
        // 切换到照片模式
        if (cameraMode == CAMERA_MODE_PHOTO && !force) {
            return;
        }
        cameraMode = CAMERA_MODE_PHOTO;
        videoBtnView.setVisibility(View.GONE);
        mBtnCameraPhoto.setVisibility(View.VISIBLE);
        resetActionBtnMargins();
        if (!force) {
            startChangeModeAnimation(cameraMode);
        }
    }

    private void setToPhotoMode() {
        setToPhotoMode(false);
    }

    /**
     * Same contract as setToPhotoMode, but it shows the record view and hides the shutter.
     */
    private void setToVideoMode(boolean force) {
        if (cameraMode == CAMERA_MODE_VIDEO && !force) {
            return;
        }
        cameraMode = CAMERA_MODE_VIDEO;
        videoBtnView.setVisibility(View.VISIBLE);
        mBtnCameraPhoto.setVisibility(View.GONE);
        resetActionBtnMargins();
        if (!force) {
            startChangeModeAnimation(cameraMode);
        }
    }

    private void setToVideoMode() {
        setToVideoMode(false);
    }

    private void hideTvMode() {
        mReboundTabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The bar stays hidden in photo mode when isPhotoSelect is set, even after cancel.
     */
    private void showTvMode() {
        if (cameraMode == CAMERA_MODE_PHOTO && isPhotoSelect) {
            return;
        }
        mReboundTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The sensor helper is stopped so motion does not refocus while the shot is processed.
     * resetCamera starts it again.
     */
    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        if (mSensorControler != null) {
            mSensorControler.stop();
        }
        savePhoto(data);
    }

    /**
     * Builds a JPEG path named by the current time in milliseconds, in a photo folder on external
     * storage, and creates the folder if needed.
     */
    public String getPhotoPath() {
        File file = new File(Environment.getExternalStorageDirectory(), "photo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Skips if another save is running. The UI changes happen before the thread starts: the cover
     * flash, the progress dialog, and hiding the shutter, mode bar and switch button.
     */
    private void savePhoto(final byte[] data) {
        if (joinning) {
            return;
        }
        startCoverAnim();
        hideBtnCamera();
        hideTvMode();
        button_ChangeCamera.setVisibility(View.GONE);
        App.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                joinning = true;
                mTmpPath = getPhotoPath();
                Logger.logDebug(mTmpPath);
                // The JPEG is decoded, rotated by the display orientation of the current camera,
                // and written to mTmpPath.
                int rotation = CameraUtil.getDisplayOrientation(getActivity(), cameraId, mCamera);
                final Bitmap bitmap = BitmapUtils.rotateBitmap(cameraFront, rotation, BitmapFactory.decodeByteArray(data, 0, data.length));
                boolean result = BitmapUtils.saveBitmapAsJpeg(bitmap, mTmpPath);
                // Success shows the image together with the cancel and enter buttons. Failure
                // shows a toast and restarts the preview.
                if (result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgPreview.setVisibility(View.VISIBLE);
                            imgPreview.setImageBitmap(bitmap);
                            showActionBtn();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showAppToastIfNotEmpty("照片保存失败");
                            resetCamera();
                        }
                    });
                }
                // Both flags are cleared whatever the outcome, so the shutter works again.
                joinning = false;
                isStartTakePhoto=false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressDialog();
                    }
                });
            }
        });

    }

    /**
     * startPreview is needed because takePicture leaves the preview stopped.
     */
    private void resetCamera() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
        if (mSensorControler != null) {
            mSensorControler.start();
        }
        button_ChangeCamera.setVisibility(View.VISIBLE);
    }

    /**
     * The result key is the same either way, but the value is a plain String when the screen was
     * opened from the photo choice screen and a one-element ArrayList otherwise.
     */
    private void setTakePhotoResult(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                if (isFromPhotoChoiceActivity) {
                    intent.putExtra("picker_result", path);
                } else {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(path);
                    intent.putStringArrayListExtra("picker_result", result);
                }
                intent.putExtra(KEY_CAMERA_MODE, cameraMode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Over 200 ms both buttons grow and fade in from 0 to 1 while their inner margins move from
     * minus half the shutter width to actionBtnMargin, so they start overlapped at the centre and
     * slide apart. With a 200-pixel shutter in video mode, the margins run from -100 to the x95
     * dimension.
     */
    private void showActionBtn() {
        mBtnCameraCancel.setVisibility(View.VISIBLE);
        mBtnCameraEnter.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mBtnCameraCancel.setScaleX(value);
                mBtnCameraCancel.setScaleY(value);
                mBtnCameraEnter.setScaleX(value);
                mBtnCameraEnter.setScaleY(value);
                mBtnCameraCancel.setAlpha(value);
                mBtnCameraEnter.setAlpha(value);
            }
        });
        va.start();
        int margin = actionBtnMargin;
        ValueAnimator va1 = ValueAnimator.ofFloat(-mBtnCameraPhoto.getWidth() / 2, margin);
        va1.setDuration(200);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mBtnCameraCancel.getLayoutParams();
                mlp.rightMargin = (int) value;
                mBtnCameraCancel.setLayoutParams(mlp);

                ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) mBtnCameraEnter.getLayoutParams();
                mlp1.leftMargin = (int) value;
                mBtnCameraEnter.setLayoutParams(mlp1);
            }
        });
        va1.start();
    }

    /**
     * The reverse of showActionBtn. The buttons end up INVISIBLE, so they keep their layout space.
     */
    private void hideActionBtn() {
        ValueAnimator va = ValueAnimator.ofFloat(1, 0);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mBtnCameraCancel.setScaleX(value);
                mBtnCameraCancel.setScaleY(value);
                mBtnCameraEnter.setScaleX(value);
                mBtnCameraEnter.setScaleY(value);
                mBtnCameraCancel.setAlpha(value);
                mBtnCameraEnter.setAlpha(value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBtnCameraCancel.setVisibility(View.INVISIBLE);
                mBtnCameraEnter.setVisibility(View.INVISIBLE);
            }
        });
        va.start();
        int margin = actionBtnMargin;
        ValueAnimator va1 = ValueAnimator.ofFloat(margin, -mBtnCameraPhoto.getWidth() / 2);
        va1.setDuration(200);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mBtnCameraCancel.getLayoutParams();
                mlp.rightMargin = (int) value;
                mBtnCameraCancel.setLayoutParams(mlp);

                ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) mBtnCameraEnter.getLayoutParams();
                mlp1.leftMargin = (int) value;
                mBtnCameraEnter.setLayoutParams(mlp1);
            }
        });
        va1.start();
    }

    /**
     * The mode background appears only after the 300 ms grow-in of the shutter finishes.
     */
    private void showBtnCamera() {
        mBtnCameraPhoto.setVisibility(View.VISIBLE);
        mBtnCameraCancel.setVisibility(View.GONE);
        mBtnCameraEnter.setVisibility(View.GONE);
        imgPreview.setVisibility(View.GONE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mBtnCameraPhoto.setScaleX(value);
                mBtnCameraPhoto.setScaleY(value);
                mBtnCameraPhoto.setAlpha(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBgSelectMode.setVisibility(View.VISIBLE);
            }
        });
        animator.start();

    }

    private void hideBtnCamera() {
        mBgSelectMode.setVisibility(View.INVISIBLE);
        mBtnCameraPhoto.setVisibility(View.INVISIBLE);
    }

    private void showRecordHint() {
        showViewWithAnimation(mBtnCameraHint, 200);
    }

    private void hideRecordHint() {
        hideViewWithAnimation(mBtnCameraHint, 200);
    }

    /**
     * While a hide is running, the request is stored and replayed when that hide ends, and only
     * the latest request is kept. Otherwise a view that is not visible is made visible and faded
     * in.
     */
    private void showViewWithAnimation(View need, int duration) {
        if (isViewHiding) {
            isNeedShowViewLater = true;
            viewShowLater = need;
            durationShowLater = duration;
            return;
        }
        if (need.getVisibility() != View.VISIBLE) {
            need.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(need, "alpha", 0f, 1f).setDuration(duration);
            if (isViewHiding) {
                anim.setStartDelay(duration);
            } else {
                anim.start();
            }
        }
    }

    /**
     * Fades the view out and sets it GONE at the end, then clears isViewHiding and runs any stored
     * show request. isViewHiding is set right after start, so a show call made in the meantime is
     * queued.
     */
    private void hideViewWithAnimation(final View view, int duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isViewHiding = false;
                if (isNeedShowViewLater) {
                    showViewWithAnimation(viewShowLater, durationShowLater);
                    isNeedShowViewLater = false;
                }
            }
        });
        anim.start();
        isViewHiding = true;
    }

    private View viewShowLater;
    private int durationShowLater;

    /**
     * Shows the mode background and swaps the buttons. Photo mode shrinks the record view and
     * grows the shutter, and video mode does the reverse.
     */
    private void startChangeModeAnimation(int mode) {
        mBgSelectMode.setVisibility(View.VISIBLE);
        ValueAnimator va = null;
        if (mode == CAMERA_MODE_PHOTO) {
            va = getChangeModeAnimation(videoBtnView, mBtnCameraPhoto);
        } else {
            va = getChangeModeAnimation(mBtnCameraPhoto, videoBtnView);
        }
        va.start();
    }

    /**
     * Over 300 ms the from-view scales from 1 to 0 while the to-view scales from 0 to 1, so at the
     * midpoint both are at half size.
     */
    private ValueAnimator getChangeModeAnimation(final View fromView, final View toView) {
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                fromView.setScaleX(1 - value);
                fromView.setScaleY(1 - value);
                toView.setScaleX(value);
                toView.setScaleY(value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        return va;
    }


    /**
     * Shows the progress dialog that savePhoto's thread later closes. The cover then flashes from
     * transparent to opaque and back over 600 ms and is hidden at the end.
     */
    private void startCoverAnim() {
        showProgressDialog("处理中...", false);
        cover.setVisibility(View.VISIBLE);
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1, 0).setDuration(600);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                cover.setAlpha(value);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cover.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    /**
     * The autofocus result is only logged.
     */
    private Camera.AutoFocusCallback mAutoFocusTakePictureCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Log.i("tap_to_focus", "success!");
            } else {
                Log.i("tap_to_focus", "fail!");
            }
        }
    };

    /**
     * Position 0 switches to photo and 1 to video, the order in which the tabs were added. Every
     * tab is reset to white before the chosen one is highlighted.
     */
    @Override
    public void onTabSelect(int position, List<View> mTabItems) {
        switch (position) {
            case 0:
                setToPhotoMode();
                break;
            case 1:
                setToVideoMode();
                break;
        }
        for (int i = 0; i < mTabItems.size(); i++) {
            View tabItem = mTabItems.get(i);
            if (tabItem instanceof TextView) {
                ((TextView) tabItem).setTextColor(getResources().getColor(R.color.white));
            }
        }
        View selectTabItem = mTabItems.get(position);
        if (!(selectTabItem instanceof TextView)) return;
        ((TextView) selectTabItem).setTextColor(getResources().getColor(R.color.color_ff668c));
    }
}
