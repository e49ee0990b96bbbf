/*
 * Renders one list of mixed search results, such as users, articles, posts, courses, topics and
 * circles. getItemViewType maps each item's runtime class to an integer code; for DiraryBean.Diary
 * the code comes from its type string. createDataViewHolder turns that code into a holder, and
 * bindDataHolder checks the item's class again to cast the holder and fill it. The three methods
 * must agree item by item: a class mapped to one code but bound as another holder fails with a
 * ClassCastException. The list is fixed at construction and is never replaced here.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.HomeArticle
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.bean.SearchAllBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.widget.publicholder.ArticleItemHolder
import com.privilor.hxs.widget.publicholder.DynamicForwardItemHolder
import com.privilor.hxs.widget.publicholder.DynamicMediaItemHolder
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder
import com.privilor.hxs.widget.publicholder.GroupItemHolder
import com.privilor.hxs.widget.publicholder.SearchTopicViewHolder
import com.privilor.hxs.widget.publicholder.view.UserInfoView

class SearchSingleAdapter(data: List<Any>) : AppBaseAdapter() {
    private var mAction = ""
    fun setCurrentAction(action : String){
        this.mAction = action
    }
    private var mlist: List<Any>? = data
    /**
     * These are the view type codes; the three getters let other code read the post codes without
     * touching the private fields.
     */
    companion object DynamicTypes {
        private var USER_TYPE = 100
        private var ARTICLE_TYPE = 200
        private var DYNAMIC_FORWARD = 300
        private var DYNAMIC_NORMAL = 301
        private var DYNAMIC_MUSIC = 303
        private var DYNAMIC_MEDIA = 304
        private var COURSE_TYPE=400
        private var TOPIC_TYPE = 500
        private var CIRCLE_TYPE = 600
        fun getDynamicForward() :Int{
            return  DYNAMIC_FORWARD
        }
        fun getDynamicNormal():Int{
            return DYNAMIC_NORMAL
        }
        fun getDynamicMedia():Int{
            return DYNAMIC_MEDIA
        }
    }

    /**
     * A null list counts as zero items.
     */
    override fun getDataCount(): Int = mlist?.size ?: 0

    /**
     * Example: a Diary with type "3" or "4" gets 304 and a DynamicMediaItemHolder, "1" gets 301,
     * and "2" or any other string gets 300, the forward layout. A class not listed here uses the
     * base adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        val b = mlist?.get(position)
        when (b) {
            is DiraryBean.UserInfo -> {
                return USER_TYPE
            }
            is HomeArticle.Art -> {
                return ARTICLE_TYPE
            }
            is DiraryBean.Diary -> {
                when (b.type) {
                    "1" -> {
                        return DYNAMIC_NORMAL
                    }
                    "2" -> {
                        return DYNAMIC_FORWARD
                    }
                    "3","4" -> {
                        return DYNAMIC_MEDIA
                    }
                    else -> {
                        return DYNAMIC_FORWARD
                    }
                }
            }
            is KotlinBean.HotTagItem->{
                return TOPIC_TYPE
            }
            is SearchAllBean.Training ->{
                return COURSE_TYPE
            } is MyCircleBean ->{
                return CIRCLE_TYPE
            }else -> return super.getItemViewType(position)
        }
    }


    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val b = mlist?.get(position)
        when (b) {
            is DiraryBean.UserInfo -> {
                (holder as UserViewHolder).bindData(position,b)
            }
            is HomeArticle.Art -> {
                (holder as ArticleItemHolder).bindData(b)
            }
            is DiraryBean.Diary -> {
                // A Diary can map to three different holders, so it is dispatched on the holder's
                // class rather than cast to one type. A holder of any other class is left unbound.
                when (holder) {
                    is DynamicNormalItemHolder ->{holder.bindData(b)}
                    is DynamicMediaItemHolder ->{holder.bindData(b)}
                    is DynamicForwardItemHolder ->{holder.bindData(b)}
                }
            }
            is SearchAllBean.Training -> {
                (holder as CourseViewHolder).bindData(b)
            }
            is KotlinBean.HotTagItem->{
                (holder as SearchTopicViewHolder).bindData(b)
            }
            is MyCircleBean ->{
                (holder as GroupItemHolder).bindData(b)
            }
        }
    }


    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == USER_TYPE) {
            return UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false))
        } else if (viewType == ARTICLE_TYPE) {
            // The shared public holders inflate their own layouts from the parent, unlike the two
            // nested holders, which get an inflated view.
            return ArticleItemHolder(parent)
        } else if (viewType == DYNAMIC_NORMAL) {
            return DynamicNormalItemHolder(parent)
        } else if (viewType == DYNAMIC_MEDIA) {
            return DynamicMediaItemHolder(parent)
        } else if (viewType == DYNAMIC_FORWARD) {
            return DynamicForwardItemHolder(parent)
        }else if(viewType == COURSE_TYPE){
            return CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_course,parent,false))
        }else if(viewType == TOPIC_TYPE){
            return SearchTopicViewHolder(parent)
        } else if (viewType == CIRCLE_TYPE) {
            return GroupItemHolder(parent)
        }
        else {
            // Any unmatched code, including a base-adapter type for an unlisted class, gets a user
            // row. bindDataHolder has no branch for such items, so that row stays unfilled.
            return UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_user, parent, false))
        }
    }


    class UserViewHolder(itemView: View) : AppBaseViewHolder<Any>(itemView) {
        override fun bindData(position: Int, data: Any?) {
            // A null item leaves the row as it was, and a non-null item of another class fails the
            // cast below.
            if(data==null) return
            val b = data as DiraryBean.UserInfo
            (itemView.findViewById(R.id.uif_user) as UserInfoView).setUserInfoForSearchPage(b, b.isfollow)
        }

    }


    class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(b: SearchAllBean.Training?){
            if(b==null) return
            // Missing image, title, calorie and time fields become empty strings.
            ImageLoader.loadImage(b.images?:"",itemView.findViewById(R.id.iv_info_pic) as ImageView)
            (itemView.findViewById(R.id.tv_title) as TextView).setText(b.title?:"")
            (itemView.findViewById(R.id.tv_kcal) as TextView).text = b.calories?:""
            (itemView.findViewById(R.id.tv_time) as TextView).text = b.playTime?:""
            // The click handler is set again on every bind and captures the current training, so a
            // recycled row opens the course it is showing now.
            itemView.setOnClickListener {
                TbsWebViewActivity.startDrWebView(itemView.context, WebUrls.getNewSportsLessonUrl(b.trainingId))
            }

        }
    }
}
