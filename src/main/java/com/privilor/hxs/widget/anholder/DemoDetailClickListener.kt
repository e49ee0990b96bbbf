/*
 * Click handler that opens a web view at the app web URL plus "demoDetail/" and the diary's nid.
 */
package com.privilor.hxs.widget.anholder

import android.view.View

import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.conf.AppConfig

internal class DemoDetailClickListener(private val diary: DiraryBean.Diary) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A null view passes a null context on.
        TbsWebViewActivity.startDrWebView(view?.context, AppConfig.getAppWebUrl() + "demoDetail/" + diary.nid)
    }
}
