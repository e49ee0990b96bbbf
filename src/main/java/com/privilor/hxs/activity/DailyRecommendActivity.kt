/*
 * Shows one daily recommended goods item: it requests the goods data at start, then fills in
 * prices, name, purchase and like counts, an image carousel and a list of reason rows, or shows an
 * empty message when the data is empty or the request fails. Both network calls go through http
 * with this activity as callback, and onNetSuccess and onNetError tell them apart by comparing the
 * returned Observable with goodsObr and commendObr, so those fields must hold the same objects
 * passed to http. Tapping the like icon flips it at once and sends a like request keyed by the
 * goods id in the icon's tag; the reply sets the final state and rebuilds the count from the like
 * text's tag. When there is more than one image, a Timer moves the carousel back and forth every
 * three seconds, using a slower page scroll set by reflection.
 */
package com.privilor.hxs.activity

import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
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
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.Scroller.SpeedScroller
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.AnNewAdviserView
import com.privilor.hxs.widget.AnPointView
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.RoundImage

import io.reactivex.Observable

import java.util.Timer
import java.util.TimerTask

/**
 * The activity is its own click listener for three views, the carousel's page change listener and
 * the network callback for both requests.
 */
class DailyRecommendActivity : BaseToolBarActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, NetBaseCallBack {
    private var adapter: MyAdapter? = null

    /**
     * Cancelled in onDestroy so no task keeps posting page changes after the screen is gone.
     */
    private var mTimer: Timer? = null
    private var mNext = 0 //初始化为第一页
    private var isMax = false //为true时向后翻页，为false时向前翻页

