/*
 * Shows a home-page section of case entries, each with before and after images, a title, a
 * description, a comment count and a like count, and keeps those counts in step with broadcast
 * changes. updateView rebuilds every row from a HomePageBean and stores each entry and its row at
 * the same index in two parallel lists. While attached to a window the view is registered with
 * BuryDataBroadcaster. onDataUpdate finds the affected row through the entry id stored as a tag on
 * its count views, moves the count by one, and writes the new value to both the TextView and the
 * bean.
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
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.base.ClassObserver
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.home.CaseBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ContentLikeView

import org.greenrobot.eventbus.EventBus

class HomeMemberCaseView : ConstraintLayout, View.OnClickListener, ClassObserver {

    /**
     * Parallel to itemViews: index i here is the entry shown by row i there. Both lists are
     * cleared together in updateView and appended together in setStyle, so lookups by row index
     * can read the matching bean.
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
        LayoutInflater.from(context).inflate(R.layout.layout_home_case, this)
    }

    /**
     * Only a HomePageBean is handled; any other value, null included, leaves the view as it was.
     * Rows and both lists are cleared before rebuilding, so repeated calls neither duplicate rows
     * nor keep stale indices.
     */
    fun updateView(dataBean: BaseBean?) {
        if (dataBean is HomePageBean) {
            findViewById<TextView?>(R.id.tv_title)?.text = dataBean.title
            findViewById<TextView>(R.id.tv_more).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_case_container).removeAllViews()
            beans.clear()
            itemViews.clear()
            // With no story data the whole section is hidden, and both lists are left empty.
            if (ValidationUtils.isEmpty(dataBean.storyData)) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            for (data in dataBean.storyData!!) {
                var inflaterLayout = getInflaterLayout()
                setStyle(inflaterLayout, data)
                findViewById<LinearLayout>(R.id.ll_case_container).addView(inflaterLayout)
            }
        }
    }

    private fun getInflaterLayout(): View {
        // The container is passed so the row gets its layout params, but attachToRoot is false
        // because updateView adds the row itself after setStyle fills it.
        return LayoutInflater.from(context).inflate(R.layout.layout_home_case_item, findViewById<LinearLayout>(R.id.ll_case_container), false)
    }

    private fun setStyle(view: View, data: CaseBean.Data) {
        // Corner radius in pixels for both images, taken from the x10 dimension.
        val r = context.resources.getDimension(R.dimen.x10).toInt()
        ImageLoader.loadRoundedImage(data.info.before, view.findViewById(R.id.iv_before), r)
        ImageLoader.loadRoundedImage(data.info.after, view.findViewById(R.id.iv_after), r)
        view.findViewById<TextView>(R.id.tv_info_title).text = data.info.title
        view.findViewById<TextView>(R.id.tv_info).text = data.info.descr

        // A count of exactly "0" shows blank text; any other string is shown as it stands.
        if (data.community.commentNum != "0") {
            view.findViewById<TextView>(R.id.caseReadNum).text = data.community.commentNum
        } else {
            view.findViewById<TextView>(R.id.caseReadNum).text = ""
        }
        if (data.community.commendNum != "0") {
            view.findViewById<TextView>(R.id.commendView).text = data.community.commendNum
        } else {
            view.findViewById<TextView>(R.id.commendView).text = ""
        }


        // The entry id on both count views is what getCommentIndexByTag and getLikeViewIndexByTag
        // match against when a broadcast arrives.
        view.findViewById<TextView>(R.id.caseReadNum).tag = data.info?.id
        view.findViewById<TextView>(R.id.commendView).tag = data.info?.id

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The target URL is the app web base followed by "demoDetail/" and the entry id.
                TbsWebViewActivity.startDrWebView(v.context, AppConfig.getAppWebUrl() + "demoDetail/" + data.info.id)
            }
        })
        // Appended in the same order the rows are added to the container, which keeps both lists
        // aligned.
        beans.add(data)
        itemViews.add(view)

        // The like widget uses type LimitConfig.valueD, and the PROGRAM_LIKE_CHANGE branch below
        // only counts events carrying that same type.
        view.findViewById<ContentLikeView>(R.id.imgSimpleLike).setupData(LimitConfig.valueD,
                data.info?.id,
                ValidationUtils.isTrueString(data.community.isCommend))

        view.findViewById<ImageView>(R.id.caseRead).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the same detail page as a row tap, adding the extra
                // "clickFocusCommentBtnToHomePage" = "1".
                TbsWebViewActivity.startDrWebView(v.context, AppConfig.getAppWebUrl() + "demoDetail/" + data.info.id, hashMapOf("clickFocusCommentBtnToHomePage" to "1"))
            }
        })
    }

    /**
     * Only the tv_more click is handled. It records a "HOME_JUMP_SUB_PAGE" event and then posts
     * JumpRunnable through App with a 1000 ms delay.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(R.id.tv_more) -> {
                BuryDataBroadcaster.getInstance().sendBroadcastData(context, "HOME_JUMP_SUB_PAGE", "社区")
                App.getInstance().post(JumpRunnable, 1000)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment, so a detached view stops receiving count
        // updates.
        BuryDataBroadcaster.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuryDataBroadcaster.getInstance().removeObserver(this)
    }

    /**
     * Always returns false, and also returns early when no row carries the broadcast id.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "collect_state_change" -> {
                // Data that is not a Bundle makes the cast throw, and a missing "dataId" makes the
                // !! throw.
                val bundle = data as Bundle
                val dataId = bundle.getString("dataId")!!
                val type = bundle.getInt("type", -1)
                val isCollect = bundle.getBoolean("isCollect")

                val index = getCommentIndexByTag(dataId)
                if (index < 0) return false

                // Only type 6 events change the comment count. For example, commentNum "3" becomes
                // "4" when isCollect is true and "2" when it is false. At 0 a false event changes
                // nothing, so the count never goes below zero. Decrementing to zero writes "0"
                // rather than the blank text that setStyle shows.
                if (type == 6 && TextUtils.equals(dataId, beans[index].info?.id)) {
                    if (index >= 0) {
                        var count = IntParser.toInt(beans[index].community?.commentNum)
                        if (isCollect) {
                            count++
                            val text = count.toString()
                            itemViews[index].findViewById<TextView>(R.id.caseReadNum)?.text = text
                            beans[index].community?.commentNum = text
                        } else if (count > 0) {
                            count--

                            val text = count.toString()
                            itemViews[index].findViewById<TextView>(R.id.caseReadNum)?.text = text
                            beans[index].community?.commentNum = text
                        }
                    }
                }
            }
            "PROGRAM_LIKE_CHANGE" -> {
                val bundle = data as Bundle
                val dataId = bundle.getString("dataId")!!
                val type = bundle.getInt("type")
                val isLike = bundle.getBoolean("isLike")

                val index = getLikeViewIndexByTag(dataId)
                if (index < 0) return false

                // Same update as above, applied to the like count and gated on type
                // LimitConfig.valueD.
                if (type == LimitConfig.valueD && TextUtils.equals(dataId, beans[index].info?.id)) {
                    if (index >= 0) {
                        var count = IntParser.toInt(beans[index].community?.commendNum)
                        if (isLike) {
                            count++

                            val text = count.toString()
                            itemViews[index].findViewById<TextView>(R.id.commendView)?.text = text
                            beans[index].community?.commendNum = text
                        } else if (count > 0) {
                            count--

                            val text = count.toString()
                            itemViews[index].findViewById<TextView>(R.id.commendView)?.text = text
                            beans[index].community?.commendNum = text
                        }
                    }
                }
            }
        }
        return false
    }

    override fun postDataUpdate(action: String?, data: Any?) {}

    /**
     * Returns the first row whose commendView tag equals the id, or -1 if none matches; when ids
     * repeat, only the first row is updated.
     */
    private fun getLikeViewIndexByTag(tag: String): Int {
        itemViews.forEachIndexed { index, view ->
            if (tag == view.findViewById<TextView>(R.id.commendView).tag)
                return index
        }
        return -1
    }


    /**
     * Returns the first row whose caseReadNum tag equals the id, or -1 if none matches.
     */
    private fun getCommentIndexByTag(tag: String): Int {
        itemViews.forEachIndexed { index, view ->
            if (tag == view.findViewById<TextView>(R.id.caseReadNum).tag)
                return index
        }
        return -1
    }

    // Posts an ad event with jump type "21" on the event bus
    private object JumpRunnable : Runnable {
        override fun run() {
            // A new AdBean is built on each run, while the single object instance is reused for
            // every click.
            var ab = AdBean()
            ab.ad_jump_type = "21"
            EventBus.getDefault().post(ab)
        }
    }
}
