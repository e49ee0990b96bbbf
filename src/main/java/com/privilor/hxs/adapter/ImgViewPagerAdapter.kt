/*
 * Builds one ImageView per ViewPager page from a mixed list. The list can hold drawable resource
 * ids, sport types carrying an image resource, image URLs, or ads that open their target when
 * tapped. For any non-empty list getCount reports Integer.MAX_VALUE, and instantiateItem wraps the
 * position with a modulo, so the pager keeps cycling through the same items. Because
 * getItemPosition returns POSITION_NONE, setDatas makes the pager rebuild every page.
 */
package com.privilor.hxs.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.TodaySportsBean
import com.privilor.hxs.util.AdJumpHandler
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils

class ImgViewPagerAdapter : PagerAdapter {
    /**
     * Items of any other type produce no page.
     */
    var mDatas: List<Any?>? = ArrayList()
    private var startX = 0
    private var startY = 0
    private var endX = 0
    private var endY = 0

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?)

    fun setDatas(datas: List<Any?>?) {
        mDatas = datas
        notifyDataSetChanged()
    }

    /**
     * Returns null when the context or the resource id is missing, and the caller then adds no
     * page.
     */
    fun getImage(context: Context?, res: Int?): ImageView? {
        if (context == null) {
            return null
        }
        if (res == null) {
            return null
        }

        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_XY
        image.setImageResource(res)
        return image
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup?, position: Int): Any? {
        var position = position
        // The position is wrapped into the list. With 3 items, position 7 maps to 7 % 3 = 1.
        if (position >= mDatas!!.size) {
            position = position % mDatas!!.size
        }
        //关闭父控件对子控件的剪切,这部分放在实例化viewpager的适配器或者其他初始化操作里即可,不必多次设置
        container?.clipChildren = false

        // This stays null for unsupported types and for items that ValidationUtils rejects.
        var target: ImageView? = null
        val item = mDatas?.get(position)
        if (item is Int) {
            target = getImage(container?.context, item)
        } else if (item is TodaySportsBean.SportType) {
            if (ValidationUtils.isNotEmpty(mDatas?.get(position))) {
                target = getImage(container?.context, item.img)
            }

        } else if (item is String) {
            if (ValidationUtils.isNotEmpty(mDatas?.get(position))) {
                target = ImageView(container?.context)
                // The corner radius is the x10 dimension in pixels, or 10 when there is no
                // context.
                ImageLoader.loadRoundedImage(item, target, container?.context?.resources?.getDimensionPixelOffset(R.dimen.x10) ?: 10)
            }

        } else if (item is AdBean) {
            if (ValidationUtils.isNotEmpty(mDatas?.get(position))) {
                target = ImageView(container?.context)
                ImageLoader.loadRoundedImage(item.image, target, container?.context?.resources?.getDimensionPixelOffset(R.dimen.x10) ?: 10)
                target.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Each tap creates a new handler, which routes using the ad that was
                        // captured for this page.
                        AdJumpHandler().handleAdJump(v.context, item)
                    }
                })
            }

        }
        // Only a page that was actually built is attached to the container and returned as its
        // key.
        if (target != null) {
            container?.addView(target)
            return target
        }
        return null
    }

    /**
     * A view matches when it is the same object that instantiateItem returned as the key.
     */
    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        if (mDatas!!.size > 0) {
            return Integer.MAX_VALUE
        }
        return 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Every page built here is an ImageView, so keys that come from instantiateItem pass this
        // cast.
        container.removeView(obj as ImageView)
    }

    override fun getItemPosition(obj: Any?): Int {
        // POSITION_NONE makes the pager discard and recreate its pages on notifyDataSetChanged, so
        // new data shows even at unchanged positions.
        return PagerAdapter.POSITION_NONE
    }
}
