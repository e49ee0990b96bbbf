/*
 * Shows a two-column grid of DoyenInfoItem entries under an AnDoyenHeader, with a load-more footer
 * from LoadMoreAdapterWrapper. When the fragment first becomes visible, it fills the list from
 * AppMemoryCache slot 3. It then requests two endpoints, which DoyenZipper combines into one
 * response. That response replaces the list and the header and is written back to the cache, while
 * load-more requests append to the same list. Both kinds of request report to onNetSuccess and
 * onNetError, which tell them apart by comparing the returned Observable with zipObr or moreObr.
 */
package com.privilor.hxs.fragment.home

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.home.DoyenInfoItem
import com.privilor.hxs.bean.home.DoyenItem
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.AnItemDecoration
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.hxs.widget.CustomGridManager
import com.privilor.hxs.widget.anholder.DoyenHolder
import com.privilor.hxs.widget.anholder.anview.AnDoyenHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_doyen.view.*

class DoyenFragment : BaseFragment(), LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    // Kept as an identity token so the shared callbacks can tell which request answered; it is
    // reassigned on every refresh.
    private var zipObr: Observable<*>? = null
    private var moreObr: Observable<*>? = null
    private val memory: AppMemoryCache by lazy { AppMemoryCache() }

    private var adapter: DoyenAdapter? = null
    private var moAdapter: LoadMoreAdapterWrapper? = null

    // When true, a successful refresh shows a success toast; programmatic refreshes set it false
    // first, so only a pull by the user produces the toast.
    private var isPersonHandle = true
    // Shared by the adapter and the span lookup; a refresh replaces its contents, and load-more
    // appends to it.
    private val data: MutableList<DoyenInfoItem> = ArrayList()
    private var hView: AnDoyenHeader? = null



    override fun onLoadMoreRequested() {
        startLoadMore()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_doyen
    }

    override fun initView() {
        val pullHeader = AnPullHeader(activity)
        val swipeRefresh = view!!.swipeRefresh
        swipeRefresh.setRefreshHeader(pullHeader)
        swipeRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                startHttp()
            }
        })

        initAdapter()
        // When the view is recreated while the list still holds items, the wrapper is marked ready
        // again, so the kept items show without a new request.
        if (data.isNotEmpty()) {
            moAdapter?.onDataReady(true)
            moAdapter?.notifyDataSetChanged()
        }
    }

    // Login and logout trigger a reload of both endpoints without the success toast.
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "LOGIN_ACTION",
            "LOGOUT_ACTION" -> {
                isPersonHandle = false
                startHttp()
            }
        }
        return super.onDataUpdate(action, data)
    }

    private fun loadMemoryCache() {
        // With items already present, the cache is skipped and only the network is asked.
        if (data.isNotEmpty()) {
            startHttp()
            return
        }

        memory.load(3, object : AppMemoryCache.Memory {
            override fun result(any: Any?) {
                if (null != any) {
                    val item: DoyenItem = any as DoyenItem

                    item.info?.list?.let {
                        data.clear()
                        data.addAll(it)
                        moAdapter?.onDataReady(true)
                        moAdapter?.notifyDataSetChanged()
                    }

                    hView?.addData(item.header, item.info?.name ?: "")
                }
                // Runs whether or not the cache held an item, so cached content is always followed
                // by a fresh request.
                startHttp()
            }
        })

    }

    private fun initAdapter() {
        val manager = CustomGridManager(getActivitySafety(), 2)
        hView = AnDoyenHeader(activity)

        adapter = DoyenAdapter()
        adapter?.setHeaderView(hView)

        moAdapter = LoadMoreAdapterWrapper(adapter, this)
        moAdapter?.setDisplayEndLabel(true)
        moAdapter?.setKeepOnAppending(false)

        view!!.itemRecycler.apply {
            layoutManager = manager
            adapter = moAdapter
            addItemDecoration(AnItemDecoration(getActivitySafety(), 1, R.dimen.x30, true))
        }
        // Position 0 is the header and position data.size + 1 is the load-more footer; both take
        // both columns, for example with 4 items, positions 0 and 5 take 2 spans and positions 1
        // to 4 take 1.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0 || position == data.size + 1) {
                    2
                } else {
                    1
                }
            }
        }

    }

    fun onRefreshContent(isHttp: Boolean) {
        view!!.let {
            if (null == it.itemRecycler || null == it.itemRecycler.layoutManager) {
                return
            }
            // The cast holds because a grid layout manager extends LinearLayoutManager.
            val layoutManager = it.itemRecycler.layoutManager as LinearLayoutManager
            val firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (firstItemPosition != 0) {
                it.itemRecycler.scrollToPosition(0)
            }

            if (isHttp) {
                // Waits 150 ms after the scroll; autoRefresh fires the refresh listener, which
                // calls startHttp with the success toast suppressed.
                it.swipeRefresh.postDelayed({
                    isPersonHandle = false
                    view!!.swipeRefresh.autoRefresh()
                }, 150)
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        isPersonHandle = false
        loadMemoryCache()
    }

    private fun startHttp() {
        val service1 = ApiClient.createSeventh(activity).createService(HomeApi::class.java)
        val ob1 = service1.doyenTop
        val service2 = ApiClient.createSeventh(activity).createService(HomeApi::class.java)
        val ob2 = service2.doyenFix
        // Zip emits one combined response only after both requests have emitted; if either request
        // fails, the zipped stream fails.
        zipObr = Observable.zip(ob1, ob2, DoyenZipper)
        this.http(zipObr, this, false)
    }

    private fun startLoadMore() {
        val service = ApiClient.createSeventh(getActivitySafety())
                .createService(HomeApi::class.java)
        moreObr = service.doyenRandom
        this.http(moreObr, this, false)
    }

    // Only a failed refresh shows the failure toast; a failed load-more just marks the wrapper as
    // not ready.
    override fun onNetError(e: Observable<*>?, throwable: Throwable?) {
        view!!.swipeRefresh?.finishRefresh()
        moAdapter?.onDataReady(false)
        if (zipObr == e) {
            ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_failure))
        }

    }


    override fun onNetSuccess(e: Observable<*>?, obj: Any?) {
        view!!.swipeRefresh?.finishRefresh()
        if (e == zipObr) {
            val model = obj as BaseMapBean<DoyenItem>
            // A response without data leaves the list, the header and the cache untouched.
            val item: DoyenItem = model.data ?: return

            // Saved before the list check, so a response whose info has no list still replaces the
            // cached item.
            memory.save(3, item)

            hView?.addData(item.header, item.info?.name ?: "")
            val list = item.info?.list
            if (null != list) {
                data.clear()
                data.addAll(list)

                if (isPersonHandle && isFragmentVisible()) {
                    ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_success))
                }
                // Reset so the next pull by the user shows the toast again.
                isPersonHandle = true
                moAdapter?.onDataReady(true)
                moAdapter?.notifyDataSetChanged()

            }

        } else if (e == moreObr) {
            val model = obj as BaseListBean<DoyenInfoItem>
            val list = model.data ?: return
            // An empty page marks the wrapper as not ready and appends nothing.
            if (list.isEmpty()) {
                moAdapter?.onDataReady(false)
                moAdapter?.notifyDataSetChanged()
                return
            }
            data.addAll(list)
            moAdapter?.onDataReady(true)
            moAdapter?.notifyDataSetChanged()
        }
    }

    // Reads the fragment's list directly, so any change to data needs a notify call on the wrapper
    // before it shows.
    inner class DoyenAdapter : AppBaseAdapter() {
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as DoyenHolder).addData(data[position])
        }

        override fun getDataCount(): Int {
            return data.size
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return DoyenHolder(parent)
        }
    }

}
