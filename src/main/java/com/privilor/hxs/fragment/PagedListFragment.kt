package com.privilor.hxs.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.widget.EmptyFrameLayout
import io.reactivex.Observable

/**
 * 分页列表页（我的活动、我的福利、我的收藏各页）：一行一张图、标题和简介，点开带链接的行。
 * The first page is asked for when the page is first shown (or by setCurrentFragment); the footer
 * of the list asks for the next one from the cursor of the last reply.
 */
abstract class PagedListFragment<T> : BaseFragment(), NetBaseCallBack, SwipeRefreshLayout.OnRefreshListener,
        LoadMoreAdapterWrapper.RequestToLoadMoreListener {

    protected val data = ArrayList<T>()
    private var moreAdapter: LoadMoreAdapterWrapper? = null
    private var request: Observable<*>? = null
    /** The cursor of the next page; null asks for the first. */
    private var cursor: String? = null
    private var loaded = false

    /** The request for the page after cursor (null: the first page). */
    abstract fun buildRequest(cursor: String?): Observable<*>

    /** The rows of a reply and the cursor of the page after it. */
    abstract fun readPage(response: Any): Pair<List<T>?, String?>

    abstract fun imageOf(item: T): String?
    abstract fun titleOf(item: T): String?
    abstract fun descrOf(item: T): String?
    open fun linkOf(item: T): String? = null
    /** A tap on a row: its link, if it has one, opens in the web page. */
    open fun onItemClick(view: View, item: T) {
        val link = linkOf(item)
        if (!TextUtils.isEmpty(link)) TbsWebViewActivity.startDrWebView(view.context, link)
    }
    open fun emptyMessage(): String = "暂无数据"

    override fun getLayoutId(): Int = R.layout.fragment_paged_list

    override fun initView() {
        val recycler = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        moreAdapter = LoadMoreAdapterWrapper(ItemAdapter(), this)
        recycler.adapter = moreAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        if (isFragmentVisible) setCurrentFragment()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        setCurrentFragment()
    }

    /** The page has become the shown tab: the first page is asked for once, when the list is set up. */
    fun setCurrentFragment() {
        if (!loaded && moreAdapter != null) {
            loaded = true
            onRefresh()
        }
    }

    override fun onRefresh() {
        cursor = null
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
        request = buildRequest(null)
        http(request, this)
    }

    override fun onLoadMoreRequested() {
        request = buildRequest(cursor)
        http(request, this)
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
        if (observable != request || view == null || response == null) return
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        val first = cursor == null
        val page = readPage(response)
        moreAdapter?.handlerLoadSuccessByLastId(if (first) 0 else 1, data, page.first)
        cursor = page.second
        val empty = view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)
        if (data.isEmpty()) empty.showNoDataMsg(emptyMessage()) else empty.hideEmptyView()
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        if (observable != request || view == null) return
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        moreAdapter?.onDataReady()
        if (data.isEmpty()) {
            view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNetErrorMsg(View.OnClickListener { onRefresh() })
        }
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {
        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
                ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_paged_list, parent, false))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = data[position]
            holder.title.text = titleOf(item)
            holder.descr.text = descrOf(item)
            ImageLoader.loadPlainImage(imageOf(item), holder.image)
            holder.itemView.setOnClickListener { onItemClick(it, item) }
        }
    }

    private class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.ivImage)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val descr: TextView = itemView.findViewById(R.id.tvDescr)
    }
}
