/*
 * Feeds a RecyclerView home page from a flat list of beans, where each HomePageBean's id is used
 * as its view type. AppBaseAdapter drives the work through getDataCount, getContentType,
 * createDataViewHolder and bindDataHolder. createDataViewHolder inflates one layout per known
 * type, and the matching holder casts its root view to a home widget and passes it the bean. Types
 * with no matching branch get an empty holder that wraps a bare View, and getFooterType exposes
 * the footer value to outside code. The adapter owns the list and changes it only through
 * setListData and addListData, and neither method calls a notify method itself.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.homeview.HomeActionView
import com.privilor.hxs.widget.homeview.HomeCaseView
import com.privilor.hxs.widget.homeview.HomeEverydayView
import com.privilor.hxs.widget.homeview.HomeGuessLikeView
import com.privilor.hxs.widget.homeview.HomeMemberCaseView
import com.privilor.hxs.widget.homeview.HomeShowView
import com.privilor.hxs.widget.homeview.HomeStarProductView
import com.privilor.hxs.widget.homeview.HomeTodayHotView

class HomePageAdapterV38() : AppBaseAdapter(), View.OnClickListener {

    companion object {
        private var TYPE_START_PRODUCT = 1
        private var TYPE_CASE = 2
        private var TYPE_SHOW = 3
        private var TYPE_ACTION_TASK = 4
        private var TYPE_EVERYDAY = 5
        private var TYPE_TODAY_HOT = 6
        private var TYPE_GUESS_YOU_LIKE = 7
        private var TYPE_CASE_MEMBER = 8
        private var TYPE_FOOTER = 100
        private val TYPE_BANNER = 101
        private val TYPE_HEADER_AD = 102
        private val TYPE_ADVASER = 103

        /**
         * Lets code outside the adapter, which cannot read the private constants, recognise the
         * footer view type.
         */
        fun getFooterType(): Int {
            return TYPE_FOOTER
        }
    }

    /**
     * Owned by the adapter; setListData copies the given elements in, so later changes to the
     * caller's list are not seen here.
     */
    private val listData: MutableList<BaseBean> = ArrayList()

    override fun getDataCount(): Int {
        return listData.size
    }

    /**
     * Clears before adding, so the call replaces the contents rather than appending; an empty
     * argument leaves the adapter with zero data rows.
     */
    fun setListData(listData: List<BaseBean>) {
        this.listData.clear()
        this.listData.addAll(listData)
    }

    fun addListData(baseBean: BaseBean) {
        listData.add(baseBean)
    }

    /**
     * Maps a data index to a view type. A HomePageBean's id is returned as is, so id 3 selects
     * TYPE_SHOW and its layout. Any other bean type returns 0, which no branch in
     * createDataViewHolder matches, so it gets the blank default holder.
     */
    override fun getContentType(dataIndex: Int): Int {
        var bean = listData[dataIndex]
        return if (bean is HomePageBean) {
            bean.id
        } else {
            return 0
        }
    }

    /**
     * The cast to AppBaseViewHolder<BaseBean> is unchecked because of erasure, and position
     * indexes listData directly, so it must be a valid data index.
     */
    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        var holder = holder as AppBaseViewHolder<BaseBean>
        holder.bindData(position, listData[position])
    }

    /**
     * Each branch inflates with attachToRoot false so RecyclerView attaches the view itself. The
     * holder's bindData later casts itemView to a specific widget, so each layout's root must be
     * that widget type, or binding throws ClassCastException.
     */
    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return when (viewType) {
            TYPE_CASE_MEMBER -> MemberCaseViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_member_case_view, parent, false))
            TYPE_START_PRODUCT -> StarProductViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_star_product, parent, false))
            TYPE_CASE -> CaseViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_case_view, parent, false))
            TYPE_SHOW -> ShowViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_show_view, parent, false))
            TYPE_ACTION_TASK -> ActionViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_action_view, parent, false))
            TYPE_EVERYDAY -> EverydayViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_everyday_view, parent, false))
            TYPE_GUESS_YOU_LIKE -> GuessLikeViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_guess_like_view, parent, false))
            TYPE_TODAY_HOT -> TodayHotViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_today_hot_view, parent, false))
            // This layout's root must be a TextView, because FooterHolder casts itemView to
            // TextView.
            TYPE_FOOTER -> FooterHolder(LayoutInflater.from(parent?.context).inflate(R.layout.layout_home_footer, parent, false))

            else -> DefaultViewHolder(View(parent?.context))
        }
    }

    /**
     * Receives every type that createDataViewHolder does not match, including the 0 that
     * getContentType gives non-HomePageBean data, and shows nothing for it.
     */
    private class DefaultViewHolder(itemView: View?) : AppBaseViewHolder<BaseBean>(itemView) {
        override fun bindData(position: Int, data: BaseBean?) {
        }
    }

    /**
     * Holders of this shape receive only HomePageBean data, because getContentType sends every
     * other bean type to the default holder. Each one casts its root to its widget and passes the
     * nullable bean to updateView.
     */
    private class StarProductViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeStarProductView).updateView(data)
        }
    }

    private class CaseViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeCaseView).updateView(data)
        }
    }

    private class ShowViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeShowView).updateView(data)
        }
    }

    private class ActionViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeActionView).updateView(data)
        }
    }

    private class EverydayViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeEverydayView).updateView(data)
        }
    }

    private class GuessLikeViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeGuessLikeView).updateView(data)
        }
    }

    private class TodayHotViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeTodayHotView).updateView(data)
        }
    }

    private class MemberCaseViewHolder(itemView: View?) : AppBaseViewHolder<HomePageBean>(itemView) {
        override fun bindData(position: Int, data: HomePageBean?) {
            (itemView as HomeMemberCaseView).updateView(data)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * Chooses between two footer messages from the current user's info and makes the whole footer
     * send a broadcast event asking for a jump to a sub-page.
     */
    private class FooterHolder(itemView: View?) : AppBaseViewHolder<BaseBean>(itemView) {
        override fun bindData(position: Int, data: BaseBean?) {
            var userSession = AppDataManger.getInstance()
            var entity = userSession.getUserInfo()
            (itemView as TextView).apply {
                // entity?.ls_customer passes null to isEmpty when getUserInfo returns null, so a
                // missing user is tested the same way as a missing field.
                if (ValidationUtils.isEmpty(entity?.ls_customer)) {
                    text = "没有更多"
                } else {
                    text = "没有看够？到社区去逛逛~"
                }
            }
            // This runs again on every bind, but setOnClickListener replaces the previous
            // listener, so handlers do not pile up.
            itemView.setOnClickListener {
                BuryDataBroadcaster.getInstance().sendBroadcastData(context, "HOME_JUMP_SUB_PAGE", "社区")
            }
        }
    }
}
