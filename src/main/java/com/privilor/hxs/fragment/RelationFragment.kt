/*
 * Shows one of two user lists, chosen by the "isFollowList" argument: accounts the current user
 * follows, or that user's fans, in a pull-to-refresh RecyclerView. A pull refresh calls loadData
 * to fetch the first page, and the adapter calls onLoadMoreRequested to fetch the next one. Both
 * build a request through ApiClient and pass it through filterDelUser on an IO thread to drop and
 * correct entries, then switch back to the main thread, where http hands the result to
 * onNetSuccess or onNetError. All of these share the page field, whose first value depends on the
 * list kind: 0 for follows, 1 for fans. initView must run before any load, since it sets uid and
 * isFollowList.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserFansBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.intf.RequestToLoadMoreListener
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.AnItemDecoration
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.holder.RelationHolder
import com.yan.pullrefreshlayout.PullRefreshLayout
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 关注列表和粉丝列表的内容部分;
 */

class RelationFragment : BaseFragment(), RequestToLoadMoreListener, NetBaseCallBack {

    /**
     * Built lazily, so it exists when initView attaches it to the RecyclerView; replaceAll and
     * addAll fill it from responses.
     */
    private val adapterList by lazy { AdapterList() }
    private var uid = ""

    var emptyResponseCount = 0;

    /**
     * Called from pull refresh: resets page to the first value for the list kind and reloads.
     * Follows are requested by offset page*20 with a limit of 20, fans by page number.
     */
    fun loadData() {
        if (isFollowList) {
            page = 0
            http(ApiClient.createTenth(activity).createService<CommunityApi>(CommunityApi::class.java)
                    .getFollowsList(uid, page * 20, 20)
                    .observeOn(Schedulers.io())
                    .flatMap(filterDelUser)
                    .observeOn(AndroidSchedulers.mainThread()), this)
        } else {
            page = 1
            http(ApiClient.createTenth(activity).createService<CommunityApi>(CommunityApi::class.java)
                    .getFansList(uid, page, 20)
                    .observeOn(Schedulers.io())
                    .flatMap(filterDelUser)
                    .observeOn(AndroidSchedulers.mainThread()), this)
        }


    }

