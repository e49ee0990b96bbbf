/*
 * Draws a running track shaped as two semicircles joined by straight edges, with a start mark, a
 * progress overlay, a round avatar placed along the track, and the lap count at the centre. The
 * constructors read a fixed size from resources. initPaint and initPath then build the paints, the
 * track Path, its PathMeasure, the total length and the start distance, which every later step
 * reuses. Callers pass a cumulative distance to updateRun, and computeDirection turns it into a
 * distance along the path plus up to two progress segments, which onDraw reads. The avatar arrives
 * asynchronously through Glide, and nothing is drawn for it while headBitmap is null.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.Logger

/**
 * One lap is 400 units of the value passed to updateRun, whatever the on-screen size; every
 * position is a distance along path, scaled by mTrackLength / 400.
 */
class RunningView : View {
    /**
     * The four modes differ in sense (distance growing or shrinking along path) and in origin (0
     * or mStartPos); initPath and computeDirection branch on them.
     */
    companion object {
        //顺时针，从路径起点开始
        private var DIRECTION_CLOCKWISE_0 = 1
        //顺时针，从起跑点开始
        private var DIRECTION_CLOCKWISE_0POS = 2
        //逆时针，从路径起点开始
        private var DIRECTION_ANTI_CLOCKWISE_0 = 3
        //逆时针，从起跑点开始
        private var DIRECTION_ANTI_CLOCKWISE_0POS = 4
    }
    //当前距离
    private var distance = 0f
    //总路程
    private var mTrackLength: Float = 0.toFloat()
    //起跑点在路径上的距离
    private var mStartPos: Float = 0.toFloat()
    /**
     * Input value from the previous updateRun call, read only by DIRECTION_CLOCKWISE_0POS to
     * advance by the difference between calls.
     */
    private var mLastPos: Float = 0.toFloat()
    /**
     * Fallback size; init replaces it with dimension resources when a context is present, and
     * initPath derives all track geometry from it.
     */
    private var widthSize: Int = 600
    private var heightSize: Int = 300
    /**  头像宽度  */
    private var imageWidth: Int = 60
    /**
     * Semicircle radius, recomputed in initPath so the band, its margin and the avatar fit inside
     * heightSize.
     */
    private var radius = 300.0f
    /**
     * Until updateRun gets a positive value, onDraw puts the avatar on the start mark instead of
     * asking the path for a position.
     */
    private var isFirstDraw = true
    /**
     * Output buffer for PathMeasure.getPosTan; pos holds the avatar centre in the translated
     * canvas frame.
     */
    private val pos = FloatArray(2)
    private val tan = FloatArray(2)
    /**
     * Stays null until an image is decoded or loaded; onDraw skips the avatar and its ring while
     * it is null.
     */
    private var headBitmap: Bitmap? = null
    /**
     * Track outline in a frame whose origin onDraw shifts by half the band plus the margin; built
     * only in initPath.
     */
    private var path = Path()
    /**
     * Progress highlight: a single segment goes into the left path, and the right path is filled
     * only when progress wraps past the path end back to 0.
     */
    private var mProgressLeftPath = Path()
    private var mProgressRightPath = Path()
    /**
     * Built once in initPath; forEachTrackContour rewinds it with setPath before each walk,
     * because nextContour leaves it on a later contour.
     */
    private var pathMeasure: PathMeasure? = null
    /**  绘制画笔  */
    private var carPaint = Paint()
    // 头像位置矩阵
    private var carMatrix = Matrix()
    /**  绘制背景画笔  */
    private var mTrackBgPaint = Paint()
    //白色
    private var mTrackBgWhitePaint = Paint()
    //灰色
    private var mTrackBgGrayPaint = Paint()
    /**
     * Fades from transparent to a tint over half the band width, ending at the start line;
     * mTrackStartPaint uses it as its shader.
     */
    private var mLinearGradient: LinearGradient? = null
    private var mTrackBgBluePaint = Paint()
    private var mTrackStartPaint = Paint()
    /**
     * Lap number paint, narrowed by textScaleX and drawn so the number ends at the view centre.
     */
    private var mTrackCountPaint = Paint()
    private var mTrackCircleFPaint = Paint()
    /**  背景宽度  */
    private var mTrackWidth: Float = 0.toFloat()
    /**  圈数  */
    private var mCircleCount: Int = 0
    private var mBorderPaint = Paint()
    private var mBorderWidth: Int = 0
    // 计算上一次画到的位置
    private var lastDis = 0f
    // 起点坐标值
    private var mStartPosCoord = FloatArray(2)
    private var mRect: RectF? = null
    // 轨道到边缘的留白，保证头像能完整显示
    private var mTrackBorderWidth: Float = 0.toFloat()
    // 运动方向
    private var mDirection = DIRECTION_ANTI_CLOCKWISE_0POS
    private var mContext: Context? = null

