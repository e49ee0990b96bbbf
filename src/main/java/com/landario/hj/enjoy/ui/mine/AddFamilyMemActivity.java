/*
 * Screen that collects a new family member's profile and submits it to the server. initViews binds
 * the views and builds six editable rows in a fixed order: name, sex, birth date, job, height,
 * address. Tapping a row remembers it in cacheUserInfo and opens either a text-edit dialog or a
 * wheel picker. Both kinds of dialog report back through this activity's onClick, which writes the
 * chosen value into the remembered row and then forgets it. The submit button validates every row,
 * then posts them as HTTP parameters. A successful "upload" reply returns RESULT_OK with extras to
 * the caller and closes the screen.
 */
package com.landario.hj.enjoy.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.UserInfoAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.UserInfoItem;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.landario.hj.enjoy.util.WheelViewDialog;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.date.DateCompareUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddFamilyMemActivity extends BaseToolBarActivity implements View.OnClickListener, HttpResultListener {
    /**
     * Request code passed by startForResult, so a caller can match the RESULT_OK this screen sets
     * after a successful upload.
     */
    public static final int REQUEST_CODE_ADDMEMBER = 1000;
    @Bind(R.id.add_family_member_Gl)
    GridLayoutList mGlInfo;
    @Bind(R.id.btn_success)
    Button btn_success;

    private UserInfoAdapter mAdapter;
    private List<UserInfoItem> mUserInfos;
    private WheelViewDialog mWheelViewDialog;
    /**
     * Row being edited. An item click sets it, and onClick reads it when a dialog confirms.
     * onClick clears it after every click, so each edit starts from a new row tap.
     */
    private UserInfoItem cacheUserInfo;

    /**
     * Text-edit dialog currently shown. onClick reads its EditText and dismisses it.
     */
    private Dialog mDialog;
    private static final int TYPE_HEIGHT = 1;
    private static final int TYPE_JOB = 2;
    private int type = TYPE_HEIGHT;
    /**
     * Sex choices shown by the wheel picker. Index 0 is sent as 0 on upload, and any other value
     * is sent as 1.
     */
    private String[] strSex = {"男", "女"};

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_family_member);
        // Binding must come before initList, which dereferences mGlInfo and btn_success.
        ButterKnife.bind(this);
        // The picker is given this activity as its click listener, so its confirm buttons arrive
        // in onClick below.
        mWheelViewDialog = new WheelViewDialog(this, this);
        initList();
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        int[] rights = new int[]{
                0, 0, View.GONE, View.GONE};
        String[] rightText = new String[]{
                getString(R.string.title_add_family_member), ""};
        setToolBar(rights, rightText, null);
    }

    private void initList() {
        mUserInfos = new ArrayList<>();
        mUserInfos.add(new UserInfoItem(R.string.user_info_name, getString(R.string.user_info_name), "", ""));
        mUserInfos.add(new UserInfoItem(R.string.user_info_sex, getString(R.string.user_info_sex), "女", ""));
        // Birth date defaults to today in yyyy-MM-dd form. That is the same form the birth check
        // in compareDataIsBlank receives.
        mUserInfos.add(new UserInfoItem(R.string.user_info_birth, getString(R.string.user_info_birth), new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ""));
        mUserInfos.add(new UserInfoItem(R.string.user_info_job, getString(R.string.user_info_job), "", ""));
        mUserInfos.add(new UserInfoItem(R.string.user_info_height, getString(R.string.user_info_height), "", "cm"));
        // The address row starts with non-empty placeholder content. For that reason validation
        // checks the row's city, which only the address picker's confirm sets.
        mUserInfos.add(new UserInfoItem(R.string.user_info_address, getString(R.string.user_info_address), "未选择", ""));
        mAdapter = new UserInfoAdapter(mContext, mUserInfos);
        mGlInfo.setOnItemClickListener(mItemClickListener);
        mGlInfo.setAdapter(mAdapter);

        btn_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload happens only when compareDataIsBlank returns true, meaning every row
                // passed.
                if (compareDataIsBlank()) {
                    uploadDataToServicer();
                }
            }
        });
    }

    /**
     * 比较用户是否填写完整
     */
    private boolean compareDataIsBlank() {
        int i;
        // Rows are checked in list order, and the first failing row shows its toast and returns
        // false. So an empty name is reported even when later rows also fail. Rows with an index
        // not listed in the switch pass unchecked.
        for (i = 0; i < mUserInfos.size(); i++) {
            UserInfoItem itemModel = mUserInfos.get(i);
            switch (itemModel.getIndex()) {
                case R.string.user_info_address:
                    if (StringUtils.isEmpty(itemModel.getCity())) {
                        ToastUtils.showToast(mContext, getString(R.string.tips_please_select_address));
                        return false;
                    }
                    break;

                case R.string.user_info_birth:
                    if (StringUtils.isEmpty(itemModel.getContent())) {
                        ToastUtils.showToast(mContext, getString(R.string.tips_please_select_birthday));
                        return false;
                    } else {
                        // Rejects a birth date that DateCompareUtils.isNotAfter does not accept
                        // against the current moment. This shows a dedicated toast.
                        if (!DateCompareUtils.isNotAfter(itemModel.getContent(), new Date())) {
                            ToastUtils.showToast(mContext, "出生日期已超过当前日期！");
                            return false;
                        }
                    }
                    break;

                case R.string.user_info_height:
                    if (StringUtils.isEmpty(itemModel.getContent())) {
                        ToastUtils.showToast(mContext, getString(R.string.tips_please_set_height));
                        return false;
                    }

                    int height = Integer.valueOf(itemModel.getContent());
                    // Accepts 1 to 270 inclusive: "270" passes, while "0" and "271" are rejected.
                    if (height <= 0 || height > 270) {
                        ToastUtils.showToast(mContext, "输入身高超过正常区间");
                        return false;
                    }
                    break;

                case R.string.user_info_job:
                    if (StringUtils.isEmpty(itemModel.getContent())) {
                        ToastUtils.showToast(mContext, getString(R.string.tips_please_select_job));
                        return false;
                    }
                    break;

                case R.string.user_info_name:
                    if (StringUtils.isEmpty(itemModel.getContent())) {
                        ToastUtils.showToast(mContext, getString(R.string.tips_please_input_name));
                        return false;
                    }
                    break;
                case R.string.user_info_sex:
                    if (StringUtils.isEmpty(itemModel.getContent())) {
                        ToastUtils.showToast(mContext, getString(R.string.tips_please_select_sex));
                        return false;
                    }
                    break;
            }

        }
        return true;
    }

    public static void start(Context context) {
        // Plain launch: no result is delivered back.
        go2Act(context, AddFamilyMemActivity.class);
    }

    public static void startForResult(Activity act) {
        // Launches with REQUEST_CODE_ADDMEMBER (1000), so onActivityResult in the caller receives
        // this screen's result.
        startForResult(act, AddFamilyMemActivity.class, REQUEST_CODE_ADDMEMBER);
    }

    GridLayoutList.OnItemClickListener mItemClickListener = new GridLayoutList.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Remembers the tapped row so the later confirm in onClick knows which item to update.
            cacheUserInfo = mUserInfos.get(position);
            ApiConfig.createParams(true);
            switch (cacheUserInfo.getIndex()) {
                case R.string.user_info_name:
                    // Name and job use a 10-character limit and height a 3-character limit. Only
                    // height shows a unit label, because name passes null and job passes "".
                    mDialog = showEditDialog(AddFamilyMemActivity.this, "修改用户名", "请输入姓名", null, 10, InputType.TYPE_CLASS_TEXT, AddFamilyMemActivity.this);
                    break;
                case R.string.user_info_sex:
                    // Sex, birth and address open wheel pickers instead of a text dialog. Their
                    // confirm ids are handled in onClick.
                    mWheelViewDialog.showOptions(strSex);
                    break;
                case R.string.user_info_height:
                    type = TYPE_HEIGHT;
                    mDialog = showEditDialog(mActivity, "记录您的身高", "请输入您的身高数值", "cm", 3, InputType.TYPE_CLASS_NUMBER, AddFamilyMemActivity.this);
                    break;
                case R.string.user_info_job:
                    type = TYPE_JOB;
                    mDialog = showEditDialog(mActivity, "记录您的职业", "请输入您的职业", "", 10, InputType.TYPE_CLASS_TEXT, AddFamilyMemActivity.this);
                    break;
                case R.string.user_info_birth:
                    mWheelViewDialog.showBirthDialog();
                    break;
                case R.string.user_info_address:
                    mWheelViewDialog.showAddressDialog();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_TvConfirm:// 确认编辑内容
                // Reads the text from the stored dialog. An empty entry leaves the row's previous
                // content unchanged, but the dialog still closes.
                String content = ((EditText) mDialog.findViewById(R.id.dialog_EtContent)).getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    cacheUserInfo.setContent(content);
                }
                mAdapter.notifyDataSetChanged(false);
                DialogUtil.dismissDialog(mDialog);
                break;

            case R.id.dialog_TvCancle: // 取消编辑
                DialogUtil.dismissDialog(mDialog);
                break;
            case R.id.car_type_confirm:
                // Picker option confirm, used by the sex row: stores the selected option text
                // as-is.
                cacheUserInfo.setContent(mWheelViewDialog.getSelectedValue());
                mAdapter.notifyDataSetChanged(false);
                break;
            case R.id.selected_time_confirm:
                // The row check stops a time confirm from overwriting a row other than the birth
                // date.
                if (cacheUserInfo.getIndex() == R.string.user_info_birth) {
                    cacheUserInfo.setContent(mWheelViewDialog.getSelectedTime().trim());
                }
                mAdapter.notifyDataSetChanged(false);
                break;
            case R.id.selected_confirm:
                if (cacheUserInfo.getIndex() == R.string.user_info_address) {
                    // Content shows province and city joined by a space, for example "P" and "C"
                    // give "P C". City and province are also stored separately because validation
                    // and upload read them individually.
                    cacheUserInfo.setContent(mWheelViewDialog.getSelectedProvince() + " " + mWheelViewDialog.getSelectedCity());
                    cacheUserInfo.setCity(mWheelViewDialog.getSelectedCity());
                    cacheUserInfo.setProvince(mWheelViewDialog.getSelectedProvince());
                }
                mAdapter.notifyDataSetChanged(false);
                break;
        }
        // Clears the remembered row after any click, cancel included, so a stale row is never
        // updated by a later confirm.
        if (cacheUserInfo != null)
            cacheUserInfo = null;
    }

    /**
     * 显示编辑对话框
     *
     * @param activity 上下文环境
     * @param title    显示标题
     * @param hint     输入提示
     * @param unit     单位，为空时不显示
     * @param maxSize  最大输入长度
     * @param type     输入类型
     * @param listener 点击事件监听器
     * @return 编辑对话框
     */
    public Dialog showEditDialog(Activity activity, String title, String hint, String unit, int maxSize, int type, View.OnClickListener listener) {
        // This local variable shadows the field. The caller stores the returned dialog in the
        // field so onClick can reach it.
        Dialog mDialog;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_nickname, null);
        mDialog = DialogUtil.createDialog(activity, view);
        view.findViewById(R.id.dialog_TvCancle).setOnClickListener(listener);
        view.findViewById(R.id.dialog_TvConfirm).setOnClickListener(listener);
        EditText contentEdit = (EditText) view.findViewById(R.id.dialog_EtContent);
        TextView title_TextView = (TextView) view.findViewById(R.id.dialog_TvTitle);
        TextView unitTextView = (TextView) view.findViewById(R.id.dialog_TvUnit);
        // The unit label is shown only for a non-empty unit. For null or "" it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(unit)) {
            unitTextView.setVisibility(View.VISIBLE);
            unitTextView.setText(unit);
        }
        // The length filter caps the number of typed characters, not the numeric value. A
        // 3-character height can still be 999, which compareDataIsBlank then rejects.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxSize)};
        contentEdit.setFilters(filters);
        contentEdit.setInputType(type);
        contentEdit.setHint(hint);
        title_TextView.setText(title);
        return mDialog;
    }

    /**
     * 上传至服务器更新信息
     */
    private void uploadDataToServicer() {
        // Each row maps to one request parameter by its index. Rows with an unlisted index and
        // null rows add nothing.
        HttpParams params = ApiConfig.createParams(true);
        for (int i = 0; i < mUserInfos.size(); i++) {
            UserInfoItem item = mUserInfos.get(i);
            if (item != null) {
                switch (item.getIndex()) {
                    case R.string.user_info_name:
                        params.put("name", item.getContent());
                        break;
                    case R.string.user_info_sex:
                        // The default "女" row content is strSex[1], so it is sent as 1.
                        params.put("sex", strSex[0].equals(item.getContent()) ? 0 : 1);
                        break;
                    case R.string.user_info_height:
                        params.put("height", item.getContent());
                        break;
                    case R.string.user_info_job:
                        params.put("job", item.getContent());
                        break;
                    case R.string.user_info_birth:
                        params.put("birthday", item.getContent());
                        break;
                    case R.string.user_info_address:
                        params.put("city", item.getCity());
                        // City is always sent for the address row, but province only when
                        // non-empty.
                        if (!StringUtils.isEmpty(item.getProvince()))
                            params.put("province", item.getProvince());
                        break;
                }
                LogUtil2.log("index=" + item.getIndex());
            }
        }

        // The "upload" tag is echoed back as tags[0] in onHttpResult, which uses it to choose the
        // success branch.
        RequestHelper.getInstance().withDialog(this, "正在提交", false).setTags(new String[]{"upload"}).setParams(params).request(ApiConfig.uploadUrl, this);
    }

    @Override
    public void onHttpResult(String result, int i, String[] tags, String mErrorMessage) {
        // Only a reply that ResultChecker accepts is parsed. The body is read as a BaseBean whose
        // data is a list of strings.
        if (ResultChecker.check(this, result, i, mErrorMessage)) {
            BaseBean baseBean = JSON.parseObject(result, new TypeReference<BaseBean<List<String>>>() {
            }.getType());
            // Dispatches on the request's first tag. "height" and "job" replies load their string
            // list into the wheel picker's options.
            switch (tags[0]) {
                case "upload":
                    // Reuses this screen's launch intent as the result. It carries success=1 and
                    // the family-member title resource id back to the caller before the screen
                    // finishes.
                    Intent i2 = getIntent();
                    i2.putExtra("success", 1);
                    i2.putExtra("res_title",R.string.title_family_member);
                    setResult(RESULT_OK,i2);
                    finish();
                    break;
                case "height":
                case "job":
                    mWheelViewDialog.updateOptions((List<String>) baseBean.getData());
                    break;
            }
        }
    }
}
