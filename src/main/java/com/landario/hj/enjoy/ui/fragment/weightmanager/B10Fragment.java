/*
 * Bottom bar for the weight manager screen with an online-message button and a one-click-call
 * button. The arguments give a phone flag, a number and a teacher id. The call button is shown
 * only when the flag is set and the number is non-empty. Tapping it opens a confirm dialog whose
 * buttons route back into the same onClick: the call button dials the number kept in its tag, and
 * both buttons close the dialog.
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
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.phone.PhoneCaller;
import core.base.fragment.BaseFragment;
import core.base.utils.StringUtils;

public class B10Fragment extends BaseFragment implements View.OnClickListener{

    public static final String BUNDLE_HAS_PHONE = "has_phone";
    public static final String BUNDLE_PHONE = "phone";
    public static final String BUNDLE_TEACHER = "teacherId";

    private Dialog mDialog;
    private boolean mHasPhone;
    private String mTelephone;
    private String mTeacherId;

    @Bind(R.id.weight_manager_buttom_b10_BtnMsgOnline)
    Button mBtnMsgOnline;
    @Bind(R.id.weight_manager_buttom_b10_BtnOneClickCall)
    Button mBtnOneClickCall;

    public static B10Fragment getInstance(boolean hasPhone, String phone, String teacherId) {
        B10Fragment fragment = new B10Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_HAS_PHONE, hasPhone);
        bundle.putString(BUNDLE_PHONE, phone);
        bundle.putString(BUNDLE_TEACHER, teacherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_weight_manager_buttom_b10, null);
        setContentView(view);
        // Binding must happen here, before onViewCreated, because bingData reads mBtnOneClickCall.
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
            mHasPhone = bundle.getBoolean(BUNDLE_HAS_PHONE, false);
            mTelephone = bundle.getString(BUNDLE_PHONE);
            mTeacherId = bundle.getString(BUNDLE_TEACHER);
        }
        // This runs even without arguments; mHasPhone then stays false and the button is hidden,
        // as it also is for a null or empty number.
        mBtnOneClickCall.setVisibility(mHasPhone && !StringUtils.isEmpty(mTelephone) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.weight_manager_buttom_b10_BtnMsgOnline, R.id.weight_manager_buttom_b10_BtnOneClickCall})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weight_manager_buttom_b10_BtnMsgOnline:// 在线留言
                HttpParams msgClientParams = ApiConfig.createParams(true);
                // A teacher id is needed to build the message page URL; without one only a toast
                // with the id is shown.
                if (!StringUtils.isEmpty(mTeacherId)) {
                    msgClientParams.put("wteacherId", mTeacherId);
                    WebViewActivity.start(mContext, "在线留言", ApiConfig.buildUrl(ApiConfig.URL_MSG_ONLINE, msgClientParams));
                } else {
                    ToastUtils.show(mContext, "mTeacerId=" + mTeacherId);
                }
                break;
            case R.id.weight_manager_buttom_b10_BtnOneClickCall:// 一键呼叫
                // Each tap inflates a new dialog and stores it in mDialog, replacing the previous
                // reference.
                createDialog(mTelephone);
                break;
            case R.id.dialog_BtnCall:
                // The number comes from the button's tag set in createDialog, not from mTelephone.
                String tag = (String) v.getTag();
                PhoneCaller.call(getActivity(), tag);
                dissDialog();
                break;
            case R.id.dialog_BtnCancle:
                dissDialog();
                break;
        }
    }

    /**
     * 创建对话框
     */
    private void createDialog(String tag) {
        // The same number is shown in the dialog text and stored as the call button's tag for
        // onClick to read.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call_phone, null);
        mDialog = DialogUtil.showDialog(getActivity(), view);
        TextView tvCall = (TextView) view.findViewById(R.id.call_phone_Tv);
        tvCall.setText(tag);
        View viewCancle = view.findViewById(R.id.dialog_BtnCancle);
        viewCancle.setOnClickListener(this);
        Button btnCall = (Button) view.findViewById(R.id.dialog_BtnCall);
        btnCall.setTag(tag);
        btnCall.setOnClickListener(this);
    }

    private void dissDialog() {
        // Does nothing when no dialog has been created yet or the current one is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
