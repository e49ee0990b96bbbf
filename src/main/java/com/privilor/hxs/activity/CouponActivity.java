/*
 * Builds one CouponFragment page per Coupon, taken from the "data" extra or from three defaults.
 * The pages go into a ViewPager through SimpleFragmentPagerAdapter, with a TabLayout for the
 * titles. The screen then jumps to the tab whose type matches "page".
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.wallet.Coupon;
import com.privilor.hxs.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：每个 Coupon（标题、类型 1 未使用 2 已使用 3 已过期）一页 CouponFragment。
 * 标题由调用方带在 "data" 里（带数量）；没带时用三类的默认标题。"page" 是先显示的类型。
 */
public class CouponActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("我的优惠券");
        ArrayList<Coupon> coupons = getIntent().getParcelableArrayListExtra("data");
        // Without a list from the caller, the three fixed types 1, 2 and 3 are used, with plain
        // titles and no counts.
        if (coupons == null) {
            coupons = new ArrayList<>();
            coupons.add(new Coupon("未使用", 1));
            coupons.add(new Coupon("已使用", 2));
            coupons.add(new Coupon("已过期", 3));
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int current = 0;
        String page = getIntent().getStringExtra("page");
        for (int i = 0; i < coupons.size(); i++) {
            Coupon coupon = coupons.get(i);
            // Each page receives its type number as a string.
            fragments.add(CouponFragment.Companion.newInstance(String.valueOf(coupon.getNum())));
            titles.add(coupon.getName());
            // The match is by text: a "page" of "2" selects the page of type 2, which is index 1
            // in the defaults. No match or no extra leaves the first tab, and with repeated types
            // the last match wins.
            if (String.valueOf(coupon.getNum()).equals(page)) current = i;
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // false jumps to the page without the slide animation.
        viewPager.setCurrentItem(current, false);
    }
}
