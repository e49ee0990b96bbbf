/*
 * Shows three ad images loaded from the network, hides itself when fewer than three ads arrive,
 * and reports each outcome to an optional listener. Construction inflates the layout, sends all
 * three image clicks to one handler and starts the request; refreshUi sends it again. The success
 * callback fills obj and the three slot fields that onClick reads later, so clicks before a reply
 * arrives do nothing.
 */
package com.privilor.hxs.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.intf.HomeViewStateListener
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.AdJumpHandler
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.SystemUtils
import io.reactivex.Observable

class AnThreeAdView : ConstraintLayout, View.OnClickListener {

    /**
     * Receives onViewSuccess(3) or onViewFailed(3) after each request. It is read only when the
     * reply arrives, so it can be set after construction if that happens before the reply.
     */
    var state: HomeViewStateListener? = null
    /**
     * First ad whose keyword is "hxs_home_middle_left". It stays null when no entry matches, and
     * then its image is not loaded and clicks on it do nothing.
     */
    private var leftOne: AdBean? = null
    private var rightTop: AdBean? = null
    private var rightBottom: AdBean? = null
    /**
     * List from the last successful reply. It is null until then, which makes onClick return
     * early.
     */
    private var obj: List<AdBean>? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    override fun onClick(v: View?) {
        // The login check runs before the list check, so it gates every click, even one made
        // before any ads load.
        if (!SystemUtils.ensureLoggedIn(this.context)) { return }
        if (obj.isNullOrEmpty()) return
        when(v?.id) {
            R.id.oneImg -> mainWay(leftOne)
            R.id.twoImg -> mainWay(rightTop)
            R.id.threeImg -> mainWay(rightBottom)
        }
    }

    private fun mainWay(bean: AdBean?) {
        // A null slot is ignored. Otherwise a new AdJumpHandler handles each click.
        bean?.let { val handler = AdJumpHandler(); handler.handleAdJump(context, it) }
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.view_three_ad, this)

        findViewById<ImageView>(R.id.oneImg).apply { setOnClickListener(this@AnThreeAdView) }
        findViewById<ImageView>(R.id.twoImg).apply { setOnClickListener(this@AnThreeAdView) }
        findViewById<ImageView>(R.id.threeImg).apply { setOnClickListener(this@AnThreeAdView) }
        // The request starts during construction, so every new instance makes one network call.
        startHttp()
    }

    private fun startHttp() {
        val apiClient = ApiClient.createAlternate(context).createService(SlimApi::class.java)
        val adListObservable = apiClient.getAdListByType("middle_float_container")
        adListObservable.subscribe(NetObserver(context, adListObservable, object : NetBaseCallBack {
            override fun onNetSuccess(requestCall: Observable<*>?, response: Any?) {
                response?.let {
                    // Unchecked cast: a response of any other type throws ClassCastException here.
                    obj = (it as BaseListBean<AdBean>).data
                    // find keeps only the first ad for each keyword, so later duplicates are
                    // ignored.
                    leftOne = obj?.find { "hxs_home_middle_left" == it.ad_type_keywords }
                    rightTop = obj?.find { "hxs_home_middle_right_top" == it.ad_type_keywords }
                    rightBottom = obj?.find { "hxs_home_middle_right_bottom" == it.ad_type_keywords }
                    // The count is taken over the whole list, not the matched slots. With 2 ads
                    // the view is hidden and reports failure. With 4 ads where only two keywords
                    // match, it passes and only those two images load.
                    if ((obj?.size ?: 0) < 3) {
                        this@AnThreeAdView.visibility = View.GONE
                        state?.onViewFailed(3)
                        return
                    }
                    leftOne?.let {
                        // The corner radius is R.dimen.x8 converted to pixels.
                        ImageLoader.loadRoundedImage(it.image, findViewById(R.id.oneImg), context.resources.getDimensionPixelOffset(R.dimen.x8))
                    }
                    rightTop?.let {
                        ImageLoader.loadRoundedImage(it.image, findViewById(R.id.twoImg), context.resources.getDimensionPixelOffset(R.dimen.x8))
                    }
                    rightBottom?.let {
                        ImageLoader.loadRoundedImage(it.image, findViewById(R.id.threeImg), context.resources.getDimensionPixelOffset(R.dimen.x8))
                    }
                    // Visibility is set again because an earlier failure may have hidden the view.
                    this@AnThreeAdView.visibility = View.VISIBLE
                    state?.onViewSuccess(3)
                }
            }
            // A network error hides the view and reports failure, the same as a short list.
            override fun onNetError(requestCall: Observable<*>?, throwable: Throwable?) {
                this@AnThreeAdView.visibility = View.GONE
                state?.onViewFailed(3)
            }
        }))
    }

    /**
     * The old slot values stay in place until a new successful reply replaces them.
     */
    fun refreshUi() {
        startHttp()
    }
}
