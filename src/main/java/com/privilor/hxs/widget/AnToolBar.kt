/*
 * A toolbar with three buttons (welfare, messages and search) that one click handler tells apart
 * by view id. setTopTitle sets the search hint text and also stores that text, which the search
 * button later passes to SearchAllActivity. The red-dot methods forward flags and counts to the
 * welfare and message buttons.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.message.MyMessageActivity
import com.privilor.hxs.activity.search.SearchAllActivity
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.tool.AppRouter
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils
import kotlinx.android.synthetic.main.view_toolbar_v32.view.*

class AnToolBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Toolbar(context, attrs, defStyleAttr), View.OnClickListener {

    // Stays null until setTopTitle is called, and SearchAllActivity receives whatever value it
    // holds at the time of the tap.
    private var mCopyWriter:String? = null

    init {
        initView(context, attrs)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.welfareView -> {
                // The welfare page opens only when ensureLoggedIn returns true.
                if (SystemUtils.ensureLoggedIn(context)) {
                    AppRouter.getInstance().openWelfare(context)
                }
            }
            R.id.msgView -> {
                // The event is sent before the login check, so it is recorded even when the tap
                // does not open the messages page.
                EventTracker.getInstance().trackEvent("272009").commit()
                if (SystemUtils.ensureLoggedIn(context)) {
                    ActivityNavigator.openActivity(context, MyMessageActivity::class.java)
                }
            }
            R.id.searchView -> {
                context.startActivity(SearchAllActivity.newIntent(context,mCopyWriter))
            }
        }

    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_toolbar_v32, this)
        welfareView.setOnClickListener(this)
        msgView.setOnClickListener(this)
        searchView.setOnClickListener(this)
    }

    fun setTopTitle(string: String?) {
        mCopyWriter = string
        // An empty title shows the default hint; otherwise the fixed prefix is joined with the
        // title text.
        if(ValidationUtils.isEmpty(string)){
            tv_title.text = resources.getString(R.string.str_search_default_copywriter)
        }else {
            tv_title.text = resources.getString(R.string.str_everyone_search) + string
        }
    }

    fun showTitleRedPoint(left: Boolean?, right: Boolean?) {
        // A null flag leaves that button's dot as it was; only non-null values change it.
        left?.run { welfareView.setDisplayPoint(this) }
        right?.run { msgView.setDisplayPoint(this) }
    }

    fun showLeftTitleRedPoint(count: Int) {
        welfareView.setReddot(count)
    }
}
