/*
 * Shows a paged list of running history records, with pull-to-refresh and load-more. initView sets
 * up the refresh header and a load-more wrapper around the inner adapter, then asks for the first
 * page. Both triggers call getHistory with the current page field, and results come back through
 * onNetSuccess or onNetError. The page field and the histories list are shared: onNetSuccess fills
 * histories and moves page forward after each non-empty response, and the inner adapter reads
 * histories directly.
 */
package com.privilor.runmachine

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.RunningHistory
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.runmachine.adapter.RunningHistoryHolder
import com.yan.pullrefreshlayout.PullRefreshLayout
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_running_history.*

class RunningHistoryActivity: BaseToolBarActivity(), NetBaseCallBack {
    // Holds the most recent request, overwritten on each call and used only by the http call that
    // follows it.
    private var getHistoryObservable: Observable<*>? = null
    // Backing list that RunningHistoryAdapter reads by position; only onNetSuccess changes it.
    var histories = ArrayList<RunningHistory>()
    lateinit var loadMoreAdapter: LoadMoreAdapterWrapper
    // Number of the next page to request: starts at 1, a refresh resets it to 1, and it goes up
    // only after a page that returned rows.
    var page = 1
    var pageSize = 10

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("跑步历史")

        history_list.layoutManager = LinearLayoutManager(this)
        val header = AnPullHeader(activity)
        swipeRefresh.setHeaderView(header)
        swipeRefresh.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
            override fun onRefresh() {
                // Resetting before the request makes onNetSuccess treat the response as the first
                // page, so the list is replaced rather than appended to.
                page = 1
                getHistory(page.toString(), pageSize.toString())
            }
        })

        loadMoreAdapter = LoadMoreAdapterWrapper(RunningHistoryAdapter(), object : LoadMoreAdapterWrapper.RequestToLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Uses the current page without changing it, because onNetSuccess does the
                // increment, so a failed load-more asks for the same page again.
                getHistory(page.toString(), pageSize.toString())
            }
        }, true)
        loadMoreAdapter.setDisplayEndLabel(true)
        history_list.adapter = loadMoreAdapter

        getHistory(page.toString(), pageSize.toString())
    }

    // The String parameters shadow the Int fields of the same names, and callers pass those fields
    // as text.
    fun getHistory(page: String, pageSize: String) {
        getHistoryObservable = ApiClient.createSeventh(this).createService(SlimApi::class.java).getRunningHistory(page, pageSize)
        http(getHistoryObservable, this, true, false)
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        Log.i("onNetSuccess", response.toString())
        // Ends the refresh animation on every response, even one that is not a BaseListBean.
        swipeRefresh.refreshComplete()
        if (response is BaseListBean<*>) {
            val res = response as BaseListBean<RunningHistory>
            // The first page replaces the list, later pages are appended
            if (page == 1) {
                // An empty first page shows the empty layout and leaves page at 1, so the next
                // request asks for page 1 again.
                if (res.data.size == 0) {
                    empty_layout.visibility = View.VISIBLE
                    history_list.visibility = View.GONE
                } else {
                    empty_layout.visibility = View.GONE
                    history_list.visibility = View.VISIBLE
                    histories.clear()
                    histories.addAll(res.data)
                    // Passes whether a full page arrived: with pageSize 10, 10 rows gives true and
                    // 7 rows gives false.
                    loadMoreAdapter.onDataReady(res.data.size >= pageSize)
                    loadMoreAdapter.notifyDataSetChanged()
                    page++
                }
            } else {
                val isRequestSuccess = res.data.size > 0
                // An empty later page leaves page unchanged; a short or empty page ends appending,
                // as on the first page.
                if (isRequestSuccess) {
                    histories.addAll(res.data)
                    page++

                }
                loadMoreAdapter.onDataReady(res.data.size >= pageSize)
                loadMoreAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onNetError(observable: Observable<*>?, error: Throwable?) {
        Log.i("onNetSuccess", error.toString())
        // Page is left unchanged here, so the next attempt asks for the same page.
        swipeRefresh.refreshComplete()
        Toast.makeText(this, "加载失败，请重试", Toast.LENGTH_SHORT).show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_running_history
    }

    // Inner so it can read histories, which it maps one-to-one by position, and getDataCount
    // follows that list's size.
    inner class RunningHistoryAdapter : AppBaseAdapter() {
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is RunningHistoryHolder) {
                holder.bindData(position, histories[position])
            }
        }

        override fun getDataCount(): Int {
            return histories.size
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return RunningHistoryHolder(parent as View)
        }
    }
}
