/*
 * Shows a day-count label and one item_sign cell per DataBean.Sign in viewContainer. setData looks
 * up tvDays and viewContainer by id, so it relies on every constructor's init having inflated
 * view_sign_v2 first. Each cell's look depends on whether it is signed, whether it is today, and
 * whether it comes after today's cell in the list.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.DataBean

class SignViewV2 : ConstraintLayout {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_sign_v2, this)
    }

    fun setData(data: List<DataBean.Sign>?, days: String?) {
        val tvDays = findViewById<TextView>(R.id.tvDays)
        // A null day count shows as "0".
        tvDays.text = if (days != null) days else "0"
        // Null or empty data returns before the container is cleared, so rows from an earlier call
        // stay on screen.
        if (data == null || data.size < 1) {
            return
        }
        val inflater = LayoutInflater.from(context)
        val dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.x40)
        // Holds today's index, or -1 until today's entry is reached.
        var noSignedIndex = -1
        // viewContainer is cleared first, so each call shows a single row of items.
        findViewById<LinearLayout>(R.id.viewContainer).removeAllViews()
        data.forEachIndexed { index, sign ->
            val signView = inflater.inflate(R.layout.item_sign, this, false)
            val tvSign = signView.findViewById<TextView>(R.id.tvSign)
            tvSign.text = "+" + sign.beans
            if (sign.isToday) {
                val tvDate = signView.findViewById<TextView>(R.id.tvDate)
                tvDate.text = "今日"
                noSignedIndex = index
            } else {
                val tvDate = signView.findViewById<TextView>(R.id.tvDate)
                // Drops one leading zero from the month, e.g. month "03" and day "15" give "3.15".
                tvDate.text = dealZero(sign.month) + "." + sign.day
            }
            if (sign.isSign) {
                // Signed cells become a square icon, x40 on each side, with no bean text, and
                // their divider takes the signed colour.
                val layoutParams = tvSign.layoutParams
                layoutParams.width = dimensionPixelOffset
                layoutParams.height = dimensionPixelOffset
                tvSign.layoutParams = layoutParams
                tvSign.text = ""
                tvSign.background = resources.getDrawable(R.mipmap.icon_signed)
                val divider = signView.findViewById<View>(R.id.divider)
                divider.background = resources.getDrawable(R.color.color_signed)
            } else {
                // True only for entries after today's. With today at index 2, unsigned entries 3
                // and up get the grey style, while today and earlier unsigned entries keep the
                // default look.
                if (noSignedIndex >= 0 && index - 1 >= noSignedIndex) {
                    //今天之后未签到的日期显示为不可签样式
                    tvSign.setTextColor(Color.parseColor("#FF818DCF"))
                    tvSign.background = resources.getDrawable(R.drawable.circle_bg_nosign)
                }
            }
            // The last cell hides its divider so no connector trails the row.
            if (index == data.size - 1) {
                val divider = signView.findViewById<View>(R.id.divider)
                divider.visibility = View.GONE
            }
            val viewContainer = findViewById<LinearLayout>(R.id.viewContainer)
            viewContainer.addView(signView)
        }
    }

    /**
     * Removes at most one leading '0': "05" gives "5" and "00" gives "0".
     */
    private fun dealZero(str: String): String {
        //去掉开头的0
        return if (str.startsWith('0')) str.substring(1, str.length) else str
    }
}
