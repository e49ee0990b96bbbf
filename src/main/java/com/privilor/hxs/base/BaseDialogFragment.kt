/*
 * Reports a DialogFragment's dialog events through a BuryWindowCallback created in onCreateDialog
 * and set as the dialog window's callback. The fragment keeps that callback so it can tag
 * lifecycle points with it. Collected data is stamped with the class name and sent through
 * EventTracker as type "1".
 */
package com.privilor.hxs.base

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import com.privilor.hxs.network.EventTracker
import com.privilor.sdk.BuryData
import com.privilor.sdk.BuryWindowCallback
import com.privilor.sdk.ValueBox
import com.privilor.sdk.intf.BuryCaller

abstract class BaseDialogFragment :DialogFragment(), BuryCaller {
    private var windowCallback: BuryWindowCallback? = null
    override fun preBuryCall(eventType: Int, valueBox: ValueBox<ArrayList<View>?>?) {
    }

    override fun postBuryCall(eventType: Int, valueBox: ValueBox<ArrayList<View>?>?, buryData: BuryData?): BuryData {
        buryData?.deviceMac = javaClass.name
        // buryData must be non-null, because the return type is non-null and !! throws otherwise.
        return buryData!!
    }

    override fun onBuryCall(buryData: BuryData?) {
        EventTracker.create().setType("1").setData(buryData).send()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // windowCallback stays null until onCreateDialog runs, so with no dialog created no tag is
        // sent.
        windowCallback?.sendTagAction(this,"onActivityCreated")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        windowCallback?.sendTagAction(this,"onDestroyView")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =  super.onCreateDialog(savedInstanceState)
        windowCallback = BuryWindowCallback(dialog.window,dialog,this)
        dialog.window.callback =windowCallback
        return dialog
    }
}
