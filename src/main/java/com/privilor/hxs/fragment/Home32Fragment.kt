/*
 * Runs a home screen made of a collapsible header (banner, circles, topics, favorites) above a tab
 * strip whose pages are built from a server label list. initView applies any cached header data
 * and then starts the requests. topObservable zips the label and community requests, and
 * onNetSuccess routes each answer by comparing its source observable with the stored fields. Every
 * label rebuild goes through handleTitleAndViewPager, which fills titles and fragments side by
 * side and then calls initViewPager to install a fresh adapter, tab listener and app bar offset
 * listener. Collapsing the bar fully slides in a back button, and pressing it reverses that;
 * onDataUpdate edits tabs or switches pages on login, logout, jump and refresh actions.
 */
package com.privilor.hxs.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CommunityTopBean
import com.privilor.hxs.bean.CopyWriterBean
import com.privilor.hxs.fragment.home.AdvisorFragment
import com.privilor.hxs.fragment.home.CaseFragment
import com.privilor.hxs.fragment.home.DoyenFragment
import com.privilor.hxs.fragment.home.NoteFragment
import com.privilor.hxs.fragment.viewpager.Course32Fragment
import com.privilor.hxs.fragment.viewpager.V32Fragment
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.BuryTracker
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.AppMemoryCache
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.CustomBehavior
import com.privilor.hxs.widget.AnToolBar
import com.privilor.hxs.widget.communityView.ComFollowCircle
import com.privilor.hxs.widget.communityView.CommunityBannerView
import com.privilor.hxs.widget.communityView.CommunityHot
import com.privilor.hxs.widget.communityView.CommunityTopic

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_home_v32.*

import kotlin.math.abs

/**
 * Passes itself as the callback to each http call, so every request started here answers through
 * onNetSuccess or onNetError.
 */
class Home32Fragment : BaseFragment(), NetBaseCallBack {

    /**
     * Last read app bar scroll range; the offset listener refreshes it on each event and uses it
     * as the full-collapse threshold.
     */
    private var total = 0
    /**
     * The requests are kept so the callbacks can tell which one answered; each field is replaced
     * when its request restarts.
     */
    private var zipObr: Observable<*>? = null
    private var topObr: Observable<*>? = null
    private var copyKeywordsObr: Observable<*>? = null
    /**
     * Index of the case tab from the last label list, or -1 if no label mapped to CaseFragment. It
     * is reset when the labels are rebuilt.
     */
    private var casePosition: Int = -1
    /**
     * titles and fragments are parallel: index i in one matches index i in the other and the tab
     * at i, so every change must edit both lists.
     */
    private var titles = mutableListOf<String>()
    private var fragments = mutableListOf<Fragment>()
    /**
     * Selected tab index, -1 until a tab is first selected.
     */
    var currentNum: Int = -1
    var currTabTitle: String? = ""
    /**
     * The back button slide; while one runs, no other can start.
     */
    var animation: ObjectAnimator? = null

    /**
     * Holds the last zipped header data under key 0, which initView reads before the network
     * answers.
     */
    private val cache = AppMemoryCache()

    override fun getLayoutId(): Int = R.layout.fragment_home_v32

