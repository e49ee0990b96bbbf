/*
 * Shows one tab's task list in a swipe-to-refresh RecyclerView from a single BounsApi.getTaskList
 * request, which initView builds from type. That same observable is passed to http again on every
 * refresh. A refresh can come from a swipe, a retry button, or WelfareManager asking for one now
 * or on the next resume. Each reply is filtered into the adapter, and its count of tasks in the
 * daily state goes to WelfareActivity as the red dot for tabIndex. The fragment registers with
 * WelfareManager in initView and unregisters in onDestroy.
 */
package com.privilor.hxs.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.WelfareActivity
import com.privilor.hxs.adapter.WelfareTaskAdapter
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.TaskBean
import com.privilor.hxs.manger.WelfareManager
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.widget.AppSwipeRefreshLayout
import com.privilor.hxs.widget.EmptyFrameLayout

import io.reactivex.Observable

class WelfareTaskFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    WelfareManager.OnRefreshListListener, NetBaseCallBack {


    private var isLoaded = false
    /**
     * Set when WelfareManager asks this fragment to refresh on return; onResume acts on it once
     * and clears it.
     */
    private var isNeedRefresh = false

    /**
     * Built once, on the first initView; every refresh reuses it, so a type set afterwards does
     * not change what is requested.
     */
    private var listObaservable: Observable<*>? = null

    private lateinit var taskAdapter: WelfareTaskAdapter

    // 请求任务列表时使用的类型
    private var type = 1
    /**
     * Sent to WelfareActivity with the red dot count so the right tab is updated.
     */
    private var tabIndex = 0

    fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
    }

    /**
     * Only takes effect if called before the first initView builds the request.
     */
    fun setType(type: Int) {
        this.type = type
    }

    override fun initView() {
        // The adapter and first request are created only while nothing has loaded; later calls
        // reuse taskAdapter, which must exist before it is attached below.
        if (!isLoaded) {
            taskAdapter = WelfareTaskAdapter(context!!)
            taskAdapter.setRefreshListListener(this)
            view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = (true)
            listObaservable = buildRequest()
            http(listObaservable, this, false, false)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = taskAdapter
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(resources.getDrawable(R.drawable.divider_welfare))
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
        view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        // Between this registration and the removal in onDestroy, WelfareManager can call
        // onRefreshListComeBack or onRefreshListNow.
        WelfareManager.addOnRefreshListListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        WelfareManager.removeOnRefreshListListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.include_refresh_empty_recyclerview
    }

    fun buildRequest(): Observable<*>? {
        return ApiClient.createSixth(activity).createService(BounsApi::class.java).getTaskList(type)
    }

    override fun onNetSuccess(observable: Observable<*>?, content: Any?) {

        // Runs for any successful reply, before the observable is checked.
        view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout).hideEmptyView()

        if (observable == listObaservable) {
            isLoaded = true
            view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = (false)

            val result = content as BaseListBean<TaskBean>

            val list = ArrayList<TaskBean>()
            var toBeFinished = 0

            // Each task in the reply is checked twice: it counts toward the red dot when its state
            // equals WelfareManager.typeDaily, and it is shown only when its reasonId is one
            // of WelfareManager.types. A task can therefore be counted without being listed.
            for (taskBean in result.data!!) {
                // Example: for three tasks where two are in state typeDaily and only one has a
                // reasonId in types, the red dot gets 2 and the list gets one row.
                if (taskBean.state == WelfareManager.typeDaily) {
                    toBeFinished++
                }
                for (i in WelfareManager.types) {
                    if (i == taskBean.reasonId) {
                        list.add(taskBean)
                        break
                    }
                }
            }
            updateRedDot(toBeFinished)
            taskAdapter.setList(list)
        }
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

        view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = (false)

        if (observable == listObaservable) {
            // After the first load, errors stop the spinner but leave the listed tasks in place.
            if (isLoaded) return
            if (throwable is ApiException) {
                // Code 600 shows a no-data message; other failures show a retry message that calls
                // onRefresh.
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
        view!!.findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = (true)
        // Resubscribes the observable built in initView instead of building a new one, so
        // listObaservable still matches the reply in the callbacks.
        http(listObaservable, this, false, false)
    }

    override fun onRefreshListComeBack(listener: WelfareManager.OnRefreshListListener) {
        // Both WelfareManager callbacks act only when the listener passed in is this fragment.
        if (listener == this) {
            isNeedRefresh = true
        }
    }

    override fun onRefreshListNow(listener: WelfareManager.OnRefreshListListener) {
        if (listener == this) {
            onRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // A refresh requested while away runs on return; the flag is cleared either way.
        if (isNeedRefresh) {
            onRefresh()
        }
        isNeedRefresh = false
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

    fun updateRedDot(toBeFinished: Int) {
        // Only a WelfareActivity host receives the count; with any other host, or none, nothing is
        // updated.
        val activity = activitySafety
        if (activity is WelfareActivity) {
            activity.updateRedDot(tabIndex, toBeFinished)
        }
    }
}
