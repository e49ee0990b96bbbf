/*
 * Shows and edits one family member's profile, then saves or deletes it on the server. On start
 * the member id comes from the launching intent, nine placeholder rows are put in the grid, and a
 * detail request is sent whose reply fills the rows through bingData. Tapping a row stores it in
 * cacheUserInfo and opens a text dialog or the wheel dialog; that dialog's confirm button lands in
 * onClick, which writes the value into the stored row. The toolbar's right button copies rows into
 * mUserInfo, validates and posts them, and every server reply is routed by its request flag in
 * onHttpResult.
 */
package com.landario.hj.enjoy.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.UserInfoAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.FamilyModel;
import com.landario.hj.enjoy.event.UserInfoItem;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.DialogUtil;
import com.landario.hj.enjoy.util.WheelViewDialog;
import com.kymjs.rxvolley.client.HttpParams;
import com.yalantis.ucrop.UCrop;

import core.base.application.ABApplication;
import core.base.toast.ToastUtils;
import core.base.date.DateCompareUtils;
import core.base.photopicker.SelectPhotoCropActivity;
import core.base.photopicker.beans.PhotoSelectEvent;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.DensityUtils;
import core.base.utils.ImageLoader;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutList;
import core.base.views.imageview.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明：家人信息
 */
public class FamilyInfoActivity extends BaseToolBarActivity implements View.OnClickListener, HttpResultListener {

    /**
     * These view fields are filled by the generated binder when ButterKnife.bind runs in
     * initViews.
     */
    @Bind(R.id.user_info_Gl_01)
    GridLayoutList mGl01;
    /**
     * 展示图片
     */
    @Bind(R.id.user_info_DvPhotoImg)
    RoundedImageView photoImg;
    @Bind(R.id.btn_submit_userinfo)
    Button btnSubmit;
    @Bind(R.id.user_info_familyMemberDelete)
    Button mBtnDelete;
    /**
     * 用户详细信息
     */
    private FamilyModel mUserInfo;

    /**
     * Built over mUserInfos in initList; every row edit is followed by notifyDataSetChanged(false)
     * so the grid redraws.
     */
    private UserInfoAdapter mAdapter;
    /**
     * 弹出框
     */
    private Dialog mDialog;
    /**
     * 滚动轮
     */
    private WheelViewDialog mWheelViewDialog;
    /**
     * bingData writes rows by position 0 to 8, so the order added in initList must stay name, sex,
     * birthday, job, weight, height, waistline, hips, address.
     */
    private List<UserInfoItem> mUserInfos;
    /**
     * Holds the row from the last grid tap; the confirm branches of onClick write into it, and
     * onClick clears it after every click.
     */
    private UserInfoItem cacheUserInfo;
    /**
     * Stays -1 when the intent lacks the extra, and is sent unchanged in the detail, delete and
     * save requests.
     */
    private int mFamilyId;
    /**
     * 性别数组
     */
    private String[] strSex = new String[]{"男", "女"};
    private boolean isFromNativePhoto;

    /**
     * 相机
     */
    private static final int REQUEST_CODE_FROM_CAMERA = 2000;
    /**
     * 相册
     */
    private static final int REQUEST_CODE_FROM_GALLERY = 1000;
    /**
     * Each request is tagged with one of these flags, and onHttpResult compares flag[0] against
     * them to pick the branch.
     */
    private static final String FLAG_NET_FAMILY_INFO = "Family_info";
    private static final String FLAG_NET_COMPLETEFAMILYNFO = "completeFamilyInfo";
    private static final String FLAG_NET_COMPLETE_FAMILY_PHOTO = "completeFamilyPhoto";
    private static final String FLAG_NET_DEL = "Family_info_del";
    /**
     * Extra key written by start and read back by initDate.
     */
    private static final String BUNDLE_FAMILYID = "familyId";
    private static final String BUNDLE_IS_FAMILYMEMBER = "isFamilyMember";
    private static final String BUNDLE_IMGICO = "ImgIco";

