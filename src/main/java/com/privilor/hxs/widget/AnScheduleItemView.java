/*
 * A compound list row that inflates its layout, binds its child views with ButterKnife and applies
 * styled attributes. The type attribute chooses between the progress bar (type 0) and the trend
 * chart (any other value). Callers fill it with addData for bar rows, addList for chart rows, or
 * addSleep to write an hours-and-minutes total into the second title. Bindings are released on
 * detach and bound again on attach.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class AnScheduleItemView extends ConstraintLayout {
  @BindView(R.id.trend)
  AnTrendView trend;
  @BindView(R.id.one_title)
  TextView oneTitle;
  @BindView(R.id.two_title)
  TextView twoTitle;
  @BindView(R.id.unit)
  TextView unit;
  @BindView(R.id.an_bar)
  AnProgressBar anBar;
  @BindView(R.id.divider)
  View divider;
  private Unbinder unbinder;
  private Resources resources;
  private boolean isDisplayUnit;
  private boolean isDisplayDivider;
  /**
   * 0 shows the progress bar and hides the trend; any other value does the reverse.
   */
  private int type;


  public AnScheduleItemView(Context context) {
    this(context, null);
  }

  public AnScheduleItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnScheduleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, AttributeSet attrs) {
    // With a non-null root, inflate attaches the layout to this view and returns it, so binding
    // happens on this view; it must happen before the visibility calls below touch the bound
    // fields.
    View holderView = inflate(getContext(), R.layout.item_schedule_holder, this);
    unbinder = ButterKnife.bind(holderView);
    resources = getResources();
    setBackgroundResource(R.drawable.an_click_holder_view);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnScheduleItemView);
    isDisplayUnit = typedArray.getBoolean(R.styleable.AnScheduleItemView_isDisplayUnit, true);
    isDisplayDivider = typedArray.getBoolean(R.styleable.AnScheduleItemView_isDisplayDivider, true);
    type = typedArray.getInt(R.styleable.AnScheduleItemView_anScheduleItemView_type, 0);
    typedArray.recycle();
    divider.setVisibility(isDisplayDivider ? VISIBLE : GONE);
    unit.setVisibility(isDisplayUnit ? VISIBLE : GONE);
    trend.setVisibility(type == 0 ? GONE : VISIBLE);
    anBar.setVisibility(type == 0 ? VISIBLE : GONE);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (unbinder == null) {
      unbinder = ButterKnife.bind(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Bound fields are released on detach and bound again when the view is reattached.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  /**
   * 数据设置
   */
  public void addData(String one, String two, String unit, float value) {
    this.oneTitle.setText(one);
    this.twoTitle.setText(two);
    this.unit.setText(unit);
    // A value of -1 hides the bar but keeps its space; returning before setValue leaves the bar's
    // previous value in place.
    if (value == -1) {
      this.anBar.setVisibility(INVISIBLE);
      return;
    }
    // Visibility is restored from type because an earlier -1 may have left the bar invisible.
    this.anBar.setVisibility(type == 0 ? VISIBLE : GONE);
    this.anBar.setValue(value);
  }

  /**
   * 图表数据
   */
  public void addList(List<String> list) {
    List<Float> values=new ArrayList<>();
    for (int i = 0; i <list.size() ; i++) {
      // Values are converted in list order, so the chart keeps the caller's ordering.
      values.add(MathUtil.toRoundedFloat(list.get(i)));
    }
    this.trend.addData(values);
  }

  public void addSleep(String deep, String shallow, String awakeN) {
    // If any part is empty, the method returns and leaves twoTitle unchanged.
    if (TextUtils.isEmpty(deep)
        ||TextUtils.isEmpty(shallow)||
        TextUtils.isEmpty(awakeN)){
      return;
    }
    int toInt = MathUtil.toInt(deep) + MathUtil.toInt(shallow) + MathUtil.toInt(awakeN);
    // Splits the sum by 60, e.g. 130 becomes and = 2, have = 10.
    int and=toInt/60;
    int have=toInt-and*60;
    setTextContent(String.valueOf(and),String.valueOf(have));
  }

  private void setTextContent(String hour, String minute) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    // The hour separator " 小时 " is 4 characters, which is where the +4 offsets below come from;
    // hour "2" and minute "10" give "2 小时 10 分", with the unit spans at [1,5) and [7,10).
    String hH = hour + " 小时 " + minute + " 分";
    builder.append(hH);
    // The unit words are gray and 40 px, and the digits keep the TextView's own style.
    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)),
        hour.length(), hour.length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    builder.setSpan(new AbsoluteSizeSpan(40), hour.length(), hour.length() + 4,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new AbsoluteSizeSpan(40), hour.length() + 4 + minute.length(),
        builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)),
        hour.length() + 4 + minute.length(),
        builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    this.twoTitle.setText(builder);
  }
}
