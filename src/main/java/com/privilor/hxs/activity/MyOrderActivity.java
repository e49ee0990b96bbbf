/*
 * Shows the user's orders as five tabbed OrderFragment pages in a ViewPager, each fragment created
 * with its own string, and can open on a page chosen by the caller's sortype extra. For users
 * whose ls_customer flag is true, tapping the title opens a popup with three order sources.
 * Picking a source sets the same string on every fragment and posts an OrderList_REFRESH update.
 * RESULT_OK results from started activities and OrderDetail_change updates both end in an
 * OrderList_change broadcast, while tab picks, opening the screen, source picks and going back
 * each report an EventTracker event.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.OrderFragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseToolBarActivity implements View.OnClickListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    AppViewPager viewPager;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.title)
    TextView title;

    private SimpleFragmentPagerAdapter adapter;
    /**
     * These tab titles are matched by index to mFragments, so both must hold five entries in the
     * same order because the adapter takes both.
     */
    private String[] mTitles = new String[]{"全部", "待支付", "待发货", "待收货", "已完成"};
    private List<Fragment> mFragments = new ArrayList<>();
    private OrderFragment allOrderFragment;
    private OrderFragment noPaymentFragment;
    private OrderFragment notReceiveFragment;
    private OrderFragment unShippedFragment;
    private OrderFragment finishFragment;
    /**
     * The page index requested through the sortype extra; a value of 0 leaves the pager on its
     * first page.
     */
    private int sortype;
    @BindView(R.id.angleImg)
    View angleImg;

    /**
     * Opens on the first page, because sortype 0 skips the page switch in initView.
     */
    public static Intent getNewIntent(Context context) {
        return getNewIntent(context, 0);
    }

    public static Intent getNewIntent(Context context, int sortype) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("sortype", sortype);
        // REORDER_TO_FRONT brings an existing instance of this activity to the front of its task
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Checks getUserInfo() for null before reading ls_customer, so a missing user counts as not an
     * LS customer. The same check gates both the angleImg marker and the title popup.
     */
    private boolean isLSCustomer() {
        return UserSession.getInstance().getUserInfo() != null && ValidationUtils.isTrueString(UserSession.getInstance().getUserInfo().ls_customer);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext(getResources().getString(R.string.str_store_my_order));
        sortype = getIntent().getIntExtra("sortype", 0);
        // The strings passed to getInstance are not in page order. Pages 0 to 4 get 0, 1, 3, 2 and
        // 5 because the fragments are added below in page order, so unShippedFragment ("3") sits
        // at index 2 and notReceiveFragment ("2") at index 3.
        allOrderFragment = OrderFragment.getInstance("0");
        noPaymentFragment = OrderFragment.getInstance("1");
        unShippedFragment = OrderFragment.getInstance("3");
        notReceiveFragment = OrderFragment.getInstance("2");
        finishFragment = OrderFragment.getInstance("5");
        mFragments.add(allOrderFragment);
        mFragments.add(noPaymentFragment);
        mFragments.add(unShippedFragment);
        mFragments.add(notReceiveFragment);
        mFragments.add(finishFragment);
        title.setText("我的订单");
        if (isLSCustomer()) {
            angleImg.setVisibility(View.VISIBLE);
        } else {
            angleImg.setVisibility(View.GONE);
        }
        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // A limit of 5 covers all four other pages out of five, so switching tabs never has the
        // pager destroy any page's view.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        // This listener is registered before the sortype switch below, so the programmatic page
        // change there also selects the linked tab and fires onTabSelected, reporting its event.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each position calls setCurrentFragment on its own fragment with the same string
                // that fragment was created with; for example, position 2 passes "3" to
                // unShippedFragment.
                switch (tab.getPosition()) {
                    case 0:
                        EventTracker.create().setEventId("261103").report();
                        allOrderFragment.setCurrentFragment("0");
                        break;
                    case 1:
                        EventTracker.create().setEventId("261104").report();
                        noPaymentFragment.setCurrentFragment("1");
                        break;
                    case 2:
                        EventTracker.create().setEventId("261105").report();
                        unShippedFragment.setCurrentFragment("3");
                        break;
                    case 3:
                        EventTracker.create().setEventId("261106").report();
                        notReceiveFragment.setCurrentFragment("2");
                        break;
                    case 4:
                        EventTracker.create().setEventId("261107").report();
                        finishFragment.setCurrentFragment("5");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Only positive values switch pages: sortype 3 selects page 3, which is
        // notReceiveFragment, and any value above 4 falls to default and selects page 0. Zero and
        // negative values skip the switch and stay on page 0.
        if (sortype > 0) {
            switch (sortype) {
                case 0:
                    viewPager.setCurrentItem(0, true);
                    break;
                case 1:
                    viewPager.setCurrentItem(1, true);
                    break;
                case 2:
                    viewPager.setCurrentItem(2, true);
                    break;
                case 3:
                    viewPager.setCurrentItem(3, true);
                    break;
                case 4:
                    viewPager.setCurrentItem(4, true);
                    break;
                default:
                    viewPager.setCurrentItem(0, true);
                    break;
            }
        }
        // Both events are reported on every initView call, after the pager and tabs are set up.
        EventTracker.create().setEventId("264001").report();
        EventTracker.create().setEventId("151201").report();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder;
    }

    /**
     * A toolBack tap finishes the activity with RESULT_OK for the caller. A title tap shows the
     * source popup only for LS customers and is otherwise ignored.
     */
    @OnClick({R.id.toolBack, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolBack:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.title:
                if (isLSCustomer()) {
                    initPopWindow();
                }
                break;
        }
    }

    /**
     * The dismiss listener resets this to null, so after every dismissal the next initPopWindow()
     * inflates a fresh popup and finds the three option views again.
     */
    private PopupWindow popupWindow;

    private void initPopWindow() {
        if (popupWindow == null) {
            View popupWindowView = LayoutInflater.from(this).inflate(R.layout.pop_order_type, null);
            tvOrderAll = (TextView) popupWindowView.findViewById(R.id.tvOrderAll);
            tvOrderApp = (TextView) popupWindowView.findViewById(R.id.tvOrderApp);
            tvOrderPrivilor = (TextView) popupWindowView.findViewById(R.id.tvOrderPrivilor);
            tvOrderAll.setOnClickListener(this);
            tvOrderApp.setOnClickListener(this);
            tvOrderPrivilor.setOnClickListener(this);
            // The width comes from the x163 dimension and the height wraps its content. The final
            // true makes the popup focusable, so it takes key events and the back key dismisses
            // it.
            popupWindow = new PopupWindow(popupWindowView, getResources().getDimensionPixelOffset(R.dimen.x163), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                }
            });
            popupWindow.setOutsideTouchable(true);
        }
        // The gravity overload of showAsDropDown exists only from API 19 (KitKat), so older
        // devices use the default alignment below the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(title, 0, 0, Gravity.CENTER);
        } else {
            popupWindow.showAsDropDown(title, 0, 0);
        }
    }

    /**
     * Dismissing also runs the dismiss listener, which clears popupWindow.
     */
    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private TextView tvOrderAll;
    private TextView tvOrderApp;
    private TextView tvOrderPrivilor;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers the list broadcast. requestCode is ignored.
        switch (resultCode) {
            case RESULT_OK:
                sendBroadcast();
                break;
        }
    }

    @Override
    public boolean onDataUpdate(String action, Object object) {
        // action must not be null, because equals is called on it. Every action, whether it
        // matches or not, is still passed on to the base class.
        if (action.equals("OrderDetail_change")) {
            sendBroadcast();
        }
        return super.onDataUpdate(action, object);
    }

    /**
     * Sends an implicit OrderList_change broadcast with no extras through getActivity().
     */
    private void sendBroadcast() {
        Intent intent = new Intent("OrderList_change");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void back() {
        // The event is reported after the base back() handling has run.
        super.back();
        EventTracker.create().setEventId("261102").report();
    }

    @Override
    public void onClick(View view) {
        // Closes the popup first. adsource starts empty and the tvOrderAll case keeps it empty,
        // while the other two options set "-1" or "464".
        dismiss();
        String adsource = "";
        switch (view.getId()) {
            case R.id.tvOrderAll:
                adsource = "";
                title.setText("我的订单");
                EventTracker.create().setEventId("264001").report();
                break;
            case R.id.tvOrderPrivilor:
                adsource = "-1";
                title.setText("青禾订单");
                EventTracker.create().setEventId("264003").report();
                break;
            case R.id.tvOrderApp:
                adsource = "464";
                title.setText("APP订单");
                EventTracker.create().setEventId("264002").report();
                break;
        }
        // The same source goes to all five fragments before the refresh update is posted, so
        // whichever fragments handle OrderList_REFRESH already see the new source, not only the
        // visible page.
        allOrderFragment.setAdSource(adsource);
        noPaymentFragment.setAdSource(adsource);
        unShippedFragment.setAdSource(adsource);
        notReceiveFragment.setAdSource(adsource);
        finishFragment.setAdSource(adsource);
        postDataUpdate("OrderList_REFRESH", null);
    }
}
