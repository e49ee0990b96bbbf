/*
 * Shows a pull-to-refresh, paged list of circle entries with an ad banner header, plus a floating
 * title bar that appears once the in-list title scrolls away. A pull-to-refresh or certain
 * data-update actions call refresh, which sends a list request and an ad request. onNetSuccess
 * tells the two replies apart by comparing the callback's observable with the last one it stored.
 * The first page zips three community requests through CircleDataZipper, later pages fetch only
 * the diary list, and the page_depend cursor from each response selects the next page. The first
 * page is saved to AppMemoryCache and restored on start, so cached rows show before the network
 * answers.
 */
package com.privilor.hxs.fragment

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.CircleAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.MCircleBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.BuryTracker
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.StoreHeaderView
import com.privilor.hxs.widget.AnPullHeader
import com.yan.pullrefreshlayout.PullRefreshLayout

import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_circle32.*

class Circle32Fragment : BaseFragment() , LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener {
    // Looked up lazily by reShowUi from inside the RecyclerView; it stays null until the first
    // call.
    var floatTitleView: View? = null
    // Created on the first non-empty ad reply and reused for later replies.
    private var headerView: StoreHeaderView? = null
    // Paging cursor returned by the server in each list response. refresh resets it, and a value
    // that parses to a positive number makes loadCircleIndexData fetch only the next diary page.
    private var page_depend: String = ""
    private var loadMoreAdapterWrapper: LoadMoreAdapterWrapper? = null
    // Holds the most recent list request. It is replaced on every load, so a reply from an older
    // request no longer equals it and onNetSuccess ignores it.
    var loadObservable: Observable<*>? = null
    var adObservable: Observable<*>? = null
    // Backing list shared with CircleAdapter and registered with MultiSourceDataChangeObserve, so
    // it is changed in place and never replaced.
    private val dataList = arrayListOf<MCircleBean.CircleAdapterData>()
    private val cache:AppMemoryCache by lazy { AppMemoryCache() }  // 缓存策略


    override fun getLayoutId() = R.layout.fragment_circle32

    fun setPointView(show: Boolean) {

    }

    // Called by MultiSourceDataChangeObserve for dataList. Type 1 reattaches the wrapper to force
    // a full rebind, and every other type just notifies it.
    override fun onDataChanged(type: Int) {
        if(type == 1){
            recyclerView.adapter = loadMoreAdapterWrapper
        }else if(type == 3){
            loadMoreAdapterWrapper?.notifyDataSetChanged()
        }else{
            loadMoreAdapterWrapper?.notifyDataSetChanged()
        }
    }


    // Requests the next page of 10 rows, using the cursor left by the previous response.
    override fun onLoadMoreRequested() {
        loadObservable  = loadCircleIndexData(activitySafety, page_depend, 10)
        http(loadObservable, this)
    }

    // Clearing the cursor makes the list request start from the first page. The banner request
    // runs alongside it and is handled separately in onNetSuccess.
    private fun refresh() {
        page_depend = ""
        loadObservable  = loadCircleIndexData(activitySafety, page_depend, 10)
        http(loadObservable, this)
        adObservable  = ApiClient.createSeventh(activitySafety)
                            .createService(BaseApi::class.java)
                            .getAdListByType("hxs_circle_home_banner")
        http(adObservable, this)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

    }

    // A later page returns the diary request alone. For the first page the three requests are
    // zipped, and CircleDataZipper expects them in this order: recommended, my circles, diary.
    fun loadCircleIndexData(context: Context, page_depend:String ,pageSize:Int): Observable<*> {
        val session = UserSession.getInstance()
        val circleSort = session.getCircleSort()
        val diaryApi = ApiClient.createTenth(context).createService(CommunityApi::class.java)
                        .getAllCircleDiaryList(page_depend, circleSort, pageSize)
        if (IntParser.toInt(page_depend) > 0) {
            return diaryApi
        }

        val api1 = ApiClient.createTenth(context).createService(CommunityApi::class.java)
                            .getCircleRecommendList(0,20)
        val api2 = ApiClient.createTenth(context).createService(CommunityApi::class.java)
                            .getMyCircleList(0, 20)

        // zip emits only after all three requests succeed, so one failure sends the whole first
        // page to onNetError.
        return Observable.zip(api1, api2, diaryApi, CircleDataZipper)
    }

