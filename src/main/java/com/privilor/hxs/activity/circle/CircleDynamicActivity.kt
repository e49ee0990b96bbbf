/*
 * Shows one circle's home page: a header with the circle's info, a paged list of its diary posts,
 * pull-to-refresh, a bottom button that either joins the circle or opens publishing, and a toolbar
 * menu for joining or leaving. Every request goes through http(...) with this activity as the
 * callback. onNetSuccess and onNetError tell responses apart by comparing the tag with the
 * Observable last stored in infoObservable, listObservable, joinObservable or exitObservable. Join
 * and exit results are posted under the action names that onDataUpdate handles, and that method
 * also reacts to pinning and publish events.
 */
package com.privilor.hxs.activity.circle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32
import com.privilor.hxs.adapter.CircleInfoAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.MCircleBean
import com.privilor.hxs.manger.UserPowerChecker
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.LoginUtils
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.CircleInfoHeaderView
import com.privilor.hxs.widget.AnPullHeader
import com.privilor.sdk.BuryData
import com.privilor.sdk.intf.BuryDataGetter
import com.yan.pullrefreshlayout.PullRefreshLayout
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_circle_dynamic.*

class CircleDynamicActivity : BaseMediaPlayControlTollBarActivity(), View.OnClickListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener, BuryDataGetter {


    // Circle id kept as a string. Every list and info request passes it through toInt(), so it
    // must hold a decimal integer. initView sets it from the deep-link query parameter circleId,
    // then from the id extra, and falls back to "0".
    var cId = "0"

    // Tags tracking data with the circle id as its session id.
    override fun invokeBuryData(buryData: BuryData) {
        buryData.sessionId = cId
    }

    fun getBuryId(): String {
        return cId
    }

    // The same list instance is given to CircleInfoAdapter and registered with
    // MultiSourceDataChangeObserve, so it has to be mutated in place and never replaced.
    val dataList: MutableList<DiraryBean.Diary> = mutableListOf()
    var loadMoreAdapterWrapper: LoadMoreAdapterWrapper? = null
    // Server paging cursor for the diary list. 0 means the first page. After each list response it
    // takes the response's page_depend, and the next load-more request sends it back unchanged.
    var page_depend = 0

    // Latest circle home info. It stays null until an info response arrives that is not a closed
    // circle, and the bottom area and the menu ignore taps while it is null.
    var circleInfo: MCircleBean.CircleHomeInfo? = null

    // Created lazily by MenuClickListener and set back to null by MenuDismissListener when the
    // popup closes.
    var popupWindow: PopupWindow? = null
    var popView: View? = null


    // Holds the last request of each kind. Responses are matched against these by equality, and
    // Observable does not override equals, so once a newer request of the same kind is stored, an
    // older response matches nothing.
    var infoObservable: Observable<*>? = null
    var listObservable: Observable<*>? = null
    var joinObservable: Observable<*>? = null
    var exitObservable: Observable<*>? = null
    var headerView: CircleInfoHeaderView? = null

    // Any change reported for dataList redraws the whole wrapped list.
    override fun onDataChanged(type: Int) {
        loadMoreAdapterWrapper?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_dynamic
    }

