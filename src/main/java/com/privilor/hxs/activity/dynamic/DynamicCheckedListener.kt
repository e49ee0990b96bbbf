/*
 * A shared, stateless listener that sends a tracking event with a fixed id each time a button
 * becomes checked; unchecking sends nothing.
 */
package com.privilor.hxs.activity.dynamic

import android.widget.CompoundButton

import com.privilor.hxs.network.EventTracker

internal object DynamicCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        if (checked) {
            EventTracker.getInstance().track("240504").send()
        }
    }
}
