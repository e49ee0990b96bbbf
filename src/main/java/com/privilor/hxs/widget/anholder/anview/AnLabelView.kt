/*
 * Lays out a list of strings as rounded-rectangle labels that flow left to right and wrap to new
 * rows. Any label wider than a row is drawn full width across several text lines. addData stores
 * the strings and requests a layout. onMeasure then walks the strings in order, grows the total
 * height and caches one comma-separated record per label in map, each record built from the
 * previous label's record. onDraw parses those records back to place every rectangle and its text,
 * so drawing depends on a measure pass having run for the current data and width.
 */
package com.privilor.hxs.widget.anholder.anview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.landario.hj.enjoy.R

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

@Deprecated("bugs,需要使用viewgroup重写")
class AnLabelView : View {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Usable width inside the horizontal padding. It is set in onMeasure and again in
     * onSizeChanged.
     */
    private var viewWidth = 0

    /**
     * Running total while measuring. After each label it holds that label's bottom edge, which is
     * stored as field 3 of the label's record.
     */
    private var viewHeight = 0f

    /**
     * Holds the first width that was measured, and is lowered whenever a narrower width is
     * measured.
     */
    private var previousWidth = 0

    private var textFontSize = 0f

    private var rectHeight = 0f

    /**
     * Height of one text line in a multi-line label. Such a label is rectMul times its line count
     * tall.
     */
    private var rectMul = 0f

    private var rectPadding = 0f

    private var bgColor = Color.parseColor("#F1F1F8")

    private var textColor = Color.parseColor("#818DCF")

    private val paint = Paint()

    private val data = arrayListOf<String>()

    /**
     * Maps label index to layout record. A single-line record is
     * "false,height,textWidth,bottom,nextX", where nextX is the x at which the next label may
     * start on the same row. A multi-line record is "true,height,lineCount,bottom".
     */
    private val map = HashMap<Int, String>()

    val rectF = RectF()

    private fun initView(context: Context?, attrs: AttributeSet?) {
        // Colours come from XML attributes. The sizes are loaded in the same block, so they stay
        // zero when the context is null.
        val array = context?.obtainStyledAttributes(attrs, R.styleable.AnLabelView)
        if (array != null) {
            bgColor = array.getColor(R.styleable.AnLabelView_bgColor, bgColor)
            textColor = array.getColor(R.styleable.AnLabelView_anLabelView_textColor, textColor)
            array.recycle()
            textFontSize = resources.getDimension(R.dimen.f22)
            rectHeight = resources.getDimension(R.dimen.x48)
            rectMul = resources.getDimension(R.dimen.x40)
            rectPadding = resources.getDimension(R.dimen.x18)
            paint.textSize = textFontSize
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            paint.textAlign = Paint.Align.LEFT
        }
    }

