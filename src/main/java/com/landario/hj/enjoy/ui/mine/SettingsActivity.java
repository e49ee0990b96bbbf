/*
 * Drives the settings screen. initViews builds the layout, restores the message-notice switch from
 * NoticeConfig and starts a version check, whose results come back through versionUpdateListener.
 * Taps on the share, feedback, update, about and log-out rows all reach onClick, which also serves
 * the buttons of the dialogs this class builds, so one switch on view id covers both. The current
 * dialog lives in mDialog, and the tips dialog's confirm action is chosen by an int request code
 * stored as the tag of its title view. Network replies arrive in onHttpResult and are matched by
 * the first request tag.
 */
package com.landario.hj.enjoy.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.config.NoticeConfig;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.sharesdk.ShareContent;
import com.landario.hj.enjoy.sharesdk.ShareHelper;
import com.landario.hj.enjoy.ui.FeelbackActivity;
import com.landario.hj.enjoy.ui.LoginActivity;
import com.landario.hj.enjoy.ui.activity.AboutActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.update.VersionUpdateManager;
import com.landario.hj.enjoy.util.DialogUtil;

import core.base.account.UserManager;
import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.DensityUtils;
import core.base.views.btn.SwitchButton;

import java.util.HashMap;

public class SettingsActivity extends BaseToolBarActivity implements View.OnClickListener, HttpResultListener {

    @Bind(R.id.settings_ivUpdate)
    ImageView mIvUpdate;
    @Bind(R.id.settings_SbtnNotice)
    SwitchButton mSbtnNotice;
    @Bind(R.id.settings_TvHasUpdate)
    TextView mTvHasUpdate;

    /**
     * Created in initViews and reused by the update row, so a manual check runs on the same
     * manager as the startup check.
     */
    private VersionUpdateManager mVersionUpdateManager;

    /**
     * Holds only the most recently built dialog; building another replaces the reference, and both
     * dissDialog and the confirm branch act on that one.
     */
    private Dialog mDialog;
    /**
     * Compared with the action passed to cancel; only value 1 can lead to the detail dialog.
     */
    private static final int CODE_SUCESS = 1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // NoticeConfig is initialised before isNoticeEnabled is read below.
        NoticeConfig.init();

        mVersionUpdateManager = new VersionUpdateManager();
        mVersionUpdateManager.checkVersion(mActivity, versionUpdateListener, false);

