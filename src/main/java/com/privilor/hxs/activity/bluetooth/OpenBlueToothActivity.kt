/*
 * Screen that asks the user to turn Bluetooth on and closes with RESULT_OK once it is on. Tapping
 * the button proceeds at once if Bluetooth is already enabled, or otherwise asks BluetoothUtil to
 * request enabling. A receiver registered in initView and unregistered in onDestroy watches
 * adapter state changes and calls getNextPage 1.5 s after STATE_ON. getNextPage closes the screen
 * only when ActivityNavigator.canProceed allows it.
 */
package com.privilor.hxs.activity.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.BluetoothUtil
import com.privilor.hxs.widget.ColorLinearRoundTexView

class OpenBlueToothActivity : BaseToolBarActivity() {
    var isWeightScaleAction: Boolean? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to true when the caller passes no such extra.
        isWeightScaleAction = intent.getBooleanExtra("isWeightScaleAction", true)
        EventTracker.getInstance().event("150402").track()
        //标题
        setDefaleBarAndTitletext("开启蓝牙")
        //点击开启蓝牙
        findViewById<ColorLinearRoundTexView>(R.id.btnOpen).setOnClickListener( object :View.OnClickListener {
            override fun onClick(view: View?) {
                if (BluetoothUtil.isBluetoothEnabled(this@OpenBlueToothActivity)) {
                    getNextPage()
                } else {
                    BluetoothUtil.requestEnableBluetooth(this@OpenBlueToothActivity)
                }
            }
        })
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver property is initialised at construction, so it exists here; this
        // registration is paired with the unregister in onDestroy.
        registerReceiver(receiver, filter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_open_blue_tool;
    }

    var receiver: MBroadcastReceiver = MBroadcastReceiver()

    inner class MBroadcastReceiver : BroadcastReceiver() {

        public override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // A missing extra yields ERROR, which never equals STATE_ON, so such broadcasts
                // are ignored.
                val blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                if (blueState == BluetoothAdapter.STATE_ON) {
                    //开启蓝牙
                    findViewById<ColorLinearRoundTexView>(R.id.btnOpen).postDelayed(object : Runnable {
                        override fun run() {
                            getNextPage()
                        }
                    }, 1500);

                }
            }
        }


    }


    protected override fun onDestroy() {
        super.onDestroy()
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
    }

    fun getNextPage() {
        // When canProceed is false, no result is set and the screen stays open.
        if (ActivityNavigator.canProceed(this)) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object

}
