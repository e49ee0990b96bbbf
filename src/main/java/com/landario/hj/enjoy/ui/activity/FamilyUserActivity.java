/*
 * Shows the signed-in user's family members in a three-column grid, read from the cached
 * SelfUserInfo data on every resume. The adapter is built on the first resume and given the fresh
 * list on later ones, so changes made in EditAndShowUserInfoActivity appear on return. An
 * empty-state layout and an add action both open that screen with no bundle, and tapping a member
 * opens it with that member under BUNDLE_FAMILY_KEY.
 */
package com.landario.hj.enjoy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.FamilyBean;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.ui.adapter.FamilyUserRecyclerAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.base.MyBaseActivity;
import com.lsleidongran.drlibrary.utils.DrCallback;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 家庭用户列表
 */

public class FamilyUserActivity extends BaseToolBarActivity {
    public static String BUNDLE_FAMILY_KEY = "family_key";

    @ViewInject(R.id.familyuser_notdata_layout)
    private LinearLayout familyuser_notdata_layout;
    @ViewInject(R.id.fu_recyclerview)
    private RecyclerView fu_recyclerview;
    private FamilyUserRecyclerAdapter adapter;
    private List<FamilyBean> familyBeanList;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_familyuser);
        x.view().inject(this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        fu_recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without cached user data there is no family list to show, so the screen closes.
        if (SelfUserInfo.getInstance().getData() == null) {
            finish();
            return;
        }
        if (adapter == null) {
            familyBeanList = SelfUserInfo.getInstance().getData().getUserInfo().getFamily();
            adapter = new FamilyUserRecyclerAdapter(this, familyBeanList);
            adapter.setDrCallback(drCallback);
            fu_recyclerview.setAdapter(adapter);
        } else {
            familyBeanList = SelfUserInfo.getInstance().getData().getUserInfo().getFamily();
            adapter.setData(familyBeanList);
            adapter.notifyDataSetChanged();
        }
        // The empty-state layout is shown only for an empty list, and tapping it opens the add
        // screen.
        if (familyBeanList.size() == 0) {
            familyuser_notdata_layout.setVisibility(View.VISIBLE);
        } else {
            familyuser_notdata_layout.setVisibility(View.GONE);
        }

        // The add action is offered only below six members; with five it appears, and with six the
        // right-hand toolbar view is hidden.
        if (familyBeanList.size() < 6) {
            setBarRightTv("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyBaseActivity.go2Act(FamilyUserActivity.this, EditAndShowUserInfoActivity.class);
                }
            });
        } else {
            findViewById(R.id.title_bar_right).setVisibility(View.GONE);
        }

    }

    @Event({R.id.familyuser_notdata_layout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.familyuser_notdata_layout:
                go2Act(this, EditAndShowUserInfoActivity.class);
                break;
        }
    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("家庭用户");
    }

    DrCallback drCallback = new DrCallback() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // The position indexes familyBeanList, which is the same list last handed to the
            // adapter.
            bundle.putSerializable(BUNDLE_FAMILY_KEY, familyBeanList.get(position));
            go2Act(FamilyUserActivity.this, EditAndShowUserInfoActivity.class, bundle);
        }

        @Override
        public void loadMore(int currentPageSize) {

        }
    };


}
