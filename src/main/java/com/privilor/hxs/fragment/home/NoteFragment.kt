/*
 * Shows a paged list of notes in a RecyclerView, loaded from one of three sources chosen by the
 * EntranceType given to newInstance: a home feed, the user's note collections, or the notes of the
 * user shown by the hosting UserDynamicActivity. The first load starts when the fragment first
 * becomes visible. For the home feed a cached first page is shown before the request. firstHttp
 * empties the cursor mPageDepend and startHttp sends the request for the current cursor.
 * onNetSuccess unwraps each response by type and hands the rows to loadData, which replaces or
 * extends the shared data list that NoteAdapter reads and decides whether load-more continues.
 * onDataUpdate patches that list in place when collect, like, comment, delete or login events
 * arrive.
 */
package com.privilor.hxs.fragment.home

import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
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
import com.privilor.hxs.bean.home.NoteBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.hxs.widget.CustomLinearLayout
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.anholder.NoteHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NoteFragment : BaseFragment(), LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    /**
     * Wraps NoteAdapter to add the load-more footer; it is created in initAdapter, so it is null
     * until initView runs, hence the safe calls.
     */
    private var moreAdapter: LoadMoreAdapterWrapper? = null

    /**
     * Last request built by startHttp, handed to http and reported back as e in the callbacks.
     */
    private var pendingRequest: Observable<*>? = null

    /**
     * Created on first use; key 5 holds the home feed's first page, written in onNetSuccess and
     * read in loadMemoryCache.
     */
    private val memory: AppMemoryCache by lazy {
        AppMemoryCache()
    }
    /**
     * Gates the success toast on first-page loads: set false before automatic, scroll-to-top or
     * login-driven loads and back to true after a home-feed first page succeeds, so a later manual
     * pull shows the toast.
     */
    private var isPersonHandle: Boolean = true

    private var type: EntranceType = EntranceType.DEFAULT

    /**
     * Cursor sent with each request; empty means the pending response is a first page and will
     * replace the list. Only loadData advances it, and only for pages of 10 or more.
     */
    private var mPageDepend = ""

    /**
     * Collection cursor from the latest response, written in buildListRequest and read in
     * onNetSuccess.
     */
    private var page_depend = ""

    /**
     * Number of entries the server returned for the latest collection page, counted before rows
     * without notes are dropped.
     */
    private var collected = 0

    /**
     * The only list NoteAdapter reads; every change to it is followed by an adapter notify call.
     */
    private val data: MutableList<NoteBean.Data> = mutableListOf()

    companion object {
        // The type is assigned to the field directly on the new instance.
        fun newInstance(type: EntranceType) = NoteFragment().also {
            it.type = type
        }
    }

    /**
     * Called by the wrapper at the end of the list; it keeps mPageDepend, so the request asks for
     * the page after the last full one.
     */
    override fun onLoadMoreRequested() {
        startHttp()
    }

    /**
     * The refresh spinner is stopped before the response is cast according to type; for the home
     * feed a null data ends the callback without touching the list.
     */
    override fun onNetSuccess(e: Observable<*>?, any: Any?) {
        view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh)?.finishRefresh()
        when (type) {
            EntranceType.DEFAULT -> {
                any as BaseMapBean<*>
                if (any.data == null) return
                if (mPageDepend.isEmpty()) {
                    // Caches only first pages, under the key loadMemoryCache reads.
                    memory.save(5, any.data)
                    if (isPersonHandle && isFragmentVisible) ToastUtils.showAppToastIfNotEmpty(activity.resources.getString(R.string.network_tips_success))
                    isPersonHandle = true
                }
                loadData((any.data as NoteBean.DataList).list, (any.data as NoteBean.DataList).page_depend)
            }
            EntranceType.COLLECTION -> {
                any as List<NoteBean.Data>
                // For collections the cursor and the page's entry count are not in the list itself.
                // buildListRequest stores them in page_depend and collected while mapping the
                // response, before this callback runs.
                loadData(any, page_depend, collected)
            }
            EntranceType.USER -> {
                any as BaseMapBean<*>
                // For a user page the notes and their cursor are nested in the user info's
                // userNote.
                loadData((any.data as UserInfoEntity).userNote.list, (any.data as UserInfoEntity).userNote.page_depend)
            }
            else -> {
            }
        }
    }

    /**
     * Example: cursor "" with 10 rows and a server cursor "c2" replaces the list, keeps load-more
     * on and sets mPageDepend to "c2"; a following page of 4 rows is appended and load-more is
     * switched off. For collections, 10 entries of which 7 have notes give count 10, so 7 rows are
     * added and paging continues.
     */
    private fun loadData(data: List<NoteBean.Data>, page_depend: String, count: Int = data.size) {
        // A page of fewer than 10 (count: the server's entries, by default the rows) is taken as
        // the last page: load-more is switched off and the cursor is left unchanged. With 10 or
        // more, load-more stays on and the cursor advances to the server's page_depend.
        if (count < 10) {
            // The list is cleared only for a first page, so a refresh replaces the rows and
            // load-more appends to them.
            if (mPageDepend == "") this.data.clear()
            this.data.addAll(data)
            moreAdapter?.onDataReady(false)
            moreAdapter?.notifyDataSetChanged()
            // The empty view is re-evaluated only on this last-page branch.
            isEmptyData()
        } else {
            if (mPageDepend == "") this.data.clear()
            this.data.addAll(data)
            moreAdapter?.onDataReady(true)
            moreAdapter?.notifyDataSetChanged()
            mPageDepend = page_depend
        }
    }

    /**
     * The empty view appears only when there are no rows and no cursor. For a user page its action
     * posts HOME_JUMP_SUB_PAGE and finishes the host when it is a UserDynamicActivity.
     */
    private fun isEmptyData() {
        if (data.isEmpty() && mPageDepend.isEmpty()) {
            when (type) {
                EntranceType.USER -> {
                    view.findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNoDataMsg("暂无日记", "查看最新日记", View.OnClickListener {
                        postDataUpdate("HOME_JUMP_SUB_PAGE", "翻日记, 日记")
                        if (it.context is UserDynamicActivity) (it.context as UserDynamicActivity).finish()
                    })

                }
                else -> view.findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNoDataMsg("暂无日记!")
            }
        } else view.findViewById<EmptyFrameLayout>(R.id.emptyLayout).hideEmptyView()
    }

    /**
     * The empty view reflects the rows already held. The failure toast appears only when a first
     * page fails, since mPageDepend is empty only then.
     */
    override fun onNetError(e: Observable<*>?, t: Throwable?) {
        view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh)?.finishRefresh()
        isEmptyData()
        if (mPageDepend.isEmpty())
            ToastUtils.showAppToastIfNotEmpty(activity.resources.getString(R.string.network_tips_failure))
    }

    /**
     * Pull-to-refresh is disabled for user pages, though the listener is still set; a pull calls
     * firstHttp. If rows are already held, the new adapter is marked ready with load-more on.
     */
    override fun initView() {
        val refreshHead = AnPullHeader(activity)
        if (type != EntranceType.USER) {
            view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).setRefreshHeader(refreshHead)
            view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).setEnableRefresh(true)
        } else view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).setEnableRefresh(false)
        view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener({
            firstHttp()
        })
        initAdapter()
        if (data.isNotEmpty()) {
            moreAdapter?.onDataReady(true)
            moreAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * If rows are already held, the cache is skipped. Otherwise any cached rows are shown, and
     * firstHttp runs inside the callback in both cases, so a network load always follows.
     */
    private fun loadMemoryCache() {
        if (data.isNotEmpty()) {
            firstHttp()
            return
        }
        memory.load(5, object : AppMemoryCache.Memory {
            override fun result(any: Any?) {
                any?.let {
                    data.clear()
                    data.addAll(it as List<NoteBean.Data>)
                    moreAdapter?.notifyDataSetChanged()
                }
                firstHttp()
            }
        })
    }

    /**
     * The list is not cleared here; loadData clears it when the response arrives, so old rows stay
     * visible during the request.
     */
    private fun firstHttp() {
        mPageDepend = ""
        startHttp()
    }

    /**
     * Change animations are turned off so the notifyItemChanged calls from like, collect and
     * comment updates rebind rows without a cross-fade.
     */
    private fun initAdapter() {
        moreAdapter = LoadMoreAdapterWrapper(NoteAdapter(), this)
        moreAdapter?.setDisplayEndLabel(true)
        view.findViewById<RecyclerView>(R.id.itemRecycler).layoutManager = CustomLinearLayout(getActivitySafety(), RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.itemRecycler).adapter = moreAdapter
        (view.findViewById<RecyclerView>(R.id.itemRecycler).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Each type builds its request from the current mPageDepend. A user page casts the host to
     * UserDynamicActivity to get uid.
     */
    private fun startHttp() {
        when (type) {
            EntranceType.DEFAULT -> {
                pendingRequest = ApiClient.createSeventh(getActivitySafety()).createService(HomeApi::class.java).getNote(mPageDepend)
            }
            EntranceType.COLLECTION -> {
                pendingRequest = buildListRequest()
            }
            EntranceType.USER -> {
                pendingRequest = ApiClient.createTenth(activity).createService(AccountApi::class.java).getHomePageMessage((activity as UserDynamicActivity).uid, 2,0, null,mPageDepend)
            }
        }
        http(pendingRequest, this, false)
    }

    /**
     * Each action updates only rows whose id matches the event, then the call is passed on to
     * super.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        Logger.logWithAppTag("onDataUpdate>>" + action + " >> " + data)
        when (action) {
            "collect_state_change" -> {
                data as Bundle
                val dateId = data?.getString("dataId")
                val type = data?.getInt("type", -1)
                val isCollect = data?.getBoolean("isCollect")
                if (ValidationUtils.isNotEmpty(dateId)) {
                    // Only events with type 5 are handled, the same value buildListRequest passes
                    // to getUserCollectionList.
                    if (type == 5) {
                        // In the collections list any collect change removes the row; in other
                        // lists every matching row's isCollect is set to "yes" or "no" and
                        // rebound.
                        if (this.type == EntranceType.COLLECTION) {
                            var position = -1
                            for ((i, temp) in this.data.withIndex()) {
                                if (temp.id == dateId) {
                                    position = i
                                    break
                                }
                            }
                            if (position != -1) {
                                this.data.removeAt(position)
                                moreAdapter?.notifyItemRemoved(position)
                            }
                            if (this.data.isEmpty()) {
                                view.findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNoDataMsg("暂无日记!")
                            }
                        } else {
                            for ((i, temp) in this.data.withIndex()) {
                                if (temp.id == dateId) {
                                    temp.isCollect = if (isCollect!!) "yes" else "no"
                                    moreAdapter?.notifyItemChanged(i)
                                }
                            }
                        }
                    }
                }
            }
            "LOGIN_ACTION", "LOGOUT_ACTION" -> {
                // Login or logout reloads from the first page without the success toast.
                isPersonHandle = false
                firstHttp()
            }
            "common_dynamic_comment" -> {
                if (data != null) {
                    data as Bundle
                    val postId = data.getString("id")
                    val commentNum = data.getString("number")
                    // Stops at the first matching row whose count differs; rows already showing
                    // the same count are skipped.
                    for ((i, temp) in this.data.withIndex()) {
                        if (temp.id == postId) {
                            if (commentNum != temp.commentNum) {
                                temp.commentNum = commentNum
                                moreAdapter?.notifyItemChanged(i)
                                break
                            }
                        }
                    }
                }
            }
            "delete_state_success" -> {
                data as Bundle
                val dataId = data.getString("dataId")
                // The type arrives here as a string; a non-numeric value makes toInt throw.
                val type = data.getString("type")?.toInt()
                if (ValidationUtils.isNotEmpty(type) && ValidationUtils.isNotEmpty(dataId)) {
                    // Only the first matching row is removed.
                    if (type == 5) {
                        var position = -1
                        for ((i, temp) in this.data.withIndex()) {
                            if (temp.id == dataId) {
                                position = i
                                break
                            }
                        }
                        if (position != -1) {
                            this.data.removeAt(position)
                            moreAdapter?.notifyItemRemoved(position)
                        }
                    }
                }
            }
            "NOTE_LIKE_CHANGE" -> {
                if (data == null) return super.onDataUpdate(action, data)
                data as Bundle
                val dataId = data.getString("dataId")
                for ((i, temp) in this.data.withIndex()) {
                    if (temp.id == dataId) {
                        val isLike = data.getBoolean("isLike")
                        temp.isCommend = if (isLike) "yes" else "no"
                        // The count is adjusted locally: "12" becomes "13" on like and "11" on
                        // unlike; a non-numeric count makes toInt throw.
                        temp.commendNum = if (isLike) (temp.commendNum.toInt() + 1).toString() else (temp.commendNum.toInt() - 1).toString()
                        this.data[i] = temp
                        moreAdapter?.notifyItemChanged(i)
                        // Returns after the first match and passes the updated row, not the
                        // bundle, to super.
                        return super.onDataUpdate(action, temp)
                    }
                }
            }
        }
        return super.onDataUpdate(action, data)
    }

    /**
     * Scrolls to the top when the first row is not fully visible. With isHttp, autoRefresh is
     * called 150 ms later, which fires the refresh listener and so firstHttp, with the toast
     * suppressed.
     */
    fun onRefreshContent(isHttp: Boolean) {
        if (view.findViewById<RecyclerView>(R.id.itemRecycler) != null && view.findViewById<RecyclerView>(R.id.itemRecycler).layoutManager != null) {
            if ((view.findViewById<RecyclerView>(R.id.itemRecycler).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
                view.findViewById<RecyclerView>(R.id.itemRecycler).scrollToPosition(0)
            }
            if (isHttp) {
                view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).postDelayed({
                    isPersonHandle = false
                    view.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).autoRefresh()
                }, 150)
            }
        }
    }

    /**
     * Fetches collection type 5 from mPageDepend, maps on the IO scheduler and delivers on the
     * main thread. Because page_depend and collected are written inside flatMap before delivery,
     * onNetSuccess reads the values of the same page.
     */
    private fun buildListRequest(): Observable<List<NoteBean.Data>> {
        return ApiClient.createTenth(activity).createService(CommunityApi::class.java).getUserCollectionList(5, mPageDepend)
                .observeOn(Schedulers.io())
                .flatMap {
                    // the mapping is expected to run off the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) throw RuntimeException("bug here")
                    val data: MutableList<NoteBean.Data> = mutableListOf()
                    // Null data or list counts as 0 entries, so loadData treats the page as the
                    // last one.
                    collected = it.data?.list?.size ?: 0
                    if (!ValidationUtils.isEmpty(it.data?.list)) {
                        // An empty page leaves page_depend at its previous value.
                        page_depend = it.data.page_depend
                        it.data.list.forEach {
                            // Collection entries without notes are dropped. A page can therefore
                            // hold fewer than 10 rows even when more pages exist on the server;
                            // collected keeps the server's count, which decides the paging.
                            if (it.notes != null)
                                data.add(it.notes)
                        }
                    }
                    Observable.just<List<NoteBean.Data>>(data)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Inner class, so it reads the fragment's data list directly; the count and the bound rows
     * always come from that one list.
     */
    inner class NoteAdapter : AppBaseAdapter() {
        override fun getDataCount(): Int {
            return data.size
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            holder as NoteHolder
            holder.updateData(data[position])
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return NoteHolder(parent)
        }
    }

    /**
     * This layout must provide swipeRefresh, itemRecycler and emptyLayout, which are looked up by
     * id throughout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_recycler_v32
    }

    /**
     * The first load shows no success toast. Only the home feed tries the memory cache first;
     * other types go straight to the network.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        isPersonHandle = false
        if (type == EntranceType.DEFAULT) loadMemoryCache()
        else firstHttp()
    }
}
