/*
 * Binds one case entry into an inflated item_case row and wires its taps. The shown fields are the
 * author's avatar, name and time, rounded before and after photos with weights, the description,
 * labels, counts, plan name, follow, like and top comment. addData is called for each bind and
 * returns early on null, leaving the row's previous content and listeners in place. Tapping a
 * label opens CaseActivity for that label. Tapping the row saves the two photos to UserSession and
 * then opens the web detail page. The read button opens the same page with an extra flag, and the
 * avatar opens the author's UserDynamicActivity.
 */
package com.privilor.hxs.widget.anholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.CaseActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.bean.CaseTransferBean
import com.privilor.hxs.bean.home.CaseBean
import com.privilor.hxs.conf.AppConfig
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.util.BadgeCountFormatter
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.view.AnLabelGroup
import kotlinx.android.synthetic.main.item_case.view.*

/**
 * 案例专区view
 */
class CaseHolder(parent: View?) : RecyclerView.ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_case,parent as ViewGroup,false) ){

    // Reused across binds, so it is cleared before each refill to keep labels from an earlier case
    // out of this row.
    private val labelList = mutableListOf<String>()

    /**
     * 填充数据
     *
     * @param data 案例数据
     */
    fun addData(data: CaseBean.Data?) {
        if(data == null){ return }

        val imageCircleView = itemView.caseImg
        ImageLoader.loadPlainImage(data.user.headImg,imageCircleView)

        itemView.caseName.text = data.user.nickname
        itemView.caseTime.text = data.info.time

        // 案例图片显示
        ImageLoader.loadRoundedImage(data.info.before, itemView.oneCaseImg, itemView.resources.getDimensionPixelSize(R.dimen.x8))

        ImageLoader.loadRoundedImage(data.info.after, itemView.twoCaseImg, itemView.resources.getDimensionPixelSize(R.dimen.x8))

        itemView.oneCaseLabel.text = "Before ${data.info.beforeWeight}kg"

        itemView.twoCaseLabel.text = "After ${data.info.afterWeight}kg"

        // 文字描述显示
        itemView.caseIntroduce.text = data.info.descr

        // The badge shows only when is_adviser is exactly "1"; null or any other value hides it.
        itemView.vip.visibility = if (data.user.is_adviser != null && data.user.is_adviser == "1") View.VISIBLE else View.GONE

        // The label group receives the list of label names, while taps are mapped back to ids
        // through data.label.
        labelList.clear()
        data.label.forEach {
            labelList.add(it.labelName)
        }
        itemView.labelView.addView(labelList)

        val read_num = data.community.commentNum
        // This text comes from commentNum and is shown raw, so "0" or an empty value gives a blank
        // field and "12" shows "12".
        itemView.caseReadNum.text = if(read_num.isNullOrEmpty() || read_num == "0") "" else read_num

        val commendNum = data.community.commendNum
        // Zero or empty leaves the text blank; other values go through BadgeCountFormatter before
        // display.
        itemView.commendView.text = if(commendNum.isNullOrEmpty() || commendNum == "0") "" else BadgeCountFormatter.formatBadgeCount(commendNum)

        itemView.planName.text = data.plan.name

        itemView.follow.updateData(data)

        // Only the exact string "yes" counts as already liked; any other value starts the like
        // control as not liked.
        itemView.imgSimpleLike.setupData(LimitConfig.caseContentType, data.info.id, data.community.isCommend == "yes")

        val labelView = itemView.labelView
        // The label group and its icon are hidden or shown together, depending on whether the case
        // has any labels.
        if(data.label.isEmpty()){
            labelView.visibility = View.GONE
            itemView.labelIcon.visibility = View.GONE
        }else{
            labelView.visibility = View.VISIBLE
            itemView.labelIcon.visibility = View.VISIBLE
        }

        // 点击标签进入该类型的案例列表
        itemView.labelView.setOnItemListener(object : AnLabelGroup.OnItemClickListener {
            override fun onClickItem(position: Int, title: String) {
                // When the row already lives inside CaseActivity, label taps do nothing, so no
                // further CaseActivity is stacked on top.
                if (itemView.context is CaseActivity) return
                // Labels are matched by display name, so if two labels share a title, the first
                // one's id is sent.
                val caseBean = data.label.filter { it.labelName == title }
                if (caseBean.isNotEmpty()) {
                    val intent = Intent(itemView.context, CaseActivity::class.java)
                    intent.putExtra("id", caseBean[0].id)
                    itemView.context.startActivity(intent)
                }
            }
        })

        // New listeners are created on every bind, so each one captures the data currently shown
        // in this row.
        itemView.setOnClickListener(CaseDetailClickListener(data))
        itemView.caseRead.setOnClickListener(CaseReadClickListener(data))
        itemView.caseImg.setOnClickListener(CaseAvatarClickListener(data))
        // These header views are hidden only inside UserDynamicActivity, where the author is
        // already known from the screen.
        if (itemView.context is UserDynamicActivity){
            itemView.caseImg.visibility = View.GONE
            itemView.caseName.visibility = View.GONE
            itemView.caseTime.visibility = View.GONE
            itemView.follow.visibility = View.GONE
        }

        itemView.topComment.setDataByType(data.community?.commentHot, data)
    }

    private class CaseDetailClickListener(private val data: CaseBean.Data) : View.OnClickListener {
        override fun onClick(v: View) {
            val caseTransferBean = CaseTransferBean()
            caseTransferBean.beforeImg = data.info.before
            caseTransferBean.afterImg = data.info.after
            // The before and after images are queued for storage in the session before the page
            // opens; the URL is the web base plus demoDetail/ and the id, so id 42 gives
            // demoDetail/42.
            UserSession.getInstance().putAsync(SharePreferenceKey.CASETRANSFER, caseTransferBean)
            TbsWebViewActivity.startDrWebView(v.context, "${AppConfig.getAppWebUrl()}demoDetail/${data.info.id}")
        }
    }

    private class CaseReadClickListener(private val data: CaseBean.Data) : View.OnClickListener {
        override fun onClick(v: View) {
            // The address matches the row tap, but a parameter map carrying
            // clickFocusCommentBtnToHomePage set to "1" is also passed.
            TbsWebViewActivity.startDrWebView(v.context, "${AppConfig.getAppWebUrl()}demoDetail/${data.info.id}", hashMapOf("clickFocusCommentBtnToHomePage" to "1"))
        }
    }

    private class CaseAvatarClickListener(private val data: CaseBean.Data) : View.OnClickListener {
        override fun onClick(v: View) {
            val myIntent = UserDynamicActivity.getIntent(v.context, data.user.id)
            v.context.startActivity(myIntent)
        }
    }

}
