/*
 * Lists followed circles followed by one trailing "more" cell. addList replaces the data and
 * appends a MyCircleBean with a null id; getContentType turns a null id into type 0, which
 * createDataViewHolder and bindDataHolder use to choose MoreHolder over CircleHolder. A circle
 * cell opens CircleDynamicActivity for its id, and the more cell opens FragmentInnerActivity
 * hosting Circle32Fragment.
 */
package com.privilor.hxs.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.circle.CircleDynamicActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.FragmentInnerActivity
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.fragment.Circle32Fragment
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import java.util.ArrayList

class FollowCirclesAdapter(var data: MutableList<MyCircleBean> = ArrayList()) : AppBaseAdapter() {
    /**
     * A null argument returns early and leaves the current list as it is; an empty list still
     * produces one item, the more cell.
     */
    fun addList(data: MutableList<MyCircleBean>?) {
        if (data == null)return
        this.data.clear()
        this.data.addAll(data)
        // trailing entry without id is shown as the "more" item
        this.data.add(MyCircleBean().apply { id = null })
        notifyDataSetChanged()
    }
    override fun getDataCount(): Int {
        return data.size
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Type 0 must get a MoreHolder and any other type a CircleHolder; this has to agree with
        // the viewType split in createDataViewHolder or the casts fail.
        if (getContentType(position) != 0){
            (holder as CircleHolder).bindData(position, data[position])
        }else{
            (holder as MoreHolder).bindData(position, data[position])
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType != 0) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_circle_sub, parent, false)
            holder = CircleHolder(view)
        } else {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_view_more, parent, false)
            holder = MoreHolder(view)
        }
        return holder!!
    }

    /**
     * Any bean with a null id is treated as the more cell, not only the one addList appends.
     */
    override fun getContentType(dataIndex: Int): Int {
        return if (data[dataIndex].id == null) 0 else 1
    }

    inner class CircleHolder(itemView:View) : AppBaseViewHolder<MyCircleBean>(itemView){
        override fun bindData(position: Int, b: MyCircleBean?) {
            // Missing circleInfo or popularity fall back to empty strings, so a recycled holder
            // shows blanks rather than an earlier circle's values.
            val images = b?.circleInfo?.images ?: ""
            ImageLoader.loadRoundedImage(images,itemView.findViewById<ImageView>(R.id.image),context.resources.getDimensionPixelOffset(R.dimen.x10))
            val title = b?.circleInfo?.title ?: ""
            itemView.findViewById<TextView>(R.id.name).text = title
            val today = b?.popularity?.today ?: ""
            itemView.findViewById<TextView>(R.id.number).text = today
            itemView.setOnClickListener {
                if (b!=null) {
                    // The cast needs the clicked view's context to be an Activity; the id is
                    // converted with IntParser.toInt before the intent is built.
                    startActivity(CircleDynamicActivity.Companion.createIntent(it.context as Activity, IntParser.toInt(b.id)))
                }
            }
        }

    }
    inner class MoreHolder(itemView: View): AppBaseViewHolder<Any>(itemView){
        override fun bindData(position: Int, data: Any?) {
            // The more cell ignores its data and only sets a click that opens the circle list
            // fragment with the title "圈子".
            itemView.setOnClickListener {
                startActivity(FragmentInnerActivity.getIntent(it.context,"圈子", Circle32Fragment::class.java))
            }
        }

    }
}