    /**
     * Finishes the refresh spinner, then either fills the adapter or shows the empty state, and
     * reports the outcome to the adapter through onDataReady.
     */
    override fun onNetSuccess(e: Observable<*>?, data: Any?) {
        if (view!!.findViewById<PullRefreshLayout>(R.id.swipeRefresh) != null) {

            view!!.findViewById<PullRefreshLayout>(R.id.swipeRefresh).refreshComplete()
        }
        val bean = data as BaseMapBean<BaseInnerListBean<UserFansBean>>
        if (!ValidationUtils.isEmpty(bean) && !ValidationUtils.isEmpty(bean.data) && !ValidationUtils.isEmpty(bean.data.list)) {
            // Because && binds tighter than ||, this is true only for the first page of either
            // kind (page 0 for follows, page 1 for fans); that page replaces the list, and later
            // pages are appended.
            if (page <= 0 && isFollowList || !isFollowList && page <= 1) {
                adapterList.replaceAll(bean.data.list)
            } else {
                adapterList.addAll(bean.data.list)
            }
            adapterList.onDataReady(Int.MAX_VALUE - 1)
        } else {
            // The no-data message appears only when nothing was loaded before, so an empty later
            // page keeps the existing rows.
            if (adapterList.isEmpty()) {
                view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)
                        .showNoDataMsg("暂无数据")
            }
            // emptyResponseCount counts responses that came back empty; it is never reset, so it counts across
            // refreshes for the life of the fragment.
            emptyResponseCount++
            if(AppConfig.enabled &&emptyResponseCount<=5){
                // With AppConfig.enabled, the first five empty responses pass this value; from the
                // sixth on, or whenever the flag is off, the value below is passed instead.
                adapterList.onDataReady(Int.MAX_VALUE - 3)
            }else {
                adapterList.onDataReady(-Int.MAX_VALUE)
            }
        }

    }

    override fun onNetError(e: Observable<*>?, throwable: Throwable?) {
        if (view!!.findViewById<PullRefreshLayout>(R.id.swipeRefresh) != null) {
            view!!.findViewById<PullRefreshLayout>(R.id.swipeRefresh).refreshComplete()
        }
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page; page
        // never drops below its first value (0 for follows, 1 for fans).
        if (isFollowList && page > 0 || !isFollowList && page > 1) page--
        adapterList.onNetError()
    }

    /**
     * Advances page before building the request. Example: follows at page 1 become page 2 and
     * request offset 40, limit 20; fans at page 1 become page 2 and request page 2.
     */
    override fun onLoadMoreRequested() {
        page++
        if (isFollowList) {
            http(ApiClient.createTenth(activity).createService<CommunityApi>(CommunityApi::class.java)
                    .getFollowsList(uid, page * 20, 20)
                    .observeOn(Schedulers.io())
                    .flatMap(filterDelUser)
                    .observeOn(AndroidSchedulers.mainThread()), this)
        } else {
            http(ApiClient.createTenth(activity).createService<CommunityApi>(CommunityApi::class.java)
                    .getFansList(uid, page, 20)
                    .observeOn(Schedulers.io())
                    .flatMap(filterDelUser)
                    .observeOn(AndroidSchedulers.mainThread()), this)
        }
    }

    override fun getLayoutId(): Int = R.layout.include_refresh_recyclerview_v2

    private var isFollowList: Boolean = false

    private var page = 0

    /**
     * Runs inside flatMap after observeOn(Schedulers.io()), so it works on a background thread and
     * edits the response list in place before onNetSuccess sees it.
     */
    private val filterDelUser: io.reactivex.functions.Function<BaseMapBean<BaseInnerListBean<UserFansBean>>, ObservableSource<BaseMapBean<BaseInnerListBean<UserFansBean>>>>
            = object : io.reactivex.functions.Function<BaseMapBean<BaseInnerListBean<UserFansBean>>, ObservableSource<BaseMapBean<BaseInnerListBean<UserFansBean>>>> {
        override fun apply(t: BaseMapBean<BaseInnerListBean<UserFansBean>>): ObservableSource<BaseMapBean<BaseInnerListBean<UserFansBean>>> {
            return filterUsers(t)
        }

        fun filterUsers(netBean: BaseMapBean<BaseInnerListBean<UserFansBean>>): Observable<BaseMapBean<BaseInnerListBean<UserFansBean>>> {

            // Enforces that threading rule: called on the main looper, it throws instead of
            // filtering.
            if (Looper.myLooper() == Looper.getMainLooper()) throw RuntimeException("bug here")

            //剔除无用数据,确保不出现脏数据引发空指针异常
            val delBeans = java.util.ArrayList<UserFansBean>()
            // Bad rows (null, with no user_info, or an empty user_id) are collected here and
            // removed after the loop, not while iterating the same list.
            for (userInfo in netBean.data.list) {
                if (userInfo == null || userInfo.user_info == null || TextUtils.isEmpty(userInfo.user_info.user_id)) {
                    delBeans.add(userInfo)
                } else {
                    //校正列表中的关注状态
                    if (isFollowList) {
                        // Only when uid matches the logged-in user's id are rows forced to "yes",
                        // on both the row and its nested user_info.
                        if (TextUtils.equals(uid, AppDataManger.getInstance().userId)) {
                            // 本人的话统一显示为已关注
                            userInfo.user_info.is_follow = "yes"
                            userInfo.is_follow = "yes"
                        }
                    } else {
                        // For fans, the row's own is_follow and user_id are copied into user_info;
                        // rows without an outer user_id keep user_info as it was.
                        if (!TextUtils.isEmpty(userInfo.user_id)) {
                            // 将返回内容中真正的user_info中的is_follow进行覆盖
                            userInfo.user_info.is_follow = userInfo.is_follow
                            userInfo.user_info.user_id = userInfo.user_id
                        }
                    }
                }
            }
            netBean.data.list.removeAll(delBeans)
            // Emits the same bean, now filtered, as a single item.
            return Observable.just(netBean)
        }
    }

    /**
     * Reads uid and the list kind, sets up the refresh header and listener, and attaches the
     * adapter with a vertical layout and item decoration.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        uid = AppDataManger.getInstance().userId
        isFollowList = arguments!!.getBoolean("isFollowList", false)
        //初始化刷新头部
        val animHeaderView = AnPullHeader(activity)
        val swipeRefreshLayout = view!!.findViewById<PullRefreshLayout>(R.id.swipeRefresh)
        swipeRefreshLayout.setHeaderView(animHeaderView)
        // Pull-up loading on the layout stays off; further pages come from the adapter through
        // setRequestToLoadMoreListener below.
        swipeRefreshLayout.setLoadMoreEnable(false)//一开始禁用上拉加载
        swipeRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
            override fun onRefresh() {
                loadData()
            }
        })


        adapterList.setShouldUseAnimator(false)
        adapterList.setRequestToLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.itemRecycler).adapter = adapterList
        view!!.findViewById<RecyclerView>(R.id.itemRecycler).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.itemRecycler).addItemDecoration(AnItemDecoration(activity, 1))
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Waits 150 ms after the fragment first becomes visible, then calls autoRefresh, which
        // fires onRefresh and so loadData; the ?. calls skip this if the view is gone by then.
        view?.postDelayed(Runnable {
            view?.findViewById<PullRefreshLayout>(R.id.swipeRefresh)?.autoRefresh()
        }, 150)
    }

    /**
     * Binds each UserFansBean at its position to a RelationHolder; every row uses that holder
     * whatever the viewType.
     */
    private class AdapterList : AdapterListKt<UserFansBean>() {
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is RelationHolder) {
                holder.bindData(position, innerList[position])
            }
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return RelationHolder(parent)
        }
    }
}
