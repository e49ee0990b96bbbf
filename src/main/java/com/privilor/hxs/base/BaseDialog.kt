/*
 * Reports a dialog's window events through a BuryWindowCallback that replaces the window callback
 * once the dialog is attached. postBuryCall writes the concrete class name into deviceMac, and
 * onBuryCall sends the result through EventTracker as type "1".
 */
package com.privilor.hxs.base

import android.app.Dialog
import android.content.Context
import android.view.View
import com.privilor.hxs.network.EventTracker
import com.privilor.sdk.BuryData
import com.privilor.sdk.BuryWindowCallback
import com.privilor.sdk.ValueBox
import com.privilor.sdk.intf.BuryCaller

abstract class BaseDialog( context: Context?, themeResId: Int) :
    Dialog(context, themeResId), BuryCaller {
    override fun postBuryCall(
        eventType: Int,
        valueBox: ValueBox<ArrayList<View>?>?,
        buryData: BuryData?
    ): BuryData? {
        if (buryData != null) {
            buryData.deviceMac=javaClass.name
        }
        return buryData
    }

    override fun onBuryCall(buryData: BuryData?) {
        EventTracker.create().setType("1").setData(buryData).send()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Installed on attach, so the dialog's window exists by then.
        window.callback = BuryWindowCallback(window,this,this)
    }

    override fun preBuryCall(eventType: Int, valueBox: ValueBox<ArrayList<View>?>?) {
    }

}
