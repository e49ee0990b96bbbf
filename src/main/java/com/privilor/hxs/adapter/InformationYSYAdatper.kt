/*
 * Lists information entries under an optional clickable title header. Each row is an
 * InfoAdapterBean whose type picks the view. getItemViewType maps type 0 to view type 0, and other
 * types get the base class's view type. createDataViewHolder builds the header holder for view
 * type 0 and an InfoItemHolder for any other view type, and bindDataHolder dispatches on the
 * holder's class.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.widget.publicholder.InfoItemHolder

class InformationYSYAdatper : AdapterListKt<InformationYSYAdatper.InfoAdapterBean>() {

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // A holder of any other class is left unbound.
        when (holder) {
            is InfoItemHolder -> holder.bindData(get(position))
            is TopTitleHolder -> holder.bindData()
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TopTitleHolder(parent)
            else -> InfoItemHolder(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val realDataItem = get(position)
        return when (realDataItem.getType()) {
            0 -> 0
            else -> super.getItemViewType(position)
        }
    }

    /**
     * equals still compares both fields, while hashCode is overridden explicitly. For example,
     * type 2 with null data hashes to 62.
     */
    data class InfoAdapterBean(private val type: Int, private val data: Any?) {

        override fun hashCode(): Int {
            return type * 31 + (data?.hashCode() ?: 0)
        }

        fun getType(): Int {
            return type
        }
    }

    class TopTitleHolder(parent: View) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_info_toptitle, parent as ViewGroup, false)), View.OnClickListener {

        override fun onClick(v: View) {
            ActivityNavigator.getInstance().openHappySlimCampArticle(v.context)
        }

        fun bindData() {
            // Tapping the header opens the camp article page through ActivityNavigator.
            itemView.setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.title).text = "知识库(" + "轻体" + ")"
        }
    }
}
