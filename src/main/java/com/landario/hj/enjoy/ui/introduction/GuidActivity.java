/*
 * Shows a swipeable intro of guide pages. onCreate inflates the layout, injects the annotated
 * views with xUtils, then setupUI attaches a GuidAdapter to the pager. A PageIndicator is built
 * over the subscript row for the adapter's page count, yet that row is hidden right away, and the
 * page listener's callbacks change nothing.
 */
package com.landario.hj.enjoy.ui.introduction;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.introduction.util.PageIndicator;
import com.landario.hj.enjoy.ui.introduction.adapter.GuidAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GuidActivity extends BaseToolBarActivity {

    @ViewInject(R.id.guid_VpImg)
    ViewPager mVpImg;

    @ViewInject(R.id.guid_LlSubscript)
    LinearLayout mLlSubscript;

    private PageIndicator mIndicatorUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        // Injection must run before setupUI, because mVpImg and mLlSubscript stay null until then.
        x.view().inject(this);
        setupUI();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initToolBar() {

    }

    private void setupUI() {
        GuidAdapter adapter = new GuidAdapter(mContext);
        mVpImg.setAdapter(adapter);
        mVpImg.addOnPageChangeListener(mChangeListener);
        // The indicator gets the same count as the pager, which is the length of the adapter's
        // image array.
        mIndicatorUtil = new PageIndicator(mContext,mLlSubscript,adapter.getCount());
        hide(true);
    }

    ViewPager.OnPageChangeListener mChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * True sets the row to GONE, which also frees its layout space; false makes it VISIBLE.
     */
    public void hide(boolean ishide){
        mLlSubscript.setVisibility(ishide== true ? View.GONE : View.VISIBLE);
    }

    public static void start(Context context) {
        go2Act(context, GuidActivity.class);
    }

    @Override
    protected void onDestroy() {
        if (mVpImg!= null){
            // Detaches the listener so the pager no longer refers to this activity's listener
            // after destroy.
            mVpImg.removeOnPageChangeListener(mChangeListener);
        }
        super.onDestroy();
    }
}
