/*
 * Custom view holding plain integer style settings: text color and size, a left drawable with its
 * size and padding, and a background color. Each starts at 0, and the constructor hands the
 * incoming attributes to initView.
 */
package com.privilor.hxs.widget.diary

import android.content.Context
import android.util.AttributeSet
import android.view.View

class DiaryChoiceView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?=null, defStyleAttr: Int=0) : View(context, attrs, defStyleAttr) {
    /**
     * 文字颜色
     */
    var textColor:Int=0

    /**
     * 文字大小
     */
    var textSize:Int =0

    /**
     * drawable 资源
     */
    var drawableLeft:Int =0

    /**
     * 背景颜色
     */
    @get:JvmName("getBackgroundColor")
    var background:Int =0

    /**
     * drawable 的大小
     */
    var drawableSize:Int =0

    /**
     * drawable 和文字之间的间隙
     */
    var drawablePadding:Int =0

    init {
        initView(context, attrs)
    }

    fun initView(context: Context?, attrs: AttributeSet?) {

    }
}
