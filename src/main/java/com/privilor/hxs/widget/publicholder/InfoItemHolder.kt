/*
 * Builds a RecyclerView row for an info card. The constructor inflates item_info_ysy with the
 * given view as parent but not attached, so the given view must be a ViewGroup or the cast throws.
 * bindData fills the card's texts and images and routes clicks on the card to onClick, which opens
 * the web view activity. The two-argument form also picks the border.
 */
package com.privilor.hxs.widget.publicholder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils

/**
 * 信息Item
 */
class InfoItemHolder(itemView: View) :
        RecyclerView.ViewHolder(LayoutInflater.from(itemView.context).inflate(R.layout.item_info_ysy, itemView as ViewGroup, false)),
        View.OnClickListener {

    fun bindData(any: Any) {
        // Registering the holder itself sends every click on the main layout to onClick below.
        itemView.findViewById<ConstraintLayout>(R.id.mainlayout).setOnClickListener(this)

        itemView.findViewById<TextView>(R.id.title).apply {
            text = "青禾慈善基金会介绍"
        }

        itemView.findViewById<TextView>(R.id.content).apply {
            text = "青禾将逐步加大公益慈善事业投入，重点关注青少年体重管理领域…"
        }

        itemView.findViewById<TextView>(R.id.time).apply {
            text = "07-05 15:30"
        }

        ImageLoader.loadResImageCropped(R.mipmap.img_addfriend_consant, itemView.findViewById(R.id.imageR))
        ImageLoader.loadResImageCropped(R.mipmap.img_addfriend_consant, itemView.findViewById(R.id.headerImg))
    }

    /**
     * 加載數據 + 邊框類型
     * type == 0  显示细边框
     *      != 0  显示宽边框
     */
    fun bindData(any: Any, type: Int) {
        bindData(any)

        // Only 0 picks the thin border; any other value, such as 1 or -1, picks the wide one. Both
        // views are set each time because a recycled row may still show the other border.
        if (type == 0) {
            itemView.findViewById<View>(R.id.thinborder).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.widthborder).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.thinborder).visibility = View.GONE
            itemView.findViewById<View>(R.id.widthborder).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        var urlId = "";
        // A non-empty urlId opens that page; otherwise the web view opens with the deleted-article
        // message from the string resources.
        if (ValidationUtils.isNotEmpty(urlId)) {
            TbsWebViewActivity.startDrWebView(v.context, urlId)
        } else {
            TbsWebViewActivity.startDrWebViewForEmptyUrl(v.context, App.getInstance().resources.getString(R.string.str_sorry_article_delete))

        }
    }
}
