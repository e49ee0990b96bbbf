/*
 * Collects a birth year and month from two wheel pickers and saves them with the sex and height
 * passed in the intent. Tapping OK sends saveInfo. A save reply stores the returned user info and
 * then triggers getUserInfo. The fetched profile is saved again, posted as LOGIN_ACTION, and the
 * screen closes with RESULT_OK. The progress dialog stays up from the save request until the
 * profile reply arrives or either request fails.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.wheel.WheelView;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

import io.reactivex.Observable;

@Deprecated
public class BirthDateActivity extends BaseToolBarActivity implements NetBaseCallBack {

    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.btn_ok)
    ColorLinearRoundTexView btnOk;
    private int mSex;
    /**
     * mBodyHigh holds the height as a string because saveInfo takes it as one.
     */
    private String mBodyHigh, mPhone;

    /**
     * Height and sex go in as ints and are read back with getIntExtra in initView.
     */
    public static Intent getNewIntent(Context context, int bodyhigh, int sex) {
        Intent intent = new Intent(context, BirthDateActivity.class);
        intent.putExtra("bodyhigh", bodyhigh);
        intent.putExtra("sex", sex);
        return intent;
    }

    public static Intent getNewIntent(Context context, int bodyhigh, int sex, String phone) {
        Intent intent = new Intent(context, BirthDateActivity.class);
        intent.putExtra("bodyhigh", bodyhigh);
        intent.putExtra("sex", sex);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_birthdate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaultBarAndTitleTextNotBack("出生年月");
        // The phone is null when not passed; the mobile from the reply is then kept as is.
        mPhone = getIntent().getStringExtra("phone");
        // A missing height defaults to 160 and becomes the string "160"; a missing sex becomes -1.
        mBodyHigh = String.valueOf(getIntent().getIntExtra("bodyhigh", 160));
        mSex = getIntent().getIntExtra("sex", -1);
        EventTracker.getInstance().trackEvent("160203").send();


    }


    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        // Strips the year and month suffixes from the wheel texts and joins them with a dash. For
        // example, "1990年" and "05月" give "1990-05".
        String birthdate = wvYear.getCurrentItemText().replace("年", "").trim() + "-" + wvMonth.getCurrentItemText().replace("月", "").trim();
        requestData(1,mSex,birthdate,mBodyHigh);
    }

    private Observable saveRequest;
    private Observable userInfoObservable;

    /**
     * Keeps the save request in saveRequest so onNetSuccess can recognise its reply.
     */
    private void requestData(int userId, int sex, String birthdate, String height) {
        AccountApi api = ApiClient.createFifth(getActivity()).create(AccountApi.class);
        saveRequest = api.saveInfo(userId, sex, birthdate, height);
        http(saveRequest, this);
        showProgressDialog(true);
    }

    /**
     * The no-argument overload fetches the profile and is called only after a save reply.
     */
    private void requestData() {
        AccountApi api = ApiClient.createFifth(this).create(AccountApi.class);
        userInfoObservable = api.getUserInfo();
        http(userInfoObservable, this);
    }

    @Override
    public void onNetError(Observable request, Throwable e) {
        // A failure of either request hides the dialog and shows a retry toast; the screen stays
        // open.
        showProgressDialog(false);
        ToastUtils.showAppToastIfNotEmpty("请重试!");
    }

    @Override
    public void onNetSuccess(Observable request, Object result) {
        // Replies are matched by comparing the returned Observable with the stored fields.
        if (saveRequest == request) {
            BaseMapBean<UserInfoEntity> baseMapBean = ((BaseMapBean<UserInfoEntity>) result);
            if (ValidationUtils.isNotEmpty(baseMapBean)) {
                if (ValidationUtils.isNotEmpty(baseMapBean.data)) {
                    // A passed phone overrides the mobile in the save reply before it is stored.
                    if (mPhone != null) {
                        baseMapBean.data.mobile = mPhone;
                    }
                    UserSession.getInstance().saveUserInfoAsync(baseMapBean.data);
                    postDataUpdate("SEND_USERINFO", baseMapBean.data);
                }
            }
            // The profile is fetched even when the save reply carries no data.
            requestData();
        } else if (userInfoObservable == request) {
            showProgressDialog(false);
            BaseMapBean<UserInfoEntity> bean = (BaseMapBean<UserInfoEntity>) result;
            // The fetched profile overwrites the user info stored from the save reply. It is then
            // posted as LOGIN_ACTION before the screen closes.
            UserSession.getInstance().saveUserInfoAsync(bean.data);
            postDataUpdate("LOGIN_ACTION", bean.data);
            setResult(RESULT_OK);
            finish();
        }
    }
}
