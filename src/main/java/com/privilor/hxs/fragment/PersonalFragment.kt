/*
 * Shows one of two lists for a lesson in a RecyclerView: course entries or follow-along entries,
 * chosen by the "type" argument (201 or 202). initView reads the type and id from the arguments,
 * starts the matching request if no items are held yet, and then attaches the adapter.
 * onNetSuccess works out which request returned by comparing the Observable it receives with the
 * stored ones, then replaces the shared data list and refreshes the adapter. The adapter picks the
 * row layout by type, and each holder binds a row by the runtime class of its item, with clicks
 * that report a tracking event and open a detail screen or a web page.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.course.PersonalTrainInfoActivity
import com.privilor.hxs.api.LessonApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LessonInfoBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader

import io.reactivex.Observable

import java.math.BigDecimal
import java.math.RoundingMode

class PersonalFragment : BaseFragment(), NetBaseCallBack {


    /**
     * Null until initView assigns it; the safe calls in onNetSuccess skip the refresh while it is
     * null.
     */
    private var pAdapter: PersonalAdapter? = null;

    /**
     * Holds items of either bean class; the adapter reads this same list for its count and for
     * binding.
     */
    private var data: MutableList<Any> = ArrayList();

    /**
     * Stays -1 until initView reads the argument; a value other than 201 or 202 starts no request
     * and gets the course row layout.
     */
    private var type = -1;

    private var lessonId = ""

    private var title = ""


    /**
     * Errors are ignored, so the list keeps whatever it held before (nothing on a first load).
     */
    override fun onNetError(obr: Observable<*>?, e: Throwable?) {

    }


    /**
     * Stored so onNetSuccess can tell which request a response belongs to by comparing it with the
     * Observable passed back.
     */
    private var oneObr: Observable<*>? = null
    private var twoObr: Observable<*>? = null

    private var index = -1

    /**
     * A response that matches neither stored request changes nothing; the casts assume the bean
     * type that belongs to each request.
     */
    override fun onNetSuccess(obr: Observable<*>?, any: Any?) {

        if (obr == oneObr) {
            val  mdata = any as BaseMapBean<LessonInfoBean.LessonBaseBean>
            // Clearing before adding replaces the list, so a repeated response does not duplicate
            // rows.
            data.clear()
            data.addAll(mdata.data.list)
            pAdapter?.notifyDataSetChanged()

        } else if (obr == twoObr) {
            val mData = any as BaseMapBean<LessonInfoBean.LessonFollowBase>
            data.clear()
            data.addAll(mData.data.list)
            pAdapter?.notifyDataSetChanged()
        }

    }


    private fun startOne() {
        // Assigned before http runs, so the field already holds this Observable when the callback
        // compares against it.
        oneObr = (ApiClient.createSeventh(activity).createService(LessonApi::class.java) as LessonApi).getCourseList(lessonId)
        http(oneObr, this, false, false)
    }

    private fun startTwo() {
        twoObr = (ApiClient.createSeventh(activity).createService(LessonApi::class.java) as LessonApi).getFollowList(lessonId)
        http(twoObr, this, false, false)
    }


    override fun initView() {

        arguments?.run {
            type = getInt("type")
            lessonId = getString("id").orEmpty()
        }
        // Fetches only while the list is empty, so a view rebuilt on the same fragment instance
        // reuses the items it already has.
        if (data.isEmpty()) {
            // 201: course list, 202: follow-along list
            when (type) {
                201 -> {
                    startOne()
                }

                202 -> {
                    startTwo()
                }
            }
        }


        // A new adapter is made on each initView, but it reads the fragment's existing data list.
        pAdapter = PersonalAdapter()
        view!!.findViewById<RecyclerView>(R.id.personalRecycler).run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = pAdapter
        }


    }

    override fun getLayoutId(): Int = R.layout.fragment_course


    inner class PersonalAdapter : AppBaseAdapter() {

        override fun getDataCount(): Int = data.size


        override fun bindDataHolder(viewholder: RecyclerView.ViewHolder?, position: Int) {

            (viewholder as PersonalHolder).bindData(position, data[position])
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


            // The layout follows the fragment's type rather than viewType, so every row in one
            // fragment uses the same layout.
            return when (type) {
                201 -> {
                    PersonalHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_personal, parent, false))
                }
                202 -> {
                    PersonalHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_follow_heart, parent, false))
                }
                else -> {
                    PersonalHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_personal, parent, false))
                }


            }

        }


        inner class PersonalHolder(itemView: View) : AppBaseViewHolder<Any>(itemView) {
            override fun bindData(b: Int, c: Any?) {

                // Binding branches on the item's class, not on type; an item of any other class
                // leaves the recycled view as it was.
                if (c is LessonInfoBean.LessonList) {


                    val img = c?.banner

                    ImageLoader.loadImage(img, itemView.findViewById(R.id.course_personal_img))

                    itemView.findViewById<TextView>(R.id.course_personal_num).run { text = "${c?.viewsNum}人已参加" }
                    // Marked as joined only when isUserJoined is exactly the string "true";
                    // otherwise the tip is made invisible but keeps its space.
                    itemView.findViewById<TextView>(R.id.course_personal_tips).run { text = if (c?.isUserJoined == "true") "已参加" else "未参加" }
                    itemView.findViewById<TextView>(R.id.course_personal_tips).run { visibility = if (c?.isUserJoined == "true") View.VISIBLE else View.INVISIBLE }
                    itemView.findViewById<TextView>(R.id.courseTitle).run { text = c?.title }
                    itemView.findViewById<TextView>(R.id.courseSubTitle).run { text = "${c?.trainNum}天·${c?.level}" }


                    itemView.setOnClickListener {


                        // The position is reported 1-based: the first row, b = 0, reports "1".
                        com.privilor.hxs.network.EventTracker.getInstance().setEventId("276006").setPosition((b + 1).toString()).report()


                        // A null id or title is passed on as an empty string.
                        startActivity(PersonalTrainInfoActivity.newIntent(itemView.context, c?.id.orEmpty(), c?.title.orEmpty()))
                    }


                } else if (c is LessonInfoBean.LessonFollow) {

                    val img = c?.images

                    ImageLoader.loadImage(img, itemView.findViewById(R.id.followImg))


                    // Converts playTime to minutes, rounding up to a whole number: 90 gives 2, and
                    // 120 gives 2.
                    val time = BigDecimal(c?.playTime).divide(BigDecimal(60), 0, RoundingMode.CEILING).toString()


                    itemView.findViewById<TextView>(R.id.followTitle).run { text = c?.title }
                    itemView.findViewById<TextView>(R.id.followTime).run { text = "${time}min" }
                    itemView.findViewById<TextView>(R.id.followCal).run { text = "${c?.calories}kcal" }


                    itemView.setOnClickListener {


                        com.privilor.hxs.network.EventTracker.getInstance().setEventId("276019").setPosition((b + 1).toString()).report()

                        // Opens a web page whose address is built from the item's id.
                        TbsWebViewActivity.startDrWebView(context, WebUrls.getNewSportsLessonUrl(c?.id))
                    }
                }
            }
        }

    }


    companion object {
        /**
         * The type and lesson id go in the arguments, so a fragment the system recreates from
         * saved state reads them back in initView.
         */
        fun newInstance(type: Int, id: String, title: String, index: Int): PersonalFragment {
            val mFragment = PersonalFragment()
            mFragment.arguments = Bundle().apply {
                putInt("type", type)
                putString("id", id)
            }
            // Title and index are set on the instance, not in the bundle, so initView does not
            // read them back.
            mFragment.title = title
            mFragment.index = index
            return mFragment
        }
    }
}
