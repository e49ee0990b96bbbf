/*
 * Shows one family member's profile loaded from the server and links to that member's edit,
 * report, girth and Bluetooth screens. initViews reads the member id from the intent and requests
 * FAMILY_USER_DETAIL. onHttpResult decodes a FamilyModel, keeps it in mFamilyModel and fills the
 * avatar, blurred background, sex icon and name. clickListener uses both the intent id and the
 * loaded model. onActivityResult reloads the details after a successful edit, or closes the screen
 * on result code 1.
 */
package com.landario.hj.enjoy.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.FamilyModel;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.ListActivity;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;
import core.base.utils.image.BlurUtil;
import core.base.utils.ImageLoader;
import core.base.views.imageview.roundedimageview.RoundedImageView;

public class FamilyDetailActivity extends BaseToolBarActivity implements HttpResultListener {

    /**
     * 打开资料编辑页的requestCode
     */
    public static final int REQ_USERINFO = 10086;

    @Bind(R.id.family_member_circlePhoto)
    RoundedImageView familyCirclePhoto;
    @Bind(R.id.tv_familyName)
    TextView tv_familyName;
    @Bind(R.id.iv_sexImage)
    ImageView iv_sexImage;
    @Bind(R.id.my_image_view)
    ImageView my_image_view;

    /**
     * 家庭成员id
     */
    private int id;

