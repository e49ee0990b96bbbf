/*
 * Lets the user choose a sex with two buttons and a height on a ruler, starting from the stored
 * user info when it is present. The choice is exposed through the read-only sex and height
 * properties. Button clicks and ruler changes write those properties directly, so a caller reading
 * them gets the current selection.
 */
package com.privilor.hxs.fragment.bodyset

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.IntParser
import kotlinx.android.synthetic.main.fragment_sexheigt_v391.*

class SexHeightFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_sexheigt_v391
    }

    // 0 for girl and 1 for boy, as onClick sets them; starts as 0.
    var sex = 0
        private set
    var height = 160
        private set

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        girl_button.setOnClickListener(this)
        boy_button.setOnClickListener(this)

        val userInfo = AppDataManger.getInstance().userInfo
        if (userInfo != null) {
            // Only a positive stored height replaces the default 160.
            if (IntParser.toInt(userInfo.body_high) > 0) {
                height = IntParser.toInt(userInfo.body_high)
            }
            if (1 == IntParser.toInt(userInfo.sex)) {
                // The programmatic click reuses onClick for the styling and the sex value. It
                // works only because the listeners were attached just above.
                boy_button.performClick()
            }
        }


        // This is called after the stored height is read, so the ruler and the label start from
        // that height.
        initBodyView()

    }

    private fun initBodyView() {
        rulerViewLayout.setHeight(height)
        body_height_text.text = height.toString()
        // Keeps the label and the height property in step with every ruler change.
        rulerViewLayout.setOnChengedListener { i ->
            body_height_text.text = i.toString()
            height = i
        }
    }

    override fun onClick(v: View?) {
        if (v === boy_button) {
            body_image.setBackgroundResource(R.drawable.boy)
            boy_button.setBackgroundResource(R.drawable.bg_gradient_d068ff_e452b1)
            boy_button.setTextColor(Color.parseColor("#F5F5F8"))
            girl_button.setTextColor(Color.parseColor("#818DCF"))
            girl_button.background = null
            sex = 1
        } else if (v === girl_button) {
            body_image.setBackgroundResource(R.drawable.girl)
            girl_button.setBackgroundResource(R.drawable.bg_gradient_d068ff_e452b1)
            girl_button.setTextColor(Color.parseColor("#F5F5F8"))
            boy_button.setTextColor(Color.parseColor("#818DCF"))
            boy_button.background = null
            sex = 0
        }
    }
}
