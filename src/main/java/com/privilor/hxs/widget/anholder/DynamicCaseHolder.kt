/*
 * Binds one diary to an inflated case card: user info, case transfer view, reading behavior row
 * and a tag-spanned text body. addData fills each part and wires the clicks, then handler4LineText
 * measures the text at screen width and truncates it to a line limit. Inside
 * DynamicDetailActivity32 the read-all label is hidden, 200 lines are allowed instead of 4, and
 * item clicks do nothing.
 */
package com.privilor.hxs.widget.anholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.util.SpannableBuilder
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.CaseTransferView
import com.privilor.hxs.widget.publicholder.view.ReadingBehaviorView
import com.privilor.hxs.widget.publicholder.view.UserInfoView
import kotlinx.android.synthetic.main.public_case_holder.view.*

class DynamicCaseHolder(itemView: View?) : RecyclerView.ViewHolder(LayoutInflater.from(itemView?.context).inflate(R.layout.public_case_holder, itemView as ViewGroup, false)) {

    fun addData(b: DiraryBean.Diary?) {
        if (b != null) {
            itemView.user_info_view.setAccusation(b.id,"0")
            itemView.user_info_view.setUserInfo(b.userInfo, b.createTime, b.isFollow)
            itemView.user_info_view.setDiaryInfo(b);
            // The case view is filled only when contentList and its info both exist; otherwise the
            // recycled view keeps its earlier content.
            if(b.contentList !=null && b.contentList.info!=null) {
                itemView.caseTransfer.addData(b.contentList.info.title, b.contentList.info.before, b.contentList.info.after);
            }

            // The read-all label is hidden in the detail activity, and elsewhere is shown only
            // when the diary has no circle or a blank circle title.
            val needDisplayRead = if (itemView.context is DynamicDetailActivity32)
                false
            else if (b.circleInfo == null || b.circleInfo.title.isEmpty())
                true
            else
                false
            itemView.reading_behavior_view.displayReadAllLabel(needDisplayRead)
            itemView.reading_behavior_view.visibility = View.VISIBLE
            itemView.reading_behavior_view.setData(b, LimitConfig.readingBehaviorType)

            itemView.content_text.visibility = if (b.content.isEmpty()) View.GONE else View.VISIBLE
            itemView.content_text.text = b.content
            // The line limit is 4 in lists and 200 on the detail page, and adapterPosition is
            // passed through as the span builder's index.
            handler4LineText(itemView.content_text,
                    if (itemView.context is DynamicDetailActivity32) 200 else 4,
                    b, adapterPosition)

            // Item and text clicks open the detail page for b.id, except when the holder is
            // already inside that page.
            itemView.setOnClickListener {
                if (itemView.context is DynamicDetailActivity32) return@setOnClickListener
                itemView.context.startActivity(DynamicDetailActivity32.getIntent(itemView.context,
                        b.id, false))
            }
            itemView.content_text.setOnClickListener {
                if (itemView.context is DynamicDetailActivity32) return@setOnClickListener
                itemView.context.startActivity(DynamicDetailActivity32.getIntent(itemView.context,
                        b.id, false))
            }

            // Tapping the case view opens the web demo detail instead.
            itemView.caseTransfer.setOnClickListener(DemoDetailClickListener(b));
        }
    }

    // Measures the text before it is drawn so that lineCount and layout exist, then truncates at
    // the last allowed line's visible end when the text runs past maxlines.
    fun handler4LineText(content_text: TextView, maxlines: Int, data: DiraryBean.Diary, bury_index: Int) {
        if (ValidationUtils.isEmpty(data.content)) {
            content_text.visibility = View.GONE
            return
        }
        content_text.visibility = View.VISIBLE
        content_text.text = data.content
        val resources = content_text.context.resources
        val dm = resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // The width is the screen width minus twice the x30 dimension, and both specs are EXACTLY,
        // so line breaks follow that width.
        val widthMs = View.MeasureSpec.makeMeasureSpec(screenWidth - (resources.getDimensionPixelOffset(R.dimen.x30) * 2), View.MeasureSpec.EXACTLY)
        val heightMs = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY)
        content_text.measure(widthMs, heightMs)
        if (content_text.lineCount > maxlines) {
            val lastCharShown: Int
            val index = maxlines - 1
            // For example, with maxlines 4 and six lines the index is 3; if that line ends visibly
            // at offset 120, chars 0 to 116 plus an ellipsis are shown.
            lastCharShown = content_text.layout.getLineVisibleEnd(index)

            // 最后一个屏幕最后一行要显示的文字
            val lastLineStr: String = data.content.substring(0, lastCharShown - 3)
            // 拼接显示在列表上最后的文字
            val targetTxt = lastLineStr + "…"
            content_text.text = SpannableBuilder.buildHotTopicSpans(1, content_text, data.tagList, targetTxt, bury_index)
        } else {
            // Short text keeps its full content and still gets tag spans.
            content_text.text = SpannableBuilder.buildHotTopicSpans(1, content_text, data.tagList, data.content, bury_index)
        }
    }
}
