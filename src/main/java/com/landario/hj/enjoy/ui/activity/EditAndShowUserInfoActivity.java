/*
 * Shows a profile form in one of three modes, picked from the launch extras: a family member
 * (FamilyBean, which allows editing and deleting), the main user (SelfUserInfo UserInfo, which
 * allows editing), or neither (adding a new family member). The fields start out from the passed
 * profile. Choices made in the WheelViewDialog pickers come back through onClick, which reads the
 * wheel selected by the type field. A chosen photo is uploaded to OSS, and its object key replaces
 * updateHead. A save, add or delete request is sent through ApiClient, and onSuccess then
 * refetches the self info (1009), stores it in the SelfUserInfo singleton, shows toastMsg and
 * finishes.
 */
package com.landario.hj.enjoy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.FamilyBean;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.presenter.UserDataPresenter;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.landario.hj.enjoy.util.AppConstants;
import com.landario.hj.enjoy.util.WheelViewDialog;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ParseUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 编辑 查看 新增 家庭成员和主用户
 */
public class EditAndShowUserInfoActivity extends BaseToolBarActivity implements View.OnClickListener {

    @ViewInject(R.id.user_head)
    private ImageView user_head;
    @ViewInject(R.id.user_head_hint)
    private TextView user_head_hint;
    @ViewInject(R.id.user_name)
    private EditText user_name;
    @ViewInject(R.id.user_sex)
    private TextView user_sex;
    @ViewInject(R.id.user_profession)
    private TextView user_profession;
    @ViewInject(R.id.user_birthday)
    private TextView user_birthday;
    @ViewInject(R.id.user_height)
    private TextView user_height;
    @ViewInject(R.id.user_region)
    private TextView user_region;
    @ViewInject(R.id.esu_delete)
    private TextView esu_delete;
    /**
     * Made visible only in add mode, by initToolBar.
     */
    @ViewInject(R.id.esu_tips)
    private LinearLayout esu_tips;
    @ViewInject(R.id.user_sex_jian)
    private ImageView user_sex_jian;
    /**
     * initViews makes this row visible only for the main user, and both region checks apply only
     * while it is visible.
     */
    @ViewInject(R.id.ll_user_region)
    private LinearLayout ll_user_region;

    /**
     * At most one of these decides the mode: initViews uses familyBean when it is present, and
     * when both are null the screen adds a new member.
     */
    private FamilyBean familyBean;
    private SelfUserInfo.Data.UserInfo userInfo;

    //上传后的头像地址或者是 网络地址
    private String updateHead = "";
    //0 女，1 男
    private int sex = -1;
    /**
     * The picked region is held separately from its "province-city" label, because the requests
     * take the two parts as separate arguments.
     */
    private String province = "";
    private String city = "";

    /**
     * Extras key under which the caller passes the main user's UserInfo as a Serializable.
     */
    public static String BUNDLE_MAIN_USER = "main_user";

    /**
     * Values of the type field, telling onClick which options list the shared confirm button
     * should read from.
     */
    private static final int TYPE_HEIGHT = 1, TYPE_JOB = 2, TYPE_SEX = 3;
    /**
     * Set only when an options picker opens; the date and region pickers have their own confirm
     * ids and ignore it.
     */
    private int type = -1;

    private List<String> height = new ArrayList<>();
    private List<String> profession = new ArrayList<>();
    /**
     * Index 0 is 男 and index 1 is 女; onClick maps by text, so 女 becomes sex 0 and anything else
     * becomes 1.
     */
    private String[] strSex = new String[]{"男", "女"};

    /**
     * Filled in initViews with 121 entries, from 100cm to 220cm, so index i holds (100 + i)cm.
     */
    private List<String> statureList = new ArrayList<>();
    private WheelViewDialog wheelViewDialog;

    /**
     * Chosen when a mutation succeeds, but shown only after the later 1009 refresh succeeds.
     */
    private String toastMsg = "保存成功";

    @Override
    protected void initViews() {
        // The layout must be set before inject, or the annotated views cannot be found.
        setContentView(R.layout.activity_editandshowuserinfo);
        x.view().inject(this);

        // With no extras, both profiles stay null and the screen runs in add mode.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            familyBean = (FamilyBean) bundle.getSerializable(FamilyUserActivity.BUNDLE_FAMILY_KEY);
            userInfo = (SelfUserInfo.Data.UserInfo) bundle.getSerializable(BUNDLE_MAIN_USER);
        }

