/*
 * Shows three pages (ongoing events, joined activities and welfare) in a view pager under a
 * sliding tab strip, and can open on a requested tab. initView builds the fragments and titles in
 * matching order and wires the adapter, then initTablayout gives each tab a custom text view
 * stored in mTabTextViews. setTabSelectStyle recolors those stored views, so it only works once
 * initTablayout has run. A tab index arrives as an intent extra both at creation and through
 * onNewIntent, and selectTargetTab moves the pager to it. Each page selection also sends a
 * tracking event.
 */
package com.privilor.hxs.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.fragment.MyActWelfareFragment
import com.privilor.hxs.fragment.MyActivitiesFragment
import com.privilor.hxs.fragment.WelfareEventFragment
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.widget.AppViewPager
import com.privilor.hxs.widget.SlidingTabLayout
import java.util.ArrayList

/**
 * 我的活动
 */
class MyActivitiesActivity : BaseToolBarActivity() {

    /**
     * 进行中--已参加--我的福利
     */
    private var welfareEventFragment: WelfareEventFragment? = null
    private var myActivitiesFragment: MyActivitiesFragment? = null
    private var myActWelfareFragment: MyActWelfareFragment? = null
    /**
     * Titles are indexed by tab position and must stay in the same order as the fragments passed
     * to the adapter.
     */
    private var mTabTitles: Array<String>? = null

    /**
     * Holds one text view per tab, filled by getTabItemView, so its size must equal the tab count;
     * a shorter array would make set throw for the extra tabs.
     */
    private var mTabTextViews: Array<TextView?>? = null

    /**
     * 希望能跳到指定的Tab
     */
    private var mTargetTab = 0

    companion object {
        /**
         * Shared extra key: newIntentWithTab writes under it, and initView and onNewIntent read it
         * back with a default of 0.
         */
        private var targetTab = "targetTab"
        fun getTargetTabKey(): String {
            return targetTab
        }

        fun newIntent(context: Context): Intent {
            return Intent(context, MyActivitiesActivity::class.java)
        }

        /**
         * Callers pass 0, 1 or 2 to open on the ongoing, joined or welfare page; larger values are
         * ignored by selectTargetTab.
         */
        fun newIntentWithTab(context: Context, tab: Int): Intent {
            val intent = Intent(context, MyActivitiesActivity::class.java)
            intent.putExtra(getTargetTabKey(), tab)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_myactivities
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTargetTab = intent.getIntExtra(targetTab, 0)
        setDefaleBarAndTitletext(resources.getString(R.string.str_user_my_activities))

        val fragments = ArrayList<Fragment>()
        welfareEventFragment = WelfareEventFragment()
        myActivitiesFragment = MyActivitiesFragment()
        myActWelfareFragment = MyActWelfareFragment()
        // Pager position follows insertion order, so welfare events are page 0, joined activities
        // page 1 and my welfare page 2.
        fragments.add(welfareEventFragment!!)
        fragments.add(myActivitiesFragment!!)
        fragments.add(myActWelfareFragment!!)


        mTabTitles = arrayOf("进行中", "已参加", "我的福利")
        mTabTextViews = arrayOfNulls(3)
        val adapter = SimpleFragmentPagerAdapter(supportFragmentManager, fragments, mTabTitles)
        (findViewById<AppViewPager>(R.id.viewPager)).adapter = adapter

        initTablayout()

        // The jump is handed to App.post with a 500 delay instead of running immediately, and
        // selectTargetTab checks the view pager again when it runs.
        App.getInstance().post(Runnable { selectTargetTab(mTargetTab) }, 500)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing intent or extra falls back to tab 0. The tab views already exist here, so the
        // jump runs at once without a delay.
        mTargetTab = intent?.getIntExtra(targetTab, 0) ?: 0
        selectTargetTab(mTargetTab)
    }


    private fun initTablayout() {

        findViewById<SlidingTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<AppViewPager>(R.id.viewPager))
        findViewById<SlidingTabLayout>(R.id.tabLayout).setTabCursorDrawableResource(R.drawable.cursor_line_bg_myactivities)
        (findViewById<AppViewPager>(R.id.viewPager)).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Keeps the cursor under the tab strip in step with the swipe, using the
                // fractional offset between two pages.
                findViewById<SlidingTabLayout>(R.id.tabLayout).redrawIndicator(position, positionOffset)
            }

            // Recolors the tabs, then sends a different tracking event for each of the three
            // pages; any other position sends nothing.
            override fun onPageSelected(position: Int) {
                setTabSelectStyle(position)
                when (position) {
                    0 -> EventTracker.getInstance().setEventId("271004").send()
                    1 -> EventTracker.getInstance().setEventId("150701").send()
                    2 -> EventTracker.getInstance().setEventId("150801").send()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The pager opens on page 0 without a page selection callback, so that page's event is
        // sent here once.
        EventTracker.getInstance().setEventId("271004").send()
        //设置自定义Tab视图及字体颜色
        for (i in 0 until findViewById<SlidingTabLayout>(R.id.tabLayout).tabCount) {
            val tab = (findViewById<SlidingTabLayout>(R.id.tabLayout)).getTabAt(i)
            if (tab != null) {
                // getTabItemView also stores the tab's text view in mTabTextViews at the same
                // index, which setTabSelectStyle later relies on.
                tab.customView = getTabItemView(i)

                if (tab.customView != null) {
                    (tab.customView?.parent as View).tag = i
                }
            }
        }
    }

    /**
     * 获取Tab布局
     * @param pos
     */
    private fun getTabItemView(pos: Int): View {
        val contentView = LayoutInflater.from(this).inflate(R.layout.item_myactivities_tab, null)
        // Width fills the tab and the height comes from the x80 dimension, since the view is
        // inflated without a parent.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.x80).toInt())
        contentView.layoutParams = layoutParams

        val tv = contentView.findViewById(R.id.tvSportModes) as TextView
        mTabTextViews?.set(pos, tv)

        tv.text = mTabTitles?.get(pos)
        // Only the first tab starts highlighted because the pager opens on page 0.
        if (pos == 0) {
            tv.setTextColor(Color.parseColor("#FF668C"))
        }
        return contentView
    }

    /**
     * 改变Tab选择状态
     *
     * @param pos 选中的Tab位置
     */
    private fun setTabSelectStyle(pos: Int) {
        // Every tab is set to #333333 first and only pos is then set to #FF668C; for pos 2, tabs 0
        // and 1 end up gray and tab 2 highlighted.
        for (i in mTabTextViews!!.indices) {
            val mTabTextView = mTabTextViews?.get(i)
            mTabTextView?.setTextColor(Color.parseColor("#333333"))
        }
        (mTabTextViews?.get(pos))?.setTextColor(Color.parseColor("#FF668C"))
    }

    /**
     * 自动跳转到指定Tab页
     */
    private fun selectTargetTab(index: Int) {
        // Only indices 0 to 2 move the pager; for example 3 returns without changing the page or
        // the colors.
        if (index > 2 || findViewById<AppViewPager>(R.id.viewPager) == null) {
            return
        }
        findViewById<AppViewPager>(R.id.viewPager).setCurrentItem(index, false)
        // Called directly because setCurrentItem sends no page selection callback when index
        // already equals the current page.
        setTabSelectStyle(index)
    }

}
