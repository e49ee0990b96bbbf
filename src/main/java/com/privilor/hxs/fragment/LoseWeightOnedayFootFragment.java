/*
 * Shows one day of a slimming plan: newInstance stores the day on the new page, and initView
 * writes its breakfast, lunch, dinner, snack, sport, sport remarks and living plan into seven text
 * views. Each text view is hidden when its text is null or empty.
 */
package com.privilor.hxs.fragment;

import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.ReduceWayDetailsNumberBean;

/**
 * 瘦身方法的一天：三餐、加餐、运动和生活安排。
 */
public class LoseWeightOnedayFootFragment extends BaseFragment {

    /**
     * Set on the instance, as WeekSleepFragment does, so a page rebuilt after a restore is empty.
     */
    private ReduceWayDetailsNumberBean.DayDetails day;

    public static LoseWeightOnedayFootFragment newInstance(ReduceWayDetailsNumberBean.DayDetails day) {
        LoseWeightOnedayFootFragment fragment = new LoseWeightOnedayFootFragment();
        fragment.day = day;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loseweight_oneday_foot;
    }

    @Override
    public void initView() {
        // A page without a day leaves the layout as inflated.
        if (day == null) {
            return;
        }
        show(R.id.tvBreakfast, day.breakfast_name);
        show(R.id.tvLunch, day.lunch_name);
        show(R.id.tvDinner, day.dinner_name);
        show(R.id.tvSnack, day.snack_name);
        show(R.id.tvSport, day.sport_name);
        show(R.id.tvSportRemarks, day.sports_remarks);
        show(R.id.tvLivingPlan, day.living_plan);
    }

    private void show(int id, String text) {
        // getView() must be non-null, so show works only once the view is created, as in initView.
        TextView view = getView().findViewById(id);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
