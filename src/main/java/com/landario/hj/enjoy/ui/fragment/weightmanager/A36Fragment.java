/*
 * Bottom bar for the weight manager screen with an online-message button and a lose-weight button.
 * The arguments from getInstance fill the VIP, registration and teacher fields and decide whether
 * the lose-weight button is shown. Online message opens a web page built from the teacher id. Lose
 * weight sends a confirm-project request for VIP users and shows a notice dialog to everyone else.
 * The request's response arrives in onHttpResult, which on success may save the registration tag
 * and then opens the main tab screen.
 */
package com.landario.hj.enjoy.ui.fragment.weightmanager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.fragment.BaseFragment;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;

public class A36Fragment extends BaseFragment implements View.OnClickListener, HttpResultListener {

    /**
     * Request tag; onHttpResult compares the first response tag against it to pick out this
     * request.
     */
    private static final String FLAG_NET_CONFIRMP_PROJECT = "confirmpProject";

    public static final String BUNDLE_VIP = "bundle_vip";
    public static final String BUNDLE_D28 = "bundle_D28";
    public static final String BUNDLE_TEACHER = "teacherId";
    public static final String BUNDLE_IS_REG = "bundle_is_reg";

    private Dialog mDialog;
    private boolean mIsReg;
    private boolean mIsVip;
    private String mTeacherId;

    @Bind(R.id.weight_manager_buttom_a36_BtnMsgOnline)
    Button mBtnMsgOnline;
    @Bind(R.id.weight_manager_buttom_a36_BtnloseWeight)
    Button mBtnloseWeight;

    /**
     * Arguments are always set here, so bingData finds a bundle; isD28 only controls the
     * lose-weight button's visibility.
     */
    public static A36Fragment getInstance(boolean isVip, boolean isReg, boolean isD28, String teacherId) {
        A36Fragment fragment = new A36Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_VIP, isVip);
        bundle.putBoolean(BUNDLE_D28, isD28);
        bundle.putBoolean(BUNDLE_IS_REG, isReg);
        bundle.putString(BUNDLE_TEACHER, teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_weight_manager_buttom_a36, null);
        setContentView(view);
        // Binding here fills both button fields before onViewCreated, where bingData uses
        // mBtnloseWeight.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bingData();
    }

    private void bingData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsVip = bundle.getBoolean(BUNDLE_VIP, false);
            mTeacherId = bundle.getString(BUNDLE_TEACHER);
            mIsReg = bundle.getBoolean(BUNDLE_IS_REG, false);
            boolean d28 = bundle.getBoolean(BUNDLE_D28, false);
            mBtnloseWeight.setVisibility(d28 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.weight_manager_buttom_a36_BtnMsgOnline, R.id.weight_manager_buttom_a36_BtnloseWeight})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weight_manager_buttom_a36_BtnMsgOnline:
                HttpParams msgClientParams = ApiConfig.createParams(true);
                // Without a teacher id no page is opened; a toast shows the id value instead.
                if (!StringUtils.isEmpty(mTeacherId)) {
                    msgClientParams.put("wteacherId", mTeacherId);
                    WebViewActivity.start(mContext, "在线留言", ApiConfig.buildUrl(ApiConfig.URL_MSG_ONLINE, msgClientParams));
                } else {
                    ToastUtils.show(mContext, "mTeacerId=" + mTeacherId);
                }
                break;
            case R.id.weight_manager_buttom_a36_BtnloseWeight:
                // VIP users confirm project 4 directly. The first click from any other user builds
                // the dialog through createDialog, and later clicks reshow that same instance.
                if (mIsVip) {
                    confirmpProject(4);
                } else {
                    if (mDialog == null)
                        createDialog();
                    else
                        mDialog.show();
                }
                break;
            // Reached from the dialog's enter view, which createDialog wires to this listener; it
            // only dismisses a dialog that is showing.
            case R.id.service_detail_TvEnter:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    private void confirmpProject(int code) {
        HttpParams params = ApiConfig.createParams(true);
        // A registering user's request also carries regInfoTag -10000, the same value onHttpResult
        // saves on success.
        if (mIsReg) {
            params.put("regInfoTag", -10000);
        }
        params.put("thinProjectId", code);
        // The code goes in as a second tag after the flag, e.g. confirmpProject(4) tags the
        // request {"confirmpProject", "4"}.
        RequestHelper.getInstance().params(params).tags(FLAG_NET_CONFIRMP_PROJECT, String.valueOf(code)).request(ApiConfig.URL_CONFIRM_PROJECT, this);
    }

    /**
     * 创建对话框
     */
    private void createDialog() {
        // The dialog is built once; its title, text and enter-view listener are all set on that
        // single inflated view.
        if (mDialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_service_detail, null);
            mDialog = DialogUtil.showDialog(getActivity(), view);
            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_TvTitle);
            TextView tvContent = (TextView) view.findViewById(R.id.dialog_TvContent);
            tvTitle.setText("温馨提示");
            tvContent.setText("您尚未购买体重管理顾问定制计划，无法定制计划，请联系体重管理师。");
            View tvEnter = view.findViewById(R.id.service_detail_TvEnter);
            tvEnter.setOnClickListener(this);
        }
    }

    @Override
    public void onHttpResult(String s, int code, String[] strings, String msg) {
        // Only strings[0] is checked, so any response tagged with the flag is handled whatever its
        // code tag.
        if (FLAG_NET_CONFIRMP_PROJECT.equals(strings[0])) {
            // ResultChecker decides success from the raw response, code and message; only then is
            // the tag saved and the main tab screen opened.
            if (ResultChecker.checkResult(getActivity(), s, code, msg)) {
                if (mIsReg) {
                    UserPrefs.saveRegInfoTag(-10000);
                }
                TabMainActivity.start(mContext);
            }
        }
    }
}
