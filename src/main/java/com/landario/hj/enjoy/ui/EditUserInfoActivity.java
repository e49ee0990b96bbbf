/*
 * Collects a new user's name, sex, birthday, city, height and job, submits them to the server, and
 * then moves on to the Bluetooth screen. Clicking a row opens either a wheel picker or a
 * single-line edit dialog. Confirm clicks from those come back into onClick, which copies the
 * chosen value into mUserInfo and shows it in the matching text view. The type field records which
 * dialog or picker is open. Submitting validates mUserInfo, stores birthday, height and sex in
 * UserPrefs and posts the form, and onHttpResult dispatches each response by its first tag.
 */
package com.landario.hj.enjoy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.UserInfo;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.landario.hj.enjoy.util.WheelViewDialog;

import core.base.application.BaseActivity;
import core.base.toast.ToastUtils;
import core.base.date.DateCompareUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;

import com.kymjs.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, HttpResultListener {
    @Bind(R.id.title_tv)
    TextView title;
    /**
     * Tags attached to requests so that onHttpResult can tell the three responses apart by tag[0].
     */
    private static final String FLAG_NET_HEIGHTLIST = "heightlist";
    private static final String FLAG_NET_JOBLIST = "jobList";
    //提交用户详情
    private static final String FLAG_NET_COMPLETEUSERINFO = "completeUserInfo";

    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_age)
    TextView userAge;
    @Bind(R.id.user_height)
    TextView userHeight;
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.user_sex)
    TextView tvSex;
    /**
     * Values for type. The height and job dialogs share one confirm id, and the value set when the
     * dialog opened decides which field receives the entered text.
     */
    private static final int TYPE_HEIGHT = 1;
    private static final int TYPE_JOB = 2;
    private static final int TYPE_SEX = 3;
    /**
     * The edit dialog currently open; it is replaced each time the height or job row is clicked,
     * and onClick reads its text fields from it.
     */
    private Dialog mDialog;
    private List<String> height = new ArrayList<>();
    private List<String> profession = new ArrayList<>();
    /**
     * Picker choices for sex; the entry at index 1 is stored as sex 1 and any other choice as 0.
     */
    private String[] strSex = new String[]{"男", "女"};
    private WheelViewDialog wheelViewDialog;
    /**
     * Form state that the pickers and dialogs fill in and that validation and submission read; it
     * is created with the stored user id and token.
     */
    private UserInfo mUserInfo;
    private int type = TYPE_HEIGHT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        // Binding must come before setupUI, which writes to title.
        ButterKnife.bind(this);
        wheelViewDialog = new WheelViewDialog(this, this);
        // Creates mUserInfo, which initUserInfo inside setupUI then fills, so these two calls
        // cannot swap order.
        initData();
        setupUI();
    }


    private void initData() {
        mUserInfo = new UserInfo(UserPrefs.getUserId(), UserPrefs.getToken());
    }

    private void setupUI() {
        title.setText("填写个人资料");
        // Gives each text field of mUserInfo an empty starting value; sex is not set here.
        initUserInfo();
        getHeightList();
        getJobList();
    }

    @OnClick({R.id.btn_next,
            R.id.title_bar_left,
            R.id.ll_user_name,
            R.id.ll_sex,
            R.id.ll_year,
            R.id.ll_city,
            R.id.ll_height,
            R.id.ll_profession,
    })

    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                // The back control closes this screen and opens the login screen.
                finish();
                LoginActivity.start(this);
                break;
            case R.id.ll_user_name:
                wheelViewDialog.showNamePicker();
                break;
            case R.id.ll_sex:
                // type is set before a picker or dialog opens so that the later confirm click
                // knows which field to fill. The name, birthday and city pickers have their own
                // confirm ids and do not use it.
                type = TYPE_SEX;
                wheelViewDialog.showSexPicker(strSex);
                break;
            case R.id.ll_year:
                wheelViewDialog.showBirthdayPicker();
                break;
            case R.id.ll_height:
                type = TYPE_HEIGHT;
                // A numeric keyboard and a 3-character cap keep the entry to a short run of digits
                // for the integer parse in checkUserInfo.
                mDialog = showEditDialog(mActivity, "记录您的身高", "请输入您的身高数值", "cm", 3, InputType.TYPE_CLASS_NUMBER, this);
                break;
            case R.id.ll_profession:
                type = TYPE_JOB;
                // The job dialog takes free text of up to 10 characters and shows no unit label.
                mDialog = showEditDialog(mActivity, "记录您的职业", "请输入您的职业", "", 10, InputType.TYPE_CLASS_TEXT, this);
                break;
            case R.id.ll_city:
                wheelViewDialog.showAddressPicker();
                break;
            case R.id.btn_next:
                // completeUserInfo does the validation, the local saving and the request; nothing
                // is sent if a check fails.
                completeUserInfo(mUserInfo);
                break;
        }
    }

    //跳转到此页面
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, EditUserInfoActivity.class));
    }

    /**
     * 请求身高列表
     */
    private void getHeightList() {
        RequestHelper.get().withTags(new String[]{FLAG_NET_HEIGHTLIST}).showProgress(this, false).execute(ApiConfig.HEIGHT_LIST_URL, this);

    }

    private void getJobList() {
        RequestHelper.get().withTags(new String[]{FLAG_NET_JOBLIST}).showProgress(this, false).execute(ApiConfig.JOB_LIST_URL, this);

    }

    /**
     * Receives the cancel and confirm clicks of the edit dialog, which showEditDialog wires to
     * this activity. It also receives the picker confirm ids, after which it reads the selection
     * through wheelViewDialog's getters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_TvCancle:
                DialogUtil.dismiss(mDialog);
                break;
            case R.id.dialog_TvConfirm:
                // Reads the text from the dialog held in mDialog, so this relies on mDialog being
                // the dialog whose button was clicked.
                EditText etContent = (EditText) mDialog.findViewById(R.id.dialog_EtContent);
                TextView unit = (TextView) mDialog.findViewById(R.id.dialog_TvUnit);
                String stringResult = etContent.getText().toString();
                if (type == TYPE_HEIGHT) {
                    mUserInfo.setHeight(stringResult);
                    // The unit is appended only for display: entering 175 stores "175" in
                    // mUserInfo and shows "175cm".
                    userHeight.setText(mUserInfo.getHeight() + unit.getText().toString());
                } else if (type == TYPE_JOB) {
                    mUserInfo.setJob(stringResult);
                    tvTeacher.setText(mUserInfo.getJob());
                }
                DialogUtil.dismiss(mDialog);
                break;
            case R.id.confirm_tv:
                if (wheelViewDialog != null) {
                    mUserInfo.setName(wheelViewDialog.getName());
                    userName.setText(mUserInfo.getName());
                }
                break;
            case R.id.car_type_confirm:
                if (wheelViewDialog != null) {
                    if (type == TYPE_SEX) {
                        // The picker text is trimmed before it is compared with strSex[1], so
                        // padding does not change the stored value; the label shows the untrimmed
                        // text.
                        mUserInfo.setSex(strSex[1].equals(wheelViewDialog.getSex().trim()) ? 1 : 0);
                        tvSex.setText(wheelViewDialog.getSex());
                    }
                }
                break;
            case R.id.selected_confirm:
                if (wheelViewDialog != null) {
                    mUserInfo.setProvince(wheelViewDialog.getProvince());
                    mUserInfo.setCity(wheelViewDialog.getCity());
                    // Province and city are displayed joined with no separator.
                    tvAddress.setText(mUserInfo.getProvince() + mUserInfo.getCity());
                }
                break;
            case R.id.selected_time_confirm:
                if (wheelViewDialog != null) {
                    // The birthday is stored trimmed; saveUserInfo later parses it with the
                    // pattern yyyy-MM-dd.
                    mUserInfo.setBirthday(wheelViewDialog.getBirthday().trim());
                    userAge.setText(wheelViewDialog.getBirthday().trim());
                }
                break;
        }
    }

    private void initUserInfo() {
        mUserInfo.setName("");
        mUserInfo.setBirthday("");
        mUserInfo.setProvince("");
        mUserInfo.setCity("");
        mUserInfo.setHeight("");
        mUserInfo.setJob("");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: name,
     * birthday present, birthday not after today, city, height, then job.
     */
    private boolean checkUserInfo(UserInfo mUserInfo) {

        if (StringUtils.isEmpty(mUserInfo.getName())) {
            ToastUtils.showToast(mContext, R.string.tips_please_input_user_name);
            return false;
        }

        if (StringUtils.isEmpty(mUserInfo.getBirthday())) {
            ToastUtils.showToast(mContext, R.string.tips_please_select_birthday);
            return false;
        }

        if (!DateCompareUtils.isNotAfter(mUserInfo.getBirthday(), new Date())) {
            ToastUtils.showToast(mContext, ("出生日期已超过当前日期！"));
            return false;
        }
        if (StringUtils.isEmpty(mUserInfo.getCity())) {
            ToastUtils.showToast(mContext, R.string.tips_please_select_address);
            return false;
        }

        if (StringUtils.isEmpty(mUserInfo.getHeight())) {
            ToastUtils.showToast(mContext, R.string.tips_please_set_height);
            return false;
        } else {
            // Height must be a whole number from 1 to 270; for example "0" and "280" are rejected
            // and "175" passes.
            int h = Integer.valueOf(mUserInfo.getHeight());
            if (h <= 0 || h > 270) {
                ToastUtils.showToast(mContext, "输入身高超过正常区间");
                return false;
            }

        }

        if (StringUtils.isEmpty(mUserInfo.getJob())) {
            ToastUtils.showToast(mContext, R.string.tips_please_select_job);
            return false;
        }

        return true;
    }

    /**
     * Copies the birthday (as milliseconds), height and sex into UserPrefs. A birthday that fails
     * to parse is only logged, and height and sex are still saved.
     */
    private void saveUserInfo(UserInfo mUserInfo) {
        try {
            UserPrefs.setBirthday(DateCompareUtils.toMillis(DateCompareUtils.parseDate(mUserInfo.getBirthday(), "yyyy-MM-dd")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // checkUserInfo has already parsed this value and confirmed it is in range, so the trimmed
        // string parses too.
        UserPrefs.setHeight(Integer.valueOf(mUserInfo.getHeight().trim()));
        UserPrefs.setSex(mUserInfo.getSex());
    }


    /**
     * 显示带标题、提示和单位的输入对话框
     */
    public Dialog showEditDialog(Activity activity, String title, String hintTitle, String unit, int sizeLength, int type, View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_nickname, null);
        Dialog dialog = DialogUtil.createDialog(activity, view);
        // Both buttons go to the given listener, which tells them apart by view id.
        view.findViewById(R.id.dialog_TvCancle).setOnClickListener(listener);
        view.findViewById(R.id.dialog_TvConfirm).setOnClickListener(listener);

        EditText editText = (EditText) view.findViewById(R.id.dialog_EtContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_TvTitle);
        TextView tvUnit = (TextView) view.findViewById(R.id.dialog_TvUnit);
        // The unit label is made visible only when a unit is given; with an empty unit it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(unit)) {
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(unit);
        }
        // LengthFilter limits the number of characters typed, not the numeric value.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sizeLength)});
        // This type is the parameter, an EditText input type, which shadows the activity's type
        // field.
        editText.setInputType(type);
        editText.setHint(hintTitle);
        tvTitle.setText(title);
        return dialog;
    }


    /**
     * 提交用户信息
     */
    private void completeUserInfo(UserInfo mUserInfo) {
        if (checkUserInfo(mUserInfo)) {
            // Must run before the parameters are built, because the sex parameter is read back
            // from UserPrefs rather than from mUserInfo.
            saveUserInfo(mUserInfo);
            HttpParams aParams = ApiConfig.createParams(true);
            aParams.put("userId", "" + mUserInfo.getUserId());
            aParams.put("birthday", mUserInfo.getBirthday());
            aParams.put("province", mUserInfo.getProvince());
            aParams.put("city", mUserInfo.getCity());
            aParams.put("height", mUserInfo.getHeight());
            aParams.put("job", mUserInfo.getJob());
            aParams.put("sex", UserPrefs.getSex());
            aParams.put("name", mUserInfo.getName());
            aParams.put("photoFile", "");
            // This is the same marker that onHttpResult stores in UserPrefs once the server
            // accepts the submission.
            aParams.put("regInfoTag", -10003);

            RequestHelper.get().withParams(aParams).
                    withTags(new String[]{FLAG_NET_COMPLETEUSERINFO}).
                    showProgress(this, false).
                    execute(ApiConfig.COMPLETE_USER_INFO_URL, this);
        }
    }

    /**
     * 结果处理
     */
    @Override
    public void onHttpResult(String body, int statusCode, String[] tag, String firstTag) {
        // Routes by the first tag, which matches the single-element tag array passed with each
        // request.
        if (FLAG_NET_COMPLETEUSERINFO.equals(tag[0])) {
            if (ResultChecker.check(this, body, statusCode, firstTag)) {
                // Falls back to age 18 and height 160 when UserPrefs holds no positive value.
                int age = UserPrefs.getAge() > 0 ? UserPrefs.getAge() : 18;
                int height = UserPrefs.getHeight() > 0 ? UserPrefs.getHeight() : 160;
                UserPrefs.setRegInfoTag(-10003);
                // Opens the Bluetooth screen with the stored user id, sex, age and height, then
                // finishes this screen.
                BluetoothActivity.start(mContext, UserPrefs.getUserId(), true, UserPrefs.getSex(), age, height);
                finish();

            }
        } else if (FLAG_NET_HEIGHTLIST.equals(tag[0])) {
            if (ResultChecker.check(this, body, statusCode, firstTag)) {

                // The anonymous TypeReference subclass keeps the generic type
                // BaseBean<List<String>>, so fastjson parses the data field as a list of strings.
                BaseBean<List<String>> baseBean = JSON.parseObject(body, new TypeReference<BaseBean<List<String>>>() {
                }.getType());

                // A missing or empty list leaves height unchanged; a non-empty one is appended to
                // its current contents.
                if (baseBean.getData() != null && baseBean.getData().size() > 0)
                    height.addAll(baseBean.getData());
            }
        } else if (FLAG_NET_JOBLIST.equals(tag[0])) {
            if (ResultChecker.check(this, body, statusCode, firstTag)) {
                BaseBean<List<String>> baseBean = JSON.parseObject(body, new TypeReference<BaseBean<List<String>>>() {
                }.getType());
                if (baseBean.getData() != null && baseBean.getData().size() > 0)
                    profession.addAll(baseBean.getData());
            }
        }
    }
}
