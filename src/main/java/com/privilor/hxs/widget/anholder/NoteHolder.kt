/*
 * Binds one NoteBean.Data to an inflated item_note row in a RecyclerView. updateData works through
 * the note's fields in order. It colours and fills the diary counter, picks between the
 * emotion-only layout and the full note layout, and toggles each metric, flag icon, counter, image
 * grid and video block. Then it wires the like view, the follow view and three click listeners,
 * each holding the current note. Because rows are recycled, every branch sets both the shown and
 * the hidden state, so nothing from a previous note carries over.
 */
package com.privilor.hxs.widget.anholder

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.home.NoteBean
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.util.BadgeCountFormatter
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.ContentLikeView
import com.privilor.hxs.widget.anholder.anview.FollowView
import com.privilor.hxs.widget.publicholder.view.ImageBlockBoxView

/**
 * The constructor argument is the parent RecyclerView, not the row. It is cast to ViewGroup only
 * to size the inflated layout, and attachToRoot is false because RecyclerView adds the row itself.
 */
class NoteHolder(itemView: View?) : RecyclerView.ViewHolder(
    LayoutInflater.from(itemView?.context)
        .inflate(R.layout.item_note, itemView as ViewGroup, false)
) {
    /**
     * A null note leaves the row untouched, so it keeps whatever the last bind set.
     */
    fun updateData(data: NoteBean.Data?) {
        if (data == null) {
            return
        }
        // 日记序号着色
        val i = if (data.userInfo.diaryNumber.isEmpty()) 0 else data.userInfo.diaryNumber.toInt()
        if (i >= 0 && i <= 9) {//0-9
            itemView.findViewById<TextView>(R.id.noteNum).setTextColor(Color.parseColor("#999999"))
        } else if (i >= 10 && i <= 99) {//10 -99
            itemView.findViewById<TextView>(R.id.noteNum).setTextColor(Color.parseColor("#F5A623"))
        } else {//100+
            itemView.findViewById<TextView>(R.id.noteNum).setTextColor(Color.parseColor("#FF668C"))
        }
        // 日记内容全空时只显示表情
        if (data.content.isEmpty() && data.drink == "false" && data.sports == "false" && data.excretion == "false" && data.diet == "false" && (data.weight.isEmpty() || data.weight == "0") && (data.steps.isEmpty() || data.steps == "0") && data.images.isEmpty()) {
            itemView.findViewById<ImageView>(R.id.emotionImg).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.noteView).visibility = View.GONE
            Glide.with(itemView.context)
                .asGif()
                .load(itemView.context.resources.getIdentifier("emotion_" + data.emotion, "mipmap", itemView.context.packageName))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(itemView.findViewById<ImageView>(R.id.emotionImg))
        } else {
            itemView.findViewById<ImageView>(R.id.emotionImg).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.noteView).visibility = View.VISIBLE
        }
        // The same diaryNumber string fills both the counter and the title sentence.
        itemView.findViewById<TextView>(R.id.noteNum).text = data.userInfo.diaryNumber
        itemView.findViewById<TextView>(R.id.noteName).text = data.userInfo.name + "的第" + data.userInfo.diaryNumber + "篇日记"
        itemView.findViewById<TextView>(R.id.noteTime).text = data.createTime
        if (data.content.isEmpty()) {
            itemView.findViewById<TextView>(R.id.noteInfo).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.noteInfo).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.noteInfo).text = data.content
        }
        // Weight and steps use the same rule as the empty-note test: an empty string or "0" hides
        // the block.
        if (data.weight.isEmpty() || data.weight == "0") {
            itemView.findViewById<LinearLayout>(R.id.noteWeight).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.noteWeight).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.weightValue).text = data.weight
        }
        if (data.steps.isEmpty() || data.steps == "0") {
            itemView.findViewById<LinearLayout>(R.id.noteSport).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.noteSport).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.walkValue).text = data.steps
        }
        if (data.drink == "true") {
            itemView.findViewById<ImageView>(R.id.noteWater).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.noteWater).visibility = View.GONE
        }
        if (data.sports == "true") {
            itemView.findViewById<ImageView>(R.id.noteWalk).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.noteWalk).visibility = View.GONE
        }
        if (data.excretion == "true") {
            itemView.findViewById<ImageView>(R.id.noteMass).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.noteMass).visibility = View.GONE
        }
        if (data.diet == "true") {
            itemView.findViewById<ImageView>(R.id.noteFood).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.noteFood).visibility = View.GONE
        }
        val noteComment: String? = data.commentNum
        // A zero or missing count shows a blank label rather than "0".
        if (noteComment.isNullOrEmpty() || "0" == noteComment) {
            itemView.findViewById<TextView>(R.id.caseReadNum).text = ""
        } else {
            itemView.findViewById<TextView>(R.id.caseReadNum).text = noteComment
        }
        val commendToView: String? = data.commendNum
        if (commendToView.isNullOrEmpty() || "0" == commendToView) {
            itemView.findViewById<TextView>(R.id.commandValue).text = ""
        } else {
            // Only the like count is passed through BadgeCountFormatter; the comment count above
            // is shown raw.
            itemView.findViewById<TextView>(R.id.commandValue).text = BadgeCountFormatter.formatBadgeCount(data.commendNum)
        }
        if (!data.images.isEmpty()) {
            itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).visibility = View.VISIBLE
            itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).setImageUrls(data.images.toTypedArray(), false)
            val waterMarks: List<String>? = data.imageWaterMark
            // A null watermark list is passed on as null rather than as an empty array.
            itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).setImagesWaterMark(waterMarks?.toTypedArray())
        } else {
            itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).visibility = View.GONE
        }
        val rl_video = itemView.findViewById<RelativeLayout>(R.id.rl_video)
        // This check runs after the image and emotion branches on purpose. A note with a video
        // hides the image grid and the emotion GIF even if those branches just made them visible.
        if (ValidationUtils.isNotEmpty(data.video)) {
            itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.emotionImg).visibility = View.GONE
            rl_video.visibility = View.VISIBLE
        } else {
            rl_video.visibility = View.GONE
        }
        // The expression icon is resolved by name as well; getIdentifier gives 0 when no resource
        // matches.
        itemView.findViewById<ImageView>(R.id.noteExpression).setImageResource(itemView.resources.getIdentifier("note_expression_" + data.emotion, "mipmap", itemView.context.packageName))
        itemView.findViewById<FollowView>(R.id.follow).updateData(data)
        // The liked state is true only when isCommend is exactly "yes".
        itemView.findViewById<ContentLikeView>(R.id.imgSimpleLike).setupData(LimitConfig.NOTE_LIKE_TYPE, data.id, "yes" == data.isCommend)
        // All three listeners are replaced on every bind, so a recycled row sends its clicks to
        // the note it now shows.
        itemView.findViewById<ImageView>(R.id.caseRead).setOnClickListener(CaseReadClickListener(data))
        itemView.setOnClickListener(ItemClickListener(data))
        itemView.findViewById<ImageView>(R.id.iv_video).setOnClickListener(VideoClickListener(data))
        // With no cover image iv_video_bg is cleared so the previous holder's bitmap does not
        // remain.
        if (ValidationUtils.isNotEmpty(data.cover_img)) {
            ImageLoader.loadImage(data.cover_img, itemView.findViewById(R.id.iv_video_bg))
        } else {
            Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_video_bg))
            itemView.findViewById<ImageView>(R.id.iv_video_bg).setImageDrawable(null)
        }
    }

    private fun handleCommendNumber(commendNum: String): String {
        if (IntParser.toInt(commendNum) > 999) {
            return "999+"
        }
        return commendNum
    }
}
