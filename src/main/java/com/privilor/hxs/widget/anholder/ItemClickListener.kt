/*
 * Click handler for a whole note row; a tap opens the note by id through ActivityNavigator, using
 * the tapped view's context.
 */
package com.privilor.hxs.widget.anholder

import android.view.View

import com.privilor.hxs.bean.home.NoteBean
import com.privilor.hxs.tool.ActivityNavigator

internal class ItemClickListener // 点击事件
(private val data: NoteBean.Data) : View.OnClickListener {
    override fun onClick(v: View) {
        ActivityNavigator.getInstance().openNote(v.context, data.id)
    }
}
