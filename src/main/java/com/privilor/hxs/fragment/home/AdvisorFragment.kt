/*
 * Shows a paged list of advisers in a RecyclerView with pull-to-refresh and load-more. On first
 * visibility, loadMemoryCache shows the first page kept in AppMemoryCache, then firstHttp asks the
 * server again. startHttp sends pageDepend, AdvisorMapper flattens the reply on a computation
 * thread, and onNetSuccess receives it on the main thread. There loadData either replaces or
 * extends adviserList, and the returned marker is kept for the next page. isPersonHandle is
 * cleared before refreshes the user did not start, so they show no success toast.
 */
package com.privilor.hxs.fragment.home

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.home.AdvisorBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.AnItemDecoration
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.view.CouponFooter
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.hxs.widget.CustomLinearLayout
import com.privilor.hxs.widget.anholder.AdviserTitleHolder
import com.privilor.hxs.widget.anholder.AdvistorHolder
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_other.*

/**
 * 首页-顾问列表
 * */
class AdvisorFragment : BaseFragment(), NetBaseCallBack {
    // Created in initView; every call goes through ?., so list changes made before initView notify
    // nobody.
    private var adviserAdapter: AdviserAdapter? = null

    private val memory: AppMemoryCache by lazy {
        AppMemoryCache()
    }

