/*
 * Loads the courses of one fitness scheme by the id passed in, then fills the header and adds one
 * plain text row per plan stage. The request observable is kept in a field so the success callback
 * acts only on its own response.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.SportScheduleInfoBean;
import com.privilor.hxs.bean.SportScheduleInfoPlan;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.view.SportScheduleHeader;

import io.reactivex.Observable;

/**
 * 一个健身方案：方案 id、标题由 "id"、"title" 带来；头部（SportScheduleHeader，进“全部课程”）和方案里各阶段的标题。
 */
public class ScheduleInfoActivity extends BaseToolBarActivity implements NetBaseCallBack {

    /**
     * The request started in initView; onNetSuccess compares the callback's observable against it
     * by identity.
     */
    private Observable infoOb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext(getIntent().getStringExtra("title"));
        infoOb = ApiClient.createSeventh(this).createService(HomeApi.class)
                .getCourseListBySchemeId(getIntent().getStringExtra("id"));
        http(infoOb, this, true, true);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        SportScheduleInfoBean bean = ((BaseMapBean<SportScheduleInfoBean>) response).data;
        // Ignores responses from any other request, and empty data.
        if (call != infoOb || bean == null) return;
        ((SportScheduleHeader) findViewById(R.id.header)).addData(bean.getTitle(), bean);
        LinearLayout planList = findViewById(R.id.planList);
        // Clears earlier rows so a second successful response does not add the stages twice.
        planList.removeAllViews();
        // With no plan list the header is still filled but no rows are shown.
        if (bean.getPlan_list() == null) return;
        for (SportScheduleInfoPlan plan : bean.getPlan_list()) {
            TextView item = new TextView(this);
            // These padding values are in pixels, not dp.
            item.setPadding(32, 24, 32, 24);
            item.setText(plan.getTitle());
            planList.addView(item);
        }
    }

    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }
}
