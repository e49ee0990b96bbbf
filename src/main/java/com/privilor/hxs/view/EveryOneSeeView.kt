/*
 * Toggles between two sort orders for the circle list, shown as two checkable labels. The choice
 * is stored in AppDataManger, and each new instance starts from that stored value. A click stores
 * the new value, updates the checks, then broadcasts the change.
 */
package com.privilor.hxs.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.widget.CheckableTextView

class EveryOneSeeView : FrameLayout, View.OnClickListener {

    override fun onClick(v: View?) {
        // A click on any other view leaves this empty, which bindData shows as the hot order.
        var sortType: String = ""
        if(v == findViewById<CheckableTextView>(R.id.tvCircleHot)){
            sortType = "heat_num"
        }else if(v == findViewById<CheckableTextView>(R.id.tvCircleNew)){
            sortType = "time_desc"
        }
        AppDataManger.getInstance().circleSort = sortType
        bindData(sortType)
        // Sent after the stored value changes, so receivers that read AppDataManger see the new
        // order.
        BuryDataBroadcaster.getInstance().sendBroadcastData(context,"CIRCLE_SORT_CHANGE",sortType)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.item_circle_allsee, this, true)
        findViewById<CheckableTextView>(R.id.tvCircleHot).setOnClickListener(this)
        findViewById<CheckableTextView>(R.id.tvCircleNew).setOnClickListener(this)
        val sort = AppDataManger.getInstance().circleSort
        bindData(sort)
    }

    /**
     * Null, empty or heat_num checks the hot label; any other value checks the new label, so
     * exactly one label is checked.
     */
    fun bindData(sort :String?){
        if(TextUtils.isEmpty(sort) || TextUtils.equals("heat_num",sort)){
            findViewById<CheckableTextView>(R.id.tvCircleHot).setChecked(true)
            findViewById<CheckableTextView>(R.id.tvCircleNew).setChecked(false)

        }else{
            findViewById<CheckableTextView>(R.id.tvCircleNew).setChecked(true)
            findViewById<CheckableTextView>(R.id.tvCircleHot).setChecked(false)

        }
    }
}
