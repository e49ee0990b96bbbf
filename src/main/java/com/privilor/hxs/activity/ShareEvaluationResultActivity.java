/*
 * Shows a BMI evaluation passed in the intent and lets the user share its text. If the bundle or
 * the bean is missing, the text views keep their layout content and the share button does nothing.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.share.ShareHelper;

/**
 * 分享评估结果：评估结果（EvaluateBmiBean）在 "data" 这个 Bundle 的 "data" 里；显示 BMI、体重和评语，“分享”把评语分享出去。
 */
public class ShareEvaluationResultActivity extends BaseToolBarActivity implements View.OnClickListener {

    private DataBean.EvaluateBmiBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_evaluation_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("评估结果");
        Bundle data = getIntent().getBundleExtra("data");
        // Either a missing "data" bundle or a missing entry inside it leaves bean null.
        bean = data == null ? null : (DataBean.EvaluateBmiBean) data.getSerializable("data");
        if (bean != null) {
            ((TextView) findViewById(R.id.bmi)).setText("BMI " + bean.getBmi() + " " + bean.getBmi_level());
            ((TextView) findViewById(R.id.weight)).setText("初始体重 " + bean.getInitial_weight() + "kg  目标体重 " + bean.getTarget_weight() + "kg");
            ((TextView) findViewById(R.id.content)).setText(bean.getContent());
        }
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is nothing to share without an evaluation.
        if (bean == null) return;
        // The share title combines a fixed prefix with the BMI level, the evaluation text is the
        // body, and the other arguments are empty or null.
        ShareHelper.shareSimple(getActivity(), "我的减肥评估：" + bean.getBmi_level(), "", "", bean.getContent(), "", null);
    }
}
