/*
 * Collects a phone number for registration, password reset or phone binding, chosen by the int
 * isReg extra, and asks the server to send a verification code. The next button stays disabled
 * until the phone passes StringUtils.isMobile and the agreement box is checked, and the text
 * watcher and the checkbox listener each re-check that pair. A click on next sends the code with a
 * scene string matching isReg. A 1001 response that handelResult accepts opens
 * RegisterNextActivity with isReg, the phone and the forwarded bundle.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.util.AppConstants;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.dialog.ConfirmDialog;
import com.lsleidongran.drlibrary.utils.CommonUtil;

import core.base.toast.ToastUtils;
import core.base.utils.StringUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseToolBarActivity {
    private static final String BUNDLE_IS_REG = "isReg";
    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_ACCOUNT = "account";
    private static final String BUNDLE_NICKNAME = "nickName";
    private static final String BUNDLE_TYPE = "type";
    private static final String BUNDLE_ICON = "icon";
    private int mRegType;
    private String mAccount;
    private String mNickName;


    private int isReg;//1:注册，2:重置密码，3:绑定手机号
    private String title = null;
    private Bundle bundle;

    @Bind(R.id.ll_agree)
    LinearLayout llAgree;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.agree_check)
    CheckBox mCbAgree;
    /**
     * Enabling needs both conditions, so checking the box only enables the button when the current
     * text already passes isMobile, while unchecking always disables it whatever the phone says.
     */
    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (StringUtils.isMobile(mEtPhone.getText().toString()))
                    mBtnNext.setEnabled(isChecked);
            } else {
                mBtnNext.setEnabled(isChecked);
            }
        }
    };
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    private String mIcon;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register_old);
        ButterKnife.bind(this);

        setupUI();
        // Starts disabled because the phone field is empty and neither listener has run yet; the
        // first keystroke or checkbox change takes over from here.
        mBtnNext.setEnabled(false);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the checkbox rule: a valid number enables only if the box is checked,
                // and any invalid text, e.g. an unfinished "138", disables the button at once.
                if (StringUtils.isMobile(s.toString())) {
                    if (mCbAgree.isChecked())
                        mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initToolBar() {
        // Reads isReg and llAgree, both set up in initViews, so it only has an effect once
        // initViews has run. Only isReg 1 shows the agreement row and resets the box to unchecked;
        // isReg 2 uses the passed title when present, else the default reset title.
        if (isReg == 1) {
            setDefaleBarAndTitletext("注册");
            llAgree.setVisibility(View.VISIBLE);
            mCbAgree.setChecked(false);
        }else if (isReg==2){
          if (title == null) {
                setDefaleBarAndTitletext("找回密码");
            } else {
                setDefaleBarAndTitletext(title);
            }
        }else if (isReg==3){
            setDefaleBarAndTitletext("绑定手机号码");
        }

    }

    private void setupUI() {
        // The literal keys here must stay equal to BUNDLE_IS_REG and BUNDLE_TITLE and to the
        // "bundle" key used by start. A missing isReg extra falls back to 1, the registration
        // flow.
        isReg = getIntent().getIntExtra("isReg", 1);
        title = getIntent().getStringExtra("title");
        bundle = getIntent().getBundleExtra("bundle");

        mCbAgree.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @OnClick({R.id.btn_next, R.id.register_TvGo2, R.id.title_bar_left})
    public void onClickListener(View view) {
        // Shared handler for the three ids bound in the ViewBinder; the left title-bar item simply
        // closes this screen.
        switch (view.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.btn_next:
                // The button is normally only enabled for a valid number, but checkPhone validates
                // again and shows a toast explaining the failure before any request goes out.
                if (checkPhone(mEtPhone.getText())) {
                    showLoading(true);
                    // Each isReg value maps to its own scene string, "register", "resetpwd" or
                    // "bindMobile", and this activity is passed as the callback that receives
                    // onSuccess.
                    if (isReg == 1) {
                        ApiClient.sendVerifyCode(mEtPhone.getText().toString(),
                                "register", RegisterActivity.this);
                    }else if (isReg==2){
                        ApiClient.sendVerifyCode(mEtPhone.getText().toString(),
                                "resetpwd", RegisterActivity.this);
                    }else if (isReg==3){
                        ApiClient.sendVerifyCode(mEtPhone.getText().toString(),
                                "bindMobile",RegisterActivity.this);
                    }
                }
                break;
            case R.id.register_TvGo2:
                ActivityNavigator.navigate(this, AppConstants.REGISTER_AGREEMENT);
                break;
        }
    }

    /**
     * Empty input and malformed input get different toasts: an empty field asks for a phone, while
     * text such as "12" asks for the correct format; only input passing isMobile returns true.
     */
    private boolean checkPhone(CharSequence phone) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, R.string.tips_please_input_phone);
            return false;
        } else if (!StringUtils.isMobile(phone.toString())) {
            ToastUtils.showToast(mContext, R.string.tips_please_input_phone_correct_format);
            return false;
        }
        return true;
    }

    public static void start(Context mContext, int isReg) {
        Intent mIntent = new Intent(mContext, RegisterActivity.class);
        mIntent.putExtra(BUNDLE_IS_REG, isReg);
        mContext.startActivity(mIntent);
    }

    public static void start(Context mContext, int isReg, String title) {
        Intent mIntent = new Intent(mContext, RegisterActivity.class);
        mIntent.putExtra(BUNDLE_IS_REG, isReg);
        mIntent.putExtra(BUNDLE_TITLE, title);
        mContext.startActivity(mIntent);
    }

    /**
     * The bundle travels under the "bundle" key, which setupUI reads and onSuccess forwards
     * unchanged to RegisterNextActivity for the binding flow.
     */
    public static void start(Context mContext, int isReg, Bundle bundle) {
        Intent mIntent = new Intent(mContext, RegisterActivity.class);
        mIntent.putExtra(BUNDLE_IS_REG, isReg);
        mIntent.putExtra("bundle", bundle);
        mContext.startActivity(mIntent);
    }

    public static void start(Context mContext, String account, String nickName, String icon, String type, boolean isReg) {
        Intent mIntent = new Intent(mContext, RegisterActivity.class);
        mIntent.putExtra(BUNDLE_IS_REG, isReg);
        mIntent.putExtra(BUNDLE_ACCOUNT, account);
        mIntent.putExtra(BUNDLE_NICKNAME, nickName);
        mIntent.putExtra(BUNDLE_TYPE, type);
        mIntent.putExtra(BUNDLE_ICON, icon);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onSuccess(Object response, int requestCode, Object obj) {
        super.onSuccess(response, requestCode, obj);
        // The response is parsed as BaseBean. On acceptance the next screen receives the same
        // isReg, bundle and current phone text, so both screens agree on the flow.
        if (requestCode == 1001) {
            BaseBean base = CommonUtil.fromJson(response.toString(), BaseBean.class);
            if (handelResult(base)) {
                ToastUtils.showToast(this, "验证码发送成功");
                Intent intent = new Intent(this, RegisterNextActivity.class);
                intent.putExtra(RegisterNextActivity.IS_REG, isReg);
                intent.putExtra("bundle",bundle);
                intent.putExtra(RegisterNextActivity.PHONE, mEtPhone.getText().toString());
                startActivity(intent);
            } else if ("600".equals(base.getCode())) {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage("该手机已被注册，是否现在登录?");
                dialog.setPositiveButton("登录", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The positive button closes this screen and the dialog, returning to
                        // whatever activity is below it; the negative button only dismisses the
                        // dialog.
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
