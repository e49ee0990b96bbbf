/*
 * Acts as a pull-to-refresh header for SmartRefreshLayout and shows only an animated GIF, loaded
 * with Glide at a fixed height. It implements RefreshHeader but ignores drag progress, release,
 * state changes and colors, so the same animation plays however far the user pulls. The refresh
 * layout moves it in Translate style, and onFinish returns zero.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Priority
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class AnPullHeader : LinearLayout, RefreshHeader {

    /**
     * Both shorter constructors chain into the three-argument one, so initView runs once per
     * instance.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        val target = ImageView(context)
        target.scaleType = ImageView.ScaleType.FIT_XY
        orientation = VERTICAL
        // The image fills the header's width, and its height is the x150 dimension resource
        // converted to pixels.
        addView(target, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.x150)))
        // The Glide request is bound to the application instance rather than to this view's
        // context, so no Activity lifecycle governs it.
        Glide.with(App.getInstance()).asGif().load(R.mipmap.loading).apply(RequestOptions().priority(Priority.HIGH)).into(target)
    }

    /**
     * Translate moves the header together with the content as the user pulls.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    /**
     * Zero is the duration returned to the layout for the finishing step, so it adds no delay
     * before closing.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 0

    /**
     * Returning false declares that horizontal drag is not supported.
     */
    override fun isSupportHorizontalDrag(): Boolean = false

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {

    }

    /**
     * The header itself is the view that the refresh layout places.
     */
    override fun getView(): View = this

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

    }
}
