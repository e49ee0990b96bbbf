/*
 * Builds a vertical list of lesson cards from WeekLesson items, each card showing an image, a
 * completion label, a duration in minutes, calories and a title. A click on a card opens that
 * lesson's web page. addData replaces all cards on each call. The isDisplay flag is stored
 * alongside: setItemDisplay also shows or hides the whole list, while setDisplay only records the
 * flag.
 */
package com.privilor.hxs.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.bean.LessonInfoBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.util.ImageLoader
import java.math.BigDecimal
import java.math.RoundingMode

class AnScheduleItem : LinearLayout {

    /**
     * Holds the last value passed to setDisplay or setItemDisplay and is read back through
     * isDisplay().
     */
    private var isDisplay: Boolean = false

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    fun addData(data: List<LessonInfoBean.WeekLesson>?) {
        // A null list returns early and leaves the current cards in place.
        data ?: return

        // Clearing first means each call ends with exactly one card per item, in list order.
        removeAllViews()

        var inde = 0
        data.forEach { b ->

            var childAt = this.getChildAt(inde)
            // Since all views were just removed and one is added per item, inde always equals the
            // child count here, so a new card is inflated every time.
            if (childAt == null) {
                // With attachToRoot false, inflate returns the card itself, which is then added
                // explicitly.
                childAt = LayoutInflater.from(context).inflate(R.layout.item_follow_heart, this, false)
                this.addView(childAt)
            }
            // The value is divided by 60 and rounded up to a whole number: 61 gives 2, and 120
            // gives 2.
            val playTime = BigDecimal(b.playTime).divide(BigDecimal(60), 0, RoundingMode.CEILING).toString()

            ImageLoader.loadImage(b.images, childAt.findViewById(R.id.followImg))
            // Only the exact string "false" gives an empty label; any other value, including null,
            // shows the completed label.
            childAt.findViewById<TextView>(R.id.followStatus).text = if ("false" == b.isUserFinished) "" else "已完成"
            childAt.findViewById<TextView>(R.id.followTime).text = b.title
            childAt.findViewById<TextView>(R.id.followTime).text = "${playTime}min"
            childAt.findViewById<TextView>(R.id.followCal).text = "${b.calories}kcal"
            childAt.findViewById<TextView>(R.id.followTitle).text = b.title
            // Each listener captures its own item, so a card opens the page for its own lesson id.
            childAt.setOnClickListener {
                TbsWebViewActivity.startDrWebView(context, WebUrls.getNewSportsLessonUrl(b.id))
            }
            inde++
        }
    }

    fun setDisplay(isDisplay: Boolean) {
        this.isDisplay = isDisplay
    }

    fun setItemDisplay(isDisplay: Boolean) {
        this.isDisplay = isDisplay
        // GONE also removes the list's space from the layout.
        visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    fun isDisplay() = isDisplay
}
