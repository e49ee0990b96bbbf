/*
 * Lists the IM's one-to-one conversations, one row per peer account, then fills each row's name,
 * avatar and account kind from two server requests per peer. requestData rebuilds the rows from
 * the IM conversation list and maps every pending request back to its row in infoRequests;
 * onNetSuccess and onNetError remove the entry, so a late reply from an older round finds nothing
 * and is dropped. requestData must run after the view exists; initView calls it once.
 */
package com.privilor.hxs.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ChatConversationAdapter
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CanImListBean
import com.privilor.hxs.bean.ImUserBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tim.model.ImConversationBean
import com.privilor.hxs.widget.EmptyFrameLayout
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.ext.message.TIMManagerExt
import io.reactivex.Observable

/**
 * 消息页"聊天"：IM 里的单聊会话，一行一个对方账号（最后一条消息和未读数由行自己取，名字和头像由聊天信息请求取）。
 */
class ChatConversationFragment : BaseFragment(), NetBaseCallBack {

    private val adapter = ChatConversationAdapter()
    /** Each chat-info request with the row whose peer it asks about. */
    private val infoRequests = HashMap<Observable<*>, ImConversationBean>()

    override fun getLayoutId(): Int = R.layout.fragment_chat_conversation

    override fun initView() {
        val recycler = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = adapter
        requestData()
    }

    /** Reads the conversations again; before the page has its view it does nothing. */
    fun requestData() {
        val root = view ?: return
        // Only C2C conversations are kept; every other conversation type is dropped.
        adapter.dataList = TIMManagerExt.getInstance().conversationList
                .filter { it.type == TIMConversationType.C2C }
                .map { ImConversationBean().apply { peer = it.peer } }
                .toMutableList()
        val empty = root.findViewById<EmptyFrameLayout>(R.id.emptyLayout)
        if (adapter.dataList.isEmpty()) empty.showNoDataMsg("暂无消息") else empty.hideEmptyView()
        infoRequests.clear()
        val api = ApiClient.createFifth(activity).create(AccountApi::class.java)
        for (bean in adapter.dataList) {
            val info = api.getChatInfoByChatAccount(bean.peer)
            infoRequests[info] = bean
            http(info, this, false)
            val kind = api.canImWithChatAccount(bean.peer)
            infoRequests[kind] = bean
            http(kind, this, false)
        }
    }

    override fun onNetSuccess(observable: Observable<*>?, data: Any?) {
        val bean = infoRequests.remove(observable) ?: return
        // The two replies are told apart by type: a BaseListBean is taken as the can-IM answer,
        // anything else as the chat info map.
        if (data is BaseListBean<*>) {
            // Only the first list entry's type is used; an empty list sets the kind to null.
            bean.accountType = (data.data?.firstOrNull() as CanImListBean?)?.type
            adapter.notifyDataSetChanged()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val info = (data as BaseMapBean<Map<String, ImUserBean>>).data?.get(bean.peer) ?: return
        bean.nickName = info.nickname
        bean.avatarUrl = info.head_img
        adapter.notifyDataSetChanged()
    }

    override fun onNetError(observable: Observable<*>?, error: Throwable?) {
        infoRequests.remove(observable)
    }
}
