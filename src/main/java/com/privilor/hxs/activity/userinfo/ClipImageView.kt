package com.privilor.hxs.activity.userinfo

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The picture being cut to a head image on ClipPictureActivity: shows the photo and gives back its
 * centred square.
 */
class ClipImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    private var bitmap: Bitmap? = null

    fun init(activity: Activity, bitmap: Bitmap?) = setZoomImageView(bitmap)

    fun setZoomImageView(bitmap: Bitmap?) {
        this.bitmap = bitmap
        scaleType = ScaleType.CENTER_CROP
        setImageBitmap(bitmap)
    }

    /** The largest centred square of the picture. */
    fun clip(): Bitmap? {
        val b = bitmap ?: return null
        val side = Math.min(b.width, b.height)
        return Bitmap.createBitmap(b, (b.width - side) / 2, (b.height - side) / 2, side, side)
    }
}
