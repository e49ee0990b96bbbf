/*
 * Builds the wheel from the title and plan list given to the constructor, but only once onCreate
 * runs, so the list must be non-null and in its final order by the first show. A listener set any
 * time before a tap is used. Every button tap dismisses first and then reports either the wheel's
 * current index or a cancel; with no listener a tap only dismisses.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.wheel.WheelView;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;

import java.util.List;

/**
 * Wheel picker of the weight-loss plans for a diary: starts on the plan chosen before and reports
 * the index of the plan confirmed. Both buttons close it.
 */
public class WeightPlanDialog extends BaseDialog2 implements View.OnClickListener {

    private final String title;
    private final List<String> plans;
    /**
     * Kept as given; it is range-checked only when the wheel is built.
     */
    private final int checkedIndex;
    private WheelView wheelView;
    /**
     * Not final, so it can be set or replaced after construction, up to the moment of the tap.
     */
    private OnChoiceListener listener;

    public WeightPlanDialog(@NonNull Context context, @StyleRes int themeResId, String title, List<String> plans, int checkedIndex) {
        super(context, themeResId);
        this.title = title;
        this.plans = plans;
        this.checkedIndex = checkedIndex;
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_weight_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findById(R.id.dialogTitle)).setText(title);
        wheelView = findById(R.id.picker);
        // The wheel gets the names in list order, so the index it later reports is a position in
        // plans.
        wheelView.addStrings(plans.toArray(new String[0]));
        // An index outside the list (no plan chosen yet) starts on the first plan.
        if (checkedIndex >= 0 && checkedIndex < plans.size()) {
            // Example: with three plans, 2 starts on the last one, while 3 or -1 skips this call.
            wheelView.setCurrentItem(checkedIndex);
        }
        findById(R.id.btnCancel).setOnClickListener(this);
        findById(R.id.btnEnter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons and before the listener check, so the dialog closes even when
        // nobody listens.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btnEnter) {
            // Example: confirming on the third plan reports 2.
            listener.onChoiceOk(wheelView.getCurrentItem());
        } else {
            // Any other clicked view, which here is only btnCancel, counts as a cancel.
            listener.onChoiceCancel();
        }
    }

    public interface OnChoiceListener {
        void onChoiceOk(int pos);

        void onChoiceCancel();
    }
}
