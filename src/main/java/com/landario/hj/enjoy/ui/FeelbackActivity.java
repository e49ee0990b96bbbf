/*
 * Feedback screen where the user types a message and a phone number; a commit click validates both
 * and posts them to the server. The response comes back to onHttpResult, which on success clears
 * the form and shows a confirmation. initViews sets and binds the layout, and initToolBar sets up
 * the toolbar title.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;

/**
 * 文件描述：反馈页面
 */

public class FeelbackActivity extends BaseToolBarActivity implements HttpResultListener {

    @Bind(R.id.feedback_EtContent)
    EditText mEtContent;
    @Bind(R.id.feekback_EtConstant)
    EditText mEtConstant;
    /**
     * Tag on the submit request, compared with tags[0] when the response arrives.
     */
    private static final String SUBMIT_FEED_BACK_INFO = "submit";

    @Override
    protected void initViews() {
        this.setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        setToolBar(new int[]{View.VISIBLE, View.VISIBLE, View.GONE, View.GONE}, new String[]{getString(R.string.title_feelback), ""}, null);
    }

    public static void start(Context context) {
        go2Act(context, FeelbackActivity.class);
    }

    @OnClick({R.id.feekback_BtnCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feekback_BtnCommit:
                submitData();
                break;
        }
    }

    /**
     * 提交数据到服务器
     */
    private void submitData() {
        // Only the phone number is trimmed; the content is sent exactly as typed.
        String strPhone = mEtConstant.getText().toString().trim();
        String strContent = mEtContent.getText().toString();
        if (StringUtils.isEmpty(strContent)) {
            ToastUtils.showToast(mContext, "反馈内容不能为空！");
        } else {
            // A phone number passes only if it is exactly 11 characters long and starts with 1; a
            // 10-character entry, or one that starts with 2, is rejected.
            if (strPhone.length() != 11 || !strPhone.startsWith("1")) {
                ToastUtils.showToast(this, "请输入正确的手机号码");
            } else {
                HttpParams aParams = ApiConfig.createParams(true);
                aParams.put("phone", "" + strPhone);
                aParams.put("content",strContent);
                RequestHelper.get().withTags(new String[]{SUBMIT_FEED_BACK_INFO}).
                        showProgress(mContext, "正在提交", false).
                        withParams(aParams).
                        execute(ApiConfig.SUBMIT_FEEDBACK_URL, this);

            }

        }
    }

    @Override
    public void onHttpResult(String body, int statusCode, String[] tags, String firstTag) {
        // Server success is checked before the tag, so a failed submit leaves the typed text in
        // place.
        if (ResultChecker.check(mActivity, body, statusCode, firstTag)) {
            if (SUBMIT_FEED_BACK_INFO.equals(tags[0])) {
                mEtContent.setText("");
                mEtConstant.setText("");
                // Moves focus back to the content field, ready for another message.
                mEtContent.requestFocus(View.FOCUS_LEFT);
                ToastUtils.showToast(mContext, "提交成功");
            }
        }
    }

}
