/*
 * Shows the running-shoe history in a paged list with pull-to-refresh and load-more. Both gestures
 * call getHistory, which requests the current page and page size. onNetSuccess then replaces or
 * appends items in histories, which the inner adapter reads, and it advances page only after a
 * non-empty result. The load-more wrapper is told after each response whether another page may
 * exist. Errors leave page unchanged.
 */
package com.privilor.runshoes

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.ShoeHistory
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.runshoes.adapter.ShoeRunningHistoryHolder
import com.yan.pullrefreshlayout.PullRefreshLayout

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_shoe_running_history.*

/**
 * 鞋子历史
 */
class RunShoesHistoryActivity : BaseToolBarActivity(), NetBaseCallBack {

    // Created in initView before the first request, because both network callbacks use it.
    lateinit var loadMoreAdapter: LoadMoreAdapterWrapper

    // Backing list shared with ShoeRunningHistoryAdapter; only onNetSuccess changes it.
    var histories: ArrayList<ShoeHistory> = arrayListOf()

    // Next page to request, starting at 1. Refresh resets it, and each non-empty response adds
    // one.
    var page: Int = 1
    var pageSize: Int = 10

    private var getHistoryObservable: Observable<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("跑步历史")
        history_list.layoutManager = LinearLayoutManager(this)
        val header = AnPullHeader(activity)
        swipeRefresh.setHeaderView(header)
        swipeRefresh.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
            override fun onRefresh() {
                // Refresh starts again from page 1, so the response replaces the list instead of
                // extending it.
                page = 1
                getHistory(page.toString(), pageSize.toString())
            }
        })
        loadMoreAdapter = LoadMoreAdapterWrapper(ShoeRunningHistoryAdapter(), object : LoadMoreAdapterWrapper.RequestToLoadMoreListener {
            override fun onLoadMoreRequested() {
                getHistory(page.toString(), pageSize.toString())
            }
        }, true)
        loadMoreAdapter.setDisplayEndLabel(true)
        history_list.adapter = loadMoreAdapter
        getHistory(page.toString(), pageSize.toString())
    }

    // The String parameters shadow the Int fields of the same names; callers pass those fields
    // converted to strings.
    fun getHistory(page: String, pageSize: String) {
        getHistoryObservable = ApiClient.createSeventh(this).createService(HardwareApi::class.java).getShoeHistory(page, pageSize)
        http(getHistoryObservable, this, true, false)
    }

    override fun onNetSuccess(e: Observable<*>?, data: Any?) {
        Log.i("onNetSuccess", data.toString())
        swipeRefresh.refreshComplete()
        // Data of any other type only ends the refresh animation.
        if (data is BaseListBean<*>) {
            // 列表
            var runBeans: BaseListBean<ShoeHistory> = data as BaseListBean<ShoeHistory>
            if (page == 1) {
                if (runBeans.data.size == 0) {
                    empty_layout.visibility = View.VISIBLE
                    history_list.visibility = View.GONE
                } else {
                    empty_layout.visibility = View.GONE
                    history_list.visibility = View.VISIBLE
                    histories.clear()
                    histories.addAll(runBeans.data)
                    // A full page means more may follow. With pageSize 10, a response of 10 items
                    // keeps load-more on and one of 7 items stops it.
                    loadMoreAdapter.onDataReady(runBeans.data.size >= pageSize.toInt())
                    loadMoreAdapter.notifyDataSetChanged()
                    // After page 1 loads, page becomes 2, which is the page the next load-more
                    // asks for.
                    page++
                }
            } else {
                // After the first page load-more stays enabled only after a full page; an empty
                // one ends loading.
                if (runBeans.data.size > 0) {
                    histories.addAll(runBeans.data)
                    loadMoreAdapter.onDataReady(runBeans.data.size >= pageSize.toInt())
                    loadMoreAdapter.notifyDataSetChanged()
                    page++
                } else {
                    loadMoreAdapter.onDataReady(false)
                    loadMoreAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onNetError(e: Observable<*>?, throwable: Throwable?) {
        // Errors are logged and the refresh and load-more states are ended.
        Log.i("onNetSuccess", throwable.toString())
        // page is not changed here, so the next load-more asks for the page that failed.
        swipeRefresh.refreshComplete()
        loadMoreAdapter.onDataReady()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shoe_running_history
    }

    // An inner class, so its count and binding read the activity's histories list directly.
    inner class ShoeRunningHistoryAdapter : AppBaseAdapter() {
        override fun getDataCount(): Int {
            return histories.size
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Only ShoeRunningHistoryHolder rows are bound here; other holders are left as they
            // are.
            if (holder is ShoeRunningHistoryHolder) {
                holder.bindData(position, histories[position])
            }
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ShoeRunningHistoryHolder(parent)
        }
    }
}
