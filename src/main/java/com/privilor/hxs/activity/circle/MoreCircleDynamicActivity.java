/*
 * Shows all circle categories as tabs. On start it requests the category list; when the list
 * arrives it builds one pager page per category, each a MoreCircleFragment for that category id,
 * and links the tab layout to the pager. The toolbar search icon opens
 * SearchCircleDynamicActivity.
 */
package com.privilor.hxs.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CircleTypeBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.widget.AppScrollTabLayout;

import io.reactivex.Observable;

import java.util.List;

public class MoreCircleDynamicActivity extends BaseToolBarActivity implements NetBaseCallBack{
    private AppScrollTabLayout magicIndicator;
    private ViewPager viewPager;
    /**
     * Kept so that onNetSuccess can tell the category response from any other by reference.
     */
    private Observable typeObservable;

    public static Intent getNewIntent(Context context) {
        return new Intent(context, MoreCircleDynamicActivity.class);
    }
    @Override
    public int getLayoutId() {
        return R.layout.circle_more_circle_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("全部");
        setToolBarRightIcon(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchCircleDynamicActivity.getNewIntent(v.getContext()));
            }
        });

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);

        loadType();
    }

    private void loadType() {
        typeObservable = ApiClient.createTenth(this).createService(CommunityApi.class)
                .getCircleTypeList();
        http(typeObservable, this, true);
    }

    /**
     * On failure the pager is never given an adapter, so no tabs appear.
     */
    @Override
    public void onNetError(Observable observable, Throwable t) {

    }

    @Override
    public void onNetSuccess(Observable observable, final Object httpResultModel) {
        if (observable == typeObservable){
            final BaseMapBean<BaseInnerListBean<CircleTypeBean>> mTypes = (BaseMapBean<BaseInnerListBean<CircleTypeBean>>) httpResultModel;
            // The adapter reads the list captured here, and its size sets the page count; for
            // example, three categories give three pages, each titled by its title field.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
                List<CircleTypeBean> mCircleTypeBeans = mTypes.data.list;
                @Override
                public int getCount() {
                    return mCircleTypeBeans.size();
                }

                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter calls getItem only when it has no fragment yet for that
                    // position; each fragment receives the category id through newInstance.
                    return MoreCircleFragment.newInstance(mCircleTypeBeans.get(position).id);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mCircleTypeBeans.get(position).title;
                }
            });
            // Must follow setAdapter so that the tabs are built from the adapter's page titles.
            magicIndicator.setupWithViewPager(viewPager);
        }
    }
}