    // Stops the banner header's handler when the fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        headerView?.let {
            headerView?.destroyHandler()
        }
    }

    // The first call only looks up the in-list title view. Later calls hide the floating title bar
    // while that view sits below the top (y > 0) or the first row is fully visible, and show it
    // otherwise. Visibility is changed only when it differs.
    fun reShowUi() {
        if (floatTitleView == null) {
            floatTitleView = recyclerView.findViewById<View>(R.id.layoutGetterChoice)
        }else{
            if((floatTitleView!!.y) > 0 || (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0){
                if (layoutFlowTitle.visibility != View.GONE) {
                    layoutFlowTitle.visibility = View.GONE
                }
            }else{
                if (layoutFlowTitle.visibility != View.VISIBLE) {
                    layoutFlowTitle.visibility = View.VISIBLE
                }
            }
        }
    }

    // Restores cached rows first, then builds the adapter and starts an automatic refresh 150 ms
    // later, so the network result replaces the cached list.
    override fun initView() {
        swipeRefreshLayout.headerView = AnPullHeader(activity)
        swipeRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
            override fun onRefresh() {
                refresh()
            }
        })

        cache.load(7,object : AppMemoryCache.Memory{
            override fun result(data: Any?) {
                data?.let {
                    dataList.clear()
                    dataList.addAll(data as List<MCircleBean.CircleAdapterData>)
                }
                initAdapter()
                swipeRefreshLayout.postDelayed({ swipeRefreshLayout.autoRefresh() },150)
            }
        })

    }

    private fun initAdapter(){
        val adapter = CircleAdapter(dataList)
        // Registration uses this class's simple name as the key, and changes to dataList come back
        // through onDataChanged.
        MultiSourceDataChangeObserve.newRequest()
                .setKey(this.javaClass.simpleName)
                .setList(dataList)
                .setListener(this)
                .register()
        loadMoreAdapterWrapper = LoadMoreAdapterWrapper(adapter,this,true)
        loadMoreAdapterWrapper?.setDisplayEndLabel(true)
        recyclerView.adapter = loadMoreAdapterWrapper
        recyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        // getItemOffsets runs during layout, so reShowUi also updates the floating title after
        // data changes that cause no scroll.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                reShowUi()
            }
        })
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                reShowUi()
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.logWithAppTag("onScrollStateChanged:" + newState)
            }
        })
    }

    // For the banner, a null or empty ad list leaves the header untouched. The header is set on
    // the inner adapter only if that adapter is an AppBaseAdapter.
    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        if(observable == adObservable){
            val adResponse = response as BaseListBean<AdBean>? ?: return
            if (ValidationUtils.isEmpty(adResponse.data))return
            if (headerView == null) {
                headerView = StoreHeaderView(activity)
                headerView?.setType(2)
            }
            headerView?.addData(adResponse.data)
            if (loadMoreAdapterWrapper?.adapter is AppBaseAdapter) {
                (loadMoreAdapterWrapper?.adapter as AppBaseAdapter)?.setHeaderView(headerView)
            }
        }else if(observable == loadObservable) {
            val response = response as BaseListBean<MCircleBean.CircleAdapterData>
            swipeRefreshLayout.refreshComplete()
            // On the first page the old rows are dropped. The new page, including the rows the
            // zipper prepended, is cached under the same key that initView loads from.
            if (IntParser.toInt(page_depend) <= 0) {
                dataList.clear()
                cache.save(7,response.data)
                ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_success))
            }
            loadMoreAdapterWrapper?.notifyDataSetChanged()
            if (response.data.isNullOrEmpty()) {
                loadMoreAdapterWrapper?.onDataReady(false)
            } else {
                dataList.addAll(response.data)
                // Three or fewer rows end paging. For example, 3 rows call onDataReady(false) and
                // 4 rows call onDataReady(true).
                if (response.data.size <= 3) {
                    loadMoreAdapterWrapper?.onDataReady(false)
                } else {
                    loadMoreAdapterWrapper?.onDataReady(true)
                }
            }
            // Stores the server cursor for the next onLoadMoreRequested.
            page_depend = response.page_depend
        }
    }

    // Every action, handled or not, still returns the base class result.
    override fun onDataUpdate(action: String?, `object`: Any?): Boolean {
        when (action) {
            "LOGIN_ACTION" -> {
                refresh()
            }
            "LOGOUT_ACTION" -> {
                refresh()
            }
            "CIRCLE_SORT_CHANGE" -> {
                page_depend = ""
                refresh()
                (`object` as? String)?.let {
                    if ("heat_num" == it) {
                        EventTracker.getInstance().setEventId("282002").submit()  // 热门
                    }else{
                        EventTracker.getInstance().setEventId("282001").submit()
                    }
                    layoutFlowTitle.bindData(it)
                }
            }
            "refresh_bottom" -> {
                // Reacts only when the action carries the circle tab id. If the list is not
                // already at the top, it scrolls up, updates the floating title and auto-refreshes
                // after 150 ms.
                if (`object` as Int != R.id.circle)return super.onDataUpdate(action,`object`)
                val llm = recyclerView.layoutManager as LinearLayoutManager
                if (llm.findFirstCompletelyVisibleItemPosition() != 0) {
                    recyclerView.scrollToPosition(0)
                    reShowUi()
                    swipeRefreshLayout.postDelayed({ swipeRefreshLayout.autoRefresh() },150)
                }
            }
        }
        return super.onDataUpdate(action, `object`)
    }

    // Only list failures are handled here. Paging stops and the pull header closes, with a toast
    // only when no cursor has been set yet.
    override fun onNetError(observable: Observable<*>?, error: Throwable?) {
        if (observable == loadObservable) {
            loadMoreAdapterWrapper?.onDataReady(false)
            swipeRefreshLayout.refreshComplete()
            if (page_depend.isEmpty()) {
                ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_failure))
            }
        }
    }

    // Records this page as the current one whenever the fragment becomes visible.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            BuryTracker.setCurrentPage(javaClass.simpleName)
        }
    }

}
