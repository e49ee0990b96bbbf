/*
 * A text view that folds a description to about two lines with a clickable expand label and shows
 * a collapse label once it is expanded. setText stores the text in mString and, if the view has no
 * width yet, waits for a first layout. It then measures the full text to count its lines and cuts
 * the text when it runs past two. The expand span calls setAllStyle to show the full text, and
 * that collapse span calls setText again to fold it back.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class UserDescTextView extends AppCompatTextView {
    /**
     * The last non-empty text given to setText, which the layout listener and both labels reuse.
     */
    private String mString = "";

    public UserDescTextView(Context context) {
        super(context);
    }

    public UserDescTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDescTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty text only hides the view and keeps the old text and mString. Text over two lines is
     * cut and given an expand link; a later setText on non-empty text shows the view again. Before
     * the view has its width the text is shown whole and cut once the view is laid out.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            mString = text;
            setVisibility(VISIBLE);
            if (getWidth() == 0) {
                super.setText(text);
                addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Waits for a layout with a positive width, then removes itself so the
                        // re-run happens only once.
                        if (right > left) {
                            removeOnLayoutChangeListener(this);
                            setText(mString);
                        }
                    }
                });
            } else if (getLineCounts(text) > 2) {
                // getLayout here is the layout that getLineCounts has just measured, and the
                // visible end at index 1 is where the second line ends. Ten characters are dropped
                // to make room for the label, so an end at 60 keeps 50 characters, and Math.max
                // keeps the index from going negative.
                String s = text.substring(0, Math.max(0, getLayout().getLineVisibleEnd(1) - 10)) + "... ";
                String s1 = s + "展开全部\t";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(s1);
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        setAllStyle();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xFF818DCF);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The span covers the four label characters right after the ellipsis and leaves
                // out the tab.
                spannableString.setSpan(clickableSpan, s.length(), s.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                setMovementMethod(LinkMovementMethod.getInstance());
                super.setText(spannableString);
            }else{
                super.setText(text);
            }


        }
    }



    private void setAllStyle() {
        String s1 = mString + " " + "收起\t";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s1);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Going back through setText folds the text again, because the view now has a
                // width.
                setText(mString);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF818DCF);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Because the label sits last, before the tab, the range from length-3 to length-1 covers
        // exactly its two characters.
        spannableString.setSpan(clickableSpan, s1.length() - 3, s1.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(spannableString);
    }


    /**
     * Lays the full text out at the current width to count its lines; setText calls it only once
     * the view has its width.
     */
    private int getLineCounts(String text){
        super.setText(text);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // The exact width decides how the text wraps, and the screen-sized exact height is only a
        // fixed value that does not change the line count.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return getLineCount();
    }
}
