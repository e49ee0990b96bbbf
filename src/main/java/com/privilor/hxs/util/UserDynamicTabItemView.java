/*
 * One tab slot with a title, a count, a selection underline and left and right dividers, all
 * inflated from a layout. setSelected swaps the colors and the underline, and the owning bar hides
 * the dividers at the ends.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

public class UserDynamicTabItemView extends ConstraintLayout {
    private TextView title;
    private TextView number;
    private View line;
    private View lineR;
    private View lineL;
    public UserDynamicTabItemView(Context context) {
        super(context);
        init();
    }

    public UserDynamicTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserDynamicTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_userdynamic_tab, this);
        title = findViewById(R.id.title);
        number = findViewById(R.id.number);
        line = findViewById(R.id.line);
        lineR = findViewById(R.id.lineR);
        lineL = findViewById(R.id.lineL);
    }

    public void hideLeftLine() {
        lineL.setVisibility(GONE);
    }

    public void hideRightLine() {
        lineR.setVisibility(GONE);
    }

    public void setData(String number, String title) {
        this.title.setText(title);
        // An empty count shows as "0".
        this.number.setText(ValidationUtils.isEmpty(number)?"0":number);
    }

    /**
     * Does not call super, so the view's own selected state is unchanged; only the text colors and
     * the underline change.
     */
    @Override
    public void setSelected(boolean selected) {

        if (selected) {
            title.setTextColor(0xFFFF668C);
            number.setTextColor(0xFFFF668C);
            line.setVisibility(VISIBLE);
        } else {
            title.setTextColor(0xFF999999);
            number.setTextColor(0xFF999999);
            line.setVisibility(GONE);
        }
    }


}
