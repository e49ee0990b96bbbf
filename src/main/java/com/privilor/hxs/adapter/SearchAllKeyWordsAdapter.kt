/*
 * Shows a list of keyword strings, with a tap on the text or on the delete icon of each row. The
 * adapter owns a private copy of the keywords that updateAllData replaces as a whole. Each
 * ViewHolder reads and changes that list through its adapter position. Row clicks are passed to
 * whichever OnItemClickListener was last stored in mlistener.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder

class SearchAllKeyWordsAdapter() : AppBaseAdapter() {
    var mlistener: SearchAllKeyWordsAdapter.OnItemClickListener? = null
    private val mlist = ArrayList<String>()

    /**
     * DataHolder
     */

    inner class ViewHolder(viewItem: View) : AppBaseViewHolder<String>(viewItem), View.OnClickListener {
        // The position argument is not used here, and a null keyword is shown as empty text.
        override fun bindData(position: Int, data: String?) {
            val tv_keywords = itemView.findViewById(R.id.tv_keywords) as TextView
            tv_keywords.setText(data ?: "")
        }
        // Both the text and the delete icon send clicks to onClick, which tells them apart by view
        // id.
        init {
            (itemView.findViewById(R.id.iv_delete) as ImageView).setOnClickListener(this)
            (itemView.findViewById(R.id.tv_keywords) as TextView).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // A click can arrive after the row has left the adapter, and indexing mlist with
            // NO_POSITION would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (v.id){
                itemView.findViewById<View>(R.id.tv_keywords).id->{
                    mlistener?.onItemClick(mlist[adapterPosition],adapterPosition)
                }
                itemView.findViewById<View>(R.id.iv_delete).id->{
                    // The item leaves the list before notifyItemRemoved, so the item count
                    // RecyclerView reads back already matches.
                    mlist.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                    if(mlist.size>=0){
                        // The listener receives the adapter's own list after the removal.
                        mlistener?.onItemRemove(mlist)
                    }
                }
            }
        }

    }

    /**
     * Clears the old keywords and copies the new ones in, then redraws every row.
     */
    fun updateAllData(data: List<String>) {
        mlist.clear()
        mlist.addAll(data)
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int = mlist.size

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as SearchAllKeyWordsAdapter.ViewHolder).bindData(position,mlist[position])
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_keywords, parent, false))
    }

    /**
     * click delegate
     */
    interface OnItemClickListener {
        fun onItemClick(str:String,position:Int)
        fun onItemRemove(list:List<String>)
    }

    fun setOnItemClickListener(listener: SearchAllKeyWordsAdapter.OnItemClickListener) {
        mlistener = listener
    }
}
