package com.privilor.hxs.widget.anholder

import android.view.View

import com.privilor.hxs.activity.video.VideoPlayActivity
import com.privilor.hxs.bean.home.NoteBean

internal class VideoClickListener(private val data: NoteBean.Data) : View.OnClickListener {

    /**
     * The clicked view is passed on as well as its context; a null view throws here.
     */
    override fun onClick(view: View?) {
        VideoPlayActivity.start(view!!.context, view, data.video, data.id)
    }
}
