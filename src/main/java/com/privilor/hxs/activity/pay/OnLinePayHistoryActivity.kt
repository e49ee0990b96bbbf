/*
 * Shows the user's online payment records as a paged list with pull-to-refresh and load-more.
 * initView wires the list and starts page 1. onRefresh resets to page 1 and empties the adapter.
 * onLoadMoreRequested moves to the next page. Each request goes through http with this activity as
 * the callback. onNetSuccess and onNetError then stop the spinner and tell the adapter whether
 * more pages may follow.
 */
package com.privilor.hxs.activity.pay

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.onlinepay.OnLinePayHistoryBean
import com.privilor.hxs.intf.RequestToLoadMoreListener
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.AppSwipeRefreshLayout
import com.privilor.hxs.widget.EmptyFrameLayout

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_refresh_empty_recyclerview.*

class OnLinePayHistoryActivity:BaseToolBarActivity(),SwipeRefreshLayout.OnRefreshListener, RequestToLoadMoreListener,
                               NetBaseCallBack {

    override fun getLayoutId(): Int {
        return R.layout.activity_refresh_empty_recyclerview
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("支付记录")
        recyclerView?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        recyclerView?.adapter = adapterList
        adapterList.setRequestToLoadMoreListener(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The spinner is turned on before the first request; only onNetSuccess or onNetError turn
        // it off again.
        swipeRefreshLayout.isRefreshing = true
        requestData(1)
    }

    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing = true
        index = 1
        requestData(index)
        // The adapter is emptied so the page-1 results fill an empty list instead of being
        // appended after the old rows.
        adapterList.clear()
    }

    override fun onLoadMoreRequested() {
        index++
        requestData(index)
    }

    // The current 1-based page number, shared by onRefresh, onLoadMoreRequested and requestData.
    private var index: Int = 1
    private val adapterList by lazy {
        object : AdapterListKt<OnLinePayHistoryBean>() {
            override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                return HistoryHolder(parent)
            }

            override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
                (holder as HistoryHolder).bindData(innerList[position])
            }
        }
    }

    private var observable: Observable<*>? = null
    fun requestData(index:Int){
        // Each request asks for 10 records; onNetSuccess compares the result size against the same
        // 10 to decide whether another page may exist.
        observable = ApiClient.createSeventh(this).createService(MallApi::class.java).getOrderList(index, 10)
        http(observable, this, false, true)
    }

    override fun onNetSuccess(request: Observable<*>?, bean: Any?) {
        swipeRefreshLayout.isRefreshing = false
        bean as BaseListBean<OnLinePayHistoryBean>
        if (ValidationUtils.isNotEmpty(bean.data)) {
            adapterList.addAll(bean.data)
            // A full page means more records may exist: 10 items returned passes true, 7 items
            // passes false and further loading stops.
            adapterList.onDataReady(bean.data.size == 10)
        } else {
            // Empty or missing data is treated as the end of the list.
            adapterList.onDataReady(false)
        }
    }

    override fun onNetError(request: Observable<*>?, e: Throwable?) {
        swipeRefreshLayout.isRefreshing = false
        // The no-records message appears only when nothing has been loaded, so a failed load-more
        // keeps the rows already shown.
        if (adapterList.isEmpty()) {
            emptyLayout.showNoDataMsg("暂无支付记录")
        }
        adapterList.onDataReady(false)
    }


    /**
     * 支付记录
     */
    class HistoryHolder(viewItem: View?) : RecyclerView.ViewHolder(LayoutInflater.from(viewItem?.context).
            inflate(R.layout.item_pay_history,viewItem as ViewGroup,false)) {

        /**
         * A null bean leaves the row's views untouched.
         */
        fun bindData(obj:OnLinePayHistoryBean?){
            obj?.let {itemBean ->
                val money = itemView.context?.resources?.getString(R.string.str_store_currency_symbol)
                // Builds the amount as the currency symbol, a space, then order_amount, e.g.
                // symbol "¥" and amount "25.00" give "¥ 25.00".
                itemView.findViewById<TextView>(R.id.tv_menoy)?.text = String.format("%s %s",money,itemBean.order_amount)
                itemView.findViewById<TextView>(R.id.tv_time)?.text = itemBean.create_time
                // A missing pay mode is shown as empty text.
                itemView.findViewById<TextView>(R.id.tv_pay_way)?.text = itemBean.pay_mod ?: ""

                // Tapping the row opens the detail screen for this record's order_sn.
                itemView.setOnClickListener {
                    ActivityNavigator.getInstance().openOnLinePayDetail(it.context,itemBean.order_sn)
                }
            }
        }
    }

}
