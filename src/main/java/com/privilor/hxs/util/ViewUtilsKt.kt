/*
 * Extension helpers for views: toasts, Lottie overlays on the activity's decor view, a
 * RecyclerView idle check and a lenient integer parse. Each animation helper creates a
 * LottieAnimationView at once and loads the composition from a raw resource through a callback.
 * That callback sizes the view with FrameLayout margins, adds it to the decor view and plays it,
 * and the view is removed when playback ends. clearWindowAnimation finds the follow overlay by the
 * id that playFollowAnimation gives it.
 */
@file:JvmName("ViewUtilsKt")

package com.privilor.hxs.util

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.support.annotation.RawRes
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.landario.hj.enjoy.R
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.widget.UserFollowView

import kotlin.math.min

/**
 * The receiver context is unused, and the message is shown through ToastUtils.
 */
fun Context.showToast(message: String){
    ToastUtils.showAppToastIfNotEmpty(message)
}

/**
 * A distinct JVM name keeps this static form from clashing with the extension above, which has the
 * same (Context, String) signature.
 */
@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)
/**
 * 清除系统window动画
 */
fun View.clearWindowAnimation(){
    // Removes only the first view carrying the follow overlay's id, so one overlay goes per call.
    // Any exception, such as one from a missing view, is swallowed.
    try{
        if(context is Activity){
            val thisContext = context as Activity
            val existAnimView: LottieAnimationView = thisContext.findViewById(R.id.lottieWindowAnim)
            existAnimView.cancelAnimation()
            (thisContext.window.decorView as ViewGroup).removeView(existAnimView)
        }
    } catch (e: Exception){
        //nothing here
    }
}
/**
 * Returns the overlay before its composition has loaded, or null for a non-Activity context.
 */
@SuppressLint("RestrictedApi")
fun UserFollowView.playFollowAnimation(): LottieAnimationView? {
    if (this.context is Activity) {
        val thisView = this
        val followView = this
        val animView = LottieAnimationView(thisView.context)
        animView.id = R.id.lottieWindowAnim
        animView.scaleType = ImageView.ScaleType.CENTER_CROP
        animView.setImageAssetsFolder("images/")
        val point: IntArray = IntArray(2)
        // Window coordinates serve directly as decor-view margins.
        followView.getLocationInWindow(point)
        LottieComposition.Factory.fromRawFile(thisView.context, R.raw.follow_run2) { composition ->
            if(composition == null){
                ToastUtils.showAppToastIfNotEmpty("加载动画失败!!")
            }
            // Setup runs once: if a composition is already set, the callback does nothing.
            if (composition != null && animView.composition == null) {
                animView.setComposition(composition)
                ((followView.context as Activity).window.decorView as FrameLayout).let { root ->
                    val bound1 = composition.bounds
                    //看宽的缩放比
                    var scale = followView.measuredWidth / (followView.measuredWidth / followView.resources.getDimension(R.dimen.x213) * bound1.width())
                    // scale reduces to x213 / composition width, so the overlay is always x213
                    // wide; e.g. 426px and a 213-wide composition give 2. A zero measured width
                    // makes scale NaN, which the width test catches.
                    if(scale <= 0 || followView.measuredWidth <= 0){
                        return@fromRawFile
                    }
                    val animLayoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams((bound1.width() * scale).toInt(),(bound1.height() * scale).toInt())
                    //防止横向跑出去太多。原始布局120/适配后布局
                    val totalWidthScreen = followView.measuredWidth / followView.resources.getDimension(R.dimen.x120)
                    // Within 10% of the x120 size there is no shift; otherwise the shift is half
                    // the difference, e.g. x120 = 240 and width 300 give ak = -30, moving the
                    // overlay 30px right.
                    val ak = (followView.resources.getDimension(R.dimen.x120) - followView.measuredWidth) / 2
                    val offX = when {
                        totalWidthScreen < 1.1f && totalWidthScreen >= 0.9f -> 0
                        else -> ak.toInt()
                    }
                    animLayoutParams.leftMargin = point[0] - offX
                    // Aligns the overlay's bottom with the view's bottom: window top, minus scaled
                    // height, plus view height.
                    animLayoutParams.topMargin = (point[1] - bound1.height() * scale + followView.measuredHeight).toInt()
                    if(scale <= 0 || followView.measuredWidth <= 0){
                        return@fromRawFile
                    }
                    animView.layoutParams = animLayoutParams
                    root.addView(animView)
                    animView.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        // Detaches the overlay once playback ends.
                        override fun onAnimationEnd(animation: Animator?) {
                            ((followView.context as Activity).window.decorView as FrameLayout).removeView(animView)
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }

                    })
                    animView.playAnimation()
                }
            }
        }
        return animView
    } else {
        // The warning toast depends on AppConfig.enabled; null is returned either way.
        if(AppConfig.enabled){
            ToastUtils.showAppToastIfNotEmpty("哎呀，动画显示有问题啦!")
        }
        return null
    }
}
/**
 * 播放一段动画
 *
 * @param isShow:true 前半段：false 后半段：null 全段动画
 */
