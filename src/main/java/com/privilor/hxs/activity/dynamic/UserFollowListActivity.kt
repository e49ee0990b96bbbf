/*
 * Shows a paged list of users, each row drawn by a RelationHolder. initView reads uid from the
 * intent and calls load(0). load records the page and sends request(page) through http, with this
 * activity receiving the callbacks. onNetSuccess replaces the adapter's rows for page 0 and
 * appends them otherwise, then tells the adapter whether a full page came back, so its load-more
 * can ask for page + 1. The base request pages by offset, so page 2 starts at row 40, and
 * subclasses change only the title and the request.
 */
package com.privilor.hxs.activity.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserFansBean
import com.privilor.hxs.intf.RequestToLoadMoreListener
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.widget.AppSwipeRefreshLayout
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.holder.RelationHolder
import io.reactivex.Observable

/**
 * The users whom one user (uid) follows, each with a follow button; pages of 20, pulled down to reload.
 * UserFansListActivity lists the same user's fans through the same screen.
 */
open class UserFollowListActivity : BaseToolBarActivity(), NetBaseCallBack, RequestToLoadMoreListener {

    /**
     * These views are only ever used through ?., so a missing view is skipped rather than failing.
     */
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var swipeRefreshLayout: AppSwipeRefreshLayout? = null
    @JvmField var emptyLayout: EmptyFrameLayout? = null

    /** The user whose list is shown; UserFollowView compares it with the signed-in user. */
    @JvmField var uid: String = ""

    /**
     * This is the last page asked for, and onNetSuccess and onNetError read it to place the
     * response.
     */
    private var page = 0
    private val adapter = UserAdapter()

    override fun getLayoutId(): Int = R.layout.activity_user_follow_list

    open fun getScreenTitle() = "关注"

    /** The request for one page (from 0) of this list. */
    open fun request(page: Int): Observable<BaseMapBean<BaseInnerListBean<UserFansBean>>> =
            ApiClient.createTenth(this).createService(CommunityApi::class.java).getFollowsList(uid, page * ROWS, ROWS)

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext(getScreenTitle())
        // uid must be set before load(0), because request reads it; a missing extra becomes an
        // empty string.
        uid = intent.getStringExtra(EXTRA_UID) ?: ""
        adapter.setRequestToLoadMoreListener(this)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        // Pull-to-refresh restarts at page 0, which replaces the whole list instead of appending.
        swipeRefreshLayout?.setOnRefreshListener { load(0) }
        load(0)
    }

    private fun load(page: Int) {
        // This is set before the request goes out, so the callbacks see the page this response
        // belongs to.
        this.page = page
        http(request(page), this, false, false)
    }

    override fun onLoadMoreRequested() = load(page + 1)

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        swipeRefreshLayout?.isRefreshing = false
        // raw keeps the rows exactly as the server sent them, before any filtering.
        val raw = (response as BaseMapBean<BaseInnerListBean<UserFansBean>>?)?.data?.list
        // Rows without user_info are dropped before they reach the adapter.
        val list = raw?.filter { it.user_info != null }
        // A null list counts as empty, so page 0 clears the rows and a later page adds nothing.
        if (page == 0) adapter.replaceAll(list ?: emptyList()) else adapter.addAll(list ?: emptyList())
        if (adapter.isEmpty()) emptyLayout?.showNoDataMsg("暂无数据") else emptyLayout?.hideEmptyView()
        // The has-more test uses the raw count: a page of 20 with two rows dropped still offers
        // more, while 19 or fewer rows end the paging.
        adapter.onDataReady(raw?.size == ROWS)
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        swipeRefreshLayout?.isRefreshing = false
        // Only a load-more failure is undone: if page 3 fails, page goes back to 2, so the next
        // load-more asks for 3 again.
        if (page > 0) page--
        adapter.onNetError()
    }

    private class UserAdapter : AdapterListKt<UserFansBean>() {
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as RelationHolder).bindData(position, get(position))
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = RelationHolder(parent)
    }

    companion object {
        /**
         * ROWS is the page size used both by the requests and by the has-more test.
         */
        const val ROWS = 20
        const val EXTRA_UID = "uid"

        @JvmStatic
        fun getIntent(context: Context?, uid: String?): Intent = Intent(context, UserFollowListActivity::class.java).putExtra(EXTRA_UID, uid)
    }
}