    /**
     * 用户类型：家庭成员
     */
    public static final int FAMILY_USER = 2;
    /**
     * Null until a detail request succeeds with data; the btn_Link branch depends on it.
     */
    private FamilyModel mFamilyModel;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_family_member_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an "id" extra the id becomes 1; with no intent at all it stays 0. The
            // request is sent in either case.
            id = intent.getIntExtra("id", 1);
        }
        //请求网络数据 详细数据
        familyUserDetail(id);
    }

    /**
     * 获取详情信息
     *
     * @param id
     */
    private void familyUserDetail(int id) {
        // familyUserId is added to the params from ApiConfig.getParams(true). The answer arrives
        // in onHttpResult because this activity is passed as the listener.
        HttpParams config = ApiConfig.getParams(true);
        config.put("familyUserId", id);
        RequestHelper.getInstance().setParams(config).request(ApiConfig.FAMILY_USER_DETAIL, this);
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        setToolBar(new int[]{0, 8, 8, 8}, new String[]{"", ""}, null);
        setToolBarBgColor_ARGB(0);
    }


    public static void start(Context context, Bundle bundle) {
        go2Act(context, FamilyDetailActivity.class, bundle);
    }

    /**
     * Stores the member id under the key initData reads, and starts for a result so the caller's
     * onActivityResult sees what this screen sets.
     */
    public static void start(Activity context, int id, int requestCode) {
        Intent intent = new Intent(context, FamilyDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onHttpResult(String url, int code, String[] result, String t) {
        if (ResultChecker.check(this, url, code, t)) {
            BaseBean<FamilyModel> data = JSON.parseObject(url, new TypeReference<BaseBean<FamilyModel>>() {
            }.getType());
            // A null data payload leaves mFamilyModel null and the views unchanged.
            mFamilyModel = data.getData();
            if (mFamilyModel != null) {
                bindFamilyDetailData(mFamilyModel);
            }
        }
    }

    /**
     * 绑定ui 数据
     *
     * @param familyModel
     */
    private void bindFamilyDetailData(FamilyModel familyModel) {

        //绑定头像
        if (familyModel.getPhoto() == null) {
            // With no photo path, the avatar is plain white, the background is green and no image
            // is loaded.
            familyCirclePhoto.setImageResource(R.color.white);
            my_image_view.setImageResource(R.color.bg_green);
        } else {
            String photo = familyModel.getPhoto();
            //按性别选择默认头像
            int defaultPhoto = R.mipmap.ic_c20_3;
            // Sex 0 picks ic_c20_3 and any other value picks ic_c20_4. The chosen image is the
            // third argument to ImageLoader.loadImage.
            if (familyModel.getSex() == 0) {
                defaultPhoto = R.mipmap.ic_c20_3;
            } else {
                defaultPhoto = R.mipmap.ic_c20_4;
            }
            ImageLoader.loadImage(familyCirclePhoto, ApiConfig.getImageUrl(photo), defaultPhoto);

            //图片的毛玻璃效果
            {
                // The same photo is loaded a second time as a center-cropped bitmap. A copy
                // blurred by BlurUtil for my_image_view becomes the background.
                Glide.with(mContext).asBitmap().load(ApiConfig.getImageUrl(photo))
                        .apply(RequestOptions.centerCropTransform()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap o, Transition<? super Bitmap> glideAnimation) {
                        showBitmap(o, glideAnimation);
                    }

                    public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            my_image_view.setImageBitmap(BlurUtil.blur(bitmap, my_image_view));
                        }
                    }
                });
            }
        }


        //性别图标
        int sex = familyModel.getSex();
        // The sex icon is shown for every loaded member: sex 0 gets ic_a17_01 and any other value
        // gets ic_c1_02.
        iv_sexImage.setVisibility(View.VISIBLE);
        if (sex == 0) {
            iv_sexImage.setImageResource(R.mipmap.ic_a17_01);
        } else {
            iv_sexImage.setImageResource(R.mipmap.ic_c1_02);
        }

        //姓名
        String name = familyModel.getName();
        // An empty name leaves the layout's text in place.
        if (!TextUtils.isEmpty(name))
            tv_familyName.setText(name);
    }

    /**
     * 点击事件
     *
     * @param v
     */

    public void clickListener(View v) {
        // The edit, report and girth branches use the id from the intent; only btn_Link reads the
        // loaded model.
        switch (v.getId()) {
            case R.id.family_member_circlePhoto:
                //编辑 资料
                FamilyInfoActivity.start(mActivity, id, REQ_USERINFO);
                break;
            case R.id.tv_bodyData:
                //查看身体体检历史
                ListActivity.start(this, R.string.title_body_report, id);
                break;
            case R.id.tv_Girth:
                //围度测量
                HttpParams config = ApiConfig.getParams(true);
                // userType carries FAMILY_USER and puserId names the member. Both go into the
                // girth page URL and are also passed to WebViewActivity.
                config.put("userType", FAMILY_USER);
                config.put("puserId", id);
                WebViewActivity.start(this, getString(R.string.title_area_girth), ApiConfig.buildUrl(ApiConfig.GIRTH_URL, config), FAMILY_USER, id);
                break;
            case R.id.btn_Link:
                //去绑定
                if (mFamilyModel == null) {
                    break;
                }
                // Height stays 0 when the model has none, and a parsed value of 0 or less becomes
                // 160. So "" gives 0, "-5" gives 160 and "172" gives 172.
                int height = 0;
                if (!StringUtils.isEmpty((CharSequence) mFamilyModel.getHeight())) {
                    height = Integer.valueOf(mFamilyModel.getHeight());
                    if (height <= 0) {
                        height = 160;
                    }
                }
                // Age follows the same rule, with 18 replacing values of 0 or less.
                int age = 0;
                if (!StringUtils.isEmpty((CharSequence) mFamilyModel.getAge())) {
                    age = Integer.valueOf(mFamilyModel.getAge());
                    if (age <= 0) {
                        age = 18;
                    }
                }
                // This uses the id from the loaded model, not the intent extra; until it has
                // loaded the tap does nothing.
                BluetoothActivity.startFormFamily(mContext, mFamilyModel.getId(), mFamilyModel.getSex(), age, height);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit screen started with REQ_USERINFO are handled; other request
        // codes pass through untouched.
        if (requestCode == REQ_USERINFO) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil2.log("刷新");
                // Refetches so changes made on the edit screen appear; mFamilyModel is replaced
                // when the answer arrives.
                familyUserDetail(id);
            } else if (resultCode == 1) {
                //关闭当前页面
                setResult(Activity.RESULT_OK);
                // A caller that started this screen for a result receives RESULT_OK.
                finish();
            }
        }

    }
}
