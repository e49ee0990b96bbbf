package com.privilor.hxs.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The body-height ruler of the sex and height page: whole centimetres from 100 to 250, one line a
 * centimetre; it tells its listener each height it settles on.
 */
class RulerViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AnScaleView(context, attrs) {

    fun setHeight(height: Int) {
        initViewParam(height.toFloat(), 100f, 250f, 10)
    }

    fun setOnChengedListener(listener: (Int) -> Unit) {
        setValueChangeListener { value -> listener(Math.round(value)) }
    }
}
