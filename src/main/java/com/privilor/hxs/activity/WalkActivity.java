/*
 * Shows today's step summary. initView sends one request, and onNetSuccess fills in the distance
 * and calorie figures, the progress ring and the rank line. For generation "2" data it also fills
 * a separate walk and run breakdown. The same response is packed into shareBean, which onShare
 * later passes to the share screen, so sharing works only after a successful load. The record and
 * rank buttons open other screens, and entering, clicking, sharing and leaving each report a
 * tracking event.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.share.OneShareActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ScheduleWalkBean;
import com.privilor.hxs.bean.ShareBean;
import com.privilor.hxs.bean.ShareWalkBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AnCircleProgress;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 运动详情页面
 *
 */
public class WalkActivity extends BaseActivity implements NetBaseCallBack {

    @BindView(R.id.circleProgress)
    AnCircleProgress circleProgress;
    @BindView(R.id.txtOne)
    TextView txtOne;
    @BindView(R.id.txtTwo)
    TextView txtTwo;
    @BindView(R.id.tv_walk_steps)
    TextView tvWalkSteps;
    @BindView(R.id.tv_walk_distance)
    TextView tvWalkDistance;
    @BindView(R.id.tv_walk_kcal)
    TextView tvWalkKcal;
    @BindView(R.id.tv_run_steps)
    TextView tvRunSteps;
    @BindView(R.id.tv_run_distance)
    TextView tvRunDistance;
    @BindView(R.id.tv_run_kcal)
    TextView tvRunKcal;
    @BindView(R.id.cl_walk_run)
    ConstraintLayout clWalkRun;
    @BindView(R.id.mtvInfo)
    TextView mtvInfo;
    @BindView(R.id.tv_km)
    TextView tv_km;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;

    /**
     * Kept so that onNetSuccess can tell, by object identity, that a callback belongs to this
     * request.
     */
    private Observable observable;
    /**
     * Stays null until the first successful response, and onShare checks it before opening the
     * share screen.
     */
    private ShareBean shareBean;
    private Typeface typeface;

