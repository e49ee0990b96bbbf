/*
 * A Toolbar that inflates view_circle_toolbar_v32 into itself and routes taps to `onClick` by view
 * id. `initView` registers this view as the click listener only on giftBtn and msgBtn. The menuBtn
 * and intgBtn branches therefore run only if other code attaches this listener to views with those
 * ids.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.landario.hj.enjoy.R
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils

class CircleTitleToolBar : Toolbar, View.OnClickListener {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        inflate(context, R.layout.view_circle_toolbar_v32, this)

        findViewById<ImageView>(R.id.giftBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.msgBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // giftBtn, msgBtn and menuBtn only show a toast; intgBtn opens the welfare screen only
        // when `SystemUtils.ensureLoggedIn` returns true. A null view matches no branch.
        when (v?.id) {
            R.id.giftBtn -> {
                ToastUtils.showAppToastIfNotEmpty("one")
            }
            R.id.msgBtn -> {
                ToastUtils.showAppToastIfNotEmpty("two")
            }
            R.id.menuBtn -> {
                ToastUtils.showAppToastIfNotEmpty("three")
            }
            R.id.intgBtn -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    ActivityNavigator.getInstance().openWelfare(context)
                }
            }
        }
    }

}
