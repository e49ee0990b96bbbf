/*
 * Lets the user pick a sport duration in minutes and shows the estimated calories burned. The
 * item's calorie value is treated as the figure for 60 minutes, and the per-minute rate is scaled
 * by the chosen minutes. Each scale change rebuilds a SportSelectBean, which either button passes
 * to the listener.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;
import com.privilor.hxs.bean.SportBaseBean;
import com.privilor.hxs.bean.SportSelectBean;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.widget.AnScaleView;

public class AnSportDialog extends BaseDialog2 implements View.OnClickListener {

  private OnSportListener listener;
  private TextView cancelButton;
  private TextView confirmButton;
  private TextView valueText;
  private TextView unitText;
  private TextView titleText;
  private TextView calValueText;

  private AnScaleView scaleView;

  private SportBaseBean.ListBean item;
  private int defaultMinutes;

  public void setListener(OnSportListener listener) {
    this.listener = listener;
  }

  private float caloriesPerMinute;

  private SportSelectBean selection;

  public AnSportDialog(@NonNull Context context, @StyleRes int themeResId, SportBaseBean.ListBean
      item) {
    super(context, themeResId);
    this.item = item;
    this.defaultMinutes = 60;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    cancelButton = (TextView) findById(R.id.btnCancel);
    confirmButton = (TextView) findById(R.id.btnEnter);
    valueText = (TextView) findById(R.id.value);
    unitText = (TextView) findById(R.id.unit);
    scaleView = (AnScaleView) findById(R.id.scaleView);
    titleText = (TextView) findById(R.id.dialogTitle);
    calValueText = (TextView) findById(R.id.calValue);

    titleText.setVisibility(View.VISIBLE);
    calValueText.setVisibility(View.VISIBLE);

    unitText.setText("min");
    valueText.setText(String.valueOf(defaultMinutes));
    scaleView.initViewParam(defaultMinutes, 0, 500, 10);
    titleText.setText(item.getName());


    calValueText.setText(item.getCalory() + "kcal");
    // Rate per minute. If the item's calorie value converts to 300, the rate is 300 / 60 = 5.
    this.caloriesPerMinute = MathUtil.toRoundedFloat(item.getCalory()) / defaultMinutes;

    scaleView.setValueChangeListener(new AnScaleView.OnValueChangeListener() {
      @Override public void onValueChange(float value) {
        int minutes = (int) value;
        // Example: at 90 minutes with a rate of 5, 450 is passed to MathUtil.floatToInt.
        int calories = MathUtil.floatToInt(value * caloriesPerMinute);
        valueText.setText(String.valueOf(minutes));
        calValueText.setText(calories + "kcal");

        updateSelection(String.valueOf(calories), String.valueOf(minutes));
      }
    });

    // Seeds the selection with the item's own calorie text and 60 minutes, so confirming without
    // moving the scale still reports a selection.
    updateSelection(item.getCalory(), "60");

    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }

  private void updateSelection(String calories, String minutes) {
    selection = new SportSelectBean();
    selection.setId(item.getId());
    selection.setMinutes(minutes);
    selection.setOutCal(calories);
  }

  /**
   * Dismisses first, then passes the most recent selection from either button; the listener tells
   * them apart by v.
   */
  @Override public void onClick(View v) {
    dismiss();
    if (listener != null) {
      listener.onClick(v, selection);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_two;
  }

  public interface OnSportListener {
    void onClick(View v, SportSelectBean selection);
  }
}