    // True when the current refresh was started by the user. Only then, and only while the
    // fragment is visible, does a first-page success show a toast. Reset to true after each
    // first-page response.
    private var isPersonHandle = true
    // Page marker sent with each request; empty means first page, which also decides replace
    // versus append in loadData.
    private var pageDepend = ""
    private val adviserList = ArrayList<AdvisorBean.AdvisorItem>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_other
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        // Stops whichever header or footer animation is running before the data is handled; the
        // same is done on error.
        swipeRefresh?.let {
            if (swipeRefresh.state == RefreshState.Refreshing) swipeRefresh.finishRefresh()
            if (swipeRefresh.state == RefreshState.Loading) swipeRefresh.finishLoadMore()
        }
        // The body is AdvisorMapper's output, as set up in startHttp.
        response as BaseMapBean<List<AdvisorBean.AdvisorItem>>
        if (pageDepend.isEmpty()) {
            // Only first pages are cached, under the key that loadMemoryCache reads back.
            memory.save(4, response.data)
            if (isPersonHandle && isFragmentVisible()) {
                ToastUtils.showAppToastIfNotEmpty(activity.resources.getString(R.string.network_tips_success))
            }
            isPersonHandle = true
        }
        loadData(response.data)
        // Runs after loadData, which still needs the old marker to choose replace or append; the
        // new marker feeds the next startHttp.
        pageDepend = response.page_depend
    }

    // Fewer than 10 items counts as the last page. Example: on page two with 5 items, the items
    // are appended and load-more is switched off; a first page of 3 items replaces the list and
    // also switches it off.
    private fun loadData(data: List<AdvisorBean.AdvisorItem>) {
        when {
            data.size < 10 -> {
                when {
                    pageDepend.isEmpty() -> {
                        adviserList.clear()
                        adviserList.addAll(data)
                        adviserAdapter?.notifyDataSetChanged()
                    }
                    // An empty later page adds nothing and only ends loading.
                    data.isNotEmpty() -> {
                        // Announces the added items as insertions after the existing rows, so with 20
                        // rows and 5 new ones it covers positions 20 to 24.
                        val i = adviserList.size
                        adviserList.addAll(data)
                        adviserAdapter?.notifyItemRangeInserted(i, data.size)
                    }
                }
                swipeRefresh.setNoMoreData(true)
                pageDepend = ""
            }

            // A full first page replaces the whole list, and load-more stays enabled.
            pageDepend.isEmpty() -> {
                adviserList.clear()
                adviserList.addAll(data)
                adviserAdapter?.notifyDataSetChanged()
            }

            else -> {
                // A full later page is appended like the short-page case, but more pages can still
                // load.
                val i = adviserList.size
                adviserList.addAll(data)
                adviserAdapter?.notifyItemRangeInserted(i, data.size)
            }
        }
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

        swipeRefresh?.let {
            if (swipeRefresh.state == RefreshState.Refreshing) swipeRefresh.finishRefresh()
            if (swipeRefresh.state == RefreshState.Loading) swipeRefresh.finishLoadMore()
        }
        // A failure toast is shown only for first-page requests; a failed load-more just stops the
        // footer.
        if (pageDepend.isEmpty()) ToastUtils.showAppToastIfNotEmpty(activity.resources.getString(R.string.network_tips_failure))
    }

    override fun initView() {
        itemRecycler.setBackgroundColor(Color.parseColor("#f5f5f8"))
        adviserAdapter = AdviserAdapter()
        itemRecycler.layoutManager = CustomLinearLayout(activitySafety, CustomLinearLayout.VERTICAL, false)
        itemRecycler.adapter = adviserAdapter
        itemRecycler.addItemDecoration(AnItemDecoration(activitySafety, CustomLinearLayout.VERTICAL))
        val refreshHeader: AnPullHeader = AnPullHeader(activity)
        swipeRefresh.let {
            it.setEnableLoadMore(true)
            it.setRefreshHeader(refreshHeader)
            it.setRefreshFooter(CouponFooter(activity))
            it.setFooterInsetStart(0F)
            it.setOnRefreshListener {
                // Clears the end-of-list state so load-more works again after a refresh.
                swipeRefresh.setNoMoreData(false)
                firstHttp()
            }
            it.setOnLoadMoreListener {
                startHttp()
            }
        }

        // If adviserList already holds rows at setup, they are redrawn from it.
        if (adviserList.isNotEmpty()) {
            adviserAdapter?.notifyItemRangeChanged(0, adviserList.size)
        }

    }

    // Uses the cache only when the list is empty. Either way the network request follows, so
    // cached rows show until fresh data replaces them; a null cache result shows nothing first.
    private fun loadMemoryCache() {
        if (adviserList.isNotEmpty()) {
            firstHttp()
        } else {
            memory.load(4, object : AppMemoryCache.Memory {
                override fun result(data: Any?) {
                    data?.let {
                        adviserList.addAll(data as List<AdvisorBean.AdvisorItem>)
                        adviserAdapter?.notifyDataSetChanged()
                    }
                    firstHttp()
                }
            })
        }
    }

    private fun firstHttp() {
        // With an empty marker, the request fetches page one and onNetSuccess replaces rather than
        // appends.
        pageDepend = ""
        startHttp()
    }

    private fun startHttp() {
        http(ApiClient.createSeventh(activitySafety).createService(HomeApi::class.java)
                .getAdvisor(pageDepend).observeOn(Schedulers.computation()).map(AdvisorMapper).observeOn(AndroidSchedulers.mainThread()), this, false)
    }

    // Scrolls back to the top unless the first row is already fully shown. With isHttp set, it
    // triggers a refresh 150 ms later, marked as not user-started so no success toast appears.
    fun onRefreshContent(isHttp: Boolean) {
        if (itemRecycler != null && itemRecycler.layoutManager != null) {
            if ((itemRecycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
                itemRecycler.scrollToPosition(0)
            }
            if (isHttp) {
                swipeRefresh.postDelayed({
                    isPersonHandle = false
                    swipeRefresh.autoRefresh()
                }, 150)
            }
        }
    }


    // Reads adviserList directly, so every list change must be followed by a notify call on this
    // adapter.
    inner class AdviserAdapter : AppBaseAdapter() {
        override fun getContentType(dataIndex: Int): Int {
            return adviserList[dataIndex].itemType
        }

        override fun getDataCount(): Int {
            return adviserList.size
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Type 98 gets the title holder; every other type, including the 99 given to the
                // user's own adviser, gets the adviser holder.
                98 -> AdviserTitleHolder(parent as View)
                else -> AdvistorHolder(parent as View)
            }
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is AdvistorHolder) {
                holder.update(adviserList[position])
            } else if (holder is AdviserTitleHolder) {
                // Title rows receive only their position; adviser rows are bound to their list
                // item.
                holder.updateView(position)
            }
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "LOGIN_ACTION", "LOGOUT_ACTION" -> {
                isPersonHandle = false
                firstHttp()
            }
        }
        return super.onDataUpdate(action, data)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first display is automatic, so its success toast is suppressed.
        isPersonHandle = false
        loadMemoryCache()
    }


}
