/*
 * Shows a list of emoticons as swipeable pages of grids, with a row of page indicator tabs. A
 * caller sets the grid size, item layout, list, image source flag and listeners, then calls init,
 * which splits the list into one RecyclerView page per chunk and hands the pages to the view
 * pager. Each page's adapter binds cells through ViewHolder, which loads the image either from a
 * mipmap resource or from an asset file. Page changes come back through onPageSelected, which
 * recolors the tabs.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ViewListPagerAdapter
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.widget.AppViewPager

import java.io.IOException
import java.io.InputStream

class EmoticonPanelItem : FrameLayout, ViewPager.OnPageChangeListener {

    /**
     * Columns per page; it is the grid's span count and, multiplied by verticalItemCount, gives
     * the page size.
     */
    var horizontalItemCount: Int = 4
    var verticalItemCount: Int = 2
    /**
     * Layout inflated for each grid cell; it must contain an ImageView with id iv_emoticon, which
     * ViewHolder fills.
     */
    var itemLayoutId: Int = R.layout.layout_emoticon_panel_emoji_item
    var emoticonList: ArrayList<EmoticonInfo>? = null
    /**
     * When true, images come from mipmap resources named emoticon_<index>; otherwise they come
     * from asset files built from index and suffix.
     */
    var isGifEmoticon: Boolean = false

    /**
     * Both listeners are checked only when a cell is bound, so they must be set before init for
     * the cells to receive them.
     */
    var onEmoticonClickListener: OnEmoticonClickListener? = null
    var onEmoticonTouchListener: OnEmoticonTouchListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The pager and tab layout that init and onPageSelected look up by id exist only after
        // this inflation, which runs when the view is inflated from XML.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_emoticon_panel_item, this, false))
    }

    /**
     * Must be called after the fields above are set. The page count rounds up, so a partly filled
     * last page still gets a page: for 4 columns by 2 rows and 19 emoticons, 19 / 8 = 2 with
     * remainder 3, giving 3 pages.
     */
    fun init() {
        // Both counts must be above zero, since this product is used as a divisor below.
        val pageItemCount = horizontalItemCount * verticalItemCount
        val emoticonCount = emoticonList?.size ?: 0
        var emoticonPageCount = emoticonCount / pageItemCount
        if (emoticonCount % pageItemCount > 0) emoticonPageCount++

        val viewList = ArrayList<View>()
        (0 until emoticonPageCount).forEach { pageIndex ->
            val view = RecyclerView(context)
            viewList.add(view)
            var start = pageIndex * pageItemCount
            var end = start + pageItemCount
            // Clamps the last page: for page 2 of the example, start 16 and end 24 become 16 to
            // 19, so that page shows 3 items.
            end = if (end > emoticonCount) emoticonCount else end
            // subList gives a view over emoticonList rather than a copy, so every page reads from
            // the same backing list.
            val list = emoticonList?.subList(start, end)
            val adapter = EmoticonAdapter().apply { emoticonList = list }
            view.layoutManager = GridLayoutManager(context, horizontalItemCount)
            view.setHasFixedSize(true)
            view.adapter = adapter
        }

        findViewById<AppViewPager>(R.id.viewpager).adapter = ViewListPagerAdapter(viewList)
        // The pager reports page changes back to onPageSelected so the tabs stay in step.
        findViewById<AppViewPager>(R.id.viewpager).setOnPageChangeListener(this)

        initTab(emoticonPageCount)
    }

    private fun initTab(pageCount: Int) {
        // A single page, or no emoticons at all, gets no tabs.
        if (pageCount <= 1) return
        (0 until pageCount).forEach { _ ->
            val view = LayoutInflater.from(context).inflate(R.layout.layout_emoticon_panel_tab_item, findViewById<LinearLayout>(R.id.tabLayout), false)
            findViewById<LinearLayout>(R.id.tabLayout).addView(view)
        }
        // Highlights the first tab to match the pager's starting page.
        onPageSelected(0)
    }

    /**
     * Looks up the resource id from its name at run time, so index 12 gives emoticon_12; any
     * exception is printed and null is returned, leaving the cell without an image.
     */
    private fun getGifEmoticonBitmap(index: Int): Bitmap? {
        return try {
            BitmapFactory.decodeResource(resources, resources.getIdentifier("emoticon_$index", "mipmap", context.packageName))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    inner class EmoticonAdapter : AppBaseAdapter() {
        /**
         * Slice of the panel's list for one page, set right after construction in init.
         */
        var emoticonList: List<EmoticonInfo>? = null

        override fun getDataCount(): Int {
            return emoticonList!!.size
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as ViewHolder).bindData(emoticonList?.get(position))
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false))
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(info: EmoticonInfo?) {
            // Both branches require info and its index to be non-null, and the asset branch also
            // needs suffix.
            val bitmap = if (isGifEmoticon) getGifEmoticonBitmap(info?.index!!) else getEmoticonBitmap(info?.index!!, info?.suffix!!)
            itemView.findViewById<ImageView>(R.id.iv_emoticon).setImageBitmap(bitmap)
            if (onEmoticonClickListener != null) this.itemView.setOnClickListener {
                onEmoticonClickListener?.onClick(it)
            }
            if (onEmoticonTouchListener != null) this.itemView.setOnTouchListener { v, event ->
                onEmoticonTouchListener!!.onTouch(v, event)
            }
            // The click and touch listeners receive only the item view, so the bound EmoticonInfo
            // reaches them through this tag.
            this.itemView.tag = info
        }

        private fun getEmoticonBitmap(index: Int, suffix: String): Bitmap? {
            var stream: InputStream? = null
            try {
                // Builds the asset path from index and suffix; for example, index 12 with suffix
                // png gives emoticon/12.png.
                stream = context.assets.open(String.format("emoticon/%1\$d.%2\$s", index, suffix))
                val bitmap = BitmapFactory.decodeStream(stream)
                // If decodeStream returns null, reading its width throws, and the catch below
                // turns that into a null result.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix(), true)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on both success and failure, so the stream is closed even after the return
                // above.
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        }
    }

    interface OnEmoticonClickListener {
        fun onClick(view: View)
    }

    interface OnEmoticonTouchListener {
        fun onTouch(view: View, event: MotionEvent): Boolean
    }

    class EmoticonInfo {
        var index: Int? = null
        var name: String? = null
        var suffix: String? = null
        var type: Int? = null
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The tab at position gets one rounded background and every other tab gets the other; a
     * position past the last tab leaves all tabs unselected.
     */
    override fun onPageSelected(position: Int) {
        val tabCount = findViewById<LinearLayout>(R.id.tabLayout).childCount
        (0 until tabCount).forEach { tabIndex ->
            val tabView = findViewById<LinearLayout>(R.id.tabLayout).getChildAt(tabIndex)
            if (tabIndex != position)
                tabView.background = resources.getDrawable(R.drawable.bg_round_d3d4d7)
            else
                tabView.background = resources.getDrawable(R.drawable.bg_round_8a8a8f)
        }
    }
}
