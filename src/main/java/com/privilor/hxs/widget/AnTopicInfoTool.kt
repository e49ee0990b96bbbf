/*
 * A topic-page toolbar whose back button closes the page, but only when the toolbar's context is a
 * HotTopicInfoActivity.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.HotTopicInfoActivity
import kotlinx.android.synthetic.main.view_header_topic_info.view.*

class AnTopicInfoTool @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Toolbar(context, attrs, defStyleAttr) {

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.view_header_topic_info, this)
        topicBack.setOnClickListener(BackClickListener(context))
    }

    private class BackClickListener(private val context: Context?) : View.OnClickListener {
        override fun onClick(view: View?) {
            // In any other context, including a null one, the tap does nothing.
            if (context is HotTopicInfoActivity) context.finish()
        }
    }
}
