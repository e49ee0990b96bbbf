/*
 * Shows and edits the signed-in user's profile. initView fills the rows from the session's
 * UserInfoEntity through setupUserInfo. Row clicks open picker dialogs or other screens, and their
 * results write back into the TextViews and into the province, city, sex and updateHead fields.
 * The toolbar save button checks those values and sends them through AccountApi.saveInfo. Replies
 * arrive in onNetSuccess, which tells the save call from the default-address lookup by comparing
 * the Observable with the observable and addressObservable fields. An avatar upload only stores
 * the OSS object key, which reaches the profile through a later save.
 */
package com.privilor.hxs.activity.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.MediaChoiceResult;
import com.privilor.hxs.activity.AppPhotoPicker;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.AddressBean;
import com.privilor.hxs.bean.AddressListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.OssUploadUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.widget.AppIconTextView;
import com.privilor.hxs.widget.dialog.AnPickerDialog;
import com.privilor.hxs.widget.dialog.TwoPickerDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own NetBaseCallBack, so every request started with http(..., this, ...) reports back
 * to onNetSuccess or onNetError below.
 */
public class UserInfoActivity extends BaseToolBarActivity implements NetBaseCallBack {
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_vocation)
    TextView tvUserVocation;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_user_city)
    TextView tvUserCity;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_user_descr)
    TextView tvUserDescr;
    @BindView(R.id.tv_user_phone_number)
    TextView tvUserPhoneNumber;
    @BindView(R.id.iv_user_head_pic)
    ImageView ivUserHeadPic;
    @BindView(R.id.tv_user_height)
    TextView tv_user_height;
    @BindView(R.id.aitv_address)
    AppIconTextView tvAddress;
    /**
     * Each dialog is built lazily by initDialog or initTwoDialog and set back to null by its
     * dismiss listener, so the next row click builds a fresh one.
     */
    private AnPickerDialog anDialog;
    private TwoPickerDialog twoPickerDialog;
    /**
     * Nothing here changes type, so both dialogs always receive 0 through setIndex and setType.
     */
    private int type = 0;
    /**
     * -1 means not chosen and blocks saving, 0 goes with the label "女" and 1 with "男".
     */
    private int sex = -1;
    /**
     * Along with city, this is filled by setupUserInfo or by splitting the city picker's
     * "province-city" text, and both go to saveInfo as separate values.
     */
    private String province = "";
    private String city = "";
    /**
     * Holds the avatar value sent on save: the profile's head_img from setupUserInfo, or the OSS
     * object key after an upload succeeds. Save refuses to run while it is empty.
     */
    private String updateHead;
    /**
     * Kept so onNetSuccess can match a reply to its request by reference.
     */
    Observable observable, addressObservable;

    /**
     * Builds the launch intent and stores the flag under the extra key "isFromVip".
     */
    public static Intent getNewIntent(Context context, boolean fromVIP) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("isFromVip", fromVIP);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setDefaleBarAndTitletext("个人资料");
        // When the session has no user info, the rows keep their layout text and updateHead stays
        // null, so save asks for an avatar first.
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();

        if (userInfo != null) {
            setupUserInfo(userInfo);
        }
        // The checks run in order, and the first one that fails shows its toast and returns before
        // any request is built.
        setBarRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().event("260105").send();
                if (TextUtils.isEmpty(tvUserNickname.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("请输入昵称");
                    return;
                }
                // length() counts UTF-16 chars, so a one-character Chinese name fails with length
                // 1, while a two-character one passes.
                if (tvUserNickname.getText().toString().length() < 2) {
                    ToastUtils.showAppToastIfNotEmpty("昵称不能少于两个字");
                    return;
                }
                if (TextUtils.isEmpty(updateHead)) {
                    ToastUtils.showAppToastIfNotEmpty("请选择头像");
                    return;
                }
                if (sex == -1) {
                    ToastUtils.showAppToastIfNotEmpty("请选择性别");
                    return;
                }
                // "请选择" is the placeholder setupUserInfo writes for empty fields, so it counts as
                // no choice, the same as empty text.
                if (TextUtils.isEmpty(tvUserVocation.getText().toString()) || TextUtils.equals(tvUserVocation.getText().toString(), "请选择")) {
                    ToastUtils.showAppToastIfNotEmpty("请选择职业");
                    return;
                }
                if (TextUtils.isEmpty(tvUserBirthday.getText().toString()) || TextUtils.equals(tvUserBirthday.getText().toString(), "请选择")) {
                    ToastUtils.showAppToastIfNotEmpty("请选择出生年月");
                    return;
                }
                if (TextUtils.isEmpty(tv_user_height.getText().toString()) || TextUtils.equals(tv_user_height.getText().toString(), "请选择")) {
                    ToastUtils.showAppToastIfNotEmpty("请选择身高");
                    return;
                }
                if (TextUtils.isEmpty(tvUserCity.getText().toString()) || TextUtils.equals(tvUserCity.getText().toString(), "请选择")) {
                    ToastUtils.showAppToastIfNotEmpty("请选择居住城市");
                    return;
                }
                // Rejects a nickname equal to one already used by a family member of this account.
                if (isSameNikeName(tvUserNickname.getText().toString())) {
                    ToastUtils.showAppToastIfNotEmpty("已添加家人昵称，请重新输入");
                    return;
                }
                // The save request is built on ApiClient's createFifth client.
                AccountApi accountApi = ApiClient.createFifth(UserInfoActivity.this.getActivity()).create(AccountApi.class);
                observable = accountApi.saveInfo(updateHead,
                        tvUserNickname.getText().toString(),
                        sex,
                        tvUserBirthday.getText().toString(),
                        province,
                        city,
                        tv_user_height.getText().toString().replace("cm", ""),
                        tvUserVocation.getText().toString(),
                        1,
                        UserSession.getInstance().getUserId(), tvUserDescr.getText().toString());
                // The reply comes back to onNetSuccess, which recognises it because it is the same
                // Observable stored in observable.
                http(observable, UserInfoActivity.this, true, true);
            }
        });
        EventTracker.getInstance().event("150301").send();
        // The default address is fetched on each open and shown in tvAddress once onNetSuccess
        // handles addressObservable.
        getDefaultAddress();
    }

    private boolean isAz() {
        Pattern pattern = Pattern.compile("^[a-zA-Z\\u4E00-\\u9FA5\\uF900-\\uFA2D]{1,20}");
        return pattern.matches("^[a-zA-Z\\u4E00-\\u9FA5\\uF900-\\uFA2D]{1,20}",
                tvUserNickname.getText().toString());
    }
    /**
     * Any exception while reading the family list, for instance when the session has no user info,
     * is swallowed and counts as no match. The comparison is exact and case-sensitive.
     */
    private boolean isSameNikeName(String nikeName) {
        List<UserInfoEntity> family = null;
        try {
            family = UserSession.getInstance().getUserInfo().getFamily();
        } catch (Exception ignored) {

        }
        if (family == null) {
            return false;
        }
        for (int i = 0; i < family.size(); i++) {
            if (family.get(i).getNickname().equals(nikeName)) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.rl_user_vocation, R.id.rl_user_birthday, R.id.rl_user_city,
            R.id.rl_user_nickname, R.id.rl_user_sex, R.id.rl_user_phone_number, R.id.rl_user_descr,
            R.id.rl_user_head_pic, R.id.rl_user_height,R.id.aitv_address})
    public void onViewClicked(View v) {
        // Each row either opens a picker that writes straight into its TextView, or starts another
        // screen whose result is handled in onActivityResult or onDataUpdate.
        switch (v.getId()) {
            case R.id.aitv_address:
                // The address screen opens only when SystemUtils.ensureLoggedIn returns true.
                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    ActivityNavigator.getInstance().openMyAddressManage(getActivity());
                }
                break;
            //职业
            case R.id.rl_user_vocation:
                EventTracker.getInstance().event("260126").send();
                initDialog(new AnPickerDialog.PickerListener() {
                    @Override
                    public void onClick(int w, String string) {
                        EventTracker.getInstance().event("260128").send();
                        tvUserVocation.setText(string);
                    }

                    @Override
                    public void onCancel() {
                        EventTracker.getInstance().event("260127").send();
                    }
                });
                // initDialog has already shown the dialog, so if filling or positioning the wheel
                // throws, the exception is printed and the dialog stays open.
                try {
                    anDialog.setStrings(AppConfig.industryNames);
                    anDialog.setCurrentItem(AppConfig.industryIndex.get(tvUserVocation.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            //出生年月
            case R.id.rl_user_birthday:
                EventTracker.getInstance().event("260130").send();
                initTwoDialog(new TwoPickerDialog.PickerListener() {
                    @Override
                    public void onClick(int w, String string) {
                        EventTracker.getInstance().event("260132").send();
                        tvUserBirthday.setText(string);
                    }

                    @Override
                    public void onCancel() {
                        EventTracker.getInstance().event("260131").send();

                    }
                });
                // Years run from 1900 to the current year with "1990" as the default, and months
                // run from 1 to 12 with the current month as the default. setSelectedDate then
                // tries to move both wheels to the text already shown.
                twoPickerDialog.addFirstPickerData(1900, DateUtil.getCurrentYear(), "年", "1990");
                twoPickerDialog.addSecondPickerData(1, 12, "月", DateUtil.getCurrentMonth() + "");
                twoPickerDialog.setSelectedDate(tvUserBirthday.getText().toString());
                break;
            //城市
            case R.id.rl_user_city:
                EventTracker.getInstance().event("260134").send();
                initTwoDialog(new TwoPickerDialog.PickerListener() {
                    @Override
                    public void onClick(int w, String string) {
                        EventTracker.getInstance().event("260136").send();
                        // "广东-深圳" sets province "广东" and city "深圳". Text with no "-" leaves both
                        // fields as they were but still changes the label.
                        if (string.contains("-")) {
                            String[] temp = string.split("-");
                            if (temp.length > 1) {
                                province = temp[0];
                                city = temp[1];
                            }
                        }
                        tvUserCity.setText(string);
                    }

                    @Override
                    public void onCancel() {
                        EventTracker.getInstance().event("260135").send();

                    }
                });
                // The same TwoPickerDialog is reused for the city, switched by setupPickers(2)
                // instead of receiving year and month data.
                twoPickerDialog.setupPickers(2);
                twoPickerDialog.setSelectedDate(tvUserCity.getText().toString());
                break;
            //昵称
            case R.id.rl_user_nickname:
                EventTracker.getInstance().event("260119").send();
                // Request code 1357 returns the new nickname in the extra "name", which
                // onActivityResult reads.
                startActivityForResult(UserNicknameActivity.getNewIntent(getActivity(), tvUserNickname.getText().toString()), 1357);
                break;
            //性别
            case R.id.rl_user_sex:
                EventTracker.getInstance().event("260122").send();
                initDialog(new AnPickerDialog.PickerListener() {
                    @Override
                    public void onClick(int w, String string) {
                        tvUserSex.setText(string);
                        // Any label other than "女" maps to 1, matching the wheel order set just
                        // below.
                        sex = string.equals("女") ? 0 : 1;
                        EventTracker.getInstance().event("260124").send();
                    }

                    @Override
                    public void onCancel() {
                        EventTracker.getInstance().event("260123").send();

                    }
                });
                anDialog.setStrings(new String[]{"男", "女"});
                // "男" is index 0 and "女" is index 1, so the "请选择" placeholder also starts the
                // wheel on "女".
                anDialog.setCurrentItem(TextUtils.equals(tvUserSex.getText().toString(), "男") ? 0 : 1);
                break;
            //手机号
            case R.id.rl_user_phone_number:
                EventTracker.getInstance().event("260111").send();
                startActivityForResult(ChangePhoneNumberActivity.getNewIntent(getActivity()), 1237);
                break;
            //描述
            case R.id.rl_user_descr:
                EventTracker.getInstance().event("260116").send();
                startActivityForResult(EditDescrActivity.getNewIntent(getActivity(), tvUserDescr.getText().toString()), 1564);
                break;
            case R.id.rl_user_head_pic:
                EventTracker.getInstance().event("260106").send();
                // The picked image does not come back through onActivityResult. It arrives as a
                // "MEDIA_CHOICE_FINISH" event in onDataUpdate.
                AppPhotoPicker.startPickOne(getActivity());
                break;
            case R.id.rl_user_height:
                initDialog(new AnPickerDialog.PickerListener() {
                    @Override
                    public void onClick(int w, String string) {
                        tv_user_height.setText(string);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The wheel offers 100 to 220 with the unit "cm" and 170 as its default.
                anDialog.setData(100, 220, "cm", "170");
                // The wheel counts down from 220, so the selection index is 220 minus the height, for
                // example "170cm" gives 50.
                anDialog.setCurrentItem(220 - IntParser.toInt(tv_user_height.getText().toString().replace("cm","")));
                break;
        }
    }

    /**
     * Only RESULT_OK replies are read. Each request code maps to one row, and a blank extra leaves
     * that row's text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug("onActivityResult " + requestCode + " " + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1564) {
                String descr = data.getStringExtra("Descr");
                if (!StringUtils2.isBlank(descr)) {
                    tvUserDescr.setText(descr);
                }
            }
            if (requestCode == 1357) {
                String phone = data.getStringExtra("name");
                if (!StringUtils2.isBlank(phone)) {
                    tvUserNickname.setText(phone);
                }
            }
            if (requestCode == 1237) {
                String phone = data.getStringExtra("phone");
                if (!StringUtils2.isBlank(phone)) {
                    tvUserPhoneNumber.setText(phone);
                }
            }
        }
    }

    @Override
    public boolean onDataUpdate(String updateType, Object value) {
        switch (updateType) {
            case "MEDIA_CHOICE_FINISH":
                MediaChoiceResult choiceResult = (MediaChoiceResult) value;
                // Only the first chosen path is uploaded.
                final ArrayList<String> paths = choiceResult.paths;

                if (ValidationUtils.isNotEmpty(paths)) {
                    showProgressDialog();
                    // Captured before the upload starts, so the failure callback can restore the
                    // avatar key held at that moment.
                    final String previousHead = updateHead;
                    // View and dialog changes below are wrapped in runOnUiThread so they run on
                    // the main thread, whichever thread OSS calls back on.
                    OssUploadUtil.upload(getActivity(), paths.get(0), new OSSCompletedCallback() {
                        @Override
                        public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            uploadFailed((PutObjectRequest) request, clientExcepion, serviceException);
                        }

                        @Override
                        public void onSuccess(OSSRequest request, OSSResult result) {
                            uploadSucceeded((PutObjectRequest) request, (PutObjectResult) result);
                        }

                        // 上传成功回调
                        public void uploadSucceeded(PutObjectRequest request, PutObjectResult result) {
                            // The key is stored straight away, before the UI update, so a save
                            // after this point sends the new avatar.
                            updateHead =  request.getObjectKey();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeProgressDialog();
                                    ToastUtils.showAppToastIfNotEmpty("上传成功，请记得保存资料哦");
                                    // The preview loads the local file path rather than the
                                    // uploaded key, and passes an empty sex value.
                                    ImageLoader.loadAvatar(paths.get(0), "", ivUserHeadPic);
                                }
                            });
                        }

                        // 上传失败回调
                        public void uploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // A failed upload restores the key held before it, so an avatar the
                            // profile already had from setupUserInfo is kept.
                            updateHead =  previousHead;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeProgressDialog();
                                    ToastUtils.showAppToastIfNotEmpty("上传失败~");
                                }
                            });
                        }
                    });
                }
                break;
            case "SEND_USERINFO":
                UserInfoEntity info = (UserInfoEntity) value;
                if (info != null) {
                    // Refreshes every row from the pushed profile, overwriting any edits that have
                    // not been saved.
                    setupUserInfo(info);
                }
                break;
            case "my_order_address_change":
                // Re-fetches the default address after the address list changes elsewhere in the
                // app.
                getDefaultAddress();
                break;
        }
        return super.onDataUpdate(updateType, value);
    }

    /**
     * Copies a UserInfoEntity into the rows and into the fields that save reads, so it is also the
     * reset path for a "SEND_USERINFO" event.
     */
    private void setupUserInfo(UserInfoEntity info) {
        ImageLoader.loadAvatar(info.head_img, info.sex, ivUserHeadPic);
        // A non-empty head image lets save pass without a new upload.
        updateHead = info.getHead_img();
        tvUserNickname.setText(TextUtils.isEmpty(info.nickname) ? "" : info.nickname);
        // Empty profile fields show the placeholder "请选择", which the save checks on vocation,
        // birthday, height and city treat as not chosen.
        tv_user_height.setText(TextUtils.isEmpty(info.body_high) ? "请选择" : info.getBody_high() + "cm");
        tvUserPhoneNumber.setText(info.mobile);
        tvUserDescr.setText(TextUtils.isEmpty(info.descr) ? "" : info.descr);
        // The stored sex is -1 when missing, 0 only for "女" or "0" and 1 for any other value, and
        // the label is read from it, so it always names the sex that is saved.
        sex = TextUtils.isEmpty(info.sex) ? -1 : TextUtils.equals(info.sex, "女") || TextUtils.equals(info.sex, "0") ? 0 : 1;
        tvUserSex.setText(sex == -1 ? "请选择" : sex == 1 ? "男" : "女");
        tvUserVocation.setText(TextUtils.isEmpty(info.vocation) ? "请选择" : info.vocation);
        tvUserBirthday.setText(TextUtils.isEmpty(info.birthday) ? "请选择" : info.birthday);
        // The label uses "province-city", the same form the city picker splits. When either part
        // is empty it shows the placeholder, so save demands a new choice, which also refills the
        // two fields.
        tvUserCity.setText(TextUtils.isEmpty(info.province) || TextUtils.isEmpty(info.city) ? "请选择" : info.province + "-" + info.city);
        province = info.province;
        city = info.city;
    }

    /**
     * The listener is attached only when a new dialog is built. Because dismissing sets anDialog
     * to null, each row click after a dismissal gets a new dialog bound to that row's listener.
     */
    private void initDialog(AnPickerDialog.PickerListener pickerListener) {
        if (anDialog == null) {
            anDialog = new AnPickerDialog(this, R.style.MyDialogAnimation);
            anDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs inside the dismiss callback itself. Clearing the field is what makes
                    // the next initDialog call build again.
                    anDialog.dismiss();
                    anDialog = null;
                }
            });
            anDialog.setListener(pickerListener);
            anDialog.setIndex(type);
            anDialog.setCancelable(true);
            anDialog.setCanceledOnTouchOutside(true);
        }
        anDialog.show();
    }

    /**
     * Follows the same create-once, null-on-dismiss pattern as initDialog, applied to the
     * two-wheel dialog used for birthday and city.
     */
    private void initTwoDialog(TwoPickerDialog.PickerListener pickerListener) {
        if (twoPickerDialog == null) {
            twoPickerDialog = new TwoPickerDialog(this, R.style.MyDialogAnimation);
            twoPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    twoPickerDialog.dismiss();
                    twoPickerDialog = null;
                }
            });
            twoPickerDialog.setListener(pickerListener);
            twoPickerDialog.setType(type);
            twoPickerDialog.setCancelable(true);
            twoPickerDialog.setCanceledOnTouchOutside(true);
        }
        twoPickerDialog.show();
    }

    /**
     * Dismissing a dialog also fires its dismiss listener, which sets the field back to null.
     */
    private void destroyDialog() {
        if (anDialog != null) {
            anDialog.dismiss();
        }
        if (twoPickerDialog != null) {
            twoPickerDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open picker after the activity is destroyed.
        destroyDialog();
    }

    @Override
    public void onNetSuccess(Observable apiName, Object result) {
        // A reply is matched to its request by reference, so only the Observable stored most
        // recently in each field is recognised.
        if (apiName == observable) {
            BaseMapBean resultInfo = (BaseMapBean) result;
            if (ValidationUtils.isNotEmpty(resultInfo.data)) {
                // The session is replaced only when the reply carries data. The server message is
                // still shown, the update event is posted and the screen closes either way.
                UserSession.getInstance().setUserInfo((UserInfoEntity) resultInfo.data);
            }
            ToastUtils.showAppToastIfNotEmpty(resultInfo.msg);
            postDataUpdate("USER_OR_FAMILY_PROFILE_MODIFY", resultInfo.data);
            finish();
        }else if (apiName == addressObservable) {
            BaseMapBean baseBean = (BaseMapBean) result;
            // A missing reply, missing data or an empty list clears the address text.
            if (ValidationUtils.isEmpty(baseBean) || ValidationUtils.isEmpty(baseBean.data)
                    || ValidationUtils.isEmpty(((AddressListBean) baseBean.data).list)) {
                tvAddress.setTvNum("");
                return;
            }
            String address = "";
            // Uses the first entry flagged as default and joins its parts with no separator,
            // treating null parts as empty. For example Province "浙江", City "杭州", County null and
            // Address "文一路" give "浙江杭州文一路". With no default entry the text becomes "".
            for (AddressBean bean : ((AddressListBean) baseBean.data).list) {
                if (ValidationUtils.isTrueString(bean.IsDefault)) {
                    String province = bean.Province == null ? "" : bean.Province;
                    String city = bean.City == null ? "" : bean.City;
                    String county = bean.County == null ? "" : bean.County;
                    String detailAddress = bean.Address == null ? "" : bean.Address;
                    address = province + city + county + detailAddress;
                    break;
                }
            }
            tvAddress.setTvNum(address);
        }
    }

    /**
     * Failures of either request leave the screen as it is, with no message shown.
     */
    @Override
    public void onNetError(Observable apiName, Throwable throwable) {

    }

    @Override
    public void back() {
        // The tracking event is sent after the superclass handles back.
        super.back();
        EventTracker.getInstance().event("260104").send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    private void getDefaultAddress() {
        // Fetches the customer address list on the third client. Each call replaces
        // addressObservable, and onNetSuccess picks the default entry from the reply.
        addressObservable = ApiClient.createThird(getActivity()).createService(StoreApi.class).getCustomerAddress("1", 1, 20);
        http(addressObservable, this, false, true);
    }
}
