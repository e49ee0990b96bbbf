/*
 * Shows a paged list of popular tags under a collapsing header whose toolbar fades as it
 * collapses. initView sets up the header listener, the list with its load-more wrapper and the
 * toolbar clicks, then loads the first page. Each later page is requested from onLoadMoreRequested
 * using the cursor the previous response returned, and onNetSuccess appends rows to the list the
 * adapter shares.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.search.SearchAllActivity
import com.privilor.hxs.adapter.HotTagListAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.widget.AnHeaderTool

import io.reactivex.Observable

/**
 *
 * 热门话题列表
 */
class HotTopicListActivity : BaseActivity(), LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {
    private var moreAdapter: LoadMoreAdapterWrapper? = null
    private var data: MutableList<KotlinBean.HotTagItem> = mutableListOf()
    /**
     * Paging cursor, where empty requests the first page. It is set from each non-empty response
     * and cleared when a page returns no rows.
     */
    private var page_depend: String = ""
    /**
     * Updated on every header offset change and read by the search click handler.
     */
    private var currentState = AnState.EXPANDED

    enum class AnState {
        EXPANDED, COLLAPSED, IDLE
    }

    override fun onLoadMoreRequested() {
        http()
    }

    /**
     * Rows are only ever appended; nothing here clears the list, so each response extends it.
     */
    override fun onNetSuccess(request: Observable<*>?, data: Any?) {
        val dataBody = data as BaseMapBean<KotlinBean.HotTagBean>
        // An empty page switches off appending and resets the cursor, so no further pages are
        // requested from it.
        if (dataBody.data.list.isEmpty()) {
            moreAdapter?.setKeepOnAppending(false)
            moreAdapter?.notifyDataSetChanged()
            page_depend = ""
            return
        }
        this.data.addAll(dataBody.data.list)
        moreAdapter?.onDataReady(true)
        moreAdapter?.notifyDataSetChanged()
        page_depend = dataBody.data.page_depend
    }

    override fun onNetError(request: Observable<*>?, e: Throwable?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_v32
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppBarLayout>(R.id.topicAppBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = findViewById<AppBarLayout>(R.id.topicAppBar).totalScrollRange
            val offset = Math.abs(verticalOffset)
            // For example, a range of 200 and an offset of 50 give alpha 0.25, so the toolbar
            // shows at 0.75; at 200 it is fully transparent and the state is COLLAPSED.
            val alpha = Math.min(1f, offset.toFloat() / totalScrollRange)
            currentState = when {
                offset == 0 -> AnState.EXPANDED
                offset >= totalScrollRange -> AnState.COLLAPSED
                else -> AnState.IDLE
            }
            findViewById<AnHeaderTool>(R.id.topicTool).alpha = 1 - alpha
        })
        findViewById<RecyclerView>(R.id.topicRecycler).apply {
            layoutManager = LinearLayoutManager(this@HotTopicListActivity, RecyclerView.VERTICAL, false)
            // The adapter is given the same list instance that onNetSuccess appends to.
            moreAdapter = LoadMoreAdapterWrapper(HotTagListAdapter(data), this@HotTopicListActivity)
            adapter = moreAdapter
        }
        http()
        findViewById<AnHeaderTool>(R.id.topicTool).setListener(object : AnHeaderTool.SearchClickListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.search -> {
                        ActivityNavigator.start(activity, SearchAllActivity::class.java)
                        // Search opens the search screen first. After that, only a fully expanded
                        // header is changed: setExpanded then receives false and collapses it with
                        // animation.
                        if (currentState == AnState.IDLE || currentState == AnState.COLLAPSED) {
                            return
                        }
                        findViewById<AppBarLayout>(R.id.topicAppBar).setExpanded(currentState != AnState.EXPANDED, true)
                    }
                    R.id.back -> {
                        activity.finish()
                    }
                }
            }
        })
    }

    private fun http() {
        // The third argument is true only when requesting the first page.
        http(ApiClient.createSeventh(this).createService(BaseApi::class.java).getTagPopularList(page_depend), this, page_depend.isEmpty(), false)
    }
}
