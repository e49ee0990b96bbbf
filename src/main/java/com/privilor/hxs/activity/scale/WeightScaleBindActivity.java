/*
 * Deprecated scale binding page that only sets its title and layout; it reads no extras and
 * declares no click handlers.
 */
package com.privilor.hxs.activity.scale;

import android.os.Bundle;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;

/**
 * 体脂秤绑定页
 */
@Deprecated
public class WeightScaleBindActivity extends BaseToolBarActivity {


    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("绑定体脂秤");
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_weightscalebind;
    }
}
