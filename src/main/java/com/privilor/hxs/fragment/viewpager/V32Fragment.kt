/*
 * A paged feed screen. Its first page comes from one of four request chains chosen by type, and
 * every later page comes from getHomeContent with the page_depend cursor from the previous
 * response. startMainHttp clears the cursor and picks the chain; each chain reports to
 * onNetSuccess, which matches the observable against the stored fields and passes the response to
 * handleMainData. handleMainData then replaces or appends rows in data and advances the cursor.
 * data is the list the adapter shows and the one handed to the memory cache and the change
 * observer, so each edit to it is paired with the matching adapter notify call.
 */
package com.privilor.hxs.fragment.viewpager

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.HomeContentAdapter
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.home.CaseBean
import com.privilor.hxs.bean.home.NoteBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.util.SpUtil
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.clearWindowAnimation
import com.privilor.hxs.view.CouponFooter
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.hxs.widget.CustomLinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * http(...) results arrive through onNetSuccess and onNetError, and change events arrive through
 * onDataUpdate and onDataChanged.
 */
class V32Fragment : BaseFragment(), NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener {


    private var adapter: HomeContentAdapter? = null
    /**
     * Sent as the id of every getHomeContent request and used in the change-observer key;
     * newInstance sets it, or initView reads it from the arguments.
     */
    private var contentId: String? = null

    /**
     * Server paging cursor. Empty means the next response is a first page that replaces the list;
     * non-empty means it is appended. startMainHttp, an empty page and any error reset it to
     * empty.
     */
    private var page_depend: String = ""

    /**
     * Kept so onNetSuccess can recognise this request's result; load-more assigns it too.
     */
    private var homeObservable: Observable<*>? = null

    /**
     * 组合下拉与操作
     */
    private var zipObr: Observable<*>? = null

    /**
     * Assigned by both userHttp and userDiscoveryHttp, so onNetSuccess matches only the most
     * recent of the two.
     */
    private var zipUser: Observable<*>? = null

    /**
     * The adapter is built on this same list instance, so it is changed in place and never
     * reassigned.
     */
    private var data: ArrayList<KotlinBean.HomeContentBean> = ArrayList()

    /**
     * 根据type来请求不同页面的数据
     */
    private var type: Int = ContentType.getUserType()

    /**
     * 当前请求的数据是否是用户手动点击的刷新
     *
     * false 代表 不是手动出发的刷新
     */
    private var isPersonHandle = true

    /**
     * Type codes 1 to 4 given to newInstance; they choose the request chain in startMainHttp and
     * whether the first page is cached.
     */
    class ContentType {

        companion object {

            private var userType: Int = 1

            private var discoveryType = 2

            private var tagType = 3

            private var homeType = 4

            fun getUserType(): Int {

                return userType
            }

            fun getDiscoveryType(): Int {

                return discoveryType
            }

            fun getTagType(): Int {

                return tagType
            }

            fun getHomeType(): Int {

                return homeType
            }
        }
    }

    companion object {

        /**
         * The id and type also go in the arguments, so a fragment the system recreates from saved
         * state, which loses the fields, reads them back in initView.
         */
        fun newInstance(id: String, type: Int): Fragment {
            val v32Fragment = V32Fragment()
            v32Fragment.contentId = id
            v32Fragment.type = type
            v32Fragment.arguments = Bundle().apply {
                putString("id", id)
                putInt("type", type)
            }
            return v32Fragment
        }
    }

    /**
     * initAdapter creates the adapter before initRefresh wires the refresh callbacks and before
     * the row check below uses it.
     */
    override fun initView() {

        // Arguments are read only when newInstance did not set an id; an absent "type" becomes 0,
        // which matches no branch in startMainHttp. A screen's own bundle may carry "id" as a
        // number.
        if (TextUtils.isEmpty(contentId)) {

            contentId = arguments?.get("id")?.toString() ?: ""
            type = arguments?.getInt("type", 0) ?: 0
        }
        initAdapter()
        initRefresh()

        // Rows already held in data are announced to the newly built adapter.
        if (data.isNotEmpty()) {

            adapter?.run {

                notifyItemRangeChanged(0, data.size)
            }
        }
    }

