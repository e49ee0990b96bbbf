/*
 * Lets the user turn the band's weather screen on or off and pick either automatic location or a
 * chosen city, then saves that choice on the band and on the server. Tapping the confirm button
 * starts a chain: the band's screen content is set, then the weather for the chosen place is
 * fetched, then that weather is pushed to the band, and finally the settings are sent to the
 * server. Both network requests report back through this activity, and the two callbacks route
 * each result by comparing it with the stored request. The switch flags and the province, city and
 * district fields are shared by the switch handlers, the city picker, the location callback and
 * each save step.
 */
package com.privilor.hxs.activity.bong5

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrerel.sdk.ResultCallback
import com.landario.hj.enjoy.R
import com.privilor.bong.BongUtil
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BongConfig
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.WeatherBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.DialogHelper
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtil
import com.privilor.hxs.widget.dialog.TwoPickerDialog
import io.reactivex.Observable
import java.util.HashMap

/**
 * Implements NetBaseCallBack, so both the weather request and the save request come back through
 * onNetSuccess and onNetError.
 */
class Bong5WeatherActivity: BaseToolBarActivity(), View.OnClickListener, NetBaseCallBack {

    private var bongConfig: BongConfig? = null
    private var userInfoEntity: UserInfoEntity? = null

    /**
     * Each field holds the latest request so the callbacks can route by identity; issuing a new
     * request replaces the field.
     */
    private var getWeatherObservable: Observable<BaseMapBean<WeatherBean>>? = null  // 获取天气
    private var saveBongConfigObservable: Observable<BaseMapBean<Any>>? = null // 设置参数

    // 是否显示天气
    private var isShowWeather = "0" // 1开启   0关闭
    private var isAutoLocation = "0" // 1自动定位    0配置城市
    /**
     * When a place is built, a non-empty district is preferred over city, e.g. province "A", city
     * "B", district "" gives "A,B".
     */
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null

    private var twoPickerDialog: TwoPickerDialog? = null

    override fun getLayoutId() = R.layout.activity_bong5_weather

    /**
     * Whether the band accepts the weather or fails, the chain still goes on to
     * sendConfigToServer; the error path only adds a toast.
     */
    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        if(observable == getWeatherObservable) {
            val weatherBean = (result as BaseMapBean<WeatherBean>).data
            BongUtil.setWeather(weatherBean, object : ResultCallback {
                override fun finished() {
                    sendConfigToServer()
                }

                override fun onError(throwable: Throwable?) {
                    sendConfigToServer()
                    ToastUtil.showToast(this@Bong5WeatherActivity, "设置天气失败")
                }
            })
        }

