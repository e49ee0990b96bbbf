/*
 * Drives a course screen that shows the week's training record and two course sections, loading
 * them through the fragment's http helper with this fragment as the callback. refresh picks the
 * request set by login state: logged-in users get the status and follow requests in sequence plus
 * a zipped pair of training-list requests, while anonymous users get the follow and other-training
 * requests and a placeholder week. Every response comes back through onNetSuccess, which sends the
 * zipped list straight to courseAdapter and dispatches the rest by payload type. weekData and the
 * two adapters are shared by all these paths, so initView must build them before the first
 * refresh.
 */
package com.privilor.hxs.fragment.viewpager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.course.PersonalTrainActivity
import com.privilor.hxs.activity.course.PersonalTrainInfoActivity
import com.privilor.hxs.adapter.CourseListAdapter
import com.privilor.hxs.adapter.CourseWeekAdapter
import com.privilor.hxs.api.LessonApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LessonInfoBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.ImageLoader
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_course_v32.*
import java.math.BigDecimal
import java.math.RoundingMode

class Course32Fragment : BaseFragment(), View.OnClickListener, NetBaseCallBack {
    override fun getLayoutId() = R.layout.fragment_course_v32

    private lateinit var weekAdapter: CourseWeekAdapter
    private val weekData = ArrayList<CourseWeekAdapter.CourseWeekBean>()
    private lateinit var courseAdapter: CourseListAdapter
    /**
     * The zipped training list is recognized by Observable identity against trainListObr; every
     * other response is unwrapped and routed by the type of its payload.
     */
    override fun onNetSuccess(e: Observable<*>?, t: Any?) {
        swipeRefresh.isRefreshing = false
        if (e == trainListObr) {
            val list = t as BaseListBean<KotlinBean.CourseListBean>
            courseAdapter.updateAll(list.data)
            return
        }

        // Both a single-object result and a list result pass only their data to handleAllData,
        // which tells a week record from a course list by its type.
        if (t is BaseMapBean<*>) handleAllData(t.data)
        else if (t is BaseListBean<*>) handleAllData(t.data)
    }

    private fun handleAllData(t: Any?) {
        if (t is LessonInfoBean.CourseIndexBean) {
            weekData.clear()
            // The last entry of the week list drives today's status and tips, so an empty list
            // throws here.
            courseStatus.text = if (t.list.last() == "true") "已完成" else "未完成"
            courseStatus.setTextColor(resources.getColor(if (t.list.last() == "true") R.color.text_black else R.color.calendar_line_color))
            // totalTime is divided by 60 and rounded up to a whole number, so 61 gives 2, 60 gives
            // 1 and 0 gives 0.
            courseTime.text = BigDecimal(t.totalTime).divide(BigDecimal(60), 0, RoundingMode.CEILING).toString()
            val listSize = t.list.size
            // Any entry other than "false" is drawn as done, and only the final entry is flagged
            // by the second argument. For example, ["true","false","true"] gives done, not done,
            // done-and-flagged.
            for (itemIndex in t.list.indices) {
                weekData.add(CourseWeekAdapter.CourseWeekBean(t.list[itemIndex] != "false", listSize - 1 == itemIndex))
            }
            // Pads the strip to seven cells; the three-entry example gets four more, and a list of
            // seven or more gets none.
            for (i in 0 until 7 - t.list.size) {
                weekData.add(CourseWeekAdapter.CourseWeekBean(false))
            }
            weekAdapter.notifyDataSetChanged()
            // Only exact "true" entries are counted, so the three-entry example shows 2/7.
            val count = t.list.count { it == "true" }
            courseWeekTitle.text = "本周已完成$count/7天"
            courseTips.visibility = if (t.list.last() == "true") View.GONE else View.VISIBLE
            courseTips.text = "选择主人喜欢的训练课，完成今日运动吧"
            return
        }

        if (t is List<*>) SpliteData(t)


    }

    /**
     * Follow items fill the two fixed cards only when they sit at index 0 or 1, and follow items
     * at later indices are skipped. Training items are collected, and the adapter is updated only
     * when a training item is the list's final element.
     */
    private fun SpliteData(t: List<*>) {
        val list = ArrayList<KotlinBean.CourseListBean>()
        for (itemIndex in t.indices) {
            if (t[itemIndex] is LessonInfoBean.LessonFollow) {
                if (itemIndex == 0) {
                    loadFollowData(courseOneImg, oneTitle, oneSubTitle, t[itemIndex] as LessonInfoBean.LessonFollow)
                }
                if (itemIndex == 1) {
                    loadFollowData(courseTwoImg, twoTitle, twoSubTitle, t[itemIndex] as LessonInfoBean.LessonFollow)
                }
                continue
            }

            if (t[itemIndex] is LessonInfoBean.CourseTrain) {
                val item = t[itemIndex] as LessonInfoBean.CourseTrain
                // Builds the same row as the non-current entries in CourseTrainZipper.combine.
                list.add(KotlinBean.CourseListBean(item.banner, "更新尝鲜", null, "${item.viewsNum}人参与", item.courseId, item.title, "${item.trainingNum}天·${item.level}"))
                if (itemIndex==t.size-1){
                    courseAdapter.updateAll(list)
                }
            }
        }
    }

