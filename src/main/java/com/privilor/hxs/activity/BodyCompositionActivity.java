/*
 * Shows one tab per ReportBean from the intent, each backed by a BaseBodyCompositionFragment built
 * from that report and the shared id, and opens on the requested tab. It also fetches the ad list
 * of type hxs_body_composite_ad. The first entry's image and link go into the public fields url
 * and link. Those fields stay null until that reply arrives, and stay null if the list is empty or
 * the request fails. Each page change sends a tracking event.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.ReportBean;
import com.privilor.hxs.fragment.bodycomposition.BaseBodyCompositionFragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class BodyCompositionActivity extends BaseToolBarActivity implements NetBaseCallBack {

    /**
     * The report list is stored under the key "title" in a bundle merged into the intent; id and
     * showIndex travel as plain extras.
     */
    public static Intent getIntent(Context context, String id, ArrayList<ReportBean> reportBeans, int showIndex) {
        Intent intent = new Intent(context, BodyCompositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("title", reportBeans);
        intent.putExtra("id", id);
        intent.putExtra("showIndex", showIndex);
        intent.putExtras(bundle);

        return intent;
    }

    @BindView(R.id.view_pager)
    AppViewPager viewPager;
    @BindView(R.id.tab_layout)
    AppScrollTabLayout tabLayout;
    private SimpleFragmentPagerAdapter adapter;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String id;
    private ArrayList<ReportBean> reports;
    /**
     * Written only by onNetSuccess from the first ad entry; null until then.
     */
    public String url;
    public String link;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bodycomposition_tabs;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("身体成分");
        EventTracker.getInstance().trackEvent("150504").send();
        reports = getIntent().getExtras().getParcelableArrayList("title");
        int showIndex = getIntent().getIntExtra("showIndex", 0);
        id = getIntent().getStringExtra("id");
        List<String> titles = new ArrayList<>();
        // The list order sets the tab order: report i supplies both the title and the fragment of
        // tab i.
        for (int i = 0; i < reports.size(); i++) {
            ReportBean reportBean = reports.get(i);
            titles.add(reportBean.getTitle());
            fragments.add(BaseBodyCompositionFragment.getInstance(reportBean,id));
        }

        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, since the tab views it restyles exist only after that
        // call.
        changeTabsFont();

        // Defaults to the first tab when showIndex is absent. Passing false switches without the
        // scroll animation.
        viewPager.setCurrentItem(showIndex, false);

        // Only this one request is sent, so onNetSuccess casts the result without checking which
        // request it belongs to.
        SlimApi api = ApiClient.createAlternate(getActivity()).create(SlimApi.class);
        Observable ob = api.getAdListByType("hxs_body_composite_ad");
        http(ob, this, true, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Sends event "231324" on every page selection, whatever the index.
                EventTracker.getInstance().trackEvent("231324").send();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    private void changeTabsFont() {
        // Treats the tab layout's first child as the container of tab views, and sets every
        // TextView directly inside each tab to the normal typeface.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    @Override
    public void onNetError(Observable request, Throwable e) {

    }

    @Override
    public void onNetSuccess(Observable request, Object result) {
        BaseListBean<AdBean> listBean = (BaseListBean<AdBean>) result;
        // An empty list leaves url and link unchanged; otherwise only entry 0 is used.
        if (listBean.data.size() > 0) {
            url = listBean.data.get(0).image;
            link = listBean.data.get(0).link;
        }

    }


}
