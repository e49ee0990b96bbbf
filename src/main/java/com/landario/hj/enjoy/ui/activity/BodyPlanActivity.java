/*
 * Shows plan advice fetched when the screen opens and lets the user pick one of three plan levels
 * before opening it. A click on a level stores 1, 2 or 3 in planInt and redraws the three
 * selection icons. The open button stays disabled until that first pick, then sends planInt
 * through ApiClient.openPlan. Responses arrive in onSuccess and are told apart by request tag.
 */
package com.landario.hj.enjoy.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.AdvancePlanBean;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.Views.DrTextView;
import com.lsleidongran.drlibrary.utils.CommonUtil;

import core.base.toast.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 瘦身方案
 *
 */

public class BodyPlanActivity extends BaseToolBarActivity {
    @ViewInject(R.id.bp_advise_msg)
    private TextView bp_advise_msg;
    @ViewInject(R.id.bp_advise_plan)
    private TextView bp_advise_plan;
    @ViewInject(R.id.bp_open_losebt)
    private DrTextView bp_open_losebt;
    @ViewInject(R.id.bp_planlayout)
    private LinearLayout bp_planlayout;
    @ViewInject(R.id.bp_relaxed_iv)
    private ImageView bp_relaxed_iv;
    @ViewInject(R.id.bp_norm_iv)
    private ImageView bp_norm_iv;
    @ViewInject(R.id.bp_strong_iv)
    private ImageView bp_strong_iv;
    /**
     * Chosen plan level: 1 for relaxed, 2 for norm, 3 for strong. It starts at 1, but no icon is
     * marked until a level is clicked.
     */
    private int planInt = 1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bodyplan);
        x.view().inject(this);
        showLoading(true);
        ApiClient.request(ApiClient.ADVANCE_PLAN_API, 1022, this);
        // Enabled only by setIv, so a plan cannot be opened before the user picks a level.
        bp_open_losebt.setEnabled(false);
        bp_planlayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("瘦身方案");
        setTransparencyBarbg();
        setTitleColor(Color.WHITE);
    }

    /**
     * xUtils binds clicks on these four ids to this method once x.view().inject has run.
     */
    @Event({R.id.bp_relaxed, R.id.bp_norm, R.id.bp_strong, R.id.bp_open_losebt})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bp_relaxed:
                planInt = 1;
                setIv();
                break;
            case R.id.bp_norm:
                planInt = 2;
                setIv();
                break;
            case R.id.bp_strong:
                planInt = 3;
                setIv();
                break;
            case R.id.bp_open_losebt:
                showLoading(true);
                // Sends whichever level was clicked last.
                ApiClient.openPlan(planInt, this);
                break;


        }
    }

    @Override
    public void onSuccess(Object result, int requestTag, Object cacheKey) {
        super.onSuccess(result, requestTag, cacheKey);
        // With tag 1021, a failed result carrying code "600" shows its message, opens
        // QuestionsActivity2 and closes this screen. Code "601" only shows its message.
        if (requestTag == 1021) {
            BaseBean object = CommonUtil.fromJson(result.toString(), BaseBean.class);
            bp_planlayout.setVisibility(View.VISIBLE);
            if (handelResult(object)) {
                bp_planlayout.setVisibility(View.VISIBLE);
            } else {
                if ("600".equals(object.getCode())) {
                    ToastUtils.showToast(this, object.getMsg());
                    go2Act(this, QuestionsActivity2.class);
                    finish();
                } else if ("601".equals(object.getCode())) {
                    ToastUtils.showToast(this, object.getMsg());

                }
            }
        } else if (requestTag == 1022) {
            // Tag 1022 answers the ADVANCE_PLAN_API request made in initViews; the advice texts
            // are filled only when handelResult accepts the response.
            AdvancePlanBean object = CommonUtil.fromJson(result.toString(), AdvancePlanBean.class);
            if (handelResult(object)) {
                bp_advise_msg.setText(object.getAdvise_msg());
                bp_advise_plan.setText(object.getAdvise_plan());
            }
        } else if (requestTag == 1023) {
            BaseBean object = CommonUtil.fromJson(result.toString(), BaseBean.class);
            if (handelResult(object)) {
                ToastUtils.showToast(this, object.getMsg());
                // RESULT_OK tells the calling activity that the tag 1023 response succeeded.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Clears all three icons to the unselected image, then marks the one matching planInt; any
     * value outside 1 to 3 leaves all three unselected.
     */
    private void setIv() {
        if (!bp_open_losebt.isEnabled()) {
            bp_open_losebt.setEnabled(true);
        }
        bp_relaxed_iv.setImageResource(R.mipmap.icon_wx);
        bp_norm_iv.setImageResource(R.mipmap.icon_wx);
        bp_strong_iv.setImageResource(R.mipmap.icon_wx);
        if (planInt == 1) {
            bp_relaxed_iv.setImageResource(R.mipmap.icon_xz);
        }
        if (planInt == 2) {
            bp_norm_iv.setImageResource(R.mipmap.icon_xz);
        }
        if (planInt == 3) {
            bp_strong_iv.setImageResource(R.mipmap.icon_xz);
        }
    }
}
