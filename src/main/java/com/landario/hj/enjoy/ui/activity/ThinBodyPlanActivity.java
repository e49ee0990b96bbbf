/*
 * Runs a weight-loss plan screen that shows the plan's progress, the calories eaten and burned on
 * a chosen day, a calendar of recorded days, and a horizontal strip of ten candidate goal weights
 * centred on the user's current weight. initViews fires the requests, and every reply lands in
 * onSuccess, which branches on the request type and updates the views. A Handler snaps the strip
 * to whole slots after a touch or recentres it. It keeps currentGoalIndex as the slot whose value
 * a goal submission sends. The goal button's label doubles as its state and decides whether a
 * press leaves for another tab, sends the chosen goal or reopens the strip.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.AdvancePlanBean;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.CaloryChangeByDateBean;
import com.landario.hj.enjoy.javabean.IsPlanBean;
import com.landario.hj.enjoy.javabean.RecordArrayBean;
import com.landario.hj.enjoy.javabean.RecordDatesBean;
import com.landario.hj.enjoy.javabean.UserWeightDataBean;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.view.DrCalendarView;
import com.lsleidongran.drlibrary.Views.DrTextView;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.NumberUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;
import core.base.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 瘦身计划
 */
public class ThinBodyPlanActivity extends BaseToolBarActivity {

    /**
     * Request code used both by the title bar button and by a successful plan enactment;
     * onActivityResult reloads the plan status when either returns RESULT_OK.
     */
    public static final int START_FOR_RESULT = 1;
    @ViewInject(R.id.plan_200progerss_tv)
    private TextView plan_200progerss_tv;
    @ViewInject(R.id.plan_progressBar)
    private ProgressBar plan_ProgressBar;
    @ViewInject(R.id.plan_200msg)
    private TextView plan_200msg;
    @ViewInject(R.id.plan_200title)
    private TextView plan_200title;
    @ViewInject(R.id.plan_rela200)
    private RelativeLayout plan_rela200;
    @ViewInject(R.id.plan_notdata_toplinear)
    private LinearLayout plan_notdata_toplinear;


    @ViewInject(R.id.tbp_horscroview)
    private HorizontalScrollView tbp_horscroview;
    @ViewInject(R.id.tbp_mintv)
    private TextView tbp_mintv;
    @ViewInject(R.id.tbp_zhongtv)
    private TextView tbp_zhongtv;
    @ViewInject(R.id.tbp_maxtv)
    private TextView tbp_maxtv;

    @ViewInject(R.id.tbp_g1)
    private TextView tbp_g1;
    @ViewInject(R.id.tbp_g2)
    private TextView tbp_g2;
    @ViewInject(R.id.tbp_g3)
    private TextView tbp_g3;
    @ViewInject(R.id.tbp_g4)
    private TextView tbp_g4;
    @ViewInject(R.id.tbp_g5)
    private TextView tbp_g5;
    @ViewInject(R.id.tbp_g6)
    private TextView tbp_g6;
    @ViewInject(R.id.tbp_g7)
    private TextView tbp_g7;
    @ViewInject(R.id.tbp_g8)
    private TextView tbp_g8;
    @ViewInject(R.id.tbp_g9)
    private TextView tbp_g9;
    @ViewInject(R.id.tbp_g10)
    private TextView tbp_g10;

    @ViewInject(R.id.tbp_min_linear)
    private LinearLayout tbp_min_linear;
    @ViewInject(R.id.tbp_advise_msg)
    private TextView tbp_advise_msg;

    @ViewInject(R.id.tbp_goal_show)
    private TextView tbp_goal_show;
    @ViewInject(R.id.tbp_goal_kg)
    private TextView tbp_goal_kg;

    @ViewInject(R.id.tbp_present_kg)
    private TextView tbp_present_kg;
    @ViewInject(R.id.tbp_notgoal)
    private TextView tbp_notgoal;

    @ViewInject(R.id.tbp_goalok)
    private DrTextView tbp_goalok;

    @ViewInject(R.id.tbp_month_tv)
    private TextView tbp_month_tv;

    @ViewInject(R.id.tbp_out_calory)
    private TextView tbp_out_calory;

    @ViewInject(R.id.tbp_in_calory)
    private TextView tbp_in_calory;

    @ViewInject(R.id.thp_calendarview)
    private DrCalendarView thp_calendarview;

