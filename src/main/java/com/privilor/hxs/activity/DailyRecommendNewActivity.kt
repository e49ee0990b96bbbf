/*
 * Loads one recommended goods item, fills in its prices, name, counts, a looping image carousel
 * and a list of reason rows, and lets the user toggle a like on it. Both the goods request and the
 * like request go through http(...) with this activity as NetBaseCallBack, and onNetSuccess and
 * onNetError tell the two apart by comparing the returned observable with goodsObr or commendObr.
 * The carousel adapter reports Int.MAX_VALUE pages and maps each position back onto the image list
 * by modulo. A Handler message with what 1 advances the pager every timeDelay ms, and a touch
 * listener pauses that loop while the user drags. The like count is kept as a string in the tag of
 * tv_like, so each server answer can move it up or down by one.
 */
package com.privilor.hxs.activity

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BaseNetBean
import com.privilor.hxs.bean.DailyRecBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.Scroller.SpeedScroller
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.AnNewAdviserView
import com.privilor.hxs.widget.AnPointView
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.JustifyTextView
import com.privilor.hxs.widget.RoundImage

import io.reactivex.Observable

import java.util.Timer

class DailyRecommendNewActivity : BaseToolBarActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, NetBaseCallBack {
    override fun onClick(v: View?) {
        // Clicks are routed by comparing the clicked view with each view looked up by id; only the
        // three views registered in init() can arrive here.
        if (v == findViewById<ImageView>(R.id.title_bar_left)) {
            back()
        } else if (v == findViewById<LinearLayout>(R.id.ll_buy)) {
            // bean is assigned only when the goods response arrives, so a buy click before then
            // does nothing.
            if (this::bean.isInitialized) {
                TbsWebViewActivity.startDrWebView(this, WebUrls.getShopDetail2Url(bean.data.g_id))
            }
        } else if (v == findViewById<ImageView>(R.id.imglike)) {
            // The selection flips before the request is sent; onNetSuccess then sets it from the
            // server action, and onNetError flips it back. The tag holds the g_id set in
            // setupData.
            findViewById<ImageView>(R.id.imglike).isSelected = !findViewById<ImageView>(R.id.imglike).isSelected
            requestCommend(findViewById<ImageView>(R.id.imglike).tag?.toString())
        }
    }

    /**
     * Both observables are kept so the shared network callbacks can tell, by equality, which
     * request finished.
     */
    private var goodsObr: Observable<*>? = null
    private var commendObr: Observable<*>? = null
    /**
     * Assigned only in onNetSuccess for the goods request.
     */
    lateinit var bean: BaseMapBean<DailyRecBean>

    /**
     * Milliseconds between automatic carousel advances.
     */
    val timeDelay = 3000L

    private var mTimer: Timer? = null
    private var mNext: Int = 0

    /**
     * A message with what 1 moves the pager one page forward with animation and then queues the
     * next one, so the loop keeps itself going. initTimer starts it, the touch listener pauses it
     * with removeMessages, and onDestroy clears it.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                1 -> {
                    findViewById<ViewPager>(R.id.viewpager).setCurrentItem(findViewById<ViewPager>(R.id.viewpager).currentItem + 1, true)
                    sendEmptyMessageDelayed(1, timeDelay)
                }
            }
        }
    }

    private var isMax = false

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_new_recommend
    }

    override fun getStatBarImageResource(): Int {
        return 0
    }

    /**
     * init() registers the click handlers and fires the goods request.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("每日推荐")
        init()
        QMUIStatusBarHelper.clearDarkStatusBar(this)
    }

    /**
     * The row is inflated without being attached; the caller adds it to ll_reason_list.
     */
    private fun getViewForData(data: String): View {
        val view = LayoutInflater.from(activity as Context).inflate(R.layout.item_goods_rec_reason, null, false)
        val tvReason = view.findViewById<TextView>(R.id.tv_reason)
        tvReason.text = data
        return view
    }


    private fun init() {
        findViewById<LinearLayout>(R.id.ll_buy).setOnClickListener(this)
        findViewById<ImageView>(R.id.title_bar_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.imglike).setOnClickListener(this)
        findViewById<AnNewAdviserView>(R.id.iv_adviser).refreshUi()
        requestData()
    }

