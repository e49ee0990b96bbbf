/*
 * Gate screen shown before a run. It shows connected or not-found labels from
 * AppConfig.cachedValue and from connection broadcasts, and it keeps the treadmill status parsed
 * from each received packet. The Ready button branches on that status: it opens the connect
 * screen, starts RunningActivity, or shows a dialog saying why the treadmill can't be used yet.
 * mStatus starts at 0, so until a packet arrives the button acts as if the status were 0.
 */
package com.privilor.runmachine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.BluetoothUtil
import com.privilor.runmachine.util.RunCommandUtil
import com.privilor.runningmachine.ConnectTreadmillActivity

class PrepareRunActivity : BaseToolBarActivity(), View.OnClickListener {

    private var mTreadmillMac: String? = null
    /**
     * Last status parsed from a treadmill_receive_data packet. checkReady branches on it, and it
     * is overwritten by each new packet.
     */
    private var mStatus: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        val entity = AppDataManger.getInstance().userInfo
        mTreadmillMac = entity?.treadmill_mac
        // With no bound treadmill name the method returns early, so no click listeners are set and
        // neither button responds.
        if (entity?.treadmill_name == null) {
            ToastUtils.showAppToastIfNotEmpty("请先绑定跑步机再试")
            return
        }

        //开启蓝牙
        if (!BluetoothUtil.isBluetoothEnabled(getActivity())) {
            // A request is made only when Bluetooth is off; a later BLE_STATE_OFF action asks
            // again.
            BluetoothUtil.requestEnableBluetooth(this)
        }
        findViewById<ImageView>(R.id.ivHelp).setOnClickListener(this)
        findViewById<Button>(R.id.btnReady).setOnClickListener(this)

        setUpUI()
    }

    /**
     * Recomputes the labels from cachedValue when the activity receives a new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setUpUI()
    }

    private fun setUpUI() {
        // A non-blank cachedValue counts as connected; a blank one shows the not-found label.
        if (StringUtils2.isNotBlank(AppConfig.cachedValue)) {
            findViewById<TextView>(R.id.tvUnFind).visibility = View.GONE
            findViewById<TextView>(R.id.tvConnected).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvUnFind).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvConnected).visibility = View.GONE
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when {
            TextUtils.equals(action, "BLE_STATE_OFF") -> {
                BluetoothUtil.requestEnableBluetooth(this)
            }
            TextUtils.equals(action, "treadmill_connected") -> {
                findViewById<TextView>(R.id.tvUnFind).visibility = View.GONE
                findViewById<TextView>(R.id.tvConnected).visibility = View.VISIBLE
            }
            TextUtils.equals(action, "treadmill_disconnect") -> {
                findViewById<TextView>(R.id.tvUnFind).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvConnected).visibility = View.GONE
            }
            TextUtils.equals(action, "treadmill_receive_data") -> {
                // For this action, data must be a ByteArray, because the cast is unchecked beyond
                // the type test.
                mStatus = RunCommandUtil.getInstance().parseStatus(data as  ByteArray)
            }
        }
        // Every action, handled here or not, is also passed to the base class, and its result is
        // returned.
        return super.onDataUpdate(action, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_prepare_run
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivHelp -> {
                TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.getRunReadyUrl())
            }
            R.id.btnReady -> {
                checkReady()
            }
        }
    }

    private fun checkReady() {
        // Status values not listed here, such as 1, 2 or 4, match no branch, so the click does
        // nothing.
        when (mStatus) {
            0 -> {
                // Status 0 with a blank cachedValue goes to the connect screen. Otherwise the run
                // starts and this screen finishes, so Back does not return to it.
                if (StringUtils2.isBlank(AppConfig.cachedValue)) {
                    ToastUtils.showAppToastIfNotEmpty("请先连接上跑步机")
                    ConnectTreadmillActivity.start(this)
                } else {
                    startActivity(Intent(getActivity(), RunningActivity::class.java))
                    finish()
                }
            }
            3 -> {
                showTwoLineOKDialog("知道了", "设备运行中", "为了您的安全，请让设备停止运行后再使用本软件", null)
            }
            6 -> {
                showTwoLineOKDialog("知道了", "安全锁断开", "请把安全锁重新插入跑步机", null)
            }

            7 -> {
                showTwoLineOKDialog("知道了", "跑步机休眠了", "请通过设备物理按键唤醒它", null)
            }

            5 -> {
                // The error code is read when the button is clicked and shown after an E, so code
                // 12 appears as E12.
                val code = RunCommandUtil.getInstance().errorCode
                showTwoLineOKDialog("知道了", "设备故障", "请联系售后，故障代码E$code", null)
            }
        }
    }
}
