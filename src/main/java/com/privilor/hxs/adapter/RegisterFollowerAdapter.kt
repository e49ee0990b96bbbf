/*
 * Shows suggested users as rows with a selectable mark and collects the ids of the chosen users.
 * Selection lives in mMap, keyed by adapter position and holding the user id. updateAllData fills
 * the map with every loaded user so all start selected, bindData reads it to set each icon,
 * onClick adds or removes entries, and getSelectData joins the stored ids. Because the keys are
 * positions, the map only lines up with mlist once updateAllData has rebuilt both together.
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
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.Logger
import com.privilor.hxs.widget.AnSuggestUser
import com.privilor.hxs.widget.UserHeadImageView

class RegisterFollowerAdapter : AppBaseAdapter() {
	var mlist = ArrayList<AnSuggestUser.SuggestBean>()
	/**
	 * Position-to-id map of the currently selected users; a missing key means that row is
	 * unselected.
	 */
	var mMap = HashMap<Int, String>()

	override fun getDataCount() = mlist.size

	fun updateAllData(data: List<AnSuggestUser.SuggestBean>?) {
		// A null list leaves the current rows and selection untouched.
		if (data == null) return
		mlist.clear()
		mlist.addAll(data)
		notifyDataSetChanged()
		var i = 0
		mMap.clear()
		for (bean in mlist) {
			mMap[i] = bean.id
			i++
		}
		Logger.logDebug("position :$i ${mMap.size}")
	}

	override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as FollowViewHolder).bindData(position, mlist[position])
	}

	override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle_head_select, parent, false)
		return FollowViewHolder(view)
	}

	inner class FollowViewHolder(itemView: View) : AppBaseViewHolder<AnSuggestUser.SuggestBean>(itemView), View.OnClickListener {

		init {
			itemView.setOnClickListener(this)
			itemView.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected = true
		}

		override fun bindData(position: Int, data: AnSuggestUser.SuggestBean?) {
			if (null == data) return
			itemView.findViewById<TextView>(R.id.tv_nickname).text = data.name ?: ""
			itemView.findViewById<TextView>(R.id.tv_info).text = data.title ?: ""
			// Recycled holders are reset from the map here rather than keeping the icon state left
			// over from a previous row.
			itemView.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected = mMap.containsKey(position)

			Logger.logDebug("data.img ${data.img}")
			ImageLoader.loadAvatar(data.img, "0", itemView.findViewById<UserHeadImageView>(R.id.iv_head_pic))

			val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
			// The end margin is cleared first because the params object stays with the view, so a
			// row that was once last would otherwise keep its end margin.
			params.marginEnd = 0
			// Only the final row gets an end margin as well, so there is space after the last item
			// too.
			if (position == dataCount - 1) {
				params.marginStart = itemView.context.resources.getDimensionPixelSize(R.dimen.x23)
				params.marginEnd = itemView.context.resources.getDimensionPixelSize(R.dimen.x23)
			} else
				params.marginStart = itemView.context.resources.getDimensionPixelSize(R.dimen.x23)

			itemView.layoutParams = params
		}

		override fun onClick(v: View) {
			if (v.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected) {
				v.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected = false
				// adapterPosition is the same key that updateAllData wrote for this row.
				mMap.remove(adapterPosition)
			} else {
				v.findViewById<ImageView>(R.id.iv_select_area_icon).isSelected = true
				mMap[adapterPosition] = mlist[adapterPosition].id
			}
		}
	}

	fun getSelectData(): String{
		var user = ""
		// HashMap iteration does not follow insertion order, so the ids may not appear in row
		// order; selected ids "a" and "b" can give "a,b" or "b,a".
		mMap.forEach {
			user += it.value+","
		}
		return user.removeSuffix(",")
	}

}
