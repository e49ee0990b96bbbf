/*
 * Screen shown when location permission is missing. The cancel text closes it, and the open button
 * sends the user to the app's settings page, showing a toast with manual instructions instead if
 * that launch throws. A returning result with the matching request code and RESULT_OK also closes
 * the screen.
 */
package com.privilor.hxs.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.PermissionCheckActivity
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.ColorLinearRoundTexView

class LocationNoPermissionActivity : PermissionCheckActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_locationnopermission
    }

    val REQUEST_CODE_LOCATION_SETTINGS = 123
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }

        findViewById<ColorLinearRoundTexView>(R.id.btnOpen).setOnClickListener {
            try {
                ActivityNavigator.openAppSettings(this)
            } catch (e: Exception) {
                ToastUtils.showToast(this, "请到设置-软件-好享瘦-权限设置 打开定位权限")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result leaves the screen open so the user can try again.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS && resultCode == RESULT_OK) {
            finish()
        }
    }

}
