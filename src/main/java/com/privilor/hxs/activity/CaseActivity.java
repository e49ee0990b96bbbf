/*
 * Shows the case list of one tag by hosting a CaseFragment built from the "id" extra.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.home.CaseFragment;

/**
 * 某个标签下的案例列表：标签 id 由 "id" 带来，列表是 CaseFragment。
 */
public class CaseActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_case;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("案例");
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CaseFragment.Companion.newInstanceById(getIntent().getStringExtra("id"), true))
                    .commitAllowingStateLoss();
        }
    }
}
