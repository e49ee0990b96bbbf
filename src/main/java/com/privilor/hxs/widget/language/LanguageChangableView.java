/*
 * Contract for views whose text can be set by resource id, array entry or literal string and
 * reloaded when the language changes.
 */
package com.privilor.hxs.widget.language;

import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;

public interface LanguageChangableView {
    final static String ANDROIDXML = "http://schemas.android.com/apk/res/android";

    void setTextById(@StringRes int textId);

    void setTextWithString(String str);

    void setTextByArrayAndIndex(@ArrayRes int arrResId, @StringRes int arrResIndex);

    void reLoadLanguage();
}
