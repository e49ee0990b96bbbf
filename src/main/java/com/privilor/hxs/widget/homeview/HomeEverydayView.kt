/*
 * Shows a home section with a title and one rounded ad image that opens its ad when tapped. After
 * inflation it sizes the image from the screen width; `updateView` then fills the title and the
 * first ad, or hides the section when there are no ads.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.util.AdJumpHandler
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils

class HomeEverydayView : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        val widthDp = context.resources.displayMetrics.widthPixels
        // Height is the screen's pixel width minus the `x60` dimension, divided by 2.6. For
        // example, on a 1080-pixel screen with that dimension at 60 pixels, 1020 / 2.6 gives about
        // 392 pixels.
        val width = (widthDp - resources.getDimension(R.dimen.x60)) / 2.6f
        val  iv_img = findViewById<ImageView>(R.id.iv_img)
        iv_img.layoutParams.height = width.toInt()
    }
    fun updateView(dataBean: BaseBean?){
        // Any bean that is not a `HomePageBean` leaves the view unchanged.
        if (dataBean is HomePageBean){
            val tv_title = findViewById<TextView>(R.id.tv_title)
            tv_title?.text = dataBean.title
            // The title is set before this check, so it is updated even when the section is then
            // hidden.
            if (ValidationUtils.isEmpty(dataBean.adData)){
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            // Only the first ad is used; the click passes that same ad object to `AdJumpHandler`.
            val everyday = dataBean.adData?.get(0)
            ImageLoader.loadRoundedImage(everyday?.image, findViewById(R.id.iv_img), 10)
            findViewById<ImageView>(R.id.iv_img).run {
                setOnClickListener { AdJumpHandler().handleAdJump(this@HomeEverydayView.context, everyday) }
            }
        }
    }
}
