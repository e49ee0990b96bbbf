/*
 * Banner header built on a ViewPager with a custom page transformer, plus an info line whose
 * visibility depends on whether a list follows. initView inflates and configures the pager only
 * when a context is given. addData then shows or hides the pager and the info line and feeds
 * banners into a single adapter kept across calls.
 */
package com.privilor.hxs.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ImgViewPagerAdapter
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.transform.CustomTransform
import kotlinx.android.synthetic.main.view_viewpager.view.*

class SeckillHeaderView : RelativeLayout, ViewPager.OnPageChangeListener{
    private var adapter: ImgViewPagerAdapter? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context?){
        context?.let {
            View.inflate(context, R.layout.view_viewpager, this)
            this.setPadding(0, 0, 0, 0)
            vp_gallery.setPageTransformer(false, CustomTransform(it))
            // Keeps three pages on each side of the current one attached.
            vp_gallery.offscreenPageLimit = 3
            vp_gallery.pageMargin = resources.getDimensionPixelSize(R.dimen.x20)
            vp_gallery.addOnPageChangeListener(this)
        }
    }

    fun addData(banners: List<Any>?, haslist: Boolean) {
        // With no banners, the pager is hidden and the info line is shown only when haslist is
        // true, with no delay.
        if(ValidationUtils.isEmpty(banners)){
            vp_gallery.visibility = View.GONE
            tv_info.visibility = if(haslist) View.VISIBLE else View.GONE
            return
        }

        vp_gallery.visibility = View.VISIBLE
        if(haslist){
            // With banners the info line appears 500 ms later; without a list it is hidden at once.
            tv_info.postDelayed({
                tv_info.visibility = View.VISIBLE
            }, 500)
        } else {
            tv_info.visibility = View.GONE
        }

        // The adapter is created once and reused; later calls only replace its data.
        if(adapter == null){
            adapter = ImgViewPagerAdapter(context)
        }
        vp_gallery.adapter = adapter
        adapter?.setDatas(banners)
        // Set after setDatas so the position applies to the new data.
        vp_gallery.currentItem = Int.MAX_VALUE / 2        // 默认指向中间
    }



    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
