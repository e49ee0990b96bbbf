/*
 * Shows the signed-in user's customer groups in an expandable list and opens a one-to-one chat
 * when a customer is tapped. getGroupInfo asks for the group list, and expanding an empty group
 * asks for that group's first page of customers. onLoadMore asks for later pages. onNetSuccess and
 * onNetError tell the replies apart by comparing the returned observable with groupObservable and
 * consumerObservable. The group list lives in mGroupList, which the adapter and the click handlers
 * share, and slot 8 of the memory cache keeps the last good list for use when a later group
 * request fails. The search button adds a child DirectorySearchFragment into the fl_main
 * container.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import android.widget.FrameLayout

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.adapter.ExpandableListAdapter
import com.privilor.hxs.api.ImApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.IMBean
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.AnSwipeRefresh
import com.yan.pullrefreshlayout.PullRefreshLayout

import io.reactivex.Observable

class AddressBooksFragment : BaseFragment(), View.OnClickListener,
        ExpandableListAdapter.ILodeMoreListener, NetBaseCallBack {
    /**
     * Page size: a reply with exactly this many customers is treated as possibly followed by more,
     * so a load-more marker row is appended after it.
     */
    private val MAX_PAGE_COUNT = 30
    private var directorySearchFragment: DirectorySearchFragment?= null
    private var adapter: ExpandableListAdapter?= null
    /**
     * Each request reassigns these fields, so a reply to an earlier request no longer matches
     * either field and is ignored by onNetSuccess and onNetError.
     */
    private var groupObservable: Observable<*>?= null
    private var consumerObservable: Observable<*>?= null
    private var mGroupList: List<IMBean.Group>?= null
    /**
     * Set only by onLoadMore; when a later page comes back with null data, it tells onNetSuccess
     * which group's marker to remove.
     */
    private var mCurrentGroupId: String?= null
    private val memory : AppMemoryCache by lazy { AppMemoryCache() }

    override fun getLayoutId(): Int = R.layout.fragment_address_books

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        getGroupInfo()
        view!!.findViewById<View>(R.id.searchView).setOnClickListener(this)
        // A group whose count is "0" is consumed by returning true, so it never expands; otherwise
        // the first page is fetched only if no children are loaded yet, and returning false lets
        // the list expand as usual.
        view!!.findViewById<ExpandableListView>(R.id.expandListView).setOnGroupClickListener { parent, v, groupPosition, id ->
            adapter?.run {
                val group = getGroup(groupPosition)
                if (group?.count == "0") return@setOnGroupClickListener true
                if (getChildrenCount(groupPosition) == 0) {
                    consumerObservable = ApiClient.createEleventh(this@AddressBooksFragment.context).createService(ImApi::class.java)
                            .getGroupCustomers(getGroup(groupPosition).id, "0")
                    http(consumerObservable, this@AddressBooksFragment, true, true)
                }
            }
            return@setOnGroupClickListener false
        }
        // Looks the customer up in mGroupList by position, which works because the adapter is
        // built on that same list. Chat opens only for a registered customer who passes the
        // assignment check and has a non-blank chat account; returning true consumes the click.
        view!!.findViewById<ExpandableListView>(R.id.expandListView).setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val customer = mGroupList?.get(groupPosition)?.customerInfo?.get(childPosition)
            if (customer != null) {
                if (customer.isRegistered == "0") {
                    ToastUtils.showAppToastIfNotEmpty("该客户尚未注册App,无法发送消息")
                } else {
                    if (customer.isBindCustomer == "0"
                            && customer.userStatus == "一线已分配") {
                        ToastUtils.showAppToastIfNotEmpty("该客户处于一线已分配状态，只有其专属顾问才可以发送消息")
                    } else {
                        if (customer.userInfo != null && !StringUtils2.isBlank(customer.userInfo.chatAccount)) {
                            ChatActivityC2C.navToChat(activity, customer.userInfo.chatAccount,
                                    customer.userInfo.nickname, customer.img, "")
                        } else {
                            ToastUtils.showAppToastIfNotEmpty("该客户尚未注册App,无法发送消息")
                        }
                    }
                }
            }
            return@setOnChildClickListener true
        }
        // Dropping the adapter makes setAdapter build a new one around the list that comes back,
        // instead of notifying the old adapter, which still holds the previous list.
        view!!.findViewById<AnSwipeRefresh>(R.id.swipeView).setOnRefreshListener {
            adapter = null
            getGroupInfo()
        }
    }

    /**
     * The brm_id comes from adviser_info when adviser is empty, otherwise from innerVInfo when
     * innerV is empty. If neither case gives a non-empty id, no request is sent.
     */
    private fun getGroupInfo() {
        var s: String?= null
        UserSession.getInstance().userInfo?.run {
            if (ValidationUtils.isEmpty(adviser)) {
                s = adviser_info?.brm_id
            } else if (ValidationUtils.isEmpty(innerV)) {
                s = innerVInfo?.brm_id
            }
        }
        if (s != null && !s!!.isEmpty()) {
            groupObservable = ApiClient.createEleventh(context).createService(ImApi::class.java).getGroups(s)
            http(groupObservable, this@AddressBooksFragment, true, true)
        }
    }

    /**
     * Returns silently until a group list exists; an existing adapter only gets
     * notifyDataSetChanged, so a caller that replaces mGroupList with a new list must null adapter
     * first.
     */
    private fun setAdapter() {
        mGroupList ?: return
        if (adapter == null) {
            adapter = ExpandableListAdapter(activity, mGroupList)
            val listView: ExpandableListView = view!!.findViewById(R.id.expandListView)
            listView.setAdapter(adapter)
            adapter?.setLodeMoreListener(this)
        } else adapter?.notifyDataSetChanged()
    }

    /**
     * After a login, all cached group and paging state is cleared and the group list is requested
     * again.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "LOGIN_ACTION" -> {
                mGroupList = null
                mCurrentGroupId = null
                adapter = null
                getGroupInfo()
            }
        }
        return super.onDataUpdate(action, data)
    }

    override fun onNetSuccess(observable: Observable<*>?, data: Any?) {
        when (observable) {
            groupObservable -> {
                // Stops the pull-to-refresh spinner on the swipe view.
                view!!.findViewById<AnSwipeRefresh>(R.id.swipeView).refreshComplete()
                val groupInfo = data as IMBean.GroupInfo
                Logger.logError("groupInfo: $groupInfo")
                mGroupList = groupInfo.data
                setAdapter()
                // Keeps the list in cache slot 8, which onNetError reads back when a later group
                // request fails.
                memory.save(8, mGroupList)
                if (isFragmentVisible()){
                    ToastUtils.showAppToastIfNotEmpty(requireActivity().resources.getString(R.string.network_tips_success))
                }
            }
            // The first page is stored as is, and a full page of 30 gets a Customer(true) marker
            // appended. Later pages go before that marker. Example: 30 customers plus the marker
            // makes 31 rows; a next page of 12 removes the marker and appends, giving 42 rows with
            // no marker. A next page of 30 is inserted at index 30, leaving 60 customers followed
            // by the marker.
            consumerObservable -> {
                val customerInfo = data as IMBean.CustomerInfo
                Logger.logError("consumerObservable data: $data")
                if (customerInfo.data != null) {
                    mGroupList?.forEach { group ->
                        if (group.id == customerInfo.groupId) {
                            if (group.customerInfo == null) {
                                group.customerInfo = customerInfo.data
                                if (customerInfo.data.size == MAX_PAGE_COUNT) {
                                    (group.customerInfo as MutableList<IMBean.Customer>).add(IMBean.Customer(true))
                                }
                            } else {
                                if (customerInfo.data.size < MAX_PAGE_COUNT) {
                                    (group.customerInfo as MutableList<IMBean.Customer>).removeAt(group.customerInfo.size - 1)
                                    (group.customerInfo as MutableList<IMBean.Customer>).addAll(customerInfo.data)
                                } else {
                                    (group.customerInfo as MutableList<IMBean.Customer>).addAll(group.customerInfo.size - 1, customerInfo.data)
                                }
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(mCurrentGroupId)) {
                    // A null page after a load-more means there are no further customers, so the
                    // requesting group's trailing marker row is removed.
                    ToastUtils.showAppToastIfNotEmpty("没有更多数据了")
                    mGroupList?.forEach { group ->
                        if (group.id == mCurrentGroupId && group.customerInfo.size > 0) {
                            (group.customerInfo as MutableList<IMBean.Customer>).removeAt(group.customerInfo.size - 1)
                        }
                    }
                }
                // Runs after every customer reply, so paging changes and marker removals both show
                // in the list.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only group-list failures are handled; a failed customer page changes nothing on screen.
     */
    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        when (observable) {
            groupObservable -> {
                view?.findViewById<AnSwipeRefresh>(R.id.swipeView)?.refreshComplete()
                ToastUtils.showAppToastIfNotEmpty(requireActivity().resources.getString(R.string.network_tips_failure))
                // Falls back to the list cached by the last successful group request; if nothing
                // was cached, data is null and the screen stays as it is.
                memory.load(8, object : AppMemoryCache.Memory {
                    override fun result(data: Any?) {
                        data?.run{
                            mGroupList = this as List<IMBean.Group>
                            setAdapter()
                        }
                    }
                })
            }
        }
    }

    /**
     * The adapter calls this for a group's marker row; lastId is passed as the paging cursor, and
     * the group id is recorded so an empty reply can remove the right marker.
     */
    override fun onLoadMore(groupId: String?, lastId: String?) {
        this@AddressBooksFragment.mCurrentGroupId = groupId
        consumerObservable = ApiClient.createEleventh(context).createService(ImApi::class.java)
                .getGroupCustomers(groupId, lastId)
        http(consumerObservable, this@AddressBooksFragment, true, true)
    }

    /**
     * Removes the search child with commitAllowingStateLoss, which does not throw if the state has
     * already been saved, and drops the reference so a later view builds a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        directorySearchFragment?.apply {
            this@AddressBooksFragment.childFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        directorySearchFragment = null
    }

    /**
     * The search fragment is added only when none is found under the "directorySearch" tag.
     * executePendingTransactions attaches it at once, so setVisible runs on a fragment that is
     * already added. The fl_main container is then shown.
     */
    override fun onClick(v: View) {
        if (v == view!!.findViewById<View>(R.id.searchView)) {
            if (ValidationUtils.isEmpty(childFragmentManager.findFragmentByTag("directorySearch"))) {
                directorySearchFragment = DirectorySearchFragment()
                childFragmentManager.beginTransaction().add(R.id.fl_main, directorySearchFragment
                        , "directorySearch").commitAllowingStateLoss()
                childFragmentManager.executePendingTransactions()
            }
            view!!.findViewById<FrameLayout>(R.id.fl_main)?.visibility = View.VISIBLE
            directorySearchFragment?.setVisible(true)
        }
    }

    /**
     * Hides only the container; the search fragment stays added and is shown again by the next
     * search click.
     */
    fun hideDirectorySearchFragment() {
        view!!.findViewById<FrameLayout>(R.id.fl_main)?.visibility = View.GONE
    }
}
