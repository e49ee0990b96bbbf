package com.privilor.hxs.widget.communityView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.AdJumpHandler
import com.privilor.hxs.util.ImageLoader
import io.reactivex.Observable

/**
 * Ad banner of the community page: one page per ad, inflated from getItemLayout() (an ImageView
 * bannerImage), turning every 4 s while there is more than one ad; a tap opens the ad. No ads hide
 * the banner.
 */
open class CommunityBannerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val data = ArrayList<AdBean>()
    private val pager = ViewPager(getContext())
    private val handler = Handler(Looper.getMainLooper())
    private val turnPage = object : Runnable {
        override fun run() {
            if (data.size > 1) {
                pager.setCurrentItem((pager.currentItem + 1) % data.size, true)
                handler.postDelayed(this, INTERVAL)
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = BannerAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // A drag restarts the wait, so the page the user chose stays a full interval.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) startTimer()
            }
        })
    }

    /** The layout of one page; it holds an ImageView with the id bannerImage. */
    open fun getItemLayout(): Int = R.layout.item_community_banner

    fun setData(list: List<AdBean>?) {
        cancelTimer()
        data.clear()
        list?.let { data.addAll(it) }
        pager.adapter?.notifyDataSetChanged()
        if (data.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        pager.setCurrentItem(0, false)
        startTimer()
    }

    /** Loads the ads of the given ad type; a failed request hides the banner. */
    fun startHttp(adType: String) {
        val request: Observable<BaseListBean<AdBean>> = ApiClient.createAlternate(context).createService(SlimApi::class.java).getAdListByType(adType)
        request.subscribe(NetObserver(context, request, object : NetBaseCallBack {
            override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
                setData((response as BaseListBean<AdBean>?)?.data)
            }

            override fun onNetError(observable: Observable<*>?, e: Throwable?) {
                visibility = View.GONE
            }
        }))
    }

    private fun startTimer() {
        handler.removeCallbacks(turnPage)
        if (data.size > 1) handler.postDelayed(turnPage, INTERVAL)
    }

    fun cancelTimer() {
        handler.removeCallbacks(turnPage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTimer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
    }

    private inner class BannerAdapter : PagerAdapter() {
        override fun getCount(): Int = data.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        // Pages are rebuilt on every data change, so none keeps an old ad.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context).inflate(getItemLayout(), container, false)
            val ad = data[position]
            ImageLoader.loadImage(ad.image, page.findViewById<ImageView>(R.id.bannerImage))
            page.setOnClickListener { v -> AdJumpHandler().handleAdJump(v.context, ad) }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {
        private const val INTERVAL = 4000L
    }
}
