/*
 * Shows the daily slimming dashboard and keeps it in step with the server. Home data is loaded by
 * initData, which is reached through refreshListener (on fragment start, through the refresh
 * layout, and after a successful food-record delete) and through a REQ_REFRESH result of
 * RESULT_OK. Every request replies through onHttpResult, which branches on the first tag. bingData
 * then pushes HomeData into the views and refills mData, the list the food adapter reads. A weight
 * typed into the dialog goes through validation in onClick to addWeight, and a successful reply
 * reloads the home data.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.data.FoodRecordHelper;
import com.landario.hj.enjoy.adapter.FoodRecorAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.HomeData;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.ui.EatRecordActivity;
import com.landario.hj.enjoy.ui.ReduceActivity;
import com.landario.hj.enjoy.ui.SelectedPlanActivity;
import com.landario.hj.enjoy.ui.SportStartActivity;
import com.landario.hj.enjoy.ui.UpLoadImageActivity;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.landario.hj.enjoy.util.DialogHelper;
import com.landario.hj.enjoy.view.MySeekBar;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.toast.ToastUtils;
import core.base.fragment.LazyFragment;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.DensityUtils;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutList;
import core.base.views.ptr.CusPtrFrameLayout;
import core.base.views.ptr.PtrFrameLayout;
import core.base.views.ptr.header.MaterialHeader;
import core.base.views.wave.waveview.WaveView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 减肥模式
 */
public class SlimmingFragment extends LazyFragment implements View.OnClickListener, HttpResultListener {
    /**
     * Fallback seekbar maximum and end label, in Kcal, used when the server gives no usable
     * designed sport calories.
     */
    private static final int SEEKBAR_MAX_DEF = 500;
    /**
     * Days that fill the wave view. continueDays * 100 / 28 gives the percent, e.g. 14 days gives
     * 50.
     */
    private static final int MAX_DAY_DEF = 28;
    private static final String UNIT_WEIGHT_DEF = "kg";

    /**
     * These strings are passed as the first tag of each request, so onHttpResult can tell the
     * replies apart.
     */
    private static final String NET_FLAG_HOME = "home";
    private static final String NET_FLAG_ADDWEIGHT = "addweight";
    public static final String NET_FLAG_DELETE_FOOD_RECORD = "deleteFoodRecord";
    private static final String FLAG_NET_COMPLETEUSERINFO = "completeUserInfo";
    /**
     * Request code shared by every child activity started for a result; onActivityResult reloads
     * only when that activity returns RESULT_OK.
     */
    private static final int REQ_REFRESH = 10010;

    @Bind(R.id.slimming_GlFoodList)
    GridLayoutList mGLFoodList;

    @Bind(R.id.adv_refresh)
    CusPtrFrameLayout advRefresh;

    @Bind(R.id.slimming_Wv)
    WaveView mWv;
    @Bind(R.id.slimming_TvContinueDays)
    TextView mTvContinueDays;

    @Bind(R.id.slimming_TvChangeWeight)
    TextView mTvChangeWeight;
    @Bind(R.id.slimming_TvTarget)
    TextView mTvTarget;
    @Bind(R.id.slimming_TvWeight)
    TextView mTvWeight;
    @Bind(R.id.slimming_TvTotal)
    TextView mTvTotal;
    @Bind(R.id.slimming_Vseekbar)
    View mVseekBar;
    @Bind(R.id.slimming_Rl_seekbar)
    RelativeLayout mRlSeekBar;
    @Bind(R.id.slimming_TvSportOutCalory)
    TextView mTvSportOutCalory;
    @Bind(R.id.seekbar_SbCalory)
    MySeekBar mSbCalory;
    @Bind(R.id.seekbar_TvPosition)
    TextView mTvPosition;
    @Bind(R.id.slimming_TvDesignCalory)
    TextView mTvDesignCalory;
    @Bind(R.id.slimming_TvExcessive)
    TextView mTvExcessive;
    @Bind(R.id.slimming_TvBegTime)
    TextView mTvBegTime;
    @Bind(R.id.slimming_TvEndTime)
    TextView mTvEndTime;
    @Bind(R.id.slimming_TvLoseState)
    TextView mTvLoseState;
    @Bind(R.id.slimming_CbMenstruation)
    CheckBox mCbMenstruation;