    override fun getLayoutId() = R.layout.activity_daily_recommend

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("每日推荐")
        init()
        QMUIStatusBarHelper.clearDarkStatusBar(this)
    }

    private fun getViewForData(data: String): View {
        val reason = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_rec_reason, null, false)
        val tvReason = reason.findViewById<TextView>(R.id.tv_reason)
        tvReason.text = data
        return reason
    }

    override fun getStatBarImageResource() = 0

    /**
     * Each branch compares the clicked view with a fresh lookup of the same id, so only those
     * three views react.
     */
    override fun onClick(v: View?) {

        when (v) {
            findViewById<ImageView>(R.id.title_bar_left) -> {
                back()
            }
            findViewById<LinearLayout>(R.id.ll_buy) -> {
                // The URL is built from the goods type stored in the buy button's tag by
                // setupData, or an empty string if none was set, with the same suffix the carousel
                // images use.
                TbsWebViewActivity.startDrWebView(findViewById<LinearLayout>(R.id.ll_buy).getContext(), WebUrls.getShopDetailUrl(findViewById<LinearLayout>(R.id.ll_buy).getTag()?.toString()
                        ?: "") + "goods_type=1")
            }
            findViewById<ImageView>(R.id.imglike) -> {
                // The icon flips before the reply arrives so the tap shows at once; onNetError
                // flips it back and onNetSuccess sets it from the server's action.
                findViewById<ImageView>(R.id.imglike).isSelected = !(findViewById(R.id.imglike) as ImageView).isSelected
                requestCommend(findViewById<ImageView>(R.id.imglike).getTag()?.toString())
            }
        }
    }

    private fun init() {
        findViewById<LinearLayout>(R.id.ll_buy).setOnClickListener(this)
        findViewById<ImageView>(R.id.title_bar_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.imglike).setOnClickListener(this)
        findViewById<AnNewAdviserView>(R.id.iv_adviser).refreshUi()
        // The views are filled in later, from onNetSuccess, once this request answers.
        requestData()
    }

    private fun setupData(data: DailyRecBean?) {
        data?.run {
            // Only the exact string "0.00" counts as no special price; for example, with
            // reco_price "59.00" and present_price "99.00", the page shows "¥99.00" struck through
            // and "¥59.00" as the special price.
            if (TextUtils.equals("0.00", reco_price)) {
                findViewById<TextView>(R.id.tv_goods_special_price).text = "¥" + (present_price ?: "")
            } else {
                findViewById<TextView>(R.id.tv_goods_cost_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<TextView>(R.id.tv_goods_cost_price).text = "¥" + (present_price ?: "")
                findViewById<TextView>(R.id.tv_goods_special_price).text = "¥" + (reco_price ?: "")
            }
            findViewById<TextView>(R.id.tv_goods_name).text = name ?: ""
            findViewById<TextView>(R.id.tv_has_buy).text = (purchased_num ?: "0") + "人已买"
            findViewById<TextView>(R.id.tv_like).text = (like_num ?: "0") + "人喜欢"
            // The tag keeps the like count, set from the server and updated after each like or
            // unlike. Like and unlike results are worked out from this base, not from the text on
            // screen.
            findViewById<TextView>(R.id.tv_like).tag = like_num
            findViewById<ImageView>(R.id.imglike).isSelected = ValidationUtils.isTrueString(data.checkIsCommend)
            // These tags carry the goods id for the like request and the type for the detail URL.
            findViewById<ImageView>(R.id.imglike).tag = data.g_id
            findViewById<LinearLayout>(R.id.ll_buy).setTag(type)
            // The carousel is built only for a non-empty image list, and the timer starts only
            // with two or more images, since the back and forth needs at least two pages.
            if (ValidationUtils.isNotEmpty(img_list) && img_list!!.size > 0) {
                adapter = MyAdapter(data.img_list)
                findViewById<ViewPager>(R.id.viewpager).adapter = adapter
                findViewById<AnPointView>(R.id.circleView).setTotal(data.img_list.size)
                findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(this@DailyRecommendActivity)
                setSpeed(800)
                if (img_list!!.size > 1) {
                    initTimer()
                }
            }
            // Blank reason strings are skipped, so each row shown has text.
            for (s in content) {
                if (ValidationUtils.isNotEmpty(s)) {
                    findViewById<LinearLayout>(R.id.ll_reason_list).addView(getViewForData(s))
                }
            }
        }
    }

    private fun initTimer() {
        mTimer?.cancel()
        if ((adapter?.getCount() ?: 0) > 1) {
            if (mTimer == null) {
                mTimer = Timer()
            }
            // The first move comes after 1000 ms, then one every 3000 ms.
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // The index bounces between the ends: with 3 images it goes 1, 2, then 1, 0,
                    // then 1 again, as the direction flag flips at the last page and at page 0.
                    if (mNext >= (adapter?.getCount() ?: 0) - 1) {
                        isMax = false
                    }

                    if (mNext <= 0) {
                        isMax = true
                    }
                    mNext = if (isMax) mNext + 1 else mNext - 1
                    // TimerTask runs on the Timer's own thread, so the page change is posted to
                    // run on the view's thread.
                    findViewById<ViewPager>(R.id.viewpager).post(object : Runnable {
                        override fun run() {
                            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(mNext, true)
                        }
                    })
                }
            }, 1000L, 3000L)
        }
    }

    /**
     * 设置轮播图翻页速度
     */
    private fun setSpeed(duration: Int) {
        // Swaps the ViewPager's private mScroller for a SpeedScroller with an accelerate
        // interpolator, then sets its duration; any failure is only printed and the default
        // scroller stays.
        try {

            var f = ViewPager::class.java.getDeclaredField("mScroller")
            f.setAccessible(true)
            var scroller = SpeedScroller(this, (AccelerateInterpolator() as Interpolator?)!!)
            f.set(findViewById<ViewPager>(R.id.viewpager), scroller)
            scroller.setmDuration(duration)

        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one rounded image per URL, creating each page only when the pager asks for it.
     */
    inner class MyAdapter(private val mListViews: List<String>?) : PagerAdapter() {

        override fun getCount(): Int {
            return mListViews?.size ?: 0
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any?) {
            `object`?.run { container.removeView(`object` as View) }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any? {
            mListViews?.run {
                val img = RoundImage(container.getContext())
                img.setRadius(container.context?.resources?.getDimensionPixelSize(R.dimen.x10)
                        ?: 0)
                ImageLoader.loadImage(this[position] ?: "", img)
                container.addView(img, 0)
                // Tapping any image opens the same detail page as the buy button.
                img.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        TbsWebViewActivity.startDrWebView(view?.getContext(), WebUrls.getShopDetailUrl(findViewById<LinearLayout>(R.id.ll_buy).getTag()?.toString()
                                ?: "") + "goods_type=1")
                    }

                })
                return img
            }
            return null
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page object is the view itself, so an identity check is enough.
            return view === obj
        }
    }

    override fun onDestroy() {
        mTimer?.cancel()
        mTimer = null
        super.onDestroy()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private fun requestData() {
        // Stored before the call so onNetSuccess and onNetError can recognise this request by
        // reference.
        goodsObr = ApiClient.createSeventh(this@DailyRecommendActivity).createService(MallApi::class.java).goods("0")
        http(goodsObr, this, true, true)
    }

    private var goodsObr: Observable<*>? = null
    private var commendObr: Observable<*>? = null

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The dot indicator follows the page at the left edge during every scroll step, not only
        // when a page settles.
        findViewById<AnPointView>(R.id.circleView).setPosition(position)
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * 点赞
     */
    private fun requestCommend(dataid: String?) {
        // Nothing is sent when the icon has no goods id in its tag.
        dataid?.let {
            commendObr = ApiClient.createTenth(this).createService(CommunityApi::class.java).doCommend(7, dataid)
            http(commendObr, this, true, true)
        }
    }

    override fun onNetSuccess(obr: Observable<*>?, result: Any?) {
        when (obr) {
            goodsObr -> {
                result as BaseMapBean<DailyRecBean>
                if (ValidationUtils.isEmpty(result.data)) {
                    findViewById<ScrollView>(R.id.sv_scroll).visibility = View.GONE
                    findViewById<View>(R.id.view_line).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
                    findViewById<EmptyFrameLayout>(R.id.empty_layout).visibility = View.VISIBLE
                    findViewById<EmptyFrameLayout>(R.id.empty_layout).showNoDataMsg("抱歉！今日商品已售罄~\n新商品即将上线，敬请期待")
                    return
                }
                setupData(result.data)
            }
            commendObr -> {
                result as BaseNetBean
                // Only the action "commend" counts as liked; any other value is treated as
                // unliked.
                findViewById<ImageView>(R.id.imglike).isSelected = TextUtils.equals(result?.action, "commend")
                // The new count comes from the tag, not the text: with tag "12", a like shows
                // "13人喜欢" and an unlike "11人喜欢"; with tag "0" an unlike stays at 0, and a missing
                // tag gives 1 on like and 0 on unlike.
                findViewById<TextView>(R.id.tv_like).text = if (result?.action== "commend") {
                    ToastUtils.showAppToastIfNotEmpty("点赞成功")
                    (((findViewById(R.id.tv_like) as TextView).tag?.toString()?.toInt()
                            ?: 0) + 1).toString() + "人喜欢"
                } else {
                    ToastUtils.showAppToastIfNotEmpty("取消点赞成功")
                    if ((findViewById(R.id.tv_like) as TextView).tag?.toString()?.toInt() == 0) "0人喜欢" else "${((findViewById(R.id.tv_like) as TextView).tag?.toString()?.toInt() ?: 1) - 1}人喜欢"
                }
                // The suffix is stripped and the number is stored back in the tag, so the next
                // like or unlike counts from the updated value.
                findViewById<TextView>(R.id.tv_like).tag = findViewById<TextView>(R.id.tv_like).text.toString().removeSuffix("人喜欢")
            }
        }
    }

    override fun onNetError(obr: Observable<*>?, throwable: Throwable?) {
        when (obr) {
            // A failed goods request shows the same empty state as empty data.
            goodsObr -> {
                findViewById<ScrollView>(R.id.sv_scroll).visibility = View.GONE
                findViewById<View>(R.id.view_line).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
                findViewById<EmptyFrameLayout>(R.id.empty_layout).visibility = View.VISIBLE
                findViewById<EmptyFrameLayout>(R.id.empty_layout).showNoDataMsg("抱歉！今日商品已售罄~\n新商品即将上线，敬请期待")
            }
            commendObr -> {
                // Undoes the flip made in onClick, since the server never confirmed the change.
                findViewById<ImageView>(R.id.imglike).isSelected = !(findViewById(R.id.imglike) as ImageView).isSelected
            }
        }
    }
}
