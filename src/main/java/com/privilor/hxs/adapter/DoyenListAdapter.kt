/*
 * Shows a ranked list of DoyenListBean entries, numbering rows from 01 and coloring the top three
 * ranks differently. Each holder finds its child views once in init and reuses them on every bind.
 * Inflation uses the adapter's context field, so that field must be assigned before the first
 * holder is created. Tapping an avatar opens UserDynamicActivity for that row's userId.
 */
package com.privilor.hxs.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.DoyenListBean
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.StringUtils2

class DoyenListAdapter : AdapterListKt<DoyenListBean>() {
    /**
     * Starts null and is the context LayoutInflater.from uses in createDataViewHolder, so the
     * caller has to set it before the list is laid out.
     */
    var context: Context? = null
    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ViewHolder).bindData(position, get(position))
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_doyen_view, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(mItemView: View) : AppBaseViewHolder<DoyenListBean>(mItemView) {
        var view: View? = null
        var itemDoyenNum: TextView? = null
        var itemDoyenName: TextView? = null
        var itemDoyenInfo: TextView? = null
        var tvFans: TextView? = null
        var itemDoyenAvatar: ImageView? = null
        var itemDoyenVip: View? = null

        /**
         * The non-null casts throw when holders are created if the layout lacks one of these ids
         * or gives it another widget type, instead of leaving the field null.
         */
        init {
            view = mItemView
            itemDoyenNum = mItemView.findViewById<View>(R.id.itemDoyenNum) as TextView
            itemDoyenName = mItemView.findViewById<View>(R.id.itemDoyenName) as TextView
            itemDoyenInfo = mItemView.findViewById<View>(R.id.itemDoyenInfo) as TextView
            tvFans = mItemView.findViewById<View>(R.id.tvFans) as TextView
            itemDoyenAvatar = mItemView.findViewById<View>(R.id.itemDoyenAvatar) as ImageView
            itemDoyenVip = mItemView.findViewById<View>(R.id.itemDoyenVip)
        }

        override fun bindData(position: Int, data: DoyenListBean?) {
            // Ranks under 10 get a leading zero: position 0 shows "01", position 8 shows "09",
            // position 9 shows "10".
            if (position < 9){
                itemDoyenNum?.setText("0" +( position + 1))
            } else {
                itemDoyenNum?.setText("" + (position + 1))
            }
            itemDoyenName?.setText(data?.nickname)
            itemDoyenInfo?.setText(data?.descr)
            tvFans?.setText(StringUtils2.formatCount(data?.fansNum))

            // The badge is shown for rows with v == "1" and hidden otherwise, so a recycled holder
            // does not keep it from an earlier row.
            if ("1" == data?.v) {
                itemDoyenVip?.visibility = View.VISIBLE
            } else {
                itemDoyenVip?.visibility = View.GONE
            }
            ImageLoader.loadPlainImage(data?.headImg, itemDoyenAvatar)
            // Every branch sets a color, so a recycled holder never carries a top-three color onto
            // a lower row; positions 0, 1 and 2 get fixed colors and all others text_lowgray.
            when(position) {
                0 -> {
                    itemDoyenNum?.setTextColor(Color.parseColor("#F55449"))
                }

                1 -> {
                    itemDoyenNum?.setTextColor(Color.parseColor("#F5A623"))
                }

                2 -> {
                    itemDoyenNum?.setTextColor(Color.parseColor("#F8D81C"))
                }
                else ->{
                    itemDoyenNum?.setTextColor(context.resources.getColor(R.color.text_lowgray))
                }
            }
            // The listener is replaced on each bind so it captures the current row's data; when
            // data is null the userId passed on is null.
            itemView.findViewById<ImageView>(R.id.itemDoyenAvatar).setOnClickListener { it.context.startActivity(UserDynamicActivity.getIntent(it.context, data?.userId)) }
        }
    }
}
