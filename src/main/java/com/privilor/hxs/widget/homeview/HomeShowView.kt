/*
 * Shows a titled list of diary rows taken from a HomePageBean and keeps those rows in step with
 * app-wide events. updateView rebuilds the container: each entry is inflated into a row, filled,
 * given click listeners, and stored at the same position in beans, itemViews and the container's
 * children. While attached to a window the view listens to BuryDataBroadcaster, and onDataUpdate
 * finds a row by the diary id set as a tag on its child views. It then changes that bean and
 * redraws the affected sub-view, or removes the row. Those three sequences must stay
 * index-aligned, or lookups and removals would hit different rows.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32
import com.privilor.hxs.activity.video.VideoPlayActivity
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.base.ClassObserver
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder
import com.privilor.hxs.widget.publicholder.view.ReadingBehaviorView
import com.privilor.hxs.widget.publicholder.view.TopCommentsView
import com.privilor.hxs.widget.publicholder.view.UserInfoView

/**
 * A ConstraintLayout holding a title and a vertical container of rows, which reacts to broadcast
 * follow, comment, like, delete and collect events.
 */
class HomeShowView : ConstraintLayout, ClassObserver {

    /**
     * The diary shown in each row, at the same index as its view in itemViews and in the
     * container.
     */
    private val beans = mutableListOf<DiraryBean.Diary>()
    /**
     * Inflated row views, kept so events can reach a row's sub-views without searching the
     * container.
     */
    private val itemViews = mutableListOf<View>()
    constructor(context: Context?) : super(context) {
        initView(context)
    }