    /**
     * Each constructor stores the context and runs init, so sizes and geometry exist before any
     * measure or draw.
     */
    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    /**
     * Order matters: the sizes must be read before initPath, which derives the radius and margins
     * from them.
     */
    private fun init() {
        if(mContext != null){
            widthSize = mContext!!.resources.getDimensionPixelSize(R.dimen.x649)
            heightSize = mContext!!.resources.getDimensionPixelSize(R.dimen.x266)
            imageWidth = mContext!!.resources.getDimensionPixelSize(R.dimen.x72)
            mBorderWidth = mContext!!.resources.getDimensionPixelSize(R.dimen.x4)
        }
        initPaint()
        initPath()
    }

    private fun initPaint() {
        //头像画笔
        carPaint.color = Color.DKGRAY
        carPaint.strokeWidth = 2f
        carPaint.style = Paint.Style.STROKE
        //轨道背景
        mTrackBgPaint.strokeWidth = resources.getDimension(R.dimen.x48)
        mTrackBgPaint.style = Paint.Style.STROKE
        mTrackBgPaint.isAntiAlias = true
        mTrackBgPaint.color = Color.parseColor("#F2F4FF")
        mTrackBgWhitePaint.strokeWidth = resources.getDimension(R.dimen.x8)
        mTrackBgWhitePaint.style = Paint.Style.STROKE
        mTrackBgWhitePaint.isAntiAlias = true
        mTrackBgWhitePaint.color = Color.parseColor("#FFFFFF")
        mTrackBgGrayPaint.strokeWidth = resources.getDimension(R.dimen.x4)
        mTrackBgGrayPaint.style = Paint.Style.STROKE
        mTrackBgGrayPaint.isAntiAlias = true
        mTrackBgGrayPaint.isDither = true
        mTrackBgGrayPaint.color = Color.parseColor("#E6E8F5")
        //绘制前景进度
        mTrackBgBluePaint.strokeWidth = resources.getDimension(R.dimen.x4)
        mTrackBgBluePaint.style = Paint.Style.STROKE
        mTrackBgBluePaint.isAntiAlias = true
        mTrackBgBluePaint.isDither = true
        mTrackBgBluePaint.color = Color.parseColor("#B6B9FF")
        mTrackStartPaint.style = Paint.Style.FILL_AND_STROKE
        mTrackStartPaint.strokeWidth = mTrackWidth
        // 圈数
        mTrackCountPaint.textSize = resources.getDimension(R.dimen.f60)
        mTrackCountPaint.style = Paint.Style.STROKE
        mTrackCountPaint.isAntiAlias = true
        mTrackCountPaint.color = Color.parseColor("#FF818DCF")
        mTrackCountPaint.textScaleX = 0.6f
        mTrackCountPaint.typeface = Typeface.DEFAULT_BOLD
        // 圈字样
        mTrackCircleFPaint.textSize = resources.getDimension(R.dimen.f26)
        mTrackCircleFPaint.style = Paint.Style.STROKE
        mTrackCircleFPaint.isAntiAlias = true
        mTrackCircleFPaint.color = Color.parseColor("#FF818DCF")

        mBorderPaint.strokeWidth = mBorderWidth.toFloat()
        mBorderPaint.isDither = true
        mBorderPaint.isAntiAlias = true
        mBorderPaint.color = Color.parseColor("#FF818DCF")
        mBorderPaint.style = Paint.Style.STROKE
    }

