/*
 * Shows the gene-labor layout and makes two views, the icon image and the round text button, open
 * the same web page in TbsWebViewActivity when tapped.
 */
package com.privilor.hxs.fragment.healthreport

import android.os.Bundle
import android.widget.ImageView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.widget.ColorLinearRoundTexView

class GeneLaborFragment:BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_genelabor
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
       // Both click handlers pass an identical address, so the icon and the button act as one
       // entry point; change both together.
       view.findViewById<ImageView>(R.id.iv_labor_icon).setOnClickListener {
           TbsWebViewActivity.startDrWebView(activity, "http://game.i-h5.cn/lgy_game/0126/vtour/");
       }
        view.findViewById<ColorLinearRoundTexView>(R.id.btn_labor_icon).setOnClickListener {
            TbsWebViewActivity.startDrWebView(activity, "http://game.i-h5.cn/lgy_game/0126/vtour/");
        }
    }
}
