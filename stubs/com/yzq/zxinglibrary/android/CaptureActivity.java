// Stand-in for the zxing scanner library by yzq (com.yzq.zxinglibrary, not served): the scan screen. The
// camera picture is shown and each preview frame is decoded with zxing until a code is found;
// handleDecode then returns its text as the "codedContent" result. initView() builds the views,
// which subclasses restyle; switchVisibility(View, boolean) shows or hides a view.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.common.Constant;
import com.yzq.zxinglibrary.view.ViewfinderView;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public InactivityTimer inactivityTimer;
    public BeepManager beepManager;
    public ViewfinderView viewfinderView;
    public RelativeLayout top_view;
    public ImageView backIv;
    public TextView top_text;
    public ImageView ivHelp;
    public LinearLayout bottomLayout;
    public TextView tv_bottom_hint;
    public ZxingConfig config;

    private SurfaceView surfaceView;
    private Camera camera;
    private boolean decoding;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(Constant.INTENT_ZXING_CONFIG);
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        initView();
        setHints();
    }

    /**
     * Builds the views in code; the library inflates its own layout, and here the bottom bar holds
     * no flashlight or album buttons.
     */
    protected void initView() {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this);
        viewfinderView.setZxingConfig(config);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        top_view = new RelativeLayout(this);
        int bar = (int) (48 * density);
        backIv = new ImageView(this);
        backIv.setImageResource(android.R.drawable.ic_menu_revert);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(bar, bar);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top_view.addView(backIv, backParams);
        top_text = new TextView(this);
        top_text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        top_view.addView(top_text, textParams);
        ivHelp = new ImageView(this);
        ivHelp.setImageResource(android.R.drawable.ic_menu_help);
        RelativeLayout.LayoutParams helpParams = new RelativeLayout.LayoutParams(bar, bar);
        helpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        helpParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top_view.addView(ivHelp, helpParams);
        switchVisibility(ivHelp, config.isShowHelpButton());
        root.addView(top_view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * density), Gravity.TOP));

        tv_bottom_hint = new TextView(this);
        tv_bottom_hint.setTextColor(Color.WHITE);
        tv_bottom_hint.setGravity(Gravity.CENTER);
        tv_bottom_hint.setVisibility(View.GONE);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        hintParams.bottomMargin = (int) (120 * density);
        root.addView(tv_bottom_hint, hintParams);

        bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        switchVisibility(bottomLayout, config.isShowbottomLayout());
        root.addView(bottomLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (96 * density), Gravity.BOTTOM));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
    }

    protected void switchVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        EnumSet<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE);
        if (config.isDecodeBarCode()) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_128,
                    BarcodeFormat.CODE_39, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    /** Called with the decoded code: returns its text to the caller and closes. */
    public void handleDecode(Result rawResult) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        Intent intent = getIntent();
        intent.putExtra(Constant.CODED_CONTENT, rawResult == null ? "" : rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Decodes the next frames again, after a result was turned down. */
    public void restartPreviewAndDecode() {
        decoding = true;
        if (camera != null) camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the camera directly; the library goes through its own camera manager, with
            // autofocus.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) return;
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            restartPreviewAndDecode();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        decoding = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!decoding || cam == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // Decodes the whole preview frame; the library crops it to the viewfinder's
                    // frame first.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException | IllegalArgumentException e) {
                    // nothing in this frame
                } finally {
                    reader.reset();
                }
                final Result found = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!decoding) return;
                        if (found != null) {
                            decoding = false;
                            handleDecode(found);
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        releaseCamera();
        super.onDestroy();
    }
}
