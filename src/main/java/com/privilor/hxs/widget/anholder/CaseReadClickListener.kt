/*
 * Click handler tied to one note; a tap opens that note through ActivityNavigator's
 * openNoteWithKeyboard.
 */
package com.privilor.hxs.widget.anholder

import android.view.View

import com.privilor.hxs.bean.home.NoteBean
import com.privilor.hxs.tool.ActivityNavigator

/**
 * 评论
 */
internal class CaseReadClickListener(private val data: NoteBean.Data) : View.OnClickListener {
    override fun onClick(v: View) {
        // The id is captured at bind time, and the context comes from whichever view was tapped.
        ActivityNavigator.getInstance().openNoteWithKeyboard(v.context, data.id, true)
    }
}
