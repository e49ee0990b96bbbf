/*
 * Feeds a RecyclerView with a ranking list of BeansRankBean items, where each bean's type picks
 * the row kind: 1 is a date header, 2 is a footer and any other value is a ranked user row.
 * Callers fill the list through setList or addData, and addData puts a header in front of the
 * first batch. They may then append one footer with addFooter, while clearData resets both the
 * list and the footer flag. Tapping a user row opens that user's dynamic page, and the row's
 * button sends a follow request whose success hides the button and broadcasts the change.
 */
package com.privilor.hxs.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.BeansRankBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.DateUtil

import io.reactivex.Observable

class WelfareRankAdapter(var context: Context) : AppBaseAdapter() {

    /**
     * Backing list shared by every count, type and bind call; it stays null until setList or
     * addData runs, and getItemViewType dereferences it directly.
     */
    private var mList: MutableList<BeansRankBean>? = null
    /**
     * Guards addFooter so at most one footer row is appended until clearData resets it.
     */
    private var isAddFooter = false

    /**
     * Adopts the caller's list as it is, without adding a header row.
     */
    fun setList(list: MutableList<BeansRankBean>) {
        mList = list
        notifyDataSetChanged()
    }

    /**
     * Appends a page of ranked entries; date is stored only on the header bean and later read by
     * HeaderViewHolder.
     */
    fun addData(list: List<BeansRankBean>, date: Long) {

        if (mList == null) {
            mList = mutableListOf()
        }

        // the first batch gets a date header in front of it
        if (mList!!.isEmpty()) {

            // The header bean carries only type 1 and the date, so it sits at position 0 and the
            // first ranked user lands at position 1.
            val bleansRankBean = BeansRankBean()
            bleansRankBean.type = 1
            bleansRankBean.date = date
            mList!!.add(bleansRankBean)
        }
        mList!!.addAll(list)
        notifyDataSetChanged()
    }

