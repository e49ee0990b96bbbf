/*
 * Feeds a RecyclerView of mixed home-feed rows from one list of HomeContentBean, where each
 * entry's type code picks the row kind and its item carries that row's payload.
 * createDataViewHolder turns a type code into a holder, and bindDataHolder reads the same code
 * again to cast the item and hand it to that holder. The two when blocks and the companion
 * constants must therefore stay in step. The inner holders reach adapter members such as
 * suggestType and startActivity, and suggest rows read suggestType each time they bind.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.HotTopicListActivity
import com.privilor.hxs.activity.course.PersonalTrainInfoActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.FragmentInnerActivity
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.HomeArticle
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.bean.home.CaseBean
import com.privilor.hxs.bean.home.NoteBean
import com.privilor.hxs.fragment.Circle32Fragment
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.AnItemDecoration
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.view.AnCircleView
import com.privilor.hxs.widget.AnSuggestUser
import com.privilor.hxs.widget.ColorLinearRoundTexView
import com.privilor.hxs.widget.DrawColorImageView
import com.privilor.hxs.widget.anholder.CaseHolder
import com.privilor.hxs.widget.anholder.DynamicCaseHolder
import com.privilor.hxs.widget.anholder.NoteHolder
import com.privilor.hxs.widget.publicholder.ArticleItemHolder
import com.privilor.hxs.widget.publicholder.DynamicForwardItemHolder
import com.privilor.hxs.widget.publicholder.DynamicMediaItemHolder
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder

/**
 * 首页社区主页面
 */
class HomeContentAdapter(var data: ArrayList<KotlinBean.HomeContentBean>) : AppBaseAdapter() {

    /**
     * Counts every entry of data, with no header or footer rows added in this class.
     */
    override fun getDataCount(): Int = data.size

    /**
     * The type code is read straight from the entry, so an entry always maps to the same holder
     * class below.
     */
    override fun getContentType(position: Int): Int = data[position].type

    /**
     * Copied into AnSuggestUser.itemType on every suggest bind; it defaults to 1, and a changed
     * value reaches a suggest row only when that row is bound again.
     */
    var suggestType = 1

    /**
     * Builds a fresh holder for a type code; the dynamic, article, case and note holders are built
     * from parent alone, while the rest inflate a layout here with attachToRoot false, leaving
     * attachment to the RecyclerView.
     */
    override fun createDataViewHolder(parent: ViewGroup, contentType: Int): RecyclerView.ViewHolder? {

        var holder: RecyclerView.ViewHolder? = null

        // A code not listed, for example 999, falls back to DynamicNormalItemHolder.
        when (contentType) {
            dynamic -> holder = DynamicNormalItemHolder(parent)

            shareDynamic -> holder = DynamicForwardItemHolder(parent)

            mediaDynamic -> holder = DynamicMediaItemHolder(parent)

            articleDynamic -> holder = ArticleItemHolder(parent)

            hotTag -> holder = TagHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_content_item_tag_v32, parent, false))

