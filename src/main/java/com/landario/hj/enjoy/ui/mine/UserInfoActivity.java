/*
 * Shows and edits a user profile as a grid of nine rows (name, sex, birthday, job, weight, height,
 * waistline, hipline, address) plus an avatar. On start it builds the rows, requests the user
 * detail, and fills them from the reply in bingData. Tapping a row stores it in cacheUserInfo and
 * opens a text dialog or a wheel picker, whose confirm buttons call back into onClick to write
 * into that row. Saving copies the rows into mUserInfo through findData, checks them with
 * checkUserInfo and posts them. Every network reply arrives in onHttpResult and is routed by its
 * first tag.
 */
package com.landario.hj.enjoy.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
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
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.UserInfo;
import com.landario.hj.enjoy.event.UserInfoItem;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.ActivityNavigator;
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
 * 个人信息页面
 */
public class UserInfoActivity extends BaseToolBarActivity implements
        View.OnClickListener, HttpResultListener {
    /**
     * The intent extra keys are shared by the start helpers, which write them, and initDate, which
     * reads them.
     */
    private final static String BUNDLE_IS_FAMILYMEMBER = "isFamilyMember";
    private final static String BUNDLE_FAMILYID = "familyId";
    private final static String BUNDLE_IMGICO = "ImgIco";
    private final static String FLAG_NET_USER_INFO = "user_info";
    private final static String FLAG_NET_FAMILY_INFO = "user_info";
    /**
     * onHttpResult compares these tag strings against tag[0] to tell which request a reply belongs
     * to.
     */
    private final static String FLAG_NET_COMPLETEUSERPHOTO = "completeUserPHOTO";
    private final static String FLAG_NET_COMPLETEUSERINFO = "completeUserInfo";
    /**
     * onActivityResult compares these request codes to choose between decoding a camera bitmap and
     * reading a gallery URI.
     */
    private final static int REQUEST_CODE_FROM_GALLERY = 1000;
    private final static int REQUEST_CODE_FROM_CAMERA = 2000;
    @Bind(R.id.user_info_Gl_01)
    GridLayoutList mGl01;
    private WheelViewDialog mWheelViewDialog;
    
    /**
     * Created in setUpUI with the user id and token. findData, the address picker and bingData
     * fill it before it is sent.
     */
    private UserInfo mUserInfo;//需提交的数据
    
    /**
     * 缓存用户的信息
     */
    private UserInfoItem cacheUserInfo;
    private UserInfoAdapter mAdapter;
    private List<UserInfoItem> mUserInfos;
    @Bind(R.id.btn_submit_userinfo)
    Button btnSubmit;
    /**
     * 用户的头像
     */
    @Bind(R.id.user_info_DvPhotoImg)
    RoundedImageView photoImg;
    @Bind(R.id.user_info_familyMemberDelete)
    Button mBtnDelete;//家人信息删除
    private Dialog mDialog;
    /**
     * Set from the intent in initDate. completeUserInfo sends the update request only when this is
     * false.
     */
    private boolean mIsFamilyMember;
    /**
     * The default is -1 when the extra is absent, as with the Fragment start overload, which never
     * puts it.
     */
    private int mFamilyId;
    
    /**
     * 从本地相册选择图片
     */
    private boolean isFromNativePhoto;
    
    /**
     * Index 0 stands for sex code 0 and index 1 for any other code, the same mapping used by
     * initList, bingData and findData.
     */
    private String[] strSex = {"男", "女"};
    
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The intent is read before the UI is built, so the family-member flag is in place before
        // any save.
        initDate();
        setUpUI();
    }
    
    private void initDate() {
        Intent i = getIntent();
        if (i != null) {
            mIsFamilyMember = i.getBooleanExtra(BUNDLE_IS_FAMILYMEMBER, false);
            // If there is no intent, both fields keep their Java defaults, false and 0.
            mFamilyId = i.getIntExtra(BUNDLE_FAMILYID, -1);
        }
    }
    
    private void setUpUI() {
        mWheelViewDialog = new WheelViewDialog(this, this);
        // The profile starts with only the user id and token, so initList builds rows from an
        // otherwise empty object. The rows are refreshed once userDetail's reply reaches bingData.
        mUserInfo = new UserInfo(UserPrefs.getUserId(), UserPrefs.getToken());
        initList(mUserInfo);
        // The delete and submit buttons start hidden. Saving then goes through the toolbar's right
        // button, which onClick handles like the submit button.
        mBtnDelete.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        userDetail();
        btnSubmit.setOnClickListener(this);
    }
    
    /**
     * 初始化数据
     */
    private void initList(UserInfo info) {
        // The row order here is a contract: bingData writes by position 0 to 8, so adding or
        // reordering rows must be mirrored there.
        mUserInfos = new ArrayList<>();
        if (info != null) {
            ImageLoader.display(photoImg, ApiConfig.getPhotoUrl(info.getPhoto()), R
                    .mipmap.ic_c20_3);
            mUserInfos.add(new UserInfoItem(R.string.user_info_name,
                                            getString(R.string.user_info_name),
                                            info.getName(),
                                            ""));
            mUserInfos.add(new UserInfoItem(R.string.user_info_sex,
                                            getString(R.string.user_info_sex),
                                            info.getSex() == 0 ? "男" : "女",
                                            ""));
            mUserInfos.add(new UserInfoItem(R.string.user_info_birth,
                                            getString(R.string.user_info_birth),
                                            info.getBirthday()
                    , ""));
            mUserInfos.add(new UserInfoItem(R.string.user_info_job,
                                            getString(R.string.user_info_job),
                                            info.getJob(), "")
                                   .setDividerHeight(DensityUtils.dp2px(mContext, 18f))
            );
            // An empty measurement shows as "0". For example, a null weight gives content "0" with
            // the unit "Kg".
            mUserInfos.add(new UserInfoItem(R.string.user_info_weight,
                                            getString(R.string.user_info_weight),
                                            StringUtils.isEmpty(info.getWeight()) ?
                                            "0" :
                                                    info
                                                            .getWeight(),
                                            "Kg"));
            mUserInfos.add(new UserInfoItem(R.string.user_info_height,
                                            getString(R.string.user_info_height),
                                            StringUtils.isEmpty(info.getHeight()) ? "0" :
                                            info
                                                    .getHeight(),
                                            "cm"));
            mUserInfos.add(new UserInfoItem(R.string.user_info_waistline,
                                            getString(R.string.user_info_waistline),
                                            StringUtils.isEmpty(info.getWaistline()) ? "0" :
                                                    info
                                                            .getWaistline(),
                                            "cm"));
            mUserInfos.add(new UserInfoItem(R.string.user_info_hips,
                                            getString(R.string.user_info_hips),
                                            StringUtils.isEmpty(info.getHipline()) ? "0" :
                                            info
                                                    .getHipline(),
                                            "cm"));
            // The address row starts blank. It is filled only from province and city in bingData
            // or by the address picker.
            mUserInfos.add(new UserInfoItem(R.string.user_info_address,
                                            getString(R.string.user_info_address),
                                            "", ""));
        }
        mAdapter = new UserInfoAdapter(mContext, mUserInfos);
        mGl01.setOnItemClickListener(mItemClickListener);
        mGl01.setAdapter(mAdapter);
    }
    
    /**
     * 与数据绑定
     */
    private void bingData(UserInfo info) {
        if (info != null) {
            int defultIcoResID;
            // Sex code 0 uses the ic_c20_3 placeholder avatar and every other code uses ic_c20_4,
            // while the remote photo loads.
            if (info.getSex() == 0) {
                defultIcoResID = R.mipmap.ic_c20_3;
            } else {
                defultIcoResID = R.mipmap.ic_c20_4;
            }
            ImageLoader.display(photoImg, ApiConfig.getPhotoUrl(info.getPhoto()),
                                defultIcoResID);
            mUserInfos.get(0).setContent(info.getName());
            mUserInfos.get(1).setContent(info.getSex() == 0 ? "男" : "女");
            mUserInfos.get(2).setContent(info.getBirthday());
            mUserInfos.get(3).setContent(info.getJob());
            mUserInfos.get(4).setContent(StringUtils.isEmpty(info
                                                                     .getWeight()) ? "0"
                                                 : info
                                                                                          .getWeight
                                                                                                   ());
            mUserInfos.get(5).setContent(StringUtils.isEmpty(info.getHeight()) ? "0" : info
                    .getHeight());
            mUserInfos.get(6).setContent(StringUtils.isEmpty(info
                                                                     .getWaistline()) ? "0"
                                                 : info
                                                                                          .getWaistline
                                                                                                   ());
            mUserInfos.get(7).setContent(StringUtils.isEmpty(info
                                                                     .getHipline()) ? "0"
                                                 : info
                                                                                          .getHipline
                                                                                                   ());
            
            // Joins province and city with a space, skipping empty parts. For example, "P" and "C"
            // give "P C", and a city "C" with no province gives " C".
            StringBuffer address = new StringBuffer();
            if (!StringUtils.isEmpty(info.getProvince())) {
                address.append(info.getProvince());
            }
            if (!StringUtils.isEmpty(info.getCity())) {
                address.append(" ").append(info.getCity());
            }
            mUserInfos.get(8).setContent(address.toString());
            // Province and city go straight into mUserInfo, because findData has no case for the
            // address row and never copies it back.
            mUserInfo.setCity(info.getCity());
            mUserInfo.setProvince(info.getProvince());
            // The adapter is told to redraw only after all nine rows are updated.
            mAdapter.notifyDataSetChanged(false);
        }
    }
    
    /**
     * 获取用户资料
     */
    private void userDetail() {
        HttpParams params = ApiConfig.getParams(true);
        // The FLAG_NET_USER_INFO tag routes the reply to the branch in onHttpResult that parses a
        // UserInfo and calls bingData.
        RequestHelper.getInstance().setParams(params).setTags(new String[]{FLAG_NET_USER_INFO}).setLoading(false)
                .execute(ApiConfig.USER_DETAIL_URL, this);
    }
    
    @Override
    protected void initToolBar() {
        initTooBarView();
        // This activity is passed as the toolbar's click listener, so its left and right buttons
        // land in onClick's title_bar_left and title_bar_right cases.
        setToolBar(new int[]{0, 0, 0, View.GONE}, new String[]{getString(R.string
                                                                                 .title_user_info),
                                                               "保存"}, this);
    }
    
    /**
     * 家人成员跳转由该方法跳转
     */
    public static void start(Activity activity, boolean isFamilyMember, int familyId, int request) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(BUNDLE_IS_FAMILYMEMBER, isFamilyMember);
        intent.putExtra(BUNDLE_FAMILYID, familyId);
        // The caller receives RESULT_OK in its onActivityResult under this request code after a
        // successful save.
        activity.startActivityForResult(intent, request);
    }
    
    /**
     * Unlike the Activity overload, no family id is put, so mFamilyId falls back to -1.
     */
    public static void start(Fragment fragment, boolean isFamilyMember, int request) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        intent.putExtra(BUNDLE_IS_FAMILYMEMBER, isFamilyMember);
        fragment.startActivityForResult(intent, request);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhotoEvent(PhotoSelectEvent event) {
        // Only events carrying this screen's TAG, the tag passed to startAndCrop in onClick, are
        // accepted. An event without a path is ignored.
        if (TAG.equals(event.tag) && event.path != null) {
            ImageLoader.display(photoImg, new File(event.path));
            // The chosen file path is kept as the view's tag. completeUserInfo and
            // completeUserPhoto read this tag to decide whether to attach a photo file.
            photoImg.setTag(event.path);
        }
    }
    
    @OnClick(R.id.user_info_DvPhotoImg)
    @Override
    public void onClick(View v) {
        // One handler serves the toolbar, the photo view, the submit button, the edit dialog's
        // buttons and the wheel dialog's confirm buttons.
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;
            case R.id.title_bar_right:
                //提交保存信息
                findData();
                if (mUserInfo != null) {
                    if (checkUserInfo(mUserInfo)) {
                        completeUserInfo(mUserInfo);
                    }
                }
                break;
            case R.id.user_info_DvPhotoImg:
                // Opens the picker with a 100 by 100 crop and the shared crop options. The result
                // comes back as a PhotoSelectEvent tagged with TAG.
                SelectPhotoCropActivity.startAndCrop(mContext, TAG, R.color.gray_blue, 100,
                                                     100, true, getDefaultOption());
                break;
            case R.id.btn_submit_userinfo:
                findData();
                if (mUserInfo != null) {
                    if (checkUserInfo(mUserInfo)) {
                        completeUserInfo(mUserInfo);
                    }
                }
                break;
            case R.id.dialog_TvCancle:
                DialogUtil.dismiss(mDialog);
                break;
            case R.id.dialog_TvConfirm:
                // The dialog's text is read from mDialog, the dialog most recently opened by the
                // row listener.
                EditText et = (EditText) mDialog.findViewById(R.id.dialog_EtContent);
                String content = et.getText().toString();
                // An empty entry leaves the row's previous content unchanged, but the dialog still
                // closes.
                if (!TextUtils.isEmpty(content)) {
                    cacheUserInfo.setContent(content);
                }
                mAdapter.notifyDataSetChanged(false);
                DialogUtil.dismiss(mDialog);
                break;
            case R.id.car_type_confirm://汽车品牌选取确认
                cacheUserInfo.setContent(mWheelViewDialog.getSelectedCar());
                mAdapter.notifyDataSetChanged(false);
                break;
            case R.id.selected_confirm://地址选择确认
                if (mWheelViewDialog != null) {
                    // The selected province and city are stored in mUserInfo directly, because
                    // findData does not map the address row. The row text joins them with a space.
                    mUserInfo.setProvince(mWheelViewDialog.getSelectedProvince());
                    mUserInfo.setCity(mWheelViewDialog.getSelectedCity());
                    cacheUserInfo.setContent(mUserInfo.getProvince() + " " + mUserInfo.getCity());
                }
                mAdapter.notifyDataSetChanged(false);
                break;
            case R.id.selected_time_confirm://时间选择确认
                // The time picker's value is trimmed before it becomes the birthday row's content,
                // which findData later copies into mUserInfo.
                cacheUserInfo.setContent(mWheelViewDialog.getSelectedTime().trim());
                mAdapter.notifyDataSetChanged(false);
                break;
        }
        // Resetting after every click means each confirmation applies only to the row tapped just
        // before it.
        if (cacheUserInfo != null) {
            cacheUserInfo = null;
        }
    }
    
    private void findData() {
        if (mUserInfos != null) {
            // Each row is matched by its string resource id rather than its position. The address
            // row has no case, so province and city come only from the picker or bingData.
            for (int i = 0; i < mUserInfos.size(); i++) {
                UserInfoItem item = mUserInfos.get(i);
                switch (item.getIndex()) {
                    case R.string.user_info_birth:
                        mUserInfo.setBirthday(item.getContent());
                        break;
                    case R.string.user_info_height:
                        mUserInfo.setHeight(item.getContent());
                        break;
                    case R.string.user_info_hips:
                        mUserInfo.setHipline(item.getContent());
                        break;
                    case R.string.user_info_job:
                        mUserInfo.setJob(item.getContent());
                        break;
                    case R.string.user_info_name:
                        mUserInfo.setName(item.getContent());
                        break;
                    case R.string.user_info_sex:
                        // Sex is stored as 0 when the row shows strSex[0] and as 1 for any other
                        // text.
                        mUserInfo.setSex("男".equals(item.getContent()) ? 0 : 1);
                        break;
                    case R.string.user_info_waistline:
                        mUserInfo.setWaistline(item.getContent());
                        break;
                    case R.string.user_info_weight:
                        mUserInfo.setWeight(item.getContent());
                        break;
                }
            }
        }
    }
    
    /**
     * 检查输入资料是否正确
     */
    private boolean checkUserInfo(UserInfo info) {
        // Checks run in a fixed order and stop at the first failure, showing one toast for it.
        // true is returned only when every check passes.
        boolean checked = false;
        if (StringUtils.isEmpty(info.getName())) {
            ToastUtils.show(mContext, R.string.tips_please_input_user_name);
        } else if (StringUtils.isEmpty(info.getBirthday())) {
            ToastUtils.show(mContext, R.string.tips_please_select_birthday);
        } else if (!DateCompareUtils.isBeforeOrSame(info.getBirthday(),new Date())) {
            ToastUtils.show(mContext, "出生日期已超过当前日期！");
        } else if (StringUtils.isEmpty(info.getHeight())) {
            ToastUtils.show(mContext, R.string.tips_please_set_height);
        } else if (Integer.valueOf(info.getHeight()) <= 0 || Integer
                .valueOf(info.getHeight()) > 270) {
            ToastUtils.show(mContext, "输入身高超过正常区间");
        } else if (StringUtils.isEmpty(info.getJob())) {
            ToastUtils.show(mContext, R.string.tips_please_select_job);
        } else if (StringUtils.isEmpty(info.getCity())) {
            ToastUtils.show(mContext, R.string.tips_please_select_address);
        } else if (StringUtils.isEmpty(info.getWeight())) {
            ToastUtils.show(mContext, R.string.tips_please_input_weight);
        } else if (Double.valueOf(info.getWeight()) <= 0 || Double.valueOf(info.getWeight()) >
                                                            220) {
            ToastUtils.show(mContext, "体重超出了正常区间");
        } else {
            checked = true;
        }
        return checked;
    }
    
    /**
     * 头像更新接口
     */
    private void completeUserPhoto(String photoPath) {
        // Even when a path is given, the photo file is attached only if photoImg's tag is set.
        // Otherwise the request carries just the base parameters.
        if (!StringUtils.isEmpty(photoPath)) {
            HttpParams params = ApiConfig.getParams(true);
            if (photoImg.getTag() != null) {
                params.put("photoFile", new File(photoPath));
            }
            RequestHelper.getInstance().setParams(params).setTags(new String[]{FLAG_NET_COMPLETEUSERPHOTO})
                    .setLoading(this, false)
                    .execute(ApiConfig.UPDATE_USER_URL, this);
        }
    }
    
    /**
     * 更新用户信息接口
     */
    private void completeUserInfo(UserInfo info) {
        // The true argument to ApiConfig.getParams is the same one used for every request on this
        // screen.
        HttpParams params = ApiConfig.getParams(true);
        params.put("birthday", info.getBirthday());
        params.put("job", info.getJob());
        params.put("height", info.getHeight());
        params.put("name", info.getName());
        params.put("city", info.getCity());
        params.put("province", info.getProvince());
        // Waistline and hipline are optional and are sent only when non-empty, while the other
        // profile fields are always sent.
        if (!StringUtils.isEmpty(info.getWaistline())) {
            params.put("waistline", info.getWaistline());
        }
        if (!StringUtils.isEmpty(info.getHipline())) {
            params.put("hipline", info.getHipline());
        }
        params.put("weight", info.getWeight());
        // The avatar is sent as a file when a photo path was stored in the view's tag, and as an
        // empty string otherwise.
        if (photoImg.getTag() != null) {
            params.put("photoFile", new File(String.valueOf(photoImg.getTag())));
        } else {
            params.put("photoFile", "");
        }
        params.put("sex", info.getSex());
        // For a family member the parameters are built but no request is sent, so no save reply
        // reaches onHttpResult.
        if (!mIsFamilyMember) {
            RequestHelper.getInstance().setParams(params).setTags(new String[]{FLAG_NET_COMPLETEUSERINFO})
                    .setLoading(this, false)
                    .execute(ApiConfig.UPDATE_USER_URL, this);
        }
    }
    
    GridLayoutList.OnItemClickListener mItemClickListener =
            new GridLayoutList.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The tapped row is stored so that the confirm handler in onClick knows which
                    // row to update.
                    cacheUserInfo = mUserInfos.get(position);
                    switch (cacheUserInfo.getIndex()) {
                        case R.string.user_info_address://地址
                            mWheelViewDialog.showAddressPicker();
                            break;
                        case R.string.user_info_height://身高
                            // The length argument caps input at 3 characters for the measurement
                            // dialogs, so at most "999".
                            mDialog = showEditDialog(UserInfoActivity.this, "记录您的身高", "请输入您的身高数值",
                                                     "cm", 3,
                                                     InputType
                                                                                .TYPE_CLASS_NUMBER,
                                                     UserInfoActivity
                                                                                .this);
                            break;
                        case R.string.user_info_hips://臀围
                            mDialog = showEditDialog(UserInfoActivity.this, "记录您的臀围", "请输入臀围数值",
                                                     "cm", 3,
                                                     InputType
                                                                                .TYPE_CLASS_NUMBER,
                                                     UserInfoActivity
                                                                                .this);
                            break;
                        case R.string.user_info_job://职业
                            mDialog = showEditDialog(UserInfoActivity.this, "记录您的职业", "请输入您的职业",
                                                     "", 10, InputType.TYPE_CLASS_TEXT,
                                                     UserInfoActivity
                                                                             .this);
                            break;
                        case R.string.user_info_name://用户名
                            mDialog = showEditDialog(UserInfoActivity.this, "修改用户名", "请输入姓名",
                                                     null, 10,
                                                     InputType.TYPE_CLASS_TEXT,
                                                     UserInfoActivity
                                                                             .this);
                            break;
                        case R.string.user_info_sex://性别
                            // Sex and birthday use the wheel dialog instead of a text dialog. Its
                            // confirm buttons also report back to onClick.
                            mWheelViewDialog.showOptions(strSex);
                            break;
                        case R.string.user_info_waistline://腰围
                            mDialog = showEditDialog(UserInfoActivity.this, "记录您的腰围", "请输入腰围数值",
                                                     "cm", 3,
                                                     InputType
                                                                                .TYPE_CLASS_NUMBER,
                                                     UserInfoActivity
                                                                                .this);
                            break;
                        case R.string.user_info_birth://出生年月
                            mWheelViewDialog.showBirthPicker();
                            break;
                        case R.string.user_info_weight://体重
                            // Weight allows decimals, and 5 characters fit a value such as
                            // "120.5".
                            mDialog = showEditDialog(UserInfoActivity.this, "记录您的体重", "请输入体重数值",
                                                     "kg", 5,
                                                     InputType
                                                                                .TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                                     UserInfoActivity
                                                                                .this);
                            break;
                    }
                }
            };
    
    /**
     * The colors are resolved through the application instance, so this static method needs no
     * activity context.
     */
    public static UCrop.Options getDefaultOption() {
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
     * The mContext parameter shadows the field of the same name, so the view is inflated with the
     * activity passed in.
     */
    public Dialog showEditDialog(Activity mContext, String title, String hintText, String unit,
                                 int length, int inputType, View.OnClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_nickname, null);
        Dialog dialog = DialogUtil.create(mContext, view);
            view.findViewById(R.id.dialog_TvCancle).setOnClickListener(listener);
            view.findViewById(R.id.dialog_TvConfirm).setOnClickListener(listener);
            EditText content = (EditText) view.findViewById(R.id.dialog_EtContent);
            TextView mTvTitle = (TextView) view.findViewById(R.id.dialog_TvTitle);
            TextView mTvUnit = (TextView) view.findViewById(R.id.dialog_TvUnit);
            // The unit label is changed only when a unit is given. The name dialog passes null, so
            // its label stays as the layout defines it.
            if (!TextUtils.isEmpty(unit)) {
                mTvUnit.setVisibility(View.VISIBLE);
                mTvUnit.setText(unit);
            }
        // LengthFilter limits the number of characters that can be typed, matching the length
        // argument.
        InputFilter[] filter = {new InputFilter.LengthFilter(length)};
            content.setFilters(filter);
            content.setInputType(inputType);
            content.setHint(hintText);
            mTvTitle.setText(title);
        return dialog;
    }
    
    /**
     * 网络请求结果触发该方法
     */
    @Override
    public void onHttpResult(String successMsg, int errorNo, String[] tag, String strMsg) {
        // Replies that ResultChecker rejects are dropped without further handling.
        if (ResultChecker.check(this, successMsg, errorNo, strMsg)) {
            if (FLAG_NET_USER_INFO.equals(tag[0])) {
                BaseBean<UserInfo> bean = JSON.parseObject(successMsg, new TypeReference<BaseBean<UserInfo>>() {
                }.getType());
                UserInfo info = bean.getData();
                bingData(info);
            } else if (tag[0].equals("job") || tag[0].equals("height")) {
                BaseBean<List<String>> bean = JSON.parseObject(successMsg, new
                        TypeReference<BaseBean<List<String>>>() {
                        }.getType());
                mWheelViewDialog.setOptions(bean.getData());
            } else if (FLAG_NET_COMPLETEUSERINFO.equals(tag[0])) {
                //保存成功
                UserPrefs.setBirthday(ActivityNavigator.parseBirthday(mUserInfo.getBirthday()));
                try {
                    // A height that does not parse as an integer only skips the stored height. Sex
                    // is still saved and the screen still closes.
                    UserPrefs.setHeight(Integer.valueOf(mUserInfo.getHeight()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserPrefs.setSex(mUserInfo.getSex());
                ToastUtils.show(mContext, "提交成功");
                // RESULT_OK tells the caller of a start helper that the profile was saved.
                setResult(RESULT_OK);
                finish();
            } else if (FLAG_NET_COMPLETEUSERPHOTO.equals(tag[0])) {
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                // The camera result is read from the "data" extra as a Bitmap and shown directly.
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                photoImg.setImageBitmap(bitmap);
                LogUtil.log("进来了相机");
                // String.valueOf turns an unset tag into the text "null". completeUserPhoto still
                // checks the tag itself before attaching a file.
                completeUserPhoto(String.valueOf(photoImg.getTag()));
            }
            if (requestCode == REQUEST_CODE_FROM_GALLERY) {
                //拿到相片
                try {
                    //获得图片的uri
                    Uri uri = data.getData();
                    //根据URI获得一个输入流并创建图片位图对象
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                                                                       .openInputStream(uri));
                    //将位图显示到界面
                    photoImg.setImageBitmap(bitmap);
                    // Any failure opening or decoding the gallery stream skips the display and the
                    // upload together, because both sit inside the try block.
                    completeUserPhoto(String.valueOf(photoImg.getTag()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.log("进来了相册");
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initViews, so the finished activity
        // stops receiving photo events.
        EventBus.getDefault().unregister(this);
    }
}
