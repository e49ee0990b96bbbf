/*
 * Builds a search results screen where each row is a titled section holding its own nested
 * RecyclerView of one kind of result. SearchAllAdapter turns each AdapterBean's type string into a
 * view type. createDataViewHolder turns that view type back into an All_ViewHolder for the
 * matching action. That holder builds its inner list once: a horizontal HorizontalAdapter for
 * users, or a vertical VerticalAdapter for articles, dynamics, courses, topics and circles. On
 * bind, the section's whole result list goes to the inner adapter's updateAllData, which replaces
 * its contents and redraws; VerticalAdapter then picks a row holder for each element from that
 * element's class.
 */
package com.privilor.hxs.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.activity.search.SearchAllActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BuryDataBroadcaster
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.HomeArticle
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.bean.SearchAllBean
import com.privilor.hxs.decoration.AppItemDecoration
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.MultiSourceDataChangeObserve
import com.privilor.hxs.widget.UserHeadImageView
import com.privilor.hxs.widget.publicholder.ArticleItemHolder
import com.privilor.hxs.widget.publicholder.DynamicForwardItemHolder
import com.privilor.hxs.widget.publicholder.DynamicMediaItemHolder
import com.privilor.hxs.widget.publicholder.DynamicNormalItemHolder
import com.privilor.hxs.widget.publicholder.GroupItemHolder
import com.privilor.hxs.widget.publicholder.SearchTopicViewHolder

/**
 * Rows come from the list given at construction, and nothing in this class reassigns mlist.
 */
