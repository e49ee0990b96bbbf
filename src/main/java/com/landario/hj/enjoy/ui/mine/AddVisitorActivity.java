/*
 * Collects a visitor's name, sex, birth date, job, height and address in an editable grid, then
 * passes sex, age and height to the Bluetooth screen. Tapping a grid row stores that row in
 * cacheUserInfo and opens a text dialog or a wheel picker. The confirm click of that dialog or
 * picker comes back through onClick, which writes the value into the cached row, refreshes the
 * adapter and clears the cache. The visitor confirm button first runs compareDataIsBlank and
 * continues only when that returns true.
 */
package com.landario.hj.enjoy.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.landario.hj.enjoy.util.WheelViewDialog;

import core.base.toast.ToastUtils;
import core.base.date.DateCompareUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加访客信息界面
 */
public class AddVisitorActivity extends BaseToolBarActivity implements View.OnClickListener,HttpResultListener{

    @Bind(R.id.add_visitor_Gl)
    GridLayoutList mGlInfo;
    @Bind(R.id.visitor_TvCancle)
    TextView visitorTvCancle;
    @Bind(R.id.visitor_TvConfirm)
    TextView visitorTvConfirm;
    /**
     * The first entry maps to sex code 0 on confirm and any other content maps to 1. The same
     * array also feeds the sex wheel picker.
     */
    private String[] strSex={"男","女"};

