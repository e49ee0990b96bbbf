/*
 * Turns a Lottie view into a checkable toggle: progress 0 to 0.5 plays the checking half of the
 * animation and 0.5 to 1 the unchecking half. A tap calls `toggle`, which animates the change.
 * `setChecked(Boolean)` jumps straight to the end progress. `aRes` is handed to `setAnimation`
 * only in `onFinishInflate`, so `setRes` matters only before inflation finishes.
 */
package com.privilor.hxs.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

import com.airbnb.lottie.LottieAnimationView
import com.landario.hj.enjoy.R

open class LottieAnimationCheckView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LottieAnimationView(context, attrs, defStyleAttr), View.OnClickListener, Checkable {

    private var mChecked = false
    var aRes = 0;

    init {
        imageAssetsFolder = "images/"
        // Zero repeats means the animation is not looped.
        repeatCount = 0
        aRes = R.raw.like
    }

    override fun onClick(v: View?) {
        toggle()
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        setChecked(!mChecked, true)
    }

    override fun setChecked(checked: Boolean) {
        setChecked(checked, false)
    }

    fun setRes(res: Int) {
        aRes = res
    }

    fun setChecked(checked: Boolean, showAnimator: Boolean) {
        // When the state already matches, progress is left untouched; `mChecked` is still assigned
        // below.
        if (mChecked != checked) {
            if (showAnimator) {
                val las: ValueAnimator
                if (checked) {
                    // Progress is driven by hand over 1000 ms, so only the chosen half of the
                    // animation plays.
                    las = ValueAnimator.ofFloat(0f, .5f)
                } else {
                    las = ValueAnimator.ofFloat(.5f, 1f)
                }
                las.duration = 1000
                las.addUpdateListener { animator ->
                    progress = animator.animatedValue as Float
                }
                las.start()
            } else {
                // Without animation, unchecked jumps to progress 0, while an animated uncheck ends
                // at 1.
                progress = if (checked) .5f else 0f
            }


        }
        mChecked = checked
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.setAnimation(aRes)
        // Registers this view as its own click listener, replacing any listener set before
        // inflation finished.
        this.setOnClickListener(this)
    }

}
