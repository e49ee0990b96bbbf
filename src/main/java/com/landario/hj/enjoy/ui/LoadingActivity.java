/*
 * Splash screen that lays its window out under the system bars, records the start time and asks
 * the server for a version check. A reply with flag 1052 either shows an upgrade dialog, which
 * starts an APK download and, unless the update is forced, continues when dismissed, or moves on
 * through comein. comein and the failure paths post message 0 to mHandler, which opens the guide,
 * login or main tab screen based on the first-launch flag and the stored token, then finishes this
 * activity. Back has to be pressed twice within two seconds to exit the app.
 */
package com.landario.hj.enjoy.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.javabean.UpdataClientVersionBean;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.introduction.GuidActivity;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.landario.hj.enjoy.util.AppConstants;
import com.landario.hj.enjoy.util.UserSession;
import com.lsleidongran.drlibrary.dialog.CustomDialog;
import com.lsleidongran.drlibrary.http.Callback;
import com.lsleidongran.drlibrary.http.HttpDownloader;
import com.lsleidongran.drlibrary.utils.AppManager;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.PrefsUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;

import java.io.File;

public class LoadingActivity extends BaseToolBarActivity {
    private static final long START_TIME = 2000;  // 启动页最短展示时间 ms
    private ImageView mIvImg;
    private long beforeBackTime = 0;//创建一个变量,用来记录第一次点击时的时间
    // 记录时间
    private long startTime = 0;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_loading);
        /**布局铺满屏幕,并取消全屏标志*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clearing FLAG_FULLSCREEN through the attribute bit mask keeps the two layout flags just
        // added while letting the status bar show.
        attrs.flags = attrs.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setAttributes(attrs);

        initView();
        // Recorded before the version check, so that comein can measure how long the splash has
        // already been visible.
        startTime = System.currentTimeMillis();
        ApiClient.checkVersion(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        mIvImg = (ImageView) findViewById(R.id.loading_IvImg);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public void onSuccess(Object obj, int flag, Object dataTag) {
        super.onSuccess(obj, flag, dataTag);

        /*检测应用版本返回*/
        if (flag == 1052) {
            UpdataClientVersionBean clientVersionBean = CommonUtil.fromJson(obj.toString(), UpdataClientVersionBean.class);
            // If handelResult rejects the reply, navigation still goes ahead 500 ms later, so the
            // splash cannot get stuck.
            if (handelResult(clientVersionBean)) {
                final UpdataClientVersionBean.VersionData data = clientVersionBean.getData();
                if (data != null) {//is_upgrade为1时提示升级, force_update为"1"时强制升级
                    // Only is_upgrade equal to 1 shows the dialog; any other value, or missing
                    // data, goes straight to comein.
                    if (data.getIs_upgrade() == 1) {
                        final CustomDialog dialog = new CustomDialog(this);
                        dialog.setCancelable(false);
                        dialog.setTitle("发现新版本");
                        dialog.setMessage(clientVersionBean.getData().getVersion_descr());
                        dialog.setPositiveButton("马上升级", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                goDownload(data.getUrl());
                                if ("1".equals(data.getForce_update())) {
                                    ToastUtil.show(LoadingActivity.this, "正在下载中,请安装后进入...");
                                } else {
                                    ToastUtil.show(LoadingActivity.this, "正在下载中...");
                                }
                            }
                        });
                        // A forced update ("1") gets no "later" button, so the only way out of the
                        // dialog is to upgrade.
                        if (!"1".equals(data.getForce_update())) {
                            dialog.setNegativeButton("下次再说", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();

                                }
                            });
                        }
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Both buttons dismiss the dialog and end up here; only a
                                // non-forced update continues into the app. With force_update "1",
                                // the download starts and the splash stays.
                                if (!"1".equals(data.getForce_update())) {
                                    comein();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        comein();
                    }

                } else {
                    comein();
                }
            } else {
                // A failed or rejected version check falls back to the same delayed navigation
                // message.
                mHandler.sendEmptyMessageDelayed(0, 500);

            }
        }


    }

    @Override
    public void onError(Throwable strMsg, boolean isOnCallback, int flag, Object dataTag, String errorNo, String t) {
        super.onError(strMsg, isOnCallback, flag, dataTag, errorNo, t);
        if (flag == 1052) {
            mHandler.sendEmptyMessageDelayed(0, 500);

        }
    }

    /**
     * Message 0 is the only one handled; it chooses the next screen, drops any other queued 0
     * message so navigation happens once, and finishes the splash.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // When the first-launch flag reads false, the guide is shown; otherwise an
                    // empty token leads to login and a stored token to the main tabs.
                    if (!PrefsUtil.getBoolean(mContext, AppConstants.FIRST_LAUNCH_KEY)) {
                        GuidActivity.start(mContext);
                    } else {
                        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                            //为空就直接跳去登录吧
                            LoginActivity.start(mContext);
                        } else {
                            //跳转首页
                            TabMainActivity.start(mContext);

                        }
                    }
                    mHandler.removeMessages(0);
                    finish();
                    break;
            }
        };
    };
    private void comein() {
        // 保证启动页至少展示START_TIME后再跳转
        final long botton = System.currentTimeMillis() - startTime;
        if (botton > START_TIME) {
            mHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            mHandler.sendEmptyMessageDelayed(0, START_TIME - botton);
        }
    }

    private void goDownload(String url) {

        // The APK path is the download directory plus the app name and ".apk"; an old file is
        // deleted and recreated first, and creation errors are only printed, so the download is
        // still attempted.
        String targetPath = ActivityNavigator.getDownloadDir() + mContext.getResources().getString(R.string.app_name) + ".apk";
        File file = new File(targetPath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String durl = ApiConfig.resolveUrl(url);

        HttpDownloader.download(durl, targetPath, new Callback.DownloadCallback(mContext, R.mipmap.ic_logo_png) {
            @Override
            public void onSuccess(File t) {
                super.onSuccess(t);
                LogUtil2.debug(" super.onSuccess(result);");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // beforeBackTime starts at 0, so the first press always shows the hint; a second press
        // less than 2000 ms later exits through AppManager, and a slower one restarts the
        // two-second window.
        if ((System.currentTimeMillis() - beforeBackTime) >= 2000) {//新建变量来记录第二次点击的时间,看和第一次点击的时间大不大于两秒
            beforeBackTime = System.currentTimeMillis();
            Snackbar.make(mIvImg, "再按一次退出程序", Snackbar.LENGTH_SHORT).show();
        } else {
            AppManager.getInstance().exit();
        }
    }
}