    /**
     * The layout must be set before ButterKnife.bind, and bind must come before setUpUI touches
     * the bound fields.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // 注册事件总线
        EventBus.getDefault().register(this);
        // Runs before setUpUI, so mFamilyId is set when the detail request is sent.
        initDate();
        setUpUI();
    }

    /**
     * getIntExtra returns the default -1 when the extra is missing, and mFamilyId stays 0 when
     * there is no intent at all.
     */
    private void initDate() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mFamilyId = mIntent.getIntExtra(BUNDLE_FAMILYID, -1);
        }
    }

    private void setUpUI() {
        // The activity is passed as the click listener, so the wheel dialog's confirm buttons for
        // sex, date and address arrive in onClick.
        mWheelViewDialog = new WheelViewDialog(this, this);
        mUserInfo = new FamilyModel();
        // An empty model gives placeholder rows, so the grid can be drawn before the server
        // replies.
        initList(mUserInfo);
        mBtnDelete.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        familyUserDetail(mFamilyId);
        // The generated binder gives the delete button no listener, so it is wired here to reach
        // onClick.
        mBtnDelete.setOnClickListener(this);
    }


    /**
     * A sex value of 0 shows the first label and any other value shows the second. An empty
     * weight, height, waistline or hip value shows as "0". The address row always starts empty.
     */
    private void initList(FamilyModel mUserInfo) {

        mUserInfos = new ArrayList<>();

        if (mUserInfo != null) {
            ImageLoader.displayImage(photoImg, ApiConfig.getImageUrl(mUserInfo.getPhoto()), R.mipmap.ic_c20_3);
            mUserInfos.add(new UserInfoItem(R.string.user_info_name, getString(R.string.user_info_name), mUserInfo.getName(), ""));
            mUserInfos.add(new UserInfoItem(R.string.user_info_sex, getString(R.string.user_info_sex), mUserInfo.getSex() == 0 ? "男" : "女", ""));
            mUserInfos.add(new UserInfoItem(R.string.user_info_birth, getString(R.string.user_info_birth), mUserInfo.getBirthday(), ""));
            // Adds an 18dp gap, converted to pixels, below the job row to split the grid into two
            // groups.
            mUserInfos.add(new UserInfoItem(R.string.user_info_job, getString(R.string.user_info_job), mUserInfo.getJob(), "").setDividerHeight(DensityUtils.dp2px(mContext, 18f)));
            mUserInfos.add(new UserInfoItem(R.string.user_info_weight, getString(R.string.user_info_weight), StringUtils.isEmpty(mUserInfo.getWeight()) ? "0" : mUserInfo.getWeight(), "Kg"));
            mUserInfos.add(new UserInfoItem(R.string.user_info_height, getString(R.string.user_info_height), StringUtils.isEmpty(mUserInfo.getHeight()) ? "0" : mUserInfo.getHeight(), "cm"));
            mUserInfos.add(new UserInfoItem(R.string.user_info_waistline, getString(R.string.user_info_waistline), StringUtils.isEmpty(mUserInfo.getWaistline()) ? "0" : mUserInfo.getWaistline(), "cm"));
            mUserInfos.add(new UserInfoItem(R.string.user_info_hips, getString(R.string.user_info_hips), StringUtils.isEmpty(mUserInfo.getHipline()) ? "0" : mUserInfo.getHipline(), "cm"));
            mUserInfos.add(new UserInfoItem(R.string.user_info_address, getString(R.string.user_info_address), "", ""));
        }
        // The adapter is recreated over the new list, with the item listener set before the
        // adapter is attached.
        mAdapter = new UserInfoAdapter(mContext, mUserInfos);
        mGl01.setOnItemClickListener(mItemClickListener);
        mGl01.setAdapter(mAdapter);
    }

    /**
     * Needs the nine rows made by initList, because it writes them by position. The placeholder
     * image depends on sex: 0 uses one icon and any other value the other.
     */
    private void bingData(FamilyModel familyModel) {
        if (familyModel != null) {
            int resId = familyModel.getSex() == 0 ? R.mipmap.ic_c20_3 : R.mipmap.ic_c20_4;
            ImageLoader.displayImage(photoImg, ApiConfig.getImageUrl(familyModel.getPhoto()), resId);
            mUserInfos.get(0).setContent(familyModel.getName());
            mUserInfos.get(1).setContent(familyModel.getSex() == 0 ? "男" : "女");
            mUserInfos.get(2).setContent(familyModel.getBirthday());
            mUserInfos.get(3).setContent(familyModel.getJob());
            mUserInfos.get(4).setContent(StringUtils.isEmpty(familyModel.getWeight()) ? "0" : familyModel.getWeight());
            mUserInfos.get(5).setContent(StringUtils.isEmpty(familyModel.getHeight()) ? "0" : familyModel.getHeight());
            mUserInfos.get(6).setContent(StringUtils.isEmpty(familyModel.getWaistline()) ? "0" : familyModel.getWaistline());
            mUserInfos.get(7).setContent(StringUtils.isEmpty(familyModel.getHipline()) ? "0" : familyModel.getHipline());
            // The address text is the province, then a space and the city: province "A" with city
            // "B" gives "A B", and a city alone gives " B".
            StringBuffer sb = new StringBuffer();
            if (!StringUtils.isEmpty(familyModel.getProvince())) {
                sb.append(familyModel.getProvince());
            }
            if (!StringUtils.isEmpty(familyModel.getCity())) {
                sb.append(" ").append(familyModel.getCity());
            }
            mUserInfos.get(8).setContent(sb.toString());
            // findData has no case for the address row, so these copies are the province and city
            // that completeUserInfo later sends.
            mUserInfo.setCity(familyModel.getCity());
            mUserInfo.setProvince(familyModel.getProvince());
            // One refresh covers all nine rows.
            mAdapter.notifyDataSetChanged(false);
        }

    }

    //获取家人信息
    private void familyUserDetail(int mFamilyId) {
        // The reply comes back to onHttpResult under FLAG_NET_FAMILY_INFO and is parsed there into
        // a FamilyModel for bingData.
        HttpParams params = ApiConfig.createParams(true);
        params.put("familyUserId", mFamilyId);
        RequestHelper.getInstance().params(params)
                .flags(FLAG_NET_FAMILY_INFO)
                .request(ApiConfig.FAMILY_USER_DETAIL, this);
    }

    //删除家人
    private void deleteFamilyUser(int mFamilyId) {
        HttpParams params = ApiConfig.createParams(true);
        // The reply comes back under FLAG_NET_DEL, which sets result code 1 and closes the screen.
        params.put("familyUserIdArray", mFamilyId);
        RequestHelper.getInstance().params(params)
                .flags(FLAG_NET_DEL)
                .request(ApiConfig.DELETE_FAMILY_USER, this);
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        // The second string is the label of the right toolbar button, and the activity is the
        // listener, so both title-bar clicks reach onClick.
        setToolBar(new int[]{0, 0, 0, View.GONE}, new String[]{getString(R.string.title_user_info), "保存"}, this);
    }

    /**
     * Starts the screen for a result: the caller gets RESULT_OK after a save and result code 1
     * after a delete.
     */
    public static void start(Activity mActivity, int mFamilyId, int requestCode) {
        Intent mIntent = new Intent(mActivity, FamilyInfoActivity.class);
        mIntent.putExtra(BUNDLE_FAMILYID, mFamilyId);
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Runs on the main thread and acts only on events whose tag equals this activity's TAG, which
     * is the tag passed to startAndCrop. A null path is ignored. The stored view tag is the path
     * that completeUserInfo uploads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhotoEvent(PhotoSelectEvent event) {
        if (TAG.equals(event.tag)) {
            if (event.path != null) {
                ImageLoader.displayFile(photoImg, new File(event.path));
                photoImg.setTag(event.path);
            }
        }
    }


    /**
     * One handler serves the title bar, the photo, the delete button, both edit-dialog buttons and
     * the wheel dialog confirms, told apart by view id.
     */
    @OnClick(2131624597)
    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.title_bar_right:
                // The rows are copied into mUserInfo first so that checkUserInfo sees the latest
                // edits.
                findData();
                if (mUserInfo != null) {
                    if (checkUserInfo(mUserInfo)) {
                        completeUserInfo(mUserInfo);
                    }
                }
                break;
            case R.id.user_info_DvPhotoImg://头像
                // The photo picker crops to 100 by 100 with getDefaultOption, and the result comes
                // back through onSelectPhotoEvent.
                SelectPhotoCropActivity.startAndCrop(mContext, TAG, R.color.gray_blue, 100, 100, true, getDefaultOption());
                break;
            case R.id.user_info_familyMemberDelete://删除
                deleteFamilyUser(mFamilyId);
                break;
            case R.id.dialog_TvCancle:
                DialogUtil.dismiss(mDialog);
                break;
            case R.id.dialog_TvConfirm:
                // Reads the text field of the dialog stored in mDialog. An empty entry keeps the
                // row's old content, but the dialog still closes.
                EditText mEtContent = (EditText) mDialog.findViewById(R.id.dialog_EtContent);
                String mEtValue = mEtContent.getText().toString();
                if (!TextUtils.isEmpty(mEtValue)) {
                    cacheUserInfo.setContent(mEtValue);
                }
                mAdapter.notifyDataSetChanged(false);
                DialogUtil.dismiss(mDialog);
                break;
            case R.id.car_type_confirm://性别
                // Stores the chosen label; findData later turns the first label into sex 0 and any
                // other into 1.
                cacheUserInfo.setContent(mWheelViewDialog.getSelectedOption());
                mAdapter.notifyDataSetChanged(false);
                break;
            case R.id.selected_confirm://地址
                if (mWheelViewDialog != null) {
                    // The province and city go into the model for saving, and their joined text
                    // goes into the tapped row for display.
                    mUserInfo.setProvince(mWheelViewDialog.getProvince());
                    mUserInfo.setCity(mWheelViewDialog.getCity());
                    cacheUserInfo.setContent(mUserInfo.getProvince() + " " + mUserInfo.getCity());
                }
                mAdapter.notifyDataSetChanged(false);
                break;
            case R.id.selected_time_confirm://生日
                // The trimmed date text is later compared with the current date in checkUserInfo.
                cacheUserInfo.setContent(mWheelViewDialog.getSelectedDate().trim());
                mAdapter.notifyDataSetChanged(false);
                break;
        }

        // Clearing here means each confirm writes only into a row tapped just before it.
        if (cacheUserInfo != null) {
            cacheUserInfo = null;
        }
    }

    /**
     * Matches rows by their resource-id index rather than by position. The address row has no
     * case, so province and city come only from bingData or the address confirm. Sex example: the
     * first label gives 0 and the second gives 1.
     */
    private void findData() {
        UserInfoItem mUserInfoItem;
        if (mUserInfos != null) {
            for (int i = 0; i < mUserInfos.size(); i++) {
                mUserInfoItem = mUserInfos.get(i);
                switch (mUserInfoItem.getIndex()) {
                    case R.string.user_info_birth:
                        mUserInfo.setBirthday(mUserInfoItem.getContent());
                        break;
                    case R.string.user_info_height:
                        mUserInfo.setHeight(mUserInfoItem.getContent());
                        break;
                    case R.string.user_info_hips:
                        mUserInfo.setHipline(mUserInfoItem.getContent());
                        break;
                    case R.string.user_info_job:
                        mUserInfo.setJob(mUserInfoItem.getContent());
                        break;
                    case R.string.user_info_name:
                        mUserInfo.setName(mUserInfoItem.getContent());
                        break;
                    case R.string.user_info_sex:
                        mUserInfo.setSex("男".equals(mUserInfoItem.getContent()) ? 0 : 1);
                        break;
                    case R.string.user_info_waistline:
                        mUserInfo.setWaistline(mUserInfoItem.getContent());
                        break;
                    case R.string.user_info_weight:
                        mUserInfo.setWeight(mUserInfoItem.getContent());
                        break;
                }
            }
        }
    }

    /**
     * 验证用户信息
     */
    private boolean checkUserInfo(FamilyModel userInfo) {

        // Checks run in this order and stop at the first failure, which shows a toast and returns
        // false. The order is name, birthday, birthday not after today, height, height range, job,
        // city, weight, weight range.
        if (StringUtils.isEmpty(userInfo.getName())) {
            ToastUtils.showRes(mContext, R.string.tips_please_input_user_name);
            return false;
        }

        if (StringUtils.isEmpty(userInfo.getBirthday())) {
            ToastUtils.showRes(mContext, R.string.tips_please_select_birthday);
            return false;
        }

        // Rejects a birthday that DateCompareUtils reports as after the current date.
        if (!DateCompareUtils.isNotAfter(userInfo.getBirthday(), new Date())) {
            ToastUtils.show(mContext, "出生日期已超过当前日期！");
            return false;
        }

        if (StringUtils.isEmpty(userInfo.getHeight())) {
            ToastUtils.showRes(mContext, R.string.tips_please_set_height);
            return false;
        }

        // The height dialog allows up to three digits, so values up to 999 can reach here. Only 1
        // to 270 passes: "175" passes, while "0" and "300" fail.
        int height = Integer.valueOf(userInfo.getHeight());
        if (height <= 0 || height > 270) {
            ToastUtils.show(mContext, "输入身高超过正常区间");
            return false;
        }

        if (StringUtils.isEmpty(userInfo.getJob())) {
            ToastUtils.showRes(mContext, R.string.tips_please_select_job);
            return false;
        }

        // Only the city is required; the province may be empty.
        if (StringUtils.isEmpty(userInfo.getCity())) {
            ToastUtils.showRes(mContext, R.string.tips_please_select_address);
            return false;
        }

        if (StringUtils.isEmpty(userInfo.getWeight())) {
            ToastUtils.showRes(mContext, R.string.tips_please_input_weight);
            return false;
        }

        // Weight is parsed as a decimal, since its dialog allows a decimal point within five
        // characters. "65.5" passes, while 0 or anything above 220 fails.
        double weight = Double.valueOf(userInfo.getWeight());
        if (weight <= 0 || weight > 220) {
            ToastUtils.show(mContext, "体重超出了正常区间");
            return false;
        }

        return true;
    }


    /**
     * 获取默认的裁剪参数
     */
    public static UCrop.Options getDefaultOption() {
        // Colors are resolved through the application instance, so this static method needs no
        // activity. It sets JPEG output, green toolbar and status bar, and white widgets.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(false);
        options.setToolbarColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.bg_green));
        options.setStatusBarColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.bg_green));
        options.setActiveWidgetColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.white));
        options.setToolbarWidgetColor(ContextCompat.getColor(ABApplication.getInstance(), R.color.white));

        return options;
    }


    /**
     * 图片上传
     *
     * @param filePath
     */
    private void completeFamilyPhoto(String filePath) {
        // An empty path sends nothing. The file is attached only when the photo view holds a tag.
        // The reply arrives under FLAG_NET_COMPLETE_FAMILY_PHOTO, whose branch does nothing.
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        HttpParams params = ApiConfig.createParams(true);
        if (photoImg.getTag() != null) {
            params.put("photoFile", new File(filePath));
        }
        RequestHelper.getInstance().params(params)
                .flags(FLAG_NET_COMPLETE_FAMILY_PHOTO)
                .request(ApiConfig.COMPLETE_FAMILY_INFO, this);
    }

    /**
     * 保存用户信息
     *
     * @param mUserInfo
     */
    private void completeUserInfo(FamilyModel mUserInfo) {
        // Id, birthday, job, height, name, city, weight and sex are always sent. Province,
        // waistline and hipline are sent only when non-empty.
        HttpParams params = ApiConfig.createParams(true);
        params.put("id", mFamilyId);
        params.put("birthday", mUserInfo.getBirthday());
        params.put("job", mUserInfo.getJob());
        params.put("height", mUserInfo.getHeight());
        params.put("name", mUserInfo.getName());
        params.put("city", mUserInfo.getCity());
        if (!StringUtils.isEmpty(mUserInfo.getProvince())) {
            params.put("province", mUserInfo.getProvince());
        }

        if (!StringUtils.isEmpty(mUserInfo.getWaistline())) {
            params.put("waistline", mUserInfo.getWaistline());
        }
        if (!StringUtils.isEmpty(mUserInfo.getHipline())) {
            params.put("hipline", mUserInfo.getHipline());
        }

        params.put("weight", mUserInfo.getWeight());

        // The tag holds the cropped image path from onSelectPhotoEvent; with no new photo, an
        // empty string is sent in its place.
        if (photoImg.getTag() != null) {
            params.put("photoFile", new File(photoImg.getTag() + ""));
        } else {
            params.put("photoFile", "");
        }

        params.put("sex", mUserInfo.getSex());
        // Sent with no loading indicator. On success onHttpResult shows a toast, returns RESULT_OK
        // and finishes.
        RequestHelper.getInstance().params(params)
                .flags(FLAG_NET_COMPLETEFAMILYNFO)
                .setShowLoading(false)
                .request(ApiConfig.COMPLETE_FAMILY_INFO, this);
    }

    /**
     * 弹出EditText对话框
     *
     * @param unit        右边的单位， 可以传进null
     */
    public Dialog showEditDialog(Activity activity, String title, String hit, String unit, int maxLength, int contentType, View.OnClickListener listener) {
        // Both buttons call the given listener. Here that is this activity's onClick, which finds
        // the text field through mDialog, so the caller must store the returned dialog there.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_nickname, null);
        Dialog dialog = DialogUtil.createDialog(activity, view);
        view.findViewById(R.id.dialog_TvCancle).setOnClickListener(listener);
        view.findViewById(R.id.dialog_TvConfirm).setOnClickListener(listener);
        EditText dialog_EtContent = (EditText) view.findViewById(R.id.dialog_EtContent);
        TextView dialog_TvTitle = (TextView) view.findViewById(R.id.dialog_TvTitle);
        TextView dialog_TvUnit = (TextView) view.findViewById(R.id.dialog_TvUnit);
        // Null and empty units both leave the unit label hidden.
        if (!TextUtils.isEmpty(unit)) {
            dialog_TvUnit.setVisibility(View.VISIBLE);
            dialog_TvUnit.setText(unit);
        }
        // LengthFilter caps the number of characters typed, and the input type decides the
        // keyboard, such as digits only for height.
        dialog_EtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        dialog_EtContent.setInputType(contentType);
        dialog_EtContent.setHint(hit);
        dialog_TvTitle.setText(title);
        return dialog;
    }

    /**
     * Stores the tapped row, then picks an editor by the row's resource-id index. Text rows get an
     * edit dialog: name and job allow 10 characters, weight allows 5 with a decimal point, and
     * height, waistline and hips allow 3 digits. Sex, birthday and address use the wheel dialog.
     */
    GridLayoutList.OnItemClickListener mItemClickListener = new GridLayoutList.OnItemClickListener() {
        @Override
        public void onItemClick(View item, int position) {
            cacheUserInfo = mUserInfos.get(position);
            switch (cacheUserInfo.getIndex()) {
                case R.string.user_info_name:
                    mDialog = showEditDialog(FamilyInfoActivity.this, "修改用户名", "请输入姓名", null, 10, InputType.TYPE_CLASS_TEXT, FamilyInfoActivity.this);
                    break;
                case R.string.user_info_sex:
                    mWheelViewDialog.showOptionDialog(strSex);
                    break;
                case R.string.user_info_birth:
                    mWheelViewDialog.showDateDialog();
                    break;
                case R.string.user_info_job:
                    mDialog = showEditDialog(FamilyInfoActivity.this, "记录您的职业", "请输入您的职业", "", 10, InputType.TYPE_CLASS_TEXT, FamilyInfoActivity.this);
                    break;
                case R.string.user_info_weight:
                    mDialog = showEditDialog(FamilyInfoActivity.this, "记录您的体重", "请输入体重数值", "kg", 5, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, FamilyInfoActivity.this);
                    break;
                case R.string.user_info_height:
                    mDialog = showEditDialog(FamilyInfoActivity.this, "记录您的身高", "请输入您的身高数值", "cm", 3, InputType.TYPE_CLASS_NUMBER, FamilyInfoActivity.this);
                    break;
                case R.string.user_info_waistline:
                    mDialog = showEditDialog(FamilyInfoActivity.this, "记录您的腰围", "请输入腰围数值", "cm", 3, InputType.TYPE_CLASS_NUMBER, FamilyInfoActivity.this);
                    break;
                case R.string.user_info_hips:
                    mDialog = showEditDialog(FamilyInfoActivity.this, "记录您的臀围", "请输入臀围数值", "cm", 3, InputType.TYPE_CLASS_NUMBER, FamilyInfoActivity.this);
                    break;
                case R.string.user_info_address:
                    mWheelViewDialog.showAddressDialog();
                    break;
            }
        }
    };

    @Override
    public void onHttpResult(String result, int tag, String[] flag, String url) {
        // Replies that fail ResultChecker.check are not handled further here. flag[0] is the flag
        // set when the request was built.
        if (ResultChecker.check(this, result, tag, url)) {
            if (FLAG_NET_COMPLETEFAMILYNFO.equals(flag[0])) {//保存完家庭所有信息
                ToastUtils.show(mContext, "提交成功");
                setResult(RESULT_OK);
                finish();
            } else if (FLAG_NET_FAMILY_INFO.equals(flag[0])) {//得到家庭信息
                // The TypeReference keeps the generic type, so fastjson builds the data object as
                // a FamilyModel.
                BaseBean<FamilyModel> mBean = JSON.parseObject(result, new TypeReference<BaseBean<FamilyModel>>() {
                }.getType());
                FamilyModel mFamily = mBean.getData();
                bingData(mFamily);
            } else if (FLAG_NET_DEL.equals(flag[0])) {//删除家人之后的返回
                // Result code 1 lets the caller tell a deletion from a save, which returns
                // RESULT_OK.
                setResult(1);
                finish();
            } else if (FLAG_NET_COMPLETE_FAMILY_PHOTO.equals(flag[0])) {//保存完头像上传
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data is handled. The camera branch reads the bitmap from
        // the "data" extra, and the gallery branch decodes the returned content URI.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                //如果是直接从相机获取
                Bitmap bm = (Bitmap) data.getParcelableExtra("data");
                photoImg.setImageBitmap(bm);
                // Both branches pass the photo view's tag as text, so the upload uses the path
                // stored by onSelectPhotoEvent.
                completeFamilyPhoto(photoImg.getTag() + "");
                LogUtil.debug("进来了相机");
            }
            if (requestCode == REQUEST_CODE_FROM_GALLERY) {
                Bitmap bm;
                try {
                    //获取图片的路径：
                    Uri uri = data.getData();
                    ContentResolver cr = getContentResolver();
                    // openInputStream can throw when the URI cannot be opened; the catch prints
                    // the stack trace and skips the upload.
                    bm = BitmapFactory.decodeStream(cr.openInputStream(uri));
                    photoImg.setImageBitmap(bm);
                    completeFamilyPhoto(photoImg.getTag() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.debug("进来了相册");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initViews.
        super.onDestroy();
        /**注销订阅者 否则会内存泄露**/
        EventBus.getDefault().unregister(this);
    }
}