    /**
     * The parent's measure specs are overridden, so the view always takes widthSize by heightSize,
     * the size the track geometry was built for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    private fun initPath() {
        mTrackWidth = mTrackBgPaint.strokeWidth
        // Margin that lets an avatar of imageWidth centred on the band still fit: half the
        // avatar's overhang beyond the band, plus the ring width.
        mTrackBorderWidth = (imageWidth - mTrackWidth) / 2f + mBorderWidth
        // With example values of height 266, band 48, avatar 72 and ring 4, the margin is 12 + 4 =
        // 16 and the radius is (266 − 2·(24 + 16)) / 2 = 93.
        radius = (heightSize - (mTrackWidth / 2f + mTrackBorderWidth) * 2f) / 2f
        Logger.logError("width : ${widthSize} height : ${heightSize} mTrackWidth:${mTrackWidth}")
        path = Path()
        path.moveTo(0f, 0f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var insidePath = Path()
            var rightCir = Path()
            // Centred at (radius, radius), the circle touches x = 0 and y = 0 of the translated
            // frame.
            path.addCircle(radius, radius, radius, Path.Direction.CCW) //绘制左边半圆
            // x of the right semicircle's centre; with the numbers above and a width of 649 it is
            // 649 − 80 − 93 = 476.
            var width = widthSize - (mTrackBorderWidth + mTrackWidth / 2) * 2f - radius
            insidePath.addRect(radius, 0f, width, radius * 2, Path.Direction.CCW)
            rightCir.addCircle(width, radius, radius, Path.Direction.CCW) //绘制右边半圆
            // The union of the circles and the rectangle leaves one stadium outline; its first
            // contour is measured as closed.
            insidePath.op(rightCir, Path.Op.UNION)
            path.op(insidePath, Path.Op.UNION)
            pathMeasure = PathMeasure(path,true)
            // The perimeter is 2π·radius plus twice the straight edge length.
            mTrackLength = pathMeasure?.length ?: 0f
            // The start distance lies one semicircle length, π·radius, before the end of the path.
            mStartPos = (mTrackLength - Math.PI*radius).toFloat()
        } else {
            // Without Path.op, the track is built from separate open pieces, so it has several
            // contours that the class walks in order.
            var topPath = Path()
            var leftPath = Path()
            var rightPath = Path()

            val leftOval = RectF(0f, 0f, 2 * radius, 2 * radius)
            path.addArc(leftOval, 90f, 180f)//绘制左边半圆
            topPath.moveTo(radius, 0f)//画顶边
            topPath.lineTo(widthSize - radius * 2, 0f)
            val rightOval = RectF(widthSize - 3 * radius, 0f, widthSize - radius, 2 * radius)
            // leftPath holds the right-hand arc, running from top to bottom; its length, π·radius,
            // sets mStartPos below.
            leftPath.addArc(rightOval, -90f, 180f) // 绘制右边半圆
            rightPath.moveTo(widthSize-radius*2f, radius*2f) // 画底边
            rightPath.lineTo(radius, radius*2f)

            //measureLeft
            val leftMeasure = PathMeasure(leftPath, false)
            val laftLen = leftMeasure.length
            path.addPath(topPath)
            path.addPath(leftPath)
            path.addPath(rightPath)
            pathMeasure = PathMeasure(path, false)

            // PathMeasure.length covers only the current contour, so the loop adds each contour's
            // length to get the whole track.
            do {
                mTrackLength += pathMeasure?.length ?: 0f
            } while (pathMeasure!!.nextContour())
            val endLen = mTrackLength - laftLen
            mStartPos = endLen
        }

        // The start mark sits at the bottom of the left semicircle, where it meets the bottom
        // edge.
        mStartPosCoord[0] = radius
        mStartPosCoord[1] = radius*2
        // Modes that count from the path origin start at 0; modes that count from the start point
        // begin at mStartPos.
        if (mDirection == DIRECTION_CLOCKWISE_0 || mDirection == DIRECTION_ANTI_CLOCKWISE_0) {
            distance = 0f
        } else if (mDirection == DIRECTION_CLOCKWISE_0POS || mDirection == DIRECTION_ANTI_CLOCKWISE_0POS) {
            distance = mStartPos
        }
        mLinearGradient = LinearGradient(mStartPosCoord[0] - mTrackWidth / 2f, mStartPosCoord[1],
                mStartPosCoord[0],mStartPosCoord[1], intArrayOf(Color.parseColor("#00E8E9FF"), Color.parseColor("#80CCCEFF")),
                null, Shader.TileMode.CLAMP)
        mTrackStartPaint.shader = mLinearGradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // All track drawing happens in this shifted frame, so path coordinates starting at 0 clear
        // the margin and the half band.
        canvas.translate(mTrackWidth / 2f + mTrackBorderWidth, mTrackBgPaint.strokeWidth / 2f + mTrackBorderWidth)
        //画底部
        mTrackBgWhitePaint.style = Paint.Style.FILL
        canvas.drawPath(path, mTrackBgWhitePaint)
        // 绘制头像
        carMatrix.reset()
        if(isFirstDraw){
            pos[0] = mStartPosCoord[0]
            pos[1] = mStartPosCoord[1]
        }else{
            getTrackPosTan(distance)
        }
        // Shifts the bitmap so its centre lands on pos; imageWidth/2 uses integer division.
        carMatrix.postTranslate(pos[0] - imageWidth/2, pos[1] - imageWidth/2)
        //画轨道背景
        canvas.drawPath(path, mTrackBgPaint)
        //重绘
        mTrackBgWhitePaint.style = Paint.Style.STROKE
        canvas.drawPath(path, mTrackBgWhitePaint)
        canvas.drawPath(path, mTrackBgGrayPaint)
        //画现在的进度
        if (mCircleCount < 1) {
            canvas.drawPath(mProgressLeftPath, mTrackBgBluePaint)
            canvas.drawPath(mProgressRightPath, mTrackBgBluePaint)
        } else {
            canvas.drawPath(path, mTrackBgBluePaint)
        }
        if (mStartPosCoord.size == 2) {
            //设置渐变区域
            canvas.drawRect(mStartPosCoord[0] - mTrackWidth, mStartPosCoord[1] - mTrackWidth / 2f, mStartPosCoord[0], mStartPosCoord[1] + mTrackWidth / 2f, mTrackStartPaint)
            canvas.drawLine(mStartPosCoord[0],mStartPosCoord[1] - mTrackWidth / 2f,mStartPosCoord[0],mStartPosCoord[1] + mTrackWidth / 2f,mTrackBgBluePaint)
        }
        canvas.drawRect(mStartPosCoord[0] - mTrackWidth, mStartPosCoord[1] - mTrackWidth / 2f, mStartPosCoord[0], mStartPosCoord[1] + mTrackWidth / 2f, mTrackStartPaint)
        canvas.drawLine(mStartPosCoord[0],mStartPosCoord[1] - mTrackWidth / 2f,mStartPosCoord[0],mStartPosCoord[1] + mTrackWidth / 2f,mTrackBgBluePaint)
        if(headBitmap != null){
            // The ring's radius is half the avatar plus half the ring width (integer division), so
            // the stroke surrounds the bitmap's edge.
            canvas.drawCircle(pos[0],pos[1],(imageWidth/2).toFloat()+mBorderWidth/2,mBorderPaint)
            canvas.drawBitmap(headBitmap!!,carMatrix,carPaint)
        }
        canvas.restore()
        // After restore, the origin moves to the view centre for the lap text.
        canvas.translate((width / 2).toFloat(), (height / 2).toFloat()) // 将位置移动画纸的坐标点:
        // Offset that puts the text's vertical middle, halfway between ascent and descent, on y =
        // 0.
        val fontTotal = (mTrackCountPaint.fontMetrics.descent - mTrackCountPaint.fontMetrics.ascent) / 2 - mTrackCountPaint.fontMetrics.descent// 移动坐标系之后所有的坐标计算都要以移动后的坐标系计算
        //画跑步圈数
        canvas.drawText(
                    if (mCircleCount < 0) "0" else mCircleCount.toString() + "",
                    -mTrackCountPaint.measureText(mCircleCount.toString()),
                    fontTotal,
                    mTrackCountPaint)
        // The suffix starts at x = 0, where the number ends, so the two meet at the centre.
        canvas.drawText("/圈", 0f, fontTotal, mTrackCircleFPaint)
    }

    /**
     * Values of zero or below, or calls made before the track has a length, leave the avatar on
     * the start mark.
     */
    fun updateRun(runMiles: Float) {
        if (runMiles <= 0 || mTrackLength <= 0) {
            return
        }
        isFirstDraw = false
        this.computeDirection(runMiles)
        invalidate()
    }

