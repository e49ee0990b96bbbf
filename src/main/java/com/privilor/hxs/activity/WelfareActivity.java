/*
 * Shows the user's bean balance and welfare tasks: three pager tabs (daily tasks, novice tasks,
 * ranking) under a custom sliding tab strip, with a balance label, a sign-in button and links to
 * the mall and a rules page. initView builds the pages and custom tab views and registers with
 * WelfareManager. When the user is logged in and has not signed in today, it also sends the
 * sign-in request, while onResume fetches the balance again each time the screen returns. Both
 * requests report to onNetSuccess, which tells them apart by comparing the returned Observable
 * with the stored ones. Per-tab badge counts are kept as view tags, and their sum is broadcast
 * through postDataUpdate.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.shop.ShopActivity;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.fragment.WelfareRankFragment;
import com.privilor.hxs.fragment.WelfareTaskFragment;
import com.privilor.hxs.manger.WelfareManager;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.widget.AppViewPager;
import com.privilor.hxs.widget.SlidingTabLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WelfareActivity extends BaseToolBarActivity implements View.OnClickListener,
        WelfareManager.WelfareStateListener, NetBaseCallBack {

    private static final String mUrlBeansTips = "https://act.rewards.example/base/Award/rule/lvdou";
    /**
     * Kept so the sign-in success handler can reload the daily task page.
     */
    private WelfareTaskFragment dailyFragement;
    private WelfareTaskFragment noviceFragement;
    /**
     * Suffix of the per-user sign-in preference key; it stays empty if UserSession has no user
     * info when initView runs.
     */
    private String mUserId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare;
    }

    @Override
    public int getStatBarImageResource() {
        return 0;
    }

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    AppViewPager mViewPager;
    @BindView(R.id.tv_mybeans)
    TextView mTvMyBeans;
    @BindView(R.id.tv_signin)
    TextView mTvSignIn;
    /**
     * Filled by getTabItemView, one slot per tab title; updateRedDot and setTabSelectStyle index
     * into these arrays, so they depend on the tab loop in initView having run.
     */
    private TextView mTabRedDots[];
    private String mTabTitles[];
    private TextView mTabTextViews[];
    @BindView(R.id.btn_beans_tips)
    View mBtnBeansTips;
    @BindView(R.id.tv_greenbeans_mall)
    TextView mGreenbeansMall;

    /**
     * Created once and then reused, so onNetSuccess can recognise the sign-in reply by reference.
     */
    private Observable mSignObservable;

    @Override
    public void initView(Bundle savedInstanceState) {
        //添加埋点统计
        EventTracker.getInstance().event("271001").report();
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            mUserId = userInfo.getUser_id();
        }
        setDefaleBarAndTitletext("我的绿豆");
        View titleView = findViewById(R.id.title_bar);
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams)
                titleView.getLayoutParams();
        // Pushes the title bar below the status bar. The other margins keep their current values.
        mLayoutParams.setMargins(mLayoutParams.leftMargin, SystemUtils.getStatusBarHeight(), mLayoutParams.rightMargin,
                mLayoutParams.bottomMargin);
        titleView.setLayoutParams(mLayoutParams);
        // Pager order fixes the tab indexes: 0 is daily (type 1), 1 is novice (type 2) and 2 is
        // ranking; the tab index given to each task fragment matches its pager position.
        List<Fragment> fragments = new ArrayList<Fragment>();
        dailyFragement = new WelfareTaskFragment();
        dailyFragement.setType(1);
        dailyFragement.setTabIndex(0);
        fragments.add(dailyFragement);
        noviceFragement = new WelfareTaskFragment();
        noviceFragement.setType(2);
        noviceFragement.setTabIndex(1);
        fragments.add(noviceFragement);
        WelfareRankFragment rankFragement = new WelfareRankFragment();
        fragments.add(rankFragement);
        mTabTitles = new String[]{"日常任务", "新手任务", "排行榜"};
        mTabRedDots = new TextView[mTabTitles.length];
        mTabTextViews = new TextView[mTabTitles.length];
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabCursorDrawableResource(R.drawable.cursor_line_bg);
        mBtnBeansTips.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Moves the custom indicator in step with the swipe; for example, halfway from tab
                // 0 to tab 1 arrives as position 0 with offset 0.5.
                mTabLayout.redrawIndicator(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                //设置Tab标签页切换状态
                setTabSelectStyle(position);
                // Reports a tracking event for the daily (0) and novice (1) tabs; the ranking tab
                // at position 2 reports none here.
                if(position != 3){
                    switch (position) {
                        case 0:
                            EventTracker.getInstance().event("271002").report();
                            break;
                        case 1:
                            EventTracker.getInstance().event("271003").report();
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                    }

                }else{
                    //添加埋点统计
                    EventTracker.getInstance().event("271005").report();
                }
            }
        });

        //第一次埋点统计
        EventTracker.getInstance().event("271002").report();

        // Runs after setupWithViewPager, which creates one tab per adapter title, so each of the
        // three tabs gets the custom view built by getTabItemView.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabItemView(i));
                if (tab.getCustomView() != null) {
                    // The custom view's parent is the tab's own view; tagging it with i lets code
                    // that holds only that View read back the tab position.
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                }
            }
        }
        //福利状态监听
        WelfareManager.INSTANCE.addWelfareStateListener(this);
        //判断是否签过到
        if (hasSigned()) {
            // Already signed in today, so the signed state is shown without any request.
            setSignInState();
        }

        //是否需要访问签到接口
        if (isRequestSignInHttp()) {
            // Logged in with no sign-in recorded today, so the sign-in request is sent; its result
            // arrives in onNetSuccess.
            http(buildStartSignInOvservable(), this, false, false);
        }

        // Optional start tab from the launching Intent; 0 or any value outside 1..2 keeps the
        // first tab. For example, TabPage=2 opens the ranking tab and TabPage=3 is ignored.
        int tabPage = getIntent().getIntExtra("TabPage", 0);
        if(tabPage > 0 && tabPage < fragments.size()){
            mViewPager.setCurrentItem(tabPage);

            // Redraws the indicator at the chosen tab with zero offset 500 ms after the
            // programmatic page change.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.redrawIndicator(tabPage, 0);
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView so WelfareManager no longer calls onReceiveBeans
        // on this destroyed activity.
        WelfareManager.INSTANCE.removeWelfareStateListener(this);
    }


    /**
     * 检测今天是否签过到
     */
    private boolean hasSigned() {
        if (!UserSession.getInstance().isLoggedIn()) return false;
        // Read under LAST_SIGN_IN_TIME plus the user id, so each account keeps its own sign-in
        // time; a value of 0 or less counts as never signed.
        long signInTime = SpUtil.getLong(this, SharePreferenceKey.LAST_SIGN_IN_TIME + mUserId);
        if (signInTime <= 0) {
            return false;
        } else {
            return DateUtil.isToday(signInTime);
        }
    }

    /**
     * 是否需要请求接口
     */
    private boolean isRequestSignInHttp() {
        // For a logged-in user this returns the opposite of hasSigned, so initView does at most
        // one of showing the signed state and sending the request; when logged out, both return
        // false.
        if (!UserSession.getInstance().isLoggedIn()) return false;
        long signInTime = SpUtil.getLong(this, SharePreferenceKey.LAST_SIGN_IN_TIME + mUserId);
        if (signInTime <= 0) {
            return true;
        } else {
            return !DateUtil.isToday(signInTime);
        }
    }

    private View getTabItemView(int i) {
        View welfareTab = LayoutInflater.from(this).inflate(R.layout.item_welfare_tab, null);
        int height = (int) getResources().getDimension(R.dimen.x80);
        welfareTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView tabTitleView = welfareTab.findViewById(R.id.tab_title);
        // The item layout's tv_mybeans view serves as this tab's badge.
        mTabRedDots[i] = welfareTab.findViewById(R.id.tv_mybeans);
        mTabTextViews[i] = tabTitleView;
        tabTitleView.setText(mTabTitles[i]);
        // Tab 0 starts in the selected colour because the pager opens on page 0; setTabSelectStyle
        // takes over on later page changes.
        if (i == 0) {
            tabTitleView.setTextColor(Color.parseColor("#FF668C"));
        }
        return welfareTab;
    }

    private void setTabSelectStyle(int position) {
        // Resets every title to the unselected grey and then colours the chosen one, so exactly
        // one tab is highlighted.
        for (int i = 0; i < mTabTextViews.length; i++) {
            mTabTextViews[i].setTextColor(Color.parseColor("#88333333"));
        }
        mTabTextViews[position].setTextColor(Color.parseColor("#FF668C"));
    }

    //刷新tab角标
    public void updateRedDot(int index, int counts) {
        // Indexes outside the tab range are ignored without any change.
        if (index < 0 || index >= mTabRedDots.length) return;
        if (counts > 0) {
            mTabRedDots[index].setVisibility(View.VISIBLE);
            mTabRedDots[index].setText("" + counts);
        } else {
            //隐藏红点
            mTabRedDots[index].setVisibility(View.GONE);
        }
        // The count is stored as the badge's tag so the total can be rebuilt from every tab; for
        // example, tags 2 and 4 with the third tab untagged give 6, which is posted as
        // WELFARE_TASK_RED_DOT.
        mTabRedDots[index].setTag(counts);
        //计算所有tab的角标总数
        int allCount = 0;
        for (TextView textView : mTabRedDots) {
            if (textView.getTag() != null) {
                allCount += (int) textView.getTag();
            }
        }
        postDataUpdate("WELFARE_TASK_RED_DOT", allCount);
    }

    @OnClick({R.id.tv_greenbeans_mall})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.tv_greenbeans_mall:
                // Opens the mall; the binding class calls this method through a debouncing
                // listener.
                startActivity(new Intent(getActivity(), ShopActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_beans_tips:
                // Opens the bean rules page from mUrlBeansTips in the in-app web view.
                TbsWebViewActivity.startDrWebView(this, mUrlBeansTips);
                break;
        }
    }

    //调到签到页面
    private void setSignInState() {
        mTvSignIn.setText("已签到");
        mTvSignIn.setBackgroundResource(R.mipmap.ic_sign_in);
        // Once signed in, the button opens the sign-in page rather than sending another sign-in.
        mTvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onReceiveBeans(int beans) {
        // Called by WelfareManager; shows the new balance and forwards it as USER_COIN_CHANGE.
        mTvMyBeans.setText("" + beans);
        postDataUpdate("USER_COIN_CHANGE", beans);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取绿豆
        Observable observable = buildGetBeansObservable();
        // A new request is built on every resume, and it replaces mGetBeansObservable, which is
        // the reference onNetSuccess matches against.
        http(observable, this, false);
    }

    private Observable mGetBeansObservable;

    private Observable buildGetBeansObservable() {
        ApiClient mApiClient = ApiClient.createSixth(this);
        BounsApi mBounsApi = mApiClient.createService(BounsApi.class);
        mGetBeansObservable = mBounsApi.getUserBean(UserSession.getInstance().getUserId());
        return mGetBeansObservable;
    }

    private Observable buildStartSignInOvservable() {
        if (mSignObservable == null) {
            ApiClient mApiClient = ApiClient.createSixth(this);
            BounsApi mTurntableApi = mApiClient.createService(BounsApi.class);
            mSignObservable = mTurntableApi.setUserSign();
        }
        return mSignObservable;
    }

    @Override
    public void onNetSuccess(Observable call, Object data) {
        if (mGetBeansObservable == call) {
            BaseMapBean<Map<String, Integer>> result = (BaseMapBean<Map<String, Integer>>) data;
            Map<String, Integer> retMap = result.data;
            // The reply's data maps user ids to bean counts, and the entry for the current user is
            // the balance shown.
            int beans = retMap.get(UserSession.getInstance().getUserId());
            mTvMyBeans.setText("" + beans);

        }
        else if(mSignObservable == call){
            // Stores the current time so that hasSigned is true for the rest of today, shows 已签到
            // (opening the sign-in calendar), then reloads the daily tasks.
            SpUtil.putLong(WelfareActivity.this, SharePreferenceKey.LAST_SIGN_IN_TIME + mUserId, System.currentTimeMillis());
            setSignInState();
            dailyFragement.onRefresh();
        }
    }

    @Override
    public void onNetError(Observable call, Throwable e) {
        // A failure of either request is only logged; the balance and sign-in state keep their
        // current values.
        Logger.logWarn(e.getMessage());
    }
}
