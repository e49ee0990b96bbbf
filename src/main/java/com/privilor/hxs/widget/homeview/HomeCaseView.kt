/*
 * Shows a home-page block of case cards built from a HomePageBean and keeps each card's comment
 * and like counts in step with broadcast events. updateView rebuilds the cards, and setStyle fills
 * beans and itemViews in the same order, so one index names both a case and its card. Each card's
 * count TextViews are tagged with the case id, which onDataUpdate uses to find the card when a
 * "collect_state_change" or "PROGRAM_LIKE_CHANGE" event arrives. The view is registered with
 * BuryDataBroadcaster from attach to detach. Taps on a card or its comment icon open the case
 * detail page in TbsWebViewActivity, and the "more" text sends a jump broadcast and then schedules
 * an EventBus post.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.base.ClassObserver
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.home.CaseBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ContentLikeView
import org.greenrobot.eventbus.EventBus

class HomeCaseView : ConstraintLayout, View.OnClickListener, ClassObserver {

    /**
     * beans and itemViews are parallel lists: setStyle appends to both once per case, and
     * updateView clears both together, so beans[i] is always the data behind itemViews[i].
     */
    private val beans = mutableListOf<CaseBean.Data>()
    private val itemViews = mutableListOf<View>()

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context?) {
        // Inflating with this as the root attaches layout_home_case as this view's children, so
        // later findViewById calls on this view resolve tv_title, tv_more and ll_case_container.
        LayoutInflater.from(context).inflate(R.layout.layout_home_case, this)
    }

    /**
     * Any argument that is not a HomePageBean, null included, leaves the current content
     * untouched. Otherwise the container and both lists are cleared before the rebuild, so calling
     * this again does not duplicate cards.
     */
    fun updateView(dataBean: BaseBean?) {
        if (dataBean is HomePageBean) {
            findViewById<TextView>(R.id.tv_title)?.text = dataBean.title
            findViewById<TextView>(R.id.tv_more).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_case_container).removeAllViews()

            beans.clear()
            itemViews.clear()

            val data = dataBean.caseData
            // An empty list hides the whole view; a later non-empty update shows it again.
            if (ValidationUtils.isEmpty(data)) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE

            // Cards are inflated, filled and appended in caseData order, so the container's
            // children, beans and itemViews share the same positions.
            for (i in data!!) {
                var view = getInflaterLayout()
                setStyle(view, i)
                findViewById<LinearLayout>(R.id.ll_case_container).addView(view)
            }
        }
    }

    /**
     * 实例化布局
     */
    private fun getInflaterLayout(): View {
        // Passing the container with attachToRoot false gives the item LinearLayout layout params
        // but returns the item itself, which setStyle fills before updateView adds it.
        return LayoutInflater.from(context).inflate(R.layout.layout_home_case_item, findViewById<LinearLayout>(R.id.ll_case_container), false)
    }

    private fun setStyle(view: View, i: CaseBean.Data) {
        // The x10 dimension is converted to pixels and truncated to an Int, then passed to both
        // rounded image loads.
        val bottom = context.resources.getDimension(R.dimen.x10).toInt()
        ImageLoader.loadRoundedImage(i.info.before, view.findViewById(R.id.iv_before), bottom)
        ImageLoader.loadRoundedImage(i.info.after, view.findViewById(R.id.iv_after), bottom)

        view.findViewById<TextView>(R.id.tv_info_title).text = i.info.title

        view.findViewById<TextView>(R.id.tv_info).text = i.info.descr
        // The counts are compared as strings, so exactly "0" shows blank text while any other
        // value is shown as given. For example, "12" shows "12" and "0" shows nothing.
        if (i.community.commentNum != "0") {
            view.findViewById<TextView>(R.id.caseReadNum).text =
                i.community.commentNum
        } else {
            view.findViewById<TextView>(R.id.caseReadNum).text = ""
        }
        if (i.community.commendNum != "0") {
            view.findViewById<TextView>(R.id.commendView).setText(i.community.commendNum)
        } else {
            view.findViewById<TextView>(R.id.commendView).setText("")
        }

        // These id tags are what getCommentIndexByTag and getLikeViewIndexByTag match against to
        // map an event's dataId back to a card.
        view.findViewById<TextView>(R.id.caseReadNum).tag = i.info?.id
        view.findViewById<TextView>(R.id.commendView).tag = i.info?.id

        view.setOnClickListener(CaseDetailClickListener(i))
        beans.add(i)
        itemViews.add(view)

        // The like control gets the case type, the case id and the liked state parsed from
        // isCommend.
        view.findViewById<ContentLikeView>(R.id.imgSimpleLike).setupData(
            LimitConfig.TYPE_CASE, i.info?.id,
            ValidationUtils.isTrueString(i.community.isCommend)
        )
        // 点开评论
        view.findViewById<ImageView>(R.id.caseRead).setOnClickListener(CaseCommentClickListener(i))

    }

    /**
     * Each card holds its own listener with its own CaseBean.Data, so it opens the web base URL
     * plus "demoDetail/" plus that case's id.
     */
    private class CaseDetailClickListener(private val data: CaseBean.Data) : View.OnClickListener {
        override fun onClick(view: View) {
            TbsWebViewActivity.startDrWebView(view.context, AppConfig.getAppWebUrl() + "demoDetail/" + data.info.id)
        }
    }

    private class CaseCommentClickListener(private val data: CaseBean.Data) : View.OnClickListener {
        override fun onClick(view: View) {
            // The URL is the same as for the detail page. The extra argument
            // "clickFocusCommentBtnToHomePage" = "1" is what tells this entry apart from a plain
            // card tap.
            var args = hashMapOf<String, String>(
                Pair("clickFocusCommentBtnToHomePage", "1")
            )
            TbsWebViewActivity.startDrWebView(view.context, AppConfig.getAppWebUrl() + "demoDetail/" + data.info.id,args)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with removeObserver in onDetachedFromWindow, so the view is registered
        // only while it is attached.
        BuryDataBroadcaster.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuryDataBroadcaster.getInstance().removeObserver(this)
    }

    /**
     * Both handled actions find the card by its id tag, check the event type, then raise or lower
     * the stored count and write the new value to both the TextView and the bean, so the next
     * event starts from the updated number. Every path returns false.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "collect_state_change" -> {
                val bundle = data as Bundle
                val dataId: String = bundle.getString("dataId")
                // The default of -1 means a Bundle without a type never matches 6, and the event
                // is ignored.
                val type: Int = bundle.getInt("type", -1)
                val isCollect: Boolean = bundle.getBoolean("isCollect")

                val pos: Int = getCommentIndexByTag(dataId)
                if (pos < 0) {
                    return false
                }

                // Only type 6 events change the comment count; events of other types for a
                // matching card do nothing.
                if (type == 6) {
                    val beanId = beans[pos].info?.id
                    if (TextUtils.equals(dataId, beanId) &&
                        pos >= 0
                    ) {
                        // For example, a commentNum of "3" with isCollect true becomes 4, which is
                        // shown as "4" and stored back as "4".
                        var commentCount = IntParser.toInt(beans[pos].community?.commentNum)
                        if (isCollect) {
                            commentCount++
                            val commentCountStr = "" + commentCount
                            val view = itemViews[pos]
                            view.findViewById<TextView>(R.id.caseReadNum)?.text = commentCountStr

                            beans[pos].community?.commentNum = commentCountStr

                        } else {
                            // The count never goes below zero, so a decrement that arrives at 0
                            // changes neither the view nor the bean.
                            if (commentCount > 0) {
                                commentCount--
                                val commentCountStr = "" + commentCount
                                val view = itemViews[pos]
                                view.findViewById<TextView>(R.id.caseReadNum)?.text = commentCountStr

                                beans[pos].community?.commentNum = commentCountStr
                            }
                        }
                    }
                }
            }
            "PROGRAM_LIKE_CHANGE" -> {
                val bundle = data as Bundle
                val dataId: String = bundle.getString("dataId")
                // No default is given here, so a missing type reads as 0 from the Bundle.
                val type: Int = bundle.getInt("type")
                val isLike: Boolean = bundle.getBoolean("isLike")

                val pos: Int = getLikeViewIndexByTag(dataId)
                if (pos < 0) {
                    return false
                }

                // This branch follows the same steps as the comment branch, but it works on
                // commendNum and the commendView text.
                if (type == LimitConfig.TYPE_CASE) {

                    val beanId = beans[pos].info?.id
                    if (TextUtils.equals(dataId, beanId) &&
                        pos >= 0
                    ) {


                        var commentCount = IntParser.toInt(beans[pos].community?.commendNum)
                        if (isLike) {
                            commentCount++
                            val likesCountStr = "" + commentCount
                            val view = itemViews[pos]
                            view.findViewById<TextView>(R.id.commendView)?.text = likesCountStr

                            beans[pos].community?.commendNum = likesCountStr
                        } else {
                            if (commentCount > 0) {
                                commentCount--
                                val likesCountStr = "" + commentCount
                                val view = itemViews[pos]
                                view.findViewById<TextView>(R.id.commendView)?.text = likesCountStr

                                beans[pos].community?.commendNum = likesCountStr
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 根据该属性遍历所有item
     * @param tag
     */
    private fun getLikeViewIndexByTag(tag: String): Int {
        // This is a linear scan in card order that returns the first card whose tag equals the id,
        // so if caseData holds the same id twice, only the first card is updated. It returns -1
        // when no card carries the id, for example before any updateView call.
        itemViews.forEachIndexed { index, view ->
            val commentCountView: TextView = view.findViewById(R.id.commendView)
            val cacheTag = commentCountView.tag
            if (tag == cacheTag) return index
        }
        return -1
    }

    /**
     * 根据该属性遍历所有item
     * @param tag
     */
    private fun getCommentIndexByTag(tag: String): Int {
        // This is the same scan, over the caseReadNum tags used by the comment events.
        itemViews.forEachIndexed { index, view ->
            val commentCountView: TextView = view.findViewById(R.id.caseReadNum)
            val cacheTag = commentCountView.tag
            if (tag == cacheTag) return index
        }
        return -1
    }


    /**
     * Only tv_more is handled here; card and comment-icon taps have their own listeners.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(R.id.tv_more) -> {
                // First a sub-page jump request is broadcast, then the shared AdJumpTask is handed
                // to App.post with 1000, so the EventBus post follows the broadcast.
                BuryDataBroadcaster.getInstance().sendBroadcastData(
                    context,
                    "HOME_JUMP_SUB_PAGE",
                    "社区"
                )
                App.getInstance().post(AdJumpTask.instance, 1000)
            }
        }
    }

    override fun postDataUpdate(action: String?, data: Any?) {

    }

    /**
     * When run, it posts a new AdBean with ad_jump_type "21" on the default EventBus; whichever
     * subscribers listen for AdBean act on it.
     */
    private class AdJumpTask : Runnable {

        override fun run() {

            val AdBean = AdBean()
            AdBean.ad_jump_type = "21"
            EventBus.getDefault().post(AdBean)
        }

        companion object {
            /**
             * The task holds no state, so every tap schedules this one shared instance.
             */
            val instance = AdJumpTask()
        }
    }
}
