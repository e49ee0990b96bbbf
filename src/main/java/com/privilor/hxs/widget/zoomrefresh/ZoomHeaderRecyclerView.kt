/*
 * A RecyclerView that enlarges a header view while the list is pulled down at its top, and shows a
 * pull-to-refresh spinner in a circle view attached to the host Activity's decor view instead of
 * inside itself. onInterceptTouchEvent records where a press starts, and onTouchEvent then scales
 * the header and moves the spinner as the finger travels. On release, finishSpinner compares the
 * pull with a trigger distance and either starts the spinner and calls the listener or hides it.
 * The circle's position comes from this view's window location, computed lazily and shared by
 * setRefreshing and moveSpinner.
 */
package com.privilor.hxs.widget.zoomrefresh

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.support.annotation.ColorInt
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.privilor.hxs.util.isRecyclerIdle
import java.util.Arrays
import java.util.Collections

/**
 * 头部可缩放并带下拉刷新转圈的RecyclerView，转圈视图添加在所在Activity的DecorView上
 */
class ZoomHeaderRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    /**
     * Scrolling room left below the header, used as the divisor of the zoom scale; zero means not
     * measured yet. Example: container 1000px and header 400px give 600.
     */
    internal var countSize: Int = 0
    var mProgress: MaterialProgressDrawable? = null
    var mCircleView: CircleImageView? = null
    /**
     * Pull distance at which a release starts refreshing, from 64dp times density; at density 3
     * this is 192px.
     */
    private var mTotalDragDistance: Float = 0.toFloat()
    internal var defaultHeight: Int = 0
    /**
     * Shuffled in init, so each instance cycles the four colours in a random order.
     */
    private val colors = Arrays.asList(
            Color.parseColor("#a3a4f0"),
            Color.parseColor("#ff9584"),
            Color.parseColor("#ffd847"),
            Color.parseColor("#ff6e8f"))

    /**
     * While true, onTouchEvent hands every event straight to super, so neither zoom nor pull runs.
     */
    var mRefreshing: Boolean = false

    private val mTouchSlop: Int


    private val DEFAULT_CIRCLE_TARGET = 64


    var mActivePointerId: Int = 0

    private var mIsBeingDragged: Boolean = false


    /**
     * Set in onInterceptTouchEvent and used for the slop check, while downY is set in onTouchEvent
     * and measures the zoom pull.
     */
    private var mInitialDownY: Float = 0.toFloat()

    private var downY: Float = 0.toFloat()
    var pointerIndex: Int = 0

    private val MAX_ALPHA: Int
    private val STARTING_PROGRESS_ALPHA: Int

    /**
     * This view's window coordinates; it stays null until checkAndInitLayoutParams gets a usable
     * value, and setRefreshing waits on it.
     */
    var location: IntArray? = null

    private var zoomView: View? = null
    var mListener: SwipeRefreshLayout.OnRefreshListener? = null
    /**
     * Halves finger travel when turning it into the spinner's offset.
     */
    private val DRAG_RATE: Float = 0.5f
    var circleViewLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * Down position plus slop, so the spinner offset starts at zero at the moment dragging begins.
     */
    var mInitialMotionY: Float = 0.toFloat()

    private var mLayoutManager: LinearLayoutManager? = null

    init {
        Log.i("test", "init")
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        mTotalDragDistance = DEFAULT_CIRCLE_TARGET * resources.displayMetrics.density
        createProgressView()
        Collections.shuffle(colors)
        setColorSchemeColors(*intArrayOf(colors[0], colors[1], colors[2], colors[3]))
        setWillNotDraw(false)
        pointerIndex = -1

        MAX_ALPHA = 255
        // Works out to 76, the alpha the arrow starts with when a drag begins.
        STARTING_PROGRESS_ALPHA = (0.3f * MAX_ALPHA).toInt()
    }

    fun setRefreshing(refreshing: Boolean) {
        if (mRefreshing != refreshing) {
            // Without a location the spinner cannot be placed, so this retries every 300ms until
            // checkAndInitLayoutParams keeps a value; each retry rechecks mRefreshing.
            if (location == null && refreshing) {
                postDelayed({
                    checkAndInitLayoutParams()
                    setRefreshing(refreshing)
                }, 300)
                return
            }
            // Going to the full distance makes finishSpinner start the spinner, and zero hides it;
            // no callback is passed, so the listener is not notified.
            val endTarget = if (refreshing) mTotalDragDistance else 0f
            moveSpinner(endTarget)
            finishSpinner(endTarget)
            mRefreshing = refreshing
        }
    }

    private fun createProgressView() {
        // Opaque light colour shared by the circle and the drawable's background.
        val circleColor = 0xFFFAFAFA.toInt()
        mCircleView = CircleImageView(context, circleColor)
        // Size is in pixels, not dp; the spinner is 100x100 at every density.
        circleViewLayoutParams = FrameLayout.LayoutParams(100, 100)
        mCircleView!!.layoutParams = circleViewLayoutParams
        mProgress = MaterialProgressDrawable(context, this)
        mProgress!!.setBackgroundColor(circleColor)
        mCircleView!!.setImageDrawable(mProgress)
        // Stays hidden until moveSpinner shows it.
        mCircleView!!.visibility = View.GONE
        if (context is Activity) {
            ((context as Activity).window.decorView as ViewGroup).addView(mCircleView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Puts the circle back after an earlier detach removed it from the decor view.
        if (mCircleView!!.parent == null && context is Activity) {
            ((context as Activity).window.decorView as ViewGroup).addView(mCircleView)
        }
    }

    override fun onDetachedFromWindow() {
        // Removed after the detach pass: when the window goes, the decor view is still walking its
        // children, and taking one out then leaves a null in its loop.
        val circle = mCircleView
        Handler(Looper.getMainLooper()).post {
            // Skips the removal if this view was attached again before the post ran.
            if (!ViewCompat.isAttachedToWindow(this)) (circle!!.parent as? ViewGroup)?.removeView(circle)
        }
        super.onDetachedFromWindow()
    }

    fun setColorSchemeColors(@ColorInt vararg colors: Int) {
        mProgress!!.setColorSchemeColors(*colors)
    }

    fun setZoomView(v: View) {
        this.zoomView = v
    }

    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        mListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Records the pointer and start height that startDragging compares later moves
                // against.
                mActivePointerId = ev.getPointerId(0)
                mIsBeingDragged = false
                pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex < 0) {
                    return false
                }
                mInitialDownY = ev.getY(pointerIndex)
            }

            MotionEvent.ACTION_MOVE -> {
                if (mActivePointerId == MotionEvent.INVALID_POINTER_ID) {
                    Log.e("test", "Got ACTION_MOVE event but don't have an active pointer id.")
                    finishSpinner(0f)
                    return false
                }

                pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex < 0) {
                    return false
                }

                val y = ev.getY(pointerIndex)
                // Only updates the drag state; whether the gesture is intercepted is still left to
                // super.
                startDragging(y)
            }

            MotionEvent.ACTION_CANCEL -> {
                mIsBeingDragged = false
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
            }

            else -> {
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("NewApi")
    private fun startDragging(y: Float) {
        // Example: slop 24, down at 100 and move to 130 give yDiff 30, so dragging starts with
        // mInitialMotionY at 124.
        val yDiff = y - mInitialDownY
        if (yDiff > mTouchSlop && !mIsBeingDragged) {
            mInitialMotionY = mInitialDownY + mTouchSlop
            mIsBeingDragged = true
            mProgress!!.setAlpha(STARTING_PROGRESS_ALPHA)
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Heights exist only after layout, so the zoom values are measured on the first touch that
        // has a header set.
        if (countSize == 0) {
            if (zoomView != null) {
                defaultHeight = zoomView!!.height//缩放view的高度
                val parent = height  //容器高度
                countSize = parent - zoomView!!.height //剩余上下滑动距离
                // Pivot at the horizontal centre and a third of the way down, so scaling grows
                // more below that point than above it.
                zoomView!!.pivotX = zoomView!!.width / 2f //设置缩放中心点
                zoomView!!.pivotY = zoomView!!.height / 3f
                zoomView!!.invalidate()
            }
        }
        checkAndInitLayoutParams()

        // Any other layout manager gets plain RecyclerView behaviour; the first
        // LinearLayoutManager seen is cached and later replacements are not picked up.
        if (mLayoutManager == null && layoutManager !is LinearLayoutManager) {
            return super.onTouchEvent(e)
        } else if (mLayoutManager == null) {
            mLayoutManager = layoutManager as LinearLayoutManager
        }

        if (mRefreshing) {
            return super.onTouchEvent(e)
        }

        // Zoom and pull run only when the first item is fully visible, that is, with the list at
        // its top.
        if (mLayoutManager!!.findFirstCompletelyVisibleItemPosition() == 0 && zoomView != null) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    mActivePointerId = e.getPointerId(0)
                    mIsBeingDragged = false
                    downY = e.y
                }
                MotionEvent.ACTION_MOVE -> {
                    pointerIndex = e.findPointerIndex(mActivePointerId)
                    if (pointerIndex < 0) {
                        Log.e("test", "Got ACTION_MOVE event but have an invalid active pointer id.")
                        // Lost pointer: restore the header's scale and height and hide the
                        // spinner.
                        zoomView!!.scaleX = 1f
                        zoomView!!.scaleY = 1f
                        zoomView!!.layoutParams.height = defaultHeight //高度还原
                        if (this.isRecyclerIdle()) {
                            adapter!!.notifyDataSetChanged()
                        }
                        finishSpinner(0f)
                        return false
                    }

                    val y = e.getY(pointerIndex)
                    startDragging(y)
                    if (mIsBeingDragged) {
                        // Example: y 324 and mInitialMotionY 124 give (324 - 124) * 0.5 = 100px of
                        // spinner offset.
                        val overscrollTop = (y - mInitialMotionY) * DRAG_RATE
                        if (overscrollTop > 0) {
                            moveSpinner(overscrollTop)
                        } else {
                            // The finger is back above where dragging began; returning false here
                            // skips both the header zoom and super.
                            return false
                        }

                    }

                    // Example: downY 100, y 400 and slop 24 give 276; with countSize 600 the scale
                    // is 276 * 0.8 / 600 + 1 = 1.368, so a 400px header grows to 547px.
                    var currentY = ((e.y - downY)).toInt()

                    if (Math.abs(currentY) > mTouchSlop) {
                        if (currentY > 0) {
                            currentY -= mTouchSlop
                            val defaultScale = (currentY * 0.8f / countSize) + 1
                            zoomView!!.scaleX = defaultScale
                            zoomView!!.scaleY = defaultScale
                            zoomView!!.layoutParams.height = (defaultHeight * defaultScale).toInt()
                            // The new header height reaches the list through notifyDataSetChanged,
                            // called only when the isRecyclerIdle check passes.
                            if (this.isRecyclerIdle()) {
                                adapter!!.notifyDataSetChanged()
                            }
                            // Consuming the move keeps super from scrolling the list while the
                            // header is zooming.
                            return true
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    pointerIndex = e.findPointerIndex(mActivePointerId)
                    if (pointerIndex < 0) {
                        Log.e("test", "Got ACTION_UP event but don't have an active pointer id.")
                        finishSpinner(0f)
                        return false
                    }

                    var overscrollTop: Float
                    // A release after a real drag lets finishSpinner decide, with the callback
                    // enabled, so a pull past the trigger distance fires onRefresh.
                    if (mIsBeingDragged) {
                        overscrollTop = (e.getY(pointerIndex) - mInitialMotionY) * DRAG_RATE
                        mIsBeingDragged = false
                        finishSpinner(overscrollTop, true)
                    }
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID

                    // The header returns to scale 1 and its measured height on every release,
                    // whether a refresh started or not.
                    zoomView!!.scaleX = 1f
                    zoomView!!.scaleY = 1f
                    zoomView!!.layoutParams.height = defaultHeight //高度还原
                    if (adapter != null)
                        adapter!!.notifyDataSetChanged()
                }
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * Puts the circle's top at this view's top in the window and centres it on the screen width;
     * at 1080px width the left margin is 540 - 50 = 490.
     */
    private fun checkAndInitLayoutParams() {
        if (location == null) {
            location = IntArray(2)
            getLocationInWindow(location)
            circleViewLayoutParams!!.topMargin = location!![1]
            var middleX = resources.displayMetrics.widthPixels / 2
            circleViewLayoutParams!!.leftMargin = middleX - circleViewLayoutParams!!.width / 2
            // A zero y before layout is not trusted, so location is cleared and the next call
            // measures again; a view that truly sits at y 0 is accepted once it has been laid out.
            if (location!![1] == 0 && !ViewCompat.isLaidOut(this)) {
                location = null
            }
        }
    }

    /**
     * Example: with a 192px target, a 100px release hides the spinner and leaves mRefreshing
     * false, while 192px or more starts it.
     */
    private fun finishSpinner(overscrollTop: Float, alsoCallBack: Boolean = false) {
        if (overscrollTop >= mTotalDragDistance) {
            mRefreshing = true
            mProgress!!.showArrow(false)
            mProgress!!.start()
            if (alsoCallBack)
                mListener?.onRefresh()
        } else {
            mCircleView!!.visibility = View.GONE
            mRefreshing = false
            mProgress!!.stop()
        }
    }

    /**
     * Example: an overscroll of 96 against 192 gives dragPercent 0.5, a half-size circle, a top
     * margin of location y plus 96 and rotation 0.3; the offset stops growing at the target
     * distance.
     */
    private fun moveSpinner(overscrollTop: Float) {
        mCircleView!!.visibility = View.VISIBLE

        val originalDragPercent = overscrollTop / mTotalDragDistance
        val dragPercent = minOf(1f, Math.abs(originalDragPercent))
        ViewCompat.setScaleX(mCircleView, minOf(dragPercent, 1f))
        ViewCompat.setScaleY(mCircleView, minOf(dragPercent, 1f))
        val targetPos = (location!![1] + minOf(mTotalDragDistance, overscrollTop)).toInt()
        circleViewLayoutParams!!.topMargin = targetPos

        setColorViewAlpha(minOf(1f, Math.abs(originalDragPercent)))
        mProgress!!.showArrow(true)
        mProgress!!.setStartEndTrim(0f, dragPercent)
        mProgress!!.setArrowScale(.9f)
        mProgress!!.setProgressRotation(dragPercent - .2f)
    }

    @SuppressLint("NewApi")
    private fun setColorViewAlpha(targetPercent: Float) {
        // The background never drops below 30% opacity while visible, but the arrow fades linearly
        // with the pull.
        mCircleView!!.background.alpha = (Math.max(0.3f, targetPercent) * 255).toInt()
        mProgress!!.setAlpha((255 * targetPercent).toInt())
    }
}
