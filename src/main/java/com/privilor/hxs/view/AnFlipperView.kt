/*
 * Shows a rolling strip of ads fetched from the server and hides itself when there is nothing to
 * show. Data loads only when startHttp is called. Its callback rebuilds the ViewFlipper's
 * children, one inflated item per ad with an AdItemClickListener, and reports the outcome with
 * code 2 through the optional state listener.
 */
package com.privilor.hxs.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.intf.HomeViewStateListener
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ImageLoader
import io.reactivex.Observable

class AnFlipperView: LinearLayout {

    /**
     * Optional; while null, load results are not reported.
     */
    var state: HomeViewStateListener? = null

    constructor(context: Context?): this(context, null)

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context?) {
        inflate(context, R.layout.view_flipper, this)
        val padding = resources.getDimensionPixelOffset(R.dimen.x10)
        setBackgroundResource(R.drawable.index_adviser_ad_style)
        orientation = HORIZONTAL
        setPadding(padding, 0, padding, 0)
    }

    fun startHttp() {
        val observable = ApiClient.createAlternate(context).createService(SlimApi::class.java).getAdListByType("ad_roll_for_adviser")
        observable.subscribe(NetObserver(context, observable, object : NetBaseCallBack {

            override fun onNetSuccess(call: Observable<*>?, body: Any?) {
                // A null body hides the strip and returns without notifying state.
                body ?: run {
                    visibility = View.GONE
                    return
                }
                // The body is cast to BaseListBean<AdBean>; a body of any other class would throw
                // ClassCastException here.
                val data = (body as BaseListBean<AdBean>).data
                // A missing or empty list also hides the strip without notifying state.
                if (data == null || data.isEmpty()) {
                    visibility = View.GONE
                    return
                }
                visibility = View.VISIBLE
                // Only two or more ads rotate; a single ad stays still.
                if (data.size > 1) {
                    findViewById<ViewFlipper>(R.id.flipper).startFlipping()
                } else {
                    findViewById<ViewFlipper>(R.id.flipper).stopFlipping()
                }
                val size = data.size
                // Existing item views are removed before the new set of ads is added.
                (findViewById<View>(R.id.flipper) as ViewFlipper).removeAllViews()
                for (i in 0 until size) {
                    // Inflated without a parent, so the flipper gives the item default layout
                    // params when it is added.
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.view_flipper_sub_view, null)
                    (view.findViewById<View>(R.id.content) as TextView).setText(data[i].title)
                    ImageLoader.loadImage(data[i].image, view.findViewById(R.id.image))
                    // Each item's listener holds the whole list and its own index, so a tap jumps
                    // to the ad that item shows.
                    view.setOnClickListener(AdItemClickListener(data, i))
                    (findViewById<View>(R.id.flipper) as ViewFlipper).addView(view)
                }
                if (state != null) state!!.onViewSuccess(2)
            }

            override fun onNetError(call: Observable<*>?, t: Throwable?) {
                visibility = View.GONE
                if (state != null) state!!.onViewFailed(2)
            }
        }))
    }
}
