/*
 * Shows a ranked list from AccountApi in a pull-to-refresh RecyclerView, with an empty-state
 * layout for missing data and network errors. initView builds the adapter, starts the spinner and
 * sends the first request, and every refresh sends the same request again. requestListData keeps
 * the Observable it passes to the inherited http call. The NetBaseCallBack methods then either
 * render the result that matches that stored reference or show a retryable error.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.DoyenListAdapter
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.DoyenListBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_default_list.*

class DoyenListActivity : BaseToolBarActivity(), SwipeRefreshLayout.OnRefreshListener, NetBaseCallBack {
    override fun getLayoutId(): Int {
        return R.layout.activity_default_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext(intent.getStringExtra("title"))
        adapter = DoyenListAdapter()
        adapter?.context = this
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapter
        // The spinner is turned on before the first request so the first load looks like a
        // refresh, and both callbacks turn it off.
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener(this)
        requestListData()
    }

    private fun requestListData() {
        val service = RetrofitClient.bonus(this).createService(AccountApi::class.java)
        // This field is overwritten on every request, so in onNetSuccess only the latest request's
        // Observable matches.
        observableData = service.getTalentFansRankList()
        http(observableData, this)
    }

    private var adapter: DoyenListAdapter? = null
    private var observableData: Observable<*>? = null
    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        // The spinner stops and the empty view hides on any success, even one whose observable
        // does not match.
        swipeRefreshLayout.isRefreshing = false
        emptyLayout.hideEmptyView()
        if (observable == observableData) {
            val data = result as BaseListBean<DoyenListBean>
            // The list is cleared first, so a null or empty result leaves no old rows behind the
            // no-data message.
            adapter?.clear()
            if (data.data == null) {
                emptyLayout.showNoDataMsg("暂无数据")
            } else {
                when (data.data!!.isEmpty()) {
                    true -> emptyLayout.showNoDataMsg("暂无数据")
                    false -> {
                        adapter?.clear()
                        adapter?.addAll(data.data)
                    }
                }
            }
        }
    }

    private fun onNetErrorHandle() {
        swipeRefreshLayout.isRefreshing = false
        // Tapping the error view retries through onRefresh, which sends a fresh request.
        emptyLayout.showNetErrorMsg(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }
        })
    }

    override fun onNetError(observable: Observable<*>?, error: Throwable?) {
        onNetErrorHandle()
    }

    override fun onRefresh() {
        requestListData()
    }
}
