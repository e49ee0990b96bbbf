/*
 * Displays one adviser card: construction inflates the layout and collects the three medal icons,
 * then addValue fills avatar, star rating, description, name and medals from a ManageAdviser and
 * wires the contact button. A null adviser hides the card with GONE instead.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.home.ManageAdviser
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.anholder.anview.AnStarView

/**
 * @description 专属顾问
 */
class AnManageAdviser : ConstraintLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Holds icon_one, icon_two and icon_three in that order, so list index i shows medal i.
     */
    private val images = mutableListOf<ImageView>()

    private fun initView() {
        View.inflate(context, R.layout.view_manage_adviser, this)
        images.addAll(listOf(findViewById<ImageView>(R.id.icon_one), findViewById<ImageView>(R.id.icon_two),
                findViewById<ImageView>(R.id.icon_three)))
    }

    fun addValue(item: ManageAdviser?) {
        if (item == null) {
            this.visibility = View.GONE
            return
        }
        ImageLoader.loadPlainImage(item.head_img ?: "", findViewById<ImageView>(R.id.avatarIcon))
        findViewById<AnStarView>(R.id.startView).displayStar(item.star ?: "0", item.score ?: "0")
        findViewById<TextView>(R.id.content).text = if (!item.descr.isNullOrEmpty()) item.descr else ""
        findViewById<TextView>(R.id.name).text = item.nickname ?: ""

        val medal = item.medal//铭牌集合
        // With no medals, all three icons turn INVISIBLE and keep their space in the layout.
        if (medal == null || medal.isEmpty()) {
            for (element in images) {
                element.visibility = View.INVISIBLE
            }
        } else {
            // Shows at most three medals: with two, icons one and two load and the third is
            // INVISIBLE; with five, only the first three appear.
            for (index in 0..2) {
                if (index < medal.size) {
                    images[index].visibility = View.VISIBLE
                    ImageLoader.loadImage(medal[index] as String, images[index])
                } else {
                    images[index].visibility = View.INVISIBLE
                }
            }
        }

        // Each call sets a new listener bound to this item, replacing the previous one.
        findViewById<ColorLinearRoundTexView>(R.id.contactBtn).setOnClickListener(ContactClickListener(item))
    }
}
