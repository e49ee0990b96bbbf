/*
 * Loads the home page icon list from HomeApi once and shows it in a four-column grid inside a
 * multi-item list entry. When nine or more icons arrive, a "more" toggle appears that expands or
 * collapses the grid by animating its height. The loaded and loading flags keep repeated convert
 * calls from sending the request again. The expanded height is computed in onGlobalLayout after
 * the first layout, and animateHeight then moves between the collapsed and expanded heights.
 */
package com.privilor.hxs.adapter.home

import android.animation.ValueAnimator
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.HomeIconAdapter
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.widget.CustomGridManager
import io.reactivex.Observable

/**
 *  @Description : 首页-------图标部分
 */
class HomeIconItem : BaseItem(), ViewTreeObserver.OnGlobalLayoutListener, MultiItemEntity {

    private lateinit var adView: RecyclerView
    private val adapter = HomeIconAdapter()

    /**
     * loaded becomes true on success and loading on request start; together they block new
     * requests, and an error clears loading so the next bind retries.
     */
    private var loaded = false
    private var loading = false
    private var viewHeight = 0
    private var expandedHeight = 0
    private var itemCount = 0

    /**
     * This runs on every bind, so adView is reassigned each time even when the request is skipped.
     */
    override fun convert(context: Context, helper: BaseViewHolder, item: Any) {
        val ivIconArrow = helper.getView<ImageView>(R.id.iv_icon_arrow)
        val moreClickView = helper.getView<LinearLayout>(R.id.more_click_view)
        adView = helper.getView<RecyclerView>(R.id.adView)
        adView.isFocusable = false
        if (loaded || loading)
            return
        loading = true

        val homePageIcon = ApiClient.createSeventh(context).create(HomeApi::class.java).getHomePageIcon("1")
        (context as BaseActivity).http(homePageIcon, object : NetBaseCallBack {
                override fun onNetSuccess(iObservable: Observable<*>, o: Any) {
                    loaded = true
                    val obj = o as BaseListBean<KotlinBean.HomePageIcon>
                    val layoutParams = adView.layoutParams
                    // WRAP_CONTENT lets the grid take its natural collapsed height before
                    // onGlobalLayout measures it.
                    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    adView.layoutParams = layoutParams
                    adView.layoutManager = CustomGridManager(context, 4)
                    adView.adapter = adapter
                    adapter.addData(obj.data)

                    // With fewer than nine icons there is nothing to expand, so the toggle is
                    // hidden.
                    if (obj.data.size >= 9) {
                        ivIconArrow.rotation = 0f
                        // The tag records the toggle state: "1" means collapsed and "2" means
                        // expanded.
                        moreClickView.tag = "1"
                        moreClickView.visibility = View.VISIBLE
                        itemCount = obj.data.size
                        adView.viewTreeObserver?.addOnGlobalLayoutListener(this@HomeIconItem)
                        moreClickView.setOnClickListener {
                            if (it.tag == "1") {
                                moreClickView.tag = "2"
                                ivIconArrow.rotation = 180f
                                // Fixed size is held only during the 500 ms animation; the delayed
                                // runnable below turns it off and restores WRAP_CONTENT after the
                                // animation ends.
                                adView.setHasFixedSize(true)
                                adapter.addMoreData(obj.data)
                                animateHeight(viewHeight, expandedHeight)
                            } else {
                                moreClickView.tag = "1"
                                ivIconArrow.rotation = 0f
                                adapter.removeData()
                                animateHeight(expandedHeight, viewHeight)
                            }
                            adView.postDelayed(Runnable {
                                adView.setHasFixedSize(false)
                                adView.requestLayout()
                                adView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                // 确保动画结束后更新了RecyclerView的大小
                            }, 500)
                        }
                    } else {
                        moreClickView.visibility = View.GONE
                    }
                }

                override fun onNetError(iObservable: Observable<*>, throwable: Throwable) {
                    loading = false
                }
            }, false, false, false)
    }

    /**
     * This may fire before the grid has a height. The listener is removed only once viewHeight is
     * non-zero, so a zero first pass is retried on the next layout.
     */
    override fun onGlobalLayout() {
        viewHeight = adView.height
        // This is the row count rounded up for four columns, for example 10 icons give 2 + 1 = 3
        // rows.
        val row = itemCount / 4 + if (itemCount % 4 == 0) 0 else 1
        // The formula treats the collapsed height as two rows, for example viewHeight 400 with 3
        // rows gives 3 * 200 = 600.
        expandedHeight = row * (viewHeight / 2)
        // 移除监听器
        if (viewHeight != 0)
            adView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    /**
     * Each animation frame writes the interpolated value into the layout height; a frame is
     * skipped if the layout params are null.
     */
    private fun animateHeight(start: Int, end: Int) {
        val animator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        animator.duration = 500 // 设置动画持续时间
        animator.addUpdateListener { valueAnimator ->
            val layoutParams: ViewGroup.LayoutParams = adView.layoutParams ?: return@addUpdateListener
            val animatedValue = valueAnimator.animatedValue
            layoutParams.height = (animatedValue as Float).toInt()
            adView.layoutParams = layoutParams
        }
        animator.start()
    }

    /**
     * Reports ShopSecondAdapter.WHOLE_ENTITY as the view type for this entry.
     */
    override fun getItemType(): Int {
        return ShopSecondAdapter.WHOLE_ENTITY
    }
}