    // Handles the bottom publish area and the popup's join and exit items. Join and exit both
    // close the popup first, then stop without a request when the circle id is unknown.
    override fun onClick(p0: View?) {
        if (p0 == layoutPublicCircle) {
            if (circleInfo == null || circleInfo?.circleInfo == null) {
                return
            }
            if (!LoginUtils.ensureLoggedIn(activity)) {
                return
            }
            // For a non-member, tapping the bottom area joins the circle instead of opening the
            // publish page.
            if (!ValidationUtils.isTrueString(circleInfo?.myCircle?.is_joinCircle)) {
                dismiss()
                joinObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).saveUserCircleInfo(circleInfo?.circleInfo?.id
                        ?: return)
                http(joinObservable, this, true, true)
                return
            }

            EventTracker.newEvent().eventCode("283004").targetId(circleInfo!!.circleInfo?.id).report()

            // The publish page opens only from the granted callback of the permission check.
            UserPowerChecker.checkPower(this, object : UserPowerChecker.OnPowerCheckedListener {
                override fun onGranted(text: String?) {
                    startActivity(PublicDynamicActivity32.Companion.createCircleIntent(activity, circleInfo!!.circleInfo, false))
                }
            })

        } else if (p0?.id == R.id.tvJoin) {
            dismiss()
            joinObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).saveUserCircleInfo(circleInfo?.circleInfo?.id
                    ?: return)
            http(joinObservable, this, true, true)
        } else if (p0?.id == R.id.tvExit) {
            dismiss()
            val circleId = circleInfo?.circleInfo?.id ?: return
            EventTracker.newEvent().eventCode("283001").targetId(circleId).report()
            exitObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).outCircle(circleId)
            http(exitObservable, this, true, true)
        } else {
            ToastUtils.showAppToastIfNotEmpty("错误")
        }
    }

    private fun dismiss() {
        popupWindow?.dismiss()
    }

    // Requests the page after the cursor held in page_depend. The third http argument is true only
    // for the first page, when page_depend is 0.
    override fun onLoadMoreRequested() {
        listObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).getCircleDiaryList(cId.toInt(), page_depend)
        http(listObservable, this, page_depend == 0, true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("圈子")
        setToolBarRightIcon(R.mipmap.btn_title_more, MenuClickListener(this))
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = CircleInfoAdapter(dataList)
        headerView = CircleInfoHeaderView(activity)
        adapter.setHeaderView(headerView)
        loadMoreAdapterWrapper = LoadMoreAdapterWrapper(adapter, this, true).apply {
            setDisplayEndLabel(true)
        }

        layoutPublicCircle.setOnClickListener(this)

        MultiSourceDataChangeObserve
                .newRequest()
                .setKey(this::class.java.simpleName)
                .setList(dataList)
                .setListener(this)
                .register()
        // The deep-link query parameter takes precedence over the id extra written by
        // createIntent.
        cId = intent?.data?.getQueryParameter("circleId") ?: intent?.getStringExtra("id") ?: "0"

        // A missing fromPush parameter is read as "0", so the push-open event is reported only
        // when the link marks it.
        fromPush = ValidationUtils.isTrueString(intent?.data?.getQueryParameter("fromPush")
                ?: "0")
        if (fromPush) {
            EventTracker.newEvent().eventCode("400014").targetId(cId).report()
        }

        initAudioPlayController()

        swipeRefreshLayout.setHeaderView(AnPullHeader(this))
        // listener base class of the pull-refresh library; only the refresh callback is used
        swipeRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
            override fun onRefresh() {
                refresh()
            }
        })
        // Starts the first load, because the refresh listener above turns this into a call to
        // refresh().
        swipeRefreshLayout.postDelayed({ swipeRefreshLayout.autoRefresh() }, 150L)
    }


    // Reloads the circle info; the diary list is only requested again when it already has entries
    fun refresh() {
        // Resetting the cursor first means the list response is handled as page 0. It also lets an
        // info failure show the full-screen error.
        page_depend = 0
        if (!ValidationUtils.isEmpty(dataList)) {
            listObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).getCircleDiaryList(cId.toInt(), page_depend)
            http(listObservable, this)
        }


        infoObservable = ApiClient.createTenth(activity).createService(CommunityApi::class.java).getCircleHomeInfo(cId.toInt())
        http(infoObservable, this)
    }


    // A list failure stops load-more. An info failure ends the pull animation, shows a retryable
    // error only while page_depend is 0, and treats ApiException code 600 as a closed circle.
    override fun onNetError(tag: Observable<*>?, e: Throwable?) {
        if (tag == listObservable) {
            loadMoreAdapterWrapper?.onDataReady(false)
        } else if (tag == infoObservable) {
            swipeRefreshLayout.refreshComplete()
            // A list response that arrives before this error may already have advanced
            // page_depend, and in that case the error layout stays hidden.
            if (page_depend == 0) {
                ToastUtils.showAppToastIfNotEmpty(resources.getString(R.string.network_tips_failure))
                emptyLayout.visibility = View.VISIBLE
                emptyLayout.showNetErrorMsg(View.OnClickListener {
                    refresh()
                })
            }

            if (e is ApiException && e.code == 600) {
                showCloseUi()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNetSuccess(tag: Observable<*>?, obj: Any?) {
        if (tag == listObservable) {
            val data = obj as BaseMapBean<BaseInnerListBean<DiraryBean.Diary>>
            // Gets the cursor from before this response, so results for page 0 are handled as the
            // first page and later results as follow-on pages.
            loadMoreAdapterWrapper?.handlerLoadSuccessByLastId(page_depend, dataList, data.data?.list)
            if (page_depend == 0) {
                ToastUtils.showAppToastIfNotEmpty(resources.getString(R.string.network_tips_success))
            }
            page_depend = IntParser.toInt(data?.data?.page_depend)
            // More pages are offered only when the new cursor is positive and this page had items.
            // For example, page_depend "35" with 10 items enables load-more, while "0" or an empty
            // list ends it.
            if (page_depend > 0 && data.data != null && data.data.list != null && !data.data.list.isEmpty()) {
                loadMoreAdapterWrapper?.onDataReady(true)
            } else {
                loadMoreAdapterWrapper?.onDataReady(false)
            }
        } else if (tag == infoObservable) {
            emptyLayout.visibility = View.GONE
            swipeRefreshLayout.refreshComplete()

            val data = obj as BaseMapBean<MCircleBean.CircleHomeInfo>

            // A state of "-1" means the circle is closed. The close UI is shown and circleInfo
            // keeps its previous value.
            if (TextUtils.equals(data.data?.circleInfo?.state, "-1")) {
                showCloseUi()
                return
            }
            circleInfo = data.data
            // Collects the user_id of every circleMainInfo entry into the set stored in
            // circleMainMap.
            val map = hashSetOf<String>()
            for (t in data.data.circleMainInfo) {
                map.add(t.user_id)
            }

            circleMainMap = map

            // The adapter is attached only here, so the list stays blank until circle info has
            // loaded.
            recyclerView.adapter = loadMoreAdapterWrapper

            headerView?.setupData(data)

            // The bottom button image follows membership: a true is_joinCircle shows the publish
            // image, anything else shows the join image.
            if (ValidationUtils.isTrueString(circleInfo?.myCircle?.is_joinCircle)) {
                bottom_button.setImageResource(R.mipmap.hot_topic_btn)
            } else {
                bottom_button.setImageResource(R.mipmap.join_circle_dynamic)
            }
        } else if (tag == joinObservable) {
            val circleId = circleInfo?.circleInfo?.id
            // Posts the current circle id. onDataUpdate checks it against circleInfo's id before
            // applying the change.
            postDataUpdate("CIRCLE_JOIN", circleId)
        } else if (tag == exitObservable) {
            val circleId = circleInfo?.circleInfo?.id
            postDataUpdate("CIRCLE_EXIT", circleId)
        }
    }


    var circleMainMap: Set<String> = hashSetOf()

    // Used by both the state "-1" success path and the code 600 error path. It shows the closed
    // message and calls setToolBarRightIcon(0) in place of the menu icon.
    fun showCloseUi() {
        emptyLayout.visibility = View.VISIBLE

        setToolBarRightIcon(0)

        emptyLayout.showEmptyMsgView(R.mipmap.img_empty_error, "该圈子已被关闭", "",null)
    }


    // Membership changes apply only when the posted id matches this circle. The local flag is
    // updated, the change is pushed to MultiSourceDataChangeObserve with the circle's images and
    // title, and the bottom image is recomputed. Every branch still returns the base class result.
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "CIRCLE_JOIN" -> {
                if (data is String && TextUtils.equals(data, circleInfo?.circleInfo?.id)) {
                    circleInfo?.myCircle?.is_joinCircle = "1"
                    circleInfo?.circleInfo?.images
                    MultiSourceDataChangeObserve.updateCircleJoin(data, true,
                            circleInfo?.circleInfo?.images,
                            circleInfo?.circleInfo?.title,
                            circleInfo?.popularity?.today_msg)

                    if (ValidationUtils.isTrueString(circleInfo?.myCircle?.is_joinCircle)) {
                        bottom_button.setImageResource(R.mipmap.hot_topic_btn)
                    } else {
                        bottom_button.setImageResource(R.mipmap.join_circle_dynamic)
                    }
                }
            }
            "CIRCLE_EXIT" -> {
                if (data is String && TextUtils.equals(data, circleInfo?.circleInfo?.id)) {
                    circleInfo?.myCircle?.is_joinCircle = "0"
                    // Leaving sends an empty string where joining sends popularity.today_msg.
                    MultiSourceDataChangeObserve.updateCircleJoin(data,
                            false,
                            circleInfo?.circleInfo?.images,
                            circleInfo?.circleInfo?.title,
                            "")
                    if (ValidationUtils.isTrueString(circleInfo?.myCircle?.is_joinCircle)) {
                        bottom_button.setImageResource(R.mipmap.hot_topic_btn)
                    } else {
                        bottom_button.setImageResource(R.mipmap.join_circle_dynamic)
                    }
                }
            }
            "set_to_top" -> {
                refresh()
            }

            "PUBLIC_DYNAMIC_DONE" -> {
                // Only a publish to this same circle triggers a reload, using the same delayed
                // autoRefresh as at start-up.
                if (data is Bundle) {
                    val id = data.getString("circleId")
                    if (TextUtils.equals(cId, id)) {
                        swipeRefreshLayout.postDelayed({ swipeRefreshLayout.autoRefresh() }, 150L)
                    }
                }
            }
        }
        return super.onDataUpdate(action, data)
    }

    companion object {
        /**
         * Stores the id as a string under "id", the extra that initView reads when no circleId
         * query parameter is present.
         */
        fun createIntent(activity: Activity, id: Int): Intent {
            return Intent(activity, CircleDynamicActivity::class.java).putExtra("id", id.toString())
        }
    }

}
