/*
 * Shows a paged list of invited friends with follow buttons, built on a load-more wrapper around
 * an inner adapter. Each page request sends the id of the last loaded item as a cursor, and the
 * wrapper merges the response into the shared data list. Follow-state broadcasts update the
 * matching row in place. Tapping a row opens that user's dynamic page.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.ModeConfig
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.widget.UserFollowView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_invitation_list.*

class InvitationListActivity : BaseActivity(), LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    // data is shared by the adapter and the paging code. lastId is the paging cursor and stays 0
    // until the first page arrives.
    private var data: ArrayList<InviteFriendsBean> = ArrayList()
    private var lastId = 0
    private var moreAdapter: LoadMoreAdapterWrapper? = null

    override fun getLayoutId() = R.layout.activity_invitation_list

    override fun initView(savedInstanceState: Bundle?) {
        setToolContent("邀请好友列表", "")
        // The first page is requested before the adapter is attached. The response only fills data
        // through moreAdapter, which is set right after.
        http()
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        moreAdapter = LoadMoreAdapterWrapper(InviteAdapter(), this)
        recycler.adapter = moreAdapter
    }

    override fun onLoadMoreRequested() {
        // The next page uses whatever lastId the previous response left.
        http()
    }

    private fun http() {
        http(ApiClient.createFifth(this).createService(AccountApi::class.java)
                .getInviteUserList("$lastId"), this)
    }

    override fun onNetSuccess(observable: Observable<*>?, `object`: Any?) {
        // A response of another type casts to null and is ignored.
        val listBean = `object` as? BaseListBean<InviteFriendsBean>
        listBean?.let {
            // Passes a page size of 10, the current cursor, the list and the new items to the
            // wrapper, which updates data.
            moreAdapter?.handleMoreData(10, lastId, data, it.data)
            if (data.size > 0) {
                // The cursor becomes the id of the last item. For example, a last id of "57" makes
                // the next request send "57".
                lastId = Integer.parseInt(data[data.size - 1].id)
            }
        }
    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
    }
    override fun onDataUpdate(action: String?, params: Any?): Boolean {
        when (action) {
            "USER_FOLLOW_CHANGE" -> {
                //关注状态变化后刷新对应条目
                val bundle = params as Bundle
                // The broadcast Bundle carries the user id and the new follow flag.
                val userId = bundle.getString("userId")
                val isFollow = bundle.getBoolean("isFollow", false)
                var updatePosition = -1
                // The labelled run lets return@breaking leave forEachIndexed at the first match,
                // so only the first row with that user id is updated.
                kotlin.run breaking@{
                    data.forEachIndexed outside@{ index, it ->
                        if (it.user_id == userId) {
                            // Follow state is stored as the string "1" or "0", the form the follow
                            // view receives.
                            it.is_follow = if (isFollow) "1" else "0"
                            updatePosition = index
                            return@breaking
                        }
                    }
                }
                if (updatePosition >= 0) {
                    moreAdapter?.notifyItemChanged(updatePosition)
                }
            }
            else -> {
                Log.e("robin", "nothing")
            }
        }
        // The superclass result is returned for every action, including the handled one.
        return super.onDataUpdate(action, params)
    }

    // Reads the outer activity's data list directly, so it reflects changes made by the wrapper
    // and by onDataUpdate.
    inner class InviteAdapter : AppBaseAdapter() {
        override fun getDataCount(): Int = data.size
        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int)
                = (holder as InviteHolder).bindData(position, data[position])

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder
                = InviteHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_invite_list, parent, false))

        inner class InviteHolder(itemView: View?) : AppBaseViewHolder<InviteFriendsBean>(itemView) {
            override fun bindData(position: Int, d: InviteFriendsBean?) {
                ImageLoader.loadPlainImage(d?.head_img, itemView.findViewById<ImageView>(R.id.inviteImg))
                itemView.findViewById<TextView>(R.id.inviteName).text = d?.nickname?: ""
                //关注view data
                val userInfo = UserInfoEntity().apply {
                    user_id = d?.user_id
                    is_follow = d?.is_follow
                }
                itemView.findViewById<UserFollowView>(R.id.followView).setupData(ModeConfig.followMode, userInfo)
                itemView.findViewById<RelativeLayout>(R.id.clickView).setOnClickListener { v ->
                    v.context.startActivity(UserDynamicActivity.getIntent(context, userInfo.user_id))
                    // The tracking event is sent after the profile activity is started, on every
                    // row tap.
                    EventTracker.instance().event("261311").send()
                }
            }
        }
    }
}
