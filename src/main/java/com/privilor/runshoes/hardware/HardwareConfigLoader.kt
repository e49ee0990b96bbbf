/*
 * Fetches hardware configuration and stores it in the shared AppDataManger instance.
 * loadHardwareConfig creates the request and passes it to the activity's http helper with this
 * object as the callback. onNetSuccess then saves the result, and errors are ignored.
 */
package com.privilor.runshoes.hardware

import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import io.reactivex.Observable

class HardwareConfigLoader : NetBaseCallBack {

    private var request: Observable<*>? = null

    override fun onNetSuccess(observable: Observable<*>, o: Any) {

        // Throws if the response is not a BaseMapBean. After this line, o is smart-cast for the
        // lines below.
        o as BaseMapBean<*>

        if (o.data == null) {
            return
        }
        // Non-null data of another type throws here.
        AppDataManger.getInstance().hardwareInfo = (o.data as DataBean.Hardware?)!!

    }

    override fun onNetError(observable: Observable<*>, throwable: Throwable) {

    }

    fun loadHardwareConfig(context: BaseActivity, showLoad: Boolean) {

        val params = RetrofitClient.store(context).createService(HardwareApi::class.java)
        request = params.hardwareConfig

        context.http(request!!, this, showLoad, false, false)
    }
}
