/*
 * Inflates a progress layout, sets its label from the name styleable attribute, and shows a number
 * as text with a kg suffix while feeding it to the progress bar. The branch addData takes depends
 * on the label's current text, so setTitle should run before addData when the label changes.
 */
package com.privilor.hxs.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.hj.enjoy.R

/**
 * Description :  进度信息
 */
class AnManageProgressView : RelativeLayout {
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_manage_progress, this)
        val sty = context.obtainStyledAttributes(attrs, R.styleable.AnManageProgressView)
        if (sty != null) {
            val name = sty.getString(R.styleable.AnManageProgressView_name)
            sty.recycle()
            findViewById<TextView>(R.id.name).text = name
        }
    }

    fun addData(number: String?, flag: Boolean) {
        // A null or empty number becomes "0", so the text reads 0kg and the bar is set to 0.
        val tempData = if (number == null || number.isEmpty()) "0" else number
        // Only the two weight labels reach the else branch, where a false flag shows "--" and
        // leaves the bar unchanged.
        if (findViewById<TextView>(R.id.name).text != "我的体重" && findViewById<TextView>(R.id.name).text != "我的减重") {//不是体重数据的时候
            findViewById<TextView>(R.id.weight).text = tempData + "kg"
            setNumberValue(tempData)
        } else {//只显示体重数据
            findViewById<TextView>(R.id.weight).text = if (flag) {
                tempData + "kg"
            } else {
                "--"
            }
            if (flag) {
                setNumberValue(tempData)
            }
        }
    }

    private fun setNumberValue(tempNum: String) {
        try {
            // Non-numeric text such as "abc" throws here, and the catch leaves the bar at its old
            // value.
            val value = tempNum.toDouble()
            findViewById<AnHomeProgressBar>(R.id.progress).setValue(value.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.name).text = title
    }

}