    /**
     * Maps the cumulative input to a distance along path for the current mode, then rebuilds the
     * highlight between the origin and that distance.
     */
    private fun computeDirection(runMiles: Float) {
        lastDis = distance
        val f = lastDis
        when (mDirection) {
            DIRECTION_CLOCKWISE_0 -> {
                // Example: input 500 on a track of length 800 gives 100 · 800 / 400 = 200.
                distance = runMiles % 400 * mTrackLength / 400
                if (distance >= mTrackLength) {
                    distance -= mTrackLength
                }
            }
            DIRECTION_CLOCKWISE_0POS -> {
                // Advances the stored distance by the change since the last call; a wrap subtracts
                // mTrackLength only once.
                distance = f + (runMiles - mLastPos) % 400 * mTrackLength / 400
                if (distance >= mTrackLength) {
                    distance -= mTrackLength
                }
                mLastPos = runMiles
            }
            // An exact multiple of 400 yields mTrackLength, the end of the path.
            DIRECTION_ANTI_CLOCKWISE_0 -> distance = (mTrackLength * (1 - runMiles % 400 / 400))
            DIRECTION_ANTI_CLOCKWISE_0POS -> {
                // Example: length 1000, mStartPos 700, input 100 gives 700 − 250 = 450; input 320
                // gives −100, so the branch below wraps it to 1000 − (800 − 700) = 900.
                distance = mStartPos - mTrackLength * (runMiles % 400) / 400
                if (distance <= 0) {
                    distance = mTrackLength - (mTrackLength * (runMiles % 400) / 400 - mStartPos)
                }
            }
        }
        // Whole laps, truncated; both onDraw's highlight choice and the centre text use it.
        mCircleCount = (runMiles / 400).toInt()
        mProgressLeftPath.reset()
        mProgressRightPath.reset()
        val origin = if (mDirection == DIRECTION_CLOCKWISE_0 || mDirection == DIRECTION_ANTI_CLOCKWISE_0) 0f else mStartPos
        val clockwise = mDirection == DIRECTION_CLOCKWISE_0 || mDirection == DIRECTION_CLOCKWISE_0POS
        val from = if (clockwise) origin else distance
        val to = if (clockwise) distance else origin
        // With the example above, 450 to 700 is one segment, while from 900 to 700 wraps into
        // 900..1000 and 0..700.
        if (from <= to) {
            addTrackSegment(from, to, mProgressLeftPath)
        } else {
            addTrackSegment(from, mTrackLength, mProgressLeftPath)
            addTrackSegment(0f, to, mProgressRightPath)
        }
    }

