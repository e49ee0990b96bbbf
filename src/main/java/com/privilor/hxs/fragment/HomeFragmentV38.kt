/*
 * Runs the home tab: a RecyclerView whose adapter shows a header view (banner or sign-in panel,
 * consumer and adviser panels, and a four-column icon grid) above a list of home page sections
 * loaded from the network. Pull-to-refresh, the list error retry and a login all call
 * reLoadData(); a logout calls reLoadData(false) directly; either way the list and icon requests
 * are sent. Both answer through onNetSuccess and onNetError, which tell them apart by comparing
 * the observable with the stored request fields. A loaded list may show a two-step guide overlay,
 * and a long icon list gets a more button that animates the grid height between sizes measured in
 * onGlobalLayout.
 */
package com.privilor.hxs.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.adapter.HomeIconAdapter
import com.privilor.hxs.adapter.HomePageAdapterV38
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.SpUtil
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.LsLinearLayoutManager
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.hxs.widget.CustomGridManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_homepage_v38.*
import kotlinx.android.synthetic.main.view_new_home_header.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragmentV38 : BaseFragment(), ViewTreeObserver.OnGlobalLayoutListener, NetBaseCallBack {


    /**
     * Empty list handed to the adapter at start; each list response later replaces it through
     * setListData.
     */
    private var listData = arrayListOf<BaseBean>()
    private var header: View? = null
    /**
     * True when the user's ls_customer is "1". It decides whether status bar icons start light and
     * turn dark once the header has scrolled by. It is set in initView and reLoadData() and
     * cleared on logout.
     */
    private var is_lv = false
    /**
     * Scroll distance, from the x320 dimension, over which the status bar backdrop fades from
     * transparent to opaque.
     */
    private var headerHeight = 0
    /**
     * Running sum of onScrolled dy values rather than a position read from the RecyclerView. It is
     * clamped at 0 and reset to 0 by every reload.
     */
    private var mScrollY = 0
    /**
     * Collapsed icon grid height, read in onGlobalLayout; the grid animates between it and
     * endPosition.
     */
    private var startPosition = 0
    private var endPosition = 0
    /**
     * Icon count without the jump_type "17" item, used in onGlobalLayout to count rows.
     */
    private var totalNumber = 0
    /**
     * Set to true when no icon has jump_type "17", as the code stands.
     */
    private var isexitMoreItem = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_homepage_v38
    }

    private var isListLoaded = false//列表是否加载完成

    private var adapter = HomePageAdapterV38()

    private val iconAdapter = HomeIconAdapter()

    /**
     * 目前最新有几个提示 根据情况更改这个参数
     */
    private var currentGuideNumber = 1

    /**
     * Both request fields are matched by reference in onNetSuccess and onNetError. A new request
     * replaces its field, so a reply to an older observable matches neither branch and is ignored.
     */
    private var listDataObserver: Observable<*>? = null
    private var homeIconObserver: Observable<*>? = null


    /**
     * The adapter and header are set up before autoRefresh starts the first load through the
     * refresh listener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mScrollY = 0
        itemRecycler.layoutManager = LsLinearLayoutManager(context, 1, false)
        itemRecycler.adapter = adapter
        adapter.setListData(listData)
        val viewStatusBar = view_status_bar
        viewStatusBar?.layoutParams?.height = SystemUtils.getStatusBarHeight()

        initHeader()
        swipeRefresh.setRefreshHeader(AnPullHeader(activity))
        swipeRefresh.autoRefresh()
        swipeRefresh.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reLoadData()
            }
        })

        // Example: with headerHeight 320 and mScrollY 160, the backdrop alpha is 0.5.
        headerHeight = resources.getDimension(R.dimen.x320).toInt()

        // Starts transparent to match mScrollY of 0.
        view_status_bar.alpha = 0f


        is_lv = UserSession.getInstance().userInfo?.ls_customer == "1"
        itemRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // While within headerHeight, alpha follows mScrollY / headerHeight and icons are light
            // for is_lv, dark otherwise. Past it, alpha is pinned to 1 and is_lv users get dark
            // icons too.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mScrollY += dy
                // Keeps the running sum from going negative, so the alpha computed below never
                // drops under 0.
                if (mScrollY < 0) {
                    mScrollY = 0
                }
                if (mScrollY <= headerHeight) {
                    var setl: Float = mScrollY.toFloat() / headerHeight
                    view_status_bar.alpha = setl
                    if (is_lv) {
                        QMUIStatusBarHelper.clearDarkStatusBar(activity)
                    } else {
                        QMUIStatusBarHelper.setDarkStatusBar(activity)
                    }
                } else {
                    if (view_status_bar.alpha != 1f) {
                        view_status_bar.alpha = 1f
                    }
                    if (is_lv) {
                        QMUIStatusBarHelper.setDarkStatusBar(activity)
                    }
                }
            }
        })
    }

    private fun initHeader() {
        // Inflated with itemRecycler only for layout params and not attached; the adapter places
        // it as its header.
        header = LayoutInflater.from(context).inflate(R.layout.view_new_home_header, itemRecycler, false)
        header?.adView?.layoutManager = CustomGridManager(context, 4)
        val animator = DefaultItemAnimator()
        // The 500 ms add and remove durations match startAnimation and the delayed reset in the
        // more button handler.
        animator.addDuration = 500
        animator.removeDuration = 500
        header?.adView?.itemAnimator = animator
        header?.adView?.adapter = iconAdapter
        adapter.setHeaderView(header)
    }

    /**
     * 引导次数未达到currentGuideNumber时，在根布局上显示两步引导视图
     */
    private fun addGuideView() {
        val currentGuideNumer = SpUtil.getInt(activity, SharePreferenceKey.VIEW_GUIDE_NEW)

        // The stored count is compared with currentGuideNumber. Once a user finishes the guide, it
        // returns only if that constant is raised. A list reloaded (a sign-in's LOGIN_ACTION) while
        // it still shows adds no second one.
        if (currentGuideNumer < currentGuideNumber && activity!!.findViewById<View>(R.id.iv_index_one) == null) {
            var step = 0
            //获取activity的根view
            val window = activity!!.window
            // The overlay goes on the activity's content FrameLayout, so it covers the whole
            // screen above the fragment.
            val decorView = window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            val guideView = LayoutInflater.from(activity).inflate(R.layout.view_guide_user, null)
            val oneView: ImageView = guideView.findViewById(R.id.iv_index_one)
            val twoView: ImageView = guideView.findViewById(R.id.iv_index_two)

            guideView.setOnClickListener(object : View.OnClickListener{

                override fun onClick(v: View) {
                    // First tap swaps the first image for the second; second tap saves the guide
                    // count and removes the overlay.
                    when (step) {
                        0 -> {
                            oneView.visibility = View.GONE
                            twoView.visibility = View.VISIBLE
                            step++
                        }
                        1 -> {
                            twoView.visibility = View.GONE
                            //向SharedPreferences里写入引导也显示标志
                            SpUtil.putInt(activity, SharePreferenceKey.VIEW_GUIDE_NEW, currentGuideNumber)
                            decorView.removeView(guideView)
                        }
                        2 -> {
                        }
                    }
                }
            })

            decorView.addView(guideView)
        }
    }

    /**
     * 设置列表加载完毕的标识
     */
    private fun setListDataLoaded() {
        // Called after list success and list error alike, so the refresh header stops spinning in
        // both cases.
        isListLoaded = true
        swipeRefresh.finishRefresh()
    }
    /**
     * 在各种刷新事件中重新请求顶部view的数据
     */
    private fun requestHeaderData() {
        // Sign-in users get the sign-in panel refreshed; everyone else the banner. The icon
        // request below goes out for both.
        val use = UserSession.getInstance().userInfo
        //如果是辅导师
        if (use != null && ValidationUtils.isTrueString(use.ls_customer)) {
            header?.signInView?.startHttp()
        } else {
            header?.banner?.startHttp("")
        }
        // 对于有没有辅导师，都需要请求此展示
        homeIconObserver = ApiClient.createSeventh(activity).createService(HomeApi::class.java).getHomePageIcon("0")
        http(homeIconObserver, this@HomeFragmentV38, false, false, false)
    }

    private fun requestListData() {
        listDataObserver = ApiClient.createSeventh(context).createService(HomeApi::class.java).newHomePage()
        http(listDataObserver,this@HomeFragmentV38, false, false, false)
    }

    override fun onNetSuccess(observable: Observable<*>?, data: Any?) {
        if (observable == listDataObserver) {
            // The bare cast smart-casts data for the rest of this branch.
            data as BaseMapBean<List<HomePageBean>>

            // Order matters: the new list is set first, then the footer appended, so each load
            // ends with exactly one footer before the adapter is notified.
            adapter.setListData(data.data)
            addFooter()
            adapter.notifyDataSetChanged()
            setListDataLoaded()
            emptyLayout.hideEmptyView()

            // Runs after the list is shown, so the consumer panel can be measured for the guide.
            measureTopViewHeight()
        } else if (observable == homeIconObserver) {
            data as BaseListBean<KotlinBean.HomePageIcon>
            iconAdapter.addData(data.data)
            // The reloaded grid is collapsed: the height an expansion left fixed is let go.
            header?.adView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

             val count = data.data.find {
                 it.jump_type == "17"
             }

             //是否存在“更多”按钮
             val isshowMoreItem:Int = if (count == null) {
                 8  //不存在
             } else {
                 9 //存在
             }
             if (data.data.size > isshowMoreItem) { //超过则显示“更多”按钮
                 // Each icon response restores the collapsed state: arrow up, tag "1".
                 iv_icon_arrow.rotation = 0f
                 moreClickView.tag = "1"
                 moreClickView.visibility = View.VISIBLE
                 // Registers onGlobalLayout to measure collapsed and expanded heights once the
                 // grid is laid out.
                 measureTotalHeight(data.data)

                 // The tag holds the state: "1" means collapsed and the tap expands; anything else
                 // collapses. The listener keeps this response's icon list for addMoreData.
                 moreClickView.setOnClickListener {
                     if (it.tag == "1") {
                         var moreView = this@HomeFragmentV38.moreClickView
                         if (moreView != null) moreView.tag = "2"
                         var arrowView = this@HomeFragmentV38.iv_icon_arrow
                         if (arrowView != null) arrowView.rotation = 180f
                         // The grid keeps a fixed size while the animation drives its height.
                         header?.adView?.setHasFixedSize(true)
                         iconAdapter.addMoreData(data.data)
                         startAnimation(startPosition,endPosition)
                     } else {
                         var moreView = this@HomeFragmentV38.moreClickView
                         if (moreView != null) moreView.tag = "1"
                         var arrowView = this@HomeFragmentV38.iv_icon_arrow
                         if (arrowView != null) arrowView.rotation = 0f
                         iconAdapter.removeData()
                         startAnimation(endPosition, startPosition)
                     }

                     // After the 500 ms animation, fixed size is dropped and the height returns to
                     // WRAP_CONTENT.
                     header?.adView?.postDelayed({
                         header?.adView?.setHasFixedSize(false)
                         header?.adView?.requestLayout()
                         header?.adView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                     }, 500)
                 }
             } else {
                 this@HomeFragmentV38.moreClickView?.visibility = View.GONE
             }
        }
    }

    /**
     * 当列表数据加载完成后，判断这个高度，然后在LayoutChange事件里添加引导
     */
    private fun measureTopViewHeight() {
        // The guide is shown only until the stored count reaches currentGuideNumber. With the
        // consumer panel visible, the code waits for a layout pass where it has height, scrolls
        // the list down by that height, then adds the guide; otherwise the guide is added at once.
        val currentGuideNumer = SpUtil.getInt(activity, SharePreferenceKey.VIEW_GUIDE_NEW)
        if (currentGuideNumer < currentGuideNumber) {
            if (header?.consumerView?.visibility == View.VISIBLE) {
                header?.consumerView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        //某些极端情况下，这个高度可能为0
                        if (header?.consumerView != null && header?.consumerView?.height!! == 0) {
                            return
                        }
                        header?.consumerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        itemRecycler.smoothScrollBy(0, header?.consumerView?.height!!)
                        addGuideView()
                    }
                })
                // Prevents a second, immediate addGuideView call.
                return
            }
            addGuideView()
        }
    }

    /**
     * Only a failed list request is handled; a failed icon request changes nothing here.
     */
    override fun onNetError(observable: Observable<*>?, e: Throwable?) {
        if (observable == listDataObserver) {
            setListDataLoaded()
            // The error view's retry runs the same full reload as a pull.
            emptyLayout.showNetErrorMsg(View.OnClickListener { reLoadData() })
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        action?.let {
            when(it) {
                "LOGIN_ACTION" -> {
                    reLoadData()
                }
                "LOGOUT_ACTION" -> {
                    // Passes false directly rather than reading the session, then clears is_lv.
                    reLoadData(false)
                    is_lv = false
                }
                "CLOCK_DATA_CHANGE" -> {
                    header?.signInView?.requestStatusData()
                }
                else -> {}
            }
        }
        // Whatever the action, the base class result is returned.
        return super.onDataUpdate(action, data)
    }

    /**
     * 在发生状态改变的情况下重新加载数据
     */
    private fun reLoadData(isLsCustemer: Boolean) {
        mScrollY = 0
        //如果是辅导师
        if (isLsCustemer) {
            header?.adviserOldView?.refreshUi()
            header?.adviserView?.visibility = View.GONE
        } else {
            header?.adviserView?.refreshUi()
            header?.adviserOldView?.visibility = View.GONE
        }
        requestListData()
        requestHeaderData()

        //如果是辅导师和没有对应登信息的显示
        if (isLsCustemer) {
            header?.banner?.visibility = View.GONE
            header?.signInView?.visibility = View.VISIBLE
            header?.consumerView?.visibility = View.GONE
        } else {
            header?.signInView?.visibility = View.GONE
            when {
                UserSession.getInstance().isLoggedIn() -> {
                    //普通用户登陆
                    header?.consumerView?.visibility = View.VISIBLE
                    header?.consumerView?.startHttp()
                }
                else -> {
                    //未登陆
                    header?.consumerView?.visibility = View.GONE
                }
            }
        }

    }

    /**
     * 重新加载首页数据，获取用户的辅导师状态
     */
    private fun reLoadData() {
        val userinfo: UserInfoEntity? = UserSession.getInstance().userInfo
        // is_lv is recomputed after the reload, and status bar icons are reset for the top-of-list
        // state.
        reLoadData(ValidationUtils.isTrueString(userinfo?.ls_customer))
        is_lv = userinfo?.ls_customer == "1"
        if (is_lv) {
            QMUIStatusBarHelper.clearDarkStatusBar(activity)
        } else {
            QMUIStatusBarHelper.setDarkStatusBar(activity)
        }
    }

    /**
     * 加底部
     */
    private fun addFooter() {
        // A sentinel bean whose id is the adapter's footer type, so the adapter renders it as the
        // footer row.
        val footer = HomePageBean()
        footer.id = HomePageAdapterV38.getFooterType()
        adapter.addListData(footer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the banner timer and the sign-in panel's subscriptions.
        header?.banner?.cancelTimer()
        header?.signInView?.cancelAllOb()
    }

    override fun onStart() {
        super.onStart()
        header?.signInView?.changeSignMessage()
        // Pairs with unregister in onStop, so advertisingJump receives events only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    /**
     * Treats half the collapsed height as one row, so the collapsed grid counts as two rows.
     * Example: height 200 and totalNumber 10 give 3 rows and endPosition 3 * 100 = 300. The
     * listener stays registered until a nonzero height is read.
     */
    override fun onGlobalLayout() {
        startPosition = header?.adView?.height ?: 0
        // Ceiling of totalNumber / 4, matching the four-column grid.
        val rowCount: Int = totalNumber / 4 + (if (totalNumber % 4 == 0) 0 else 1)
        endPosition = rowCount * (startPosition / 2)
        if (startPosition != 0) {
            header?.adView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    private fun measureTotalHeight(tData:MutableList<KotlinBean.HomePageIcon>){
        header?.adView?.viewTreeObserver?.addOnGlobalLayoutListener(this)

        val count = tData.find {
            it.jump_type == "17"
        }

        // 是否存在“更多”按钮
        this.isexitMoreItem = count == null

        // 根据是否存在“更多”按钮获得总数
        this.totalNumber = if (isexitMoreItem) tData.size else tData.size-1
    }


    private fun startAnimation(start: Int, end: Int) {
        // Animates the grid height from start to end over 500 ms. Reassigning layoutParams each
        // frame makes the view lay out again at the new height.
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            val lp: ViewGroup.LayoutParams? = header?.adView?.layoutParams
            if (lp != null) {
                val height: Float = animation.animatedValue as Float
                header?.adView?.layoutParams = lp.apply {
                    lp.height = height.toInt()
                }
            }
        }
        valueAnimator.start()
    }

    fun onTabClick() {
        // Refreshes the sign-in message; only is_lv users also get displayTV.
        header?.signInView?.changeSignMessage()
        if (is_lv) {
            header?.signInView?.displayTV()
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden: dark icons. Shown: light icons only for is_lv at the top of the list, matching
        // the scroll listener's starting state.
        if (hidden) {
            QMUIStatusBarHelper.setDarkStatusBar(activity)
        } else {
            if (!is_lv) {
                QMUIStatusBarHelper.setDarkStatusBar(activity)
            } else {
                if (mScrollY == 0) {
                    QMUIStatusBarHelper.clearDarkStatusBar(activity)
                } else {
                    QMUIStatusBarHelper.setDarkStatusBar(activity)
                }
            }
        }
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread in posting order, and only while registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun advertisingJump(ad: AdBean) {
        if (activity != null) {
            (activity as TabActivity_32).advertisingJump(ad)
        }
    }
}
