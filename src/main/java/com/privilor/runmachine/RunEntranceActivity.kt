/*
 * Entry screen for the treadmill feature. It starts RunMachineBleService and, when cachedValue is
 * blank, posts a delayed treadmill_try_connect request carrying the bound MAC. The no-Bluetooth
 * hint, the not-found and connected labels and the treadmill image follow Bluetooth and connection
 * broadcasts. It also fetches the user's run totals and fills the stat fields when that request
 * succeeds. The service is started in initView and stopped in onDestroy, and pending handler posts
 * are cleared at the same time.
 */
package com.privilor.runmachine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.RunMachineUserReportTotalInfoBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.tim.formatDuration
import com.privilor.hxs.tim.formatMinutesSeconds
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.BluetoothUtil
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.runmachine.ble.RunMachineBleService
import com.privilor.runningmachine.ConnectTreadmillActivity

import io.reactivex.Observable

class RunEntranceActivity: BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    private var mTreadmillMac: String? = null
    /**
     * Created with the thread that builds the activity. It is used only for the delayed connect
     * post, which onDestroy removes.
     */
    private var mHandler = Handler()
    /**
     * Compared with the observable passed to onNetSuccess to pick the matching result. It is
     * replaced on every call to getUserReportTotalInfo.
     */
    private var getUserReportTotalInfoObservable: Observable<BaseMapBean<RunMachineUserReportTotalInfoBean>>? = null

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("智能跑步机")
        mTreadmillMac = AppDataManger.getInstance().userInfo?.treadmill_mac
        // A blank MAC returns before the service starts, before any listener is set and before the
        // totals are fetched.
        if (StringUtils2.isBlank(mTreadmillMac)) {
            ToastUtils.showAppToastIfNotEmpty("请先绑定跑步机再试")
            return
        }

        //开启蓝牙
        if (!BluetoothUtil.isBluetoothEnabled(this)) {
            doOpenBle()
        }
        findViewById<ColorLinearRoundTexView>(R.id.btnGoToRun).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRunHistory).setOnClickListener(this)
//        连接
        startService(Intent(this, RunMachineBleService::class.java))

        // When cachedValue is non-blank, the screen goes straight to the connected state and no
        // connect request is posted.
        if (StringUtils2.isBlank(AppConfig.cachedValue)) {
            // The connect request is posted 500 ms after startService instead of straight away.
            mHandler.postDelayed({
                postDataUpdate("treadmill_try_connect", mTreadmillMac)
            }, 500)
        } else {
            findViewById<TextView>(R.id.tvUnFind).visibility = View.GONE
            findViewById<TextView>(R.id.tvConnected).visibility = View.VISIBLE
        }
        // The first load passes true for isShowDialog to the base http call; RefreshRunData
        // reloads with false.
        getUserReportTotalInfo()
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when {
            TextUtils.equals(action, "BLE_STATE_OFF") -> {
                doOpenBle()
            }
            // Turning Bluetooth on restores the normal image and the not-found label. This branch
            // does not post a connect request itself.
            TextUtils.equals(action, "BLE_STATE_ON") -> {
                findViewById<TextView>(R.id.tvUnFind).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNoBleHint).visibility = View.GONE
                findViewById<TextView>(R.id.tvConnected).visibility = View.GONE
                findViewById<ImageView>(R.id.imgTreadmill).setImageResource(R.mipmap.icon_treadmill_index)
            }
            TextUtils.equals(action, "treadmill_connected") -> {
                findViewById<TextView>(R.id.tvUnFind).visibility = View.GONE
                findViewById<TextView>(R.id.tvConnected).visibility = View.VISIBLE
            }
            TextUtils.equals(action, "treadmill_disconnect") -> {
                // After a disconnect, the not-found label shows only while Bluetooth is on; with
                // Bluetooth off it stays hidden, and the no-Bluetooth hint is left as it was.
                if (BluetoothUtil.isBluetoothEnabled(getActivity())) {
                    findViewById<TextView>(R.id.tvUnFind).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvUnFind).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tvConnected).visibility = View.GONE
            }
            TextUtils.equals(action, "RefreshRunData") -> {
                getUserReportTotalInfo(false)
            }
        }
        return super.onDataUpdate(action, data)
    }

    /**
     * Puts the screen into its no-Bluetooth state and asks the user to enable Bluetooth. It is
     * called from initView and on BLE_STATE_OFF.
     */
    private fun doOpenBle() {
        findViewById<TextView>(R.id.tvNoBleHint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvUnFind).visibility = View.GONE
        findViewById<TextView>(R.id.tvConnected).visibility = View.GONE
        findViewById<ImageView>(R.id.imgTreadmill).setImageResource(R.mipmap.icon_treadmill_no_ble)
        BluetoothUtil.requestEnableBluetooth(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_run_entrance
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a connect post still pending, so it cannot run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null)
        stopService(Intent(this, RunMachineBleService::class.java))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnGoToRun -> {
                // The connect screen opens only when both checks fail. A non-blank cachedValue or
                // a visible connected label, set by treadmill_connected, lets the user go on to
                // PrepareRunActivity.
                if (StringUtils2.isBlank(AppConfig.cachedValue) && findViewById<TextView>(R.id.tvConnected).visibility != View.VISIBLE) {
                    //准备开跑，但是没连接硬件，跳转到连接界面
                    ConnectTreadmillActivity.start(this)
                    return
                }
                startActivity(Intent(getActivity(), PrepareRunActivity::class.java))
            }
            R.id.tvRunHistory -> {// 历史记录
                startActivity(Intent(getActivity(), RunningHistoryActivity::class.java))
            }
        }
    }

    private fun getUserReportTotalInfo(isShowDialog: Boolean = true) { //总利统计
        // A new API instance is built on each call, and its observable replaces the stored one
        // before the request is sent.
        val slimApi = RetrofitClient.slim(this).create(SlimApi::class.java)
        getUserReportTotalInfoObservable = slimApi.userReportTotalInfo
        http(getUserReportTotalInfoObservable, this, isShowDialog, true)
    }


    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (observable) {
            getUserReportTotalInfoObservable -> {
                // Because of type erasure, this cast checks only BaseMapBean and not its type
                // argument.
                val baseMapBean = result as BaseMapBean<RunMachineUserReportTotalInfoBean>
                val data = baseMapBean.data
                // If data is null, each field is set to null, which a TextView shows as empty
                // text.
                findViewById<TextView>(R.id.tvDistance).text = data?.total_distance  //总公里数
                findViewById<TextView>(R.id.tvCalorie).text = data?.total_out_calory  //总卡路里
                // total_second and per_velocity are parsed to Int before formatting. The other
                // fields are shown exactly as the server sends them.
                findViewById<TextView>(R.id.tvTime).text = formatDuration(IntParser.toInt(data?.total_second))   //总时长 秒
                findViewById<TextView>(R.id.tvTotalCount).text = data?.total_time  //总次数
                findViewById<TextView>(R.id.tvSpeed).text = data?.per_speed   //平均速度
                findViewById<TextView>(R.id.tvAvgSpeed).text = IntParser.toInt(data?.per_velocity).formatMinutesSeconds()
            }
        }
    }

    /**
     * A failed request leaves the stat fields as they were.
     */
    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

    }


}
