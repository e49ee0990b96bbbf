/*
 * Shows one category of search results (user, article, dynamic, course, topic or circle) in a
 * paged list with pull-to-refresh and load-more. The category comes from the "PageType" argument
 * set by newInstance. setCurrentRequest, onRefresh, onLoadMoreRequested and a login update all
 * lead into requestData, which maps the page type to a search action and starts one network call.
 * onNetSuccess acts only on the reply to the latest call: it passes the items to the load-more
 * wrapper with the cursor that was sent, then stores the server's page_depend as the next cursor.
 * mDatas is the single list shared by the adapter, the wrapper and the change observer.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.search.SearchAllActivity
import com.privilor.hxs.adapter.SearchSingleAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.SearchApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.SearchAllBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.util.ValidationUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_search_all.*

class SearchSingleFragment : BaseFragment(),
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener,
        LoadMoreAdapterWrapper.RequestToLoadMoreListener,
        NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener {

    // Wraps the SearchSingleAdapter to add load-more paging; list redraws go through this wrapper.
    private var loadMoreAdapter: LoadMoreAdapterWrapper? = null
    private val mDatas = ArrayList<Any>()
    // Paging cursor sent with each request: 0 asks for the first page, otherwise it holds the
    // page_depend returned by the previous successful reply.
    private var page_depend = 0
    // Last searched keywords, reused by refresh, load-more and the login reload.
    private var mKeyWords = ""
    private var mAction = ""
    private var requestListServable: Observable<*>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_all
    }

    override fun initView() {
        val adapter = SearchSingleAdapter(mDatas)

        // With no arguments, mAction stays empty and the adapter keeps its default action.
        arguments?.apply {
            mAction = getString("PageType")
            adapter.setCurrentAction(mAction)
        }

        // The key joins the class name with mAction so each category registers on its own, which
        // is why it must run after mAction is read.
        MultiSourceDataChangeObserve.newRequest()
                .setKey(this@SearchSingleFragment::class.java.simpleName + mAction)
                .setList(mDatas)
                .setListener(this@SearchSingleFragment)
                .register()

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        loadMoreAdapter = LoadMoreAdapterWrapper(adapter, this)
        recyclerView.adapter = loadMoreAdapter

        refresh?.apply {
            setOnRefreshListener(this@SearchSingleFragment)
        }
    }


    // Does nothing if either value is empty; otherwise restarts at the first page. Later refresh
    // and load-more calls use mAction, not currentFragment.
    fun setCurrentRequest(currentFragment: String?, keywords: String?, showRefresh: Boolean) {
        Logger.logDebug("setCurrentRequest " + currentFragment)
        if (ValidationUtils.isEmpty(currentFragment) || ValidationUtils.isEmpty(keywords))
            return
        page_depend = 0
        refresh?.apply {
            isRefreshing = showRefresh
        }
        requestData(currentFragment, keywords ?: "", page_depend)
    }


    private var searchCopyKeywordsServable: Observable<*>? = null
    // Stores keywords for later reloads; a pageType that matches no known search type sends action
    // 0.
    private fun requestData(pageType: String?, keywords: String, page_depend: Int) {
        mKeyWords = keywords
        // 页面类型对应的搜索类型
        var curAction = when (pageType) {
            SearchAllActivity.searchUser -> SearchAllActivity.user
            SearchAllActivity.searchArticle -> SearchAllActivity.article
            SearchAllActivity.searchDynamic -> SearchAllActivity.dynamic
            SearchAllActivity.searchCourse -> SearchAllActivity.course
            SearchAllActivity.searchTopic -> SearchAllActivity.topic
            SearchAllActivity.searchCircle -> SearchAllActivity.circle
            else -> 0
        }

        // The observable is kept so onNetSuccess can match its reply; starting a newer call
        // replaces it, so replies to earlier calls are ignored.
        searchCopyKeywordsServable = ApiClient.createEighth(context).createService(SearchApi::class.java).index(keywords, curAction, page_depend)
        http(searchCopyKeywordsServable, this, false, false)

    }

    override fun onRefresh() {
        page_depend = 0
        requestData(mAction, mKeyWords, page_depend)
    }

    // Unlike refresh, this keeps page_depend as the last successful reply left it.
    override fun onLoadMoreRequested() {
        requestData(mAction, mKeyWords, page_depend)
    }


    // mDatas was changed from another source, so the whole list is redrawn; type is not used.
    override fun onDataChanged(type: Int) {
        loadMoreAdapter?.notifyDataSetChanged()
    }

    override fun onNetSuccess(servable: Observable<*>?, result: Any?) {
        // The spinner and empty view are reset for every success, even one whose reply is then
        // ignored.
        refresh.isRefreshing = false
        emptyLayout.hideEmptyView()
        if (searchCopyKeywordsServable == servable) {
            val response = result as BaseMapBean<SearchAllBean>
            if (ValidationUtils.isNotEmpty(response) && ValidationUtils.isNotEmpty(response.data)) {
                var datas = ArrayList<Any>()
                // Only the first non-empty category is used, in the order users, articles, diarys,
                // trainings, tags, circles; a reply holding both users and articles shows only
                // users.
                if (ValidationUtils.isNotEmpty(response.data.users)) {
                    datas.addAll(response.data.users as List<Any>)
                } else if (ValidationUtils.isNotEmpty(response.data.articles)) {
                    datas.addAll(response.data.articles as List<Any>)

                } else if (ValidationUtils.isNotEmpty(response.data.diarys)) {

                    datas.addAll(response.data.diarys as List<Any>)

                } else if (ValidationUtils.isNotEmpty(response.data.trainings)) {

                    datas.addAll(response.data.trainings as List<Any>)

                } else if (ValidationUtils.isNotEmpty(response.data.tags)) {

                    datas.addAll(response.data.tags as List<Any>)

                } else if (ValidationUtils.isNotEmpty(response.data.circles)) {
                    datas.addAll(response.data.circles as List<Any>)

                }
                // Must run before page_depend is overwritten below, so the wrapper sees the cursor
                // that produced this reply, 0 for a first page.
                loadMoreAdapter?.handlerLoadSuccessByLastId(page_depend, mDatas, datas)
                if (page_depend == 0) recyclerView.smoothScrollToPosition(0)
                // For example, a reply with page_depend "20" makes the next load-more request send
                // 20.
                page_depend = IntParser.toInt(response.page_depend)

            } else {
                // An empty first page clears the list and shows the no-results message; an empty
                // later page only calls onDataReady(false) and keeps the list.
                if (page_depend == 0) {
                    emptyLayout.showNoDataMsg("你搜索的内容不存在~")
                    mDatas.clear()
                    loadMoreAdapter?.notifyDataSetChanged()
                } else {
                    loadMoreAdapter?.onDataReady(false)
                }
            }
        }
    }

    override fun onNetError(servable: Observable<*>?, error: Throwable?) {
        refresh.isRefreshing = false
        // Only an ApiException changes the empty view: code 600 counts as no results, and any
        // other code shows a network error whose retry calls onRefresh. Other errors just stop the
        // spinner.
        if (error is ApiException) {
            if (error.code == 600) {
                emptyLayout.showNoDataMsg("你搜索的内容不存在~")
            } else {
                emptyLayout.showNetErrorMsg(RefreshClickListener(this@SearchSingleFragment))
            }
        }
    }

    // After login, the first page is reloaded only while the fragment is visible; the base result
    // is returned either way.
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        if (TextUtils.equals(action, "LOGIN_ACTION")) {
            if (isFragmentVisible()) {
                refresh.isRefreshing = true
                page_depend = 0
                requestData(mAction, mKeyWords, page_depend)
            }
        }

        return super.onDataUpdate(action, data)
    }

    companion object Factory {


        /**
         * Stores the page type under "PageType", which initView reads into mAction.
         */
        fun newInstance(pagetype: String): SearchSingleFragment {
            val fragment = SearchSingleFragment()
            val args = Bundle()
            args.putString("PageType", pagetype)
            fragment.arguments = args
            return fragment
        }
    }

}
