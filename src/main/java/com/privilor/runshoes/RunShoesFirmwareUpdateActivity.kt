/*
 * Runs a firmware update of the paired running shoes over BLE. On start it scans for 500 ms, then
 * checks the BLE state and connection, either reading the shoes' version at once or reconnecting
 * to the stored MAC first. Once a version is read, it asks the server for the latest firmware, and
 * if the server's number is higher it enables the upgrade button. A click downloads the file on a
 * worker thread, filling the first half of the progress display, then disconnects and hands the
 * file to the SDK upgrade, which fills the second half. The isUpgrade flag blocks the back button
 * from the click until completion or error.
 */
package com.privilor.runshoes

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.jalmerel.icomwellblesdk.BLEApi
import com.jalmerel.icomwellblesdk.entity.ICWDevice
import com.jalmerel.icomwellblesdk.listener.CommandListener
import com.jalmerel.icomwellblesdk.listener.OnDeviceConnectionStateChangeListener
import com.jalmerel.icomwellblesdk.listener.OnDeviceFoundCallback
import com.jalmerel.icomwellblesdk.upgrade.IUpgradeModel
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.RunningShoseFrimwareUpdateBean
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.tim.FileUtil
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.showToast
import com.privilor.hxs.util.toInt
import com.privilor.hxs.widget.AnProgressBar
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.dialog.AnMsgDialog

import io.reactivex.Observable

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