    private var adapter: MyAdapter? = null
    private fun setupData(data: DailyRecBean?) {
        if (data == null) {
            return
        }
        // The cost price is cleared first, so when there is no recommended price only the special
        // price field shows text.
        findViewById<TextView>(R.id.tv_goods_cost_price).text = ""

        // Example: reco_price "0.00" and present_price "99" shows ¥99 as the special price with
        // the cost field blank; reco_price "79" shows a struck-through ¥99 and a special price of
        // ¥79.
        if (TextUtils.equals("0.00", data?.reco_price)) {
            findViewById<TextView>(R.id.tv_goods_special_price).text = ("¥" + (data.present_price ?: ""))
        } else {
            findViewById<TextView>(R.id.tv_goods_cost_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_goods_cost_price).paint.isAntiAlias = true
            findViewById<TextView>(R.id.tv_goods_cost_price).text = ("¥" + (data?.present_price ?: ""))

            findViewById<TextView>(R.id.tv_goods_special_price).text = ("¥" + (data?.reco_price ?: ""))
        }

        findViewById<JustifyTextView>(R.id.tv_goods_name).text = (data?.name ?: "")

        findViewById<TextView>(R.id.tv_has_buy).text = (data?.purchased_num?.plus("人已买") ?: "0人已买")
        findViewById<TextView>(R.id.tv_like).text = (data?.like_num?.plus("人喜欢") ?: "0人喜欢")
        // The raw like_num goes into the tag so onNetSuccess can add or subtract one without
        // parsing the displayed text.
        findViewById<TextView>(R.id.tv_like).tag = (data?.like_num)


        findViewById<ImageView>(R.id.imglike).isSelected = ValidationUtils.isTrueString(data?.checkIsCommend)
        // This g_id is the id that requestCommend sends.
        findViewById<ImageView>(R.id.imglike).tag = data?.g_id

        // The type stored here is read back by the carousel image click to build the detail URL.
        findViewById<LinearLayout>(R.id.ll_buy).tag = (data?.type)


        if (ValidationUtils.isNotEmpty(data?.img_list)) {
            if (data?.img_list != null && data.img_list!!.size > 0) {
                val adapter = MyAdapter(data?.img_list)
                this.adapter = adapter
                findViewById<ViewPager>(R.id.viewpager).adapter = adapter
                // The indicator gets the real image count, not the adapter's page count.
                findViewById<AnPointView>(R.id.circleView).setTotal(data.img_list.size)
                findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this)
                // This is called after the adapter is set, making each page change scroll over 500
                // ms.
                setSpeed(500)

                // Auto-advance is scheduled only when there is more than one image; a single image
                // never starts the handler loop.
                if (data?.img_list?.size ?: 0 > 1) {
                    initTimer()
                }
            }
        }