    private WheelViewDialog mWheelViewDialog;
    /**
     * Rows are kept in a fixed order: name, sex, birth, job, height, address. onClick reads sex,
     * birth and height by positions 1, 2 and 4, so reordering initList changes what gets
     * submitted.
     */
    private List<UserInfoItem> mUserInfos;
    private UserInfoAdapter mAdapter;
    /**
     * Text dialog from the latest showEditDialog call; onClick finds its EditText when the
     * dialog's confirm is pressed.
     */
    private Dialog mDialog;
    /**
     * Row picked by the last grid tap. It is set in onItemClick and cleared at the end of every
     * onClick, so a dialog or picker confirm writes into the row that opened it.
     */
    private UserInfoItem cacheUserInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_visitor);

        // Binding must happen before initList, which uses mGlInfo and both buttons.
        ButterKnife.bind(this);

        //初始化数据对话框
        mWheelViewDialog = new WheelViewDialog(this, this);
        initList();
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        setToolBar(new int[]{0, 0, 8, 8}, new String[]{getString(R.string.title_add_visitor), ""}, null);
    }
    private void initList() {
        // Each row is keyed by its string resource id, which the click handler and the validator
        // switch on. The third argument is the starting content: sex starts at strSex[1], birth at
        // 1992-01-01, height at 160 and address filled in. Name and job start empty and must be
        // entered before confirm passes.
        mUserInfos = new ArrayList<>();
        mUserInfos.add(new UserInfoItem(R.string.user_info_name, getString(R.string.user_info_name), "", ""));
        mUserInfos.add(new UserInfoItem(R.string.user_info_sex, getString(R.string.user_info_sex), "女", ""));
        mUserInfos.add(new UserInfoItem(R.string.user_info_birth, getString(R.string.user_info_birth), "1992-01-01", ""));
        mUserInfos.add(new UserInfoItem(R.string.user_info_job, getString(R.string.user_info_job), "", ""));
        mUserInfos.add(new UserInfoItem(R.string.user_info_height, getString(R.string.user_info_height), "160", "cm"));
        mUserInfos.add(new UserInfoItem(R.string.user_info_address, getString(R.string.user_info_address), "北京市", ""));

        // The adapter is given mUserInfos itself. onClick edits rows of that list and then calls
        // notifyDataSetChanged(false) to redraw.
        mAdapter = new UserInfoAdapter(mContext, mUserInfos);
        mGlInfo.setOnItemClickListener(mItemClickListener);
        mGlInfo.setAdapter(mAdapter);

        visitorTvCancle.setOnClickListener(this);
        visitorTvConfirm.setOnClickListener(this);
    }

    public static void start(Context context) {
        go2Act(context, AddVisitorActivity.class);
    }
    GridLayoutList.OnItemClickListener mItemClickListener = new GridLayoutList.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            cacheUserInfo = mUserInfos.get(position);
            ApiConfig.getParams(true);
            // Switching on the row's resource id, not its position, picks the editor that belongs
            // to the tapped field.
            switch (cacheUserInfo.getIndex()) {
                case R.string.user_info_address:
                    //地址
                    mWheelViewDialog.showAddressPicker();
                    break;
                case R.string.user_info_birth:
                    //出生日期
                    mWheelViewDialog.showDatePicker();
                    break;
                // Height allows digits only, up to three characters. The largest value that can be
                // typed is 999, which compareDataIsBlank then rejects as over 270.
                case R.string.user_info_height:
                    //身高
                    mDialog = showEditDialog(mActivity, "记录您的身高",
                            "请输入您的身高数值", "cm", 3, InputType.TYPE_CLASS_NUMBER, AddVisitorActivity.this);
                    break;
                case R.string.user_info_job:
                    //职业
                    mDialog = showEditDialog(mActivity, "记录您的职业", "请输入您的职业", "", 10, InputType.TYPE_CLASS_TEXT, AddVisitorActivity.this);
                    break;
                // Name passes a null unit, so the unit label keeps its layout state.
                case R.string.user_info_name:
                    //姓名
                    mDialog = showEditDialog(AddVisitorActivity.this, "修改用户名", "请输入姓名", null, 10, InputType.TYPE_CLASS_TEXT, AddVisitorActivity.this);
                    break;
                // onClick's car_type_confirm branch copies getSelectedItem into whichever row is
                // cached, which here is the sex row.
                case R.string.user_info_sex:
                    //性别
                    mWheelViewDialog.showPicker(strSex);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.visitor_TvCancle:
                finish();
                break;
            case R.id.visitor_TvConfirm:
                // True means every checked row passed; otherwise a toast has already explained the
                // first problem.
                if (compareDataIsBlank()) {

                    // With the default content, strSex[1], the comparison fails and sex is 1.
                    int sex=strSex[0].equals(mUserInfos.get(1).getContent())?0:1;
                    // Age stays 1 if the birth text cannot be parsed as yyyy-MM-dd or if getAge
                    // throws.
                    int age = 1;
                    try {
                        age = DateCompareUtils.getAge(DateCompareUtils.parseDate(mUserInfos.get(2).getContent(),"yyyy-MM-dd"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The validator already required this row to parse into 1..270, so for example
                    // "160" becomes 160 here.
                    int height=Integer.valueOf(mUserInfos.get(4).getContent().trim());
                    //去绑定设备
                    //访客使用的用户ID为0x7F
                    BluetoothActivity.startFormVisitor(mContext,127,sex,age,height);
                }
                break;
            case R.id.dialog_TvCancle:
                DialogUtil.dismiss(mDialog);
                break;
            // Empty input keeps the row's previous content, but the adapter still refreshes and
            // the dialog still closes.
            case R.id.dialog_TvConfirm:
                //编辑框内容
                EditText etContent = (EditText) mDialog.findViewById(R.id.dialog_EtContent);
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content))
                    cacheUserInfo.setContent(content);
                mAdapter.notifyDataSetChanged(false);
                DialogUtil.dismiss(mDialog);
                break;

            case R.id.car_type_confirm:
                // Unlike the address and date branches, this writes into whichever row is cached,
                // without checking its index.
                cacheUserInfo.setContent(mWheelViewDialog.getSelectedItem());
                mAdapter.notifyDataSetChanged(false);
                break;
            // The address is written only when the cached row is the address row; the adapter
            // refreshes either way.
            case R.id.selected_confirm:
                //地址
                if (cacheUserInfo.getIndex() == R.string.user_info_address)
                    cacheUserInfo.setContent(mWheelViewDialog.getSelectedAddress());
                mAdapter.notifyDataSetChanged(false);
                break;
            case R.id.selected_time_confirm:
                // The date is trimmed and written only into the birth row.
                if (cacheUserInfo.getIndex() == R.string.user_info_birth)
                    cacheUserInfo.setContent(mWheelViewDialog.getSelectedDate().trim());
                mAdapter.notifyDataSetChanged(false);
                break;
            default:
                break;
        }
        // Clearing here ties each confirm to the single row tap that came before it.
        if (cacheUserInfo != null)
            cacheUserInfo = null;
    }

    /**
     * 提交数据前，检测各项数据是否完整
     */
    private boolean compareDataIsBlank() {
        // The flag starts false, so every early return reports failure; it becomes true only after
        // the loop completes.
        boolean compareResult = false;
        // Rows are checked in list order, and the first failure shows one toast and stops. An
        // empty name is therefore reported before an empty job.
        for (int i = 0; i < mUserInfos.size(); i++) {
            UserInfoItem cacheItem = mUserInfos.get(i);
            switch (cacheItem.getIndex()) {
                case R.string.user_info_name:
                    if (StringUtils.isEmpty((CharSequence) cacheItem.getContent())) {
                        ToastUtils.show(mContext, getString(R.string.tips_please_input_name));
                        return compareResult;
                    }
                    break;
                // Sex has no check.
                case R.string.user_info_sex:
                    break;
                case R.string.user_info_job:
                    if (StringUtils.isEmpty((CharSequence) cacheItem.getContent())) {
                        ToastUtils.show(mContext, getString(R.string.tips_please_select_job));
                        return compareResult;
                    }
                    break;
                case R.string.user_info_address:
                    if (StringUtils.isEmpty((CharSequence) cacheItem.getContent())) {
                        ToastUtils.show(mContext, getString(R.string.tips_please_select_address));
                        return compareResult;
                    }
                    break;
                case R.string.user_info_height:
                    if (StringUtils.isEmpty((CharSequence) cacheItem.getContent())) {
                        ToastUtils.show(mContext, getString(R.string.tips_please_set_height));
                        return compareResult;
                    } else {
                        // The height must lie in 1..270. "160" passes, while "0" and "300" show
                        // the out-of-range toast.
                        int h = Integer.valueOf(cacheItem.getContent());
                        if (h > 0 && h <= 270) {
                        } else {
                            ToastUtils.show(mContext, "输入身高超过正常区间");
                            return compareResult;
                        }
                    }
                    break;
                case R.string.user_info_birth:
                    if (StringUtils.isEmpty((CharSequence) cacheItem.getContent())) {
                        ToastUtils.show(mContext, getString(R.string.tips_please_select_birthday));
                        return compareResult;
                    } else {
                        // The birth text must pass DateCompareUtils.isBefore against the current
                        // moment; otherwise the future-date toast is shown and validation stops.
                        if (DateCompareUtils.isBefore(cacheItem.getContent(), new Date())) {
                        } else {
                            ToastUtils.show(mContext, "出生日期已超过当前日期！");
                            return compareResult;
                        }
                    }
                    break;
            }
        }
        compareResult = true;
        return compareResult;
    }
    /**
     * Both buttons call listener, which is this activity in every call shown. onClick later finds
     * the EditText by dialog_EtContent inside the returned dialog, so callers keep the result in
     * mDialog.
     */
    public Dialog showEditDialog(Activity activity, String title, String hint, String unit, int maxLength, int inputType, View.OnClickListener listener) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_nickname, null);
        //获取Dialog
        Dialog editDialog = DialogUtil.createDialog(activity, v);
        //事件
        v.findViewById(R.id.dialog_TvCancle).setOnClickListener(listener);
        v.findViewById(R.id.dialog_TvConfirm).setOnClickListener(listener);

        EditText etContent = (EditText) v.findViewById(R.id.dialog_EtContent);
        TextView tvTitle = (TextView) v.findViewById(R.id.dialog_TvTitle);
        TextView tvUnit = (TextView) v.findViewById(R.id.dialog_TvUnit);
        // The unit label is made visible only when a unit is given.
        if (!TextUtils.isEmpty(unit)) {
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(unit);
        }
        // The length filter caps typed characters: 3 for height and 10 for job and name.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etContent.setInputType(inputType);
        etContent.setHint(hint);
        tvTitle.setText(title);

        return editDialog;
    }

    @Override
    public void onHttpResult(String url, int code, String[] result, String t) {
        // Only results tagged "job" or "height" in result[0] open a list picker from the decoded
        // string list. Other tags are ignored.
        if (ResultChecker.check(this, url, code, t)) {
            BaseBean<List<String>> data = JSON.parseObject(url, new TypeReference<BaseBean<List<String>>>(){}.getType());
            String or = result[0];
            if (or.equals("job")||or.equals("height")) {
                List<String> data1 = data.getData();
                mWheelViewDialog.showListPicker(data1);
            }
        }
    }

}
