/*
 * Shows a rolling strip of mall ads loaded by startHttp, with no padding or background of its own.
 * The callback rebuilds the ViewFlipper's children, one inflated item with an
 * OldAdItemClickListener per ad. It hides the view on a null body, an empty list or an error.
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

class AnFlipperViewOld: LinearLayout {

    var state: HomeViewStateListener? = null

    constructor(context: Context?): this(context, null)

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context?) {
        // The layout is attached to this view, so the flipper is found later through findViewById.
        inflate(context, R.layout.view_flipper_old, this)
        orientation = HORIZONTAL
    }

    fun startHttp() {
        // Ads are requested by the type key ad_mall_roll.
        val observable = ApiClient.createAlternate(context).createService(SlimApi::class.java).getAdListByType("ad_mall_roll")
        observable.subscribe(NetObserver(context, observable, object : NetBaseCallBack {

            override fun onNetSuccess(call: Observable<*>?, body: Any?) {
                // A null body hides the view without calling state.
                body ?: run {
                    visibility = View.GONE
                    return
                }
                val data = (body as BaseListBean<AdBean>).data
                // Unlike a null body, an empty list still calls state.onViewSuccess with 1 before
                // the view hides.
                if (data == null || data.isEmpty()) {
                    if (state != null) {
                        state!!.onViewSuccess(1)
                    }
                    visibility = View.GONE
                    return
                }
                visibility = View.VISIBLE
                // Rotation starts only when there are two or more ads.
                if (data.size > 1) {
                    findViewById<ViewFlipper>(R.id.flipper).startFlipping()
                } else {
                    findViewById<ViewFlipper>(R.id.flipper).stopFlipping()
                }
                val size = data.size
                // Item views from an earlier call are cleared before the new ones are added.
                (findViewById<View>(R.id.flipper) as ViewFlipper).removeAllViews()
                for (i in 0 until size) {
                    // With no parent given, the item root's layout attributes are not applied, and
                    // the flipper's defaults are used when it is added.
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.view_flipper_sub_view_old, null)
                    (view.findViewById<View>(R.id.content) as TextView).setText(data[i].title)
                    ImageLoader.loadImage(data[i].image, view.findViewById(R.id.image))
                    view.setOnClickListener(OldAdItemClickListener(data, i))
                    (findViewById<View>(R.id.flipper) as ViewFlipper).addView(view)
                }
                // After a full load state gets onViewSuccess with 2; an error below reports
                // onViewFailed with 1.
                if (state != null) state!!.onViewSuccess(2)
            }

            override fun onNetError(call: Observable<*>?, t: Throwable?) {
                visibility = View.GONE
                if (state != null) state!!.onViewFailed(1)
            }
        }))
    }
}
