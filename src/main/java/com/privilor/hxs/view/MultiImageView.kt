/*
 * Shows a list of image URLs either as one image sized to its aspect ratio or as a grid of up to
 * nine cells, and opens a full-screen preview when an image is tapped. addData picks the layout
 * from the list size: one URL loads a bitmap through Glide and sizes the single view in
 * calculateContent, four fill a two-by-two block of the grid, and any other count fills cells in
 * order. onClick reads maskData, which only setImageMaskData fills, to choose the preview's photos
 * and start index, so callers should pass the same list to both methods.
 */
package com.privilor.hxs.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ImageLoader
import me.iwf.photopicker.PhotoPreview

class MultiImageView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Pixel sizes read lazily and used by calculateContent as fixed dimensions for the single
     * image; y62 and y42 are the aspect-ratio thresholds it compares width/height and height/width
     * against.
     */
    private val s226 by lazy { resources.getDimensionPixelOffset(R.dimen.x226) }
    private val y62 by lazy { 3.053 }
    private val s460 by lazy { resources.getDimensionPixelOffset(R.dimen.x460) }
    private val s690 by lazy { resources.getDimensionPixelOffset(R.dimen.x690) }
    private val y42 by lazy { 2.035 }

    /**
     * The nine grid cells in row-major order; in the general grid case cell k shows data[k] from
     * addData.
     */
    private val views: List<ImageView> by lazy {
        listOf(findViewById<ImageView>(R.id.one_1),
                findViewById<ImageView>(R.id.one_2),
                findViewById<ImageView>(R.id.one_3),
                findViewById<ImageView>(R.id.two_1),
                findViewById<ImageView>(R.id.two_2),
                findViewById<ImageView>(R.id.two_3),
                findViewById<ImageView>(R.id.three_1),
                findViewById<ImageView>(R.id.three_2),
                findViewById<ImageView>(R.id.three_3))
    }

    /**
     * Photo list handed to the preview on click; while it is empty, taps do nothing.
     */
    val maskData = ArrayList<String>()

    private var columnWidth: Int = 0
    private var screenWidth: Int = 0
    /**
     * Kept so the previous single-image load can be cleared before a new one starts.
     */
    private var singleTarget: SimpleTarget<Bitmap>? = null

    init {
        initView(context)
    }

    fun setImageMaskData(data: List<String>) {
        maskData.clear()
        maskData.addAll(data)
    }

    override fun onClick(v: View?) {
        if (maskData.isEmpty() || null == v)
            return
        // Maps the tapped cell to a position in maskData. With four images only one_1, one_2,
        // two_1 and two_2 are shown, so two_1 and two_2 map to 2 and 3 instead of 3 and 4; the
        // single view and any other id map to 0.
        val index = when (v.id) {
            R.id.one_1 -> 0
            R.id.one_2 -> 1
            R.id.one_3 -> {
                2
            }
            R.id.two_1 -> {
                if (maskData.size == 4) 2 else 3
            }
            R.id.two_2 -> if (maskData.size == 4) 3 else 4
            R.id.two_3 -> 5
            R.id.three_1 -> 6
            R.id.three_2 -> 7
            R.id.three_3 -> 8
            R.id.singOne -> 0
            else -> {
                0
            }
        }
        // Only ImageViews are registered as listeners in initView, so the cast holds for clicks
        // routed here; the view's context must be an Activity for the preview to start.
        val imageView = v as ImageView
        PhotoPreview.builder().setFromView(imageView).setPhotos(maskData)
                .setCurrentItem(index)


                .start(imageView.context as Activity)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.view_multiimage, this)
        screenWidth = resources.displayMetrics.widthPixels
        // Each column is a third of the screen width after subtracting twice x30 and twice x7; for
        // example a 1080 px screen with x30 = 30 px and x7 = 7 px gives (1080 - 60 - 14) / 3 = 335
        // px.
        columnWidth = (screenWidth - resources.getDimensionPixelOffset(R.dimen.x30) * 2 - resources.getDimensionPixelOffset(R.dimen.x7) * 2) / 3
        views.forEach {
            it.layoutParams.width = columnWidth
            it.setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.singOne).setOnClickListener(this)
    }


    fun addData(data: List<String>) {
        // The layout is chosen by count alone: 1 and 4 have their own branches, and every other
        // count, including 0, goes to the grid branch.
        when (data.size) {
            1 -> {
                findViewById<ImageView>(R.id.singOne).visibility = View.VISIBLE
                // Grid cells are reset to the placeholder colour so they do not show earlier
                // images if the grid is shown again before new loads finish.
                views.forEach {
                    it.visibility = View.GONE
                    it.setImageResource(R.color.loadingColor)
                }
                val singOne = findViewById<ImageView>(R.id.singOne)
                // Loads with the application context and a SimpleTarget, so the request is not
                // tied to this view; an earlier single-image request is cleared before a new one.
                singleTarget?.let { Glide.with(App.getInstance()).clear(it) }
                singleTarget = Glide.with(App.getInstance())
                        .asBitmap()
                        .load(data[0])
                        .apply(ImageLoader.centerCropOptions)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                val w = resource.width
                                val h = resource.height
                                // The view is sized from the bitmap's own dimensions before the
                                // bitmap is set on it.
                                calculateContent(w, h)
                                singOne.setImageBitmap(resource)
                            }
                        })

            }
            // Four images use a two-by-two block: the third column of the first two rows is
            // INVISIBLE, so it still takes space and the cells keep the three-column spacing,
            // while the third row is GONE.
            4 -> {
                val singOne = findViewById<ImageView>(R.id.singOne)
                // The single view is reset to the placeholder so an old single image does not stay
                // in it.
                singOne.setImageResource(R.color.loadingColor)
                findViewById<ImageView>(R.id.singOne).visibility = View.GONE
                findViewById<ImageView>(R.id.one_1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.one_2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.one_3).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.two_1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.two_2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.two_3).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.three_1).visibility = View.GONE
                findViewById<ImageView>(R.id.three_2).visibility = View.GONE
                findViewById<ImageView>(R.id.three_3).visibility = View.GONE
                Glide.with(this).load(data[0]).into(findViewById<ImageView>(R.id.one_1))
                Glide.with(this).load(data[1]).into(findViewById<ImageView>(R.id.one_2))
                Glide.with(this).load(data[2]).into(findViewById<ImageView>(R.id.two_1))
                Glide.with(this).load(data[3]).into(findViewById<ImageView>(R.id.two_2))

            }

            else -> {
                val singOne = findViewById<ImageView>(R.id.singOne)
                singOne.visibility = View.GONE
                findViewById<ImageView>(R.id.singOne).setImageResource(R.color.loadingColor)
                // Cells inside the list show data[index]; the rest are hidden so the last used row
                // keeps its spacing, since INVISIBLE cells still take space and GONE ones do not.
                // For example 5 URLs fill cells 0-4, cell 5 becomes INVISIBLE and cells 6-8 GONE;
                // an empty list leaves the first row INVISIBLE and the rest GONE.
                views.forEachIndexed { index, imageView ->
                    if (index < data.size) {
                        imageView.visibility = View.VISIBLE
                        Glide.with(this)
                                .load(data[index])
                                .into(imageView)
                    } else {
                        if (data.size <= 3) {
                            imageView.visibility = if (index <= 2) View.INVISIBLE else View.GONE
                        }
                        if (4 <= data.size && 6 >= data.size) {
                            imageView.visibility = if (index <= 5) View.INVISIBLE else View.GONE
                        }
                        if (7 <= data.size && 9 >= data.size) {
                            imageView.visibility = if (index <= 8) View.INVISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Fits the single view to the bitmap's shape. A portrait image with height/width above y42
     * gets a fixed s226 by s460, otherwise height s460 and width s460 / ratio; for example 100x150
     * gives ratio 1.5 and width s460 / 1.5. A landscape or square image with width/height below
     * y62 gets width s460 and height s460 / ratio, otherwise a fixed s690 by s226. A zero height
     * gives Infinity or NaN, which fails the y62 test and so selects s690 by s226.
     */
    private fun calculateContent(w: Int, h: Int) {
        if (h > w) {
            val f2 = h.toFloat() / w
            if (f2 > y42) {
                findViewById<ImageView>(R.id.singOne).layoutParams.width = s226
                findViewById<ImageView>(R.id.singOne).layoutParams.height = s460
            } else {
                findViewById<ImageView>(R.id.singOne).layoutParams.width = (s460 / f2).toInt()
                findViewById<ImageView>(R.id.singOne).layoutParams.height = s460
            }

        } else {
            val f2 = w.toFloat() / h
            if (y62 > f2) {
                findViewById<ImageView>(R.id.singOne).layoutParams.width = s460
                findViewById<ImageView>(R.id.singOne).layoutParams.height = (s460 / f2).toInt()
            } else {
                findViewById<ImageView>(R.id.singOne).layoutParams.width = s690
                findViewById<ImageView>(R.id.singOne).layoutParams.height = s226
            }
        }
    }


}