        // The cached bongConfig is updated only after the server save succeeds, so a failed save
        // leaves the in-memory config unchanged.
        if(observable == saveBongConfigObservable) {
            bongConfig?.let {
                it.show_weather = isShowWeather
                it.auto_location = isAutoLocation
                if(isShowWeather == "1")
                    it.current_city = "$province,${if(TextUtils.isEmpty(district))city else district}"
            }
            ToastUtil.showToast(this, "设置成功")
        }
    }

    /**
     * A failed weather fetch still saves the settings; isNetError true makes the band callback
     * neither fetch weather again nor toast, so this cannot loop.
     */
    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        if(observable == getWeatherObservable) {
            sendConfigToServer()
            saveBong5ShowSetting(true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("天气")
        setBarRightTv("确定", View.OnClickListener {
            // With weather on, a province and at least one of city or district are required, e.g.
            // province "A" with empty city and district shows the toast.
            if(isShowWeather == "1" && (TextUtils.isEmpty(province) || (TextUtils.isEmpty(city) && TextUtils.isEmpty(district)))) {
                ToastUtil.showToast(this, "你还没有选择城市哦")
            } else {
                saveBong5ShowSetting()
            }
        })
        findViewById<ImageView>(R.id.ivSwitchBong5AutoLocation).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSwitchBong5ShowWeather).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linearSelectCity).setOnClickListener(this)

        requestLocationPermission()
        // With no cached user info a fresh entity is stored; toString on a null flag yields the
        // text "null", which every check treats as off because it is not "1".
        userInfoEntity = AppDataManger.getInstance().userInfo
        if (userInfoEntity == null) {
            userInfoEntity = UserInfoEntity()
            AppDataManger.getInstance().userInfo = userInfoEntity
        }
        bongConfig = userInfoEntity?.bongConfig
        isShowWeather = bongConfig?.show_weather.toString()
        isAutoLocation = bongConfig?.auto_location.toString()
        bongConfig = userInfoEntity!!.bongConfig
        // Only a stored value with exactly two parts is restored, e.g. "A,B" gives province "A"
        // and city and district both "B".
        var currentCities: List<String>? = bongConfig?.current_city?.split(",")
        if (currentCities != null && currentCities?.size == 2) {
            province = currentCities.get(0)
            city = currentCities?.get(1)
            district = city
        }
        val ivSwitchBong5ShowWeather = findViewById<ImageView>(R.id.ivSwitchBong5ShowWeather)
        setSwitchState(ivSwitchBong5ShowWeather, isShowWeather)
        // The auto-location switch is drawn off whenever weather is off, whatever value was
        // stored.
        if (isShowWeather == "0") {
            val ivSwitchBong5AutoLocation = findViewById<ImageView>(R.id.ivSwitchBong5AutoLocation)
            setSwitchState(ivSwitchBong5AutoLocation, "0")
        } else {
            val ivSwitchBong5AutoLocation = findViewById<ImageView>(R.id.ivSwitchBong5AutoLocation)
            setSwitchState(ivSwitchBong5AutoLocation, isAutoLocation)
        }
        if (!TextUtils.isEmpty(bongConfig!!.current_city)) {
            var tvLocationCity = findViewById<TextView>(R.id.tvLocationCity)
            tvLocationCity.setText(bongConfig?.current_city)
        } else {
            var tvLocationCity = findViewById<TextView>(R.id.tvLocationCity)
            tvLocationCity.setText("未设置")
        }
        if (isAutoLocation == "1" && isShowWeather == "1") {
            startAutoLocation()
        }
    }

    /**
     * Null arguments are ignored; "1" draws the on icon and any other value the off icon.
     */
    private fun setSwitchState(imageView: ImageView?, strState: String?) {
        if (imageView == null || strState == null) {
            return
        }
        if (strState == "1") {
            imageView.setImageResource(R.mipmap.remind_icon_dk);
        } else {
            imageView.setImageResource(R.mipmap.remind_icon_gb);
        }
    }

    //获取天气
    private fun getWeather() {
        getWeatherObservable = ApiClient.createAlternate(activity).createService(SlimApi::class.java).getWeather(province, if(TextUtils.isEmpty(district))city else district)
        // The result comes back through onNetSuccess or onNetError, which match it against
        // getWeatherObservable.
        http(getWeatherObservable, this, true, true)
    }

    /**
     * Returns silently while the band is disconnected, so there is no toast and no server save.
     * The other three screen flags are resent from bongConfig unchanged; isNetError true only
     * pushes the screen content and stops the chain.
     */
    private fun saveBong5ShowSetting(isNetError: Boolean = false) {
        if(BongUtil.isDisconnected()) {
            return
        }
        AppConfig.sdkInstance.bong5Manager.setScreenContent(
                bongConfig!!.show_heart_rate == "1",
                bongConfig!!.show_music_control == "1",
                bongConfig!!.show_photo_control == "1",
                isShowWeather == "1", object : ResultCallback {
            override fun finished() {
                if(!isNetError) {
                    if(isShowWeather == "1") {
                        getWeather() //获取天气
                    }else {
                        sendConfigToServer()
                    }
                }
            }
            override fun onError(throwable: Throwable?) {
                if(!isNetError) {
                    ToastUtil.showToast(this@Bong5WeatherActivity, "设置失败")
                }
            }
        })
    }

    //定位获取位置需要申请权限
    private fun requestLocationPermission(): Boolean {
        // Returns true only if the permission is already granted; when it has to be requested it
        // returns false, so the toggles stop and the user must tap again after granting.
        val permission = "android.permission.ACCESS_FINE_LOCATION"
        var granted = false
        val res = ContextCompat.checkSelfPermission(this@Bong5WeatherActivity, permission)
        if (res != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this@Bong5WeatherActivity, arrayOf("android.permission.ACCESS_FINE_LOCATION"), 100)
        } else {
            granted = true
        }
        return granted;
    }

    /**
     * Request code 100 matches the request above; only the first result is checked, and a denial
     * offers a dialog that opens the app settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        DialogHelper.getInstance().showConfirmDialog(this@Bong5WeatherActivity, "在设置-应用-好享瘦-权限中开启所有权限，以正常使用好享瘦！", "去设置", object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                //进入设置系统应用权限界面
                                ActivityNavigator.openAppSettings(this@Bong5WeatherActivity)
                            }
                        })
                    }
                }
            }
        }
    }

    //发送天气配置到服务器
    private fun sendConfigToServer() {
        // current_city is sent only when weather is on, in the same "province,place" form the
        // server-success branch caches.
        var param = HashMap<String, String>()
        param["show_weather"] = isShowWeather
        param["auto_location"] = isAutoLocation
        if(isShowWeather == "1") {
            param["current_city"] = "$province,${if(TextUtils.isEmpty(district))city!! else district!!}"
        }
        // The result is routed to the save branch of onNetSuccess.
        saveBongConfigObservable = ApiClient.createAlternate(activity).createService(SlimApi::class.java).saveBongConfig(param) as Observable<BaseMapBean<Any>>
        http(saveBongConfigObservable, this, true, true)
    }

    /**
     * Each branch compares the clicked view with the view found by its id.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.ivSwitchBong5AutoLocation)) {
            //设置自动定位
            if(isShowWeather == "1"){
                if (isAutoLocation == "1") {
                    isAutoLocation = "0"
                } else {
                    if (!requestLocationPermission())
                        return
                    isAutoLocation = "1"
                    //进行定位
                    startAutoLocation()
                }
                var ivSwitchBong5AutoLocation = findViewById<ImageView>(R.id.ivSwitchBong5AutoLocation)
                setSwitchState(ivSwitchBong5AutoLocation, isAutoLocation)
            }
        }
        if (v == findViewById<ImageView>(R.id.ivSwitchBong5ShowWeather)) {
            // Turning weather off also turns auto-location off; turning it on turns on both and
            // starts a location fix.
            if (isShowWeather == "1") {
                isShowWeather = "0"
                //取消自动定位
                isAutoLocation = "0"
            } else {
                // isShowWeather is set to "1" only after the permission check passes. If the check
                // returns early, the flag and both icons keep the old state.
                if (!requestLocationPermission())
                    return
                isShowWeather = "1"
                //进行定位
                isAutoLocation = "1"
                startAutoLocation()
            }
            var ivSwitchBong5ShowWeather = findViewById<ImageView>(R.id.ivSwitchBong5ShowWeather)
            setSwitchState(ivSwitchBong5ShowWeather, isShowWeather)
            var ivSwitchBong5AutoLocation = findViewById<ImageView>(R.id.ivSwitchBong5AutoLocation)
            setSwitchState(ivSwitchBong5AutoLocation, isAutoLocation)
        }
        // The picker result is split on "-" and only three parts are accepted, e.g. "A-B-C" shows
        // "A C" and "A-B-" shows "A B". This updates only the fields; nothing is saved until
        // confirm.
        if (v == findViewById<LinearLayout>(R.id.linearSelectCity)) {
            initCityDialog(object : TwoPickerDialog.PickerListener {
                override fun onClick(which: Int, result: String?) {
                    val location: List<String> = result?.split("-") ?: listOf()
                    if (location.size == 3) {
                        province = location[0]
                        city = location[1]
                        district = location[2]
                        var tvLocationCity = findViewById<TextView>(R.id.tvLocationCity)
                        tvLocationCity.text = "$province ${if (TextUtils.isEmpty(district)) city else district}"
                    }
                }
                override fun onCancel() {}
            })
        }
    }

    /**
     * The dialog is built lazily and its listener is set only at creation; the dismiss listener
     * clears the field, so the next open builds a new dialog with the new listener.
     */
    private fun initCityDialog(onConfirmClickListener: TwoPickerDialog.PickerListener) {
        if (twoPickerDialog == null) {
            twoPickerDialog = TwoPickerDialog(this, R.style.MyDialogAnimation)
            twoPickerDialog?.let {
                it.setOnDismissListener { dialog ->
                    twoPickerDialog?.dismiss()
                    twoPickerDialog = null
                }
            }
            twoPickerDialog?.setListener(onConfirmClickListener)
            twoPickerDialog?.setCancelable(true)
            twoPickerDialog?.setCanceledOnTouchOutside(true)
        }
        twoPickerDialog?.show()
        // The current fields are passed as "province-city-district"; a null field appears as the
        // text "null".
        twoPickerDialog?.setSelectedDate("$province-$city-$district")
        twoPickerDialog?.setupPickers(3)
    }

    /*
    * 开始定位
    * */
    private fun startAutoLocation() {
        // The progress dialog is closed in the callback. A null location leaves the fields and the
        // label unchanged, and the label shows the district when there is one, otherwise the city.
        showProgressDialog("正在获取位置", true)
        SystemUtils.startLocation(activity) { aMapLocation ->
            closeProgressDialog()
            if(aMapLocation != null) {
                province = aMapLocation.province
                city = aMapLocation.city
                district = aMapLocation.district

                if(!TextUtils.isEmpty(aMapLocation.district)) {
                    var tvLocationCity = findViewById<TextView>(R.id.tvLocationCity)
                    tvLocationCity.setText(aMapLocation.province + " " + aMapLocation.district)
                }else {
                    var tvLocationCity = findViewById<TextView>(R.id.tvLocationCity)
                    tvLocationCity.setText(aMapLocation.province + " " + aMapLocation.city)
                }
            }
        }
    }
}