    fun addFooter() {
        // Skipped on a null or empty list, so a footer is never the only row.
        if (!mList.isNullOrEmpty() && !isAddFooter) {
            isAddFooter = true
            val bean = BeansRankBean()
            bean.type = 2
            mList!!.add(bean)
            notifyDataSetChanged()
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the view refreshes only when data is added again or
     * the caller notifies.
     */
    fun clearData() {
        isAddFooter = false
        mList?.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // A bean whose type is null throws here instead of falling back to a data row.
        return mList!![position].type ?: throw NullPointerException()
    }

    override fun getDataCount(): Int {
        return mList?.size ?: 0
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppBaseViewHolder<*>) {
            (holder as AppBaseViewHolder<BeansRankBean>).bindData(position, mList?.let { it[position] }
                    ?: throw NullPointerException())
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Types 1 and 2 come from the header and footer beans built above; every other value
        // inflates a ranked user row.
        return when (viewType) {
            1 -> HeaderViewHolder(inflater.inflate(R.layout.item_welfare_rank_header, parent, false))
            2 -> FooterViewHolder(inflater.inflate(R.layout.item_welfare_rank_footer, parent, false))
            else -> ViewHolder(inflater.inflate(R.layout.item_welfare_rank, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    inner class ViewHolder(mItemView: View)
        : AppBaseViewHolder<BeansRankBean>(mItemView), View.OnClickListener, NetBaseCallBack {

        private var mData: BeansRankBean? = null
        private var mBtnView: View? = null

        var view: View? = mItemView
        var tvTitle: TextView? = mItemView.findViewById(R.id.tv_title) as TextView
        var tvSubTitle: TextView? = mItemView.findViewById(R.id.tv_subtitle) as TextView
        var numView: TextView? = mItemView.findViewById(R.id.tv_rank) as TextView
        var iconView: ImageView? = mItemView.findViewById(R.id.iv_icon) as ImageView
        var tvButton: TextView? = mItemView.findViewById(R.id.tvButton) as TextView
        var line: View? = mItemView.findViewById(R.id.view_line)

        override fun bindData(position: Int, data: BeansRankBean?) {
            tvTitle?.text = data?.nickname

            // Positions below 10 get a leading zero, so position 3 shows "03" and position 12
            // shows "12"; with the header at position 0 the first user shows "01".
            if (position < 10) {
                numView?.text = "0" + position.toString()
            } else {
                numView?.text = position.toString() + ""
            }

            tvSubTitle?.text = "新增绿豆: +" + data?.beans


            ImageLoader.loadPlainImage(data?.head_img, iconView)

            // This first pass shows the button only for an entry not yet followed and wires its
            // click; the block below recomputes visibility, and its result is the one that stays.
            if (data != null && !data.isAttention()) {
                tvButton?.setOnClickListener(this)
                tvButton?.visibility = View.VISIBLE
            } else {
                tvButton?.visibility = View.GONE
            }

            // The bean goes into a resource-id tag on the row and into the plain tag on the
            // button, and onClick reads each back to know which entry was tapped.
            view?.setTag(R.id.icon, data)
            tvButton?.tag = data
            view?.setOnClickListener(this)

            // no follow button on the current user's own entry
            if (data == null || !data.isAttention()) {
                val userSession = AppDataManger.getInstance()
                // Compares the session user id with the entry's id as strings; when data is null
                // the right side is the text "null".
                if (!TextUtils.equals(userSession.userId, data?.user_id.toString())) {
                    tvButton?.visibility = View.VISIBLE
                } else {
                    tvButton?.visibility = View.GONE
                }
            } else {
                tvButton?.visibility = View.GONE
            }

            // Positions 1 to 3 get their own rank colours, and the first row hides its divider
            // line; every later row uses grey with the line shown.
            when (position) {
                1 -> {
                    line?.visibility = View.GONE
                    numView?.setTextColor(Color.parseColor("#F55449"))
                }
                2 -> {
                    line?.visibility = View.VISIBLE
                    numView?.setTextColor(Color.parseColor("#F5A623"))
                }
                3 -> {
                    line?.visibility = View.VISIBLE
                    numView?.setTextColor(Color.parseColor("#F8D81C"))
                }
                else -> {
                    line?.visibility = View.VISIBLE
                    numView?.setTextColor(Color.parseColor("#999999"))
                }
            }
        }

        override fun onClick(v: View) {
            if (v == view) {
                val data = v.getTag(R.id.icon) as BeansRankBean
                context.startActivity(UserDynamicActivity.getIntent(context, "" + data.user_id))
            } else if (v == tvButton) {
                val data = v.tag as BeansRankBean
                // Keeps the bean and button so onNetSuccess, which receives only the response, can
                // update the right entry.
                mData = data
                mBtnView = tvButton
                http(ApiClient.createTenth(v.context).createService(CommunityApi::class.java).follow("" + data.user_id), this, true, true)
            }
        }

        /**
         * Shows a toast and returns null when no request is given; otherwise it adds the observer
         * to the app-wide disposable list before subscribing, so it is tracked from the start.
         */
        fun http(e: Observable<*>?, callBack: NetBaseCallBack, showLoading: Boolean, canCancel: Boolean): NetObserver? {
            if (e == null) {
                ToastUtils.showAppToastIfNotEmpty("无效的网络请求")
                return null
            }
            val netObserver = NetObserver(context, e, callBack, showLoading, canCancel)
            App.getInstance().disposableList.add(netObserver)
            e.subscribe(netObserver)
            return netObserver
        }

        /**
         * Marks the remembered bean as followed, hides the remembered button and broadcasts
         * USER_FOLLOW_CHANGE with the user id and a true flag.
         */
        override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
            ToastUtils.showAppToastIfNotEmpty("关注成功")
            mData?.is_follow = "yes"

            mBtnView?.visibility = View.GONE

            val bundle = Bundle()
            bundle.putString("userId", mData?.user_id.toString())
            bundle.putBoolean("isFollow", true)
            BuryDataBroadcaster.getInstance().sendBroadcastData(context, "USER_FOLLOW_CHANGE", bundle)
        }

        /**
         * A failure leaves the button visible and the bean unchanged, so the user can tap again.
         */
        override fun onNetError(observable: Observable<*>?, error: Throwable?) {}
    }

    inner class HeaderViewHolder(mItemView: View)
        : AppBaseViewHolder<BeansRankBean>(mItemView) {
        var view: View? = mItemView
        var tvDay: TextView? = mItemView.findViewById(R.id.tv_days) as TextView
        var tvMonth: TextView? = mItemView.findViewById(R.id.tv_month) as TextView
        override fun bindData(position: Int, data: BeansRankBean?) {
            if (data != null) {
                // The stored date is multiplied by 1000 before going to the millisecond helpers,
                // so 1,500,000,000 becomes 1,500,000,000,000.
                tvDay?.text = "" + DateUtil.getDayOfMonthFromMillis(data.date * 1000)
                tvMonth?.text = DateUtil.formatMonthAbbrev(data.date * 1000) + "."
            } else {
                tvDay?.text = ""
                tvMonth?.text = ""
            }
        }
    }

    inner class FooterViewHolder(mItemView: View)
        : AppBaseViewHolder<BeansRankBean>(mItemView) {
        /**
         * The footer layout is static, so binding sets nothing.
         */
        override fun bindData(position: Int, data: BeansRankBean?) {
        }
    }
}
