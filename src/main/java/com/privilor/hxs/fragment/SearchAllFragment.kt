/*
 * Shows search results for one page type in a swipe-to-refresh list with load-more paging.
 * Searches start from setCurrentRequest, pull-to-refresh, load-more, a retry tap or a login
 * update, and each goes through requestData. requestData remembers the keywords, sends the request
 * and keeps its Observable, so onNetSuccess handles only the latest one. Results are grouped by
 * category and handed, with the page cursor, to the load-more wrapper; page_depend then takes the
 * cursor the server returned. initView must run first, since it reads the page type and wires the
 * views.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.search.SearchAllActivity
import com.privilor.hxs.adapter.SearchAllAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.SearchApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.SearchAllBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ValidationUtils

import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_search_all.*

class SearchAllFragment : BaseFragment(),SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener ,NetBaseCallBack{


    companion object {
        /**
         * The page type is stored in the arguments under "PageType" so that initView can read it
         * back into mAction.
         */
        fun newInstance(pagetype : String): SearchAllFragment {
            val fragment = SearchAllFragment()
            val bundle = Bundle()
            bundle.putString("PageType",pagetype)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var loadMoreAdapter:LoadMoreAdapterWrapper? = null
    // A value of 0 means the first page. Each non-empty successful response replaces it with the
    // server's page_depend, which the next load-more request sends.
    private var page_depend = 0 // 跳转下一页的依赖字段
    private var requestListServable: Observable<BaseMapBean<SearchAllBean>>? = null
    // Holds the latest search request; onNetSuccess ignores any response whose Observable is not
    // this one, so an earlier, slower search cannot overwrite newer results.
    private var searchCopyKeywordsServable: Observable<BaseMapBean<SearchAllBean>>? = null
    private val mDatas = ArrayList<SearchAllAdapter.AdapterBean>()
    private val adapter =  SearchAllAdapter(mDatas)

    /**
     * 上一个搜索的关键词
     */
    private var mKeyWords = ""
    private var  mAction = ""
    override fun initView() {
        arguments?.apply {
            mAction = getString("PageType")
            adapter.setCurrentAction(mAction)
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        loadMoreAdapter = LoadMoreAdapterWrapper(adapter, this)
        recyclerView.adapter = loadMoreAdapter
        refresh.setOnRefreshListener(this)
    }

    fun setCurrentRequest(currentFragment: String?, keywords: String?, showRefresh: Boolean) {
        // Nothing is requested when the page type or the keywords are empty, so the previous
        // results and page cursor stay as they are.
        if (ValidationUtils.isEmpty(currentFragment) || ValidationUtils.isEmpty(keywords)) {
            return
        }
        page_depend = 0
        refresh?.let {
            it.isRefreshing = showRefresh
        }
        // The null fallback only satisfies the parameter type, because the keywords were already
        // checked as non-empty above.
        requestData(currentFragment, keywords ?: "", page_depend)
    }

    /**
     * 按当前的类型请求搜索数据
     * @param pageType 传入的类型
     * @param keywords 关键词
     * @param page 页码
     */
    private fun requestData(pageType:String?,keywords: String,page: Int){
        mKeyWords = keywords;
        // Maps the page type to the request's numeric type. For example, searchArticle sends 2,
        // and any unmatched or null type sends 0.
        var type = when(pageType){
            SearchAllActivity.searchUser -> 1
            SearchAllActivity.searchArticle -> 2
            SearchAllActivity.searchDynamic -> 3
            SearchAllActivity.searchCourse -> 4
            SearchAllActivity.searchTopic -> 5
            SearchAllActivity.searchCircle -> 6
            else -> 0
        }
        // Replacing this reference before sending marks any older request that is still pending as
        // stale.
        searchCopyKeywordsServable = ApiClient.createEighth(context).createService(SearchApi::class.java)
                .index(keywords, type, page)
        http(searchCopyKeywordsServable, this, false, false)
    }

    override fun onRefresh() {
        page_depend = 0
        //根据当前的类型重新请求
        requestData(mAction,mKeyWords,page_depend)
    }

    // Reuses the cursor from the last response, so the same keywords and type fetch the following
    // page.
    override fun onLoadMoreRequested() {
        requestData(mAction,mKeyWords,page_depend)
    }

    override fun onNetSuccess(call: Observable<*>?, data: Any?) {
        refresh.isRefreshing = false
        emptyLayout.hideEmptyView()
        var dataBean:BaseMapBean<SearchAllBean>
        // Responses to other observables are dropped, although the spinner and empty view above
        // have already been reset.
        if(searchCopyKeywordsServable == call){
            dataBean = data as BaseMapBean< SearchAllBean>;
            if (ValidationUtils.isNotEmpty(dataBean) && ValidationUtils.isNotEmpty(dataBean.data)){
                // This local list shadows the field and gets one entry per non-empty category, in
                // the order user, article, dynamic, course, topic, circle.
                var mDatas = ArrayList<SearchAllAdapter.AdapterBean>();
                if(ValidationUtils.isNotEmpty(dataBean.data.users)){
                    mDatas.add(SearchAllAdapter.AdapterBean(dataBean.data.users as List<Any>,SearchAllActivity.searchUser));
                }
                if(ValidationUtils.isNotEmpty(dataBean.data.articles)){
                    mDatas.add(SearchAllAdapter.AdapterBean(dataBean.data.articles as List<Any>,SearchAllActivity.searchArticle));
                }
                if(ValidationUtils.isNotEmpty(dataBean.data.diarys)){
                    mDatas.add(SearchAllAdapter.AdapterBean(dataBean.data.diarys as List<Any>,SearchAllActivity.searchDynamic));
                }
                if(ValidationUtils.isNotEmpty(dataBean.data.trainings)){
                    mDatas.add(SearchAllAdapter.AdapterBean(dataBean.data.trainings as List<Any>,SearchAllActivity.searchCourse));
                }
                if(ValidationUtils.isNotEmpty(dataBean.data.tags)){
                    mDatas.add(SearchAllAdapter.AdapterBean(dataBean.data.tags as List<Any>,SearchAllActivity.searchTopic));
                }
                if(ValidationUtils.isNotEmpty(dataBean.data.circles)){
                    mDatas.add(SearchAllAdapter.AdapterBean(dataBean.data.circles as List<Any>,SearchAllActivity.searchCircle));
                }

                // Both branches pass the cursor used for this request (still 0 on a first page)
                // before it is overwritten. Only a first page scrolls back to the top.
                this.page_depend = if (page_depend == 0) {
                    loadMoreAdapter?.handleMoreData(10, page_depend, this.mDatas, mDatas)
                    recyclerView.scrollToPosition(0)
                    IntParser.toInt(dataBean.page_depend)
                } else {
                    loadMoreAdapter?.handleMoreData(10, page_depend, this.mDatas, mDatas)
                    IntParser.toInt(dataBean.page_depend)
                }
            }else{
                // An empty first page clears the list and shows the "no content" message; an
                // empty later page keeps the results already shown.
                if (page_depend == 0) { // 首次加载数据为空
                    emptyLayout.showNoDataMsg("你搜索的内容不存在~")
                    mDatas.clear()
                }
                loadMoreAdapter?.notifyDataSetChanged()
            }

        }
    }

    override fun onNetError(call: Observable<*>?, errorMsg: Throwable?) {
        refresh.isRefreshing = false
        // Only an ApiException gets a message, and other errors just stop the spinner. Code 600 is
        // shown the same way as an empty result.
        if (errorMsg is ApiException) {
            if (errorMsg.getCode() == 600) {
                emptyLayout.showNoDataMsg("你搜索的内容不存在~")
            } else {// 加载失败点击可重试
                // The retry listener calls onRefresh, which restarts from page 0 with the last
                // keywords.
                emptyLayout.showNetErrorMsg(RetryClickListener(this@SearchAllFragment))
            }
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        // After a login, a visible fragment re-runs the current search from the first page with
        // the spinner showing. The result of super is returned either way.
        if (TextUtils.equals(action, "LOGIN_ACTION") && isFragmentVisible()) {
            // 用户登录成功
            refresh.isRefreshing = true
            page_depend = 0
            requestData(mAction,mKeyWords,page_depend)
        }
        return super.onDataUpdate(action, data)
    }

    override fun getLayoutId(): Int = R.layout.fragment_search_all
}