        // Each non-empty content string becomes one reason row, appended in list order.
        data?.content?.forEach {
            if (ValidationUtils.isNotEmpty(it)) {
                findViewById<LinearLayout>(R.id.ll_reason_list).addView(getViewForData(it))
            }
        }
    }

    private fun initTimer() {
        // The first automatic advance happens timeDelay ms after the data is shown.
        handler.sendEmptyMessageDelayed(1, timeDelay)
        findViewById<ViewPager>(R.id.viewpager).isClickable = (true)
        findViewById<ViewPager>(R.id.viewpager).setOnTouchListener(object : View.OnTouchListener {
            private var isDragging: Boolean = false

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // Dragging cancels the pending advance so the loop does not move the pager
                        // under the user's finger.
                        handler.removeMessages(1)
                        isDragging = true
                    }
                    // The loop restarts only after a move. A plain tap never removed the pending
                    // message, so restarting on it would run two chains at once.
                    MotionEvent.ACTION_UP -> if (isDragging) {
                        handler.sendEmptyMessageDelayed(1, timeDelay)
                        isDragging = false
                    }
                }
                // Returning false leaves the touch to the ViewPager's own handling.
                return false
            }
        })
    }

    /**
     * 通过反射修改Viewpager的切换速率
     */
    private fun setSpeed(duration: Int) {
        // ViewPager's private mScroller is replaced by reflection; if any step throws, the trace
        // is printed and the default scroller stays.
        try {
            //mScroller
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            //mScroller可访问
            field.isAccessible = true
            val scroller = SpeedScroller(this, AccelerateInterpolator())
            //设置 mScroller 属性
            field.set(findViewById<ViewPager>(R.id.viewpager), scroller)
            // The duration is passed to the scroller after it is installed on the pager.
            scroller.setmDuration(duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Maps the virtual page back to an image index. Example: with 3 images, position 7 maps to
        // 1; positions below the size are used as they are.
        findViewById<AnPointView>(R.id.circleView).setPosition(if (position >= bean.data.img_list.size) position % bean.data.img_list.size else position)
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onDestroy() {
        // This drops any pending advance message so the loop stops with the activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun requestData() {
        goodsObr = ApiClient.createSeventh(this).createService(MallApi::class.java).goods("1")
        http(goodsObr, this, true, true)
    }

    private fun requestCommend(dataid: String?) {
        // A like click with no g_id tag sends nothing.
        if (dataid == null) return
        commendObr = ApiClient.createTenth(this).createService(CommunityApi::class.java).doCommend(8, dataid)
        http(commendObr, this, true, true)
    }

    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        if (observable == goodsObr) {
            bean = result as BaseMapBean<DailyRecBean>
            var data: DailyRecBean? = null
            // When the data is empty, the content, divider and bottom bar are hidden and the empty
            // message is shown, the same as on a goods request error.
            if (ValidationUtils.isEmpty(this.bean?.data)) {
                findViewById<ScrollView>(R.id.sv_scroll).visibility = View.GONE
                findViewById<View>(R.id.view_line).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
                findViewById<EmptyFrameLayout>(R.id.empty_layout).visibility = View.VISIBLE
                findViewById<EmptyFrameLayout>(R.id.empty_layout).showNoDataMsg("抱歉！今日商品已售罄~\n新商品即将上线，敬请期待")
                return
            } else {
                data = this.bean?.data
            }
            setupData(data)

        } else if (observable == commendObr) {
            val data = (result as BaseNetBean)
            // The heart is shown selected only when the server action is "commend".
            findViewById<ImageView>(R.id.imglike)?.isSelected = TextUtils.equals(data?.action, "commend")

            // The new count is computed from the tag, which is then updated to the displayed count
            // so the next toggle starts from it.
            findViewById<TextView>(R.id.tv_like).text = (if (data?.action ?: "" == "commend") {
                // Example: tag "12" with action commend shows 13, and the tag then becomes "13".
                // Any other action from "12" shows 11. A tag of "0" stays at 0, and a missing tag
                // counts as 1, so it drops to 0.
                ToastUtils.showAppToastIfNotEmpty("点赞成功")
                ((findViewById<TextView>(R.id.tv_like).tag?.toString()?.toInt() ?: 0) + 1).toString() + "人喜欢"
            } else {
                ToastUtils.showAppToastIfNotEmpty("取消点赞成功")
                if (findViewById<TextView>(R.id.tv_like).tag?.toString()?.toInt() ?: 1 == 0) {
                    "0人喜欢"
                } else {
                    ((findViewById<TextView>(R.id.tv_like).tag?.toString()?.toInt() ?: 1) - 1).toString() + "人喜欢"
                }
            })
            findViewById<TextView>(R.id.tv_like).tag = findViewById<TextView>(R.id.tv_like).text.toString().removeSuffix("人喜欢")
        }
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        if (observable == goodsObr) {
            findViewById<ScrollView>(R.id.sv_scroll).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
            findViewById<EmptyFrameLayout>(R.id.empty_layout).visibility = View.VISIBLE
            findViewById<EmptyFrameLayout>(R.id.empty_layout).showNoDataMsg("抱歉！今日商品已售罄~\n新商品即将上线，敬请期待")
        } else if (observable == commendObr) {
            // Undoes the selection flip made in onClick, since the like request failed.
            findViewById<ImageView>(R.id.imglike)?.isSelected = !findViewById<ImageView>(R.id.imglike).isSelected
        }
    }

    inner class MyAdapter(private val mListViews: List<String>?) : PagerAdapter() {

        override fun getCount(): Int {
            // The huge count lets the pager keep moving forward; instantiateItem folds each
            // position back onto the list.
            return Integer.MAX_VALUE// 这里我们将viewpager的数目设为int最大值
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            // Each page object is the image view itself, as returned by instantiateItem.
            return arg0 === arg1
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any?) {
            if (`object` != null) {
                container.removeView(`object` as View?)
            }

        }

        // 这个方法返回一个对象，这个对象能唯一标识PagerAdapter中所持有的项
        override fun instantiateItem(container: ViewGroup, position: Int): Any? {
            // Example: with 2 URLs, position 5 loads the URL at index 1.
            val mUrl = mListViews?.get(if (position >= mListViews!!.size) position % mListViews!!.size else position)
            if (mListViews != null) {
                val iv = RoundImage(container.context)
                // Corner radius comes from the x10 dimension, or 0 when the resources are
                // unavailable.
                iv.setRadius(container?.context?.resources?.getDimensionPixelSize(R.dimen.x10) ?: 0)
                ImageLoader.loadImage(mUrl ?: "", iv!!)
                container.addView(iv, 0)
                iv!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        view ?: return
                        // The detail URL is built from the goods type stored on ll_buy's tag, with
                        // the goods_type suffix appended.
                        TbsWebViewActivity.startDrWebView(view.context, WebUrls.getShopDetailUrl(findViewById<LinearLayout>(R.id.ll_buy).tag?.toString()
                                ?: "") + "goods_type=1")
                    }
                })
                return iv
            }
            // With no image list, no page view is created.
            return null
        }
    }
}
