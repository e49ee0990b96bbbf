/*
 * Hosts SexHeightFragment for picking sex and height. On the next button it passes both, plus the
 * phone number it was started with, on to BirthDateActivity and closes itself.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.bodyset.SexHeightFragment;

/**
 * 登录后还没有性别时：选性别和身高（SexHeightFragment），“下一步”带着它们和手机号去填生日（BirthDateActivity）。
 */
public class SexHeightActivity extends BaseToolBarActivity implements View.OnClickListener {

    private SexHeightFragment sexHeightFragment;

    /**
     * Builds the start intent; the phone number is only carried through to the birth-date step.
     */
    public static Intent getNewIntent(Context context, String phone) {
        Intent intent = new Intent(context, SexHeightActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex_height;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaultBarAndTitleTextNotBack(getResources().getString(R.string.str_sex_height));
        sexHeightFragment = new SexHeightFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, sexHeightFragment)
                .commitAllowingStateLoss();
        findViewById(R.id.next_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Height and sex are read from the fragment at click time, so they reflect the current
        // selection.
        startActivity(BirthDateActivity.getNewIntent(getActivity(), sexHeightFragment.getHeight(),
                sexHeightFragment.getSex(), getIntent().getStringExtra("phone")));
        // Finishing removes this step from the back stack, so going back from the birth-date
        // screen does not return here.
        finish();
    }
}
