/*
 * Shows a paged list of goods for the category id passed in the launching intent, with a cart
 * count badge in the title bar. initView wires up the title bar, pull-to-refresh and a load-more
 * wrapper around the inner adapter, then sends the first goods request. onResume and any returning
 * result send the cart count request. Both requests go through http with this activity as
 * callback, and onNetSuccess tells them apart by comparing the returned Observable with homeObr or
 * nhomeGoods. The shared histories list and the page string drive paging: page "1" replaces the
 * list, and later pages append to it and move page on.
 */
package com.privilor.hxs.activity.shop

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.StoreCartNewActivity
import com.privilor.hxs.adapter.GoodTypeDataListHolder
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.FloorGoodsData
import com.privilor.hxs.bean.ShopCartNum
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.widget.AnPullHeader
import com.yan.pullrefreshlayout.PullRefreshLayout

import io.reactivex.Observable

class GoodTypeDataList : BaseActivity(), NetBaseCallBack {
    lateinit var title: String
    lateinit var id: String
    var histories = ArrayList<FloorGoodsData>()
    /**
     * Page number to request next, kept as a string because it is passed straight to NhomeGoods.
     */
    var page = "1"
    var pageSize = "20"
    lateinit var loadMoreAdapter: LoadMoreAdapterWrapper
    private var homeObr: Observable<*>? = null
    private var nhomeGoods: Observable<*>? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_good_type_datalist
    }
    override fun initView(savedInstanceState: Bundle?) {
        // The id extra is later sent with every NhomeGoods call as the category to list.
        title = intent.getStringExtra("title")
        id = intent.getStringExtra("id")
        findViewById<TextView>(R.id.title_tv).text = title
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.title_shop_car).setOnClickListener {
            if (SystemUtils.ensureLoggedIn(this)) {
                ActivityNavigator.startActivityForResult(activity, StoreCartNewActivity::class.java, 99)
            }
        }
        val gridLayoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.good_list).layoutManager = gridLayoutManager
        var header = AnPullHeader(activity)
        findViewById<PullRefreshLayout>(R.id.swipeRefresh).headerView = header
        findViewById<PullRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
            override fun onRefresh() {
                // Resetting page to "1" makes onNetSuccess replace histories instead of appending
                // to it.
                page = "1"
                this@GoodTypeDataList.getHistory(page,"20")
            }
        })
        // The wrapper calls back when the user reaches the footer, asking for the current page at
        // the current pageSize.
        loadMoreAdapter = LoadMoreAdapterWrapper(ShoeRunningHistoryAdapter(), object : LoadMoreAdapterWrapper.RequestToLoadMoreListener {
            override fun onLoadMoreRequested() {
                this@GoodTypeDataList.getHistory(page,pageSize)
            }
        }, true)
        loadMoreAdapter.setDisplayEndLabel(true)
        findViewById<RecyclerView>(R.id.good_list).adapter = loadMoreAdapter
        showProgressDialog()
        getHistory(page, pageSize)
        // After the first 20-item request, load-more asks for 10 at a time. The first 20 items
        // equal pages 1 and 2 at size 10, so page 3 at size 10 covers items 21 to 30.
        pageSize = "10"
    }

    override fun onResume() {
        super.onResume()
        // The cart count is fetched on every resume so the badge follows changes made on other
        // screens.
        homeHttp()
    }

    fun homeHttp() {
        val apiClient = ApiClient.createThird(activity)
        val mallApi = apiClient.createService(MallApi::class.java)
        homeObr = mallApi.getNewCartNum()
        http(homeObr, this, false, false)
    }

    /**
     * The Observable is stored in nhomeGoods before http runs, so its response can be matched in
     * onNetSuccess or onNetError.
     */
    fun getHistory(page: String, pageSize: String) {
        var apiClient = ApiClient.createSeventh(this)
        var api = apiClient.createService(MallApi::class.java)
        nhomeGoods = api.NhomeGoods(id, page, pageSize)
        http(nhomeGoods, this, false, false)
    }

    override fun onNetSuccess(sign: Observable<*>?, data: Any?) {
        // Responses are matched by identity against the last stored Observable of each request
        // kind.
        if (homeObr == sign) {
            val homeBean = data as BaseMapBean<ShopCartNum>
            // num arrives as a string and is parsed. A count of 0 or less hides the badge, and any
            // positive count is shown as sent.
            if (homeBean.data.num.toInt()>0) {
                findViewById<TextView>(R.id.cartPoint).text = homeBean.data.num
                findViewById<TextView>(R.id.cartPoint).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.cartPoint).visibility = View.GONE
            }
        } else if (nhomeGoods == sign) {
            closeProgressDialog()
            findViewById<PullRefreshLayout>(R.id.swipeRefresh).refreshComplete()
            if (data is BaseListBean<*>) {
                var histories = data as BaseListBean<FloorGoodsData>
                // The field page, not the parameter, decides the mode: "1" means first load or
                // refresh.
                if (this.page.equals("1")) {
                    if (histories.data.size == 0) {
                        findViewById<RecyclerView>(R.id.good_list).visibility = View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.good_list).visibility = View.VISIBLE
                        this.histories.clear()
                        this.histories.addAll(histories.data)
                        // More pages are assumed only when the response filled the page size. For
                        // example, 10 items against pageSize 10 leaves loading on, while 7 items
                        // stops it.
                        loadMoreAdapter.onDataReady(histories.data.size >= pageSize.toInt())
                        loadMoreAdapter.notifyDataSetChanged()
                        // the first load asks for two pages' worth of items, so paging goes on at page 3
                        this.page = "3"
                    }
                } else {
                    if (histories.data.size > 0) {
                        this.histories.addAll(histories.data)
                        loadMoreAdapter.onDataReady(histories.data.size >= pageSize.toInt())
                        loadMoreAdapter.notifyDataSetChanged()
                        // Page moves on only after a non-empty page arrives, so a failed or empty
                        // request repeats the same page.
                        this.page = (this.page.toInt() + 1).toString()
                    } else {
                        // An empty later page ends loading without changing the list or page.
                        loadMoreAdapter.onDataReady(false)
                    }
                }
            }
        }
    }


    /**
     * An error closes the dialog. For the goods request it also completes the refresh spinner
     * and lets the load-more footer ask again, so the list can be refreshed or paged again.
     */
    override fun onNetError(sign: Observable<*>?, error: Throwable?) {
        closeProgressDialog()
        if (nhomeGoods == sign) {
            findViewById<PullRefreshLayout>(R.id.swipeRefresh).refreshComplete()
            loadMoreAdapter.onDataReady()
        }
    }

    /**
     * Reads the activity's histories list directly, so changes to that list only show after
     * notifyDataSetChanged.
     */
    inner class ShoeRunningHistoryAdapter : AppBaseAdapter() {

        override fun getDataCount(): Int {
            return histories.size
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is GoodTypeDataListHolder) {
                val item = histories[position]
                holder.bindData(position,item)
            }
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return GoodTypeDataListHolder(parent)
        }
    }
    /**
     * Runs for every request and result code, so the badge is refreshed after returning from the
     * cart (request 99) and from anything else.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        homeHttp()
    }
}