class SearchAllAdapter(data : List<AdapterBean>) :
        AppBaseAdapter() {

    private var mlist : List<AdapterBean> = data
    private var mAction = ""
    var testtype = 0

    /**
     * Stores the search mode that getItemViewType reads. It triggers no refresh, so it only
     * affects view types requested after the call.
     */
    fun setCurrentAction(action : String){
        mAction = action
    }
    override fun getDataCount(): Int {
        return mlist.size
    }

    /**
     * Example in the all mode: a row whose type is searchCircle returns CIRCLE_TYPE (600), which
     * createDataViewHolder maps to a circle section. A searchUser row returns 0, which has no
     * branch there and so falls through to the user section. In any other mode every row returns 0
     * and therefore gets a user section holder.
     */
    override fun getItemViewType(position: Int): Int {
        // Sections only get their own view types in the "all" search mode
        if (mAction != SearchAllActivity.all){
            return 0
        }else{
            val type = mlist[position]?.type ?: ""
            return when(type){
                SearchAllActivity.searchUser ->
                    return  0
                SearchAllActivity.searchArticle -> {
                    return VerticalAdapter.getArticleType()
                }
                SearchAllActivity.searchDynamic -> {
                    return VerticalAdapter.getDynamicForwardType()
                }
                SearchAllActivity.searchTopic -> {
                    return VerticalAdapter.getTopicType()
                }
                SearchAllActivity.searchCourse -> {
                    return VerticalAdapter.getCourseType()
                }
                SearchAllActivity.searchCircle -> {
                    return VerticalAdapter.getCircleType()
                }
                else -> super.getItemViewType(position)

            }
        }
    }
    /**
     * Every holder this adapter creates is an All_ViewHolder, so the cast matches. It passes the
     * row's whole result list, not a single item, to the section.
     */
    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder as All_ViewHolder
        val listdata = mlist[position]?.data
        holder.bindData(position,listdata)
    }

    /**
     * All five section kinds and the fallback inflate the same item_searchall_all layout. Only the
     * action string differs, and the holder's init uses it to set the title and build the inner
     * list. Any view type not listed here, including 0, becomes a user section.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when {
            viewType == VerticalAdapter.getArticleType() -> {
                return  All_ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_searchall_all,parent,false),SearchAllActivity.searchArticle)
            }
            viewType == VerticalAdapter.getDynamicForwardType() -> {
                return  All_ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_searchall_all,parent,false),SearchAllActivity.searchDynamic)
            }
            viewType == VerticalAdapter.getCourseType() -> {
                return  All_ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_searchall_all,parent,false),SearchAllActivity.searchCourse)
            }
            viewType == VerticalAdapter.getTopicType() -> {
                return  All_ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_searchall_all,parent,false),SearchAllActivity.searchTopic)
            }
            viewType == VerticalAdapter.getCircleType() -> {
                return  All_ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_searchall_all,parent,false),SearchAllActivity.searchCircle)
            }
        }

        return  All_ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_searchall_all,parent,false),SearchAllActivity.searchUser)
    }

    /**
     * One section row made of a title, a nested RecyclerView and a tv_more label. The inner
     * adapter is chosen once, in init, from the constructor's action, so a recycled holder keeps
     * its section kind. It relies on the outer adapter giving each action its own view type in the
     * all mode.
     */
    class All_ViewHolder(itemView : View, action : String) : AppBaseViewHolder<List<Any>>(itemView), View.OnClickListener{
        init {
            itemView.findViewById<TextView>(R.id.tv_name).text = getTitleForAction(action)
            when(action){
                SearchAllActivity.searchUser ->{
                    horiznotalList()
                }
                SearchAllActivity.searchArticle -> {
                    verticalList(SearchAllActivity.searchArticle)
                }
                SearchAllActivity.searchDynamic -> {
                    verticalList(SearchAllActivity.searchDynamic)
                }
                SearchAllActivity.searchCourse -> {
                    verticalList(SearchAllActivity.searchCourse)
                }
                SearchAllActivity.searchTopic -> {
                    verticalList(SearchAllActivity.searchTopic)
                }
                SearchAllActivity.searchCircle -> {
                    verticalList(SearchAllActivity.searchCircle)
                }
            }
            // The label's click goes to this holder's onClick, which decides what to send from the
            // section's action.
            itemView.findViewById<TextView>(R.id.tv_more).setOnClickListener(this)
        }
        var mAction : String? = null
        var adapter : AppBaseAdapter ? = null
        /**
         * Users are shown as a horizontal strip, spaced by an AppItemDecoration built from the x20
         * and x30 dimension resources. Only this layout adds a decoration.
         */
        private fun horiznotalList(){
            adapter = HorizontalAdapter()
            val  spacingx = itemView.resources.getDimensionPixelSize(R.dimen.x20)
            val  spacingy = itemView.resources.getDimensionPixelSize(R.dimen.x30)
            itemView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(AppItemDecoration(spacingx,spacingy))
            itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL,false)
            itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
        /**
         * Other sections stack their results vertically and hide v_bottom. The action is passed as
         * VerticalAdapter's tag, which also becomes part of that adapter's data-change
         * registration key.
         */
        private fun verticalList(action: String){
            adapter = VerticalAdapter(action)
            itemView.findViewById<View>(R.id.v_bottom).visibility = View.GONE
            itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =  LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL,false)
            itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
        /**
         * A null list leaves the inner adapter's rows as they were. Otherwise the list goes to the
         * inner adapter matching mAction, and the cast assumes mAction agrees with the adapter
         * built in init. An mAction matching none of the six actions does nothing.
         */
        override fun bindData(position: Int, data: List<Any>?) {
            if (data != null) {
                if (mAction == SearchAllActivity.searchUser){
                    (adapter as HorizontalAdapter).updateAllData(data)
                }else if(mAction == SearchAllActivity.searchArticle || mAction == SearchAllActivity.searchDynamic || mAction == SearchAllActivity.searchCourse || mAction == SearchAllActivity.searchTopic || mAction == SearchAllActivity.searchCircle){
                    (adapter as VerticalAdapter).updateAllData(data)
                }
            }


        }
        /**
         * Sends a BuryDataBroadcaster broadcast keyed by this section's action, with no payload.
         * The branches differ only in that key, and an action outside the six sends nothing.
         */
        override fun onClick(v: View?) {
            if (mAction == SearchAllActivity.searchUser){
                BuryDataBroadcaster.getInstance().sendBroadcastData(context,SearchAllActivity.searchUser,null)
            }else if(mAction == SearchAllActivity.searchArticle){
                BuryDataBroadcaster.getInstance().sendBroadcastData(context,SearchAllActivity.searchArticle,null)
            }else if(mAction == SearchAllActivity.searchDynamic){
                BuryDataBroadcaster.getInstance().sendBroadcastData(context,SearchAllActivity.searchDynamic,null)
            }else if(mAction == SearchAllActivity.searchCourse){
                BuryDataBroadcaster.getInstance().sendBroadcastData(context,SearchAllActivity.searchCourse,null)
            }else if(mAction == SearchAllActivity.searchTopic){
                BuryDataBroadcaster.getInstance().sendBroadcastData(context,SearchAllActivity.searchTopic,null)
            }else if(mAction == SearchAllActivity.searchCircle){
                BuryDataBroadcaster.getInstance().sendBroadcastData(context,SearchAllActivity.searchCircle,null)
            }
        }
        /**
         * Besides returning the heading text for an action, it stores that action in mAction. An
         * action outside the six known ones gets the *** heading.
         */
        fun getTitleForAction(action : String): String {
            mAction = action
            if (action == SearchAllActivity.searchUser){
                return "用户"
            }else if(action == SearchAllActivity.searchArticle){
                return "文章"
            }else if(action == SearchAllActivity.searchDynamic){
                return "动态"
            }else if(action == SearchAllActivity.searchCourse){
                return "课程"
            }else if(action == SearchAllActivity.searchTopic){
                return "话题"
            }else if(action == SearchAllActivity.searchCircle){
                return "圈子"
            }
            return "***"
        }
    }
    /**
     * Inner adapter for the user strip. It copies the section list into its own ArrayList, so
     * later changes to the outer list show only after another updateAllData.
     */
    class HorizontalAdapter : AppBaseAdapter() {
        var mlist : ArrayList<Any> = ArrayList()
        override fun getDataCount(): Int = mlist.size
        override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HUserViewHolder).bindData(position,mlist[position])
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HUserViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_searchall_user,parent,false))
        }
        /**
         * Clearing and re-adding keeps mlist as the same ArrayList object while replacing every
         * item. It then redraws all rows, since no per-item difference is computed.
         */
        fun updateAllData( list : List<Any>){
            mlist.clear()
            mlist.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Each non-null element must be a DiraryBean.UserInfo, or the cast throws
         * ClassCastException. A null element leaves the recycled view showing whatever it last
         * bound.
         */
        class HUserViewHolder(itemView: View) : AppBaseViewHolder<Any>(itemView) {
            override fun bindData(position: Int, b: Any?) {
                if (b != null) {
                    // The avatar shows the verified mark only when v is exactly "1".
                    itemView.findViewById<UserHeadImageView>(R.id.imgRecommentUserHead).isVUser = (b as DiraryBean.UserInfo).v == "1"
                    itemView.findViewById<TextView>(R.id.tvRecommentUserName).text = b.nickname
                    ImageLoader.loadAvatar(b.headImg, b.sex,itemView.findViewById<UserHeadImageView>(R.id.imgRecommentUserHead))
                    // Each bind sets a fresh click listener that replaces the old one, so a tap
                    // opens UserDynamicActivity for the user bound last, passing sex converted by
                    // IntParser.toInt.
                    itemView.findViewById<UserHeadImageView>(R.id.imgRecommentUserHead).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            itemView.context.startActivity(UserDynamicActivity.getIntent(itemView.context,b.userId,IntParser.toInt(b.sex)))
                        }

                    })
                }
            }

        }
    }
    /**
     * Inner adapter for every vertical section. Unlike the outer adapter, it picks a view type for
     * each element from the element's class, so one instance can show mixed rows. It registers
     * mData with MultiSourceDataChangeObserve so that onDataChanged can redraw it.
     */
    class VerticalAdapter(tag : String) : AppBaseAdapter(), MultiSourceDataChangeObserve.OnDataSetChangeListener {

        /**
         * View types for inner rows. The outer adapter reuses ARTICLE_TYPE, DYNAMIC_FORWARD,
         * COURSE_TYPE, TOPIC_TYPE and CIRCLE_TYPE as section view types through the getters below,
         * so the same number means a whole section there and a single row here.
         */
        companion object {
            /** 文章 */
            private var ARTICLE_TYPE = 200
            /** 动态 转发 */
            private var DYNAMIC_FORWARD = 300
            /** 动态 普通文字 */
            private var DYNAMIC_NORMAL = 301
            /** 动态 音频 */
            private var DYNAMIC_MUSIC = 303
            /** 动态 视频 */
            private var DYNAMIC_MEDIA = 304
            /** 搜索 - 课程 */
            private var COURSE_TYPE = 400
            /**话题 */
            private var TOPIC_TYPE = 500
            /** 圈子 */
            private var CIRCLE_TYPE = 600

            fun getArticleType(): Int {
                return ARTICLE_TYPE
            }
            fun getDynamicForwardType() : Int{
                return DYNAMIC_FORWARD
            }
            fun getCourseType() : Int{
                return COURSE_TYPE
            }
            fun getTopicType() : Int{
                return TOPIC_TYPE
            }
            fun getCircleType() : Int{
                return CIRCLE_TYPE
            }

        }

        private val mData  = ArrayList<Any>()
        init {
            Logger.logDebug(tag)
            // The registration key joins the class simple name with the tag, for example
            // VerticalAdapter followed by the article action string, so sections of different
            // kinds use different keys. The list registered is mData itself.
            MultiSourceDataChangeObserve.newRequest()
                .setKey(VerticalAdapter::class.java.simpleName + tag)
                .setList(mData)
                .setListener(this)
                .register()
        }


        override fun getDataCount(): Int {
            return mData.size

        }

        /**
         * Element classes not listed below get super's view type, which createDataViewHolder meets
         * with its ArticleItemHolder fallback.
         */
        override fun getItemViewType(position: Int): Int {
            val data = mData[position]
            when (data) {
                is HomeArticle.Art -> {
                    return ARTICLE_TYPE

                }
                is DiraryBean.Diary -> {
                    // For diaries, "2" is a forward, "1" and any other value are normal text, and
                    // "3" or "4" are media, as the publish screen writes them.
                    val type = data.type
                    Logger.logDebug("type :" + type)
                    // Diary view types come from SearchSingleAdapter, but createDataViewHolder
                    // compares them with this class's DYNAMIC_NORMAL, DYNAMIC_MEDIA and
                    // DYNAMIC_FORWARD, so both sets of values must be equal. A mismatch would give
                    // the diary an ArticleItemHolder.
                    when (type) {
                        "1" -> {
                            return SearchSingleAdapter.getDynamicNormal()
                        }
                        "2" -> {
                            return SearchSingleAdapter.getDynamicForward()
                        }
                        "3", "4" -> {
                            return SearchSingleAdapter.getDynamicMedia()

                        }
                        else ->  return SearchSingleAdapter.getDynamicNormal()
                    }

                }
                is KotlinBean.HotTagItem -> {
                    return TOPIC_TYPE
                }
                is SearchAllBean.Training -> {
                    return COURSE_TYPE
                }
                is MyCircleBean -> {
                    return CIRCLE_TYPE
                }
            }
            return super.getItemViewType(position)
        }

        /**
         * Dispatch is on the element's class and must agree with getItemViewType. An Art bound to
         * anything but an ArticleItemHolder throws on the cast. A diary whose holder is none of
         * the three dynamic holders is left unbound, and elements of other classes bind nothing.
         */
        override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = mData[position]

            when (data) {
                is HomeArticle.Art -> {
                    holder as ArticleItemHolder
                    holder.bindData(data)
                }
                is DiraryBean.Diary -> {
                    when (holder) {
                        is DynamicNormalItemHolder -> {
                            holder.bindData(data)
                        }
                        is DynamicMediaItemHolder -> { // 视频或是图片
                            holder.bindData(data)
                        }
                        is DynamicForwardItemHolder -> {
                            holder.bindData(data)
                        }
                    }
                }
                is KotlinBean.HotTagItem -> {
                    holder as SearchTopicViewHolder
                    holder.bindData(data)
                }
                is SearchAllBean.Training -> {
                    holder as SearchSingleAdapter.CourseViewHolder
                    holder.bindData(data)
                }
                is MyCircleBean -> {
                    holder as GroupItemHolder
                    holder.bindData(data)
                }
            }
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when {
                viewType == ARTICLE_TYPE -> {
                    return ArticleItemHolder(parent)

                }
                viewType == DYNAMIC_NORMAL -> {

                    return DynamicNormalItemHolder(parent)
                }
                viewType == DYNAMIC_MEDIA -> {
                    return DynamicMediaItemHolder(parent)
                }
                viewType == DYNAMIC_FORWARD -> {

                    return DynamicForwardItemHolder(parent)
                }
                viewType == COURSE_TYPE -> {
                    // Course rows are the only ones inflated here, from item_search_course. The
                    // other holders are built from parent alone.
                    return SearchSingleAdapter.CourseViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_course,parent,false))
                }
                viewType == TOPIC_TYPE ->{
                    return SearchTopicViewHolder(parent)
                }
                viewType == CIRCLE_TYPE ->{
                    return GroupItemHolder(parent)
                }
            }
            // Fallback for any view type not matched above, including whatever super's
            // getItemViewType returns.
            return ArticleItemHolder(parent)

        }

        /**
         * Fills mData in place rather than replacing it, so the list registered with
         * MultiSourceDataChangeObserve stays the same object this adapter reads.
         */
        fun updateAllData( list : List<Any>){
            mData.clear()
            mData.addAll(list)
            notifyDataSetChanged()

        }

        /**
         * Ignores type and redraws every row, so any change reported under this adapter's key
         * refreshes the whole section.
         */
        override fun onDataChanged(type: Int) {
            notifyDataSetChanged()
        }

    }

    /**
     * One section: data is its full result list, and type is one of SearchAllActivity's search
     * action strings, which getItemViewType maps to a section view type.
     */
    data class AdapterBean(val data: List<Any>, val type : String)
}
