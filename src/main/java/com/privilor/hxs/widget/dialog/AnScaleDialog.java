/*
 * Lets the user choose a body measurement, weight or stride length on a scale view and returns the
 * value as text. The type name is mapped to a type code in the constructor. onCreate uses that
 * code to set the scale range and starting value. Every value change is written into valueText,
 * and either button reports the type name and that text to the ScaleListener.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;
import com.privilor.hxs.widget.AnScaleView;

public class AnScaleDialog extends BaseDialog2 implements View.OnClickListener {

  private ScaleListener listener;
  private TextView cancelButton;
  private TextView confirmButton;
  private TextView valueText;
  private TextView unitText;
  private TextView titleText;

  private AnScaleView scaleView;

  private String typeName;
  /**
   * Starting value, used only by the weight, arm, walk and run types.
   */
  private int defaultValue;
  private int typeCode;

  public void setListener(ScaleListener listener) {
    this.listener = listener;
  }

  public final int chestType = 1;
  public final int waistType = 2;
  public final int hipType = 3;
  public final int thighType = 4;
  public final int calfType = 5;
  public final int longThighType = 6;
  public final int longCalfType = 7;
  public final int shoulderType = 8;
  public final int weightType = 9;
  public final int armType = 10;
  public final int walkType = 11;
  public final int runType = 12;

  private boolean integerValue = false;

  public AnScaleDialog(@NonNull Context context, @StyleRes int themeResId, String typeName,
      int defaultValue) {
    super(context, themeResId);
    this.typeName = typeName;
    typeCode = parseType(typeName);
    // A default of 0 becomes 60, so weight 0 starts the scale at 60.
    this.defaultValue = defaultValue == 0 ? 60 : defaultValue;
  }

  public AnScaleDialog(@NonNull Context context, @StyleRes int themeResId, String typeName,
      float defaultValue) {
    this(context, themeResId, typeName, (int) defaultValue);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    cancelButton = (TextView) findById(R.id.btnCancel);
    confirmButton = (TextView) findById(R.id.btnEnter);
    valueText = (TextView) findById(R.id.value);
    unitText = (TextView) findById(R.id.unit);
    titleText = (TextView) findById(R.id.dialogTitle);
    scaleView = (AnScaleView) findById(R.id.scaleView);

    applyType();

    scaleView.setValueChangeListener(new AnScaleView.OnValueChangeListener() {
      @Override public void onValueChange(float value) {
        if (integerValue) {
          valueText.setText(String.valueOf((int) value));
        } else {
          valueText.setText(String.valueOf(value));
        }
      }
    });
    unitText.setText(typeName);
    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }

  /**
   * Matches by exact text, except weight, which matches any name containing "体重". Unknown names
   * fall back to chestType.
   */
  private int parseType(String s) {
    if (s.equals("胸围")) {
      return chestType;
    }
    if (s.equals("腰围")) {
      return waistType;
    }
    if (s.equals("臀围")) {
      return hipType;
    }
    if (s.equals("大腿围")) {
      return thighType;
    }
    if (s.equals("小腿围")) {
      return calfType;
    }
    if (s.equals("大腿长")) {
      return longThighType;
    }
    if (s.equals("小腿长")) {
      return longCalfType;
    }
    if (s.equals("肩宽")) {
      return shoulderType;
    }
    if (s.indexOf("体重") >= 0) {
      return weightType;
    }
    if (s.equals("臂围")) {
      return armType;
    }
    if (s.equals("走路步距")) {
      return walkType;
    }
    if (s.equals("跑步步距")) {
      return runType;
    }
    return chestType;
  }

  /**
   * Chest through shoulder ignore defaultValue and use fixed starts, e.g. chest starts at 80 on a
   * 50–150 range. Weight, arm, walk and run start at defaultValue. Any other code leaves the scale
   * uninitialised.
   */
  private void applyType() {
    switch (typeCode) {
      case chestType:
        valueText.setText("80");
        scaleView.initViewParam(80, 50, 150, 1);
        break;
      case waistType:
        valueText.setText("60");
        scaleView.initViewParam(60, 30, 150, 1);
        break;
      case hipType:
        valueText.setText("60");
        scaleView.initViewParam(60, 0, 150, 1);
        break;
      case thighType:
        valueText.setText("40");
        scaleView.initViewParam(40, 20, 150, 1);
        break;
      case calfType:
        valueText.setText("30");
        scaleView.initViewParam(30, 15, 100, 1);
        break;
      case longThighType:
        valueText.setText("50");
        scaleView.initViewParam(50, 20, 150, 1);
        break;
      case longCalfType:
        valueText.setText("50");
        scaleView.initViewParam(50, 20, 150, 1);
        break;
      case shoulderType:
        valueText.setText("50");
        scaleView.initViewParam(50, 20, 150, 1);
        break;
      case weightType:
        valueText.setText(String.valueOf(defaultValue));
        scaleView.initViewParam(defaultValue, 20, 150, 1);
        break;
      case armType:
        valueText.setText(String.valueOf(defaultValue));
        scaleView.initViewParam(defaultValue, 0, 150, 1);
        break;
      case walkType:
        // Stride types display whole numbers, so a value of 75.0 is shown as "75".
        integerValue = true;
        valueText.setText(String.valueOf(defaultValue));
        scaleView.initViewParam(defaultValue, 40, 120, 1);
        break;
      case runType:
        integerValue = true;
        valueText.setText(String.valueOf(defaultValue));
        scaleView.initViewParam(defaultValue, 60, 180, 1);
        break;
    }
  }

  /**
   * Both buttons land here. The listener tells them apart by v and receives the displayed text,
   * not the raw float.
   */
  @Override public void onClick(View v) {
    dismiss();
    if (listener != null) {
      listener.onClick(v, typeName, valueText.getText().toString());
    }
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_two;
  }

  /**
   * Uses titleText, which is assigned in onCreate, so this must be called after the dialog has
   * been shown.
   */
  public void setTitleText(String title, View.OnClickListener listener) {
    this.titleText.setText(title);
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setOnClickListener(listener);
    this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        this.titleText.getContext().getResources().getDimension(R.dimen.f30));
    this.titleText.setTextColor(Color.parseColor("#ff668c"));
  }

  public interface ScaleListener {
    void onClick(View v, String type, String value);
  }
}
