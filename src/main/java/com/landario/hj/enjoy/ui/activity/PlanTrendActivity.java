/*
 * Shows the user's plan status and three seven-day trend charts for weight, food and exercise, and
 * lets the user page the chart window backwards and forwards. initViews sends a plan-status
 * request and a trend request for the window ending today. onSuccess dispatches on the method
 * code: 1007 fills the charts and the paging bounds, 1008 toggles between the in-progress panel
 * and the no-plan layout, and 1021 handles the result of starting a plan. makeNumDay holds the
 * window's end day and must be set before each trend request, because the chart labels are
 * computed from it. last_end_date and next_end_date come from each trend response and are the end
 * days the arrow buttons request next.
 */
package com.landario.hj.enjoy.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.FancyDataBean;
import com.landario.hj.enjoy.javabean.IsPlanBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.lsleidongran.drlibrary.Views.DrTextView;
import com.lsleidongran.drlibrary.Views.fancychart.ChartStyle;
import com.lsleidongran.drlibrary.Views.fancychart.FancyChart;
import com.lsleidongran.drlibrary.Views.fancychart.data.FancyChartData;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.StringUtil;
import core.base.toast.ToastUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 计划 · 趋势页
 */
public class PlanTrendActivity extends BaseToolBarActivity {
    /**
     * Panel shown while a plan is in progress. It and plan_notdata_toplinear are always switched
     * in opposite directions by the 1008 response.
     */
    @ViewInject(R.id.plan_rela200)
    private RelativeLayout plan_rela200;

    @ViewInject(R.id.plan_200msg)
    private TextView plan_200msg;

    @ViewInject(R.id.plan_200progerss_tv)
    private TextView plan_200progerss_tv;

    @ViewInject(R.id.plan_tv_kcal1)//消耗图右边数据
            TextView plan_tv_kcal1;

    @ViewInject(R.id.plan_tv_kg)
    TextView plan_tv_kg; //体重图右边数据

    @ViewInject(R.id.plan_tv_kcal2)//运动图右边数据
            TextView plan_tv_kcal2;//运动图右边数据

    @ViewInject(R.id.plan_progressBar)
    private ProgressBar plan_ProgressBar;

    @ViewInject(R.id.plan_200title)
    private TextView plan_200title;

    @ViewInject(R.id.plan_fancychart)//体重图
            FancyChart plan_fancychart;

    @ViewInject(R.id.plan_ydchart)//运动图
            FancyChart plan_ydchart;

    @ViewInject(R.id.plan_xrchart)//消耗图
            FancyChart plan_xrchart;
    @ViewInject(R.id.plan_notdata_toplinear)//上方没有计划的时候的布局
            LinearLayout plan_notdata_toplinear;

    @ViewInject(R.id.plan_enact)
    private DrTextView plan_enact;

    @ViewInject(R.id.plan_notdata_iv_tz)
    private LinearLayout plan_notdata_iv_tz;

    @ViewInject(R.id.plan_notdata_iv_xr)
    private LinearLayout plan_notdata_iv_xr;

    @ViewInject(R.id.plan_notdata_iv_yd)
    private LinearLayout plan_notdata_iv_yd;

    @ViewInject(R.id.rd_date)
    private TextView rd_date;

    @ViewInject(R.id.rd_date_goto)
    private ImageView rd_date_goto;

    @ViewInject(R.id.rd_date_goblack)
    private ImageView rd_date_goblack;