    /**
     * Finds the contour that contains dis and writes its point into pos; if no contour contains
     * it, pos keeps its previous value.
     */
    private fun getTrackPosTan(dis: Float) {
        forEachTrackContour { measure, offset, len ->
            if (dis > offset + len) return@forEachTrackContour false
            measure.getPosTan(dis - offset, pos, tan)
            true
        }
    }

    /**
     * Appends to dst the part of each contour that overlaps [start, end], clipped to contour-local
     * distances; the block returns false, so every contour is visited.
     */
    private fun addTrackSegment(start: Float, end: Float, dst: Path) {
        forEachTrackContour { measure, offset, len ->
            if (end > offset && start < offset + len) {
                measure.getSegment(maxOf(start - offset, 0f), minOf(end - offset, len), dst, true)
            }
            false
        }
    }

    // Walks the track's contours (one from KITKAT on, several below it) with each one's distance
    // from the track's start and its length, until the block answers true.
    private inline fun forEachTrackContour(block: (PathMeasure, Float, Float) -> Boolean) {
        val measure = pathMeasure ?: return
        // forceClosed is true only on the KITKAT path, matching how initPath first measured it, so
        // lengths and offsets agree.
        measure.setPath(path, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        var offset = 0f
        do {
            val len = measure.length
            if (block(measure, offset, len)) return
            offset += len
        } while (measure.nextContour())
    }

    @Deprecated("")
    fun updateCarBitMap(img: Int){
        headBitmap = BitmapFactory.decodeResource(resources,img)
        invalidate()
    }

    /**
     * Loads the avatar at imageWidth square, falling back to a bundled image when the load fails
     * or returns nothing.
     */
    fun updateCarForUrl(context: Context, url: String) {
        Glide.with(context).load(url).apply(ImageLoader.boyOptions).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // post puts the bitmap assignment on the view's message queue, the thread onDraw
                // runs on.
                post {
                    headBitmap = BitmapFactory.decodeResource(resources, R.mipmap.schedule_walk_steps)
                }
                // Returning false leaves Glide's normal failure handling in place.
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                post {
                    if(resource == null){
                        headBitmap = BitmapFactory.decodeResource(resources, R.mipmap.schedule_walk_steps)
                    }else{
                        headBitmap = ImageLoader.drawableToBitmap(resource)
                    }
                    invalidate()
                }
                return false
            }
        }).submit(imageWidth,imageWidth)
    }
}