            course -> holder = CourseHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_content_item_course_v32, parent, false))

            suggest -> holder = SuggestHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_content_item_suggest_v32, parent, false))

            tip -> holder = TipHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_content_item_tip_v32, parent, false))

            find_circles -> holder = CircleFind(LayoutInflater.from(parent.context).inflate(R.layout.view_circles_find, parent, false))

            unfind_circlse -> holder = CircleUnFind(LayoutInflater.from(parent.context).inflate(R.layout.view_circle_unfind, parent, false))

            caseDynamic -> holder = DynamicCaseHolder(parent)

            note -> holder = NoteHolder(parent)

            caseItem -> holder = CaseHolder(parent)

            else -> holder = DynamicNormalItemHolder(parent)
        }
        return holder
    }

    /**
     * Each branch casts both holder and item, so an entry's item must have the class its type code
     * expects, otherwise a ClassCastException is thrown.
     */
    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        when (getContentType(position)) {
            dynamic -> (holder as DynamicNormalItemHolder).bindData(data[position].item as DiraryBean.Diary)
            shareDynamic -> (holder as DynamicForwardItemHolder).bindData(data[position].item as DiraryBean.Diary)
            mediaDynamic -> (holder as DynamicMediaItemHolder).bindData(data[position].item as DiraryBean.Diary)

            articleDynamic -> {
                // An article row accepts either an ActBean or a HomeArticle.Art; any other item
                // leaves the holder as it was.
                when (data[position].item) {
                    is KotlinBean.ActBean -> (holder as ArticleItemHolder).bindData(data[position].item as KotlinBean.ActBean)
                    is HomeArticle.Art -> (holder as ArticleItemHolder).bindData(data[position].item as HomeArticle.Art)

                }
            }

            // These four holders receive the position along with their payload through the
            // AppBaseViewHolder bindData signature.
            hotTag -> (holder as TagHolder).bindData(position, data[position].item as List<KotlinBean.HotTagItem>)
            course -> (holder as CourseHolder).bindData(position, data[position].item as KotlinBean.HomeCourse)
            suggest -> (holder as SuggestHolder).bindData(position, data[position].item as MutableList<AnSuggestUser.SuggestBean>)
            find_circles -> (holder as CircleFind).bindData(position, data[position].item as MutableList<MyCircleBean>)
            // This row carries no payload, so null is passed; its holder only wires a click.
            unfind_circlse -> (holder as CircleUnFind).bindData(position, null)

            // The case, case item and note holders take their payload through addData or
            // updateData instead of bindData.
            caseDynamic -> (holder as DynamicCaseHolder).addData((data[position].item as DiraryBean.Diary))
            caseItem -> (holder as CaseHolder).addData((data[position].item as CaseBean.Data))
            // Tip rows and unknown codes reach the empty else, so they are created but never bound
            // here.
            note -> (holder as NoteHolder).updateData(data[position].item as NoteBean.Data)
            else -> {}
        }

    }

    /**
     * Type codes stored in HomeContentBean.type; each value must be distinct because both when
     * blocks match on them.
     */
    companion object {
        const val dynamic = 1000
        const val shareDynamic = 1001
        const val mediaDynamic = 1002
        const val courseDynamic = 1003

        const val articleDynamic = 1005

        const val hotTag = 1006
        const val course = 1007
        const val suggest = 1008
        const val tip = 1009
        const val find_circles = 1010
        const val unfind_circlse = 1011
        const val caseDynamic = 1012
        const val note = 1013
        const val caseItem = 1014
    }

    /**
     * Hands the circle list, possibly null, directly to the AnCircleView with id linearlayout.
     */
    inner class CircleFind(itemView: View) : AppBaseViewHolder<List<MyCircleBean>>(itemView) {
        override fun bindData(position: Int, data: List<MyCircleBean>?) {
            itemView.findViewById<AnCircleView>(R.id.linearlayout).addSomeData(data)
        }
    }

    /**
     * The data argument is ignored; tapping mainCircle opens FragmentInnerActivity hosting
     * Circle32Fragment under the title "圈子".
     */
    inner class CircleUnFind(itemView: View) : AppBaseViewHolder<Any>(itemView) {
        override fun bindData(position: Int, data: Any?) {
            itemView.findViewById<ColorLinearRoundTexView>(R.id.mainCircle).setOnClickListener {
                startActivity(FragmentInnerActivity.getIntent(it.context, "圈子", Circle32Fragment::class.java))
            }
        }
    }


    inner class TagHolder(itemView: View) : AppBaseViewHolder<List<KotlinBean.HotTagItem>>(itemView) {

        /**
         * The horizontal layout manager, HotTagAdapter and decoration are set once per holder, so
         * rebinding a recycled holder reuses them instead of stacking another decoration.
         */
        init {
            val adapter = HotTagAdapter()
            itemView.findViewById<RecyclerView>(R.id.tagRecycler).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(R.id.tagRecycler).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.tagRecycler).addItemDecoration(AnItemDecoration(itemView.context))
        }

        /**
         * Recovers the HotTagAdapter by casting the adapter set in init, then gives it the new
         * tags.
         */
        override fun bindData(position: Int, data: List<KotlinBean.HotTagItem>?) {
            (itemView.findViewById<RecyclerView>(R.id.tagRecycler).adapter as HotTagAdapter).addList(data)

            // A click reports event code 277002 before navigating to HotTopicListActivity.
            itemView.findViewById<RelativeLayout>(R.id.hotTagView).setOnClickListener {
                EventTracker.getInstance().setEventCode("277002").report()
                ActivityNavigator.start(itemView.context, HotTopicListActivity::class.java)
            }
        }
    }

    inner class CourseHolder(itemView: View) : AppBaseViewHolder<KotlinBean.HomeCourse>(itemView) {

        /**
         * Fields are read through safe calls, so a null course still binds; for example viewsNum
         * 120, trainNum 7 and level "入门" give "120人参与" and "7天 · 入门".
         */
        override fun bindData(position: Int, b: KotlinBean.HomeCourse?) {
            ImageLoader.loadImage(b?.banner, itemView.findViewById<DrawColorImageView>(R.id.course_three_img))
            itemView.findViewById<TextView>(R.id.courseTitle).text = b?.title
            itemView.findViewById<TextView>(R.id.course_three_day).text ="${b?.viewsNum}人参与"
            itemView.findViewById<TextView>(R.id.course_three_tips).text = "更新尝鲜"
            itemView.findViewById<TextView>(R.id.courseSubTitle).text ="${b?.trainNum}天 · ${b?.level}"
            // A missing id or title becomes an empty string, so
            // PersonalTrainInfoActivity.newIntent always receives non-null values.
            itemView.setOnClickListener { startActivity(PersonalTrainInfoActivity.newIntent(itemView.context, b?.id?:"",b?.title?:"")) }

        }
    }

    inner class SuggestHolder(itemView: View) : AppBaseViewHolder<List<AnSuggestUser.SuggestBean>>(itemView) {
        override fun bindData(position: Int, data: List<AnSuggestUser.SuggestBean>?) {
            // A null list returns early and leaves whatever the recycled view showed before.
            if (data === null) return
            // toMutableList hands the view a new list rather than the entry's own one.
            itemView.findViewById<AnSuggestUser>(R.id.anSuggestUser).addData(data.toMutableList())
            // itemType is set after the data, taking the adapter's current suggestType.
            itemView.findViewById<AnSuggestUser>(R.id.anSuggestUser).itemType = suggestType

        }
    }

    /**
     * The row is made up by its layout alone; bindDataHolder has no tip branch, so this method is
     * never reached from there.
     */
    inner class TipHolder(itemView: View) : AppBaseViewHolder<Boolean>(itemView) {
        override fun bindData(position: Int, data: Boolean?) {
        }

    }

}
