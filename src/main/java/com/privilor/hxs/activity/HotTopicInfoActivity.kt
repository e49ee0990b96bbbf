/*
 * Shows one topic: a header with the tag's icon, name, description and heat, and below it a paged
 * list of posts drawn by an inner adapter inside a load-more wrapper. initView resolves the topic
 * id, wires up the list, the collapsing header and the post button, then calls startHttp. Every
 * later request goes through that same method, and the page cursor together with isLoadMore
 * decides whether a response replaces or extends the shared data list. onNetSuccess fills the
 * header, switches to a closed or empty screen when needed, and otherwise adds rows;
 * onActivityResult restarts from the first page after a post is published.
 */
package com.privilor.hxs.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.manger.UserPowerChecker
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.NoNestedRecyclerView
import com.privilor.hxs.widget.ScrollControlAppBarLayout
import com.privilor.hxs.widget.anholder.DynamicCaseHolder
import com.privilor.hxs.widget.publicholder.DynamicForwardItemHolder
import com.privilor.hxs.widget.publicholder.DynamicMediaItemHolder
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder
import com.privilor.sdk.BuryData
import com.privilor.sdk.intf.BuryDataGetter

/**
 *
 * 热门话题详情
 */
class HotTopicInfoActivity : BaseMediaPlayControlTollBarActivity(), LoadMoreAdapterWrapper.RequestToLoadMoreListener,
    NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener ,BuryDataGetter{

    /**
     * Set to true only by onLoadMoreRequested and reset to false only in onActivityResult; while
     * it is false, a successful response clears the list before adding rows.
     */
    private var isLoadMore: Boolean = false
    private var moreAdapter: LoadMoreAdapterWrapper? = null

    /**
     * Cursor sent with each request, where empty means the first page. It is replaced by the
     * response's page_depend and reset to empty when a page comes back with no rows.
     */
    private var page = ""
    var id = ""
    /**
     * Filled from the response's tag. The post button does nothing while it is empty, and it must
     * parse as an Int when it is passed to the publish screen.
     */
    private var topicId = ""

    private val TOPIC_SUCCESS = 200


    /**
     * Backing list shared by the adapter and by the change observer registered in initView; every
     * position-based read goes through it.
     */
    private val data: MutableList<DiraryBean.Diary> = mutableListOf()

    override fun invokeBuryData(buryData: BuryData) {
        buryData.sessionId = id
    }

    override fun getStatBarImageResource(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hot_topic_info
    }

    /**
     * Called through the observer registered in initView when the shared list changes, so the
     * wrapper redraws.
     */
    override fun onDataChanged(type: Int) {
        moreAdapter?.notifyDataSetChanged()
    }

    override fun onLoadMoreRequested() {
        isLoadMore = true
        startHttp()
    }

    override fun initView(savedInstanceState: Bundle?) {

        QMUIStatusBarHelper.clearDarkStatusBar(activity)

        // A deep link's query parameter wins over the intent extra. For example, a link with
        // topicId=12 gives "12", an intent from createIntent gives its id, and with neither the id
        // is "0".
        id = intent?.data?.getQueryParameter("topicId")
                ?: intent?.getStringExtra("id") ?: "0"

        fromPush = ValidationUtils.isTrueString(intent?.data?.getQueryParameter("fromPush") ?: "0")
        if (fromPush) EventTracker.getInstance().setEventCode("400013").setTargetId(id).report()

        moreAdapter = LoadMoreAdapterWrapper(TopInfoAdapter(), this)
        moreAdapter?.setKeepOnAppending(false)
        findViewById<NoNestedRecyclerView>(R.id.infoRecycler).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = moreAdapter
        }

        // Fades the toolbar content as the header collapses. With a scroll range of 300 and an
        // offset of -150, alpha is 0.5; at -300 or beyond it is clamped to 0.
        findViewById<ScrollControlAppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            findViewById<ConstraintLayout>(R.id.toolContent).alpha =
                    1 - Math.min(1f, Math.abs(verticalOffset) / findViewById<ScrollControlAppBarLayout>(R.id.appBar).totalScrollRange.toFloat())
        })
        findViewById<LinearLayout>(R.id.submitContent).setOnClickListener {
            // Ignores taps until a response has supplied the topic's own id.
            if (topicId.isEmpty()) return@setOnClickListener
            if (SystemUtils.ensureLoggedIn(activity)) {
                UserPowerChecker.checkPower(activity, object : UserPowerChecker.OnPowerCheckedListener {
                    override fun onGranted(msg: String) {

                        // The request code TOPIC_SUCCESS lets onActivityResult recognise this
                        // return and refresh.
                        startActivityForResult(PublicDynamicActivity32.createIntent(this@HotTopicInfoActivity, topicId.toInt()), TOPIC_SUCCESS)
                    }
                })
            }

        }
        // Registers the same list instance, keyed by this class's simple name, so changes made
        // elsewhere reach onDataChanged.
        MultiSourceDataChangeObserve.newRequest().setKey(javaClass.simpleName)
                .setList(data).setListener(this).register()

        startHttp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == TOPIC_SUCCESS) {
            // Both are reset so the next response clears the list and reloads from the first page,
            // which then includes the new post.
            isLoadMore = false
            page = ""
            startHttp()
        }
    }

    private fun startHttp() {
        // The third argument is true only for the first page, when the cursor is empty.
        http(ApiClient.createTenth(this)
                .createService(CommunityApi::class.java).getUserDiaryTagById(id, page), this, page.isEmpty(), false)
    }

    override fun onNetSuccess(request: io.reactivex.Observable<*>?, data: Any?) {

        // Unchecked cast; the body is taken to be a hot topic response.
        val dataBody = data as BaseMapBean<KotlinBean.HotTopicInfoBean>

        dataBody.data.tag?.let {
            ImageLoader.loadImage(it.ico, findViewById<ImageView>(R.id.infoToolImg))
            findViewById<TextView>(R.id.oneName).text = it.tagName
            findViewById<TextView>(R.id.twoName).visibility = if (!it.desc.isNullOrEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.twoName).text = it.desc
            findViewById<TextView>(R.id.threeName).text = it.popularity.heatMsg.toString()
            // The header is filled before the state check, so a closed topic still shows its name
            // and icon.
            topicId = it.id
        }
        // A tag state of "-1" shows the closed screen and stops here, leaving the list and cursor
        // untouched.
        if (TextUtils.equals(dataBody.data.tag?.state, "-1")) {
            showTopicCloseUi()
            return
        }

        // An empty page ends paging: appending is switched off and the cursor returns to empty.
        // The empty screen appears only when no rows were loaded before, so an empty later page
        // keeps the existing rows.
        if (dataBody.data.list.isEmpty()) {
            moreAdapter?.setKeepOnAppending(false)
            moreAdapter?.notifyDataSetChanged()
            page = ""
            if (this.data.isEmpty()) {
                //添加空布局
                findViewById<ScrollControlAppBarLayout>(R.id.appBar).setCanScroll(false)
                findViewById<NoNestedRecyclerView>(R.id.infoRecycler).setNestedEnable(false)
                findViewById<EmptyFrameLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                findViewById<EmptyFrameLayout>(R.id.emptyLayout).setTopOffset(findViewById<ScrollControlAppBarLayout>(R.id.appBar).measuredHeight)
                findViewById<EmptyFrameLayout>(R.id.emptyLayout).showNoDataMsg("暂无数据", null, null)
            }
            return
        }
        // On the first rows to arrive, the empty view is hidden and the post button is shown.
        if (this.data.isEmpty()) {
            findViewById<EmptyFrameLayout>(R.id.emptyLayout).hideEmptyView()
            findViewById<LinearLayout>(R.id.submitContent).visibility = View.VISIBLE
        }

        if (!isLoadMore) this.data.clear()

        this.data.addAll(dataBody.data.list)
        moreAdapter?.onDataReady(true)
        moreAdapter?.notifyDataSetChanged()
        // A null page_depend resets the cursor to empty.
        page = dataBody.data.page_depend ?: ""
    }


    override fun onNetError(request: io.reactivex.Observable<*>?, e: Throwable?) {
        // An ApiException with code 600 shows the same closed screen as a tag state of "-1"; any
        // other error leaves the screen unchanged.
        if (e is ApiException && e.code == 600) {
            showTopicCloseUi()
        }
    }

    /**
     * Reads the outer data list directly, so counts and rows always reflect its current contents.
     */
    inner class TopInfoAdapter() : AppBaseAdapter() {
        override fun getDataCount(): Int {
            return data.size
        }

        override fun getContentType(dataIndex: Int): Int {
            // The row's type string becomes the view type; a non-numeric value throws
            // NumberFormatException.
            return data[dataIndex].type.toInt()
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            // For example, type "5" gets the forward holder, "7" gets the case holder, and "3"
            // falls through to the media holder.
            return when (viewType) {
                1 -> {
                    //普通日记
                    DynamicNormalItemHolder(parent)
                }
                2, 5, 6 -> {
                    //转发
                    DynamicForwardItemHolder(parent)
                }
                7 -> {
                    //案例视图
                    DynamicCaseHolder(parent)
                }
                else -> {
                    //其他视图
                    DynamicMediaItemHolder(parent)
                }
            }

        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Case holders receive their row through addData and the others through bindData; a
            // holder of any other class is left unbound.
            when (holder) {
                is DynamicNormalItemHolder -> holder.bindData(data[position])
                is DynamicForwardItemHolder -> holder.bindData(data[position])
                is DynamicMediaItemHolder -> holder.bindData(data[position])
                is DynamicCaseHolder -> holder.addData(data[position])
            }
        }

    }

    /**
     * Shared by the tag-state "-1" path and the error-code 600 path. It locks scrolling, hides the
     * post button, and places the error view below the title bar height plus the status bar.
     */
    fun showTopicCloseUi() {
        findViewById<ScrollControlAppBarLayout>(R.id.appBar).setCanScroll(false)
        findViewById<NoNestedRecyclerView>(R.id.infoRecycler).setNestedEnable(false)
        findViewById<LinearLayout>(R.id.submitContent).visibility = View.GONE
        findViewById<EmptyFrameLayout>(R.id.emptyLayout).setTopOffset(resources.getDimensionPixelOffset(R.dimen.title_height) + SystemUtils.getStatusBarHeight())
        findViewById<EmptyFrameLayout>(R.id.emptyLayout).showEmptyMsgView(R.mipmap.img_empty_error, "该话题已被关闭", "", null)
        findViewById<EmptyFrameLayout>(R.id.emptyLayout).visibility = View.VISIBLE
    }

    companion object {
        /**
         * Puts the id in the "id" extra; initView reads it only when the launching data carries no
         * topicId query parameter.
         */
        fun createIntent(context: Context, id: String): Intent {
            return Intent(context, HotTopicInfoActivity::class.java).apply {
                putExtra("id", id)
            }
        }
    }
}
