/*
 * Observable Int property that, whenever its value changes, writes the new value plus one into the
 * activity's tv_current_pos view, so a zero-based page index shows as one-based.
 */
package com.privilor.hxs.activity

import android.widget.TextView

import com.landario.hj.enjoy.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PositionDelegate(private val seed: Int, val initialValue: Int, val activity: TodaySportsActivity) : ObservableProperty<Int>(initialValue){
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        if(oldValue != newValue){
            activity.findViewById<TextView>(R.id.tv_current_pos).text = (newValue+1).toString()
        }
    }
}
