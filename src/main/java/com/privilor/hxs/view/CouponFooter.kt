/*
 * Acts as a load-more footer for SmartRefreshLayout. It inflates a layout holding a text view
 * named footer, fixes its own height, and moves with the content. It rewrites that text on certain
 * refresh-state changes. Text set through setTitle stays until the next such state arrives. The
 * remaining callbacks do nothing or return constant answers.
 */
package com.privilor.hxs.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.landario.hj.enjoy.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import kotlinx.android.synthetic.main.view_coupon_footer.view.*

/**
 * Description:优惠券专用footer
 */
class CouponFooter : LinearLayout, RefreshFooter {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation attaches the layout to this view, and the synthetic footer reference only
        // resolves after it, so setTitle and onStateChanged rely on the constructor having run.
        View.inflate(context, R.layout.view_coupon_footer, this)
        gravity = Gravity.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is always the x78 dimension, whatever the parent asks. Width takes the spec size,
        // which can be 0 under an UNSPECIFIED spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resources.getDimensionPixelOffset(R.dimen.x78))
    }

    fun setTitle(title: String) {
        footer.text = title
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer slide with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun onStateChanged(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            // Pull-up and a cancelled pull-down both show the no-more text, and Loading shows the
            // loading text. Any other state keeps the current text, including a title from
            // setTitle.
            RefreshState.PullUpToLoad,
            RefreshState.PullDownCanceled -> {
                footer.text = "暂无更多"
            }
            RefreshState.Loading -> {
                footer.text = "加载中..."
            }
            else -> {
            }
        }
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
    }

    override fun onReleased(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout, height: Int, extendHeight: Int) {
    }

    override fun onFinish(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout, success: Boolean): Int {

        // SmartRefreshLayout reads this as the milliseconds to hold the finished state, so 0
        // closes the footer at once.
        return 0

    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }


    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // The flag is ignored and support for the no-more-data state is always reported.
        return true
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }
}