    /**
     * End days of the neighbouring seven-day windows. Both are overwritten on each accepted 1007
     * response, and a null or empty next_end_date disables the forward arrow.
     */
    private String next_end_date = null;
    private String last_end_date = null;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_plan_trend);
        x.view().inject(this);
        showLoading(true);
        ApiClient.requestPlanStatus(this);
        // makeNumDay is set to today's day string before the trend request, so the labels built
        // when its response arrives end on today.
        makeNumDay = DateFormatter.toDayString(DateFormatter.now());
        ApiClient.requestTrendData(makeNumDay, this);

        // The header spans from six days before now up to now, which makes seven days counting
        // today and matches the seven label offsets in setFancyData.
        rd_date.setText(DateFormatter.shiftDate(DateFormatter.now(), -6) + "-" + DateFormatter.shiftDate(DateFormatter.now(), 0));
        // The forward arrow stays unclickable until a trend response supplies a non-empty
        // next_end_date.
        rd_date_goto.setClickable(false);
    }

    /**
     * Last day of the window currently requested or shown. The back and forward handlers replace
     * it before requesting a new window.
     */
    private String makeNumDay;
    List<Integer> fancyListData1;
    FancyChartData data;

    /**
     * Builds a fresh single-series data set. Element i becomes the point at x = i, carrying its
     * own value as text, and is labelled with makeNumDay shifted by i - 6 days. For a
     * seven-element list, i = 0 is labelled six days before the end day and i = 6 the end day
     * itself.
     */
    private void setFancyData(String color, List<Integer> list, FancyChart chart) {
        FancyChartData data = new FancyChartData(color);
        data.clear();
        for (int i = 0; i < list.size(); i++) {
            data.addPoint(i, list.get(i), "", list.get(i) + "");
            data.setLabel(i, DateFormatter.offsetDayLabel(makeNumDay, (i - 6)));
        }
        // The old values are cleared before the new series is added, so paging replaces the line
        // instead of stacking a second one.
        chart.clearValues();
        chart.addData(data);
        chart.postInvalidate();
        ChartStyle style = chart.getChartStyle();
        style.setGridType(0);
        // Padding and text size are given in dp and converted with dpToPx, so they scale with
        // screen density.
        style.setPaddingLeft(CommonUtil.dpToPx(this, 0.0F));
        style.setPaddingTop(CommonUtil.dpToPx(this, 10.0F));
        style.setPaddingRight(CommonUtil.dpToPx(this, 20.0F));
        style.setAxisType(0);
        style.setPaddingBottom(CommonUtil.dpToPx(this, 10.0F));
        style.setTextSize(CommonUtil.dpToPx(this, 12.0F));
    }


    @Event({R.id.plan_enact, R.id.plan_detail, R.id.rd_date_goblack, R.id.rd_date_goto})
    private void onClick(View v) {
        if (v.getId() == R.id.plan_enact) {
            showLoading(true);
            // Starting a plan is answered under tag 1021, which onSuccess handles further down.
            ApiClient.request(ApiClient.PLAN_ENACT, 1021, this);
        } else if (v.getId() == R.id.plan_detail) {
           go2Act(this, ThinBodyPlanActivity.class);
        } else if (v.getId() == R.id.rd_date_goblack) {
            // Uses last_end_date from the latest 1007 response; before any response it is still
            // null, and then nothing happens.
            if (StringUtil.isEmpty(last_end_date)) {
                return;
            }
            rd_date.setText(DateFormatter.shiftDayString(last_end_date, -6) + "-" + DateFormatter.shiftDayString(last_end_date, 0));
            // The window end is updated before the request, so the labels drawn for the reply
            // match the new range.
            makeNumDay = last_end_date;
            showLoading(true);
            ApiClient.requestTrendData(last_end_date, this);

        } else if (v.getId() == R.id.rd_date_goto) {
            // Mirrors the back arrow using next_end_date. The button is clickable only after a
            // trend response returned a non-empty next_end_date.
            rd_date.setText(DateFormatter.shiftDayString(next_end_date, -6) + "-" + DateFormatter.shiftDayString(next_end_date, 0));
            makeNumDay = next_end_date;
            showLoading(true);
            ApiClient.requestTrendData(next_end_date, this);
        }

    }

    @Override
    public void onSuccess(Object response, int method, Object what) {
        super.onSuccess(response, method, what);
        if (method == 1007) {
            FancyDataBean fancyDataBean = CommonUtil.fromJson(response.toString(), FancyDataBean.class);
            if (handelResult(fancyDataBean)) {
                // The paging bounds are read before the charts are drawn, so the arrow state
                // always reflects the latest accepted window.
                last_end_date=fancyDataBean.getData().getLast_end_date();
                next_end_date=fancyDataBean.getData().getNext_end_date();

                // A later window exists only when next_end_date is non-empty. In that case the
                // arrow is enabled and its image switched; otherwise it is disabled and greyed.
                if (!StringUtil.isEmpty(next_end_date)) {
                    rd_date_goto.setClickable(true);
                    rd_date_goto.setImageResource(R.mipmap.goto2);
                } else {
                    rd_date_goto.setClickable(false);
                    rd_date_goto.setImageResource(R.mipmap.goto_not);
                }

                //热量体重和运动数据
                if (CollectionUtil.isEmpty(fancyDataBean.getData().getWeighing())){
                    plan_notdata_iv_tz.setVisibility(View.VISIBLE);
                    plan_tv_kg.setVisibility(View.INVISIBLE);
                    plan_fancychart.setVisibility(View.INVISIBLE);
                }else if (!CollectionUtil.isEmpty(fancyDataBean.getData().getWeighing())&&fancyDataBean.getData().getWeighing().size()>0){
                    plan_fancychart.setVisibility(View.VISIBLE);
                    setFancyData("#f4b34d", fancyDataBean.getData().getWeighing(), plan_fancychart);
                    plan_tv_kg.setVisibility(View.VISIBLE);
                    plan_notdata_iv_tz.setVisibility(View.GONE);
                }

                // The food series is drawn on the consumption chart and uses its own placeholder
                // and side value.
                if (CollectionUtil.isEmpty(fancyDataBean.getData().getFood())){
                    plan_notdata_iv_xr.setVisibility(View.VISIBLE);
                    plan_tv_kcal1.setVisibility(View.INVISIBLE);
                    plan_xrchart.setVisibility(View.INVISIBLE);
                }else if (!CollectionUtil.isEmpty(fancyDataBean.getData().getFood())){
                    plan_xrchart.setVisibility(View.VISIBLE);
                    setFancyData("#f26c69", fancyDataBean.getData().getFood(), plan_xrchart);
                    plan_tv_kcal1.setVisibility(View.VISIBLE);
                    plan_notdata_iv_xr.setVisibility(View.GONE);
                }

                // The sport series is drawn on the exercise chart and likewise has its own
                // placeholder and side value.
                if (CollectionUtil.isEmpty(fancyDataBean.getData().getSport())){
                    plan_notdata_iv_yd.setVisibility(View.VISIBLE);
                    plan_tv_kcal2.setVisibility(View.INVISIBLE);
                    plan_ydchart.setVisibility(View.INVISIBLE);
                }else if (!CollectionUtil.isEmpty(fancyDataBean.getData().getSport())){
                    plan_ydchart.setVisibility(View.VISIBLE);
                    setFancyData("#39d9ab", fancyDataBean.getData().getSport(), plan_ydchart);
                    plan_tv_kcal2.setVisibility(View.VISIBLE);
                    plan_notdata_iv_yd.setVisibility(View.GONE);
                }
            }
        } else if (method == 1008) {
            IsPlanBean isPlanBean = CommonUtil.fromJson(response.toString(), IsPlanBean.class);
            // An accepted status means a plan is running: the no-plan layout is hidden and the
            // panel shows the plan's words, its day count and its completion rate.
            if (handelResult(isPlanBean)) {
                //显示正在实施中
                plan_notdata_toplinear.setVisibility(View.GONE);
                plan_rela200.setVisibility(View.VISIBLE);
                plan_200title.setText(isPlanBean.getData().getPlan_words());
                // plan_days is substituted into the plan_200msg string resource, and the result is
                // rendered as HTML.
                plan_200msg.setText(Html.fromHtml(String.format(getResources().getString(R.string.plan_200msg), isPlanBean.getData().getPlan_days())));
                try {
                    // Total_rate is a fraction as text, scaled to percent and rounded, e.g.
                    // "0.456" gives 46; a value that fails to parse is caught and leaves text and
                    // bar unchanged.
                    int f = Math.round(Float.valueOf(isPlanBean.getData().getTotal_rate()) * 100);
                    plan_200progerss_tv.setText(String.format(getResources().getString(R.string.plan_200pro), f + "%"));
                    plan_ProgressBar.setProgress(f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Codes 202 and 201 both show the no-plan layout. Any other rejected code leaves
                // both layouts as they were.
                if ("202".equals(isPlanBean.getCode())) {
                    plan_notdata_toplinear.setVisibility(View.VISIBLE);
                    plan_rela200.setVisibility(View.GONE);
                } else if ("201".equals(isPlanBean.getCode())) {
                    plan_notdata_toplinear.setVisibility(View.VISIBLE);
                    plan_rela200.setVisibility(View.GONE);
                }
            }
        } else if (method == 1021) {
            BaseBean base = CommonUtil.fromJson(response.toString(), BaseBean.class);
            // On acceptance the body plan screen opens. Code 600 shows the server message, opens
            // the questionnaire and closes this screen one second later through handler message 0.
            // Code 601 shows the message and closes at once. Other codes do nothing more here.
            if (handelResult(base)) {
                go2Act(this, BodyPlanActivity.class);
            } else {
                if ("600".equals(base.getCode())) {
                    ToastUtils.show(this, base.getMsg());
                    go2Act(this, QuestionsActivity2.class);
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else if ("601".equals(base.getCode())) {
                    ToastUtils.show(this, base.getMsg());
                    finish();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback, int method, Object o, String msg, String errCode) {
        super.onError(e, isOnCallback, method, o, msg, errCode);
        // Every network failure, whatever its tag, shows the same toast after the base handling.
        ToastUtils.showResource(this, R.string.net_err);
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * activity. Message 0 finishes the activity, and any other what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void initToolBar() {
        // The title is set on a transparent bar with white text.
        setDefaleBarAndTitletext("计划·趋势");
        setTransparencyBarbg();
        setTitleColor(Color.WHITE);
    }
}