        // The saved state is applied before the listener is attached, so restoring it neither
        // shows a toast nor writes the value back through setNoticeEnabled.
        mSbtnNotice.setChecked(NoticeConfig.isNoticeEnabled());
        mSbtnNotice.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        setToolBar(new int[]{0, 0, View.GONE, View.GONE},
                new String[]{"设置", ""}, null);
    }

    /**
     * Each toggle by the user shows a toast for the new state and then persists it, so
     * NoticeConfig matches the switch after every change.
     */
    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                ToastUtils.show(mContext, "消息提醒已开启");
            } else {
                ToastUtils.show(mContext, "消息提醒已关闭");
            }
            NoticeConfig.setNoticeEnabled(isChecked);
        }
    };

    /**
     * hasUpdate only ever sets the label to the new-version text and nothing here resets it, so a
     * later check that reports no update leaves the label unchanged.
     */
    VersionUpdateManager.VersionUpdateListener versionUpdateListener = new VersionUpdateManager.VersionUpdateListener() {
        @Override
        public void hasUpdate(boolean checkIng) {
            if (checkIng) {
                mTvHasUpdate.setText("有新版本");
            }
        }

        @Override
        public void gotoDown(boolean isForce) {
            ToastUtils.show(getApplicationContext(), "去下载");
        }

        @Override
        public void cancel(int action, String tips, boolean isUpdate, boolean silent, boolean isForce) {
            // The detail dialog appears only for a non-silent, forced result with action
            // CODE_SUCESS. For example, action 1 with silent false and isForce true reaches
            // showDialog(false), while the same values with silent true do nothing.
            if (false == silent && isForce && CODE_SUCESS == action) {
                showDialog(false);
            }
        }
    };

    public static void start(Context context) {
        go2Act(context, SettingsActivity.class);
    }

    /**
     * The view binder binds the five ids listed here. The dialog ids further down arrive because
     * createTipsDialog and createDetailDialog register this activity as the click listener on
     * their buttons.
     */
    @OnClick({R.id.settings_LlShare, R.id.settings_LlFeelBack, R.id.settings_LlUpdate, R.id.settings_LlAboutUs, R.id.settings_BtnLogOut})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_LlShare: {
                // ShareContent is filled field by field and handed to ShareHelper together with
                // shareListener, which receives the outcome.
                ShareContent sc = new ShareContent();
                sc.titleText = "好享瘦分享";
                sc.text = "好享瘦分享";   //　分享时的text
                sc.logoResId = R.mipmap.ic_logo_png;
                sc.titleUrl = ApiConfig.SHARE_URL;   //  分享链接
                sc.siteUrl = ApiConfig.SHARE_URL;
                ShareHelper.share(mContext, sc, shareListener);
            }
            break;
            case R.id.settings_LlFeelBack: {
                FeelbackActivity.start(mContext);
            }
            break;
            case R.id.settings_LlUpdate: {
                mVersionUpdateManager.checkVersion(mActivity, versionUpdateListener, true);
            }
            break;
            case R.id.settings_LlAboutUs: {
                go2Act(mContext, AboutActivity.class);
            }
            break;
            case R.id.settings_BtnLogOut: {
                // Request code 2 is stored on the dialog and read back in the confirm branch,
                // where it triggers the log-out.
                createTipsDialog(
                        "温馨提示",
                        "您确定注销当前登录？",
                        "取消",
                        "确定",
                        2);
            }
            break;
            // Cancel on the tips dialog and the single button of the detail dialog both just close
            // the current dialog.
            case R.id.dialog_TvCancle:
            case R.id.service_detail_TvEnter:
                dissDialog();
                break;
            case R.id.dialog_TvConfirm: {
                // The request code is read from the title of mDialog, so confirm always acts for
                // the most recently built tips dialog. For example, the log-out row builds a
                // dialog tagged 2, and confirming reads 2, logs the user out through UserManager,
                // opens LoginActivity and then closes the dialog.
                TextView textView = (TextView) mDialog.findViewById(R.id.dialog_TvTitle);
                if (textView != null) {
                    // The unboxing cast relies on createTipsDialog having stored an int tag on the
                    // title.
                    int requestCode = (Integer) textView.getTag();

                    if (requestCode == 1) {
                        ToastUtils.show(mContext, "去更新");
                    } else if (requestCode == 2) {
                        UserManager.logout();
                        LoginActivity.start(mContext);
                    }
                }

                // Reached for every confirm, including unknown request codes and a missing title
                // view, so the dialog always closes.
                dissDialog();
            }
            break;
        }
    }

    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * 检测版本
     */
    private void checkUpdate() {
        // Sends the platform and the installed version name read by DensityUtils; the
        // FLAG_NET_CHECK_UPDATE tag lets onHttpResult recognise this reply.
        com.kymjs.rxvolley.client.HttpParams params = ApiConfig.newParams(true);
        params.put("platformType", "android");
        params.put("versions", DensityUtils.getVersionName());

        RequestHelper.getInstance()
                .setParams(params)
                .setTags(new String[]{FLAG_NET_CHECK_UPDATE})
                .request(ApiConfig.CHECK_UPDATE_URL, this);
    }

    /**
     * With true it builds the tips dialog with request code 1, whose confirm only shows a toast;
     * with false it builds the fixed detail dialog.
     */
    private void showDialog(boolean hasUpdate) {
        if (hasUpdate) {
            createTipsDialog(
                    "检测到新版本",
                    "好享瘦2.0版本",
                    "稍后更新",
                    "去更新", 1);
        } else {
            createDetailDialog();
        }
    }

    /**
     * 提示对话框，requestCode 存于标题的 tag 中，确认时据此区分操作
     */
    private void createTipsDialog(String title, String content, String cancleName, String confirmName, int requestCode) {
        // Inflating with a null root leaves the view unattached, so DialogUtil.createDialog can
        // take it as the dialog's content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_tips, null);

        mDialog = DialogUtil.createDialog(this, view);

        TextView tvtitle = (TextView) view.findViewById(R.id.dialog_TvTitle);
        TextView tvcontent = (TextView) view.findViewById(R.id.dialog_TvContent);
        TextView tvcancle = (TextView) view.findViewById(R.id.dialog_TvCancle);
        TextView tvconfirm = (TextView) view.findViewById(R.id.dialog_TvConfirm);

        // The tag is set so that the confirm branch in onClick can tell the callers apart; 1 and 2
        // are the codes handled there.
        tvtitle.setTag(requestCode);

        tvtitle.setText(title);
        tvcontent.setText(content);
        tvcancle.setText(cancleName);
        tvconfirm.setText(confirmName);

        // Both buttons go back to onClick and are told apart there by their ids.
        tvcancle.setOnClickListener(this);
        tvconfirm.setOnClickListener(this);
    }

    private void createDetailDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_service_detail, null);

        mDialog = DialogUtil.createDialog(this, view);

        TextView tvtitle = (TextView) view.findViewById(R.id.dialog_TvTitle);
        TextView tvcontent = (TextView) view.findViewById(R.id.dialog_TvContent);
        // The texts come from string resources rather than parameters, so this dialog always shows
        // the same message.
        tvtitle.setText(R.string.dialog_title);
        tvcontent.setText(R.string.dialog_content);

        TextView tventer = (TextView) view.findViewById(R.id.service_detail_TvEnter);

        // Only the enter button is wired, and onClick treats its id like cancel and closes the
        // dialog.
        tventer.setOnClickListener(this);
    }

    private void dissDialog() {
        // The null and isShowing checks make this a no-op when no dialog was built or it is
        // already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private static final String FLAG_NET_CHECK_UPDATE = "checkUpdate";

    @Override
    public void onHttpResult(String result, int errorNo, String[] tags, String strMsg) {
        // Only the first tag is compared, matching the single-element array that checkUpdate
        // sends.
        if (FLAG_NET_CHECK_UPDATE.equals(tags[0])) {
            boolean success = ResultChecker.check(mActivity, result, errorNo, strMsg);
            if (success) {

            }
        }
    }
}
