/*
 * Builds a two-column shop page in a RecyclerView: six fixed header items, then up to four ads,
 * then goods floors, each a title row followed by its goods, with more goods paged in when the
 * list is scrolled to its end. initView creates the adapter over the shared list and calls
 * requestData, which sends the cart-count, ad and floor requests. The cart-count and ad replies
 * come back through this fragment's own onNetSuccess, told apart by the stored Observables, while
 * floor and paging replies use their own callbacks. The scroll listener starts or pauses the video
 * item, and hiding or pausing the fragment also pauses it.
 */
package com.privilor.hxs.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.StoreCartNewActivity
import com.privilor.hxs.activity.shop.ShopSecondActivity
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.adapter.home.AdItem
import com.privilor.hxs.adapter.home.BaseItem
import com.privilor.hxs.adapter.home.CommunityBannerItem
import com.privilor.hxs.adapter.home.CouponItem
import com.privilor.hxs.adapter.home.FlipperAdItem
import com.privilor.hxs.adapter.home.FloorGoodsItem
import com.privilor.hxs.adapter.home.GoodsTitleItem
import com.privilor.hxs.adapter.home.HomeIconItem
import com.privilor.hxs.adapter.home.SaleAdItem
import com.privilor.hxs.adapter.home.VideoItem
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.FloorGoodsData
import com.privilor.hxs.bean.HomeFloorData
import com.privilor.hxs.bean.ShopCartNum
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.nim.util.NetworkUtil
import com.privilor.hxs.tool.PageRouter
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.widget.AnPullHeader
import com.yan.pullrefreshlayout.PullRefreshLayout

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_shop_second.*

class ShopSecondFragment : BaseFragment(), NetBaseCallBack {
    // Item list handed to the adapter in initView; refreshData clears and refills it, and the
    // video lookups search it for the first video item.
    val list = ArrayList<MultiItemEntity>()
    lateinit var adapter: ShopSecondAdapter
    // Id of the last floor in the floor reply; paging stays off while it is empty, and refreshData
    // empties it.
    var lastFloorId = ""
    // Paging values are kept as strings for NhomeGoods; pageIndex goes up by one only after a page
    // adds new goods, e.g. "2" becomes "3", and refreshData sets it back to "2".
    var pageIndex = "2"
    var pageSize = "6"
    // True while a paging request is in flight, so repeated idle events at the end send only one
    // request; both paging callbacks clear it.
    var isLoadMoring = false
    // Set once the floor request succeeds; until then the scroll listener does not page.
    var isLoadFinish = false
    // Footer text, switched between the loading text and the end-of-list text.
    lateinit var loadName: TextView


    // Sends the cart-count request and sets the search hint, then sends the ad and floor requests;
    // their replies can arrive in any order.
    private fun requestData() {
        homeHttp()
        homePicAD()
        val homeFloor = ApiClient.createSeventh(activity).createService(MallApi::class.java).homeFloor()

        http(homeFloor, object : NetBaseCallBack {
            override fun onNetSuccess(task: Observable<*>?, result: Any?) {
                isLoadFinish = true
                // Each floor with goods adds a title row carrying its position in the reply, then
                // one grid cell per good; floors without goods add nothing.
                val homeFloor = result as BaseListBean<HomeFloorData>
                for (item in homeFloor.data) {
                    if (item.goods_list.size > 0) {
                        adapter.addData(GoodsTitleItem(item.name, item.id, homeFloor.data.indexOf(item)))
                        for (good in item.goods_list) {
                            adapter.addData(FloorGoodsItem(good, adapter))
                        }
                    }
                }
                // The last floor's id becomes the paging cursor, even when that floor had no
                // goods.
                if (homeFloor.data.isNotEmpty()) {
                    lastFloorId = homeFloor.data[homeFloor.data.size - 1].id
                }
            }

            // A failed floor request leaves isLoadFinish false, so reaching the end of the list
            // starts no paging.
            override fun onNetError(task: Observable<*>?, result: Throwable?) {

            }
        }, false, false, false)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i("onHiddenChanged", hidden.toString())
        // Playback is paused when the fragment is hidden. The scroll listener restarts
        // it once the video item is fully on screen.
        if (hidden) {
            videoPause()
        }
    }

