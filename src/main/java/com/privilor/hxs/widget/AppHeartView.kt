/*
 * Draws a horizontal row of heart icons, tinting the heart at `position` with `selectedColor` and
 * every other heart with `unselectedColor`. `initView` reads the AnPointView attributes and loads
 * the heart drawable once. `onMeasure` fixes the height from the heart size. `onDraw` rasterizes
 * that one shared drawable into a fresh bitmap for each heart and scales it into `dst`.
 * `setPosition` and `setHeartCount` change state and call `invalidate`, so the next `onDraw` picks
 * up the change.
 */
package com.privilor.hxs.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.landario.hj.enjoy.R

class AppHeartView : View {
    /**
     * Both shorter constructors delegate here, so `initView` runs once per instance whichever
     * overload is used.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)


    /**
     * Reassigned for every heart on every draw, so it only holds the most recent raster.
     */
    private var bitmap: Bitmap? = null
    /**
     * Reused destination rectangle; it stays null when the context is null, because it is only
     * created inside the `ta?.let` block.
     */
    private var dst: RectF? = null
    private var unselectedColor: Int = Color.parseColor("#E0E0E0")
    private var selectedColor: Int = Color.parseColor("#FF668C")
    private var circleR: Float = 5F
    private var distance: Float = 10F
    /**
     * Index of the highlighted heart; a value outside 0 until `mheartCount` matches no heart, so
     * all hearts get the unselected color.
     */
    private var position: Int = 0
    private val paint by lazy {
        Paint()
    }

    /**
     * Pixel side of an unselected heart; it also sets the measured height and, together with
     * `distance`, the step between hearts.
     */
    private var mheart_wh: Float = 0F
    /**
     * Only used as the width of the selected heart's destination rectangle.
     */
    private var mheart_wh_select: Float = 0F
    private var mheartCount: Int = 4
    private var vectorDrawable: Drawable? = null

    @SuppressLint("RestrictedApi")
    private fun initView(context: Context?, attrs: AttributeSet?) {

        // `ta` is null when the context is null, which skips attribute reading, paint setup and
        // drawable loading alike.
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.AnPointView)

        ta?.let {
            unselectedColor = it.getColor(R.styleable.AnPointView_unselectedColor, Color.parseColor("#E0E0E0"))
            selectedColor = it.getColor(R.styleable.AnPointView_anPointView_selectedColor, Color.parseColor("#FF668C"))
            circleR = it.getDimension(R.styleable.AnPointView_circleR, 5F)
            distance = it.getDimension(R.styleable.AnPointView_distance, 10F)
            position = it.getInt(R.styleable.AnPointView_anPointView_position, 0)
            mheart_wh = it.getDimension(R.styleable.AnPointView_mheart_wh, 20F)
            mheart_wh_select = it.getDimension(R.styleable.AnPointView_mheart_wh_select, 20F)

            it.recycle()

            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL

            dst = RectF(0F, 0F, 0F, 0F)

            // Above LOLLIPOP the overload that takes a theme is used, with a null theme; otherwise
            // the single-argument form is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                vectorDrawable = resources.getDrawable(R.drawable.ic_heart_24dp, null)
            } else {
                @Suppress("DEPRECATION")
                vectorDrawable = resources.getDrawable(R.drawable.ic_heart_24dp)
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is taken from the spec whatever its mode; height is twice the heart size, e.g.
        // `mheart_wh` 20 gives 40 px, so an unselected heart drawn from the midline at 20 ends
        // exactly at the bottom edge.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (mheart_wh * 2).toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // left edge that centers the row of hearts horizontally
        var starX = (width.toFloat() - (mheart_wh * mheartCount + (mheartCount - 1) * distance)) / 2

        var startY = (height / 2).toFloat()

        // Heart i starts at starX + i*(distance+mheart_wh); with width 200, four 20 px hearts and
        // distance 10, the row spans 110, so starX is 45 and the hearts start at 45, 75, 105 and
        // 135.
        for (i in 0 until mheartCount) {


            // The bitmap takes the drawable's intrinsic size; `!!` throws here if the drawable was
            // never loaded.
            bitmap = Bitmap.createBitmap(
                vectorDrawable!!.intrinsicWidth,
                vectorDrawable?.intrinsicHeight ?: 0,
                Bitmap.Config.ARGB_4444
            )
            val canvasBitmap = Canvas(bitmap)

            // The bounds match the bitmap so the drawable fills the whole raster before it is
            // scaled into `dst`.
            vectorDrawable?.setBounds(0, 0, canvasBitmap.width, canvasBitmap.height)

            // The tint is set on the single shared drawable, so each iteration must set its own
            // color or it would keep the previous heart's color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vectorDrawable?.setTint(if (i == position) selectedColor else unselectedColor)
            } else {
                vectorDrawable?.setColorFilter(if (i == position) selectedColor else unselectedColor, PorterDuff.Mode.MULTIPLY)
            }

            vectorDrawable?.draw(canvasBitmap)

            // The selected heart spans from the top (0 to `mheart_wh`) with width
            // `mheart_wh_select`; the other hearts hang from the vertical midline.
            if (i == position) {
                dst?.set(
                    starX + i * (distance + mheart_wh),
                    0F,
                    starX + i * (distance + mheart_wh) + mheart_wh_select,
                    mheart_wh
                )
            } else {
                // 不缩放
                dst?.set(
                    starX + i * (distance + mheart_wh),
                    startY,
                    starX + i * (distance + mheart_wh) + mheart_wh,
                    startY + mheart_wh
                )
            }
            // A null source rectangle draws the whole bitmap, scaled into `dst`.
            canvas?.drawBitmap(bitmap, null, dst, paint)



        }

    }

    /**
     * There is no range check; `invalidate` only schedules a redraw with the new highlight.
     */
    fun setPosition(position: Int) {
        this.position = position
        invalidate()
    }

    /**
     * No `requestLayout` call is needed because the measured height does not depend on the count;
     * only the centering in `onDraw` changes.
     */
    fun setHeartCount(count: Int) {
        this.mheartCount = count
        invalidate()
    }


}
