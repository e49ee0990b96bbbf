/*
 * Lets the user pick a topic and hands it back to the caller as the "data" extra with RESULT_OK.
 * One RecyclerView shows three states chosen by uiStat: the paged topic list (0), the search
 * history under a title row (1), and search results or a single row offering the typed text as a
 * new topic (2). Text edits start searches, while pull-to-refresh and load-more page through the
 * list with the pageDepend cursor. onNetSuccess tells the two kinds of reply apart by comparing
 * each call with the last stored observable, and picking any row records the topic in the session
 * history and finishes.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.search.SearchAllActivity
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.api.SearchApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.KeyboardActivity
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.SearchAllBean
import com.privilor.hxs.bean.TagBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.EmptyViewHelper
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.AppSwipeRefreshLayout

import io.reactivex.Observable

import java.util.ArrayList

/**
 * 选择话题界面
 */

class TopicChoiceActivity32 : KeyboardActivity(), SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    /**
     * Pages of topics accumulated for state 0; it is rebuilt when the first page arrives.
     */
    private var list: MutableList<TagBean>? = null
    /**
     * Read once in initView, so topics added to the history by retData are not shown while this
     * screen is open.
     */
    private var historyList: List<TagBean>? = null
    private var searchList: MutableList<TagBean>? = null
    /**
     * Latest list request; a reply is handled only if it is this same object.
     */
    private var listObservable: Observable<*>? = null
    /**
     * Cursor taken from the last page reply; empty means the next request fetches the first page.
     */
    private var pageDepend: String = ""
    /**
     * 0 = topic list, 1 = history, 2 = search; every adapter method branches on it.
     */
    private var uiStat: Int = 0
    private var searchObservable: Observable<*>? = null
    /**
     * Wraps Adapter with the load-more behaviour and calls back onLoadMoreRequested on this
     * activity.
     */
    private val adapter = LoadMoreAdapterWrapper(Adapter(), this)

    override fun onLoadMoreRequested() {
        // Asks for the page after pageDepend; onNetSuccess appends the reply and moves the cursor
        // on.
        listObservable = ApiClient.createTenth(activity)
                .createService(CommunityApi::class.java)
                .getNewTagList(pageDepend)
        http(listObservable, this, false, false)
    }

    private var searchWatcher: TextWatcher = object : TextWatcher {
        // Runs after every edit. Because searchObservable is replaced on each keystroke, only the
        // reply to the newest query passes the identity check in onNetSuccess, and slower replies
        // to earlier text are dropped.
        override fun afterTextChanged(editable: Editable?) {
            // 暂无话题 is about the topics: the history or search rows beneath it take taps.
            EmptyViewHelper.hide(activity)
            if (TextUtils.isEmpty(editable)) {
                uiStat = 1
                adapter.notifyDataSetChanged()
            } else {
                // Until the reply comes, state 2 still shows searchList from the previous query,
                // or the new-topic row if it is empty.
                uiStat = 2
                val search = findViewById<TextView>(R.id.tvSearchCancel)
                search.visibility = View.VISIBLE
                searchObservable = ApiClient.createEighth(activity)
                        .createService(SearchApi::class.java)
                        .index(editable?.toString(), SearchAllActivity.topic, 0)
                http(searchObservable, this@TopicChoiceActivity32)
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

    }

    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tvSearchCancel)) {
            val edittext = findViewById<EditText>(R.id.edtTopicInputSearch)
            // setText("") fires the watcher, which sets uiStat to 1. Assigning 0 afterwards is
            // what lands the view on the topic list, so this order matters.
            edittext.setText("")
            KeyboardUtils.hideKeyboard(edittext)
            uiStat = 0
            // Re-enables the appending that onKeyBoardStatChange turned off for the history view.
            adapter.setKeepOnAppending(true)
            val cancel = findViewById<TextView>(R.id.tvSearchCancel)
            cancel.visibility = View.GONE
            adapter.notifyDataSetChanged()
        }
    }

    override fun onNetSuccess(call: Observable<*>?, result: Any?) {

        if (call == listObservable) {
            val refresh = findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout)
            refresh.isRefreshing = false
            val basebean = result as BaseMapBean<BaseInnerListBean<TagBean>>
            if (!ValidationUtils.isEmpty(basebean)
                    && !ValidationUtils.isEmpty(basebean.data)
                    && !ValidationUtils.isEmpty(basebean.data.list)) {
                EmptyViewHelper.hide(activity)
                val list = basebean.data.list
                // pageDepend is empty only for the reply to onRefresh, so a refresh replaces the
                // list instead of appending. For example, after two pages of 20 a refresh leaves
                // the list at the first page's 20.
                if (this.list == null || TextUtils.isEmpty(pageDepend)) {
                    this.list = ArrayList()
                }
                if (ValidationUtils.isEmpty(list)) {
                    adapter.onDataReady(false)
                } else {
                    this.list?.addAll(list)
                    adapter.onDataReady(true)
                    adapter.notifyDataSetChanged()
                }
                // Stored for the next onLoadMoreRequested.
                pageDepend = basebean.data.page_depend
            } else {
                // The empty view appears only if nothing has been loaded yet. A blank later page
                // just ends loading more.
                if (ValidationUtils.isEmpty(this.list)) {
                    EmptyViewHelper.show(activity, resources.getDimensionPixelOffset(R.dimen.title_height), R.mipmap.img_empty_nodata, "暂无话题", null, null)
                }
                adapter.onDataReady(false)
            }
        } else if (call == searchObservable) {
            val results = result as BaseMapBean<SearchAllBean>
            var tags = results.data?.tags
            if (searchList == null) {
                searchList = ArrayList()
            }

            // Cleared on every reply so results of an earlier query never mix with the new ones.
            searchList?.clear()
            if (tags != null && tags!!.isNotEmpty()) {
                val gson = Gson()
                // Serialises the tags and parses them back as List<TagBean>, so the adapter gets
                // the same element type as the other two lists.
                val newList = gson.fromJson(gson.toJson(results.data!!.tags),
                        object : TypeToken<List<TagBean>>() {}.type) as List<TagBean>
                searchList?.addAll(newList)
            }
            // Reports no further data to the wrapper, as the list branch does when a page comes
            // back empty.
            adapter.onDataReady(false)
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Only stops the spinner. pageDepend is unchanged, so the next load-more asks for the same
     * page again.
     */
    override fun onNetError(call: Observable<*>?, error: Throwable?) {
        val refresh = findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refresh.isRefreshing = false
    }

    override fun onRefresh() {
        // Resetting the cursor makes the reply take the replace path in onNetSuccess.
        pageDepend = ""
        listObservable = ApiClient.createTenth(activity)
                .createService(CommunityApi::class.java)
                .getNewTagList(pageDepend)
        http(listObservable, this, ValidationUtils.isEmpty(list), true)
    }

    private inner class Adapter : AppBaseAdapter() {

        /**
         * State 1 adds a title row when history exists; 3 entries give 4 rows, and none give 0.
         * State 2 always has at least one row: the new-topic row when there are no results.
         */
        override fun getDataCount(): Int {
            if (uiStat == 0) {
                return getDataSize(list)
            } else if (uiStat == 1) {
                if (getDataSize(historyList) >= 1) {
                    return getDataSize(historyList) + 1
                }
                return getDataSize(historyList)
            } else if (uiStat == 2) {
                if (getDataSize(searchList) >= 1) {
                    return getDataSize(searchList)
                }
                return 1
            }
            return 0
        }

        /**
         * Type 1 is the history title at position 0, and type 2 is the new-topic row shown when
         * the search found nothing. All other rows are ordinary topic rows.
         */
        override fun getItemViewType(position: Int): Int {
            if (uiStat == 0) {
                return 0
            } else if (uiStat == 2 && ValidationUtils.isEmpty(searchList)) {
                return 2
            } else if (uiStat == 1 && !ValidationUtils.isEmpty(historyList) && position == 0) {
                return 1
            }
            return 0
        }

        override fun getContentType(dataIndex: Int): Int {
            return 3
        }

        override fun bindDataHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Picks the list that matches the current state; the positions from getDataCount are
            // relative to it.
            var sourceList: List<TagBean>? = null
            if (uiStat == 0) {
                sourceList = list
            } else if (uiStat == 1) {
                sourceList = historyList
            } else if (uiStat == 2) {
                sourceList = searchList
            }
            // These rows bind null: the title row at position 0 in state 1, and the new-topic row
            // in state 2, where position 0 is past an empty searchList.
            if (sourceList == null || (uiStat != 1 && position >= sourceList.size) ||
                    (position == 0 && uiStat == 1)) {
                (viewHolder as AppBaseViewHolder<TagBean>).bindData(position, null)
            } else {
                // Skips the title row in history. Position 2 binds historyList[1].
                val finalpos = if (uiStat == 1) position - 1 else position
                (viewHolder as AppBaseViewHolder<TagBean>).bindData(position, sourceList[finalpos])
            }
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Maps the view types from getItemViewType to their layouts; anything else gets a
            // topic row.
            if (viewType == 1) {
                return TitleViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_topic32_use, parent, false))
            } else if (viewType == 2) {
                return NewViewHolder(this@TopicChoiceActivity32, LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_topic32_new, parent, false))
            } else {
                return TopicViewHolder(this@TopicChoiceActivity32, LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_topic32, parent, false))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("选择话题")
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val refresh = findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refresh.setOnRefreshListener(this)
        // The first page is requested before the adapter is attached; the reply fills list and
        // notifies the adapter whenever it arrives.
        onRefresh()
        val session = UserSession.getInstance()
        historyList = session.tagSearchHistory
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener(this)
        val search = findViewById<TextView>(R.id.tvSearchCancel)
        // The cancel text stays hidden until a search or the keyboard opens a non-list state.
        search.visibility = View.GONE
        findViewById<EditText>(R.id.edtTopicInputSearch).addTextChangedListener(searchWatcher)
        // Submits the typed text as a new topic on done, go or search. Returning false leaves the
        // action to its default handling as well.
        findViewById<EditText>(R.id.edtTopicInputSearch).setOnEditorActionListener { textView, i, keyEvent ->
            if (!TextUtils.isEmpty(textView.text) && (i == EditorInfo.IME_ACTION_DONE ||
                    i == EditorInfo.IME_ACTION_GO ||
                    i == EditorInfo.IME_ACTION_SEARCH)) {
                retData()
            }
            false
        }
    }

    /**
     * Opening the keyboard on an empty box switches to the history and stops load-more appending
     * there. Typed text is left to the watcher.
     */
    override fun onKeyBoardStatChange(show: Boolean) {
        val edittext = findViewById<EditText>(R.id.edtTopicInputSearch)
        if (TextUtils.isEmpty(edittext.text.toString()) && show) {
            uiStat = 1
            EmptyViewHelper.hide(activity)
            adapter.setKeepOnAppending(false)
            val cancel = findViewById<TextView>(R.id.tvSearchCancel)
            cancel.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }
    }

    fun retData() {
        // Only tag_name is set; the other fields of the returned bean keep their defaults.
        val item = TagBean()
        val edittext = findViewById<EditText>(R.id.edtTopicInputSearch)
        // The typed text is the name as an existing topic's is; the editor adds the # marks.
        item.tag_name = edittext.text.toString()
        retData(item)
    }

    /**
     * Used by every path that picks a topic: it adds the topic to the session history, returns it
     * under "data" and closes the screen.
     */
    fun retData(item: TagBean?) {
        var session = UserSession.getInstance()
        session.addTagSearchHistory(item)
        val intent = Intent()
        intent.putExtra("data", item as Parcelable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The click reads the bean stored in the view tag by bindData, so a row bound with null
     * ignores taps.
     */
    class TopicViewHolder(private val activity: TopicChoiceActivity32, itemView: View) : AppBaseViewHolder<TagBean>(itemView) {
        init {
            itemView.setOnClickListener {
                val item = itemView.getTag(R.id.item_data) as TagBean?
                if (item != null) {
                    activity.retData(item)
                }
            }
        }

        override fun bindData(position: Int, data: TagBean?) {
            itemView.setTag(R.id.item_data, data)
            ImageLoader.loadTopicImage(data?.ico, itemView.findViewById<ImageView>(R.id.imgTopic32))
            val name = itemView.findViewById<TextView>(R.id.tvTopic32Name)
            name.text = data?.tag_name
        }
    }

    /**
     * Shows the live contents of the search box between # marks, and a tap submits that text
     * through retData().
     */
    class NewViewHolder(private val activity: TopicChoiceActivity32, itemView: View) : AppBaseViewHolder<TagBean>(itemView) {
        init {
            itemView.setOnClickListener {
                activity.retData()
            }
        }

        override fun bindData(position: Int, data: TagBean?) {
            val name = itemView.findViewById<TextView>(R.id.tvTopic32NewName)
            val edittext = activity.findViewById<EditText>(R.id.edtTopicInputSearch)
            name.text = "#" + edittext.text + "#"
        }
    }

    /**
     * The history title row's layout is static, so nothing is bound.
     */
    class TitleViewHolder(itemView: View) : AppBaseViewHolder<TagBean>(itemView) {
        override fun bindData(position: Int, data: TagBean?) {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_choice32
    }
}
