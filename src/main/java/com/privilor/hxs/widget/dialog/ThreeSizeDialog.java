/*
 * Shows a ruler picker for one body measurement or exercise value, chosen by the label passed to
 * the constructor. The label is mapped to a type constant. onCreate then finds the views, sets the
 * ruler's start and text for that type, and adds a listener that mirrors the ruler into valueText.
 * Either button dismisses the dialog and reports the label together with the text shown.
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
import com.privilor.hxs.widget.AnScaleView;

/**
 * 函数描述：体三围
 */
public class ThreeSizeDialog extends BaseDialog2 implements View.OnClickListener {

  private TextView rightButton;
  private TextView leftButton;
  private TextView valueText;
  private TextView nameText;
  private TextView titleText;
  private AnScaleView scaleView;
  /**
   * type is fixed once in the constructor from name; initialValue is the caller's value with 0
   * replaced by 60.
   */
  private int type;
  private int initialValue;

  /**
   * Constant ints, so they can serve as case labels in initScaleView; parseType returns one of
   * these 13 codes.
   */
  public final int chestSize = 1;//胸围
  public final int waistSize = 2;//腰围
  public final int hipSize = 3;//臀围
  public final int thighSize = 4;//大腿围
  public final int calfSize = 5;//小腿围
  public final int thighLength = 6;//大腿长
  public final int calfLength = 7;//小腿长
  public final int shoulderWidth = 8;//肩宽
  public final int weight = 9;//体重
  public final int armSize = 10;//臂围

  public final int walkStride = 11;//走路步距
  public final int runStride = 12;//跑步步距
  public final int exerciseType = 13;

  private ScaleListener scaleListener;
  private String name;
  /**
   * Set true only for the two stride types; it makes the displayed value a whole number.
   */
  private boolean integerMode = false;

  public ThreeSizeDialog(@NonNull Context context, @StyleRes int themeResId, String name, int value) {
    super(context, themeResId);
    this.name = name;
    type = parseType(name);
    // A value of 0 falls back to 60. For example, weight with 0 starts at 60, and weight with 72
    // starts at 72.
    initialValue = value == 0 ? 60 : value;
  }

  //定义一个接口
  public interface ScaleListener { // 使用 interface 关键字定义一个接口
    public void onClick(View view, String name, String value); // 定义一个带参数的的无返回值的抽象方法，这里参数表示回调传给Activity的信息
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_two;
  }

  public void setScaleListener(ScaleListener scaleListener) {
    this.scaleListener = scaleListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    leftButton = (TextView) findById(R.id.button_Cancel);
    rightButton = (TextView) findById(R.id.button_OK);

    valueText = (TextView) findById(R.id.value);
    nameText = (TextView) findById(R.id.name);
    titleText = (TextView) findById(R.id.dialogTitle);

    scaleView = (AnScaleView) findById(R.id.ScaleView);
    initScaleView();

    // The listener is added after initScaleView, which has already written the start text and set
    // integerMode.
    scaleView.setValueChangeListener(new AnScaleView.OnValueChangeListener() {
      @Override
      public void onValueChange(float value) {
        // For example, 72.6 shows as "72" in integer mode, because the cast truncates, and as
        // "72.6" otherwise; a whole float shows as "72.0".
        if (integerMode) {
          valueText.setText(String.valueOf((int) value));
        } else {
          valueText.setText(String.valueOf(value));
        }
      }
    });

    this.nameText.setText(this.name);

    leftButton.setOnClickListener(this);
    rightButton.setOnClickListener(this);
  }

  /**
   * Labels are matched exactly, except weight, which matches any label containing 体重, such as
   * 今日体重. An unknown label falls back to chestSize, so the picker uses the chest settings.
   */
  private int parseType(String name) {
    if (name.equals("胸围")) {
      return chestSize;
    }
    if (name.equals("腰围")) {
      return waistSize;
    }
    if (name.equals("臀围")) {
      return hipSize;
    }
    if (name.equals("大腿围")) {
      return thighSize;
    }
    if (name.equals("小腿围")) {
      return calfSize;
    }
    if (name.equals("大腿长")) {
      return thighLength;
    }
    if (name.equals("小腿长")) {
      return calfLength;
    }
    if (name.equals("肩宽")) {
      return shoulderWidth;
    }
    if (name.indexOf("体重") >= 0) {
      return weight;
    }
    if (name.equals("臂围")) {
      return armSize;
    }
    if (name.equals("走路步距")) {
      return walkStride;
    }
    if (name.equals("跑步步距")) {
      return runStride;
    }
    if (name.equals("今日运动")) {
      return exerciseType;
    }
    return chestSize;
  }

  private void initScaleView() {


    // The first argument of initViewParam always equals the text written to valueText, so the
    // display and the ruler start agree. Chest through shoulder and exercise ignore initialValue;
    // weight, arm and the strides use it.
    switch (type) {
      case chestSize://胸围
        valueText.setText("50");
        scaleView.initViewParam(50, 0, 150, 1);
        break;
      case waistSize://腰围
        valueText.setText("50");
        scaleView.initViewParam(50, 0, 150, 1);
        break;
      case hipSize://臀围
        valueText.setText("50");
        scaleView.initViewParam(50, 0, 150, 1);
        break;
      case thighSize://大腿围
        valueText.setText("40");
        scaleView.initViewParam(40, 20, 150, 1);
        break;
      case calfSize://小腿围
        valueText.setText("30");
        scaleView.initViewParam(30, 15, 100, 1);
        break;
      case thighLength://大腿长
        valueText.setText("50");
        scaleView.initViewParam(50, 20, 150, 1);
        break;
      case calfLength://小腿长
        valueText.setText("50");
        scaleView.initViewParam(50, 20, 150, 1);
        break;
      case shoulderWidth://肩宽
        valueText.setText("50");
        scaleView.initViewParam(50, 20, 150, 1);
        break;
      case weight://体重
        valueText.setText(String.valueOf(initialValue));
        scaleView.initViewParam(initialValue, 20, 150, 1);
        break;
      case armSize://手臂
        valueText.setText(String.valueOf(initialValue));
        scaleView.initViewParam(initialValue, 0, 150, 1);
        break;
      case walkStride:
        integerMode = true;
        valueText.setText(String.valueOf(initialValue));
        scaleView.initViewParam(initialValue, 40, 120, 1);
        break;
      case runStride:
        integerMode = true;
        valueText.setText(String.valueOf(initialValue));
        scaleView.initViewParam(initialValue, 60, 180, 1);
        break;
      case exerciseType://今日运动
        // Only the exercise type blanks the dialog title.
        titleText.setText("");
        valueText.setText("60");
        scaleView.initViewParam(60, 0, 120, 5);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    // Both buttons share this handler. The listener gets the clicked view to tell cancel from OK,
    // and it receives whatever valueText currently shows, even on cancel.
    dismiss();
    if (scaleListener != null) {
      scaleListener.onClick(v, this.name, valueText.getText().toString());
    }
  }
}
