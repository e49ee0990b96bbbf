package com.privilor.hxs.activity.vippage

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.VipUserMsgBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_vip_msg.*
import kotlinx.android.synthetic.main.vip_msg_list.view.*

class VipMsgActivity : BaseToolBarActivity(), NetBaseCallBack {

    private val adapterList by lazy {
        object : AdapterListKt<VipUserMsgBean.MsgDataBean>() {
            override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
                (holder as MsgHolder)?.bindData(position, innerList)
            }

            override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                val view = layoutInflater.inflate(R.layout.vip_msg_list, parent, false)
                return MsgHolder(view)
            }
        }
    }

    private var unreadMessage: Observable<*>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_msg
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("会员消息")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapterList
        getMsg()
    }

    private fun getMsg() {
        unreadMessage = RetrofitClient.account(this).createService(AccountApi::class.java).getMsgByUserId()
        http(unreadMessage, this, false, false)
    }

    override fun onNetSuccess(call: Observable<*>?, data: Any?) {

        // Only the message list is handled here; readMsgById calls also report to this callback
        // and are ignored.
        if (unreadMessage == call) {
            data as BaseListBean<VipUserMsgBean>
            // The empty view is chosen before the rows are added, so an empty list shows the "no
            // messages" message.
            if (data.data == null || data.data.isEmpty()) {
                emptyLayout.showNoDataMsg("没有消息")
            } else emptyLayout.hideEmptyView()
            data.data?.let {
                it.forEach { msgBean ->
                    msgBean.msg_data[0].showDate = true
                    msgBean.msg_data[0].msgDate = msgBean.msg_time
                    // Rows from all groups are flattened into one list, and only each group's
                    // first row shows a date.
                    adapterList.addAll(msgBean.msg_data)
                }
                // Marking messages read runs after the list is built, so red dots still show for
                // messages that were unread at load.
                alreadyReadMsg()
            }
        }

    }

    override fun onNetError(call: Observable<*>?, e: Throwable?) {
        emptyLayout.showNetErrorMsg(View.OnClickListener {
            getMsg()
        })
    }

    private fun alreadyReadMsg() {
        adapterList.innerList.forEach {
            // Sends one request for each unread message; id must parse as an Int or toInt throws.
            if (it.is_read == "0") {
                // Local is_read is not updated, so the red point stays until the next load.
                readById(it.id.toInt())
            }
        }
    }

    private fun readById(id: Int) {
        http(RetrofitClient.account(this).createService(AccountApi::class.java).readMsgById(id), this, false, false)
    }

    inner class MsgHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        fun bindData(position: Int, bean: MutableList<VipUserMsgBean.MsgDataBean>) {
            val msgData = bean[position]

            if (msgData.showDate) {
                itemView.tvTime.visibility = View.VISIBLE
                itemView.tvTime.text = msgData.msgDate
            } else itemView.tvTime.visibility = View.GONE

            if (msgData.is_read == "0") itemView.ivRedPoint.visibility = View.VISIBLE
            else itemView.ivRedPoint.visibility = View.GONE

            itemView.tvMsg.text = msgData.content

        }

    }

}
