/*
 * Shows the first article of a home page section as a card with title, cover image, description
 * and comment, like and view counts, and opens the article page when the cover or read area is
 * tapped. While attached to a window it is registered with BuryDataBroadcaster, and onDataUpdate
 * moves the shown comment or like count by one when a broadcast names the shown article's id.
 * beans and itemViews are parallel lists sharing indexes, and the tag lookups search itemViews for
 * the id that updateView stored as view tags. Until updateView has run both lists are empty, so
 * every event is ignored.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.base.ClassObserver
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.HomeArticle
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ValidationUtils

import kotlinx.android.synthetic.main.view_home_today_hot.view.*

class HomeTodayHotView : ConstraintLayout, ClassObserver {

    // Article for each entry, paired by index with itemViews; after updateView with a non-empty
    // article list each list holds one entry.
    private val beans = mutableListOf<HomeArticle.Art?>()
    private val itemViews = mutableListOf<View>()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // cover image keeps a fixed aspect ratio of the available width
        iv_img.layoutParams.height = ((context.resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.x60)) / 1.78f).toInt()
    }

    // Only a HomePageBean changes the view; any other bean, or null, leaves it as it was. An empty
    // article list hides the whole card after the title is set.
    fun updateView(dataBean: BaseBean?) {
        if (dataBean is HomePageBean) {
            tv_title?.text = dataBean.title?.trim()
            if (ValidationUtils.isEmpty(dataBean.articleData)) {
                visibility = GONE
                return
            }
            visibility = VISIBLE
            // Only the first article is shown; later entries are not read.
            var art = dataBean.articleData?.get(0)
            // With no images, neither the cover nor its click handler is set here.
            if (ValidationUtils.isNotEmpty(art?.images)) {
                ImageLoader.loadImage(art?.images?.get(0), iv_img)
                iv_img.setOnClickListener {
                    TbsWebViewActivity.startDrWebView(context, WebUrls.getArticleDetailUrl(art?.id))
                }
            }
            tv_info_title.text = art?.descr
            caseReadNum.text = art?.commentNum?.toString()
            commendView.text = art?.commendNum?.toString()
            // Counts of zero or less show blank text instead of a number, e.g. commentNum 3 shows
            // "3" and 0 shows "".
            if(art?.commentNum!! >0){
                caseReadNum.text = art?.commentNum.toString()
            }else{
                caseReadNum.text = ""
            }
            if(art?.commendNum!! > 0){
                commendView.text = art?.commendNum.toString()
            }else{
                commendView.text = ""
            }

            // viewsNum is a string, so only the exact text "0" is blanked; any other value is
            // shown as it is.
            if (art?.viewsNum != "0") {
                readNum.text = art?.viewsNum
            } else {
                readNum.text = ""
            }
            // getCommentIndexByTag and getLikeViewIndexByTag match broadcast ids against these
            // tags.
            caseReadNum.tag = art?.id
            commendView.tag = art?.id
            // Each call replaces the previous pair, so lookups see only the current article.
            beans.clear()
            itemViews.clear()
            beans.add(art!!)
            itemViews.add(this)
            imgSimpleLike.setupData(LimitConfig.TYPE_ARTICLE,art?.id,ValidationUtils.isTrueString(art?.isCommend))
            // Tapping the read area opens the detail page with the extra flag map from
            // ArticleClickListener.
            caseRead.setOnClickListener(ArticleClickListener(art))
        }
    }

    // Adding here and removing in onDetachedFromWindow means broadcasts reach the view only while
    // it is attached.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BuryDataBroadcaster.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuryDataBroadcaster.getInstance().removeObserver(this)
    }

    // Every path returns false. Example: ARTICLE_LIKE_CHANGE with the shown article's dataId, type
    // TYPE_ARTICLE, isLike true and commendNum 4 finds index 0, shows "5" and stores 5 in the
    // bean; isLike false with a count of 0 changes nothing.
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "collect_state_change" -> {
                val bundle = data as Bundle
                val dataId = bundle?.getString("dataId")
                val type = bundle?.getInt("type", -1)
                val isAdd = bundle?.getBoolean("isCollect")
                // Looks up the entry by the comment count view's tag; an id not shown here gives
                // -1 and the event is dropped.
                val backIndex = getCommentIndexByTag(dataId!!)
                if (backIndex < 0) return false
                // The comment count changes only when type is 6 and the id matches the stored
                // bean; isCollect true adds one, false subtracts one but never below zero.
                if (type == 6 && TextUtils.equals(dataId, beans[backIndex]?.id)) {
                    if (backIndex >= 0) {
                        var commentNum = IntParser.toInt(beans[backIndex]?.commentNum)
                        if (isAdd!!) {
                            commentNum++
                            itemViews[backIndex].caseReadNum?.text = "$commentNum"
                            beans[backIndex]?.commentNum = "$commentNum".toInt()
                        } else if (commentNum > 0) {
                            commentNum--
                            itemViews[backIndex].caseReadNum?.text = "$commentNum"
                            beans[backIndex]?.commentNum = "$commentNum".toInt()
                        }
                    }
                    return false
                }
                return false
            }
            "DYNAMIC_LIKE_CHANGE" -> {
                // Handled like ARTICLE_LIKE_CHANGE: the entry is found by the like view's tag and
                // its like count moves by one, never below zero.
                val bundle = data as Bundle
                val dataId = bundle.getString("dataId")
                val type = bundle.getInt("type")
                val isLike = bundle.getBoolean("isLike")

                val position = getLikeViewIndexByTag(dataId!!)
                if (position < 0) return false
                if (type == LimitConfig.TYPE_ARTICLE && TextUtils.equals(dataId, beans[position]?.id)) {
                    if (position >= 0) {
                        // The count is parsed by IntParser, stepped, then written to both the view
                        // text and the bean, so the next event starts from the new value.
                        var likeNum = IntParser.toInt(beans[position]?.commendNum)
                        if (isLike) {
                            likeNum++
                            itemViews[position].commendView?.text = "$likeNum"
                            beans[position]?.commendNum = "$likeNum".toInt()
                        } else if (likeNum > 0) {
                            likeNum--
                            itemViews[position].commendView?.text = "$likeNum"
                            beans[position]?.commendNum = "$likeNum".toInt()
                        }
                    }
                }
            }
            "ARTICLE_LIKE_CHANGE" -> {
                val bundle = data as Bundle
                val dataId = bundle.getString("dataId")
                val type = bundle.getInt("type")
                val isLike = bundle.getBoolean("isLike")

                val position = getLikeViewIndexByTag(dataId!!)
                if (position < 0) return false
                if (type == LimitConfig.TYPE_ARTICLE && TextUtils.equals(dataId, beans[position]?.id)) {
                    if (position >= 0) {
                        var likeNum = IntParser.toInt(beans[position]?.commendNum)
                        if (isLike) {
                            likeNum++
                            itemViews[position].commendView?.text = "$likeNum"
                            beans[position]?.commendNum = "$likeNum".toInt()
                        } else if (likeNum > 0) {
                            likeNum--
                            itemViews[position].commendView?.text = "$likeNum"
                            beans[position]?.commendNum = "$likeNum".toInt()
                        }
                    }
                }
            }
        }
        return false
    }

    // Linear scan returning the first index whose like view tag equals the id, or -1 when none
    // match.
    private fun getLikeViewIndexByTag(tag: String): Int {
        for (index in 0 until itemViews.size) {
            if (tag == itemViews[index].commendView.tag) {
                return index
            }
        }
        return -1
    }
    // Same scan as getLikeViewIndexByTag, but against the comment count view's tag.
    private fun getCommentIndexByTag(tag: String): Int {
        for (index in 0 until itemViews.size) {
            if (tag == itemViews[index].caseReadNum.tag) {
                return index
            }
        }
        return -1
    }

    // Left empty; this observer reacts only through onDataUpdate.
    override fun postDataUpdate(action: String?, data: Any?) {
    }

}
