/*
 * Shows up to four hot topic tags, each with its own circle view, plus a button that opens the
 * full topic list. initView collects the tag views and circle views into two parallel lists.
 * setData shows, labels and wires the first four tags, then hides any slots left over.
 */
package com.privilor.hxs.widget.communityView

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.HotTopicInfoActivity
import com.privilor.hxs.bean.CommunityTags
import com.privilor.hxs.widget.ColorLinearRoundTexView

class CommunityTopic : ConstraintLayout {

    private val tagsList = ArrayList<TextView>()

    private val circles = ArrayList<View>()

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    private fun initView(context: Context?) {
        inflate(context, R.layout.view_community_topic, this)

        val padding = resources.getDimensionPixelOffset(R.dimen.x60)
        val padding1 = resources.getDimensionPixelOffset(R.dimen.x30)

        // Sets left padding to x60 and right padding to x30, with no vertical padding.
        setPadding(padding, 0, padding1, 0)

        setBackgroundColor(resources.getColor(R.color.white))


        // The order is one, three, two, four, so data[1] goes to threeContent and data[2] to
        // twoContent. The circles below use the same order, so each tag index keeps its matching
        // circle.
        tagsList.addAll(listOf(findViewById<TextView>(R.id.oneContent),
                findViewById<TextView>(R.id.threeContent),
                findViewById<TextView>(R.id.twoContent),
                findViewById<TextView>(R.id.fourContent)))

        circles.addAll(listOf(findViewById<CommunityCircle>(R.id.one),
                findViewById<CommunityCircle>(R.id.three),
                findViewById<CommunityCircle>(R.id.two),
                findViewById<CommunityCircle>(R.id.four)))


    }


    fun setData(data: List<CommunityTags>?) {

        // Null or empty data hides the whole section.
        if (data == null || data.isEmpty())
            visibility = View.GONE
        else {
            visibility = View.VISIBLE

            // Tags past the fourth are ignored. For example, two tags fill oneContent and
            // threeContent, while slots two and four are hidden along with their circles.
            for (i in 0..3) {
                if (i < data.size) {
                    val b = data[i]
                    tagsList[i].visibility = View.VISIBLE
                    circles[i].visibility = View.VISIBLE
                    tagsList[i].text = b.name ?: ""
                    tagsList[i].setOnClickListener {
                        // A missing tag_id is passed as an empty string.
                        this.context.startActivity(HotTopicInfoActivity.createIntent(it.context, b.tag_id ?: ""))
                    }
                } else {
                    tagsList[i].visibility = View.GONE
                    circles[i].visibility = View.GONE
                }
            }
            findViewById<ColorLinearRoundTexView>(R.id.moreBtn).setOnClickListener(MoreTopicClickListener)
        }
    }
}