@SuppressLint("RestrictedApi")
inline fun View.playLottieAnimation(@RawRes rawResId: Int, isShow: Boolean?, targetRadiusPx: Int = -1, listener: Animator.AnimatorListener? = null): LottieAnimationView? {
    // Returns null without an Activity context; otherwise the view is returned at once and
    // attached only after the composition loads.
    if (this.context is Activity) {
        val thisView = this
        val animView = LottieAnimationView(thisView.context)
        animView.scaleType = ImageView.ScaleType.CENTER_CROP
        animView.setImageAssetsFolder("images/")
        LottieComposition.Factory.fromRawFile(thisView.context, rawResId) { composition ->
            if (composition != null && animView.composition == null) {
                animView.setComposition(composition)
                ((thisView.context as Activity).window.decorView as FrameLayout).let { root ->
                    val layoutParamP: FrameLayout.LayoutParams = when(targetRadiusPx <= -1){
                        //全屏
                        true -> {
                            // Any targetRadiusPx of -1 or less takes this full-width case; real
                            // metrics include the system bars, while the visible frame excludes
                            // them.
                            val dm = DisplayMetrics()
                            (thisView.context as Activity).windowManager.defaultDisplay.getRealMetrics(dm)
                            val rect = Rect()
                            (thisView.context as Activity).window.decorView.getWindowVisibleDisplayFrame(rect)
                            val anim = composition.bounds
                            // Height of the area below the visible frame.
                            val height: Int = dm.heightPixels - rect.bottom
                            //看宽的缩放比
                            val scale = dm.widthPixels * 1f / anim.width()
                            // If the visible frame's aspect is taller than the composition's,
                            // height is MATCH_PARENT; otherwise it is the scaled height, capped at
                            // the screen height.
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, when(rect.height() * 1f / rect.width() > anim.height() * 1f / anim.width()){
                                true -> ViewGroup.LayoutParams.MATCH_PARENT
                                else -> min(dm.heightPixels, (anim.height() * scale).toInt())
                            }).also { lp ->
                                lp.topMargin = (dm.heightPixels - anim.height() * scale).toInt()
                                // Bottom-aligns the clip with the visible frame: a 1080px-wide
                                // screen and a 540x960 composition give scale 2 and height 1920,
                                // so a 2340px screen with 130px below the frame yields 2340 - 1920
                                // - 130 = 290.
                                lp.topMargin -= height

                            }
                        }
                        false -> {
                            val anim = composition.bounds
                            // The shorter side becomes targetRadiusPx and the overlay is centred
                            // in the decor view; 200x100 with 300 gives scale 3 and 600x300. A
                            // value of 0 gives zero size.
                            val scale = targetRadiusPx * 1f / min(anim.width(), anim.height())
                            FrameLayout.LayoutParams((anim.width() * scale).toInt(), (anim.height() * scale).toInt()).also { lp->
                                lp.leftMargin = ((root.width - anim.width() * scale)  * 0.5f).toInt()
                                lp.topMargin = ((root.height - anim.height() * scale)  * 0.5f).toInt()
                            }
                        }
                    }

                    animView.layoutParams = layoutParamP
                    root.addView(animView)
                    // With endFrame 60, true plays frames 0–30, false plays 30–60, and null plays
                    // the whole clip.
                    when (isShow) {
                        true -> animView.setMinAndMaxFrame(0,(composition.endFrame / 2).toInt())
                        false -> animView.setMinAndMaxFrame((composition.endFrame / 2).toInt(),composition.endFrame.toInt())
                        else -> {
                            //do nothing
                        }
                    }
                    animView.playAnimation()
                }
            }
        }
        // Attached before loading finishes, so it is in place when playAnimation runs. Every
        // callback is forwarded to the optional listener, and the end callback also detaches the
        // overlay.
        animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                listener?.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animator?) {
                listener?.onAnimationEnd(animation)
                ((thisView.context as Activity).window.decorView as FrameLayout).removeView(animView)
            }

            override fun onAnimationCancel(animation: Animator?) {
                listener?.onAnimationCancel(animation)
            }

            override fun onAnimationStart(animation: Animator?) {
                listener?.onAnimationStart(animation)
            }

        })
        return animView
    } else {
        return null
    }
}

/**
 * True only with an adapter set, no layout pass being computed and idle scrolling; any other case
 * gives false.
 */
inline fun RecyclerView.isRecyclerIdle(): Boolean {
    return when {
        adapter != null -> when{
            !isComputingLayout -> when (scrollState) {
                RecyclerView.SCROLL_STATE_IDLE -> true
                else -> false
            }
            else -> false
        }
        else -> false
    }
}

/**
 * Input that parseInt rejects, e.g. "12a" or "3000000000" beyond Int range, prints the trace and
 * gives 0, which callers cannot tell apart from a real "0".
 */
inline fun String.parseIntSafe(): Int {
    return try {
        Integer.parseInt(this)
    }catch (err: NumberFormatException){
        err.printStackTrace()
        0
    }
}
