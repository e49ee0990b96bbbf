/*
 * Lets the user pick a circle and hands it back to the caller as the activity result. The list
 * comes from one of three sources, and uiStat tells the inner adapter which one to show: list (my
 * circles, or recommended circles once my circles comes back empty), historyList from UserSession,
 * and searchList from SearchApi. Every network reply arrives in onNetSuccess, which tells requests
 * apart by comparing the call with the stored observable fields, so each request must be stored in
 * its field before http is called. Tapping a joined circle saves it to history and finishes with
 * it under "data"; tapping the header row finishes with RESULT_OK and no extra.
 */
package com.privilor.hxs.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.api.SearchApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.KeyboardActivity
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CircleInfoBean
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.bean.SearchAllBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.util.EmptyViewHelper

import io.reactivex.Observable

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_circle_choice32.*
import kotlinx.android.synthetic.main.item_circle_choice.view.*

/**
 * @title 选择圈子
 */
class CircleChoiceActivity32 : KeyboardActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnFocusChangeListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    private var searchList: MutableList<CircleInfoBean>? = null//搜索的圈子数据
    private var list: MutableList<CircleInfoBean>? = null//网络请求取到默认为我的圈子，如果我的圈子为空取的是推荐的圈子
    private var historyList: List<CircleInfoBean>? = null//历史的圈子数据

    private var uiStat = 0 //0是默认 1是历史 2是搜索
    // onDataReady(true/false) on this wrapper tells it whether another page may exist, and it
    // calls back onLoadMoreRequested when the user scrolls to the end.
    private val adapter = LoadMoreAdapterWrapper(Adapter(), this)//上拉加载更多的Adapter
    // 0 requests my circles and 1 requests recommended circles. Only onNetSuccess changes it,
    // switching to 1 when the my-circle reply is empty and nothing is listed yet; onRefresh does
    // not reset it, so later refreshes stay on recommended.
    private var myOrRecommend_Circle: Int = 0 //是我的圈子还是推荐的圈子
    // Holds the page_depend cursor from the last list reply and is passed back as the page
    // argument of the next request.
    private var pageDepend: Int = 0 //记录下拉加载更多的下标

    // These are matched by reference in onNetSuccess and replaced on every request, so a late
    // reply to an older request of the same kind matches no field and is ignored.
    var myCircleObservable: Observable<*>? = null
    var listObservable: Observable<*>? = null
    var searchObservable: Observable<*>? = null

    // pageDepend is 0 after a refresh and until the first reply arrives, so no load-more request
    // can re-fetch page one and append it twice.
    override fun onLoadMoreRequested() {
        if (pageDepend > 0) {
            getObservable(pageDepend, 10)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_choice32
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("选择圈子")
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        swipeRefreshLayout.setOnRefreshListener(this)
        onRefresh()//进来的话默认刷新一次
        //搜索历史。进来就获取数据
        historyList = UserSession.getInstance().getCircleSearchHistory()
        recyclerView.adapter = adapter
        //搜索取消点击监听
        tvSearchCancel.setOnClickListener(this)
        imgSearchClose.setOnClickListener(this)
        edtTopicInputSearch.setOnClickListener(this)
        //用来获取焦点改变的
        edtTopicInputSearch.onFocusChangeListener = this
        //监听EditText的变化
        edtTopicInputSearch.addTextChangedListener(object : TextWatcher {
            // An empty box shows history. Any other text starts a new search on each edit, and
            // since searchObservable is replaced each time, only the reply to the latest text is
            // handled.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    uiStat = 1
                    adapter.notifyDataSetChanged()
                } else {
                    uiStat = 2
                    tvSearchCancel.visibility = View.VISIBLE
                    imgSearchClose.visibility = View.VISIBLE
                    searchObservable = ApiClient.createEighth(activity).createService(SearchApi::class.java)
                            .index(s?.toString(), 6, 0)
                    http(searchObservable, this@CircleChoiceActivity32)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })
        // Returning false lets the editor still run its default handling after the keyboard is
        // hidden.
        edtTopicInputSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH,
                    EditorInfo.IME_ACTION_GO ,
                    EditorInfo.IME_ACTION_DONE -> {
                        uiStat = 2
                        KeyboardUtils.hideKeyboard(edtTopicInputSearch)
                    }
                }
                return false
            }
        })
    }

    /**
     * 键盘状态变化：输入框为空且键盘弹出时显示历史圈子
     */
    override fun onKeyBoardStatChange(showing: Boolean) {
        // When the keyboard opens over an empty box, the list switches to history and appending is
        // turned off. When the keyboard closes, uiStat stays as it was and the list is only
        // redrawn.
        if (TextUtils.isEmpty(edtTopicInputSearch.text.toString())) {
            if (showing) {
                uiStat = 1
                adapter.setKeepOnAppending(false)
                tvSearchCancel.visibility = View.VISIBLE
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 用来获取焦点改变的
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Gaining focus is routed through performClick to onClick, so focusing and tapping the box
        // update the list the same way.
        if (hasFocus) {

            edtTopicInputSearch.performClick()
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v) {
            // setText("") fires afterTextChanged, which sets uiStat to 1. Setting uiStat to 0
            // afterwards is what returns the screen to the default list, so these steps must stay
            // in this order.
            tvSearchCancel -> {//用来取消搜索状态
                emptyFrameLayout.hideEmptyView()
                edtTopicInputSearch.setText("")
                //收起键盘
                KeyboardUtils.hideKeyboard(edtTopicInputSearch)
                uiStat = 0
                tvSearchCancel.visibility = View.GONE
                adapter.notifyDataSetChanged()
                return
            }
            edtTopicInputSearch -> {//聚焦
                tvSearchCancel.visibility = View.VISIBLE
                // With text present the search results are shown. With an empty box the old search
                // results are cleared, but uiStat is left unchanged.
                if (edtTopicInputSearch.text.length > 0) {
                    uiStat = 2
                } else {
                    searchList?.clear()
                }
                adapter.notifyDataSetChanged()
            }
            imgSearchClose->{
                // Clearing the text fires the TextWatcher, which switches to history (uiStat 1).
                edtTopicInputSearch.text.clear()
            }
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        // Refresh reloads from the first page of the current source, my circles or recommended.
        pageDepend = 0
        // The list is cleared and redrawn before the request, so the header row alone shows while
        // page one loads.
        list?.clear()
        adapter.notifyDataSetChanged()
        getObservable(0, 10)
    }

    // The parameter shadows the pageDepend field; callers pass 0 for the first page or the saved
    // cursor for the next one, with 10 rows each time.
    fun getObservable(pageDepend: Int, rows: Int) {
        if (myOrRecommend_Circle == 0) {
            myCircleObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).getMyCircleList(pageDepend, rows)
            http(myCircleObservable, this, ValidationUtils.isEmpty(list), true)
        } else {
            listObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).getCircleRecommendList(pageDepend, rows)
            http(listObservable, this, ValidationUtils.isEmpty(list), true)
        }
    }

    override fun onNetError(call: Observable<*>?, error: Throwable?) {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onNetSuccess(call: Observable<*>?, data: Any?) {
        if (call == myCircleObservable) {
            swipeRefreshLayout.isRefreshing = false
            val listBeanMap_My = data as BaseMapBean<BaseInnerListBean<MyCircleBean>>
            // An empty my-circle reply with nothing listed means the user has no circles, so the
            // screen falls back to page 0 of recommended circles. An empty reply on a later page
            // only ends load-more.
            if (ValidationUtils.isEmpty(listBeanMap_My) || ValidationUtils.isEmpty(listBeanMap_My.data) || ValidationUtils.isEmpty(listBeanMap_My.data.list)) {
                if (ValidationUtils.isEmpty(list) && ValidationUtils.isEmpty(list)) {
                    //获取我的圈子为空获取推荐的圈子
                    myOrRecommend_Circle = 1
                    getObservable(0, 10)
                } else {
                    adapter.onDataReady(false)
                }
            } else {
                EmptyViewHelper.hideLoading(activity)
                val myList = listBeanMap_My.data.list
                if (list == null) {
                    list = ArrayList()
                }
                if (ValidationUtils.isEmpty(myList)) {
                    adapter.onDataReady(false)
                } else {
                    // 我的圈子条目(MyCircleBean)直接放入列表，由CircleViewHolder区分类型
                    list?.addAll(myList as List<CircleInfoBean>)
                    // The request asks for 10 rows, so a shorter page is the last one. For
                    // example, 7 items calls onDataReady(false). Exactly 10 keeps load-more on,
                    // and if the next reply is empty it then calls onDataReady(false).
                    if (myList.size < 10) {
                        adapter.onDataReady(false)
                    } else {
                        adapter.onDataReady(true)
                    }
                    adapter.notifyDataSetChanged()
                }
                pageDepend = IntParser.toInt(listBeanMap_My.data.page_depend)
            }
        } else if (call == listObservable) {
            swipeRefreshLayout.isRefreshing = false
            val listBeanMap_Recommed = data as BaseMapBean<BaseInnerListBean<CircleInfoBean>>
            if (ValidationUtils.isEmpty(listBeanMap_Recommed) || ValidationUtils.isEmpty(listBeanMap_Recommed.data) || ValidationUtils.isEmpty(listBeanMap_Recommed.data.list)) {
                // The no-data message appears only when nothing at all is listed; an empty later
                // page just stops load-more.
                if (ValidationUtils.isEmpty(list)) {
                    emptyFrameLayout.showNoDataMsg("暂无圈子")
                }
                adapter.onDataReady(false)
            } else {
                EmptyViewHelper.hideLoading(activity)
                val netList = listBeanMap_Recommed.data.list
                if (list == null) {
                    list = ArrayList()
                }
                if (ValidationUtils.isEmpty(netList)) {
                    adapter.onDataReady(false)
                } else {
                    list?.addAll(netList)
                    if (netList.size < 10) {
                        adapter.onDataReady(false)
                    } else {
                        adapter.onDataReady(true)
                    }
                    adapter.notifyDataSetChanged()
                }
                pageDepend = IntParser.toInt(listBeanMap_Recommed.data.page_depend)
            }
        } else if (call == searchObservable) {
            // Each search reply replaces searchList instead of appending to it, and each result
            // contributes its circleInfo.
            val searachCircleBean = data as BaseMapBean<SearchAllBean>
            if (searchList == null) {
                searchList = ArrayList()
            }
            searchList?.clear()
            val searach_list = searachCircleBean.data?.circles
            if (searach_list != null) {
                if (searach_list.isNotEmpty()) {
                    emptyFrameLayout.hideEmptyView()
                    for (item in searach_list) {
                        searchList?.add(item!!.circleInfo!!)
                    }
                    if (searach_list!!.size < 10) {
                        adapter.onDataReady(false)
                    } else {
                        adapter.onDataReady(true)
                    }
                    adapter.notifyItemRangeChanged(0, searchList!!.size)
                } else {
                    emptyFrameLayout.showNoDataMsg("你搜索的圈子不存在~")
                    adapter.onDataReady(false)
                }
            } else {
                emptyFrameLayout.showNoDataMsg("你搜索的圈子不存在~")
                adapter.onDataReady(false)
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 内部适配器
     */
    private inner class Adapter : AppBaseAdapter() {
        var isshow: Boolean = true
        /**
         * Row 0 is the "no circle" header (type 1) only in the default state. isshow records this
         * for createDataViewHolder and bindDataHolder, and it is updated only when getItemViewType
         * is asked about position 0.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                if (uiStat != 0) {
                    isshow = false
                    return 0
                } else {
                    isshow = true
                    return 1
                }
            }
            return 0
        }

        override fun getDataCount(): Int {
            return when {
                // The default state adds one row for the header: 5 circles give 6 rows. History
                // and search have no header.
                uiStat == 0 -> getDataSize(list) + 1
                uiStat == 1 -> getDataSize(historyList)
                uiStat == 2 -> getDataSize(searchList)
                else -> 0
            }
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var data: List<CircleInfoBean>? = null
            when {
                uiStat == 0 -> data = list
                uiStat == 1 -> data = historyList
                uiStat == 2 -> data = searchList
            }
            // With the header, position 3 binds data[2] and position 0 binds null. Without it,
            // position 3 binds data[3].
            if ((data != null && position != 0) || !isshow) {
                if (data != null) {
                    var dp = if (isshow) position - 1 else position
                    (holder as AppBaseViewHolder<CircleInfoBean>).bindData(position, data[dp])
                }
            } else {
                (holder as AppBaseViewHolder<CircleInfoBean>).bindData(position, null)
            }
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1 && isshow) {
                return NoneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_none, parent, false))
            }
            return CircleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_choice, parent, false))
        }

        override fun getContentType(dataIndex: Int): Int {
            return 2
        }
    }

    /**
     * 正常视图的ViewHolder
     */
    inner class CircleViewHolder(itemView: View) : AppBaseViewHolder<Any>(itemView) {
        init {
            // The tag holds the item bound last. A MyCircleBean entry is marked joined
            // (is_joinCircle "1") before it is chosen, so its circle passes the join check in
            // choicCircleAndExit.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemView.getTag(R.id.item_data) is CircleInfoBean) {
                        val data = itemView.getTag(R.id.item_data) as CircleInfoBean
                        choicCircleAndExit(data)
                    } else if (itemView.getTag(R.id.item_data) is MyCircleBean) {
                        val data = itemView.getTag(R.id.item_data) as MyCircleBean
                        data.circleInfo?.is_joinCircle = "1"
                        choicCircleAndExit(data.circleInfo)
                    }
                }
            })
        }

        /**
         * The item is stored in the tag for the click listener above. Both bean types show the
         * circle's images and title.
         */
        override fun bindData(position: Int, data: Any?) {
            if (data is CircleInfoBean){
                itemView.setTag(R.id.item_data, data)
                ImageLoader.loadTopicImage(data.images, itemView.imgCircle)
                itemView.tvCircleName.text = data.title
            }else if (data is MyCircleBean){
                itemView.setTag(R.id.item_data, data)
                ImageLoader.loadTopicImage(data.circleInfo?.images, itemView.imgCircle)
                itemView.tvCircleName.text = data.circleInfo?.title
            }
        }
    }

    /**
     * 空视图的ViewHolder
     */
    inner class NoneViewHolder(itemView: View) : AppBaseViewHolder<CircleInfoBean>(itemView) {
        init {
            // The intent has no "data" extra, which is how the caller tells that no circle was
            // chosen.
            itemView.setOnClickListener {
                val intent = Intent()
                this@CircleChoiceActivity32.setResult(Activity.RESULT_OK, intent)//返回是null说明没有选择圈子
                this@CircleChoiceActivity32.finish()
            }
        }

        override fun bindData(position: Int, data: CircleInfoBean?) {

        }
    }

    /**
     * 点击圈子结束activity
     */
    fun choicCircleAndExit(circlrInfo: CircleInfoBean) {
        // A circle not joined (is_joinCircle not "1") blocks the choice with a toast and keeps the
        // screen open.
        if (!ValidationUtils.isTrueString(circlrInfo.is_joinCircle)) {
            ToastUtils.showAppToastIfNotEmpty("你还未加入该圈子")
            return
        }
        // Only a joined circle reaches this point and is saved to search history. It is returned
        // as a Parcelable under "data".
        UserSession.getInstance().addCircleSearchHistory(circlrInfo)
        val intent = Intent()
        intent.putExtra("data", circlrInfo as Parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