        // In family-member mode the bottom button keeps its layout text and acts as delete in
        // click.
        if (null != familyBean) {
            ImageLoadHelper.loadImage(this, familyBean.getHead_img(), user_head);
            user_name.setText(familyBean.getNickname());
            // Any sex value other than the string "0", null included, is shown as 男.
            user_sex.setText("0".equals(familyBean.getSex()) ? "女" : "男");
            sex = ParseUtil.toInt(familyBean.getSex());
            user_profession.setText(familyBean.getVocation());
            user_birthday.setText(familyBean.getBirthday());
            // The cm suffix is stripped again before sending, so "170" is shown as "170cm" and
            // sent as "170".
            user_height.setText(familyBean.getBody_high() + "cm");
            user_region.setText(familyBean.getProvince() + "-" + familyBean.getCity());
            province = familyBean.getProvince();
            city = familyBean.getCity();
            updateHead = familyBean.getHead_img();
            esu_delete.setVisibility(View.VISIBLE);
        } else if (null != userInfo) {
            ImageLoadHelper.loadImage(this, userInfo.getHead_img(), user_head);
            user_name.setText(userInfo.getNickname());
            user_sex.setText("0".equals(userInfo.getSex()) ? "女" : "男");
            sex = ParseUtil.toInt(userInfo.getSex());
            user_profession.setText(userInfo.getVocation());
            user_birthday.setText(userInfo.getBirthday());
            user_height.setText(userInfo.getBody_high() + "cm");
            user_region.setText(userInfo.getProvince() + "-" + userInfo.getCity());
            province = userInfo.getProvince();
            city = userInfo.getCity();
            updateHead = userInfo.getHead_img();
            ll_user_region.setVisibility(View.VISIBLE);
        }
        // Add mode shows the sex arrow and head hint, and relabels the bottom button 添加 so it
        // submits a new member.
        if (null == familyBean && null == userInfo) {
            user_sex_jian.setVisibility(View.VISIBLE);
            user_head_hint.setVisibility(View.VISIBLE);
            esu_delete.setVisibility(View.VISIBLE);
            esu_delete.setText("添加");
        }

