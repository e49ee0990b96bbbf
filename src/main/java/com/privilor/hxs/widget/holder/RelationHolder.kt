/*
 * A list row that inflates item_relation into the parent passed in as itemView and shows one user
 * from a fans or follow list: follow button, nickname, verified mark and avatar. bindData stores
 * the bean as the row's tag and makes the holder the row's click listener. onClick reads that tag
 * back and opens the user's dynamic page. itemView must be a non-null ViewGroup, because the
 * constructor casts it for inflation.
 */
package com.privilor.hxs.widget.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.UserFansBean
import com.privilor.hxs.conf.ModeConfig
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.UserFollowView
import com.privilor.hxs.widget.UserHeadImageView

/**
 * 社交holder
 */
class RelationHolder constructor(itemView: View?, isFollowList:Boolean=false) : AppBaseViewHolder<UserFansBean>(LayoutInflater.from(itemView?.context).inflate(R.layout.item_relation, itemView as ViewGroup, false)), View.OnClickListener {

    /**
     * 是否为关注列表
     */
    private val mIsFollowList = isFollowList

    override fun onClick(v: View?) {
        // This is the tag set in bindData, so a row bound with null data opens nothing when
        // clicked.
        val user = v?.tag as UserFansBean?
        if (user != null) v?.context?.startActivity(UserDynamicActivity.getIntent(v.context, user.user_id))
    }

    override fun bindData(position: Int, data: UserFansBean?) {
        itemView.findViewById<UserFollowView>(R.id.btnFollow).setupData(ModeConfig.valueC, data)
        // A placeholder name is shown when the bean, its user_info or the nickname is null.
        itemView.findViewById<TextView>(R.id.tvUserName).text =  data?.user_info?.nickname ?: "未知用户"
        // A missing v flag is passed to isTrueString as an empty string rather than null.
        itemView.findViewById<UserHeadImageView>(R.id.imgUserHead).setVUser(ValidationUtils.isTrueString(data?.user_info?.v ?: ""))
        ImageLoader.loadAvatar(data?.user_info?.head_img ?: "", data?.user_info?.sex ?: "", itemView.findViewById<UserHeadImageView>(R.id.imgUserHead))
        // Tag and listener are set on every bind because a recycled row must point at its new
        // bean.
        itemView.tag = data
        itemView.setOnClickListener(this)
    }
}
