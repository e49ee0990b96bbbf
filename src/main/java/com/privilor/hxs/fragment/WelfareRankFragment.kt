/*
 * Shows a paged rank list in a swipe-to-refresh RecyclerView, with pages fetched from
 * BounsApi.getBeanRankList through the base fragment's http helper and this fragment as the
 * callback. initView creates the adapter and the first request once. After that, swipe refresh,
 * load-more from the wrapper and both retry buttons all go through requestRank. A reply is used
 * only if it belongs to the last observable built. On success, rows are appended, or replace the
 * old rows when pageDepend was 0, and the reply's next page key is stored.
 */
package com.privilor.hxs.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.WelfareRankAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.BeansRankBaseBean
import com.privilor.hxs.bean.BeansRankBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.widget.AppSwipeRefreshLayout
import com.privilor.hxs.widget.EmptyFrameLayout

import io.reactivex.Observable

class WelfareRankFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    /**
     * Unwraps the inner adapter from the load-more wrapper; the cast fails if initView has not yet
     * created moreAdapter.
     */
    val realAdapter: WelfareRankAdapter
        get() = moreAdapter?.adapter as WelfareRankAdapter

    /**
     * Becomes true after the first successful reply; it stops initView from rebuilding the adapter
     * and stops onNetError from covering rows already shown.
     */
    private var isLoaded = false
    private var moreAdapter: LoadMoreAdapterWrapper? = null
    /**
     * Page key for the next request; 0 marks the first page, whose reply clears old rows instead
     * of appending.
     */
    private var pageDepend: Int = 0

    private var mObservable: Observable<*>? = null

    override fun initView() {
        if (!isLoaded) {
            val adapter = WelfareRankAdapter(context!!)
            moreAdapter = LoadMoreAdapterWrapper(adapter, this)
            requestRank()
        }
        moreAdapter?.setLoadMoreLayoutId(R.layout.footer_loadmore_app_ext)

        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = moreAdapter
        view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.include_refresh_empty_recyclerview
    }

    fun buildRequest(pageDepend: Int): Observable<*>? {
        // Each call replaces mObservable, so only the newest request's reply passes the identity
        // check in the callbacks.
        mObservable = ApiClient.createSixth(activity).createService(BounsApi::class.java).getBeanRankList(pageDepend)
        return mObservable
    }

    fun requestRank() {
        view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = (true)
        http(buildRequest(pageDepend), this, false, false)
    }

    override fun onNetSuccess(observable: Observable<*>?, content: Any?) {

        isLoaded = true
        view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout).hideEmptyView()
        view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = (false)

        if (observable == mObservable) {
            val result = content as BaseMapBean<BeansRankBaseBean<BeansRankBean>>
            val data = result.data
            // An empty or missing list ends paging: appending stops, a footer is added and the key
            // goes back to 0, so the next request starts over with a clear.
            if (data!!.list == null || data.list.isEmpty()) {
                moreAdapter?.setKeepOnAppending(false)
                realAdapter.addFooter()
                moreAdapter?.notifyDataSetChanged()
                pageDepend = 0
                return
            }

            // Example: onRefresh sets the key to 0, so the reply clears old rows; if its
            // page_depend parses to 20, the next load-more asks for 20 and its rows are appended.
            if (pageDepend == 0) {
                realAdapter.clearData()
            }
            realAdapter.addData(data.list, data.date)

            moreAdapter?.onDataReady(true)
            moreAdapter?.notifyDataSetChanged()
            pageDepend = IntParser.toInt(data.page_depend)
        }

    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = (false)

        if (observable == mObservable) {
            // Once rows are shown, a failed refresh or load-more only stops the spinner and leaves
            // the list as it is.
            if (isLoaded) return
            moreAdapter?.setKeepOnAppending(false)
            moreAdapter?.notifyDataSetChanged()
            if (throwable is ApiException) {
                // Code 600 shows a no-data message; any other failure shows a retry message whose
                // click runs onRefresh and so restarts from page 0.
                if (throwable.code == 600 && view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout) != null) {
                    view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNoDataMsg("暂无数据")
                } else {
                    view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNetErrorMsg(RetryClickListener())
                }
            } else {
                view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNetErrorMsg(RetryErrorClickListener())
            }
        }
    }

    override fun onRefresh() {
        pageDepend = 0
        requestRank()
    }

    /**
     * Uses the key stored by the last reply, so this fetches the page after the rows already
     * shown.
     */
    override fun onLoadMoreRequested() {
        requestRank()
    }

    private inner class RetryClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            onRefresh()
        }
    }

    private inner class RetryErrorClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            onRefresh()
        }
    }
}
