/*
 * Shows one weight-loss plan, one day per page, for the method id passed in the intent, and lets
 * the user adopt that plan. initView stores the id, sets up the listeners and requests the day
 * list. The reply arrives in onNetSuccess, which saves the list and its size and only then builds
 * the pager and the day picker, since both read daylist and mMaxDays. Picking a day moves the
 * pager, and each page change renames the title. Adopting the plan goes through
 * SelectMethodController, whose success callback opens the schedule screen and closes this one.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ReduceWayDetailsNumberBean;
import com.privilor.hxs.fragment.LoseWeightOnedayFootFragment;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.CustomViewPager;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.LoseWeightMethodSelectView;
import com.privilor.hxs.widget.loseweight.SelectMethodController;

import java.util.List;

public class LoseWeightEverydayFootActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,NetBaseCallBack, SelectMethodController.OnResponseSatusListener {

    /**
     * Extra key written by getNewIntent and read back in initView.
     */
    private static final String KEY_METHOD_ID = "KEY_METHOD_ID";
    @BindView(R.id.m_everyday_title)
    TextView mEverydayTitle;
    @BindView(R.id.m_everyday_title_right_icon)
    ImageView mEverydayTitleRightIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loseWeightMethodSelectView)
    LoseWeightMethodSelectView loseWeightMethodSelectView;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    @BindView(R.id.swipeRefreshLayout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.title_bar_left)
    ImageView titleBarLeft;
    @BindView(R.id.m_items_layout)
    LinearLayout mItemsLayout;
    /**
     * Number of days in the loaded plan, 0 until a non-empty list arrives; it sets both the
     * pager's page count and how many picker rows are built.
     */
    private int mMaxDays = 0;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.m_select_day_layout)
    RelativeLayout mSelectDayLayout;
    private int mMethodId;
    /**
     * Null until a reply with data arrives; the title click checks it to decide between opening
     * the picker and showing a toast.
     */
    private List<ReduceWayDetailsNumberBean.DayDetails> daylist;
    private SelectMethodController mSelectMethodController;

    /**
     * Builds the intent that starts this screen; the id is stored under KEY_METHOD_ID.
     */
    public static Intent getNewIntent(Context context, int methodId) {
        Intent intent = new Intent(context, LoseWeightEverydayFootActivity.class);
        intent.putExtra(KEY_METHOD_ID,methodId);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Falls back to 0 when the caller supplied no method id.
        mMethodId = getIntent().getIntExtra(KEY_METHOD_ID,0);
        mEverydayTitle.setOnClickListener(this);
        titleBarLeft.setOnClickListener(this);
        mEverydayTitleRightIcon.setOnClickListener(this);
        loseWeightMethodSelectView.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        loseWeightMethodSelectView.setMethodId(mMethodId);
        mSelectMethodController = new SelectMethodController(this);
        mSelectMethodController.setResponseListener(this);
        // Called after the controller and listeners are set, because the reply drives the pager
        // and picker setup.
        requestData(mMethodId);
        loseWeightMethodSelectView.setMethodId(IntParser.toInt(mMethodId));

        // Reports that the screen was opened, using the method id as the event value.
        EventTracker.getInstance().setEventId("120404").setValue(mMethodId + "").report();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_loseweight_everyday;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the same method id through the same callback path.
        requestData(mMethodId);
    }


    /**
     * 初始化 下拉选择计划表
     */
    private void initSelectView() {
        // With more than 7 days the scroll view gets a fixed height of 900 pixels, so the picker
        // scrolls instead of growing with the list.
        if (mMaxDays > 7) {
            mNestedScrollView.getLayoutParams().height = 900;
        }
        // Rows are numbered from 1, so a 5-day plan gives rows 1 to 5 that match pages 0 to 4.
        for (int i = 1; i <= mMaxDays; i++) {
            createItemView(i);
        }

        mSelectDayLayout.setOnClickListener(this);
    }

    private void initViewPager() {
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position indexes daylist directly; this stays in range because getCount
                // returns mMaxDays, which is set to daylist.size().
                return LoseWeightOnedayFootFragment.newInstance(daylist.get(position));
            }

            @Override
            public int getCount() {
                return mMaxDays;
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and titles 1-based, so position 0 shows "第1天".
                mEverydayTitle.setText("第" + (position + 1) + "天");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void createItemView(int i) {
        TextView itemView = new TextView(this);
        // Each row is x90 tall; openSelectView scrolls by the same unit, so the two must stay
        // equal.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (int) getResources().getDimension(R.dimen.x90));
        itemView.setLayoutParams(params);
        itemView.setText("第" + i + "天");
        itemView.setGravity(Gravity.CENTER);
        // The tag holds the 1-based day number that onClick uses to tell day rows apart from the
        // other clickable views.
        itemView.setTag(R.id.item_data,i);
        itemView.setOnClickListener(this);
        mItemsLayout.addView(itemView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_everyday_title:
            case R.id.m_everyday_title_right_icon:
                EventTracker.getInstance().setEventId("230409").setValue(mMethodId + "").report();//230409下拉切换按钮
                // daylist is set as soon as a reply carries data, so the picker can open even when
                // the list is empty.
                if (daylist != null) {
                    openSelectView();
                } else {
                    ToastUtils.showAppToastIfNotEmpty("暂无相关数据");
                }
                break;
            case R.id.title_bar_left:
                // Reports the leave event before finishing; the system back key reports the same
                // event in onBackPressed.
                startBury();
                finish();
                break;
            case R.id.m_select_day_layout:
                closeSelectView();
                break;
            default:
                if (v.getTag(R.id.item_data) != null) {
                    // The tag is the 1-based day, so tapping row 3 selects page 2 and
                    // onPageSelected renames the title to "第3天".
                    int i = (int) v.getTag(R.id.item_data);
                    viewpager.setCurrentItem(i - 1);
                    closeSelectView();
                } else if(v.getParent() instanceof LoseWeightMethodSelectView){
                    //选择这套出餐计划
                    mSelectMethodController.selectMethod(mMethodId);
                    // Reported after asking the controller to adopt this method; the result comes
                    // back through onSelectSuccess or onSelectError.
                    EventTracker.getInstance().setEventId("230410").setExtraValue(String.valueOf(mMethodId)).report();
                }
                break;
        }
    }

    private void closeSelectView() {
        mSelectDayLayout.setVisibility(View.GONE);
        // Resets the arrow that openSelectView turned by 180 degrees.
        mEverydayTitleRightIcon.setRotation(0);
    }

    private void openSelectView() {
        // Acts as a toggle: a second tap on the title while the picker is shown closes it.
        if (mSelectDayLayout.getVisibility() == View.GONE) {
            int currentPosition = viewpager.getCurrentItem();
            // Posted, so the scroll runs after this method returns, by which point the picker has
            // been made visible just below.
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Brings the current day's row to the top; for example, page 4 scrolls by 4
                    // row heights, so row "第5天" sits first.
                    mNestedScrollView.scrollTo(0, currentPosition * (int) getResources().getDimension(R.dimen.x90));
                }
            });
            mSelectDayLayout.setVisibility(View.VISIBLE);
            mEverydayTitleRightIcon.setRotation(180);
        } else {
            closeSelectView();
        }
    }


    @Override
    public void onNetError(io.reactivex.Observable emitter, Throwable throwable) {
        // Hides the refresh layout on failure as well, so the view does not stay in its loading
        // state.
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable emitter, Object t) {
        // The cast relies on the request built in requestData, whose reply is a BaseMapBean of
        // ReduceWayDetailsNumberBean.
        BaseMapBean<ReduceWayDetailsNumberBean> baseMapBean = (BaseMapBean<ReduceWayDetailsNumberBean>)t;
        // The popularity count is shown whenever data is present, even if the day list turns out
        // to be empty.
        if(ValidationUtils.isNotEmpty(baseMapBean) && ValidationUtils.isNotEmpty(baseMapBean.data)){
            loseWeightMethodSelectView.setNumber(baseMapBean.data.popularity);
            daylist = baseMapBean.data.list;
            if(ValidationUtils.isNotEmpty(daylist)){
                // The size is stored before the pager and picker are built, because their counts
                // read mMaxDays.
                mMaxDays = daylist.size();
                initViewPager();
                initSelectView();
            }
        }
        // Runs on every success path, including replies that carried no data.
        swipeRefreshLayout.setVisibility(View.GONE);
    }


    /**
     * 切换餐计划
     * @param code
     */
    @Override
    public void onSelectSuccess(String code,String msg) {
        // Only the code "200" acts here; for any other code the screen stays open and nothing is
        // set.
        if (code.equals("200")) {
            setResult(RESULT_OK);
            startActivity(ScheduleWayActivity.getIntent(getActivity(),true));
            finish();
        }
    }

    @Override
    public void onSelectError(Throwable ex) {
    }


    //加载数据
    private void requestData(int methodId) {
        // Passes this activity as the callback, so the reply comes back to onNetSuccess or
        // onNetError.
        http(ApiClient.createAlternate(getActivity()).create(SlimApi.class).getWayDay(methodId), this, true, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports the same leave event that the toolbar back button reports.
        startBury();
    }

    private void startBury() {
        EventTracker.getInstance().setEventId("230408").setValue(mMethodId + "").report();
    }
}