    // Handles replies to requests sent with this fragment as callback, matching the task against
    // the Observables stored by homeHttp and homePicAD.
    override fun onNetSuccess(task: Observable<*>?, result: Any?) {

        if (homeObr == task) {
            val data = result as BaseMapBean<ShopCartNum>
            // The count arrives as a string; it is parsed to decide on the badge, and the badge
            // shows the string as given.
            if (data.data.num.toInt() > 0) {
                cartPoint.text = data.data.num
                cartPoint.visibility = View.VISIBLE
            } else {
                cartPoint.visibility = View.GONE
            }
        } else if (homePicAD == task) {
            val data = result as BaseListBean<AdBean>
            var realCount = data.data.size
            // At most four ads are used, inserted from position 6, right after the six fixed
            // items; e.g. three ads land at 6, 7 and 8 even if floor rows already follow.
            if (data.data.size > 4) {
                realCount = 4
            }
            for (i in 0..(realCount - 1)) {
                adapter.addData(6 + i, AdItem(data.data.get(i).image, data.data.get(i)))
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_second
    }

    override fun initView(savedInstanceState: Bundle?) {

        title_search.setOnClickListener(SearchClickListener)
        // Inside ShopSecondActivity the back button shows; elsewhere it is hidden and the layout
        // gets top padding instead.
        if (activity is ShopSecondActivity) {
            title_back.visibility = View.VISIBLE
        } else {
            parent_layout.setPadding(0, resources.getDimension(R.dimen.x60).toInt(), 0, 0)
            title_back.visibility = View.GONE
        }
        title_back.setOnClickListener {
            (activity)?.finish()
        }
        // Opening the cart needs a logged-in user; on return, onActivityResult reloads the cart
        // count.
        title_shop_car.setOnClickListener {
            if (SystemUtils.ensureLoggedIn(activity)) {
                startActivityForResult(Intent(activity, StoreCartNewActivity::class.java), 1)
            }
        }

        val refreshHeader = AnPullHeader(activity)
        swipeRefresh.setHeaderView(refreshHeader)
        swipeRefresh.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
            override fun onRefresh() {
                refreshData()
                // The pull header closes after a fixed second, not when the reloaded requests
                // finish.
                swipeRefresh.postDelayed(Runnable { swipeRefresh.refreshComplete() }, 1000)
            }
        })

        // These six fixed items fill positions 0 to 5, which the ad insertion offset depends on.
        list.add(CommunityBannerItem())
        list.add(HomeIconItem())
        list.add(FlipperAdItem(this))
        list.add(CouponItem())
        list.add(SaleAdItem(this))
        list.add(VideoItem(this))

        adapter = ShopSecondAdapter(list)
        var footerView = LayoutInflater.from(activity).inflate(R.layout.footer_loaddone_shop, null)
        adapter.setFooterView(footerView)
        loadName = footerView.findViewById(R.id.loadName)
        loadName.text = "正在加载中"
        // Goods cells take one of the grid's two spans, so goods show two per row; every other
        // item type fills the full width.
        adapter.spanSizeLookup =
                object : BaseQuickAdapter.SpanSizeLookup {
                    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, i: Int): Int {
                        val item = adapter.data[i] as BaseItem
                        if (item.itemType == ShopSecondAdapter.GOODS_ENTITY) {
                            return 1
                        }
                        return 2
                    }
                }
        shop_second_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Positions recorded by onScrolled and read when the scroll state changes.
            var lastVisibleItem: Int = 0
            var findFirstCompletelyVisibleItemPosition: Int = 0
            var findFirstVisibleItemPosition: Int = 0
            var lastCompleteVisibleItem: Int = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                // Paging starts only when a floor cursor exists, the floor request has succeeded,
                // no page is loading, scrolling has stopped and the last visible position is the
                // last adapter position, e.g. position 19 of 20 items.
                if (!TextUtils.isEmpty(lastFloorId) && isLoadFinish && !isLoadMoring && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.itemCount) {
                    isLoadMoring = true
                    val goodsCall = ApiClient.createSeventh(activity).createService(MallApi::class.java).NhomeGoods(lastFloorId, pageIndex, pageSize)
                    http(goodsCall, object : NetBaseCallBack {
                        override fun onNetError(task: Observable<*>?, result: Throwable?) {
                            loadName.text = "我是有底线的"
                            isLoadMoring = false
                        }

                        override fun onNetSuccess(task: Observable<*>?, result: Any?) {

                            val homeFloor = result as BaseListBean<FloorGoodsData>

                            // A page is taken only if it is non-empty and its last good differs
                            // from the last good already shown; otherwise the footer shows the
                            // end-of-list text and pageIndex stays put.
                            if (homeFloor.data.size != 0 && !isSameData(homeFloor.data)) {
                                pageIndex = (pageIndex.toInt() + 1).toString()
                                for (item in homeFloor.data) {
                                    adapter.addData(FloorGoodsItem(item, adapter))
                                }
                            } else {
                                loadName.text = "我是有底线的"
                            }
                            isLoadMoring = false
                        }
                    }, false, false, false)
                }
                // Errors in the video handling are printed and swallowed, so scrolling goes on.
                try {
                    var videoIndex = -1
                    for (item in list) {
                        if (item.itemType == ShopSecondAdapter.VIDEO_ENTITY) {
                            videoIndex = list.indexOf(item)
                            break
                        }
                    }
                    if (-1 != videoIndex) {
                        val videoItem = list.get(videoIndex) as VideoItem
                        // Playback starts when the video row lies within the completely visible
                        // range, has no inner video view yet and the network is available; it
                        // pauses once the first visible row is past it.
                        if (lastCompleteVisibleItem >= videoIndex && findFirstCompletelyVisibleItemPosition <= videoIndex) {
                            if (null == videoItem.videoView?.mVideoView && NetworkUtil.isNetworkAvailable(activity)) {
                                videoItem.startPlayback()
                            }
                        } else if (findFirstVisibleItemPosition > videoIndex) {
                            videoItem.pausePlayback()
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // layoutManager is assigned right after this listener is added, before any scroll
                // can reach here.
                lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                lastCompleteVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            }

        })
        layoutManager = GridLayoutManager(activity, 2)
        shop_second_list.layoutManager = layoutManager
        adapter.bindToRecyclerView(shop_second_list)
        requestData()
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        // Login and logout rebuild the page and resend every request; the action still goes to the
        // base class.
        if (action.equals("LOGIN_ACTION") || action.equals("LOGOUT_ACTION")) {
            refreshData()
        }
        return super.onDataUpdate(action, data)
    }

    // Restores the six fixed items and the paging state, then requests everything again; clearing
    // lastFloorId keeps paging off until the new floor reply arrives.
    fun refreshData() {
        list.clear()
        list.add(CommunityBannerItem())
        list.add(HomeIconItem())
        list.add(FlipperAdItem(this))
        list.add(CouponItem())
        list.add(SaleAdItem(this))
        list.add(VideoItem(this))
        pageIndex = "2"
        lastFloorId = ""
        loadName.text = "正在加载中"
        adapter.notifyDataSetChanged()
        requestData()
    }

    override fun onPause() {
        super.onPause()
        videoPause()
    }
    // Pauses the first video item in the list; with no video item it does nothing.
    private fun videoPause(){
        var videoIndex = -1
        for (item in list) {
            if (item.itemType == ShopSecondAdapter.VIDEO_ENTITY) {
                videoIndex = list.indexOf(item)
                break
            }
        }
        if (-1 != videoIndex) {
            val videoItem = list.get(videoIndex) as VideoItem
            videoItem.pausePlayback()
        }
    }

    // The caller only passes a non-empty page, and the adapter data holds at least the six fixed
    // items. If the last shown item is not a goods cell, the page counts as new.
    private fun isSameData(homeFloor: List<FloorGoodsData>): Boolean {
        //判断新加入的数据和最后一条数据是否相同
        val newLast = homeFloor[homeFloor.size - 1]
        val oldLast = adapter.data[adapter.data.size - 1]
        if (oldLast is FloorGoodsItem) {
            return newLast.id.equals(oldLast.good.id)
        }
        return false
    }


    // Opens product search with an empty query.
    private object SearchClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            PageRouter.instance.openProductSearch(view.context, "")
        }
    }

    // Kept so onNetSuccess can recognise the cart-count reply; each homeHttp call replaces it.
    private var homeObr: Observable<*>? = null
    private fun homeHttp() {
        homeObr = ApiClient.createThird(activity).createService(MallApi::class.java).getNewCartNum()
        http(homeObr, this, false, false, false)
        // The search box shows the first cached search record, or a fixed placeholder when there
        // is none.
        val searchArray = UserSession.getInstance().getCachedList(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD)
        if (null != searchArray && searchArray.size > 0) {
            val searchTxt = searchArray.get(0)
            search_content.text = searchTxt.toString()
        } else {
            search_content.text = "搜索框"
        }
    }

    // Kept so onNetSuccess can recognise the ad reply.
    private var homePicAD: Observable<*>? = null
    private fun homePicAD() {
        homePicAD = ApiClient.createAlternate(activity).createService(SlimApi::class.java).getAdListByType("ad_mall_more")
        http(homePicAD, this, false, false, false)
    }


    // Failures of the cart-count and ad requests are ignored, leaving the badge and ads as they
    // were.
    override fun onNetError(task: Observable<*>?, result: Throwable?) {
    }

    lateinit var layoutManager: GridLayoutManager
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returning result, whatever its request code, reloads the cart count and the search
        // hint.
        homeHttp()
    }



}
