/*
 * Lists training courses in tabs, with one fragment per category. The launch type picks the
 * request: PERSONAL loads getCourseList and FOLLOW loads getFollowList. onNetSuccess tells the
 * replies apart by comparing the observable it receives with the stored one. It then adds one tab
 * title and one PersonalFragment per category and binds them to the ViewPager and the tab bar. Tab
 * selections are sent to EventTracker under an event id that depends on the type, and the type
 * also becomes the label of the bury data.
 */
package com.privilor.hxs.activity.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter
import com.privilor.hxs.api.LessonApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.LessonInfoBean
import com.privilor.hxs.fragment.PersonalFragment
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.widget.AppScrollTabLayout
import com.privilor.sdk.BuryData
import com.privilor.sdk.intf.BuryDataGetter

import io.reactivex.Observable

class PersonalTrainActivity : BaseActivity(), NetBaseCallBack, BuryDataGetter {
    /**
     * The label is the launch type as text, for example "201" for PERSONAL, and stays "-1" until
     * initView reads the extra.
     */
    override fun invokeBuryData(data: BuryData) {
        data.label = type.toString()
    }

    companion object {
        fun newIntent(context: Context, type: Int): Intent {
            return Intent(context, PersonalTrainActivity::class.java).putExtra("type", type)
        }

        /**
         * These are the accepted values of the "type" extra. Any other value requests no list and
         * shows the follow title.
         */
        const val PERSONAL = 201
        const val FOLLOW = 202
    }

    /**
     * Titles and fragments stay index-aligned, because each category appends one entry to both in
     * the same order.
     */
    private var titleData: MutableList<String>? = ArrayList()
    private var fragments: MutableList<Fragment>? = ArrayList()
    private lateinit var pagerAdapter: SimpleFragmentPagerAdapter
    private var type = -1
    /**
     * The requests are stored so that onNetSuccess can match each reply to its request with ==.
     */
    private var oneObr: Observable<*>? = null
    private var twoObr: Observable<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", -1)
        when (type) {
            PERSONAL -> startOne()
            FOLLOW -> startTwo()
        }
        findViewById<TextView>(R.id.title_tv).text = if (type == PERSONAL) "专项训练" else "随心之选"
        findViewById<ImageView>(R.id.title_bar_left).setOnClickListener {
            finish()
        }
        findViewById<AppScrollTabLayout>(R.id.courseTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs without text are ignored and not reported.
                if (tab == null || tab.text.isNullOrEmpty()) {
                    return
                }
                tab.text.toString()
                if (type == PERSONAL) {
                    // The position is sent 1-based, so the first tab reports "1".
                    EventTracker.getInstance().eventId("276005").value("${tab.position + 1}").report()
                } else {
                    EventTracker.getInstance().eventId("276018").value("${tab.position + 1}").report()
                }
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_person_train_list
    }

    private fun startOne() {
        oneObr =
            ApiClient.createSeventh(activity).createService(LessonApi::class.java).getCourseList("0")
        http(oneObr, this, true, false)
    }

    private fun startTwo() {
        twoObr =
            ApiClient.createSeventh(activity).createService(LessonApi::class.java).getFollowList("0")
        http(twoObr, this, true, false)
    }

    override fun onNetSuccess(obs: Observable<*>?, data: Any?) {
        if (obs == oneObr) {
            data as BaseMapBean<LessonInfoBean.LessonBaseBean>
            // Each category becomes one tab, and its index + 1 is passed to the fragment, so the
            // first category gets 1.
            data.data.category.forEachIndexed { index, lessonBase ->
                titleData?.add(lessonBase.name)
                fragments?.add(
                    PersonalFragment.newInstance(
                        type,
                        lessonBase.id,
                        lessonBase.name,
                        index + 1
                    )
                )
            }
            // The adapter is built only after both lists are filled. setupWithViewPager then
            // creates the tabs from the adapter's page titles.
            pagerAdapter =
                SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titleData)
            findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
            findViewById<AppScrollTabLayout>(R.id.courseTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        } else if (obs == twoObr) {
            // This is the same build as the branch above, but the reply is cast to the follow-list
            // bean.
            data as BaseMapBean<LessonInfoBean.LessonFollowBase>
            data.data.category.forEachIndexed { index, lessonBase ->
                titleData?.add(lessonBase.name)
                fragments?.add(
                    PersonalFragment.newInstance(
                        type,
                        lessonBase.id,
                        lessonBase.name,
                        index + 1
                    )
                )
            }
            pagerAdapter =
                SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titleData)
            findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
            findViewById<AppScrollTabLayout>(R.id.courseTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        }
    }

    /**
     * On failure the pager is left without an adapter, and pagerAdapter stays unassigned.
     */
    override fun onNetError(obs: Observable<*>?, error: Throwable?) {

    }
}
