/*
 * Shows the bound-machine screen. Tapping tv_bind opens CICConnectedFragment inside
 * FragmentInnerActivity and then finishes this screen, so pressing back from that fragment does
 * not return here.
 */
package com.privilor.hxs.activity.cic;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.fragment.cic.CICConnectedFragment;

public class CICBindedActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_cicbinded;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("绑定有氧运动机");
    }

    @OnClick(R.id.tv_bind)
    public void xClick(View v) {

        startActivity(FragmentInnerActivity.getIntent(getActivity(), "使用有氧运动机", CICConnectedFragment.class));
        finish();
    }
}
