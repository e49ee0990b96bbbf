/*
 * Shows one user's posts as a paged list inside UserDynamicActivity, which must host it because
 * several methods cast the activity to that type. initView builds the adapter and load-more
 * wrapper over the shared dataList, registers the list for change notices, and starts the first
 * request. onRefresh and onLoadMoreRequested both call getHomePageMessage with the page_depend
 * cursor and store the call in listObservable. onNetSuccess and onNetError handle a response only
 * when it matches that stored call, then advance the cursor or show the empty view.
 */
package com.privilor.hxs.activity.dynamic

import android.view.View
import android.support.v7.widget.LinearLayoutManager
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.CircleInfoAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.view.CircleInfoHeaderView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.user_dynamic_list.*
import java.util.ArrayList

class UserDynamicListFragment : BaseFragment(), LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener {

    var loadMoreAdapterWrapper: LoadMoreAdapterWrapper? = null
    /**
     * Cursor for the next page: "" asks for the first page, and it is replaced by the page_depend
     * of each successful response.
     */
    var page_depend = ""

    /**
     * Shows the no-posts message with a button that posts HOME_JUMP_SUB_PAGE and closes the host
     * activity, then sets a fixed height on the empty layout.
     */
    private fun isDisplayEmptyView() {
        emptyLayout.showNoDataMsg("暂无动态", "查看最新动态", View.OnClickListener {
            postDataUpdate("HOME_JUMP_SUB_PAGE", "推荐, 发现")
            // The host is finished only when the clicked view's context is a UserDynamicActivity;
            // otherwise the click only posts the update.
            val activity: UserDynamicActivity?
            if (it.context is UserDynamicActivity) {
                activity = it.context as UserDynamicActivity
            } else {
                activity = null
            }
            activity?.finish()

        })

        val layoutParamd = emptyLayout.layoutParams
        layoutParamd.height = resources.getDimensionPixelOffset(R.dimen.x700)
        emptyLayout.layoutParams = layoutParamd

    }


    override fun getLayoutId(): Int = R.layout.user_dynamic_list
    var dataList: MutableList<DiraryBean.Diary> = ArrayList()
    var listObservable: Observable<*>? = null
    var headerView: CircleInfoHeaderView? = null

    override fun initView() {
        // A fresh list is made before the adapter and the observer are created, so both of them
        // hold this same instance.
        dataList = ArrayList()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val circleInfoAdapter = CircleInfoAdapter(dataList)

        loadMoreAdapterWrapper = LoadMoreAdapterWrapper(circleInfoAdapter, this, true)
        recyclerView.adapter = loadMoreAdapterWrapper

        // Registered under the class's simple name, so change notices for that key update dataList
        // and arrive in onDataChanged.
        MultiSourceDataChangeObserve.newRequest()
                .setKey(javaClass.simpleName)
                .setList(dataList)
                .setListener(this).register()
        onRefresh()
    }

    override fun onDataChanged(type: Int) {
        loadMoreAdapterWrapper?.notifyDataSetChanged()
        // 2 signals that an entry was deleted
        if (type == 2) {
            (activity as UserDynamicActivity).ONDynamicDel()
        }

    }

    fun onRefresh() {
        // Resetting the cursor makes this request fetch the first page.
        page_depend = ""
        val apiManager = ApiClient.createTenth(activity).createService(AccountApi::class.java)
        // Replacing listObservable means only the latest request's response passes the identity
        // check in the callbacks.
        listObservable = apiManager.getHomePageMessage((activity as UserDynamicActivity).uid, 3, 0, null, page_depend)
        this@UserDynamicListFragment.http(listObservable, this@UserDynamicListFragment)
    }


    override fun onLoadMoreRequested() {
        val apiManager = ApiClient.createTenth(activity).createService(AccountApi::class.java)
        listObservable = apiManager.getHomePageMessage((activity as UserDynamicActivity).uid, 3, 0, null, page_depend)
        this@UserDynamicListFragment.http(listObservable, this@UserDynamicListFragment, false, true)
    }

    override fun onNetError(observable: Observable<*>?, it: Throwable?) {
        // Only the list request tells the wrapper that loading failed; the empty view below is
        // shown for any error while nothing is loaded.
        if (observable == listObservable) {
            loadMoreAdapterWrapper?.onDataReady(false)
        }

        if (dataList.isEmpty()) {
            isDisplayEmptyView()
        }
    }

    override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
        if (observable == listObservable) {
            val data = result as BaseMapBean<UserInfoEntity>

            // The empty view is shown only when nothing is loaded yet and the response is also
            // empty; an empty later page goes to the wrapper instead.
            if (dataList.isEmpty() && data.data.userDiary.list.isEmpty()) {
                isDisplayEmptyView()

            } else {
                // The wrapper merges the page into dataList; the cursor moves on only when it
                // returns true.
                if (loadMoreAdapterWrapper?.handlerLoadSuccessPageDepend(page_depend, dataList, data.data?.userDiary?.list)!!) {
                    page_depend = data.data?.userDiary?.page_depend!!
                }
            }
        }
    }
}
