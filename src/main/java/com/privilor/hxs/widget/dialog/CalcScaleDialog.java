/*
 * Lets the user pick an amount on a scale and shows the calories burned, scaled from a reference
 * kcal value at the default amount. The six-argument constructor derives a type from the title.
 * onCreate sets up the views, and scale changes update both the value text and the kcal text. On
 * either button the listener gets the parsed value and the rounded kcal figure.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;
import com.privilor.hxs.util.FloatParser;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AnScaleView;

/**
 * 通用计算类Dialog
 */

public class CalcScaleDialog extends BaseDialog2 implements View.OnClickListener {

    private ScaleListener listener;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView valueText;
    private TextView unitText;
    private TextView titleText;
    private TextView kcalText;

    private AnScaleView scaleView;

    private String unit;
    private int defaultValue;
    private int type;
    private int kcal;
    private String title;

    private float currentValue;

    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }

    public final int todaySportType = 13;



    private boolean useInteger = false;

    /**
     * This constructor stores the unit and default value; the other fields keep their defaults
     * unless the six-argument constructor fills them.
     */
    public CalcScaleDialog(@NonNull Context context, @StyleRes int themeResId, String unit,
                           int defaultValue) {
        super(context, themeResId);
        this.unit = unit;
        this.defaultValue = defaultValue;
        this.currentValue = defaultValue;
    }

    public CalcScaleDialog(@NonNull Context context, @StyleRes int themeResId, String title, String
            unit, int kcal,
                           int defaultValue) {
        this(context, themeResId, unit, defaultValue);
        // A title that fails ValidationUtils.isNotEmpty becomes "", so parseType always gets a
        // non-null string.
        this.title = !ValidationUtils.isNotEmpty(title) ? "" : title;
        this.type = parseType(this.title);
        this.kcal = kcal;
        this.unit = unit;
        // 0 becomes 60. formatKcal divides by this value, so kcal is the burn for 60 units by
        // default.
        this.defaultValue = defaultValue == 0 ? 60 : defaultValue;
        this.currentValue = this.defaultValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelButton = (TextView) findById(R.id.btnCancel);
        confirmButton = (TextView) findById(R.id.btnEnter);
        valueText = (TextView) findById(R.id.value);
        unitText = (TextView) findById(R.id.tv_unit);
        titleText = (TextView) findById(R.id.dialogTitle);
        scaleView = (AnScaleView) findById(R.id.scaleView);
        kcalText = (TextView) findById(R.id.tv_sports_kcal);

        // applyType clears the title for today's sport, but titleText.setText(title) below runs
        // later and puts the title back.
        applyType();

        scaleView.setValueChangeListener(new AnScaleView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (useInteger) {
                    valueText.setText(String.valueOf((int) value));
                } else {
                    valueText.setText(String.valueOf(value));
                }

                kcalText.setText(formatKcal(value));
            }
        });
        unitText.setText(unit);
        titleText.setText(title);
        kcalText.setText(String.format(" 燃烧%dkcal", kcal));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Only the exact title "今日运动" gets todaySportType; every other title gets 1, which applyType
     * does not handle.
     */
    private int parseType(String s) {
        if (s.equals("今日运动")) {
            return todaySportType;
        }
        return 1;
    }

    /**
     * Only today's sport initialises the scale, starting at defaultValue on a 0–300 range.
     */
    private void applyType() {
        if (type == todaySportType) {
            titleText.setText("");
            valueText.setText(String.valueOf(defaultValue));
            scaleView.initViewParam(defaultValue, 0, 300, 1);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // The kcal value is recovered from the display text. The formatted text has a leading
            // space and one decimal, such as " 燃烧12.5kcal", so the text is parsed as a float and
            // rounded.
            listener.onClick(v, FloatParser.toFloat(valueText.getText().toString()),
                    Math.round(FloatParser.toFloat(kcalText.getText().toString().replace
                            ("燃烧", "").replace("kcal", "").trim())));
        }
    }

    /**
     * Uses views assigned in onCreate, so this must run after the dialog is shown. defaultValue is
     * not changed, so later kcal figures still divide by the constructor's default.
     */
    public void updateDisplay(String title, int kcal, int kz) {
        titleText.setText(title);
        this.kcal = kcal;
        this.currentValue = kz;
        kcalText.setText(String.format(" 燃烧%dkcal", this.kcal));

        // For "睡觉" the scale is reset to 0–16 hours starting at 1.
        if (TextUtils.equals(title, "睡觉")) {
            scaleView.initViewParam(1f, 0f, 16f, 1);
            valueText.setText("1.0");
            unitText.setText("小时");
        }
    }

    private String formatKcal(float value) {
        this.currentValue = value;
        // Proportional burn, e.g. kcal 300, defaultValue 60, value 30 gives 150, shown as "
        // 燃烧150.0kcal".
        float result = kcal * value / defaultValue;
        if (value == 0 && result < 0) {
            result = 0;
        }

        // Sleep is scaled up by 60 on top of the proportional figure, e.g. kcal 2, defaultValue
        // 60, value 1 gives 2 / 60 × 60 = 2.0.
        if (TextUtils.equals(titleText.getText().toString(), "睡觉")) {
            return String.format(" 燃烧%.1fkcal", (result * 60));
        }

        return String.format(" 燃烧%.1fkcal", result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_calc_scale;
    }

    public interface ScaleListener {
        void onClick(View v, float kz, int kcal);
    }
}
