/*
 * A shared, stateless click handler that opens the hot topic list from the clicked view's context.
 */
package com.privilor.hxs.widget.communityView

import android.view.View
import com.privilor.hxs.activity.HotTopicListActivity
import com.privilor.hxs.util.ActivityNavigator

object MoreTopicClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ActivityNavigator.start(v.context, HotTopicListActivity::class.java)
    }


}
