/*
 * Hosts AddressBooksFragment under a titled toolbar.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.AddressBooksFragment;

/**
 * 通讯录好友：AddressBooksFragment。
 */
public class ContactActivity extends BaseToolBarActivity {

    /**
     * Plain start with no extras.
     */
    public static void go(Context context) {
        context.startActivity(new Intent(context, ContactActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("通讯录好友");
        // Only a fresh start adds the fragment; after recreation the restored one is reused, so no
        // duplicate is stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AddressBooksFragment())
                    .commitAllowingStateLoss();
        }
    }
}