    /**
     * In-memory store keyed by type; handleMainData saves only the first page of user and
     * discovery feeds, and loadMemoryCache reads it back on first show.
     */
    private val cache = AppMemoryCache()

    /**
     * 联网刷新
     */
    private fun firstLoad() {
        //提交请求
        startMainHttp()
    }

    /**
     * 用户缓存类型，则加载内存缓存
     */
    private fun loadMemoryCache() {
        //手动刷新过的，不读内存
        if(data.isNotEmpty()) {
            // With rows already present the cache is skipped and the network reload runs directly.
            firstLoad()
            return
        }
        // When the cache answers, firstLoad runs whether or not rows were found, so cached rows
        // are shown first and then replaced by the network's first page.
        cache.load(type, object : AppMemoryCache.Memory{

            override fun result(any: Any?) {
                // Java:      List<T>   ->    Collection<? extends T>
                // Kotlin:    List<T>   ->    MutableCollection<T>
                if (any != null) {
                    // The cast is unchecked; it relies on the cache holding the HomeContentBean
                    // list that handleMainData saved for this type.
                    data.addAll(any as MutableCollection<KotlinBean.HomeContentBean>)
                    // The list was empty, so the kept rows are told to it as inserted from 0.
                    adapter?.notifyItemRangeInserted(0, data.size)
                }
                firstLoad()
            }
        })

    }

