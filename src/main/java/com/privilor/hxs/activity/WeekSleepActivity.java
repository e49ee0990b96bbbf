/*
 * Shows sleep records as pages of weekly charts, with a detail panel for the selected night.
 * onNetSuccess builds the page dates from the first record, opens the pager on its last page and
 * shows the first record's details. A column click on any page reruns loadData with that record
 * and, when the position changed, asks the adapter to refresh the previously selected page.
 * preCurrentPosition and selectNum carry the selection between these calls.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.WeekPagerAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.SWBean;
import com.privilor.hxs.bean.WeekSleepBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.widget.AnWeekSleepView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WeekSleepActivity extends BaseActivity implements NetBaseCallBack {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.sleepTotal)
    TextView sleepTotal;
    @BindView(R.id.sleepTime)
    TextView sleepTime;
    @BindView(R.id.sleepPoint)
    TextView sleepPoint;
    @BindView(R.id.sleepResult)
    TextView sleepResult;
    @BindView(R.id.deepValue)
    TextView deep;
    @BindView(R.id.lightValue)
    TextView light;
    @BindView(R.id.awakeValue)
    TextView awake;

    /**
     * Start dates for the pager pages, oldest first; the adapter receives this list and builds its
     * pages from it.
     */
    private List<String> data = new ArrayList<>();
    private WeekPagerAdapter adapter;
    /**
     * Record date of the currently selected night, first set from the first record.
     */
    public String selectNum;
    /**
     * -1 means nothing is selected yet; it becomes 49 once data arrives.
     */
    private int preCurrentPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_sleep;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("睡眠记录", "");
        Observable observable = ApiClient.getInstance(this).create(SlimApi.class).getUserSleepLastXDays(null);
        http(observable, this, true,true);
    }

    @Override
    public void onNetSuccess(Observable base, Object data) {
        // Only one request is issued, so the callback does not check base.
        BaseListBean<SWBean> listBean = (BaseListBean<SWBean>) data;
        SWBean firstBean = listBean.data.get(0);
        // Page dates are counted from the day after the first record's date.
        String firstDate = DateUtil.addDays(firstBean.getRecord_date(), 1);
        // Fifty dates, each a week apart, are built only when exactly seven records arrive. For a
        // start date D the list runs D-343 days, D-336, ..., D, so the newest week sits at index
        // 49.
        if (listBean.data.size() == 7) {
            for (int i = 49; i >= 0; i--) {
                this.data.add(DateUtil.addDays(firstDate, i * -7));
            }
        }
        selectNum = firstBean.getRecord_date();
        // Matches the page that setCurrentItem(49) shows below.
        preCurrentPosition = 49; //初始化最后一个为选择状态
        adapter = new WeekPagerAdapter(getSupportFragmentManager(), this.data);
        adapter.setListener(new AnWeekSleepView.OnColumnClickListener() {
            @Override
            public void onClick(WeekSleepBean bean) {
                selectNum = bean.getSwBean().getRecord_date();
                // The previous page is refreshed only when there was a selection and the clicked
                // position differs from it.
                if (preCurrentPosition != -1 && preCurrentPosition != bean.getPosition()) {
                    adapter.updateFragment(preCurrentPosition);
                }
                loadData(bean.getSwBean());
                preCurrentPosition = bean.getPosition();
            }
        });
        pager.setAdapter(adapter);
        pager.setCurrentItem(49);
        // Fills the detail panel from the first record before any click.
        loadData(firstBean);
    }

    private void loadData(SWBean bean) {
        // The headline duration is total plus awake, both read as minutes.
        int sum = MathUtil.toInt(bean.getTotal()) + MathUtil.toInt(bean.getAwake());
        String time = getTimes(String.valueOf(sum));
        setTextContent(sleepTotal, time.split("-")[0], time.split("-")[1], 40);
        setQualityText(sleepPoint, bean.getScore());
        String deepTime = getTimes(bean.getDeep());
        setTextContent(deep, deepTime.split("-")[0], deepTime.split("-")[1], 30);
        String lightTime = getTimes(bean.getLight());
        setTextContent(light, lightTime.split("-")[0], lightTime.split("-")[1], 30);
        String awakeTime = getTimes(bean.getAwake());
        setTextContent(awake, awakeTime.split("-")[0], awakeTime.split("-")[1], 30);
        sleepTime.setText(bean.getStart_time() + "-" + bean.getEnd_time());
        sleepResult.setText(TextUtils.isEmpty(bean.getLevel()) ? "-" : bean.getLevel());
    }

    /**
     * Splits a minute count into "hours-minutes", so 475 becomes "7-55"; callers split the result
     * on "-".
     */
    private String getTimes(String value) {
        int time = MathUtil.toInt(value);
        int h = time / 60;
        int m = time - h * 60;
        return h + "-" + m;
    }

    /**
     * Styles only the unit words: " 小时 " (four characters) and " 分". For h "7" and m "55", the
     * text "7 小时 55 分" gets spans at 1..5 and 7..9, leaving the digits unstyled.
     */
    private void setTextContent(TextView textView, String h, String m, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = h + " 小时 " + m + " 分";
        builder.append(text);
        changeColor(builder, h.length(), h.length() + 4);
        changeColor(builder, h.length() + 4 + m.length(), builder.length());
        changeSize(builder, h.length(), h.length() + 4, size);
        changeSize(builder, h.length() + 4 + m.length(), builder.length(), size);
        textView.setText(builder);
    }

    /**
     * For "85", the text "85 分" styles index 2 to 4, the unit only, at 40.
     */
    private void setQualityText(TextView textView, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = value + " 分";
        builder.append(text);
        changeColor(builder, value.length(), builder.length());
        changeSize(builder, value.length(), builder.length(), 40);
        textView.setText(builder);
    }

    private void changeColor(SpannableStringBuilder builder, int begin, int end) {
        // A new span is created on each call, because one span object can cover only one range in
        // a builder.
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_lowgray));
        builder.setSpan(span, begin, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void changeSize(SpannableStringBuilder builder, int begin, int end, int size) {
        // AbsoluteSizeSpan with a single int takes the size in pixels, so 30 and 40 are pixel
        // sizes.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        builder.setSpan(sizeSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Errors are ignored: no pager adapter is set and the detail panel is not filled.
     */
    @Override
    public void onNetError(Observable base, Throwable e) {

    }
}
