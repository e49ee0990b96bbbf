/*
 * Shows suggested circles as rows that each carry a selection mark, and turns the chosen rows into
 * a comma-joined list of circle ids. updateAllData replaces the list and marks every entry
 * selected. getView binds each row from mlist and attaches a click handler that flips both the
 * icon state and the item's select flag, which keeps the two in step. getSelectData reads only the
 * select flags, never the views.
 */
package com.privilor.hxs.adapter

import android.content.Context
import android.support.annotation.Keep
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.annotations.SerializedName
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.CircleInfoBean
import com.privilor.hxs.util.ImageLoader

class RegisterCircleAdapter(val context: Context) : BaseAdapter() {

	/**
	 * Backing list for every adapter method; its order defines the row positions.
	 */
	var mlist = ArrayList<RegisterCircleAdapter.SuggestCircle>()
	fun updateAllData(data: List<SuggestCircle?>) {
		mlist.clear()
		mlist.addAll(data as Collection<SuggestCircle>)
		notifyDataSetChanged()
		// Every loaded circle starts selected, so a user who never taps a row still submits all of
		// them.
		mlist.forEach { it.select = true }
	}

	override fun getView(position: Int, convertView1: View?, parent: ViewGroup?): View? {
		var convertView: View? = convertView1
		// A new row is inflated only when no recycled view is handed in; otherwise the old row is
		// rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_register_circle_select, null)
		}
		// the click listener reads the item position from this tag, so it must follow recycled views
		convertView?.findViewById<ImageView>(R.id.iv_select_area_icon)?.tag = position

		ImageLoader.loadImage(mlist[position]?.circleInfo?.images,convertView?.findViewById<ImageView>(R.id.iv_circle))
		convertView?.findViewById<TextView>(R.id.tv_circle_name)?.text = mlist[position]?.circleInfo?.title
		// Restores the mark from the model so a recycled view does not keep another row's state.
		convertView?.findViewById<ImageView>(R.id.iv_select_area_icon)?.isSelected = mlist[position].select

		// Writes the new state back into the item at the tagged position, which is the value
		// getSelectData later reads.
		convertView?.setOnClickListener {
			if (it.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected) {
				it.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected = false
				val position = it.findViewById<ImageView>(R.id.iv_select_area_icon).tag as Int
				mlist[position].select = false
			} else {
				it.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected = true
				val position = it.findViewById<ImageView>(R.id.iv_select_area_icon).tag as Int
				mlist[position].select = true
			}
		}
		return convertView
	}

	override fun getItem(position: Int): RegisterCircleAdapter.SuggestCircle {
		return mlist[position]
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun getCount(): Int {
		return mlist.size
	}

	fun getSelectData(): String {
		var select = ""
		mlist.forEach {
			if (it.select){
				select += it.circleId+","
			}
		}
		// Drops the trailing separator; for example, selected ids 3 and 7 build "3,7," and return
		// "3,7".
		return select.removeSuffix(",")
	}

	@Keep
	data class SuggestCircle(
			@SerializedName("id") val id: String = "",
			@SerializedName("circle_id") val circleId: String = "",
			@SerializedName("sort") val sort: String = "",
			@SerializedName("state") val state: String = "",
			@SerializedName("admin_user_id") val adminUserId: String = "",
			@SerializedName("update_time") val updateTime: String = "",
			@SerializedName("create_time") val createTime: String = "",
			@SerializedName("circleInfo") val circleInfo: CircleInfoBean,
			var select : Boolean = true
	)
}
