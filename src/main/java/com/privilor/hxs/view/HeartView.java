/*
 * Custom view built on BaseAnView that inflates a layout and shows a caller-supplied string in one
 * TextView.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseAnView;
import com.privilor.hxs.util.ColoredSizeSpan;

public class HeartView extends BaseAnView {

    public HeartView(Context context) {
        super(context);
    }
    private TextView content;


    @Override
    public void initView(Context context, AttributeSet attributeSet) {

        inflate(context, R.layout.view_heart, this);
        // content is set here and addData dereferences it, so addData must not be called before
        // initView has run.
        content=(TextView) findById(R.id.scheduleHeart);

    }

    public void addData(String data){
        content.setText(data);

    }

    /**
     * Builds a new spannable from s, colouring and resizing only the characters from strStart up
     * to but not including strEnd, then replaces the text view's whole text.
     */
    private void setCommonSize(String s, int strStart, int strEnd, int size, TextView textview, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(s);
        builder.setSpan(new ColoredSizeSpan(color, size), strStart, strEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(builder);
    }


}
