/*
 * Shows suggested users as a horizontal strip of items inside a vertical white LinearLayout, with
 * a "more" button that opens the full recommendation list. addData copies the caller's list into
 * the shared `data` list, puts a divider entry at its front and has SuggestAdapter redraw. The
 * adapter reads that same list for the item count, the view type and the binding. `itemType`
 * chooses which pair of event codes the "more" button and the item taps report.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.graphics.Color
import android.support.annotation.Keep
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.gson.annotations.SerializedName
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.RecommentUserListActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.AnItemDecoration
import com.privilor.hxs.util.ImageLoader
import kotlinx.android.synthetic.main.view_header_follow_v32.view.*
import kotlinx.android.synthetic.main.view_header_item_v32.view.*

/**
 * 推荐用户横向列表视图
 */
class AnSuggestUser @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var suggestAdapter: SuggestAdapter? = null
    private var data: MutableList<SuggestBean> = mutableListOf()
    // Only 1 and 2 map to event codes; any other value opens pages without sending an event.
    var itemType = 1

    init {
        initView(context, attrs)
    }

    private fun initView(b: Context?, attrs: AttributeSet?) {
        View.inflate(b, R.layout.view_header_follow_v32, this)
        orientation = LinearLayout.VERTICAL

        suggestAdapter = SuggestAdapter()
        headerRecycler.apply {
            layoutManager = LinearLayoutManager(b, LinearLayoutManager.HORIZONTAL, false)
            adapter = suggestAdapter
            // Throws if the view was built with a null context.
            addItemDecoration(AnItemDecoration(b!!))
        }

        courseMoreBtnOne.setOnClickListener {
            ActivityNavigator.openActivity(b, RecommentUserListActivity::class.java)
            when (itemType) {
                1 -> EventTracker.getInstance().trackEvent("274002").commit()
                2 -> EventTracker.getInstance().trackEvent("275002").commit()
            }
        }

        setBackgroundColor(Color.WHITE)
    }

    fun addData(data: MutableList<SuggestBean>) {
        // An empty list returns early, so the users already shown stay on screen instead of being
        // cleared.
        if (data.isEmpty()) return
        this.data.clear()
        this.data.addAll(data)
        // A divider entry goes at index 0, so three users give a list of size 4 with the users at
        // positions 1 to 3.
        this.data.add(0, SuggestBean(type = 0))
        suggestAdapter?.notifyDataSetChanged()
    }

    inner class SuggestAdapter : AppBaseAdapter() {
        override fun getDataCount() = data.size

        /**
         * The bean's `type` is used as the RecyclerView view type, and the adapter position is
         * used directly as the index into `data`.
         */
        override fun getContentType(dataIndex: Int) = data[dataIndex].type

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            when (getContentType(position)) {
                0 -> (holder as SuggestDividerHolder).bindData(position, data[position])
                1 -> (holder as SuggestHolder).bindData(position, data[position])
            }
        }

        /**
         * Any view type other than 0 or 1 falls back to the user item layout.
         */
        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            0 -> SuggestDividerHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_header_item_divider_v32, parent, false))
            1 -> SuggestHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_header_item_v32, parent, false))
            else -> SuggestHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_header_item_v32, parent, false))
        }

        inner class SuggestHolder(itemView: View) : AppBaseViewHolder<SuggestBean>(itemView) {
            override fun bindData(position: Int, b: SuggestBean?) {
                if (b == null) return
                // Only the exact string "1" turns on the verified mark; an empty or any other
                // value leaves it off.
                itemView.headerItemImg.isVUser = b.isVip == "1"
                ImageLoader.loadPlainImage(b.img, itemView.headerItemImg)
                // Names are cut to their first four UTF-16 chars, so "Alexander" shows as "Alex".
                itemView.headerItemName.text = if (b.name.length > 4) b.name.substring(0, 4) else b.name
                itemView.setOnClickListener {
                    startActivity(UserDynamicActivity.getIntent(context, b.id))
                    when (itemType) {
                        1 -> EventTracker.getInstance().trackEvent("274003").commit()
                        2 -> EventTracker.getInstance().trackEvent("275003").commit()
                    }
                }
            }

        }

        inner class SuggestDividerHolder(itemView: View) : AppBaseViewHolder<SuggestBean>(itemView) {
            override fun bindData(position: Int, data: SuggestBean?) {
            }
        }
    }

    // Gson fills these fields from the JSON keys in SerializedName, and @Keep keeps the names
    // intact for that reflection. `type` has no annotation, so it keeps the default 1 (a user
    // item) unless the JSON carries a "type" key.
    @Keep
    data class SuggestBean(
            @SerializedName("head_img") var img: String = "",
            @SerializedName("user_id") var id: String = "",
            @SerializedName("nickname") var name: String = "",
            @SerializedName("v") var isVip: String = "",
            @SerializedName("title") var title: String = "",
            var  type: Int = 1 // 标识item 种类, divider type = 0

    )
}
