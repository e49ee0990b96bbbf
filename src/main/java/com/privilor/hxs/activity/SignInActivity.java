/*
 * Shows a sign-in calendar one month at a time and replaces SignInFragment on each move. year and
 * month track the month on screen and are stepped only after each fragment has been created.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.SignInFragment;

import java.util.Calendar;

/**
 * 签到日历：一个月一页 SignInFragment，先显示本月；左右箭头换到上个月、下个月（SignInFragment 的 isLeft 0、1）。
 */
public class SignInActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Together with month, the month currently shown; month runs from 1 to 12.
     */
    private int year;
    private int month;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("签到");
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        // -1 asks for the shown month itself, without moving.
        showMonth(-1);
        findViewById(R.id.preMonth).setOnClickListener(this);
        findViewById(R.id.nextMonth).setOnClickListener(this);
    }

    /** isLeft as SignInFragment takes it: 0 the month before the shown one, 1 the month after, else the shown one. */
    private void showMonth(int isLeft) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SignInFragment.newInstance(year, month, isLeft))
                .commitAllowingStateLoss();
        // The fragment is built from the month before the move plus the direction, and then the
        // fields step to match it. Going back from month 1 gives month 12 of the previous year.
        if (isLeft == 0 && --month < 1) {
            month = 12;
            year--;
        } else if (isLeft == 1 && ++month > 12) {
            month = 1;
            year++;
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than preMonth moves forward.
        showMonth(v.getId() == R.id.preMonth ? 0 : 1);
    }
}
