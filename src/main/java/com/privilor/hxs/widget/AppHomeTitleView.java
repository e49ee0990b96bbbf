/*
 * Shows text with extra space between letters, given in pixels. On API 21 and later it uses
 * platform letter spacing; below that it rebuilds the text with a horizontally scaled no-break
 * space between every pair of characters. setText keeps the unspaced text in originalText, and on
 * older platforms getText returns that instead of the padded text, so callers read back what they
 * set.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

public class AppHomeTitleView extends AppCompatTextView {
    
    // 字符的间距
    private float spacing = 0;
    private CharSequence originalText;
    
    public AppHomeTitleView(Context context) {
        super(context);
        init(context);
    }
    
    public AppHomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public AppHomeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        // The default spacing is a dimension resource converted to whole pixels.
        float spacing = getResources().getDimensionPixelOffset(R.dimen.x10);
        setSpacing(spacing);
    }
    
    /**
     * 获取字体间距
     */
    public float getSpacing() {
        return this.spacing;
    }
    
    /**
     * 设置字体间距
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        if (Build.VERSION.SDK_INT >= 21) {
            // Letter spacing is in ems, so the pixel value is divided by the current text size;
            // for example, 10 px at a 40 px size gives 0.25. The ratio is not recomputed if the
            // text size changes later.
            setLetterSpacing(spacing / getTextSize());
        } else {
            applySpacing();
        }
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        if (Build.VERSION.SDK_INT < 21) {
            applySpacing();
        } else {
            super.setText(text, type);
        }
    }
    
    @Override
    public CharSequence getText() {
        if (Build.VERSION.SDK_INT >= 21) {
            return super.getText();
        } else {
            // Below API 21 the displayed text contains the inserted spaces, so the stored original
            // is returned instead.
            return originalText;
        }
    }
    
    private void applySpacing() {
        if (originalText == null) {
            return;
        }
        
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                //字符之间插入不换行空白符号作为间隔
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The spaces sit at every odd index: "AB" becomes A, space, B, and only index 1 is
            // scaled, by (spacing + 1) / 10.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }
    
    
}
