/*
 * Shows intake records as indicator-driven pages from EatRecordPagerAdapter, with swiping turned
 * off so tab selection changes the page. The extra button opens LibraryActivity for the extra
 * intake type, and the back button closes the screen. The result is set to OK at creation, so a
 * caller using the fragment start method receives RESULT_OK whenever the screen closes.
 */
package com.landario.hj.enjoy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.EatRecordPagerAdapter;
import com.landario.hj.enjoy.ui.library.LibraryActivity;

import core.base.application.BaseActivity;
import core.base.rxvolley.HttpResultListener;
import core.base.views.indicator.FixedIndicatorView;
import core.base.views.indicator.Indicator;
import core.base.views.indicator.IndicatorViewPager;
import core.base.views.viewpager.SViewPager;

/**
 *     摄入管理
 *
 */

public class EatRecordActivity extends BaseActivity implements HttpResultListener {

    @Bind(R.id.title_tv)
    TextView title;
    @Bind(R.id.eat_record_indicator)
    FixedIndicatorView eatRecordIndicator;
    @Bind(R.id.eat_record_viewPager)
    SViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Intake type passed to LibraryActivity from the extra button.
     */
    private static final int EATTYPE_EXTRA = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_record);
        ButterKnife.bind(this);
        title.setText("摄入记录");
        setupUI();
        // Set before any user action, so the caller sees RESULT_OK even after an immediate back
        // press.
        setResult(Activity.RESULT_OK);
    }


    private void setupUI() {
        indicatorViewPager = new IndicatorViewPager(eatRecordIndicator, viewPager);
        indicatorViewPager.setAdapter(new EatRecordPagerAdapter(getSupportFragmentManager()));
        // With swiping off, page changes come through the indicator listener below.
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(3);//左右保留3个缓存页面
        eatRecordIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Mirrors the tab the user picked onto the pager.
                indicatorViewPager.setCurrentItem(select, true);
            }
        });
    }

    @OnClick({R.id.title_bar_left, R.id.btn_extra})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                finish();
                break;

            case R.id.btn_extra:
                // Passes the context, 1 and the extra intake type to LibraryActivity.
                LibraryActivity.start(mContext, 1, EATTYPE_EXTRA);
                break;
        }
    }

    @Override
    public void onHttpResult(String s, int i, String[] strings, String s1) {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, EatRecordActivity.class));
    }
    /**
     * The result set in onCreate comes back to this fragment's onActivityResult under requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EatRecordActivity.class), requestCode);
    }

}