    private fun loadFollowData(img: ImageView, title: TextView, subTitle: TextView, it: LessonInfoBean.LessonFollow) {
        ImageLoader.loadImage(it.images, img)
        title.text = it.title
        subTitle.text = "${it.viewsNum}人参与"
        // The event id is built by string concatenation, so the first card sends "276016" and any
        // other image sends "276017".
        img.setOnClickListener { view ->
            EventTracker.getInstance().event("27601" + if (view.id == R.id.courseOneImg) 6 else 7).send()
            TbsWebViewActivity.startDrWebView(context, WebUrls.getNewSportsLessonUrl(it.id))
        }
    }

    /**
     * A failure only stops the spinner; whatever data is already on screen stays.
     */
    override fun onNetError(e: Observable<*>?, rawThrowable: Throwable?) {
        swipeRefresh.isRefreshing = false
    }

    /**
     * Both buttons open PersonalTrainActivity, and only the mode constant passed to newIntent
     * differs.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.courseMoreBtnOne -> {
            EventTracker.getInstance().event("276002").send()
            startActivity(PersonalTrainActivity.Companion.newIntent(activity, PersonalTrainActivity.PERSONAL))
        }

            R.id.courseMoreBtnTwo -> {
            EventTracker.getInstance().event("276015").send()
            startActivity(PersonalTrainActivity.Companion.newIntent(activity, PersonalTrainActivity.FOLLOW))
        }}
    }

    override fun initView() {
        // Adapters are created before refresh() because the response callbacks write into them.
        weekAdapter = CourseWeekAdapter(weekData)
        courseRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        courseRecycler.adapter = weekAdapter

        courseAdapter = CourseListAdapter()
        courseList.adapter = courseAdapter
        courseMoreBtnOne.setOnClickListener(this)
        courseMoreBtnTwo.setOnClickListener(this)

        refresh()

        // Position i indexes courseAdapter.data directly. Only the first two rows send an event:
        // "276003" for row 0 and "276004" for row 1.
        courseList.setOnItemClickListener { adapterView, view, i, l ->
            if (i<2){
                EventTracker.getInstance().event("27600" + (3 + i)).send()
            }
            startActivity(PersonalTrainInfoActivity.Companion.newIntent(activity, courseAdapter.data[i].id, courseAdapter.data[i].title))
        }

        // The spinner stays on until the first success or error callback turns it off.
        swipeRefresh.isRefreshing = true
        swipeRefresh.setOnRefreshListener { refresh() }
    }

    private fun refresh() {
        if (AppDataManger.getInstance().isLoggedIn) {
            startHttp()
        } else {
            startHttpWithoutUid()
            doneWithoutUid()
        }
    }

    /**
     * Kept only as an identity key, so that onNetSuccess can tell the zipped training list from
     * other responses.
     */
    private var trainListObr: Observable<*>? = null
    private fun startHttp() {

        val one = RetrofitClient.base(activity).create(LessonApi::class.java).userStatus
        val two = RetrofitClient.base(activity).create(LessonApi::class.java).courseTrainOne
        val three = RetrofitClient.base(activity).create(LessonApi::class.java).courseFollow
        val four = RetrofitClient.base(activity).create(LessonApi::class.java).courseTrainOther

        // concatArrayDelayError subscribes to the two requests one after the other and delivers
        // each result separately. An error from the first request is held back until the second
        // has run.
        http(Observable.concatArrayDelayError(one, three), this)

        // zip emits a single combined list after both requests succeed, and a failure in either
        // one fails the whole pair.
        trainListObr = Observable.zip(two, four, CourseTrainZipper)
        http(trainListObr, this)
    }

    private fun startHttpWithoutUid() {
        val three = RetrofitClient.base(activity).create(LessonApi::class.java).courseFollow
        val four = RetrofitClient.base(activity).create(LessonApi::class.java).courseTrainOther

        // Here both results are lists of beans, so they are routed through handleAllData into
        // SpliteData, not straight into courseAdapter.
        http(Observable.concatArrayDelayError(three, four), this)
    }

    /**
     * Resets the week panel to a not-done state with seven default cells, for when there is no
     * user.
     */
    private fun doneWithoutUid() {
        courseStatus.text = "未完成"
        courseStatus.setTextColor(courseStatus.resources.getColor(R.color.calendar_line_color))
        courseTime.text = "0"
        weekData.clear()
        for (i in 1..7) {
            weekData.add(CourseWeekAdapter.CourseWeekBean())
        }
        weekAdapter.notifyDataSetChanged()
        courseTips.text = "选择主人喜欢的训练课，完成今日运动吧"
        courseTips.visibility = View.VISIBLE
        courseWeekTitle.text = "本周已完成0/7天"
    }

    fun setLineHidden(hidden: Boolean) {
        // The synthetic view is null until the layout exists, so a call made before then is
        // ignored.
        if (courseLine == null) return
        courseLine.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "LOGIN_ACTION" -> startHttp()
            "LOGOUT_ACTION" -> {
                // On logout the week panel is reset before the anonymous requests start, so
                // earlier user data is cleared right away.
                doneWithoutUid()
                startHttpWithoutUid()
            }
        }
        return super.onDataUpdate(action, data)
    }

    fun onRefreshContent() {
        // Does nothing when the view is already at the top. Otherwise the posted block runs after
        // pending layout, scrolls to the top, shows the spinner and calls refresh again.
        if (scrollView.scrollY == 0) return
        refresh()
        scrollView.post {
            scrollView.isNestedScrollingEnabled = true
            scrollView.scrollTo(0, 0)
            swipeRefresh.isRefreshing = true
            refresh()
        }
    }
}
