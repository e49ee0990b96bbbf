/*
 * Click handler that opens HotTopicInfoActivity for the tag's id, starting it from the context of
 * the holder's item view.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.privilor.hxs.activity.HotTopicInfoActivity
import com.privilor.hxs.bean.TagBean

internal class TagClickListener(private val holder: RecyclerView.ViewHolder?, private val tag: TagBean) : View.OnClickListener {
    override fun onClick(view: View) {
        holder?.itemView?.context?.startActivity(HotTopicInfoActivity.createIntent(view.context, tag.tag_id ?: ""))
    }
}
