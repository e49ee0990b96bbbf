/*
 * Shows one food's details in a dialog where the user picks a unit and a quantity and sees the
 * calories for that choice. onCreate builds one clickable label per unit of the food, picks a
 * starting unit, and wires a scale view whose value changes feed updateResult. Unit clicks, scale
 * changes and the initial setup all go through updateResult. updateResult refreshes the quantity
 * and calorie texts and rebuilds resultBean. Clicks on confirm, cancel or the info area pass the
 * latest resultBean to the FoodListener. The food, the unit-selection mode and the context are
 * fixed at construction.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;
import com.privilor.hxs.bean.FFDialogBean;
import com.privilor.hxs.bean.FoodFactoryBean;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.widget.AnScaleView;

import java.util.ArrayList;
import java.util.List;

public class FoodDialog extends BaseDialog2 implements View.OnClickListener {
  private TextView          infoText;
  private TextView quantityText;
  private TextView calText;
  private ImageView         infoIcon;
  private ImageView         foodImage;
  private TextView          foodName;
  private TextView          closeBtn;
  private TextView          confirmBtn;
  private AnScaleView       scaleView;
  /**
   * Quantity chosen on the scale. For the "克" unit it is the scale value as an int; for other
   * units it is the scale value multiplied by the unit's weight. It is written only by the scale
   * listener.
   */
  private int               value;
  private LinearLayout      unitContainer;
  private RelativeLayout    infoLayout;

  /**
   * Ensures only the first "克" unit found is preselected when the food lists it more than once.
   */
  private boolean                               unitPending = true;
  /**
   * Currently highlighted unit. It stays null until a unit is clicked or preselected, and the
   * scale listener does nothing while it is null.
   */
  private FoodFactoryBean.ListBean.UnitsBean    selectedUnit;
  private FoodListener                          listener;
  /**
   * Rebuilt on every updateResult call. It stays null if no unit was ever chosen, and the listener
   * then receives null.
   */
  private FFDialogBean                          resultBean;
  private FoodFactoryBean.ListBean         food;
  /**
   * When true, every unit that is not the preselected "克" unit becomes selected in turn during
   * onCreate, so the last such unit ends up selected.
   */
  private boolean                               singleUnitMode;
  private Context                               context;
  /**
   * Unit labels in list order, kept so resetUnitColors can grey them all before one is
   * highlighted.
   */
  private List<TextView>                        unitViews   = new ArrayList<>();

  public FoodDialog(@NonNull
                    Context context, @StyleRes
                    int themeResId,
                    FoodFactoryBean.ListBean food,
                    boolean singleUnitMode) {
    super(context, themeResId);
    this.food = food;
    this.context = context;
    this.singleUnitMode = singleUnitMode;
  }

  public void setListener(FoodListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    closeBtn = findById(R.id.tv_cancel);
    confirmBtn = findById(R.id.tv_update);
    foodImage = findById(R.id.iv_image);
    foodName = findById(R.id.tv_food_name);
    infoText = findById(R.id.food_info_food_text2);
    quantityText = findById(R.id.food_info_food_text1);
    calText = findById(R.id.cal);
    infoIcon = findById(R.id.iv_food_info);
    scaleView = findById(R.id.scaleView);
    unitContainer = findById(R.id.unitView);
    infoLayout = findById(R.id.infoBtn);
    for (int i = 0; i < food.getUnits().size(); i++) {
      final FoodFactoryBean.ListBean.UnitsBean unitsBean = food.getUnits().get(i);
      TextView unitText = new TextView(context);
      unitText.setText(unitsBean.getUnit());
      unitText.setTextSize(15);
      // The view id is the unit's index, and the tag carries its bean so the shared click handler
      // can recover the unit.
      unitText.setId(i);
      unitText.setTag(unitsBean);
      unitText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          FoodFactoryBean.ListBean.UnitsBean unit = (FoodFactoryBean.ListBean.UnitsBean) v.getTag();
          selectedUnit = unit;
          resetUnitColors();
          ((TextView) v).setTextColor(context.getResources().getColor(R.color.calendar_line_color));
          // The "克" unit starts the scale at 100 and computes calories from 100 against 100. Other
          // units start at 1 and use the unit's weight.
          if (unit.getUnit().equals("克")) {
            scaleView.initViewParam(100,
                                    1,
                                    999,
                                    10);
            updateResult("100",
                         MathUtil.ratioTimes(food.getCalory(), "100", "100"),
                         unit.getUnit());
          }
          else {
            scaleView.initViewParam(1,
                                    1,
                                    99,
                                    10);
            updateResult("1",
                         MathUtil.ratioTimes(food.getCalory(),
                                             "100",
                                             unit.getWeight()),
                         unit.getUnit());
          }
        }
      });
      // Preselects the first "克" unit with the same scale setup and calorie call as a click on it.
      // Other units are preselected only in singleUnitMode; otherwise their labels are greyed.
      if (unitsBean.getUnit().equals("克") && unitPending) {
        unitPending = false;
        selectedUnit = unitsBean;
        unitText.setTextColor(context.getResources().getColor(R.color.calendar_line_color));
        updateResult("100",
                     MathUtil.ratioTimes(food.getCalory(),
                                         "100",
                                         "100"),
                     unitsBean.getUnit());
        scaleView.initViewParam(100,
                                1,
                                999,
                                10);
      }
      else if (singleUnitMode) {
        selectedUnit = unitsBean;
        unitText.setTextColor(context.getResources().getColor(R.color.calendar_line_color));
        scaleView.initViewParam(1,
                                1,
                                99,
                                10);
        // selectedUnit was just set to unitsBean, so both weight arguments are the same unit
        // weight.
        updateResult("1",
                     MathUtil.ratioTimes(food.getCalory(),
                                         selectedUnit.getWeight(),
                                         unitsBean.getWeight()),
                     unitsBean.getUnit());
      }
      else {
        unitText.setTextColor(Color.parseColor("#33818DCF"));
      }
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.MATCH_PARENT);
      // Only labels after the first get a 40-pixel left margin, so the row starts flush.
      if (i != 0) {
        lp.setMargins(40, 0, 0, 0);
      }
      unitText.setLayoutParams(lp);
      unitText.setGravity(Gravity.CENTER);
      unitViews.add(unitText);
      unitContainer.addView(unitText, i);
      // The info icon is shown only when the food's info field equals "yes", ignoring case.
      infoIcon.setVisibility(food.getInfo().equalsIgnoreCase("yes") ? View.VISIBLE: View.GONE);
    }
    ImageLoader.loadImage(food.getIco(), foodImage);
    foodName.setText(food.getName());
    // In singleUnitMode this reads selectedUnit, so a unit must have been selected in the loop
    // above.
    infoText.setText(singleUnitMode ? selectedUnit.getUnit()
        + "  |  "
        + food.getCalory()
        + "kcal" : food.getWeight() + "g" + "  |  " + food.getCalory() + "kcal");
    closeBtn.setOnClickListener(this);
    confirmBtn.setOnClickListener(this);
    infoLayout.setOnClickListener(this);

    // Before any unit is chosen selectedUnit is null, and a scale change is then ignored.
    scaleView.setValueChangeListener(new AnScaleView.OnValueChangeListener() {
      @Override
      public void onValueChange(float value) {
        if (selectedUnit == null) {
          return;
        }
        if (selectedUnit.getUnit().equals("克")) {
          FoodDialog.this.value = (int) value;
        }
        else {
          // For a non-gram unit the scale counts units. For example, a scale value of 3 with a
          // unit weight of 50 gives a total of 150, which is then scaled against the food's base
          // weight.
          FoodDialog.this.value = MathUtil.multiplyToInt(value + "", selectedUnit.getWeight());
        }
        updateResult((int) value + "",
                     MathUtil.ratioTimes(food.getCalory(), food.getWeight(), FoodDialog.this.value + ""),
                     selectedUnit.getUnit());
      }
    });
  }

  private void resetUnitColors() {
    for (TextView v : unitViews) {
      v.setTextColor(Color.parseColor("#33818DCF"));
    }
  }

  /**
   * qw is the displayed quantity, cal the computed calories and unit the fallback unit name. The
   * food id must parse as an int, or Integer.parseInt throws.
   */
  private void updateResult(String qw, int cal, String unit) {
    quantityText.setText(qw + unit);
    calText.setText(cal + "千卡");
    resultBean = new FFDialogBean();
    resultBean.setFoodId(Integer.parseInt(food.getId()));
    resultBean.setFoodName(food.getName());
    resultBean.setCalory(cal);
    resultBean.setQuantity(qw);
    // Prefers the selected unit's name. The unit argument is used only when no unit is selected
    // yet.
    resultBean.setFoodUnit(selectedUnit!= null ? selectedUnit.getUnit(): unit);
  }

  @Override
  public void onClick(View v) {
    // Confirm and cancel close the dialog first. The listener is still notified for every click
    // routed here, including the info area, with whatever resultBean holds at that moment.
    if (v.getId() == R.id.tv_update || v.getId() == R.id.tv_cancel) {
      FoodDialog.this.dismiss();
    }
    if (listener != null) {
      listener.onClick(v, resultBean);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_four;
  }

  public interface FoodListener {
    void onClick(View v, FFDialogBean foodResultBean);
  }
}
