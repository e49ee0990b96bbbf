/*
 * Shows the user's weight-management teacher (photo, name, sex icon, QR code, phone) and, below
 * that, a fragment chosen by the device kind carried in the launch intent. `initViews` binds the
 * views, then `initData` reads the intent extras and posts the teacher request. `onHttpResult`
 * parses the reply into `WeightManagerEvent` and passes it to `bingData`. `bingData` fills the
 * header, stores the phone and teacher id, and only then inserts the fragment, so the content area
 * stays empty until a successful reply arrives. The phone icon opens a call dialog whose dial
 * button carries the number it shows.
 */
package com.landario.hj.enjoy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.WeightManagerEvent;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.fragment.weightmanager.A36Fragment;
import com.landario.hj.enjoy.ui.fragment.weightmanager.B10Fragment;
import com.landario.hj.enjoy.util.DialogUtil;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.device.PhoneUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.ImageLoader;
import core.base.utils.StringUtils;

/***
 *
 * 体重管理 item容器， 1、 B10 ，  2、 其他机型
 *
 *
 */

public class WeightManagerActivity extends BaseToolBarActivity implements View.OnClickListener,

    HttpResultListener{

    /**
     * Tag attached to the teacher request; `onHttpResult` compares it with `method[0]`.
     */
    public static final String FLAG_NET_WEIGHT_TEACHER_OF_USER = "weight_Teacher_Of_User";

    /**
     * Compared with the trimmed `sex` field to choose the male avatar and icon; any other value,
     * including empty, selects the other images.
     */
    private static final String SEX_MAN = "男";

    /**
     * Values stored under `BUNDLE_BUTTOM`. `TAG_B10` selects `B10Fragment`; any other value,
     * including the default 0, selects `A36Fragment`.
     */
    public static final int TAG_B10 = 0x01;
    public static final int TAG_A36 = 0x02;
    public static final String BUNDLE_BUTTOM = "bundle_buttom";
    public static final String BUNDLE_IS_SHOWD28 = "bundle_is_showD28";
    public static final String BUNDLE_HAS_PHONE = "bundle_has_phone";
    public static final String BUNDLE_IS_VIP = "bundle_is_vip";
    public static final String BUNDLE_IS_REG = "bundle_is_reg";



    @Bind(R.id.title_bar_IvRight)
    ImageView mIvRight;

    @Bind(R.id.weight_manager_header_IvPhoto)
    ImageView mIvPhoto;

    @Bind(R.id.weight_manager_header_TvName)
    TextView mTvName;

    @Bind(R.id.weight_manager_header_IvSex)
    ImageView mIvSex;

    @Bind(R.id.weight_manager_content_Iv2Code)
    ImageView mIv2Code;

    @Bind(R.id.weight_manager_FlContent)
    FrameLayout mFlContent;

    @Bind(R.id.weight_manager_buttom_TvTxt)
    TextView mTvTxt;

    private String mTelephone;
    private int mCurrentTag;
    private boolean isShowD28;
    private boolean hasPhone;
    private boolean isVip;
    private boolean mIsReg;
    private String mTeacherId;

    private Dialog mDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_weight_manager);
        // Views must be bound before `initData` starts the request, because the reply fills these
        // fields in `bingData`.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        // Whichever tag is set, the third and fourth entries stay `View.GONE`.
        int[] idArray = {0,0,View.GONE, View.GONE};

        if(mCurrentTag == TAG_B10){
            idArray[3] = View.GONE ;
        }else if(TAG_A36 == mCurrentTag){
            idArray[3] = View.GONE ;
        }
        String[] contentArray = {getString(R.string.title_weight_manager), ""};

        setToolBar(idArray, contentArray, this);
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // Missing extras fall back to 0 and false. With tag 0, `showButton` takes its non-B10
            // branch.
            mCurrentTag = intent.getIntExtra(BUNDLE_BUTTOM, 0);
            isShowD28 = intent.getBooleanExtra(BUNDLE_IS_SHOWD28, false);
            hasPhone = intent.getBooleanExtra(BUNDLE_HAS_PHONE, false);
            isVip = intent.getBooleanExtra(BUNDLE_IS_VIP, false);
            mIsReg = intent.getBooleanExtra(BUNDLE_IS_REG, false);

            // The teacher request is only sent when an intent exists, so the header and fragment
            // appear only through its reply.
            weightTeacherOfUser(UserPrefs.getUserId());
        }
    }

    /***
     * 体重管理老师信息
     */
    private void weightTeacherOfUser(int userId) {
        HttpParams params = ApiConfig.createParams(true);
        params.put("puserId", userId);
        RequestHelper.create()
            .params(params)
            .tags(new String[] { FLAG_NET_WEIGHT_TEACHER_OF_USER})
            .post(ApiConfig.URL_WEIGHT_TEACHER_OF_USER, this);
    }

    /**
     * 进入B10
     *
     * @param context
     * @param hasPhone
     */
    public static void startB10(Context context, boolean hasPhone) {

        // Only the tag and `hasPhone` are set, so `isShowD28`, `isVip` and `isReg` read as false
        // in `initData`.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_BUTTOM,TAG_B10);
        bundle.putBoolean(BUNDLE_HAS_PHONE, hasPhone);
        go2Act(context,WeightManagerActivity.class,bundle);

    }

    /**
     * 进入其他仪器
     *
     * @param context
     * @param isReg
     * @param isVip
     */
    public static void startA36(Context context, boolean isReg, boolean isVip) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_BUTTOM,TAG_A36);
        bundle.putBoolean(BUNDLE_IS_VIP, isVip);
        bundle.putBoolean(BUNDLE_IS_REG, isReg);
        // `startA36` always turns D28 on; `startB2` shares the A36 tag but turns it off and leaves
        // `vip` and `reg` false.
        bundle.putBoolean(BUNDLE_IS_SHOWD28, true);
        go2Act(context,WeightManagerActivity.class,bundle);
    }

    /**
     * 进入其他仪器
     *
     * @param context
     */
    public static void startB2(Context context) {

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_BUTTOM,TAG_A36);
        bundle.putBoolean(BUNDLE_IS_SHOWD28, false);
        go2Act(context,WeightManagerActivity.class,bundle);
    }

    private void createDialog(String phone) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_call_phone, null);
        mDialog = DialogUtil.show(this, view);
        TextView tvInfo = (TextView) view.findViewById(R.id.call_phone_Tv);
        tvInfo.setText(phone);
        view.findViewById(R.id.dialog_BtnCancle).setOnClickListener(this);
        Button dialog_BtnCall = (Button) view.findViewById(R.id.dialog_BtnCall);
        // The number is stored on the button, so a click dials the number shown in this dialog
        // rather than re-reading `mTelephone`.
        dialog_BtnCall.setTag(phone);
        dialog_BtnCall.setOnClickListener(this);
    }

    private void dissDialog() {
        // Does nothing when no dialog has been created yet or it is already closed.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    //按机型显示内容 0x01 B10 其他= 0x02
    private void showButton(int code, boolean hasPhone,boolean isVip, boolean isShowD28) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        if(TAG_B10 == code){

            // Runs from a network callback that may arrive after the activity's state is saved.
            // `commitAllowingStateLoss` avoids the exception a plain commit would throw in that
            // case. `replace` keeps a single fragment in the container if the reply arrives again.
            fragmentManager.beginTransaction().replace(R.id.weight_manager_FlContent, B10Fragment.getInstance(hasPhone,mTelephone,mTeacherId)).commitAllowingStateLoss();

        }else{
            fragmentManager.beginTransaction().replace(R.id.weight_manager_FlContent, A36Fragment.getInstance(isVip,mIsReg,isShowD28,mTeacherId)).commitAllowingStateLoss();
        }
    }

    private void bingData(WeightManagerEvent data) {
        if(data != null){
            int defaultRes = R.mipmap.ic_c20_3 ;//默认头像 //ic_c20_04  女的 //ic_c20_03  男的

            // The sex value is trimmed before comparing, so " 男 " selects the male avatar; null or
            // empty falls to the other branch.
            if( !StringUtils.isEmpty(data.getSex()) && SEX_MAN.equals(data.getSex().trim())){
                defaultRes = R.mipmap.ic_c20_3 ;
            }else{
                defaultRes = R.mipmap.ic_c20_4 ;
            }
            ImageLoader.loadWithDefault(mIvPhoto, ApiConfig.getImageUrl(data.getPhoto()), defaultRes);
            // Must be set before `showButton` below, which passes it to either fragment.
            mTeacherId = data.getId();
            mTvName.setText(data.getName());
            //判断二维码是否存在

            if(StringUtils.isEmpty(data.getTwoCode())){
                mIv2Code.setVisibility(View.GONE);
                mTvTxt.setVisibility(View.GONE);
            }else{
                mIv2Code.setVisibility(View.VISIBLE);
                mTvTxt.setVisibility(View.VISIBLE);
                ImageLoader.load(mIv2Code, ApiConfig.getImageUrl(data.getTwoCode()));
            }
            if( !StringUtils.isEmpty(data.getSex()) && SEX_MAN.equals(data.getSex().trim())){
                //ic_a17_01 //男    //ic_c1_02
                mIvSex.setImageResource(R.mipmap.ic_a17_01);
            }else{
                mIvSex.setImageResource(R.mipmap.ic_c1_02);
            }
            mTelephone = data.getTelephone();
            // With no phone number the call icon is hidden, so `createDialog` cannot be reached
            // from it.
            if(StringUtils.isEmpty(mTelephone)){
                mIvRight.setVisibility(View.GONE);
            }else{
                mIvRight.setVisibility(View.VISIBLE);
            }

            LogUtil2.log("mTeacherId="+mTeacherId);

            // The fragment receives the phone and teacher id taken from this reply, together with
            // the flags from the intent.
            showButton(mCurrentTag,hasPhone,isVip,isShowD28);

        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title-bar views and the dialog's buttons; they are told apart by
        // view id.
        switch (v.getId()) {
            case R.id.title_bar_IvRight://打开dialog
                createDialog(mTelephone);
                break;
            case R.id.title_bar_left://返回
                back();
                break;
            case R.id.dialog_BtnCancle://取消
                dissDialog();
                break;
            case R.id.dialog_BtnCall://拨号
                // Reads the number `createDialog` stored on the button; the dialog is closed after
                // the call is started.
                String phone = (String)v.getTag();
                PhoneUtils.call(mContext,phone);
                dissDialog();
                break;
        }

    }

    @Override
    public void onHttpResult(String result, int code, String[] method, String errorInfo) {
        if (FLAG_NET_WEIGHT_TEACHER_OF_USER.equals(method[0])) {
            if (ResultChecker.isSuccess(mActivity, result, code, errorInfo)) {
                // The `TypeReference` keeps the generic argument, so `data` is parsed as
                // `WeightManagerEvent` rather than a generic map.
                BaseBean<WeightManagerEvent> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<WeightManagerEvent>>() {}.getType());
                WeightManagerEvent data = baseBean.getData();
                // A null `data` leaves the header unfilled and no fragment inserted, since
                // `bingData` skips null.
                bingData(data);
            }
        }

    }
}
