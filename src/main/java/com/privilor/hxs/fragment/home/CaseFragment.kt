/*
 * Shows a paged list of case items in a RecyclerView, loaded from one of three sources chosen by
 * EntranceType: the default home list (or a sub-list for one content id), a user's profile cases,
 * or the user's collection list. onFragmentFirstVisible reads the arguments and starts the first
 * request. startHttp builds the request for the current type and hands it to http with this
 * fragment as callback. onNetSuccess casts the response to match that request, and loadData merges
 * it into the shared data list that CaseAdapter reads. The lastId cursor is shared by refresh,
 * load-more and error handling, and an empty value means the first page. onDataUpdate patches or
 * removes rows when other screens broadcast changes.
 */
package com.privilor.hxs.fragment.home

import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CollectInfoBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.home.CaseBean
import com.privilor.hxs.bean.home.CaseLabel
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.hxs.widget.CustomLinearLayout
import com.privilor.hxs.widget.anholder.CaseHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_home_recycler_v32.*

class CaseFragment : BaseFragment(), LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    // Read from the arguments on first visibility; it selects getCaseInfo over getCase, and the
    // response type cast in onNetSuccess.
    private var isSub = false
    private var moreAdapter: LoadMoreAdapterWrapper? = null
    private var request: Observable<*>? = null
    // Slot 6 of this cache holds the first default page, saved in onNetSuccess and read back in
    // loadMemoryCache.
    private val memory by lazy { AppMemoryCache() }

    private var contentId = ""
    // Paging cursor: an empty string means the next response replaces the list; loadData sets it
    // to the server's page_depend and firstHttp resets it.
    private var lastId = ""
    // Written only inside buildListRequest, because the collection response is turned into a bare
    // list that no longer carries its cursor.
    private var mPageDepend = ""
    // Backing list read directly by CaseAdapter; each change to it here is followed by an adapter
    // notification.
    private val data: MutableList<CaseBean.Data> = mutableListOf()

    private var type: EntranceType = EntranceType.DEFAULT

    // Called by the wrapper when more rows are wanted; lastId still holds the cursor of the last
    // page, so the next page follows it.
    override fun onLoadMoreRequested() {
        startHttp()
    }

    override fun onNetSuccess(e: Observable<*>?, any: Any?) {
        // Closing the pull header first means it closes whichever branch below runs.
        swipeRefresh?.finishRefresh()
        when (type) {
            EntranceType.DEFAULT -> {
                if (isSub) {
                    val bean = any as BaseMapBean<CaseLabel.Data>
                    if (bean.data == null) {
                        return
                    }
                    loadData(bean.data!!.list, bean.data!!.page_depend)
                } else {
                    val bean = any as BaseMapBean<CaseBean.DataList>
                    if (bean.data == null) {
                        return
                    }

                    // First page only: the success toast shows for a user-started refresh on a
                    // visible fragment, isPersonHandle is re-armed, and the page is cached.
                    if (lastId == "") {
                        if (isPersonHandle && isFragmentVisible) {
                            ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_success))
                        }
                        isPersonHandle = true

                        memory.save(6, bean.data)
                    }

                    loadData(bean.data!!.list, bean.data!!.page_depend)
                }
            }
            EntranceType.USER -> {
                val bean = any as BaseMapBean<UserInfoEntity>
                val list = bean.data!!.userCase.list
                val page_depend = bean.data?.userCase!!.page_depend

                loadData(list, page_depend)
            }
            EntranceType.COLLECTION -> {
                // buildListRequest has already turned the collection response into a list, and its
                // cursor was stored in mPageDepend.
                loadData(any as MutableList<CaseBean.Data>, mPageDepend)
            }
            else -> {

            }
        }

    }

    // A page with fewer than 10 items counts as the last one, and onDataReady(false) stops
    // load-more. Example: a first page of 10 items clears the list, fills it, allows more and
    // stores the cursor; a next page of 4 items is appended for 14 in all, and load-more stops.
    private fun loadData(data: List<CaseBean.Data>, page_depend: String) {
        val size = data.size
        if (size < 10) {
            // Clearing only on the first page makes a refresh replace the list and a load-more
            // append to it.
            if (lastId == "") {
                this.data.clear()
            }

            lastId = page_depend
            this.data.addAll(data)
            moreAdapter?.onDataReady(false)
            moreAdapter?.notifyDataSetChanged()


            // lastId was just set to page_depend, so the empty message shows only when the list is
            // empty and the server also sent an empty cursor.
            if (this.data.isEmpty() && lastId == "") {
                if (emptyLayout != null) {
                    emptyLayout?.showNoDataMsg("暂无案例")
                }
            }

        } else {
            if (lastId == "") {
                this.data.clear()
            }
            this.data.addAll(data)
            moreAdapter?.onDataReady(true)
            moreAdapter?.notifyDataSetChanged()
            lastId = page_depend
        }
    }

    // The failure toast is shown only for a first page; telling the wrapper there is no more data
    // matches what loadData does for a short page.
    override fun onNetError(e: Observable<*>?, throwable: Throwable?) {
        swipeRefresh?.finishRefresh()
        if (lastId == "") {
            ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_failure))
        }
        moreAdapter?.onDataReady(false)
    }

    override fun initView() {
        val header = AnPullHeader(activity)
        // In the user profile the list is not pull-refreshable, although the listener below is
        // still set.
        if (type != EntranceType.USER) {
            swipeRefresh.setRefreshHeader(header)
            swipeRefresh.setEnableRefresh(true)
        } else {
            swipeRefresh.setEnableRefresh(false)
        }
        swipeRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                firstHttp()
            }

        })
        initAdapter()
        // The fragment keeps data when its view is rebuilt, so existing rows are shown again with
        // load-more allowed.
        if (data.isNotEmpty()) {
            moreAdapter?.onDataReady(true)
            moreAdapter?.notifyDataSetChanged()
        }
    }

    // True means the next first-page success counts as a user pull and shows a toast; programmatic
    // reloads set it false first.
    private var isPersonHandle = true

    // Clearing the cursor makes the response replace the current list.
    private fun firstHttp() {
        lastId = ""
        startHttp()
    }

    // With no rows yet, cached slot-6 items are shown first; in both branches firstHttp follows,
    // and on the cache path only after the cache result arrives.
    private fun loadMemoryCache(){
        if(data.isNotEmpty())
        {
            firstHttp()
        }else{
            memory.load(6, object: AppMemoryCache.Memory{
                override fun result(any: Any?) {
                    if(any!=null){
                        data.clear()
                        data.addAll(any as MutableList<CaseBean.Data>)
                        moreAdapter?.notifyDataSetChanged()
                    }
                    firstHttp()
                }

            })
        }
    }

    private fun initAdapter() {
        moreAdapter = LoadMoreAdapterWrapper(CaseAdapter(), this)
        moreAdapter?.setDisplayEndLabel(true)
        itemRecycler.layoutManager = CustomLinearLayout(activitySafety, RecyclerView.VERTICAL, false)
        itemRecycler.adapter = moreAdapter
        // Change animations are off so that notifyItemChanged from onDataUpdate redraws a row in
        // place.
        moreAdapter?.setKeepOnAppending(false)
        val itemAnimator = itemRecycler.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
    }

    // Every branch ends in http(request, this, true), whose result comes back through onNetSuccess
    // or onNetError.
    private fun startHttp() {
        when (type) {
            EntranceType.DEFAULT -> {
                request = if (!isSub)
                    ApiClient.createSeventh(activitySafety).createService(HomeApi::class.java).getCase(lastId)
                else
                    ApiClient.createSeventh(activitySafety).createService(HomeApi::class.java).getCaseInfo(contentId, lastId)
            }
            EntranceType.USER -> {
                // The USER type takes its uid by casting the host to UserDynamicActivity, so it is
                // built only for that host.
                request = ApiClient.createTenth(activity).createService(AccountApi::class.java).getHomePageMessage((activity as UserDynamicActivity).uid, 1, 0, null, lastId)
            }
            EntranceType.COLLECTION -> {
                request = buildListRequest()
            }
        }
        http(request, this, true)
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "collect_state_change" -> {
                val bundle = data as Bundle
                val dataId = bundle.getString("dataId")
                val type = bundle.getInt("type", -1)
                val isCollect = bundle.getBoolean("isCollect")
                // Type 6 limits these actions to case items.
                if (ValidationUtils.isNotEmpty(dataId) && type == 6) {
                    // In the collection list any collect change for a matching id removes that
                    // row; other lists only flip its isCollect flag to "yes" or "no".
                    if (this.type == EntranceType.COLLECTION) {
                        var index = -1
                        // The index == -1 guard keeps the first match, since return@forEachIndexed
                        // only moves on to the next element.
                        this.data.forEachIndexed { i, caseBean ->
                            if (index == -1 && caseBean.info.id == dataId) {
                                index = i
                                return@forEachIndexed
                            }
                        }
                        if (index != -1) {
                            this.data.removeAt(index)
                            moreAdapter?.notifyItemRemoved(index)
                        }

                        if (this.data.isEmpty()) {
                            if (emptyLayout != null) {
                                emptyLayout?.showNoDataMsg("暂无案例")
                            }
                        }
                    } else {
                        this.data.forEachIndexed { i, caseBean ->
                            if (caseBean.info.id == dataId) {
                                caseBean.community.isCollect = if (isCollect) {
                                    "yes"
                                } else {
                                    "no"
                                }
                                moreAdapter?.notifyItemChanged(i)
                                return@forEachIndexed
                            }
                        }
                    }
                }
            }
            "delete_state_success" -> {
                val bundle = data as Bundle
                val dataId = bundle.getString("dataId")
                // Here the type arrives as a string and is turned into an Int before the
                // comparison with 6.
                val type = bundle.getString("type")?.toInt()
                if (ValidationUtils.isNotEmpty(type) && ValidationUtils.isNotEmpty(dataId) && type == 6) {
                    var index = -1
                    this.data.forEachIndexed { i, caseBean ->
                        if (index == -1 && caseBean.info.id == dataId) {
                            index = i
                            return@forEachIndexed
                        }
                    }
                    if (index != -1) {
                        this.data.removeAt(index)
                        moreAdapter?.notifyItemRemoved(index)
                    }
                }
            }
            "PROGRAM_LIKE_CHANGE" -> {
                if (data == null) {
                    return super.onDataUpdate(action, this.data)
                }
                val bundle = data as Bundle
                val dataId = bundle.getString("dataId")
                this.data.forEachIndexed { i, caseBean ->
                    if (caseBean.info.id == dataId) {
                        val isLike = bundle.getBoolean("isLike")
                        caseBean.community.isCommend = if (isLike) {
                            "yes"
                        } else {
                            "no"
                        }
                        // The like count is kept as a string; for example "12" with isLike true
                        // becomes "13".
                        caseBean.community.commendNum = if (isLike) {
                            (caseBean.community.commendNum.toInt() + 1).toString()
                        } else {
                            (caseBean.community.commendNum.toInt() - 1).toString()
                        }
                        moreAdapter?.notifyItemChanged(i)
                        return super.onDataUpdate(action, data)
                    }
                }
            }
            "LOGIN_ACTION" -> {
                // Login and logout reload the first page without the success toast.
                isPersonHandle = false
                firstHttp()
            }
            "LOGOUT_ACTION" -> {
                isPersonHandle = false
                firstHttp()
            }
        }
        return super.onDataUpdate(action, data)
    }

    // Scrolls to the top if needed; with isHttp, autoRefresh runs after 150 ms and triggers the
    // header's onRefresh, which calls firstHttp.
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

    /**
     * 构建一个用于获取收藏列表的请求对象
     */
    private fun buildListRequest(): Observable<MutableList<CaseBean.Data>> {
        // Fetches one collection page for type 6 from the lastId cursor, converts it on a
        // computation thread, and delivers it on the main thread.
        return ApiClient.createTenth(activity)
                .createService(CommunityApi::class.java)
                .getUserCollectionList(6, lastId)
                .observeOn(Schedulers.computation())
                .flatMap(object : Function<Any, Observable<MutableList<CaseBean.Data>>> {
                    override fun apply(t: Any): Observable<MutableList<CaseBean.Data>> {
                        // the conversion must not run on the main thread
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            throw RuntimeException("bug here")
                        }
                        val listIds = ArrayList<CaseBean.Data>()
                        var list: List<CollectInfoBean>? = null
                        val collectInfoBean = t as BaseMapBean<BaseInnerListBean<CollectInfoBean>>
                        // mPageDepend changes only when the page has items; an empty page leaves
                        // the earlier cursor in place.
                        if (!ValidationUtils.isEmpty(collectInfoBean.data?.list)) {
                            mPageDepend = collectInfoBean.data!!.page_depend
                            list = collectInfoBean.data!!.list
                        }
                        if (list != null) {
                            val iterator = list.iterator()

                            // The inner do-while skips entries whose cases is null and returns
                            // once the iterator runs out. Example: entries A (case), B (null), C
                            // (case) give [A.cases, C.cases].
                            while (true) {
                                var collectInfo: CollectInfoBean
                                do {
                                    if (!iterator.hasNext()) {
                                        return Observable.just(listIds)
                                    }

                                    collectInfo = iterator.next()
                                } while (collectInfo.cases == null)

                                listIds.add(collectInfo.cases!!)
                            }
                        } else {
                            return Observable.just(listIds)
                        }
                    }
                })
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 必须存在一个空的构造方法，必须存在，必须存在
     * 根据是否是单点进入，做出不同的初始化
     */
    companion object {
        /**
         * Fills arguments that onFragmentFirstVisible reads; type stays DEFAULT, and isSub
         * defaults to true.
         */
        fun newInstanceById(id: String, isSub: Boolean = true): CaseFragment {
            val fragment = CaseFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putBoolean("isSub", isSub)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Sets the type field directly and leaves no arguments, so isSub reads as false.
         */
        fun newInstanceOfType(type: EntranceType): CaseFragment {
            val fragment = CaseFragment()
            fragment.type = type
            return fragment
        }
    }

    /**
     * 这个只会执行一次
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Missing arguments give an empty id and isSub false.
        contentId = arguments?.getString("id") ?: ""
        isSub = arguments?.getBoolean("isSub", false) ?: false
        // Only the default main list uses the memory cache, and it starts with the success toast
        // suppressed.
        if (type == EntranceType.DEFAULT && !isSub) {
            isPersonHandle = false
            loadMemoryCache()
        } else {
            firstHttp()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_recycler_v32
    }


    // Reads the outer data list directly, so the row count and bindings always follow its current
    // contents; each row is a CaseHolder.
    inner class CaseAdapter : AppBaseAdapter() {
        override fun getDataCount(): Int {
            return data.size
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as CaseHolder).addData(data[position])
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return CaseHolder(parent)
        }
    }
}
