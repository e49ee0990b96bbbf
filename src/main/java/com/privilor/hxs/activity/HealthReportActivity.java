/*
 * Shows a two-page health report, body data and gene report, as tabs over a view pager. initView
 * builds both fragments with their tab titles and links the tab strip to the pager. It sends
 * analytics events for the first page and for each later page change. It also marks the related
 * messages as read on the server, and a reply with code "200" sends a broadcast that the unread
 * health report state has changed.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.fragment.healthreport.BodyDataReportFragment;
import com.privilor.hxs.fragment.healthreport.GeneLaborFragment;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HealthReportActivity extends BaseToolBarActivity implements NetBaseCallBack {
    public static Intent getIntent(Context context) {
        return new Intent(context, HealthReportActivity.class);
    }

    @BindView(R.id.viewPager)
    AppViewPager viewPager;

    @BindView(R.id.tabLayout)
    AppScrollTabLayout tabLayout;

    /**
     * Holds the read-status request so onNetSuccess can match its response by reference.
     */
    Observable obr;

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("健康报告");

        EventTracker.getInstance().eventId("150501").send();

        // The order of the fragments sets the tab index: position 0 is body data and 1 is the gene
        // report, which bury relies on.
        List<Fragment> fragments = new ArrayList<Fragment>();
        BodyDataReportFragment bodyDataReportFragment = new BodyDataReportFragment();
        fragments.add(bodyDataReportFragment);
        fragments.add(new GeneLaborFragment());
        // Titles pair with fragments by index, so both must keep the same order and length.
        String[] titles = {"身体数据", "基因报告"};

        SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(simpleFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bury(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // The starting page is reported here directly, because only later selections go through
        // the listener.
        bury(0);

        updateReadStatus();
    }

    private void bury(int position) {
        // Any position other than 0 counts as the gene report page; each branch sends a pair of
        // events.
        if (position == 0) {
            EventTracker.getInstance().eventId("260503").send();
            EventTracker.getInstance().eventId("150502").send();
        } else {
            EventTracker.getInstance().eventId("260505").send();
            EventTracker.getInstance().eventId("150503").send();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthreport;
    }

    @Override
    public void back() {
        super.back();
        // The back event is sent after the base back handling has run.
        EventTracker.getInstance().eventId("260502").send();
    }

    private void updateReadStatus() {
        // The "3" argument is passed to the server as the action whose messages are marked read.
        obr = ApiClient.createSeventh(getActivity()).create(BaseApi.class).updateMessageReadStatusByAction("3");
        http(obr, this);
    }

    @Override
    public void onNetError(Observable obr, Throwable e) {

    }

    @Override
    public void onNetSuccess(Observable obr, Object data) throws Exception {
        if (obr == this.obr) {
            BaseMapBean bb = (BaseMapBean) data;
            // A null body or any code other than "200" sends no broadcast; TextUtils.equals
            // handles a null code without throwing.
            if (bb != null && TextUtils.equals("200", bb.code)) {
                sendBroadcast(new Intent("unread_health_report_change"));
            }
        }
    }
}