    override fun onNetSuccess(onj: Observable<*>?, obj: Any?) {
        when (onj) {
            topObr -> {
                val bean: BaseMapBean<CommunityTopBean> = obj as BaseMapBean<CommunityTopBean>
                (banner as CommunityBannerView).setData(bean.data.topAd?.list)
                (communityCircle as ComFollowCircle).setData(bean.data.circle?.list)
                (communityTopic as CommunityTopic).setData(bean.data.tag?.list)
                (communityHot as CommunityHot).setData(bean.data.favorite)
            }
            // The combined label and community response.
            zipObr -> {
                emptyLayout.hideEmptyView()
                val bean: BaseMapBean<KotlinBean.HomeTopBean> = obj as BaseMapBean<KotlinBean.HomeTopBean>
                // Saved under the same key that initView loads.
                cache.save(0, bean.data)
                (banner as CommunityBannerView).setData(bean.data.ad)
                (communityCircle as ComFollowCircle).setData(bean.data.communityCircles)
                (communityTopic as CommunityTopic).setData(bean.data.communityTags)
                (communityHot as CommunityHot).setData(bean.data.favorite)
                // Pages are rebuilt only on first load, when there are more labels than titles, or
                // when an old title is missing from the new list. Example: titles [A, B, C] with
                // labels [C, A, B] keep the pages, while labels [A, C] rebuild them because B is
                // missing.
                bean.data.labelList?.let {
                    if (titles.isEmpty()) {
                        handleTitleAndViewPager(bean.data.labelList!!)
                    } else {
                        if (bean.data.labelList!!.size > titles.size) {
                            // Old fragments must be removed and the list cleared first, because
                            // handleTitleAndViewPager appends to fragments without clearing it.
                            pAdapter?.refreshAllFragment()
                            handleTitleAndViewPager(bean.data.labelList!!)
                        } else {
                            for (title in titles) {
                                // index is 0 when this old title is absent from the new labels and
                                // -1 otherwise. The first absent title triggers one rebuild and
                                // ends the loop.
                                val index = if (bean.data.labelList!!.firstOrNull { it.title == title } != null) {
                                    -1
                                } else {
                                    0
                                }
                                if (index == 0) {
                                    pAdapter?.refreshAllFragment()
                                    handleTitleAndViewPager(bean.data.labelList!!)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            copyKeywordsObr -> {
                val bean = obj as BaseMapBean<CopyWriterBean>
                // If the response, its data or its title is empty, the top title is set to null.
                if (ValidationUtils.isNotEmpty(bean) && ValidationUtils.isNotEmpty(bean.data) && ValidationUtils.isNotEmpty(bean.data.title)) {
                    (titleToolBar as AnToolBar).setTopTitle(bean.data.title)
                } else {
                    (titleToolBar as AnToolBar).setTopTitle(null)
                }
            }
        }
    }

    override fun onNetError(onj: Observable<*>?, t: Throwable?) {
        // Only a failed zipped request shows the error view, and its retry runs both header
        // requests again. Errors from the other requests are ignored.
        if (onj == zipObr) {
            emptyLayout.showNetErrorMsg(View.OnClickListener {
                topObservable()
            })
        }
    }

    fun getChildIndex(): Int {
        // Before any selection currentNum is -1, so the first page is used. Pages that are not
        // V32Fragment report 0.
        val fragment = fragments.getOrNull(currentNum.coerceAtLeast(0))
        if (fragment is V32Fragment) {
            return fragment.getIndex()
        }
        return 0
    }

    fun getChildType(): String {
        return try {
            // getOrNull turns -1 or a stale index into an empty string.
            titles.getOrNull(currentNum) ?: ""
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reads the outer titles and fragments lists directly, so edits to them appear after
     * notifyDataSetChanged.
     */
    inner class PagerAdapter(val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        fun removeTabPage(index: Int) {
            // An index past the end is ignored.
            if (titles.isNullOrEmpty() || index >= titles.size) {
                return
            }
            fragments.removeAt(index)
            titles.removeAt(index)
            notifyDataSetChanged()
        }

        fun addTagPage(tag: String) {
            // Inserts at position 2 once there are more than 3 entries, otherwise at the end. Both
            // lists use the same rule so they stay aligned. Example: with 5 titles the new one
            // goes to 2; with 3 it is appended at 3.
            val index_title = if (titles.size > 3) 2 else titles.size
            titles.add(index_title, tag)
            val index_fragment = if (fragments.size > 3) 2 else fragments.size
            fragments.add(index_fragment, AdvisorFragment())
            notifyDataSetChanged()
        }

        fun refreshAllFragment() {
            if (fragments.isNotEmpty()) {
                // Removes every page from the child fragment manager so the next adapter starts
                // without the old instances, then empties the list.
                val fragmentTransaction = fm.beginTransaction()
                for (item in fragments) {
                    fragmentTransaction.remove(item)
                }
                fragmentTransaction.commitAllowingStateLoss()
                fragments.clear()
            }
        }

        /**
         * POSITION_NONE makes the pager drop and recreate all pages on each notifyDataSetChanged,
         * so inserted or removed pages never keep a stale position.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }

    private var pAdapter: PagerAdapter? = null
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Called after each rebuild of the lists. It installs a new adapter and replaces the offset
     * listener and the tab listener each time.
     */
    private fun initViewPager() {
        // A new adapter on each rebuild makes the pager request every page again.
        pAdapter = PagerAdapter(childFragmentManager)
        viewPager.adapter = pAdapter
        // Page opened when ls_customer is "1" and there is no case tab.
        val defaultPosition = 1
        viewPager.offscreenPageLimit = 1
        initTab()
        val behavior: CustomBehavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as CustomBehavior
        // Removing the previous listener keeps a single offset listener across repeated rebuilds.
        offsetListener?.let { appBar?.removeOnOffsetChangedListener(it) }
        offsetListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offset = abs(verticalOffset)
            total = appBar?.totalScrollRange ?: 0
            // Fully expanded shows header content. At or past the full range, the course line hides
            // and the back button appears. The animation starts only when the state first becomes
            // COLLAPSED at exactly the full range.
            currentState = when {
                offset == 0 -> {
                    setCourseLineHidden(false)
                    behavior.setItem(false)
                    AnState.EXPANDED
                }
                offset >= total -> {
                    setCourseLineHidden(true)
                    behavior.setItem(true)
                    if (offset == total) {
                        // currentState still holds the previous state at this point, so the
                        // slide-in runs once per collapse. Example: with a range of 300, the
                        // offsets 150, 300, 300 start it only at the first 300.
                        if (currentState != AnState.COLLAPSED) displayBackAnimation(true)
                    }
                    AnState.COLLAPSED
                }
                else -> {
                    AnState.IDLE
                }
            }
        }
        appBar?.addOnOffsetChangedListener(offsetListener)
        var skip = -1
        if (ActivityNavigator.canNavigate(this)) {
            // A pending session status is a one-shot jump code. 1000 opens page 1, and 21, 22, 23
            // and 9 open the first page of their fragment type. The status is reset to -1 after
            // reading, so later rebuilds do not jump again.
            if (UserSession.getInstance().status != -1 && UserSession.getInstance().status != 0) {
                skip = when (UserSession.getInstance().status) {
                    1000
                    -> {
                        1
                    }
                    21//案例
                    -> {
                        fragments.indexOfFirst { it is CaseFragment }
                    }
                    22//达人
                    -> {
                        fragments.indexOfFirst { it is DoyenFragment }
                    }
                    23//日记
                    -> {
                        fragments.indexOfFirst { it is NoteFragment }
                    }
                    9 -> {
                        fragments.indexOfFirst { it is AdvisorFragment }
                    }
                    else -> {
                        -1
                    }
                }
                UserSession.getInstance().setStatus(-1)
                // A found jump page wins over the default below. A code with no matching page
                // falls through to that default.
                if (skip != -1) {
                    viewPager.setCurrentItem(skip, false)
                    return
                }
            }
            // A missing userInfo counts as "0". Otherwise the pager keeps its current page.
            val isCustomer = UserSession.getInstance().userInfo?.ls_customer ?: "0"
            if ("1" == isCustomer) {
                viewPager.setCurrentItem(if (casePosition != -1) casePosition else defaultPosition, false)
            }
        }
    }

    private fun initTab() {
        // setupWithViewPager rebuilds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager)
        // The old listener is removed first so a rebuild does not send each event twice.
        tabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    currentNum = tab.position
                    currTabTitle = tab.text?.toString()
                    currTabTitle?.let {
                        // A title matches when it is a substring of the literal, so "推荐,
                        // 发现".contains("发现") is true. handleTitleAndViewPager uses the same rule
                        // to pick page types.
                        if ("关注".contains(it)) {
                            EventTracker.getInstance().setEventId("274001").send()
                        } else if ("推荐, 发现".contains(it)) {
                            EventTracker.getInstance().setEventId("275001").send()
                        } else if ("课程" == it) {
                            EventTracker.getInstance().setEventId("276001").send()
                        } else if ("话题" == it) {
                            EventTracker.getInstance().setEventId("277001").send()
                        } else if ("电台" == it) {
                            EventTracker.getInstance().setEventId("278001").send()
                        } else {
                            EventTracker.getInstance().setEventId("279001").send()
                        }
                    }
                    BuryTracker.setCurrentTab("${tab.text}")
                    // Each tab change makes the app bar draggable again.
                    resetAppBar()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        }
        tabLayout.addOnTabSelectedListener(tabListener)
        // Up to 4 tabs share the width; with more, the strip scrolls.
        tabLayout.tabMode = if (titles.size <= 4) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
    }

    private fun resetAppBar() {
        val behavior: CustomBehavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as CustomBehavior
        // canDrag returning true lets the user drag the bar by its header.
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }

    private fun displayBackAnimation(toShow: Boolean) {
        // A running slide is never interrupted. A call made during it is dropped, even one in the
        // opposite direction.
        if (animation != null && animation!!.isRunning) {
            return
        }
        // Showing slides homeLeft from -100 to 0 px; hiding does the reverse.
        val startX = if (toShow) -100f else 0f
        val endX = if (toShow) 0f else -100f
        animation = ObjectAnimator.ofFloat(homeLeft, "translationX", startX, endX)
        animation?.duration = 300L
        animation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                try {
                    val behaviorParams = (appBar?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? CustomBehavior
                    // Hiding ends with the button gone and the bar expanded. Showing ends with the
                    // bar collapsed and, when the last tab is selected, the tab strip scrolled to
                    // its end.
                    if (!toShow) {
                        homeLeft.visibility = View.GONE
                        behaviorParams?.setItem(false)
                        appBar?.setExpanded(true, true)
                    } else {
                        if (tabLayout.selectedTabPosition == titles.size - 1) tabLayout.smoothScrollTo(tabLayout.width, 0)
                        appBar?.setExpanded(false, true)
                    }
                } catch (e: Exception) {

                }
            }

            override fun onAnimationStart(animation: Animator?) {
                // The button becomes visible at the start so the slide-in can be seen. It is
                // hidden only when the slide-out ends.
                if (toShow)
                    homeLeft.visibility = View.VISIBLE
            }
        })
        animation?.start()
    }

    enum class AnState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var currentState = AnState.EXPANDED

    /**
     * True only while the bar is fully expanded; IDLE and COLLAPSED give false.
     */
    fun status() = currentState == AnState.EXPANDED

    private fun backPress() {
        // Bounds are checked because currentNum starts at -1 and the lists can shrink. The visible
        // page refreshes with false, then the button slides out, which expands the bar when the
        // slide ends.
        if (currentNum > -1 && fragments.size > currentNum) {
            when (val fragment = fragments[currentNum]) {
                is Course32Fragment -> fragment.onRefreshContent()
                is V32Fragment -> fragment.onRefreshContent(false)
                is DoyenFragment -> fragment.onRefreshContent(false)
                is CaseFragment -> fragment.onRefreshContent(false)
                is AdvisorFragment -> fragment.onRefreshContent(false)
                is NoteFragment -> fragment.onRefreshContent(false)
            }
        }
        displayBackAnimation(false)
        resetAppBar()
    }

    fun selectAdviserTab() {
        // Opens the first AdvisorFragment page if one exists; the button slides in either way.
        val index = fragments.indexOfFirst { it is AdvisorFragment }
        if (index != -1) viewPager.setCurrentItem(index, false)
        displayBackAnimation(true)
    }

    private fun setCourseLineHidden(hidden: Boolean) {
        if (fragments.size == 0) return
        // The return exits the whole function, so only the first Course32Fragment is updated.
        fragments.forEach {
            if (it is Course32Fragment) {
                it.setLineHidden(hidden)
                return
            }
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        when (action) {
            "HOME_JUMP_SUB_PAGE" -> {
                // data picks a page either as an index or as text, and for text the last title it
                // contains wins. Example: titles [关注, 推荐, 看案例] and data "看案例" give 2.
                var selection = -1
                if (data is Int) {
                    selection = data
                } else if (data is String) {
                    titles.forEachIndexed { index, s ->
                        if (data.contains(s)) {
                            selection = index
                        }
                    }
                }
                // An unknown or out-of-range selection leaves the page unchanged.
                if (selection < 0 || fragments.size <= selection) return super.onDataUpdate(action, data)
                viewPager.setCurrentItem(selection, false)
                val fragment = fragments[selection]
                // handleTitleAndViewPager turns these same titles into V32Fragment and
                // NoteFragment pages, and the casts rely on that.
                when {
                    "关注".contains(titles[selection]) || "推荐, 发现".contains(titles[selection]) -> {
                        (fragment as V32Fragment).onRefreshContent(true)
                    }
                    "翻日记, 日记".contains(titles[selection]) -> {
                        (fragment as NoteFragment).onRefreshContent(true)
                    }
                }
            }
            "LOGIN_ACTION" -> {
                refreshCommonUi()
                // tabCount is read before any tab is removed, and it bounds the indexes below.
                val tabCount = tabLayout.tabCount
                val isCustomer = UserSession.getInstance().userInfo?.ls_customer ?: "0"
                // When ls_customer is "1", the page whose title contains "顾问" is removed from both
                // the tab strip and the adapter, then the "看案例" page or page 0 is selected.
                // Otherwise the "推荐" page or page 0 is selected.
                if ("1" == isCustomer) {
                    val index = titles.indexOfFirst { it.contains("顾问") }
                    if (index != -1 && tabCount >= 1 && index < tabCount) {
                        tabLayout.removeTabAt(index)
                        pAdapter?.removeTabPage(index)
                    }
                    val indexCase = titles.indexOfFirst { it.contains("看案例") }
                    if (indexCase != -1 && tabCount >= 1 && indexCase < tabCount) {
                        viewPager.setCurrentItem(indexCase, true)
                    } else {
                        viewPager.setCurrentItem(0, true)
                    }
                } else {
                    val index = titles.indexOfFirst { it.contains("推荐") }
                    if (index != -1 && tabCount >= 1 && index < tabCount) {
                        viewPager.setCurrentItem(index, true)
                    } else {
                        viewPager.setCurrentItem(0, true)
                    }
                }
            }
            "LOGOUT_ACTION" -> {
                refreshCommonUi()
                // "找顾问" is added back only when missing. addTab and addTagPage both compute the
                // slot from titles.size before the insert, so the tab and the page land at the
                // same index.
                if (!titles.any { it == "找顾问" }) {
                    tabLayout.addTab(tabLayout.newTab().setText("找顾问"), if (titles.size > 3) 2 else titles.size)
                    pAdapter?.addTagPage("找顾问")
                    viewPager.setCurrentItem(0, true)
                }
            }
            // 我的绿豆 posts its tasks' badges' total: the title bar's 福利 shows it
            "WELFARE_TASK_RED_DOT" -> if (data is Int) showLeftReddot(data)
            "refresh_bottom" -> {
                // data must be an Int here; any other value throws ClassCastException. Only
                // R.id.radio1 refreshes the visible page, with true.
                data as Int
                if (data == R.id.radio1) {
                    if (currentNum < 0 || fragments.size <= currentNum) return super.onDataUpdate(action, data)
                    when (val fragment = fragments[currentNum]) {
                        is Course32Fragment -> fragment.onRefreshContent()
                        is V32Fragment -> fragment.onRefreshContent(true)
                        is DoyenFragment -> fragment.onRefreshContent(true)
                        is CaseFragment -> fragment.onRefreshContent(true)
                        is AdvisorFragment -> fragment.onRefreshContent(true)
                        is NoteFragment -> fragment.onRefreshContent(true)
                    }
                }
            }
        }
        // Every action, handled or not, also goes to the base class.
        return super.onDataUpdate(action, data)
    }

    private fun refreshCommonUi() {
        // Slides the back button out, reloads only the community block and not the labels, and
        // makes the bar draggable again.
        displayBackAnimation(false)
        startTopSingleHttp()
        val behavior: CustomBehavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as CustomBehavior
        behavior.setItem(true)
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }

    companion object {
        /**
         * Fixed at 1 and read through getHomeRecommendIndex.
         */
        private var HOME_RECOMMEND_INDEX = 1

        fun getHomeRecommendIndex(): Int {
            return HOME_RECOMMEND_INDEX
        }
    }

    override fun initView() {
        // Cached data, if present, fills the header and builds the tabs. startHttp runs in this
        // callback after that.
        cache.load(0, object : AppMemoryCache.Memory {
            override fun result(obj: Any?) {
                obj?.let {
                    obj as KotlinBean.HomeTopBean
                    (banner as CommunityBannerView).setData(obj.ad)
                    (communityCircle as ComFollowCircle).setData(obj.communityCircles)
                    (communityTopic as CommunityTopic).setData(obj.communityTags)
                    obj.labelList?.let { handleTitleAndViewPager(it) }
                }
                startHttp()
            }
        })
        // homeLeft serves as the back button.
        homeLeft.setOnClickListener {
            backPress()
        }
    }

    private fun startHttp() {
        topObservable()
        startKeyWordsHttp()
    }

    private fun startKeyWordsHttp() {
        // The toolbar title comes from the copywriting for the keyword "hxs_search".
        copyKeywordsObr = ApiClient.createSeventh(activity)
                .createService(BaseApi::class.java)
                .getCopywritingByKeyword("hxs_search")
        http(copyKeywordsObr, this, false, false)
    }

    private fun topObservable() {
        // The zip emits only when both requests succeed; TopDataZipper merges them into one
        // HomeTopBean response.
        val labObr = ApiClient.createSeventh(activity)
                .createService(HomeApi::class.java)
                .getHomeLabel()
        // This local topObr is separate from the field, so the zipped result answers only through
        // zipObr.
        val topObr = ApiClient.createSeventh(activity)
                .createService(HomeApi::class.java)
                .getCommunity()
        zipObr = Observable.zip(labObr, topObr, TopDataZipper)
        http(zipObr, this, false)
    }

    private fun startTopSingleHttp() {
        // Stored in the field, so its answer takes the topObr branch of onNetSuccess and leaves
        // the tabs unchanged.
        topObr = ApiClient.createSeventh(activity)
                .createService(HomeApi::class.java)
                .getCommunity()
        http(topObr, this, false)
    }

    private fun handleTitleAndViewPager(it: List<KotlinBean.HomeLabel>) {
        // titles is cleared but fragments is not, so fragments must be empty on entry: either on
        // first load or after refreshAllFragment.
        titles.clear()
        casePosition = -1
        it.forEachIndexed { index, homeLabel ->
            titles.add(homeLabel.title)
            // The first matching check decides the page type, so the order matters. Titles that
            // match no literal get a home-type V32Fragment.
            when {
                "关注".contains(homeLabel.title) -> {
                    fragments.add(V32Fragment.newInstance(homeLabel.id, V32Fragment.ContentType.getUserType()))
                }
                "推荐, 发现".contains(homeLabel.title) -> {
                    fragments.add(V32Fragment.newInstance(homeLabel.id, V32Fragment.ContentType.getDiscoveryType()))
                }
                "撩达人, 达人".contains(homeLabel.title) -> {
                    fragments.add(DoyenFragment())
                }
                "看案例, 案例".contains(homeLabel.title) -> {
                    // If several titles match, the last case index wins.
                    casePosition = index
                    fragments.add(CaseFragment())
                }
                "找顾问, 顾问".contains(homeLabel.title) -> {
                    fragments.add(AdvisorFragment())
                }
                "课程".contains(homeLabel.title) -> {
                    fragments.add(Course32Fragment())
                }
                "翻日记, 日记".contains(homeLabel.title) -> {
                    fragments.add(NoteFragment())
                }
                "话题".contains(homeLabel.title) -> {
                    fragments.add(V32Fragment.newInstance(homeLabel.id, V32Fragment.ContentType.getTagType()))
                }
                else -> {
                    fragments.add(V32Fragment.newInstance(homeLabel.id, V32Fragment.ContentType.getHomeType()))
                }
            }
        }
        initViewPager()
    }

    fun showLeftReddot(num: Int) {
        (titleToolBar as AnToolBar).showLeftTitleRedPoint(num)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reports this page to BuryTracker each time it becomes visible.
        if (!hidden) BuryTracker.setCurrentPage(javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the banner timer and any running slide animation.
        banner?.cancelTimer()
        if (animation?.isRunning == true) {
            animation?.cancel()
            animation = null
        }
    }

    /**
     * Same jump codes as the session status in initViewPager, but as strings. A found page is
     * opened and the bar collapsed; before the labels have built the pages, the code is kept as
     * that status for initViewPager.
     */
    fun advertisingJump(ad: AdBean) {
        val selection = when (ad.ad_jump_type) {
            "1000" -> 1
            "9" -> fragments.indexOfFirst { it is AdvisorFragment }
            "21" -> fragments.indexOfFirst { it is CaseFragment }
            "23" -> fragments.indexOfFirst { it is NoteFragment }
            "22" -> fragments.indexOfFirst { it is DoyenFragment }
            else -> -1
        }
        // When pages exist but none matches, nothing happens. A non-numeric jump type is stored as
        // -1, which initViewPager ignores.
        if (selection != -1 && fragments.isNotEmpty()) {
            viewPager.setCurrentItem(selection, false)
            appBar.setExpanded(false, true)
        } else if (fragments.isEmpty()) {
            UserSession.getInstance().setStatus(ad.ad_jump_type?.toIntOrNull() ?: -1)
        }
    }
}