        // The activity is passed as the listener, so the dialog's confirm buttons land in onClick
        // below.
        wheelViewDialog = new WheelViewDialog(this, EditAndShowUserInfoActivity.this);
        for (int i = 100; i <= 220; i++) {
            statureList.add(i + "cm");
        }
    }

    /**
     * xUtils binds these view ids to this method after inject has run.
     */
    @Event({R.id.ll_user_head, R.id.ll_user_sex, R.id.ll_user_profession, R.id.ll_user_birthday, R.id.ll_user_height, R.id.ll_user_region, R.id.esu_delete})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.ll_user_head:
                //选择照片  获取头像地址
                PhotoPickUtils.startPickOne(this, null);
                break;
            case R.id.ll_user_sex:
                // The sex picker opens only in add mode, so an existing profile's sex cannot be
                // changed here.
                if (null == familyBean && null == userInfo) {
                    type = 3;
                    wheelViewDialog.showOptions(strSex, "性别");
                }
                break;
            case R.id.ll_user_profession:
                type = 2;
                wheelViewDialog.showOptions(UserDataPresenter.PROFESSIONS, "职业");
                break;
            case R.id.ll_user_birthday:
                wheelViewDialog.showDatePicker();
                // After a fixed 500 ms delay, message 1 adjusts the date wheels, on the assumption
                // that the dialog is showing by then.
                handler.sendEmptyMessageDelayed(1, 500);
                break;
            case R.id.ll_user_height:
                type = 1;
                wheelViewDialog.showOptions(statureList.toArray(new String[statureList.size()]), "身高");
                // Message 0 centres the height wheel, which lands on 160cm.
                handler.sendEmptyMessageDelayed(0, 500);
                break;
            case R.id.ll_user_region:
                wheelViewDialog.showRegionPicker();
                handler.sendEmptyMessageDelayed(2, 500);
                break;
            case R.id.esu_delete:
                // An existing family member is deleted; otherwise the form is validated as a new
                // member.
                if (null != familyBean) {
                    showLoading(true);
                    //删除
                    ApiClient.deleteFamilyMember(ParseUtil.toInt(familyBean.getId()), EditAndShowUserInfoActivity.this);
                } else {
                    //增加
                    if (StringUtil.isEmpty(updateHead)) {
                        // The checks run in form order, and the first failure shows a toast and
                        // returns without sending anything.
                        ToastUtil.show(this, "请选择头像");
                        return;
                    }
                    if (StringUtil.isEmpty(user_name.getText().toString())) {
                        ToastUtil.show(this, "请输入昵称");
                        return;
                    }
                    if (sex == -1) {
                        ToastUtil.show(this, "请选择性别");
                        return;
                    }
                    if (StringUtil.isEmpty(user_profession.getText().toString())) {
                        ToastUtil.show(this, "请选择职业");
                        return;
                    }
                    if (StringUtil.isEmpty(user_birthday.getText().toString())) {
                        ToastUtil.show(this, "请选择出生年月");
                        return;
                    }
                    if (StringUtil.isEmpty(user_height.getText().toString())) {
                        ToastUtil.show(this, "请选择身高");
                        return;
                    }
                    // An empty region is rejected only while the region row is visible.
                    if (StringUtil.isEmpty(user_region.getText().toString()) && ll_user_region.getVisibility() == View.VISIBLE) {
                        ToastUtil.show(this, "请选择居住城市");
                        return;
                    }
                    // The add request is sent only when no profile was passed in.
                    if (null == familyBean && null == userInfo) {
                        showLoading(true);
                        ApiClient.addFamilyMember(user_name.getText().toString(), updateHead, sex,
                                user_profession.getText().toString(), user_birthday.getText().toString(),
                                user_height.getText().toString().replace("cm", ""), province, city, this);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_type_confirm:
                // The wheel's current index is looked up in whichever list matches the picker that
                // was last opened.
                if (type == TYPE_SEX) {
                    String s = strSex[wheelViewDialog.optionsWheel.getCurrentItem()];
                    sex = s.equals("女") ? 0 : 1;
                    user_sex.setText(s);
                } else if (type == TYPE_JOB) {
                    String s = UserDataPresenter.PROFESSIONS[wheelViewDialog.optionsWheel.getCurrentItem()];
                    user_profession.setText(s);
                } else if (type == TYPE_HEIGHT) {
                    String s = statureList.get(wheelViewDialog.optionsWheel.getCurrentItem());
                    user_height.setText(s);
                }
                break;

            case R.id.selected_time_confirm:
                // Surrounding whitespace is trimmed from the dialog's date string before it is
                // shown and later submitted.
                String time = wheelViewDialog.getDate().trim();
                user_birthday.setText(time);
                break;
            case R.id.selected_confirm:
                // The parts are kept for the requests, and the label is rebuilt as
                // "province-city", just as initViews builds it.
                province = wheelViewDialog.getProvince();
                city = wheelViewDialog.getCity();
                user_region.setText(province + "-" + city);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the photo picker is handled; cancels and other request codes are
        // ignored.
        if (requestCode == PhotoPickUtils.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // A null or empty selection returns before the loading indicator is shown.
                if (CollectionUtil.isEmpty(photos)) {
                    return;
                }
                LogUtil.w("选择头像路径： " + photos.get(0));
                // Loading is shown before the upload and hidden in both the success and failure
                // callbacks.
                showLoading(true);
                ActivityNavigator.uploadImage(this, photos.get(0), new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        uploadSucceeded((PutObjectRequest) request, (PutObjectResult) result);
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                        uploadFailed((PutObjectRequest) request, clientException, serviceException);
                    }

                    // The uploaded object key, not the local path, becomes updateHead and is
                    // submitted later; the local path is used only for the preview.
                    public void uploadSucceeded(final PutObjectRequest request, PutObjectResult result) {
                        showLoading(false);
                        // The UI changes are posted to the main looper so they run on the UI
                        // thread, whichever thread delivers the callback.
                        Handler uiHandler = new Handler(Looper.getMainLooper());
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateHead = request.getObjectKey();
                                ToastUtil.show(EditAndShowUserInfoActivity.this, "上传成功，请记得保存资料哦");
                                ImageLoadHelper.loadImage(EditAndShowUserInfoActivity.this, photos.get(0), user_head);
                                user_head_hint.setVisibility(View.GONE);
                                LogUtil.w("成功上传地址： " + updateHead);
                            }
                        });
                    }

                    // On failure updateHead is left as it was, so the previous avatar, or none,
                    // still applies.
                    public void uploadFailed(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        showLoading(false);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(EditAndShowUserInfoActivity.this, "上传头像失败，请重新尝试");
                            }
                        });
                    }
                });
            }
        }
    }


    @Override
    protected void initToolBar() {
        // Reads the fields set in initViews, so it must run after that method for edit mode to be
        // detected.
        if (null == familyBean && null == userInfo) {
            setDefaleBarAndTitletext("添加用户");
            esu_tips.setVisibility(View.VISIBLE);
        } else {
            setDefaleBarAndTitletext("个人资料");
        }
        // The toolbar save button appears only for an existing profile; add mode submits through
        // the bottom button instead.
        if (null != familyBean || null != userInfo) {
            setBarRightTv("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same checks, in the same order, as the add path in click.
                    if (StringUtil.isEmpty(updateHead)) {
                        ToastUtil.show(EditAndShowUserInfoActivity.this, "请选择头像");
                        return;
                    }
                    if (StringUtil.isEmpty(user_name.getText().toString())) {
                        ToastUtil.show(EditAndShowUserInfoActivity.this, "请输入昵称");
                        return;
                    }
                    if (sex == -1) {
                        ToastUtil.show(EditAndShowUserInfoActivity.this, "请选择性别");
                        return;
                    }
                    if (StringUtil.isEmpty(user_profession.getText().toString())) {
                        ToastUtil.show(EditAndShowUserInfoActivity.this, "请选择职业");
                        return;
                    }
                    if (StringUtil.isEmpty(user_birthday.getText().toString())) {
                        ToastUtil.show(EditAndShowUserInfoActivity.this, "请选择出生年月");
                        return;
                    }
                    if (StringUtil.isEmpty(user_height.getText().toString())) {
                        ToastUtil.show(EditAndShowUserInfoActivity.this, "请选择身高");
                        return;
                    }
                    if (StringUtil.isEmpty(user_region.getText().toString()) && ll_user_region.getVisibility() == View.VISIBLE) {
                        ToastUtil.show(EditAndShowUserInfoActivity.this, "请选择居住城市");
                        return;
                    }
                    if (null == familyBean && null == userInfo) {
                        showLoading(true);
                        ApiClient.addFamilyMember(user_name.getText().toString(), updateHead, sex,
                                user_profession.getText().toString(), user_birthday.getText().toString(),
                                user_height.getText().toString().replace("cm", ""), province, city, EditAndShowUserInfoActivity.this);
                    } else if (null != familyBean) {
                        showLoading(true);
                        // A family member is updated with 2 and the member's id.
                        ApiClient.updateUserInfo(updateHead, user_name.getText().toString(),
                                sex, user_birthday.getText().toString(), province, city,
                                user_height.getText().toString().replace("cm", ""), user_profession.getText().toString(),
                                2, ParseUtil.toInt(familyBean.getId()), EditAndShowUserInfoActivity.this);
                    } else if (null != userInfo) {
                        showLoading(true);
                        // The main user is updated with 1 and -1 in place of a member id.
                        ApiClient.updateUserInfo(updateHead, user_name.getText().toString(),
                                sex, user_birthday.getText().toString(), province, city,
                                user_height.getText().toString().replace("cm", ""), user_profession.getText().toString(),
                                1, -1, EditAndShowUserInfoActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Runs the delayed picker adjustments that click schedules, so that defaults are applied after
     * the dialog's wheels are shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //显示默认的身高
                    wheelViewDialog.optionsWheel.setCurrentItem(statureList.size() / 2);
                    break;
                case 1:
                    // The month wheel moves one item past its current position, and the day wheel
                    // goes back to its first item.
                    int d_time = wheelViewDialog.monthWheel.getCurrentItem();
                    wheelViewDialog.monthWheel.setCurrentItem(d_time + 1);
                    //日期从1开始
                    wheelViewDialog.dayWheel.setCurrentItem(0);
                    break;

                case 2:
                    // The region picker always starts at the first province.
                    wheelViewDialog.provinceWheel.setCurrentItem(0);
                    break;
            }
        }
    };

    @Override
    public void onSuccess(Object response, int type, Object code) {
        super.onSuccess(response, type, code);
        switch (type) {
            // All three ids are parsed as a BaseBean; only when handelResult accepts it does
            // control go on to the 1009 refresh.
            case 1041:
            case 1005:
            case 1042:
                BaseBean baseBean = CommonUtil.parseJson(response.toString(), BaseBean.class);
                if (handelResult(baseBean, true)) {
                    switch (type) {
                        case 1041:
                        case 1005:
                            toastMsg = "保存成功";
                            // Only 1041 sets familyChanged and broadcasts an Intent whose action
                            // is this class's name; 1005 only sets the toast text.
                            if (type == 1041) {
                                AppConstants.familyChanged = 1;
                                //发送广播通知数据变化
                                sendBroadcast(new Intent(EditAndShowUserInfoActivity.class.getName()));
                            }
                            //更新数据 并销毁
                            break;
                        // This branch is reached only by 1042, which is handled as a deletion.
                        default:
                            //删除成功 发送广播通知数据变化
                            AppConstants.familyChanged = 1;
                            sendBroadcast(new Intent(EditAndShowUserInfoActivity.class.getName()));
                            toastMsg = "删除成功";
                            break;
                    }
                    // The profile is refetched before finishing, so the singleton holds the
                    // server's copy of the changed data.
                    ApiClient.request(ApiClient.selfInfoUrl, 1009, this);
                }
                break;

            case 1009:
                SelfUserInfo selfUserInfo = CommonUtil.parseJson(response.toString(), SelfUserInfo.class);
                if (handelResult(selfUserInfo)) {
                    // The singleton is updated before the toast and finish; if handelResult
                    // rejects the result, the activity stays open.
                    SelfUserInfo.getInstance().setData(selfUserInfo.getData());
                    ToastUtil.show(EditAndShowUserInfoActivity.this, toastMsg);
                    finish();
                }
                break;
        }
    }
}
