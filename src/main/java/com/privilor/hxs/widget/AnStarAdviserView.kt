/*
 * Shows a rating given as a string as a row of five star images. displayStar hides the whole row
 * for values starting with "0"; otherwise it keeps the integer part, caps it at 5 and shows that
 * many leading stars.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.util.parseIntSafe
import kotlinx.android.synthetic.main.view_start_adviser.view.*

class AnStarAdviserView : LinearLayout {

    // Star views in display order, filled once in initView.
    private val list = arrayListOf<ImageView>()

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun initView() {
        View.inflate(context, R.layout.view_start_adviser, this)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // This must follow the inflation, since one through five are children of the inflated
        // layout.
        list.addAll(listOf(one, two, three, four, five))
    }

    fun displayStar(number: String) {

        // Any string starting with "0", such as "0.5" or "05", hides the whole row.
        if (number.startsWith("0")) {
            visibility = View.INVISIBLE
            return
        } else {
            visibility = View.VISIBLE
        }

        var num = number
        if (num.contains(".")) {
            // The fraction is dropped, not rounded, so "3.7" becomes "3".
            num = num.split(".")[0]
        }
        if (num.parseIntSafe() > 5) {
            num = "5"
        }
        (0..4).forEach {
            // With "3", stars 0 to 2 are visible, while 3 and 4 are INVISIBLE so the row keeps its
            // width.
            list[it].visibility = if (it < num.parseIntSafe()) View.VISIBLE else View.INVISIBLE
        }

    }
}