    /**
     * Pull-down goes through RefreshListener to startMainHttp (first page); pull-up goes to
     * startHttp with the current cursor (next page).
     */
    private fun initRefresh() {

        val header = AnPullHeader(activity)

        // The first automatic load counts as not user-made, so handleMainData shows no success
        // toast for it.
        isPersonHandle = false
        val layout = view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh)
        layout!!.setEnableRefresh(true)
        layout.setEnableLoadMore(true)
        layout.setRefreshFooter(CouponFooter(activity))
        layout.setRefreshHeader(header)
        layout.setFooterInsetStart(0f)
        layout.setOnRefreshListener(RefreshListener(layout, this, header))
        // Load-more uses startHttp for every type, so pages after the first come from
        // getHomeContent alone, without the extra rows the other chains insert.
        layout.setOnLoadMoreListener { startHttp() }

    }

    private fun initAdapter() {
        adapter = HomeContentAdapter(data)

        // The key is the class name plus contentId, so fragments with different ids register
        // separately; events arrive in onDataUpdate and onDataChanged.
        MultiSourceDataChangeObserve.newRequest()
                .setKey(javaClass.simpleName + contentId).setList(data)
                .setListener(this@V32Fragment)
                .register()

        view!!.findViewById<RecyclerView>(R.id.itemRecycler).run {
            layoutManager = CustomLinearLayout(activity, RecyclerView.VERTICAL, false)

        }
        view!!.findViewById<RecyclerView>(R.id.itemRecycler).run {
            adapter = this@V32Fragment.adapter

        }

        view!!.findViewById<RecyclerView>(R.id.itemRecycler).run {

            itemAnimator.run {
                // The cast holds only while the list keeps a DefaultItemAnimator; turning off
                // change animations stops notifyItemChanged from animating the row being updated.
                val defaultItemAnimator = (itemAnimator as DefaultItemAnimator)
                defaultItemAnimator.supportsChangeAnimations = false
            }
        }
        view!!.findViewById<RecyclerView>(R.id.itemRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // Stores, per context class, 0 when scrolling stops (state 0 is idle) and the
                    // current time otherwise; any exception here is swallowed so scrolling goes
                    // on.
                    App.getInstance().scrollStateMap.put(context.javaClass, if (newState == 0) 0 else System.currentTimeMillis())
                    if (newState != 0) {
                        recyclerView?.run {
                            clearWindowAnimation()
                        }
                    }


                } catch (e: Exception) {

                }
            }
        })


    }

    /**
     * Clearing page_depend first makes the response a first page, so handleMainData replaces the
     * list instead of appending. Type 0, from missing arguments, matches no branch and sends
     * nothing.
     */
    fun startMainHttp() {

        page_depend = ""

        when (type) {

            ContentType.getUserType() -> {//关注（初次进入默认）
                adapter?.suggestType = 1
                userHttp()
            }

            ContentType.getDiscoveryType() -> {//发现
                adapter?.suggestType = 2
                userDiscoveryHttp()
            }

            ContentType.getTagType() -> {//话题
                tagHttp()
            }

            ContentType.getHomeType() -> {//推荐
                startHttp()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun startHttp() {
        // Serves both the home type's first page and every load-more; the stored observable lets
        // onNetSuccess recognise the result.
        homeObservable = ApiClient.createSeventh(activity).createService(BaseApi::class.java).getHomeContent(contentId, page_depend)
        this.http(homeObservable, this, false,false)
    }

    /**
     * 话题下拉联网
     */
    private fun tagHttp() {

        val tagThModel: Observable<BaseMapBean<KotlinBean.HotTagBean>> = ApiClient.createSeventh(activity).createService(BaseApi::class.java).getTagSort()
        val observable: Observable<BaseMapBean<KotlinBean.HomeContentBase>> = ApiClient.createSeventh(activity).createService(BaseApi::class.java).getHomeContent(contentId, page_depend)

        // A fresh list for each request; TagHomeZipper fills it with the content rows and inserts
        // the tags.
        val b: MutableList<KotlinBean.HomeContentBean> = ArrayList()
        // zip waits for both the tag and the content request and emits once with the merged
        // content response; if either fails, the whole request fails and onNetError runs.
        zipObr = Observable.zip<BaseMapBean<KotlinBean.HotTagBean>, BaseMapBean<KotlinBean.HomeContentBase>, BaseMapBean<KotlinBean.HomeContentBase>>(
                tagThModel, observable, TagHomeZipper(b))

        http(zipObr, this@V32Fragment, false)


    }


    /**
     * For user and discovery feeds, returns the position of the first row whose type is neither
     * 1009 nor 1008, or -1 if every row is one of those; other types return 0. Example: rows typed
     * [1009, 1010, ...] give 1.
     */
    fun getIndex(): Int {

        if (type == ContentType.getUserType() || type == ContentType.getDiscoveryType()) {//关注

            var index = 0
            for (any in data) {

                if (any.type != 1009 && any.type != 1008) {

                    return index
                }
                index += 1

            }
            return -1
        }

        return 0
    }

    /**
     * 用户页面下来刷新联网
     */
    private fun userHttp() {

        val observable: Observable<BaseMapBean<KotlinBean.HomeContentBase>> = ApiClient.createSeventh(activity).createService(BaseApi::class.java).getHomeContent(contentId, page_depend)

        // flatMap runs on the computation scheduler to rebuild the row list, then the result moves
        // back to the main thread before http delivers it.
        zipUser = observable.observeOn(Schedulers.computation()).flatMap(object : io.reactivex.functions.Function<BaseMapBean<KotlinBean.HomeContentBase>, Observable<BaseMapBean<KotlinBean.HomeContentBase>>> {
            override fun apply(t: BaseMapBean<KotlinBean.HomeContentBase>): Observable<BaseMapBean<KotlinBean.HomeContentBase>> {
                // Content rows are copied into a new mutable list so rows can be inserted at its
                // front, whatever list the response holds.
                val b: MutableList<KotlinBean.HomeContentBean> = ArrayList()
                if (t.data != null) {

                    // A null list is replaced by the empty list b, so the inserts below still have
                    // a list to work on.
                    if (t.data.list == null) {
                        if (t.data == null) {
                            t.data = KotlinBean.HomeContentBase(b, t.page_depend)
                        } else {
                            t.data.list =b
                        }
                    } else {

                        b.addAll(t.data.list)
                        t.data.list = b
                    }


                    var start = 0
                    //获取是否需要推荐关注的数据
                    if (SpUtil.getInt(activitySafety, SharePreferenceKey.IS_FOLLOW_NUM) == 0 && type == ContentType.getUserType()) {
                        b.add(0, KotlinBean.HomeContentBean(true, 1009))
                        start = 1
                    }

                    // The circles row is type 1010 when circles is non-empty and 1011 when it is
                    // null or empty. For example, no follows and empty circles give [1009, 1011,
                    // content...]. Because this row is always added, a response with data never
                    // reaches handleMainData with an empty list.
                    b.add(start, KotlinBean.HomeContentBean(t.data.circles, if (t.data.circles != null && !t.data.circles!!.isEmpty()) 1010 else 1011))

                }

                return Observable.just<BaseMapBean<KotlinBean.HomeContentBase>>(t)
            }
        }).observeOn(AndroidSchedulers.mainThread())

        http(zipUser, this, false)
    }

    private fun userDiscoveryHttp() {

        val observable: Observable<BaseMapBean<KotlinBean.HomeContentBase>> = ApiClient.createSeventh(activity).createService(BaseApi::class.java).getHomeContent(contentId, page_depend)
        val tagThModel: Observable<BaseMapBean<KotlinBean.HotTagBean>> = ApiClient.createSeventh(activity).createService(BaseApi::class.java).getTagSort()
        // One list per request, filled from the content response and then given the extra rows.
        val b: MutableList<KotlinBean.HomeContentBean> = ArrayList()

        // zip pairs the content response with the tag response; a failure in either one fails the
        // request.
        zipUser = Observable.zip<BaseMapBean<KotlinBean.HomeContentBase>, BaseMapBean<KotlinBean.HotTagBean>, BaseMapBean<KotlinBean.HomeContentBase>>(
                observable, tagThModel, object : io.reactivex.functions.BiFunction<BaseMapBean<KotlinBean.HomeContentBase>, BaseMapBean<KotlinBean.HotTagBean>, BaseMapBean<KotlinBean.HomeContentBase>> {
            override fun apply(t1: BaseMapBean<KotlinBean.HomeContentBase>, t2: BaseMapBean<KotlinBean.HotTagBean>): BaseMapBean<KotlinBean.HomeContentBase> {


                if (t1.data != null) {

                    if (t1.data.list == null) {
                        if (t1.data == null) {
                            t1.data = KotlinBean.HomeContentBase(b, t1.page_depend)
                        } else {
                            t1.data.list = b
                        }
                    } else {

                        b.addAll(t1.data.list)
                        t1.data.list = b
                    }

                    if (SpUtil.getInt(activitySafety, SharePreferenceKey.IS_FOLLOW_NUM) == 0 && type == ContentType.getUserType()) {
                        b.add(0, KotlinBean.HomeContentBean(true, 1009))
                    }

                    if (t2.data != null && !t2.data.list.isEmpty()) {

                        // Tags go at index 3 when there are at least 4 rows, otherwise at the end.
                        // Example: 2 content rows give [c0, c1, tags], and 10 rows put tags at
                        // position 3.
                        b.add(if (b.size >= 4) 3 else b.size, KotlinBean.HomeContentBean(t2.data.list, 1006))
                    }

                }

                return t1
            }
        })
        http(zipUser, this, false)

    }

    /**
     * Ends whichever indicator is active, pull-down or load-more, before any data is handled; a
     * result from any other observable only stops the indicator.
     */
    override fun onNetSuccess(observable: Observable<*>, o: Any) {

        if (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh) != null) {

            if (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).state == RefreshState.Refreshing) {

                view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).finishRefresh()
            }

            if (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).state == RefreshState.Loading) {

                view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).finishLoadMore()
            }
        }

        // The three stored observables cover every feed request, including load-more, which reuses
        // homeObservable.
        if (observable == zipObr || observable == homeObservable || observable == zipUser) {//下啦刷新

            handleMainData(o)
        }
    }

    private fun handleMainData(t: Any?) {
        // The cast is unchecked; every matched request emits BaseMapBean<HomeContentBase>.
        t as BaseMapBean<KotlinBean.HomeContentBase>
        //数据footer加载更多
        if (t.data.list.isEmpty()) {//已经没有更多

            // An empty page ends paging: the footer shows no more data, the cursor resets and the
            // rows already shown stay. An empty first page returns here too, so the old rows are
            // not cleared.
            view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).setNoMoreData(true)
            page_depend = ""
            return
        }

        //首次加载 刷新
        if (page_depend.isEmpty()) {

            // The size is taken before clear so that the remove notification covers exactly the
            // rows that were shown.
            val oldSize = data.size

            data.clear()
            adapter?.notifyItemRangeRemoved(0, oldSize)

            // The success toast shows only for a user-made refresh while the fragment is visible.
            // The flag then goes back to true, so the next refresh counts as user-made unless a
            // caller clears it first.
            if (isPersonHandle&&isFragmentVisible) {

                ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_success))
            }
            isPersonHandle = true

        }


        //需要加载的第一个Index
        var ready_index = 0

        context?.run {
            App.getInstance().scrollStateMap.put(context.javaClass, System.currentTimeMillis())
        }
        // The new rows start after the rows already shown (at 0 on a first page).
        ready_index = data.size
        data.addAll(t.data.list)


        //主页信息流只缓存第一页
        if (type == ContentType.getUserType() || type == ContentType.getDiscoveryType()) {

            // page_depend still holds the old cursor here, so empty means this is the first page;
            // only then is the whole list saved.
            if (page_depend.isEmpty()) {

                cache.save(type, data)
            }
        }
        adapter?.run {

            // Example: with 20 rows shown and 10 arriving, positions 20 to 29 are announced as
            // inserted.
            notifyItemRangeInserted(ready_index, t.data.list.size)
        }

        // The next load-more sends this cursor; if the server returns an empty one, the next
        // response is treated as a first page and replaces the list.
        page_depend = t.data.page_depend
    }

    /**
     * Stops the indicator, shows the failure toast only for first-page requests and resets the
     * cursor, so the next load-more fetches the first page and replaces the list.
     */
    override fun onNetError(observable: Observable<*>, throwable: Throwable) {

        if (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh) != null) {

            if (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).state == RefreshState.Refreshing) {

                view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).finishRefresh()
            }

            if (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).state == RefreshState.Loading) {

                view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).finishLoadMore()
            }
        }


        if (page_depend.isEmpty()) {

            ToastUtils.showAppToastIfNotEmpty(activity!!.resources.getString(R.string.network_tips_failure))
        }


        context?.run {
            App.getInstance().scrollStateMap.put(context.javaClass, System.currentTimeMillis())
        }


        page_depend = ""
    }


    /**
     * Handles app-wide events by key. Each branch either edits rows of data in place with the
     * matching notify call or reloads through startMainHttp; every path ends in the base
     * implementation.
     */
    override fun onDataUpdate(dataUpdateType: String?, data: Any?): Boolean {

        when (dataUpdateType) {
            "follow_user_num" -> {

                // Drops the leading row this class inserts with item true from the user feed.
                if (this@V32Fragment.data.size > 0 && this@V32Fragment.data[0].item is Boolean && type == ContentType.getUserType()) {

                    this@V32Fragment.data.removeAt(0)
                    adapter?.notifyItemRemoved(0)
                }
            }

            "USER_FOLLOW_CHANGE" -> {

                // With no rows, the stored follow count is left unchanged.
                if ((this@V32Fragment.data).isEmpty()) {

                    return super.onDataUpdate(dataUpdateType, this.data)
                }

                (data as Bundle).run {
                    // The count lives in shared preferences and never goes below 0; for example,
                    // an unfollow at 0 leaves 0.
                    val isFollow = getBoolean("isFollow", false)
                    val isFollowNum = SpUtil.getInt(activity, SharePreferenceKey.IS_FOLLOW_NUM)
                    if (isFollow) {
                        SpUtil.putInt(activity, SharePreferenceKey.IS_FOLLOW_NUM, isFollowNum + 1)
                    } else {
                        SpUtil.putInt(activity, SharePreferenceKey.IS_FOLLOW_NUM, if (isFollowNum - 1 < 0) 0 else isFollowNum - 1)
                    }

                    if (type == ContentType.getUserType()) {

                        // A positive count removes the leading Boolean row; a count of 0 puts it
                        // back at the top if absent. data is non-empty here, so data[0] exists.
                        if (SpUtil.getInt(activity, SharePreferenceKey.IS_FOLLOW_NUM) > 0) {

                            if (this@V32Fragment.data.size > 0 && this@V32Fragment.data[0].item is Boolean) {

                                this@V32Fragment.data.removeAt(0)
                                adapter?.notifyItemRemoved(0)
                            }
                        } else {

                            if ((this@V32Fragment.data[0]).item !is Boolean) {

                                val m = (KotlinBean.HomeContentBean(true, 1009))

                                this@V32Fragment.data.add(0, m)
                                adapter?.notifyItemInserted(0)
                            }
                        }
                    }
                }
            }

            "LOGIN_ACTION", "LOGOUT_ACTION" -> {

                // Logout resets the stored follow count, so the next user-feed load adds the 1009
                // row again.
                if (dataUpdateType == "LOGOUT_ACTION") {

                    SpUtil.putInt(activity, SharePreferenceKey.IS_FOLLOW_NUM, 0)
                }
                (view!!.findViewById<RecyclerView>(R.id.itemRecycler)).smoothScrollToPosition(0)
                // The reload is marked as not user-made, so no success toast shows.
                isPersonHandle = false
                startMainHttp()

            }

            "PUBLIC_DYNAMIC_DONE" -> {

                // Only the tag feed reloads after a publish.
                if (type == ContentType.getTagType()) {
                    startMainHttp()
                }

            }

            "common_dynamic_comment" -> {

                data?.run {


                    val dataId = (data as Bundle).getString("id")//刷新评论.仅刷新便捷
                    val commentNum = data.getString("number")//刷新评论.仅刷新便捷

                    // There is no break, so every note row with this id gets the new comment
                    // count.
                    for (i in this@V32Fragment.data.indices) {

                        val dataItem = this@V32Fragment.data[i]
                        // Rows tagged "note" hold NoteBean.Data and rows tagged "case" hold
                        // CaseBean.Data; the casts rely on this.
                        if (dataItem.number == "note" && dataItem.item != null) {

                            dataItem.item.run {

                                if ((dataItem.item as NoteBean.Data).id == dataId) {
                                    (dataItem.item as NoteBean.Data).commentNum = commentNum
                                    adapter?.run {
                                        notifyItemChanged(i)
                                    }

                                }
                            }
                        }
                    }

                }
            }

            "NOTE_LIKE_CHANGE" -> {

                if (data == null) {

                    return super.onDataUpdate(dataUpdateType, this.data)
                }

                (data as Bundle).run {

                    val dataid = getString("dataId")
                    val likeAction = getBoolean("isLike")
                    for (i in this@V32Fragment.data.indices) {

                        val dataItem = this@V32Fragment.data[i]

                        if (dataItem.number == "note" && dataItem.item != null) {

                            if ((dataItem.item as NoteBean.Data).id == dataid) {

                                (dataItem.item as NoteBean.Data).isCommend = if (likeAction) "yes" else "no"

                                // commendNum must parse as an integer or toInt throws; for
                                // example, "5" with a like becomes "6" and with an unlike becomes
                                // "4".
                                var likeNum = (dataItem.item as NoteBean.Data).commendNum.toInt()
                                likeNum = if (likeAction) likeNum + 1 else likeNum - 1
                                (dataItem.item as NoteBean.Data).commendNum = likeNum.toString() + ""

                                this@V32Fragment.data[i] = dataItem

                                adapter?.run {

                                    notifyItemChanged(i)
                                }
                                // Only the first matching note is updated.
                                break
                            }
                        }
                    }
                }
            }

            "PROGRAM_LIKE_CHANGE" -> {

                if (data == null) {

                    return super.onDataUpdate(dataUpdateType, data)
                }

                (data as Bundle).run {

                    val dataid = getString("dataId")
                    val likeAction = getBoolean("isLike")
                    for (i in this@V32Fragment.data.indices) {

                        val dataItem = this@V32Fragment.data[i]

                        if (dataItem.number == "case" && dataItem.item != null) {

                            // Case rows match on info.id here and keep their counts under
                            // community.
                            if ((dataItem.item as CaseBean.Data).info.id == dataid) {
                                (dataItem.item as CaseBean.Data).community.isCommend = if (likeAction) "yes" else "no"

                                var likeNum = (dataItem.item as CaseBean.Data).community.commendNum.toInt()
                                likeNum = if (likeAction) likeNum + 1 else likeNum - 1
                                (dataItem.item as CaseBean.Data).community.commendNum = likeNum.toString() + ""
                                adapter?.run {
                                    notifyItemChanged(i)
                                }
                                break
                            }
                        }
                    }
                }
            }

            "CIRCLE_JOIN" -> {

                // Joining or leaving a circle reloads the first page.
                startMainHttp()
            }

            "CIRCLE_EXIT" -> {
                startMainHttp()
            }

            "delete_state_success" -> {


                if (data == null) {

                    return super.onDataUpdate(dataUpdateType, data)
                }
                val dataId = (data as Bundle).getString("dataId")
                // Note rows match on their id and case rows on user.id. Only the first match is
                // removed, and the loop stops right after removeAt, so the indices it walks stay
                // valid.
                if (!dataId.isNullOrEmpty()) {

                    for (i in this@V32Fragment.data.indices) {


                        val dataItem = this@V32Fragment.data[i]
                        if (dataItem.number == "note" && dataItem.item != null) {

                            if ((dataItem.item as NoteBean.Data).id == dataId) {

                                this@V32Fragment.data.removeAt(i)
                                adapter?.run {

                                    notifyItemRemoved(i)
                                }

                                break
                            }
                        }
                        if (dataItem.number == "case" && dataItem.item != null) {

                            if ((dataItem.item as CaseBean.Data).user.id == dataId) {

                                this@V32Fragment.data.removeAt(i)
                                adapter?.run {

                                    notifyItemRemoved(i)
                                }

                                break
                            }
                        }
                    }
                }
            }

            "collect_state_change" -> {

                if (data == null) {

                    return super.onDataUpdate(dataUpdateType, data)
                }


                val dataId = (data as Bundle).getString("dataId")
                val isCollect = data.getBoolean("isCollect")

                // Case rows match on info.id and note rows on id; only the first match in list
                // order is updated.
                if (!dataId.isNullOrEmpty()) {

                    for (i in this@V32Fragment.data.indices) {

                        val dataItem = this@V32Fragment.data[i]
                        if (dataItem.number == "case" && dataItem.item != null) {

                            if ((dataItem.item as CaseBean.Data).info.id == dataId) {

                                (dataItem.item as CaseBean.Data).community.isCollect = if (isCollect) "yes" else "no"

                                adapter?.run {

                                    notifyItemChanged(i)
                                }

                                break
                            }
                        }

                        if (dataItem.number == "note" && dataItem.item != null) {

                            if ((dataItem.item as NoteBean.Data).id == dataId) {

                                (dataItem.item as NoteBean.Data).isCollect = if (isCollect) "yes" else "no"

                                adapter?.run {

                                    notifyItemChanged(i)
                                }

                                break
                            }
                        }

                    }
                }
            }
        }
        // Every branch that does not return early ends here with the base handling.
        return super.onDataUpdate(dataUpdateType, data)
    }

    override fun onDataChanged(type: Int) {

        // A bulk change reported by the observer redraws the whole list.
        if (adapter != null && adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends a refresh still running when the view goes away.
        if (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh) != null) {

            view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).finishRefresh()
        }
    }

    /**
     * 点击首页标签时回到顶部，isHttp 为 true 时延迟后自动刷新
     *
     * @param isHttp
     */
    fun onRefreshContent(isHttp: Boolean) {

        if ((view!!.findViewById<RecyclerView>(R.id.itemRecycler)) != null && (view!!.findViewById<RecyclerView>(R.id.itemRecycler).layoutManager) != null) {

            // Jumps to the top without animation unless the first row is already fully visible.
            if ((view!!.findViewById<RecyclerView>(R.id.itemRecycler).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() != 0) {

                (view!!.findViewById<RecyclerView>(R.id.itemRecycler)).scrollToPosition(0)
            }

            if (isHttp) {
                (view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh)).postDelayed({
                    isPersonHandle = false
                    view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefresh).autoRefresh()
                }, 150)

            }
        }
    }

    /**
     * The first request is sent here, not in initView, so nothing loads before the fragment is
     * first shown; user and discovery feeds show their cached first page before the network
     * answers.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        //展示的这个时候仅仅考虑这个用户个人内存缓存
        if(type == ContentType.getUserType() || type == ContentType.getDiscoveryType()){
            loadMemoryCache()
        }else {
            firstLoad()
        }
    }

    private fun setSwipeState(flag: Boolean, title: String) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_recycler_v32
    }


}
