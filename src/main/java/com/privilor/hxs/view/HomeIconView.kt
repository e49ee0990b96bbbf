/*
 * Shows a full-width panel of home icons in a grid and animates it in and out. addData filters the
 * icons, sizes the background to the number of rows and plays the show animation. hiddenView plays
 * the reverse and sets the whole view GONE when it ends. Both use the four animator factories
 * below, which fade the background, scale it vertically, fade the iconWinbg backdrop and fade the
 * list. A tap on the panel itself, or on any icon whose type is not "17", starts the hide.
 */
package com.privilor.hxs.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.HomeIconAdapter
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.widget.CustomGridManager
import kotlinx.android.synthetic.main.view_icon_home.view.*

class HomeIconView :ConstraintLayout{

    // Supplies the grid items; addData passes it totalData on each call.
    private var iconAdapter = HomeIconAdapter()
    // Filtered copy of the list last passed to addData; it is cleared at the start of each call.
    private val totalData = mutableListOf<KotlinBean.HomePageIcon>()

    constructor(context: Context?) : this(context,null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initView() ;}

    private fun initView(){
        View.inflate(context, R.layout.view_icon_home,this)
        // The 4 passed here matches the per-row count that addData uses when it sizes the
        // background.
        iconRecycler.layoutManager = CustomGridManager(context,4)
        iconRecycler.adapter = iconAdapter

        iconAdapter.listener = object :HomeIconAdapter.OnItemViewListener{
            override fun onClick(type: String?) {
                // A click on an icon of type "17" leaves the panel open; a click on any other icon
                // hides it.
                if ("17" != type) hiddenView()
            }
        }
    }

    fun addData(data:MutableList<KotlinBean.HomePageIcon>){
        visibility = View.VISIBLE
        totalData.clear()
        // 存在跳转类型为17的图标时，不显示最后一项
        if (data.firstOrNull { "17" == it.jump_type } == null){
            totalData.addAll(data)
        }else{
            totalData.addAll(data.subList(0, data.size - 1))
        }
        // Columns are the item count capped at 4 and raised to at least 1, so an empty list never
        // divides by zero below.
        val columns = if (totalData.size > 4) 4 else totalData.size.coerceAtLeast(1)
        // Rows = ceil(size / 4): 6 items give 1 + 1 = 2, 8 items give 2, and 0 items give 0.
        val quantity = totalData.size / 4 + if (totalData.size % 4 == 0) 0 else 1
        // Cells are square: width is the screen width divided by the columns, and height is that
        // width times the rows. On a 1080 px screen, 6 items give 270 px cells and a 540 px
        // background. 3 items give 360 px cells and a 360 px background.
        val width = context!!.resources.displayMetrics.widthPixels / columns
        val height = width * quantity
        iconBg.layoutParams.height = height
        iconAdapter.addIconData(totalData)

        // A tap on the panel itself hides it.
        setOnClickListener { hiddenView() }

        val animatorSet = AnimatorSet()
        // All four show animations start together; the backdrop's listener makes it VISIBLE as
        // soon as they start.
        animatorSet.play(animationIconBgAlpha(0.0f,1.0f)).with(animationIconBg(0.8f,1.0f)).with(changeBgView(0f,1f)).with(animationList(0f,1f))
        // AnimatorSet.setDuration applies 600 ms to every child, which replaces the 200 ms set in
        // animationList.
        animatorSet.duration = 600
        animatorSet.start()
    }

    private fun hiddenView(){
        // Stops the hide from replaying when the panel is already gone.
        if (visibility == View.GONE) return
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animationIconBgAlpha(1.0f,0.0f),animationIconBg(1.0f,0.8f),changeBgView(1f,0f),animationList(1f,0f))
        animatorSet.duration = 600
        animatorSet.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) { }
            // The view is removed from layout only after the fade finishes, so the reverse
            // animation stays visible while it runs.
            override fun onAnimationEnd(animation: Animator?) { visibility = View.GONE }
            override fun onAnimationCancel(animation: Animator?) { }
            override fun onAnimationStart(animation: Animator?) { }
        })
        animatorSet.start()
    }

    // Fades iconWinbg from start to b. It becomes VISIBLE when the animation starts and GONE at
    // the end only when fading to 0, so the same factory serves both show and hide.
    private fun changeBgView(start:Float, b:Float) = ObjectAnimator.ofFloat(iconWinbg,"alpha",start,b).apply {
        duration = 600
        addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) { }
            override fun onAnimationEnd(animation: Animator?) {
                if (b==0f) iconWinbg.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator?) {
            }
            override fun onAnimationStart(animation: Animator?) {
                iconWinbg.visibility = View.VISIBLE
            }
        })
    }

    private fun animationIconBg(start:Float,end:Float) = ObjectAnimator.ofFloat(iconBg,"scaleY",start,end).apply {
        // The scale pivots 20 px below the top of iconBg, so the background grows downward from
        // near its top edge.
        iconBg.pivotY = 20f
        duration = 600
    }

    private fun animationIconBgAlpha(start:Float,end:Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(iconBg,"alpha",start,end).apply {
            duration = 600
        }
    }

    private fun animationList(start: Float, end: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(iconRecycler,"alpha",start,end).apply {
            duration = 200
        }
    }
}