    private Activity activity;
    private FoodRecorAdapter mFoodRecorAdapter;
    /**
     * The adapter is given this same list instance, so bingData refills it in place rather than
     * replacing it.
     */
    private List<HomeData.BigFoodRecordList> mData;
    private DialogHelper dialog;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_slimming, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        activity = getActivity();
        dialog = new DialogHelper();
        FoodRecordHelper.init();
        setupUI();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        if (refreshListener != null && advRefresh != null) {
            refreshListener.onRefreshBegin(advRefresh);
        }
    }

    /**
     * 初始化首页数据
     */
    private void initData() {
        HttpParams params = ApiConfig.buildParams(true);
        RequestHelper.getInstance().withParams(params).withTags(NET_FLAG_HOME).execute(ApiConfig.API_HOME, this);
    }

    /**
     * 添加体重
     */
    private void addWeight(String weight) {
        HttpParams params = ApiConfig.buildParams(true);
        // The weight string is also passed as the second tag, so onHttpResult can show it on
        // success without keeping it in a field.
        params.put("weight", weight);
        RequestHelper.getInstance().withParams(params).withTags(NET_FLAG_ADDWEIGHT, weight).withLoading(false).execute(ApiConfig.API_ADD_WEIGHT, this);
    }

    /**
     * 完善用户信息(包括是否生理期)
     */
    private void completeUserInfo(int isMenstruation) {
        HttpParams params = ApiConfig.buildParams(true);
        params.put("isMenstruation", isMenstruation);
        RequestHelper.getInstance().withParams(params).withTags(FLAG_NET_COMPLETEUSERINFO).execute(ApiConfig.API_COMPLETE_USER_INFO, this);
    }

    private void setupUI() {
        advRefresh.initRefreshDef();
        advRefresh.setOnRefreshListener(refreshListener);

        mData = new ArrayList<>();
        mFoodRecorAdapter = new FoodRecorAdapter(getActivity(), this, mData);
        mGLFoodList.setAdapter(mFoodRecorAdapter);

        // With 0 burned calories showSportLog takes its else branch, so the screen starts with the
        // plain sport label shown and the bar hidden.
        mTvPosition.setVisibility(View.VISIBLE);
        showSportLog(0, SEEKBAR_MAX_DEF);
    }

    private void bingData(HomeData data) {
        if (data == null) {
            return;
        }

        // For an inactive plan the user is sent to plan selection and the host activity is
        // finished; the method then continues and fills the views from the same data.
        if (!data.isActive()) {
            SelectedPlanActivity.start(this, false, REQ_REFRESH);
            getActivity().finish();
        }

        // A value of -1 hides the checkbox. Any value other than 0, including -1, leaves it
        // checked.
        mCbMenstruation.setVisibility(data.getIsMenstruation() > -1 ? View.VISIBLE : View.GONE);
        if (data.getIsMenstruation() == 0) {
            mCbMenstruation.setChecked(false);
        } else {
            mCbMenstruation.setChecked(true);
        }

        // 正常减肥情况下的状态
        if (!StringUtils.isEmpty(data.getChangeWeight())) {
            // A positive change means weight was gained. The kg value is doubled into 斤, half a
            // kilogram each, e.g. "-1.5" shows 减了 and "3.0斤".
            String loseState = getResources().getString(R.string.str_slimming_lose_state);
            double changeWeight = Double.valueOf(data.getChangeWeight());
            loseState = String.format(loseState, (changeWeight > 0 ? "胖了" : "减了"));
            mTvLoseState.setText(loseState);
            mTvChangeWeight.setText(Math.abs(changeWeight * 2) + "斤");

        }

        int continueDays = Integer.valueOf(data.getContinueDays());
        // Integer division: 14 days gives 50 and 7 days gives 25, while more than 28 days gives a
        // value above 100.
        mWv.setProgress(continueDays * 100 / MAX_DAY_DEF);
        mTvContinueDays.setText(data.getContinueDays() + "天");
        mTvTarget.setText(data.getTarget());
        // An empty or "0" weight means there is no weighing yet today, so a prompt replaces the
        // bold value.
        if (StringUtils.isEmpty(data.getWeight()) || "0".equals(data.getWeight())) {
            mTvWeight.setText("今天还没有称体重哦~");
        } else {
            mTvWeight.setText(Html.fromHtml("今日体重:<B><font color='black'>" + data.getWeight() + "<font></B>Kg"));
        }
        mTvTotal.setText(data.getTotalCalory() + "Kcal");
        if (StringUtils.isEmpty(data.getDesignSportCalory())) {
            mTvEndTime.setText(SEEKBAR_MAX_DEF + "Kcal");
        } else {
            mTvEndTime.setText(data.getDesignSportCalory() + "Kcal");
        }

        // Integer.valueOf throws when either field is null, empty or not numeric. The catch then
        // shows the plain label with the 500 default instead of the bar.
        try {
            // 运动量为空异常处理
            showSportLog(Integer.valueOf(data.getSportOutCalory()), Integer.valueOf(data.getDesignSportCalory()));
        } catch (Exception ex) {
            showSportLog(0, SEEKBAR_MAX_DEF);
        }
        String designCalory = String.format(getResources().getString(R.string.str_slimming_design_calory), data.getDesignCalory());
        mTvDesignCalory.setText(designCalory);
        // Intake above the designed amount shows the warning; equal amounts hide it.
        compareCalory(data.getDesignCalory(), data.getTotalCalory());

        // A null list leaves the current rows and recorded ids as they are, while an empty list
        // clears both.
        if (data.getBigFoodRecordList() != null) {
            // The ids are cleared first so that afterwards they match exactly the rows of the new
            // list.
            FoodRecordHelper.clearIds();
            // 更新列表
            mData.clear();
            mData.addAll(data.getBigFoodRecordList());

            // 记录当前的列表包含的所有id
            FoodRecordHelper.recordIds(data.getBigFoodRecordList());

            mFoodRecorAdapter.notifyDataSetChanged(true);
        }
    }


    /**
     * 比较设计热量和摄入热量
     */
    private void compareCalory(int designCalory, int totalCalory) {
        mTvExcessive.setVisibility(designCalory < totalCalory ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示进度
     */
    private void showSportLog(int sportOutCalory, int designSportCalory) {
        // Only a positive burned amount shows the bar; 0 or a negative value shows the text label
        // instead.
        if (sportOutCalory > 0) {
            mRlSeekBar.setVisibility(View.VISIBLE);
            mTvSportOutCalory.setVisibility(View.GONE);
            initSportBar(sportOutCalory, designSportCalory);
        } else {
            mTvSportOutCalory.setVisibility(View.VISIBLE);
            mRlSeekBar.setVisibility(View.GONE);
        }
    }


    private void initSportBar(int sportOutCalory, int designSportCalory) {
        // Max is set before progress because SeekBar clamps progress to the current max, e.g. 600
        // against an old max of 500 would stop at 500.
        mSbCalory.setMax(designSportCalory);
        mSbCalory.setProgress(sportOutCalory);
        mSbCalory.setCanScroll(false);
        // The listener is attached after setProgress, so the label is placed by the explicit
        // changePosition call below, not by a callback.
        mSbCalory.setOnSeekBarChangeListener(mSeekBarChangeListener);
        changePosition(sportOutCalory);
    }

    private void changePosition(int progress) {
        mTvPosition.setText(progress + "Kcal");
        // Posted so it runs after the pending layout, when the thumb bounds reflect the new
        // progress. The label's left margin is then set to the thumb's center x, keeping the label
        // above the thumb.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(mSbCalory.getThumb().getBounds().centerX(), 0, 0, 0);
                mTvPosition.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Only progress changes matter here; the two tracking callbacks do nothing.
     */
    SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            changePosition(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @OnClick({R.id.gain_image, R.id.slimming_CbMenstruation,
            R.id.ll_upload_image, R.id.eat_record_image, R.id.slimming_IvBluetooth,
            R.id.ll_update_plan, R.id.slimming_IvSport, R.id.record_weight_tv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.eat_record_image:
                EatRecordActivity.start(this, REQ_REFRESH);
                break;
            case R.id.ll_upload_image:
                UpLoadImageActivity.start(activity);
                break;
            case R.id.slimming_IvBluetooth:
                // Age and height fall back to 18 and 160 when the stored value is 0 or negative.
                int age = UserPrefs.getAge() > 0 ? UserPrefs.getAge() : 18;
                int height = UserPrefs.getHeight() > 0 ? UserPrefs.getHeight() : 160;
                BluetoothActivity.start(mContext, UserPrefs.getUserId(), UserPrefs.getDeviceAddress(), UserPrefs.getSex(), age, height);
                break;
            case R.id.ll_update_plan:
                SelectedPlanActivity.start(this, false, REQ_REFRESH);
                break;
            case R.id.slimming_IvSport:
                SportStartActivity.start(this, REQ_REFRESH);
                break;
            case R.id.gain_image:
                ReduceActivity.start(activity);
                break;
            case R.id.record_weight_tv:
                dialog.show(activity, this);
                break;
            case R.id.slimming_CbMenstruation:
                // CheckBox toggles its state before the click listener runs, so isChecked is
                // already the new state: checked sends 1 and unchecked sends 0.
                completeUserInfo(mCbMenstruation.isChecked() ? 1 : 0);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(String event) {

    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // ButterKnife.unbind clears the bound fields. The unregister matches the register in
        // onCreateViewLazy, so the bus does not keep this fragment after its view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    CusPtrFrameLayout.RefreshListener refreshListener = new CusPtrFrameLayout.RefreshListener() {
        @Override
        public void onRefreshComplete(PtrFrameLayout frame) {

        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Every reload path goes through here, so home loading is started in one place.
            initData();
        }
    };


    private void initRefresh(PtrFrameLayout ptrFrameLayout) {
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width header of natural
        // height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // The header has 15dp of padding above and 10dp below, converted to pixels for the current
        // screen density.
        header.setPadding(0, DensityUtils.dpToPx(getContext(), 15.0F), 0, DensityUtils.dpToPx(getContext(), 10.0F));
        header.setPtrFrameLayout(ptrFrameLayout);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.addPtrUIHandler(header);
    }

    /**
     * 删除食物记录
     */
    private void deleteFoodRecord(int[] foodRecordIdArray) {
        // Each id is put under the same key, foodIdArray, in array order. A null or empty array
        // sends the request with no ids.
        HttpParams params = ApiConfig.buildParams(true);
        if (foodRecordIdArray != null && foodRecordIdArray.length > 0) {
            for (int foodRecordId : foodRecordIdArray) {
                params.put("foodIdArray", foodRecordId);
            }
        }
        RequestHelper.getInstance().withParams(params).withTags(NET_FLAG_DELETE_FOOD_RECORD).withLoading(getActivity(), false)
                .execute(ApiConfig.API_DELETE_FOOD_RECORD, this);
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's confirm button is handled; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.confirm_tv:
                if (dialog != null) {   //响应dialog接口
                    // 体重规格验证
                    if (StringUtils.isEmpty(dialog.getInputText())) {
                        ToastUtils.showToast(getApplicationContext(), "体重不能为空");
                        return;
                    }

                    // Input that is not numeric is rejected with a toast. Accepted range
                    // is above 0 and at most 220.
                    double dialogWeight;
                    try {
                        dialogWeight = Double.valueOf(dialog.getInputText());
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(getApplicationContext(), "体重格式不正确");
                        return;
                    }
                    if (dialogWeight <= 0 || dialogWeight > 220) {
                        ToastUtils.showToast(getApplicationContext(), "体重超出了正常区间");
                        return;
                    }

                    // The raw input text is sent, not the parsed double, e.g. "075" passes
                    // validation and goes out as "075".
                    addWeight(dialog.getInputText());
                }
                break;
        }
    }


    @Override
    public void onHttpResult(String content, int tag, String[] flags, String method) {
        // flags[0] is the first tag given to withTags when the request was built.
        if (NET_FLAG_HOME.equals(flags[0])) {
            if (ResultChecker.checkResult(getActivity(), content, tag, method)) {
                BaseBean<HomeData> baseBean = JSON.parseObject(content, new TypeReference<BaseBean<HomeData>>() {
                }.getType());
                // data may be null. bingData then returns at once, and the stored phone and
                // membership are left unchanged.
                HomeData data = baseBean.getData();

                bingData(data);

                if (data != null) {
                    UserPrefs.setPhone(data.getPhone());
                    UserPrefs.setMember(data.getIsMember());
                }
            }
        } else if (NET_FLAG_ADDWEIGHT.equals(flags[0])) {
            if (ResultChecker.checkResult(getActivity(), content, tag, method)) {
                LogUtil2.log("添加体重成功！");
                // Shows the submitted weight with the kg suffix right away. The reload that
                // follows writes this label again from the server reply.
                mTvWeight.setText(flags[1] + UNIT_WEIGHT_DEF);
                initData();
            }
        } else if (NET_FLAG_DELETE_FOOD_RECORD.equals(flags[0])) {
            if (ResultChecker.checkResult(getActivity(), content, tag, method)) {
                // 删除成功,刷新数据
                if (null != refreshListener && null != advRefresh) {
                    // Calling onRefreshBegin directly reloads the home data through initData.
                    refreshListener.onRefreshBegin(advRefresh);
                }
            }
        } else if (FLAG_NET_COMPLETEUSERINFO.equals(flags[0])) {
            // 设置生理期成功后，无逻辑操作
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled result, leaves the shown data as it is.
        if (REQ_REFRESH == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                initData();
            }
        }
    }
}