    /**
     * Returns the size of the ascent minus the descent, from the paint's current font metrics.
     */
    private fun getMeHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return abs(fontMetrics.ascent) - fontMetrics.descent
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The width inside the padding, as onSizeChanged and onDraw take it.
        viewWidth = sizeWidth - paddingLeft - paddingRight
        // Records are rebuilt on every pass. Because map was just emptied, the early return below
        // is reached only when data is also empty, which gives a zero height.
        map.clear()
        viewHeight = 0f
        if (previousWidth == 0) {
            previousWidth = viewWidth
        }
        if (viewWidth < previousWidth) {
            map.clear()
            viewHeight = 0f
            previousWidth = viewWidth
        }
        if (map.count() == data.count()) {
            setMeasuredDimension(sizeWidth, viewHeight.toInt())
            return
        }
        data?.apply {
            var index = 0
            this.forEach {
                val currentView = paint.measureText(it)
                // Number of lines needed, rounded up. With viewWidth 300 and rectPadding 18 a row
                // holds 264px, so 600px of text gives 2.27, which rounds up to 3.
                val multiple = BigDecimal(currentView.toString()).divide(BigDecimal((viewWidth - 2 * rectPadding).toString()), 0, RoundingMode.UP).toInt()
                var x = ""
                if (currentView - (viewWidth - 2 * rectPadding) > 0) {

                    if (index == 0) {
                        viewHeight += (rectMul * multiple)
                    } else {
                        calculateMulHeight(index, multiple)
                    }

                    x = "true,${rectMul * multiple},$multiple,$viewHeight"
                } else {
                    if (index == 0) {
                        viewHeight += rectHeight
                        // The first single label sits at x 0. Its nextX is the text width plus
                        // both paddings plus a 10px gap: text 100 and padding 18 give 146.
                        x = "false,$rectHeight,$currentView,$viewHeight," + (currentView + 2 * rectPadding + 10)
                    } else {
                        x = calculateHeight(index, currentView)
                    }
                }
                map[index] = x
                index++
            }
        }
        setMeasuredDimension(sizeWidth, viewHeight.toInt())
    }

    // 计算单行标签的位置和高度
    private fun calculateHeight(index: Int, currentView: Float): String {

        // Relies on the previous label's record, which exists because labels are measured in index
        // order starting from 0.
        val string = map[index - 1]
        val list = string!!.split(",")

        when (list[0]) {
            "true" -> {
                viewHeight += rectHeight + 20
            }
            "false" -> {
                // Wraps when the previous nextX plus the bare text width passes the row width.
                // With 264 available, nextX 146 and text 100 give 246, so the label stays on the
                // row, and the next label may start at 146 + 100 + 36 + 10 = 292.
                if (list[4].toFloat() + currentView > viewWidth - 2 * rectPadding) {
                    viewHeight += rectHeight + 20
                    return "false,$rectHeight,$currentView,$viewHeight," + (currentView + 2 * rectPadding + 10)
                } else {
                    return "false,$rectHeight,$currentView,$viewHeight," + (list[4].toFloat() + currentView + 2 * rectPadding + 10)
                }
            }
        }

        // Reached only after a "true" entry: the label starts a new row at x=0, and its right edge
        // is where the next label may start.
        return "false,$rectHeight,$currentView,$viewHeight," + (currentView + 2 * rectPadding + 10)

    }


    // 计算多行标签的高度
    private fun calculateMulHeight(index: Int, multiple: Int) {
        val string = map[index - 1]
        val list = string!!.split(",")

        when (list[0]) {
            "true" -> {
                // A multi-line label always starts its own rows below the previous label, whatever
                // kind that label was, with a 20px gap.
                viewHeight += (rectMul * multiple + 20)
            }
            "false" -> {
                viewHeight += (rectMul * multiple + 20)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the laid-out width, which may differ from the spec size that onMeasure read.
        viewWidth = width - paddingLeft - paddingRight
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until onMeasure has produced records.
        if (map.count() == 0) {
            return
        }
        val charRect = paint.measureText("我")
        // Characters per text line, estimated from the width of one reference glyph. For example,
        // 264px of room and a 22px glyph give 12. Both values are truncated to Int before
        // dividing.
        val maxNum = (viewWidth - 2 * rectPadding).toInt() / charRect.toInt()

        var index = 0
        data?.forEach {
            val string = map[index]
            val list = string!!.split(",")
            when (list[0]) {
                "true" -> {
                    drawMulView(index, list, maxNum, it, canvas)
                }
                "false" -> {
                    drawSingleView(index, list, maxNum, it, canvas)
                }
            }
            index++
        }

    }

    private fun drawSingleView(index: Int, currentView: List<String>, maxNum: Int, value: String, canvas: Canvas?) {
        if (index == 0) {
            paint.color = bgColor
            rectF.set(0f, 0f, currentView[2].toFloat() + 2 * rectPadding, rectHeight)
            canvas?.drawRoundRect(rectF, 8f, 8f, paint)
            paint.color = textColor
            // This baseline centres the font's top-to-bottom box inside rectF. Every text draw
            // below uses the same expression.
            canvas?.drawText(value, rectPadding, (rectF.bottom + rectF.top - paint.fontMetrics.bottom - paint.fontMetrics.top) / 2, paint)
        } else {
            val string = map[index - 1]
            val list = string!!.split(",")
            paint.color = bgColor
            when (list[0]) {
                "false" -> {
                    val x = list[4].toFloat() + currentView[2].toFloat()
                    // Repeats the wrap test from calculateHeight, so the drawing matches the
                    // measured rows.
                    if (x > viewWidth - 2 * rectPadding) {
                        // Wrapped case: a new row starting at x 0, 20px below the previous label's
                        // bottom.
                        rectF.set(0f, list[3].toFloat() + 20, currentView[2].toFloat() + 2 * rectPadding, rectHeight + list[3].toFloat() + 20)
                        canvas?.drawRoundRect(rectF, 8f, 8f, paint)
                        paint.color = textColor
                        canvas?.drawText(value, rectPadding, (rectF.bottom + rectF.top - paint.fontMetrics.bottom - paint.fontMetrics.top) / 2, paint)
                    } else {
                        // Same-row case: the label shares the previous label's top and bottom and
                        // starts at the previous label's nextX.
                        rectF.set(list[4].toFloat(), list[3].toFloat() - list[1].toFloat(), currentView[2].toFloat() + 2 * rectPadding + list[4].toFloat(), list[3].toFloat())
                        canvas?.drawRoundRect(rectF, 8f, 8f, paint)
                        paint.color = textColor
                        canvas?.drawText(value, rectPadding + list[4].toFloat(), (rectF.bottom + rectF.top - paint.fontMetrics.bottom - paint.fontMetrics.top) / 2, paint)
                    }
                }
                "true" -> {
                    // After a multi-line label, a single label always starts a new row.
                    rectF.set(0f, list[3].toFloat() + 20, currentView[2].toFloat() + 2 * rectPadding, rectHeight + list[3].toFloat() + 20)
                    canvas?.drawRoundRect(rectF, 8f, 8f, paint)
                    paint.color = textColor
                    canvas?.drawText(value, rectPadding, (rectF.bottom + rectF.top - paint.fontMetrics.bottom - paint.fontMetrics.top) / 2, paint)
                }
            }
        }
    }

    private fun drawMulView(index: Int, currentView: List<String>, maxNum: Int, value: String, canvas: Canvas?) {
        if (index == 0) {

            paint.color = bgColor
            // Full-width background whose height is the stored value, rectMul times the line
            // count.
            rectF.set(0f, 0f, viewWidth.toFloat(), currentView[1].toFloat())
            canvas?.drawRoundRect(rectF, 8f, 8f, paint)
            paint.color = textColor
            var forCount = 0
            forCount = currentView[2].toInt()

            // Splits the text into chunks of maxNum characters, with the last chunk taking the
            // rest. For example, 30 characters at 12 per line over 3 lines give [0,12), [12,24)
            // and [24,30). Each chunk is centred in its own band, rectMul high.
            for (i in 0 until forCount) {
                var start = i * maxNum
                var end = 0
                if (i == forCount - 1) {
                    end = value.length
                } else {
                    end = (i + 1) * maxNum
                }
                var substring = value.substring(start, end)
                rectF.set(0f, rectMul * i, viewWidth.toFloat(), rectMul + i * rectMul)
                canvas?.drawText(substring, rectPadding, (rectF.bottom + rectF.top - paint.fontMetrics.bottom - paint.fontMetrics.top) / 2, paint)
            }
        } else {
            val string = map[index - 1]
            val list = string!!.split(",")
            paint.color = bgColor
            // Spans from 20px below the previous label's bottom down to this label's own stored
            // bottom.
            rectF.set(0f, list[3].toFloat() + 20, viewWidth.toFloat(), currentView[3].toFloat())
            canvas?.drawRoundRect(rectF, 8f, 8f, paint)
            paint.color = textColor
            var forCount = 0
            forCount = currentView[2].toInt()

            for (i in 0 until forCount) {
                var start = i * maxNum
                var end = 0
                if (i == forCount - 1) {
                    end = value.length
                } else {
                    end = (i + 1) * maxNum
                }
                var substring = value.substring(start, end)
                // Bands start at the same 20px offset and step down by rectMul per line.
                var x = list[3].toFloat() + 20 + i * rectMul
                rectF.set(0f, x, viewWidth.toFloat(), x + rectMul)
                canvas?.drawText(substring, rectPadding, (rectF.bottom + rectF.top - paint.fontMetrics.bottom - paint.fontMetrics.top) / 2, paint)
            }
        }
    }

    /**
     * The label positions are cached only in onMeasure, so new data asks for a new layout before
     * it is drawn.
     */
    fun addData(data: ArrayList<String>) {
        this.data.clear()
        this.data.addAll(data)
        requestLayout()
        invalidate()
    }


}