    /**
     * Both constructors inflate the same layout, so the view works from code and from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context?) {
        // With a non-null root and no attach flag, the layout's views become children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.layout_home_show, this)
    }

    fun updateView(dataBean: BaseBean?) {
        if (dataBean is HomePageBean) {
            (findViewById<TextView>(R.id.tv_title))?.text = dataBean.title
            // Old rows and both lists are cleared together before any new row is added, so indices
            // start aligned from zero.
            findViewById<LinearLayout>(R.id.ll_show_container).removeAllViews()
            // keep the parallel lists in step with the container's children
            beans.clear()
            itemViews.clear()
            if (ValidationUtils.isEmpty(dataBean.showData)) {
                // A null or empty list hides the whole section, title included; the rows were
                // already removed above.
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                dataBean.showData!!.forEachIndexed { _, _ -> }
                for ((index, data) in dataBean.showData!!.withIndex()) {
                    // Inflating with the container as parent but not attaching gives the row the
                    // container's layout params; it is added at the end of the loop.
                    val view = LayoutInflater.from(context).inflate(R.layout.public_home_dynamic_media_item, findViewById<LinearLayout>(R.id.ll_show_container), false)
                    view.findViewById<UserInfoView>(R.id.user_info_view).setUserInfo(data.userInfo, data.time_specification, data.isFollow)
                    view.findViewById<UserInfoView>(R.id.user_info_view).setCircleInfo(data.circleInfo, data)
                    view.findViewById<UserInfoView>(R.id.user_info_view).setIsTop(data.isTop)
                    view.findViewById<UserInfoView>(R.id.user_info_view).setAccusation(data.id, "2")
                    // The diary id set as a tag here is the key getCommentIndexByTag matches; the
                    // reading view's tag below is the key for getLikeViewIndexByTag.
                    view.findViewById<UserInfoView>(R.id.user_info_view).tag = data.id
                    view.findViewById<ReadingBehaviorView>(R.id.reading_behavior_view).tag = data.id
                    view.findViewById<ReadingBehaviorView>(R.id.reading_behavior_view).setData(data, LimitConfig.TYPE_DYNAMIC)
                    ImageLoader.loadImage(data.typeContentJson.images, view.findViewById(R.id.media_image))
                    view.findViewById<TopCommentsView>(R.id.top_comments_view).setData(data.commentHot)
                    // Only rows whose type equals "3" get the view_video_paly icon; other rows
                    // keep whatever the item layout sets.
                    if (data.type == "3") {
                        view.findViewById<ImageView>(R.id.media_type_icon).setImageResource(R.mipmap.view_video_paly)
                    }
                    view.findViewById<TextView>(R.id.content_text).maxLines = 2
                    // maxLines and the helper both get 2, so the text is capped at two lines.
                    DynamicNormalItemHolder.handler4LineText(view.findViewById(R.id.content_text), 2, data, 0)
                    view.findViewById<ImageView>(R.id.media_type_icon).setOnClickListener(MediaClickListener(data, view, this, dataBean))
                    view.findViewById<TextView>(R.id.content_text).setOnClickListener(ContentClickListener(data, this, dataBean))
                    // The last row hides its bottomView; with three entries, index 2 equals
                    // lastIndex 2.
                    if (dataBean.showData!!.lastIndex == index) {
                        view.findViewById<View>(R.id.bottomView).visibility = View.GONE
                    }
                    view.setOnClickListener(ItemClickListener(data, this, dataBean))
                    // Bean, view and child are appended in the same step, which keeps the three
                    // sequences aligned.
                    beans.add(data)
                    itemViews.add(view)
                    findViewById<LinearLayout>(R.id.ll_show_container).addView(view)
                }
            }
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with removal on detach, so events reach this view only while it
        // is on screen.
        BuryDataBroadcaster.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuryDataBroadcaster.getInstance().removeObserver(this)
    }

    /**
     * Every branch ends by returning false, including after a successful update.
     */
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        Log.e("HomeShowView","action:$action, data:$data")
        when (action) {
            "USER_FOLLOW_CHANGE" -> {
                // The payload must be a Bundle here; the unchecked cast throws otherwise.
                val dataBundle = data as Bundle
                val userId = dataBundle.getString("userId")
                val isFollow = dataBundle.getBoolean("isFollow", false)
                // The event names a user: each row by that author takes the new follow state.
                for (index in beans.indices) {
                    // Every row by that author is updated, not just the first, because one user
                    // can own several rows.
                    if (beans[index].userInfo.userId != userId) continue
                    beans[index].isFollow = if(isFollow)"yes" else "no"
                    itemViews[index].findViewById<UserInfoView>(R.id.user_info_view).setUserInfo(beans[index].userInfo, beans[index].time_specification, beans[index].isFollow)
                }
            }
            "DYNAMIC_COMMENT" -> {
                // A payload of any other type is ignored, and so is an id with no matching row.
                val new_comment = data as? DiraryBean.Diary ?: return false
                val index = getLikeViewIndexByTag(new_comment.id)
                if (index < 0) {
                    return false
                }
                // Only the comment count is copied from the event; the reading view is then
                // refilled from the stored bean.
                beans[index].commentNum = new_comment.commentNum
                itemViews[index]?.findViewById<ReadingBehaviorView>(R.id.reading_behavior_view)!!.setData(beans[index], LimitConfig.TYPE_DYNAMIC)
            }
            "DYNAMIC_LIKE_CHANGE" -> {
                val dataBundle = data as Bundle
                val dataId = dataBundle.getString("dataId")
                val type = dataBundle.getInt("type")
                val isLike = dataBundle.getBoolean("isLike")
                val index = getLikeViewIndexByTag(dataId)
                if (index < 0) {
                    return false
                }
                if (type == LimitConfig.TYPE_DYNAMIC) {
                    if (TextUtils.equals(dataId, beans[index]?.id) && index >= 0) {
                        // The stored count is parsed, set to "5" from "4" on a like or "3" on an
                        // unlike. At "0" an unlike still sets isCommend to "no" but leaves the
                        // count and the view as they are.
                        var num: Int = IntParser.toInt(beans[index]?.commendNum)
                        beans[index]?.isCommend = if (isLike) "yes" else "no"
                        if (isLike) {
                            beans[index]?.commendNum = "" + (++num)
                            itemViews[index]?.findViewById<ReadingBehaviorView>(R.id.reading_behavior_view)!!.setData(beans[index], LimitConfig.TYPE_DYNAMIC)
                        } else {
                            if (num > 0) {
                                beans[index]?.commendNum = "" + (--num)
                                itemViews[index]?.findViewById<ReadingBehaviorView>(R.id.reading_behavior_view)!!.setData(beans[index], LimitConfig.TYPE_DYNAMIC)
                            }
                        }
                    }
                }
            }
            "delete_state_success" -> {
                val dataBundle = data as Bundle
                val dataId = dataBundle.getString("dataId")
                val typeText = dataBundle.getString("type")
                typeText?.let {
                    Integer.parseInt(it)
                }
                // The row is found by the user info view's tag, which holds the same diary id as
                // the reading view's tag.
                val index = getCommentIndexByTag(dataId)
                if (index < 0) {
                    return false
                }
                // Removing at one index from all three keeps them aligned for later events.
                beans.removeAt(index)
                itemViews.removeAt(index)
                findViewById<LinearLayout>(R.id.ll_show_container).removeViewAt(index)
                if (beans.isEmpty()) {
                    visibility = View.GONE
                } else if (index == beans.size) {
                    itemViews[index - 1].findViewById<View>(R.id.bottomView).visibility = View.GONE
                }
            }
            "collect_state_change" -> {
                val dataBundle = data as Bundle
                val dataId = dataBundle.getString("dataId")
                val isCollect = dataBundle.getBoolean("isCollect")
                val commentIndexByTag = getCommentIndexByTag(dataId)
                if (commentIndexByTag < 0) {
                    return false
                }
                // The collect flag is stored on the bean and the user info view is refilled with
                // the same arguments used for follow changes.
                beans[commentIndexByTag].isCollect = if(isCollect)"yes" else "no"
                itemViews[commentIndexByTag].findViewById<UserInfoView>(R.id.user_info_view).setUserInfo(beans[commentIndexByTag].userInfo, beans[commentIndexByTag].time_specification, beans[commentIndexByTag].isFollow)
            }
        }
        return false
    }

    override fun postDataUpdate(action: String?, data: Any?) {

    }

    /**
     * Linear scan comparing the id with each reading view's tag by equals; returns the first
     * match, or -1 when none matches.
     */
    private fun getLikeViewIndexByTag(dataId: String): Int {
        itemViews.forEachIndexed { index, view ->
            if (dataId == view.findViewById<ReadingBehaviorView>(R.id.reading_behavior_view)!!.tag) {
                return index
            }
        }
        return -1
    }
    /**
     * Same scan as getLikeViewIndexByTag, keyed on the user info view's tag.
     */
    private fun getCommentIndexByTag(dataId: String): Int {
        itemViews.forEachIndexed { index, view ->
            if (dataId == view.findViewById<UserInfoView>(R.id.user_info_view)!!.tag) {
                return index
            }
        }
        return -1
    }

    /**
     * Opens the video player for the row's media image only when the content has a non-empty url;
     * otherwise a click does nothing.
     */
    private class MediaClickListener(private val diary: DiraryBean.Diary, private val itemView: View, private val owner: HomeShowView, private val page: HomePageBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            val typeContentJson = diary.typeContentJson
            val url = typeContentJson.url
            if (url.isNotEmpty()) {
                VideoPlayActivity.start(owner.context, itemView.findViewById<ImageView>(R.id.media_image), typeContentJson.url, diary.id)
            }
        }

    }

    /**
     * Opens the detail screen for this row's diary id when the text is clicked.
     */
    private class ContentClickListener(private val diary: DiraryBean.Diary, private val owner: HomeShowView, private val page: HomePageBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            owner.context.startActivity(DynamicDetailActivity32.getIntent(owner.context, diary.id))
        }

    }

    /**
     * A click anywhere else on the row opens the same detail screen as the text does.
     */
    private class ItemClickListener(private val diary: DiraryBean.Diary, private val owner: HomeShowView, private val page: HomePageBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            owner.context.startActivity(DynamicDetailActivity32.getIntent(owner.context, diary.id))
        }

    }
}
