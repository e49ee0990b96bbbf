/*
 * Hosts DynamicNewListFragment under a titled toolbar.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.dynamic.DynamicNewListFragment;

/**
 * 最新动态：DynamicNewListFragment。
 */
public class NewDynamicListActivity extends BaseToolBarActivity {

    /**
     * Returns the intent for the caller to start; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, NewDynamicListActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_dynamic_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("最新动态");
        // Added only on a fresh start, because after recreation the fragment manager brings back
        // the old fragment and a new one would stack on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new DynamicNewListFragment())
                    .commitAllowingStateLoss();
        }
    }
}