    /**
     * Width in pixels of one goal slot, set from 75dp in initViews; the snap arithmetic divides by
     * it, so it must be set before any touch reaches the strip.
     */
    private int scroWidth = 0;

    /**
     * Index into goalValueViews of the selected slot; the goal submission and the 1035 reply both
     * read the value at this index.
     */
    private int currentGoalIndex = 0;
    /**
     * Calendar record data from the 1033 reply, kept so clickItem can look up a tapped day's
     * calories; null until that reply arrives.
     */
    private RecordDatesBean datesBean;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_thinbodyplan);
        // Injection must follow setContentView so the annotated fields can find their views in the
        // inflated layout.
        x.view().inject(this);

        showLoading(true);
        ApiClient.requestPlanStatus(this);

        thp_calendarview.setCalendarBack(calendarBack);

        SimpleDateFormat formatter = new SimpleDateFormat("M");
        tbp_month_tv.setText(formatter.format(new Date()) + "月");

        SimpleDateFormat today = new SimpleDateFormat("yyyyMMdd");
        // Today's totals are loaded at start; tapping a calendar day later replaces them with
        // values from datesBean.
        ApiClient.requestCaloryByDate(today.format(new Date()), this);

        // The numbers passed here are the request types onSuccess branches on: 1033 fills the
        // calendar, and 1034 the current and goal weight.
        ApiClient.requestData(ApiClient.URL_RECORD_DATES, 1033, this);
        ApiClient.requestData(ApiClient.URL_USER_WEIGHT, 1034, this);


        scroWidth = CommonUtil.dp2px(this, 75.0F);
        // On finger lift or cancel, one snap runs at once and a second one 200 ms later, so the
        // strip is snapped again after any leftover scrolling. Returning true consumes those two
        // events, so the scroll view's own touch handling never receives them; every other event
        // returns false and reaches it normally.
        tbp_horscroview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                LogUtil.w("event : " + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.sendEmptyMessage(0);
                    handler.sendEmptyMessageDelayed(0, 200);
                    flag = true;
                }
                return flag;
            }
        });

        // The array order fixes the mapping from slot index to value: once the 1034 reply fills
        // them, slot i holds the whole current kilograms minus 5 plus i.
        goalValueViews = new TextView[]{tbp_g1, tbp_g2, tbp_g3, tbp_g4, tbp_g5, tbp_g6, tbp_g7, tbp_g8, tbp_g9, tbp_g10};

    }

    /**
     * Message codes: 0 snaps the strip, 1 recentres it, 2 closes the screen; the no-argument
     * Handler binds to the creating thread's looper, so these calls run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Snap to the nearest slot: with scroWidth 150 px and scrollX 380, 380/150 = 2
                    // and the remainder 80 is more than 75, so the slot becomes 3 and the view
                    // scrolls to 450.
                    int scrollX = tbp_horscroview.getScrollX();
                    int slot = scrollX / scroWidth;
                    if (scrollX % scroWidth > scroWidth / 2) {
                        ++slot;
                    }

                    tbp_horscroview.scrollTo(slot * scroWidth, 0);
                    LogUtil.w("bbb : " + slot);

                    // Snapping is what picks the goal: the slot the strip settles on becomes the
                    // index the 确定 submission reads.
                    currentGoalIndex = slot;

                    setminTvV(slot);

                    break;
                case 1:
                    // Slot 5 is the one holding the truncated current weight, so this centres the
                    // strip on it and makes it the goal an untouched 确定 sends.
                    tbp_horscroview.scrollTo(scroWidth * 5, 0);
                    currentGoalIndex = 5;
                    break;
                // Posted with a one-second delay after the enact reply opens the questionnaire, so
                // this screen closes behind it.
                case 2:
                    finish();
                    break;
            }
        }
    };


    /**
     * Shows one of three labels under the strip depending on whether the slot lies below, at or
     * above slot 5, the whole current weight; slot 3, for example, shows only the min label.
     */
    private void setminTvV(int slot) {
        if (slot < 5) {
            tbp_mintv.setVisibility(View.VISIBLE);
            tbp_zhongtv.setVisibility(View.INVISIBLE);
            tbp_maxtv.setVisibility(View.INVISIBLE);
        } else if (slot == 5) {
            tbp_mintv.setVisibility(View.INVISIBLE);
            tbp_zhongtv.setVisibility(View.VISIBLE);
            tbp_maxtv.setVisibility(View.INVISIBLE);
        } else {
            tbp_mintv.setVisibility(View.INVISIBLE);
            tbp_zhongtv.setVisibility(View.INVISIBLE);
            tbp_maxtv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * xUtils binds this to the title bar's right button, the enact button and the goal button.
     */
    @Event(value = {R.id.title_bar_right, R.id.plan_enact, R.id.tbp_goalok})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right:
                // The plan editor opens for a result so that a RESULT_OK return reloads the plan
                // status.
                startForResult(this, BodyPlanActivity.class, START_FOR_RESULT);
                break;
            case R.id.plan_enact:

                showLoading(true);
                ApiClient.requestData(ApiClient.URL_ENACT_PLAN, 1021, this);

                break;
            case R.id.tbp_goalok:

                // The goal button's text is its state: tbp_go is set when no current weight is
                // recorded, tbp_ok while the strip is shown and tbp_res once a goal is displayed;
                // a label matching none of them does nothing.
                if (tbp_goalok.getText().toString().equals(getResources().getString(R.string.tbp_go))) {
                    finish();
                    // Switches the main tabs to the page at index 1 through the static
                    // tabMainActivity reference.
                    TabMainActivity.tabMainActivity.indicatorViewPager.setCurrentItem(1, true);
                } else if (tbp_goalok.getText().toString().equals(getResources().getString(R.string.tbp_ok))) {
                    showLoading(true);
                    // Sends the text of the selected slot; if the strip was not touched after
                    // recentring, this is slot 5, the whole current weight.
                    ApiClient.setGoalWeight(goalValueViews[currentGoalIndex].getText().toString(), this);
                } else if (tbp_goalok.getText().toString().equals(getResources().getString(R.string.tbp_res))) {
                    tbp_goalok.setText(getResources().getString(R.string.tbp_ok));
                    tbp_horscroview.setVisibility(View.VISIBLE);
                    tbp_min_linear.setVisibility(View.VISIBLE);
                    tbp_goal_show.setVisibility(View.GONE);
                    tbp_advise_msg.setVisibility(View.GONE);
                    // The recentre is posted 100 ms after the strip becomes visible; it also
                    // resets the index to 5, discarding the previous pick.
                    handler.sendEmptyMessageDelayed(1, 100);

                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_FOR_RESULT && resultCode == RESULT_OK) {
            showLoading(true);
            ApiClient.requestPlanStatus(this);
        }
    }

    @Override
    public void onSuccess(Object r, int requestType, Object ex) {
        super.onSuccess(r, requestType, ex);
        // Each branch handles one request type; replies of any other type are only passed to the
        // superclass.
        if (requestType == 1008) {
            IsPlanBean bean = CommonUtil.fromJson(r.toString(), IsPlanBean.class);
            // A failed reply with code 202 shows the empty-plan panel; any other failure leaves
            // both panels as they were.
            if (handelResult(bean)) {
                setBarRightTv("修改计划");
                plan_notdata_toplinear.setVisibility(View.GONE);
                plan_rela200.setVisibility(View.VISIBLE);
                plan_200title.setText(bean.getData().getPlan_words());
                plan_200msg.getPaint().setFakeBoldText(true);
                plan_200msg.setText(Html.fromHtml(String.format(getResources().getString(R.string.plan_200msg), bean.getData().getPlan_days())));
                try {
                    // total_rate is a fraction: 0.42 becomes 42 percent, rounded, so 0.429 shows
                    // 43. A value that fails to parse leaves the progress text and bar unchanged.
                    int i = Math.round(Float.valueOf(bean.getData().getTotal_rate()) * 100);
                    plan_200progerss_tv.setText(String.format(getResources().getString(R.string.plan_200pro), i + "%"));
                    plan_ProgressBar.setProgress(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if ("202".equals(bean.getCode())) {
                plan_notdata_toplinear.setVisibility(View.VISIBLE);
                plan_rela200.setVisibility(View.GONE);
            }

        } else if (requestType == 1032) {
            CaloryChangeByDateBean bean = CommonUtil.fromJson(r.toString(), CaloryChangeByDateBean.class);
            if (handelResult(bean, false)) {
                // Null data leaves the previous calorie text in place.
                if (bean.getData() != null) {
                    tbp_in_calory.setText(bean.getData().getIn_calory()+"kcal");
                    tbp_out_calory.setText(bean.getData().getOut_calory()+"kcal");
                }
            }
        } else if (requestType == 1033) {
            datesBean = CommonUtil.fromJson(r.toString(), RecordDatesBean.class);
            // datesBean is assigned before the check, so a rejected reply still replaces it and
            // clickItem reads it.
            if (handelResult(datesBean, false)) {
                thp_calendarview.initPage(datesBean);
            }
        } else if (requestType == 1034) {
            UserWeightDataBean bean = CommonUtil.fromJson(r.toString(), UserWeightDataBean.class);
            if (handelResult(bean)) {
                // A missing weight and the string "0" both count as unrecorded and fall to the
                // else branch, which makes the goal button send the user to another tab.
                if (!StringUtil.isEmpty(bean.getData().getNow_weight()) && !"0".equals(bean.getData().getNow_weight())) {
                    tbp_present_kg.setText(Html.fromHtml(String.format(getResources().getString(R.string.tbp_present_kg), bean.getData().getNow_weight() + "kg")));
                    tbp_present_kg.setVisibility(View.VISIBLE);
                    tbp_notgoal.setVisibility(View.GONE);

                    double currentWeight = Double.valueOf(bean.getData().getNow_weight());
                    int wholeKilograms = (int) currentWeight;
                    // Fills ten values around the truncated weight: 68.7 truncates to 68, so slots
                    // 0 to 9 read 63 to 72 and slot 5 reads 68.
                    for (int i = 0; i < goalValueViews.length; i++) {
                        goalValueViews[i].setText("" + (wholeKilograms - 5 + i));
                    }
                    tbp_horscroview.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 100);
                    tbp_min_linear.setVisibility(View.VISIBLE);
                    tbp_goalok.setText(getResources().getString(R.string.tbp_ok));

                    // now_weight must be stored before the setDescWeight call below, which
                    // subtracts it from the goal to build the advice text.
                    now_weight = currentWeight;

                    if (!StringUtil.isEmpty(bean.getData().getDesc_weight()) && !"0".equals(bean.getData().getDesc_weight())) {
                        setDescWeight(bean.getData().getDesc_weight());
                    }

                } else {//未记录当前体重
                    tbp_goalok.setText(getResources().getString(R.string.tbp_go));
                }

                // A stored goal is shown here even when no current weight is recorded; in that
                // case the advice text is not recomputed and the button keeps tbp_go.
                if (!StringUtil.isEmpty(bean.getData().getDesc_weight()) && !"0".equals(bean.getData().getDesc_weight())) {
                    tbp_goal_kg.setText(Html.fromHtml(String.format(getResources().getString(R.string.tbp_goal_kg), bean.getData().getDesc_weight() + "kg")));
                    tbp_goal_kg.setVisibility(View.VISIBLE);
                    tbp_horscroview.setVisibility(View.GONE);
                    tbp_min_linear.setVisibility(View.GONE);
                    tbp_goal_show.setVisibility(View.VISIBLE);
                    tbp_advise_msg.setVisibility(View.VISIBLE);
                    tbp_goal_show.setText(bean.getData().getDesc_weight());
                }

            }
        } else if (requestType == 1035) {
            // The reply body is not inspected; the displayed goal is taken from the slot still
            // selected, so currentGoalIndex must not move between the submission and this reply.
            showLoading(false);
            setDescWeight(goalValueViews[currentGoalIndex].getText().toString());
        } else if (requestType == 1022) {
            // In this branch the advice text comes from the server rather than being computed; the
            // selected slot's value is copied into the goal views only when ex is non-null.
            AdvancePlanBean bean = CommonUtil.fromJson(r.toString(), AdvancePlanBean.class);
            if (handelResult(bean)) {
                tbp_horscroview.setVisibility(View.GONE);
                tbp_min_linear.setVisibility(View.GONE);
                tbp_goal_show.setVisibility(View.VISIBLE);
                tbp_advise_msg.setVisibility(View.VISIBLE);
                tbp_advise_msg.setText(bean.getAdvise_msg());
                if (ex != null) {
                    tbp_goal_show.setText(goalValueViews[currentGoalIndex].getText());
                    tbp_goal_kg.setText(Html.fromHtml(String.format(getResources().getString(R.string.tbp_goal_kg), goalValueViews[currentGoalIndex].getText() + "kg")));
                }

                tbp_goal_kg.setVisibility(View.VISIBLE);
                tbp_goalok.setText(getResources().getString(R.string.tbp_res));
            }
        } else if (requestType == 1021) {
            BaseBean bean = CommonUtil.fromJson(r.toString(), BaseBean.class);
            if (handelResult(bean)) {
                startForResult(this, BodyPlanActivity.class, START_FOR_RESULT);
            } else if ("600".equals(bean.getCode())) {
                ToastUtils.show(this, bean.getMsg());
                go2Act(this, QuestionsActivity2.class);
                handler.sendEmptyMessageDelayed(2, 1000);
            } else if ("601".equals(bean.getCode())) {
                ToastUtils.show(this, bean.getMsg());
                TabMainActivity.tabMainActivity.indicatorViewPager.setCurrentItem(1, true);
                finish();
            }
        }
    }

    /**
     * Current weight in kilograms from the 1034 reply; it stays 0.0 until a non-zero weight
     * arrives.
     */
    private double now_weight;

    /**
     * Swaps the strip for the displayed goal and writes whether to lose or gain weight. The
     * difference is truncated, not rounded, to one decimal: a current weight of 68.7 and a goal of
     * 70 give 1.2999999999999972, shown as a 1.2 gain. Equal weights fall to the else branch and
     * read as a 0.0 gain.
     */
    private void setDescWeight(String desc_weight) {
        tbp_horscroview.setVisibility(View.GONE);
        tbp_min_linear.setVisibility(View.GONE);
        tbp_goal_show.setVisibility(View.VISIBLE);
        tbp_advise_msg.setVisibility(View.VISIBLE);
        double goal = NumberUtil.parseDouble(desc_weight);
        if (now_weight > goal) {
            String difference = "" + (now_weight - goal);
            // Keeps the text up to one digit past the decimal point of the double's string form;
            // 68.7 minus 63 gives 5.700000000000003, which becomes 5.7.
            String shownDifference = difference.substring(0, difference.indexOf(".") + 2);

            tbp_advise_msg.setText("您需要减重" + shownDifference + "公斤，请加足马力");
        } else {
            String difference = "" + (goal - now_weight);
            String shownDifference = difference.substring(0, difference.indexOf(".") + 2);
            tbp_advise_msg.setText("您需要增重" + shownDifference + "公斤，请加足马力");
        }




        tbp_goal_show.setText(desc_weight);
        tbp_goal_kg.setText(Html.fromHtml(String.format(getResources().getString(R.string.tbp_goal_kg), desc_weight + "kg")));
        tbp_goal_kg.setVisibility(View.VISIBLE);
        // Puts the goal button into its tbp_res state, so the next press reopens the strip.
        tbp_goalok.setText(getResources().getString(R.string.tbp_res));
    }

    DrCalendarView.CalendarBack calendarBack = new DrCalendarView.CalendarBack() {
        @Override
        public void slideTime(String time) {
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("M");
                Date d = sdf1.parse(time);
                tbp_month_tv.setText(sdf2.format(d) + "月");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void clickItem(String time) {

            LogUtil.w("点击时间 ： " + time);
            if (datesBean != null && datesBean.getData() != null) {

                tbp_out_calory.setText(0 + "kcal");
                tbp_in_calory.setText(0 + "kcal");

                List<RecordArrayBean> record = datesBean.getData().getSport_record();
                if (record != null) {
                    for (int i = 0; i < record.size(); i++) {
                        if (time.equals(record.get(i).getRecord_date())) {
                            tbp_out_calory.setText(record.get(i).getOut_calory()+"kcal");
                        }
                    }
                }

                List<RecordArrayBean> records = datesBean.getData().getFood_record();
                if (records != null) {
                    for (int i = 0; i < records.size(); i++) {
                        if (time.equals(records.get(i).getRecord_date())) {
                            tbp_in_calory.setText(records.get(i).getIn_calory()+"kcal");
                        }
                    }
                }
            }
        }
    };

    /**
     * The ten goal slot views in strip order, built in initViews; the strip shows slot i when it
     * is scrolled to i times scroWidth.
     */
    TextView[] goalValueViews;

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("瘦身计划");
        setTransparencyBarbg();
        // -1 is the ARGB int for opaque white.
        setTitleColor(-1);
    }
}
