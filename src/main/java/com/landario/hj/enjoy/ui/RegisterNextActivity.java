/*
 * Second step of the phone flow: the user enters the verification code and a password, and isReg,
 * the phone and an optional bundle arrive from RegisterActivity. A countdown driven by a Timer and
 * a main-thread Handler locks resending for about sixty seconds and starts as soon as the screen
 * opens. Submitting leads to a chain of requests handled in onSuccess by request code. A
 * code-check result triggers register, reset or bind depending on isReg, and the account responses
 * save the user into UserSession and pick the next screen.
 */
package com.landario.hj.enjoy.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.BeanLoginAccounts;
import com.landario.hj.enjoy.javabean.UserInfoBean;
import com.landario.hj.enjoy.ui.activity.SelectUserDataActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.UserSession;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import core.base.toast.ToastUtils;

public class RegisterNextActivity extends BaseToolBarActivity {

    /**
     * Extra keys that RegisterActivity uses when it starts this screen; the bundle goes under the
     * plain "bundle" key instead.
     */
    public static final String IS_REG = "isreg";
    public static final String PHONE = "phone";

	@ViewInject(R.id.et_ps)
	private EditText et_ps;
	@ViewInject(R.id.et_verify)
	private EditText et_verify;
	@ViewInject(R.id.verifycode_btn_reg)
	private TextView verifycode_btn_reg;
    @ViewInject(R.id.reg_next)
	private TextView reg_next;


    private String phoneStr;
    private int isReg;
    private TimerTask task;
    private Timer timer;
    private Bundle bundle;
	/**
	 * Seconds left before resending is allowed; shared between the Handler, which counts it down,
	 * and onClick, which allows a resend only at zero or below.
	 */
	private int taskTime = 60;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // One watcher serves both fields, so each change re-checks both: the code must be
            // non-empty and the password at least six characters, e.g. "12345" keeps the button
            // disabled and "123456" enables it.
            if ( et_verify.getText().toString().length() > 0 && et_ps.getText().length() > 5) {
                reg_next.setEnabled(true);
            } else {
                reg_next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register_next);
        x.view().inject(this);

        isReg = getIntent().getIntExtra(IS_REG, 1);
        bundle = getIntent().getBundleExtra("bundle");
        phoneStr = getIntent().getStringExtra(PHONE);
        // Starts disabled since both fields are empty until the user types.
        reg_next.setEnabled(false);
        et_ps.addTextChangedListener(textWatcher);
        et_verify.addTextChangedListener(textWatcher);
        StringUtil.isEmpty(null);