class RunShoesFirmwareUpdateActivity : BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    /**
     * MAC of the paired shoes from stored hardware info; upgrade replaces it with the DFU address
     * when the device is not connected.
     */
    private var deviceMacAddress: String? = null
    /**
     * Set to the version read over BLE; onNetSuccess compares it with the server version through
     * toInt.
     */
    private var deviceVersion = "未知版本"
    /**
     * Server version, shown as the current version once the upgrade completes.
     */
    private var newVersion = ""
    /**
     * Download URL, set only when the server version is higher, which is also the only time the
     * button gets its click listener.
     */
    private var firmwareUrl: String? = null
    /**
     * Kept so onNetSuccess can tell by reference which request a result belongs to.
     */
    private var observable: Observable<BaseMapBean<RunningShoseFrimwareUpdateBean>>? = null
    /**
     * True from the upgrade click until completion or an error; onBackPressed ignores back while
     * it is set.
     */
    private var isUpgrade = false
    private var mHandler: Handler? = null

    override fun getLayoutId(): Int = R.layout.activity_shoe_running_firmware_update

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("固件升级")
        deviceMacAddress = AppDataManger.getInstance().hardwareInfo?.runningShoes?.shoesMac
        findViewById<AnProgressBar>(R.id.anProgressBar).setAnimTime(100)
        mHandler = Handler()
        showProgressDialog()
        // The scan uses a no-op listener; it is stopped after 500 ms on the main-thread handler,
        // and only then is the device checked.
        BLEApi.getInstance(this).startSearchDevice(DeviceFoundListener)
        mHandler?.postDelayed({
            BLEApi.getInstance(this).stopSearchDevice(StopSearchListener)
            checkDevice()
        }, 500)
    }

    /**
     * Reads the version over BLE and first shows it as already latest; onNetSuccess overwrites
     * that text if the server has a higher version, e.g. 123 shows "V1.2.3已是最新".
     */
    private fun getDeviceVersion() {
        BLEApi.getInstance(this).getVersion(object : CommandListener.onGetVersionCallback {
            override fun onSuccess(version: Int, part1: Int, part2: Int, part3: Int) {
                Logger.logTagDebug("getDeviceVersion", version.toString() + "  -- " + part1 + "  -- " + part3)
                // View work and the server request are posted with runOnUiThread so they run on
                // the UI thread whatever thread the SDK calls back on.
                runOnUiThread {
                    deviceVersion = version.toString()
                    findViewById<TextView>(R.id.tvVersion)
                            .text = getStrVersion(version.toString()) + "已是最新"
                    // Runs after deviceVersion is assigned, so the server comparison uses the
                    // version just read.
                    getLastRunningShoesFirmware()
                    closeProgressDialog()
                }
            }

            override fun onFail(errorCode: Int) {
                // A failed read only closes the dialog; no server query follows.
                runOnUiThread { closeProgressDialog() }
                Logger.logTagDebug("getDeviceVersion fail", errorCode.toString())
            }
        })
    }

    /**
     * State 10002 with a connection reads the version; state 10002 without one shows the retry
     * dialog; any other state reconnects. A NullPointerException also leads to a reconnect and
     * closes the dialog.
     */
    private fun checkDevice() {
        try {
            BLEApi.getInstance(this)?.let {
                if (BLEApi.getInstance(this)?.getState() == 10002)
                    if (BLEApi.getInstance(this).isConnected())
                        getDeviceVersion()
                    else {
                        showUpdateDialog()
                    }
                else connectDevice()
            } ?: connectDevice()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            connectDevice()
            closeProgressDialog()
        }
    }

    /**
     * No-op callback, needed only because stopSearchDevice takes one.
     */
    private object StopSearchListener : CommandListener.onStopSearchDeviceCallback {

        override fun onSuccess(success: Boolean) {
        }

    }

    /**
     * No-op callback; found devices are not used.
     */
    private object DeviceFoundListener : OnDeviceFoundCallback {

        override fun onDeviceFound(device: ICWDevice?) {
        }

    }

    /**
     * Either dialog button goes on to fetch the server firmware.
     */
    private fun showUpdateDialog() {
        showOkDialog("知道了", "升级未成功,需要再次升级", object : AnMsgDialog.MsgListener {
            override fun onOk(v: View?) {
                getLastRunningShoesFirmware()
            }

            override fun onCancel(v: View?) {
                getLastRunningShoesFirmware()
            }
        })
    }

    /**
     * Does nothing beyond the null check if hardware info, shoes or MAC is missing. Otherwise it
     * disconnects first, ignoring a NullPointerException, then connects and reacts to the reported
     * state.
     */
    private fun connectDevice() {
        if (BLEApi.getInstance(this) == null) {
            closeProgressDialog()
            return
        }
        AppDataManger.getInstance().hardwareInfo?.let {
            it.runningShoes?.let {
                it.shoesMac?.let {
                    try {
                        BLEApi.getInstance(this).disconnectDevice(DisconnectDeviceListener)
                    } catch (ex: NullPointerException) {
                        ex.printStackTrace()
                    }
                    BLEApi.getInstance(this).connectDevice(it, object : OnDeviceConnectionStateChangeListener {
                        override fun onDeviceConnectionStateChanged(newState: Int) {
                            Logger.logTagDebug("getDeviceVersion connect result", newState.toString())
                            when (newState) {
                                // getDeviceVersion posts its own UI work, so no runOnUiThread is
                                // needed here.
                                1000 -> getDeviceVersion()
                                // State 1001 closes the dialog and offers the retry dialog; every
                                // other state except 1000 only closes the dialog.
                                1001 -> runOnUiThread {
                                    closeProgressDialog()
                                    showUpdateDialog()
                                }
                                else -> runOnUiThread { closeProgressDialog() }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The request is stored in observable before it is started so the result can be matched in
     * onNetSuccess.
     */
    private fun getLastRunningShoesFirmware() {
        val api = RetrofitClient.base(this).create(BaseApi::class.java)
        observable = api.getRunningShoeFirmware()
        http(observable, this, true, true)
    }

    override fun onNetSuccess(source: Observable<*>?, result: Any?) {
        if (source == observable && result is BaseMapBean<*>) {
            (result.data as RunningShoseFrimwareUpdateBean?)?.let {
                // If device "123" and server "124", the label becomes "V1.2.3 -> V1.2.4" and the
                // button is enabled; an equal or lower version leaves the screen unchanged.
                if (toInt(it.version) > toInt(deviceVersion)) {
                    findViewById<TextView>(R.id.tvVersion).text = (getStrVersion(deviceVersion)
                            + " -> " + getStrVersion(it.version))
                    firmwareUrl = it.resource_url
                    newVersion = it.version
                    findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setStyle(0)
                    findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setText("开始升级")
                    findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setOnClickListener(this)
                }
            }
        }
    }

    /**
     * The download starts on a worker thread; the button is then restyled and its listener removed
     * so a second click cannot start another download.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade)) {
            downLoadFile(firmwareUrl ?: throw NullPointerException(), FileUtil.getCacheFilePath("run_shoes_firmware"))
            findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setStyle(1)
            findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setOnClickListener(null)
            findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setText("升级中")
            setDefaultBarAndTitleTextNotBack("固件升级")
            isUpgrade = true
        }
    }

    /**
     * Network errors are ignored and leave the screen as it was.
     */
    override fun onNetError(source: Observable<*>?, error: Throwable?) {

    }

    /**
     * While an upgrade runs, back presses are swallowed.
     */
    override fun onBackPressed() {
        if (!isUpgrade) {
            super.onBackPressed()
        }
    }

    /**
     * Called from the disconnect callback after a finished download, with the downloaded file's
     * path.
     */
    private fun upgrade(path: String) {
        if (!BLEApi.getInstance(this).isConnected) {
            deviceMacAddress = MacAddressDfuDeal(deviceMacAddress ?: throw NullPointerException())
        }
        val result = BLEApi.getInstance(this).startUpgrade(deviceMacAddress, Uri.fromFile(File(path)),
                object : IUpgradeModel {

                    // Completion is detected by the state's name as spelled here; all other states
                    // are only logged.
                    override fun upgradeState(deviceAddress: String, state: Enum<*>) {
                        Logger.logTagDebug(deviceAddress, "upgradeState ==>" + state)
                        if (state.toString() == "UPRGRADE_COMPLETED") {
                            runOnUiThread {
                                this@RunShoesFirmwareUpdateActivity.showToast("升级完成")
                                findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setText("无需升级")
                                findViewById<TextView>(R.id.tvVersion).text = getStrVersion(newVersion)
                                isUpgrade = false
                                setDefaleBarAndTitletext("固件升级")
                            }
                        }
                    }

                    // The upgrade fills the second half of the progress, after the download.
                    override fun upgradeProgress(deviceAddress: String, progress: Int, avgSpeed: Float) {
                        runOnUiThread {
                            // The bar gets the exact half of progress while the text uses integer
                            // division, e.g. progress 41 gives bar 70.5 and text "70".
                            findViewById<AnProgressBar>(R.id.anProgressBar).setValue(50 + progress / 2f)
                            findViewById<TextView>(R.id.tvPro).text = (progress / 2 + 50).toString()
                        }
                    }

                    // An error restores the start button and clears the percentage to "-" in the
                    // muted color so the user can retry.
                    override fun upgradeError(deviceAddress: String, error: Int, errorType: Int, message: String) {
                        runOnUiThread {
                            this@RunShoesFirmwareUpdateActivity.showToast("升级失败")
                            findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setStyle(0)
                            findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setText("开始升级")
                            findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setOnClickListener(this@RunShoesFirmwareUpdateActivity)
                            findViewById<TextView>(R.id.tvPro).setTextSize(13f)
                            findViewById<TextView>(R.id.tv).setTextSize(13f)
                            findViewById<TextView>(R.id.tv).text = "-"
                            findViewById<TextView>(R.id.tvPro).text = "-"
                            findViewById<TextView>(R.id.tvPro).setTextColor(Color.parseColor("#FF818DCF"))
                            findViewById<TextView>(R.id.tv).setTextColor(Color.parseColor("#FF818DCF"))
                            isUpgrade = false
                            setDefaleBarAndTitletext("固件升级")
                        }
                    }
                })
        // A false result from startUpgrade only shows a toast.
        if (!result) {
            showToast("升级失败")
        }
    }

    private fun downLoadFile(url: String, filePath: String) {
        App.getInstance().executeThread(Runnable {
            val file = File(filePath)
            // Any earlier download at this path is deleted before writing.
            if (file.exists()) {
                file.delete()
            }
            var openIns: InputStream? = null
            var openFos: FileOutputStream? = null
            try {
                val conn = URL(url).openConnection()
                val len = conn.contentLength.toFloat()
                var read = 0f
                var lenth = 0
                val ins = conn.inputStream
                openIns = ins
                val buffer = ByteArray(1024)
                val fos = FileOutputStream(file)
                openFos = fos
                lenth = ins.read(buffer)
                while (lenth != -1) {
                    fos.write(buffer, 0, lenth)
                    read += lenth.toFloat()
                    // e.g. 512 KB read of 1024 KB gives a ratio of 0.5, shown as 25 on a 0–100
                    // scale.
                    val progressRatio = read / len
                    // The download fills the first half of the progress.
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvPro).setTextSize(40f)
                        findViewById<TextView>(R.id.tv).setTextSize(25f)
                        findViewById<TextView>(R.id.tvPro).text = (progressRatio * 50).toInt().toString()
                        findViewById<TextView>(R.id.tv).text = "%"
                        findViewById<TextView>(R.id.tv).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvPro).setTextColor(Color.parseColor("#333333"))
                        Logger.logTagDebug("download", "" + progressRatio * 100)
                        findViewById<AnProgressBar>(R.id.anProgressBar).setValue(progressRatio * 50)
                    }
                    lenth = ins.read(buffer)
                }
                // The upgrade starts from the disconnect callback; its success flag is not
                // checked.
                BLEApi.getInstance(this@RunShoesFirmwareUpdateActivity).disconnectDevice(object : CommandListener.onDisconnectDeviceCallback {
                    override fun onSuccess(success: Boolean) {
                        upgrade(file.path)
                    }
                })
                fos.close()
                ins.close()
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    this@RunShoesFirmwareUpdateActivity.showToast("升级失败")
                    findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setStyle(0)
                    findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setText("开始升级")
                    findViewById<ColorLinearRoundTexView>(R.id.btnUpgrade).setOnClickListener(this@RunShoesFirmwareUpdateActivity)
                    isUpgrade = false
                    setDefaleBarAndTitletext("固件升级")
                }
            } finally {
                // The streams may already be closed; runCatching swallows errors from closing them
                // again.
                runCatching { openFos?.close() }
                runCatching { openIns?.close() }
            }
        })
    }

    private object DisconnectDeviceListener : CommandListener.onDisconnectDeviceCallback {
        override fun onSuccess(success: Boolean) {
        }
    }


    // Builds the DFU address: the last MAC byte plus one, carrying from its low digit into its high digit.
    private fun MacAddressDfuDeal(macAddress: String): String {
        // Empty input and input shorter than 12 characters are returned unchanged.
        if (TextUtils.isEmpty(macAddress)) {
            return macAddress
        }
        if (macAddress.length < 12) {
            return macAddress
        }
        var s = macAddress.toUpperCase()
        s = s.replace(":", "")
        // After colons are stripped, the two last hex digits are taken. For "AA:BB:CC:DD:EE:1F", F
        // becomes "0" and carries, so 1 becomes 2, giving "AA:BB:CC:DD:EE:20"; for "…:FF" the
        // result ends in "00".
        var ss1 = s.substring(10, 11)
        val ss2 = s.substring(11, 12)
        var hex = hexAdd1(ss2)
        if (hex == "0") {
            ss1 = hexAdd1(ss1)
        }
        var sss = s.substring(0, 2) + ":" +
                s.substring(2, 4) + ":" +
                s.substring(4, 6) + ":" +
                s.substring(6, 8) + ":" +
                s.substring(8, 10) + ":" + ss1 + hex
        return sss
    }

    /**
     * Adds one to a single hex digit, wrapping F to "0". Unparseable input is returned as it was,
     * and multi-digit input is not wrapped ("FF" gives "100").
     */
    private fun hexAdd1(str: String): String {
        var outStr = str
        try {
            val tenBin = Integer.parseInt(str, 16) + 1
            if (tenBin != 16) {
                outStr = Integer.toHexString(tenBin).toUpperCase()
            } else {
                outStr = "0"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outStr
    }

    /**
     * Puts a dot between the characters and prefixes V, e.g. "123" gives "V1.2.3". An empty string
     * gives an empty result because the trailing cut removes the "V".
     */
    private fun getStrVersion(version: String): String {
        var strVersion = "V"
        for (s in version.toCharArray()) {
            strVersion += s.toString() + "."
        }
        strVersion = strVersion.substring(0, strVersion.length - 1)
        return strVersion
    }

}
