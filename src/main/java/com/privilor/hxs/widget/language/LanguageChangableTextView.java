/*
 * Text view that remembers where its text came from (a string resource id, a string array plus
 * index, or a literal string) so reLoadLanguage can fetch the resources again after the language
 * changes. Ids for android:text and android:hint are captured from the XML attributes at
 * construction. Each setter records its own source and clears any source that would take priority
 * over it.
 */
package com.privilor.hxs.widget.language;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.privilor.hxs.util.StringUtils2;

public class LanguageChangableTextView extends AppCompatTextView implements LanguageChangableView {

    private int textId;
    private int hintId;
    private int arrResId;
    private int arrResIndex;

    public LanguageChangableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public LanguageChangableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LanguageChangableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // In the layout editor no ids are recorded, so reLoadLanguage there has nothing to
        // refetch.
        if (this.isInEditMode()) {
            return;
        }
        if (attrs != null) {
            String strid = attrs.getAttributeValue(ANDROIDXML, "text");
            // Drops the first character of the raw attribute value (for a resource reference, the
            // leading '@') and stores what StringUtils2.countOf returns; values shorter than two
            // characters leave the id at 0, which reLoadLanguage treats as unset.
            if (strid != null && strid.length() >= 2) {
                this.textId = StringUtils2.countOf(strid.substring(1, strid.length()));
            }
            strid = attrs.getAttributeValue(ANDROIDXML, "hint");
            if (strid != null && strid.length() >= 2) {
                this.hintId = StringUtils2.countOf(strid.substring(1, strid.length()));
            }
        }
    }


    /**
     * 方式1： 写string定义的id
     */
    @Override
    public void setTextById(@StringRes int textId) {
        this.textId = textId;
        setText(textId);
    }

    /**
     * 方式2： 写入一个字符串
     */
    @Override
    public void setTextWithString(String str) {
        // Clearing textId and arrResId keeps reLoadLanguage from overwriting a literal string
        // with a stale resource.
        this.textId = 0;
        this.arrResId = 0;
        setText(str);
    }

    /**
     * 方式3： 写string数组的id，string数组资源的index
     */
    @Override
    public void setTextByArrayAndIndex(@ArrayRes int arrResId, @StringRes int arrResIndex) {
        this.textId = 0;
        this.arrResId = arrResId;
        this.arrResIndex = arrResIndex;
        // An index outside the array throws here, uncaught, whereas the same failure inside
        // reLoadLanguage is caught and printed.
        setText(getContext().getResources().getStringArray(arrResId)[arrResIndex]);
    }

    /**
     * 刷新语言：
     * 通过setTextById设置的文字按id重新取；
     * 通过setTextByArrayAndIndex设置的文字按string数组和坐标重新取；
     * hint也按id重新取
     */
    @Override
    public void reLoadLanguage() {
        try {
            // A resource id wins over the array source; the hint is refreshed independently of
            // which text source applies.
            if (this.textId > 0) {
                setText(this.textId);
            } else if (this.arrResId > 0) {
                setText(getContext().getResources().getStringArray(arrResId)[arrResIndex]);
            }
            if (this.hintId > 0) {
                setHint(hintId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
