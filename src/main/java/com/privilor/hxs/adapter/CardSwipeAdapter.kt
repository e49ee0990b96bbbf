/*
 * Shows TagBean cards in a RecyclerView. setListData copies items into the adapter's own list and
 * refreshes, onBindViewHolder fills each MyViewHolder with the tag name and a rounded icon, and a
 * TagClickListener on each card opens that tag's topic page. MyViewHolder sizes its views once,
 * from the screen width.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.TagBean
import com.privilor.hxs.util.ImageLoader

class CardSwipeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    private var list: MutableList<TagBean> = ArrayList()

    /**
     * Returns the adapter's live list typed as read-only, not a copy.
     */
    fun getListData(): List<TagBean> {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_swipe_crad_view, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // onCreateViewHolder only ever returns MyViewHolder, so this check serves to smart-cast
        // the holder.
        if (holder?.itemView != null && holder is MyViewHolder) {
            val tag = list[position]
            val str = tag.tag_name
            holder.tv.text = str
            ImageLoader.loadRoundedImage(tag.ico,holder.iv,10)

            //设置卡片点击事件
            holder.itemView?.setOnClickListener(TagClickListener(holder, tag))
        }
    }



    fun setListData(list:List<TagBean>){
        // Clearing and refilling keeps the same list instance rather than storing the caller's
        // list.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var iv: ImageView
        lateinit var tv: TextView
        lateinit var tvBg: TextView

        init {
            iv = itemView.findViewById(R.id.card_iv)
            tv = itemView.findViewById(R.id.card_tv)
            tvBg = itemView.findViewById(R.id.card_tv_bg)
            // Width is screen width minus the x60 dimension and height is width / 4.6; a 1080 px
            // screen with 60 px of margin gives 1020 px by about 221 px, applied to the image
            // height and both text views.
            val screenwidth = itemView.resources.displayMetrics.widthPixels
            val width = screenwidth- itemView.resources.getDimension(R.dimen.x60)
            val height = width/4.6f
            iv.layoutParams.height = height.toInt()
            tv.layoutParams.width = width.toInt()
            tv.layoutParams.height = height.toInt()
            tvBg.layoutParams.width = width.toInt()
            tvBg.layoutParams.height = height.toInt()
        }
    }
}