    /**
     * Builds a plain launch intent, because the screen reads no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, WalkActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("今日步数", null);
        //加载数据
        observable = ApiClient.getInstance(this).create(SlimApi.class).getUserStepByRecordDate2();
        http(observable, this, true, true);
        //打点
        EventTracker.getInstance().setEventCode("120801").report();

        //设置数字字体
        try {
            // createFromAsset throws when the font asset cannot be loaded; the catch then keeps
            // the default typeface on all four number fields and lets the screen open.
            typeface = Typeface.createFromAsset(getAssets(), "fronts/DIN_Condensed_Bold_2.ttf");
            txtOne.setTypeface(typeface);
            txtTwo.setTypeface(typeface);
            tv_kcal.setTypeface(typeface);
            tv_km.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons share this one handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.walkRecordBtn, R.id.walkRankBtn})
    public void xClick(View view) {
        Map<String, Object> param;
        switch (view.getId()) {
            case R.id.walkRecordBtn:
                //步数记录
                ActivityNavigator.open(getActivity(), WalkRecordActivity.class);
                EventTracker.getInstance().setEventCode("230910").report();
                break;
            case R.id.walkRankBtn:
                // The rank screen receives type 1 and isDisplay true as navigator parameters.
                param = new HashMap<>();
                param.put("type", 1);
                param.put("isDisplay", true);
                ActivityNavigator.open(getActivity(), RankActivity.class, param);
                EventTracker.getInstance().setEventCode("230912").report();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetSuccess(Observable base, Object data) {
        // Responses from any other request passed through the shared callback are ignored.
        if (observable == base) {
            BaseMapBean<ScheduleWalkBean> mapBaseBean = (BaseMapBean<ScheduleWalkBean>) data;
            txtOne.setText(mapBaseBean.data.getLength());
            txtTwo.setText(mapBaseBean.data.getOut_calory());
            // With a non-zero step count, the ring maximum is scaled so that steps divided by max
            // equals the percent field over 100. For example, 6000 steps and percent 60 give max
            // 100*6000/60 = 10000, so the ring fills 60%. With zero steps the max is 100 and the
            // value 0, which leaves the ring empty.
            float percent = MathUtil.toRoundedFloat(mapBaseBean.data.getNums()) != 0 ? 100 * (MathUtil.toRoundedFloat(mapBaseBean.data.getNums()) / MathUtil.toRoundedFloat(mapBaseBean.data.getPercent())) : 100;
            circleProgress.setMaxValue(percent);
            circleProgress.setValue(MathUtil.toRoundedFloat(mapBaseBean.data.getNums()), "");

            //设置分享数据
            shareBean = new ShareBean();
            ShareWalkBean walkBean = new ShareWalkBean();
            walkBean.cal = mapBaseBean.data.getOut_calory();
            walkBean.distance = mapBaseBean.data.getLength();
            walkBean.walkNumber = mapBaseBean.data.getNums();
            // The share data gets the percent with a % sign appended, so 60 becomes "60%".
            walkBean.percent = mapBaseBean.data.getPercent() + "%";
            shareBean.walkBean = walkBean;

            // Without a percent value, mtvInfo keeps whatever text it already had.
            if (ValidationUtils.isNotEmpty(mapBaseBean.data.getPercent())) {
                mtvInfo.setText(Html.fromHtml("超过<font color='#FF668C'>" + mapBaseBean.data.getPercent() + "%</font>用户"));
            }

            // Only generation "2" shows the walk and run split; any other value, including null,
            // hides that block.
            if (TextUtils.equals(mapBaseBean.data.getGeneration(), "2")) {
                //显示行走跑步界面
                clWalkRun.setVisibility(View.VISIBLE);
                // Each figure gets its unit appended, styled smaller and gray by setEnd.
                tvWalkSteps.setText(setEnd(mapBaseBean.data.getWalk_nums(), getResources().getString(R.string.str_step_unit)));
                tvWalkDistance.setText(setEnd(mapBaseBean.data.getWalk_length(), getResources().getString(R.string.str_kilometre_unit)));
                tvWalkKcal.setText(setEnd(mapBaseBean.data.getWalk_out_calory(), getResources().getString(R.string.str_kcal_unit)));
                tvRunSteps.setText(setEnd(mapBaseBean.data.getRun_nums(), getResources().getString(R.string.str_step_unit)));
                tvRunDistance.setText(setEnd(mapBaseBean.data.getRun_length(), getResources().getString(R.string.str_kilometre_unit)));
                tvRunKcal.setText(setEnd(mapBaseBean.data.getRun_out_calory(), getResources().getString(R.string.str_kcal_unit)));
            } else {
                //隐藏行走跑步界面
                clWalkRun.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置末尾单位文字的颜色和字号
     *
     * @return SpannableString
     */
    private SpannableString setEnd(String txt, String endTxt) {
        // Joins the number and the unit, then styles only the unit, which starts at txt.length().
        // For "3200" plus a one-character unit, both spans cover index 4 to 5.
        String content = String.format("%s%s", txt, endTxt);
        // The color and size spans are created on first use, and the same two instances are
        // attached to every string this method builds.
        if (null == textColor) textColor = new ForegroundColorSpan(Color.rgb(0x99, 0x99, 0x99));
        if (null == textSize)
            textSize = new AbsoluteSizeSpan(getActivity().getResources().getDimensionPixelSize(R.dimen.f22), false);
        SpannableString mss = new SpannableString(content);
        mss.setSpan(textColor, txt.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mss.setSpan(textSize, txt.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mss;
    }


    /**
     * Lazily filled by setEnd and reused on every later call.
     */
    private ForegroundColorSpan textColor = null;
    private AbsoluteSizeSpan textSize = null;

    /**
     * A failed request hides the walk and run block; the headline figures and the ring keep their
     * current state.
     */
    @Override
    public void onNetError(Observable base, Throwable e) {
        //数据请求失败
        clWalkRun.setVisibility(View.GONE);
    }

    @Override
    public void onShare() {
        super.onShare();
        // shareBean is set only by onNetSuccess, so before a successful load the user gets a "no
        // data" toast instead of the share screen.
        if (null == shareBean || null == shareBean.walkBean) {
            ToastUtils.showAppToastIfNotEmpty("暂无数据");
        } else {
            startActivity(OneShareActivity.getCustom(this, shareBean, OneShareActivity.WALK));
            EventTracker.getInstance().setEventCode("230903").report();
        }
    }

    /**
     * Runs the parent's back handling first, then reports the exit event, the same one the toolbar
     * back button reports.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.getInstance().setEventCode("230902").report();
    }

    /**
     * Mirrors onBackPressed, so both ways of leaving report the same event.
     */
    @Override
    public void onBackClick() {
        super.onBackClick();
        EventTracker.getInstance().setEventCode("230902").report();
    }
}
