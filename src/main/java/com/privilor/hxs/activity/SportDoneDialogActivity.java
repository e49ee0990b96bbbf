/*
 * Dialog screen shown after a session on the aerobic machine. It displays turns, duration and
 * calories from the intent and saves them as a sport report when confirmed. It returns RESULT_OK
 * only after the save succeeds; cancel closes it without a result.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.cic.entity.SportData;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;

import io.reactivex.Observable;

/**
 * 有氧运动机一次运动结束后的提示框：显示转数、时长和估算热量；“保存”存为运动报告，“取消”关闭。
 * 以请求码 198 打开，关闭后调用方可再次提示。
 */
public class SportDoneDialogActivity extends BaseActivity implements View.OnClickListener, NetBaseCallBack {

    private int rotTimes;
    private int calories;
    private int seconds;
    private String weight;
    private Observable saveOb;

    /**
     * Starts the dialog from a fragment, so the result goes back to that fragment's
     * onActivityResult with request code 198. A null sportData sends 0 turns and a null body
     * report sends an empty weight.
     */
    public static void show(Fragment fragment, SportData sportData, BodyReportBeanData lastBodyBean, int calories, int seconds) {
        Intent intent = new Intent(fragment.getActivity(), SportDoneDialogActivity.class);
        intent.putExtra("rotTimes", sportData == null ? 0 : sportData.rotTimes);
        intent.putExtra("weight", lastBodyBean == null ? "" : lastBodyBean.getWeight());
        intent.putExtra("calories", calories);
        intent.putExtra("seconds", seconds);
        fragment.startActivityForResult(intent, 198);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_done_dialog;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rotTimes = getIntent().getIntExtra("rotTimes", 0);
        weight = getIntent().getStringExtra("weight");
        // AppConfig.estimateCalories gives thousandths of a kcal, as the aerobic machine's own pages read it
        calories = getIntent().getIntExtra("calories", 0) / 1000;
        // Seconds are shown as minutes and seconds, so 125 gives 2分5秒.
        seconds = getIntent().getIntExtra("seconds", 0);
        ((TextView) findViewById(R.id.rotTimes)).setText(rotTimes + "次");
        ((TextView) findViewById(R.id.sportTime)).setText(seconds / 60 + "分" + seconds % 60 + "秒");
        ((TextView) findViewById(R.id.calory)).setText(calories + "kcal");
        findViewById(R.id.btnEnter).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnEnter) {
            // The report sends whole kcal after the division above, so 45678 from the intent is
            // saved as 45.
            saveOb = ApiClient.createAlternate(getActivity()).createService(SlimApi.class)
                    .saveCICSportReport(rotTimes, seconds, calories, weight);
            http(saveOb, this, true, true);
        } else {
            // Cancel leaves the result unset, which the caller sees as RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        // Only the save request finishes the screen, and RESULT_OK tells the caller that a report
        // was stored.
        if (call == saveOb) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * After a failed save the dialog stays open, so the user can confirm again or cancel.
     */
    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }
}