        // RegisterActivity opens this screen only after a code was sent successfully, so the
        // resend countdown starts right away.
        setBtReVerify();
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("请输入验证码");
    }

    @Event(value = {R.id.verifycode_btn_reg, R.id.reg_next})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.verifycode_btn_reg:
                // Resending needs a phone from the intent and a finished countdown; while taskTime
                // is above zero, taps do nothing.
                if (null != phoneStr && taskTime <= 0) {
                    showLoading(true);
                    LogUtil.w("phoneStr :" + phoneStr);
                    if (isReg == 1) {
                        ApiClient.sendVerifyCode(phoneStr, "register", RegisterNextActivity.this);
                    }else if (isReg==2){
                        ApiClient.sendVerifyCode(phoneStr, "resetpwd", RegisterNextActivity.this);
                    }else if (isReg==3){
                        ApiClient.sendVerifyCode(phoneStr, "bindMobile",RegisterNextActivity.this);
                    }
                }
                break;
            case R.id.reg_next:
                // The code is checked with the same scene string chosen by isReg as the send
                // request, so the server compares it against the right purpose.
                showLoading(true);
                if (isReg == 1) {
                    ApiClient.verifyCode(phoneStr, et_verify.getText().toString(),
                            "register", RegisterNextActivity.this);
                }else if (isReg==2){
                    ApiClient.verifyCode(phoneStr, et_verify.getText().toString(),
                            "resetpwd", RegisterNextActivity.this);
                }else if (isReg==3){
                    ApiClient.verifyCode(phoneStr, et_verify.getText().toString(),
                            "bindMobile", RegisterNextActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode, Object obj) {
        super.onSuccess(response, requestCode, obj);
        // A successful send restarts the countdown from 60, so the resend button locks again.
        if (requestCode == 1001) {
            BaseBean bean = CommonUtil.fromJson(response.toString(), BaseBean.class);
            if (handelResult(bean)) {
                ToastUtils.showToast(this, "验证码发送成功");
                setBtReVerify();
            }
        } else if (requestCode == 1002) {
            BaseBean result = CommonUtil.fromJson(response.toString(), BaseBean.class);
            // After the code is accepted, the entered password goes with the phone to register,
            // reset or bind, depending on isReg. A rejected code only hides the loading indicator,
            // leaving the form for another try.
            if (handelResult(result,true)){
                if (isReg==1){
                    ApiClient.register(phoneStr,et_ps.getText().toString(),RegisterNextActivity.this);
                }else if (isReg==2){
                    ApiClient.resetPassword(phoneStr,et_ps.getText().toString(),RegisterNextActivity.this);
                }else if (isReg==3){
                    // Binding needs the openId, bind type and head image passed in the bundle;
                    // without the bundle the chain stops with an error toast and the loading
                    // indicator hidden.
                    if (bundle != null){
                        ApiClient.bindMobile(bundle.getString("openId"),bundle.getString("bind_type"),bundle.getString("bind_head_img"),phoneStr,et_ps.getText().toString(),RegisterNextActivity.this);
                    }else {
                        showLoading(false);
                        ToastUtils.showToast(this,"操作错误，请重试");
                    }
                }
            }else {
                showLoading(false);
            }
        }else if (requestCode==1003){
            // The account data is copied into the UserSession singleton before moving on, so later
            // screens see the logged-in user.
            BeanLoginAccounts accounts = CommonUtil.fromJson(response.toString(),BeanLoginAccounts.class);
            if (handelResult(accounts)){
                UserInfoBean infoBean = accounts.getData();
                if (infoBean != null){
                    UserSession session = UserSession.getInstance(this);
                    session.setSessToken(infoBean.getSess_token());
                    session.setUserId(infoBean.getUser_id());
                    session.setHeadImg(infoBean.getHead_img());
                    session.setNickname(infoBean.getNickname());
                    session.setRealname(infoBean.getRealname());
                    go2Act(this, SelectUserDataActivity.class);
                }
            }
        }else if (requestCode==1004){
            BeanLoginAccounts accounts = CommonUtil.fromJson(response.toString(),BeanLoginAccounts.class);
            if (handelResult(accounts)){
                UserInfoBean user = accounts.getData();
                if (user != null){
                    UserSession userSession =  UserSession.getInstance(this);
                    userSession.setSessToken(user.getSess_token());
                    userSession.setUserId(user.getUser_id());
                    userSession.setHeadImg(user.getHead_img());
                    userSession.setNickname(user.getNickname());
                    userSession.setRealname(user.getRealname());
                    // A sex of "-1" sends the user to SelectUserDataActivity to fill in profile
                    // data; any other value, including an empty one, goes straight to the main
                    // tabs.
                    if (!StringUtil.isEmpty(user.getSex()) && user.getSex().equals("-1")){
                        go2Act(this,SelectUserDataActivity.class);
                    }else {
                        TabMainActivity.start(this);
                    }
                }
            }
        }
        else if (requestCode==1006){
            BeanLoginAccounts accounts = CommonUtil.fromJson(response.toString(),BeanLoginAccounts.class);
            if (handelResult(accounts) && accounts.getData() != null){
                // getData() is null-checked here, as in the 1003 and 1004 branches.
                if (!StringUtil.isEmpty(accounts.getData().getSex()) && accounts.getData().getSex().equals("-1")){
                    go2Act(this,SelectUserDataActivity.class);
                    // Only when the response message is "reg" is the coin reward requested, so it
                    // is skipped on this branch for any other message.
                    if ("reg".equals(accounts.getMsg())){
                        ApiClient.rewardCoins("21","200","app下载注册增加100瘦币",RegisterNextActivity.this);
                    }
                }else {
                    TabMainActivity.start(this);
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback, int requestCode, Object obj, String code, String msg) {
        super.onError(ex, isOnCallback, requestCode, obj, code, msg);
        showLoading(false);
        // Every failed request hides the loading indicator and shows the same network error toast,
        // whatever the request code.
        if (requestCode == 1001){
            ToastUtils.showToast(this, getResources().getString(R.string.net_err));
        }else {
            ToastUtils.showToast(this, getResources().getString(R.string.net_err));
        }
    }

    /**
     * The Handler is created on the main thread, so the Timer thread's empty messages are handled
     * there and can update the button. Counting from 60, the first tick shows "60秒" and leaves 59;
     * the tick after the one showing "1秒" finds 0, cancels the timer and shows the resend text.
     */
    Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(taskTime <= 0){
				timer.cancel();
				verifycode_btn_reg.setText("重发验证码");
			} else {
				verifycode_btn_reg.setText(taskTime--+"秒");
			}
		}
	};

	//发送验证码后执行
	private void setBtReVerify() {
        verifycode_btn_reg.setTextColor(getResources().getColor(R.color.text_gray));
		verifycode_btn_reg.setBackgroundResource(R.drawable.common_withe_bg);

		// Resetting to 60 both restarts the visible countdown and blocks resending in onClick
		// until it runs out again.
		taskTime = 60;
		// stop a countdown that is still running before starting a new one
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		// With no initial delay, the first tick displays the full 60 at once, and each later tick
		// arrives one second apart.
		timer.schedule(task, 0,1000);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Canceling the timer stops new ticks, and clearing the queue drops any already posted, so
		// no pending message updates the button after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
