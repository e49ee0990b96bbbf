/*
 * Runs a search screen made of a search bar, a panel of recent keywords, and a tab strip over
 * seven result pages: one combined page and six single-category pages. Typing, picking a history
 * entry, choosing a tab or a data update all end in setCurrentRequest. It moves the pager to the
 * matching page and passes the current keywords to that page's fragment. Recent keywords are kept
 * in mKeyWordsList, oldest at index 0, and each change writes the whole list back through
 * UserSession. Tab choices and button taps also send tracking events through EventTracker.
 */
package com.privilor.hxs.activity.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.MainTabActivity
import com.privilor.hxs.adapter.SearchAllKeyWordsAdapter
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.fragment.SearchAllFragment
import com.privilor.hxs.fragment.SearchSingleFragment
import com.privilor.hxs.intf.OnClickSearchListener
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ValidationUtils
import kotlinx.android.synthetic.main.activity_search_all.*

class SearchAllActivity : BaseMediaPlayControlTollBarActivity(),
        TabLayout.OnTabSelectedListener, View.OnClickListener, SearchAllKeyWordsAdapter.OnItemClickListener, OnClickSearchListener {

    private var adapter: SimpleFragmentPagerAdapter? = null

    // searchKeyWords drops index 0 when the list holds exactly this many entries before it appends
    // a new keyword.
    private val KEYWORDS_HISTORY_MAX = 4
    private val mhistoryAdapter = SearchAllKeyWordsAdapter()

    // The order in which fragments are added must match mTitles and the index constants in the
    // companion (ALL 0 through CIRCLE 6, with COURSE 4 before TOPIC 5). setCurrentRequest casts
    // mFragments by those indices. Setting offscreenPageLimit to the fragment count keeps every
    // page retained, so fragments on hidden tabs can still be called.
    override fun initView(savedInstanceState: Bundle?) {
        mFragments.add(SearchAllFragment.newInstance(SEARCH_ALL))
        mFragments.add(SearchSingleFragment.newInstance(SEARCH_USER))
        mFragments.add(SearchSingleFragment.newInstance(SEARCH_ARTICLE))
        mFragments.add(SearchSingleFragment.newInstance(SEARCH_DYNAMIC))
        mFragments.add(SearchSingleFragment.newInstance(SEARCH_COURSE))
        mFragments.add(SearchSingleFragment.newInstance(SEARCH_TOPIC))
        mFragments.add(SearchSingleFragment.newInstance(SEARCH_CIRCLE))
        adapter = SimpleFragmentPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewpager.adapter = adapter
        viewpager.offscreenPageLimit = mFragments.size
        astl_tab.setupWithViewPager(viewpager)
        astl_tab.addOnTabSelectedListener(this)

        // reverseLayout draws the list in reverse order, so the keyword appended last by
        // searchKeyWords is shown first.
        val mManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mManager.stackFromEnd = true
        mManager.reverseLayout = true
        recyclerView_history.layoutManager = mManager
        recyclerView_history.adapter = mhistoryAdapter
        sbv_search.setSearchListener(this)
        tv_delete.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        mhistoryAdapter.setOnItemClickListener(this)
        initAudioPlayController()

        // Loads the saved history and shows the panel only if the loaded list is not empty.
        setupHistoryUI()

        // The hint comes from the extra set by newIntent. A null or empty value leaves the search
        // bar's own hint in place.
        val copywriter = intent.getStringExtra(COPYWRITER)
        if (ValidationUtils.isNotEmpty(copywriter)) {
            sbv_search.setHintText(copywriter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_all
    }

    // Passes hintSearch as false, so this path only reorders and saves the history and shows the
    // results area. It sends no request through setCurrentRequest itself.
    override fun onItemClick(str: String, position: Int) {
        searchKeyWords(str, false)
        sbv_search.setSearchText(str)
        KeyboardUtils.hideKeyboard(sbv_search)
    }

    // The adapter returns the list that remains after a removal. It is copied into mKeyWordsList
    // and saved, and the panel is hidden once nothing is left.
    override fun onItemRemove(list: List<String>) {
        mKeyWordsList.clear()
        mKeyWordsList.addAll(list)
        if (ValidationUtils.isEmpty(mKeyWordsList)) {
            rl_history.visibility = View.INVISIBLE
        }
        setKeyWordsHistory(mKeyWordsList)
    }

    // hintSearch decides whether searchKeyWords also sends a request to the combined page.
    override fun onSearch(str: String, hintSearch: Boolean) {
        searchKeyWords(str, hintSearch)
    }

    // Every text change sends a request to the combined page. An empty string brings back the
    // history panel, and any other text switches to the results area. The latest text is stored in
    // mKeyWords.
    override fun onTextChange(str: String) {
        setCurrentRequest(SEARCH_ALL, str, true)
        if (viewpager.currentItem != ALL) {
            sendBury(SEARCH_ALL)
        }
        if (ValidationUtils.isEmpty(str)) {
            setupHistoryUI()
        } else {
            showContextState()
        }
        mKeyWords = str
    }

    // Tab positions follow the fragment order from initView. Each tab sends its tracking event and
    // reruns the bar's current keywords on its page. A position outside 0 to 6 does nothing.
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
            0 -> {
                sendBury(SEARCH_ALL)
                setCurrentRequest(SEARCH_ALL, sbv_search.getKeyWords(), true)
            }
            1 -> {
                sendBury(SEARCH_USER)
                setCurrentRequest(SEARCH_USER, sbv_search.getKeyWords(), true)
            }
            2 -> {
                sendBury(SEARCH_ARTICLE)
                setCurrentRequest(SEARCH_ARTICLE, sbv_search.getKeyWords(), true)
            }
            3 -> {
                sendBury(SEARCH_DYNAMIC)
                setCurrentRequest(SEARCH_DYNAMIC, sbv_search.getKeyWords(), true)
            }
            4 -> {
                sendBury(SEARCH_COURSE)
                setCurrentRequest(SEARCH_COURSE, sbv_search.getKeyWords(), true)
            }
            5 -> {
                sendBury(SEARCH_TOPIC)
                setCurrentRequest(SEARCH_TOPIC, sbv_search.getKeyWords(), true)
            }
            6 -> {
                sendBury(SEARCH_CIRCLE)
                setCurrentRequest(SEARCH_CIRCLE, sbv_search.getKeyWords(), true)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    // Cancel opens MainTabActivity and finishes this screen. Delete empties the in-memory history,
    // saves the empty list and refreshes the adapter.
    override fun onClick(v: View) {
        val id = v.id
        if (id == tv_cancel.id) {
            startActivity(MainTabActivity.newIntent(v.context))
            activity.finish()
        } else if (id == tv_delete.id) {
            mKeyWordsList.clear()
            setKeyWordsHistory(mKeyWordsList)
            mhistoryAdapter.notifyDataSetChanged()
            // The history panel stays visible for 500 ms after the list is emptied, then it is
            // hidden.
            v.postDelayed({
                rl_history.visibility = View.INVISIBLE
            }, 500)
        }
    }

    // This no-argument click comes from OnClickSearchListener and only sends a tracking event.
    override fun onClick() {
        EventTracker.getInstance().track("272001").send()
    }

    // The action string is treated as a search type. A known type reruns the current keywords on
    // its page, and any other value only logs inside setCurrentRequest. The return value is
    // whatever the superclass returns.
    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        setCurrentRequest(action, sbv_search.getKeyWords(), true)
        return super.onDataUpdate(action, data)
    }

    private fun showSearchState() {
        ll_bottom.visibility = View.INVISIBLE
        rl_history.visibility = View.VISIBLE
        sbv_search.setSearchIconVisible(true)
    }

    // Besides swapping the panels, this shows the clear button and hides the search icon.
    private fun showContextState() {
        ll_bottom.visibility = View.VISIBLE
        rl_history.visibility = View.INVISIBLE
        sbv_search.setSearchIconVisible(false)
        sbv_search.setClearVisible(true)
    }

    // When nothing is loaded, only the history panel is hidden. ll_bottom and the adapter's data
    // are left unchanged.
    private fun setupHistoryUI() {
        getKeyWordsHistory()
        if (mKeyWordsList.size > 0) {
            mhistoryAdapter.updateAllData(mKeyWordsList)
            showSearchState()
        } else {
            rl_history.visibility = View.INVISIBLE
        }
    }

    private fun getKeyWordsHistory() {
        val lis = ArrayList<String>()
        // A missing cached list is treated as empty. In that case mKeyWordsList is left as it was
        // and is not cleared. The cached list holds the saved histories newest first.
        val list = UserSession.getInstance().getCachedList(SharePreferenceKey.ALL_SEARCH_HISTORY_LIST)?.firstOrNull() as List<String>?
        lis.addAll(list ?: ArrayList())
        if (ValidationUtils.isNotEmpty(lis)) {
            mKeyWordsList.clear()
            mKeyWordsList.addAll(lis)
        }
    }

    private fun setKeyWordsHistory(list: List<String>) {
        // Puts the whole list in front of the saved histories; getKeyWordsHistory reads the first.
        UserSession.getInstance().addToCachedList(SharePreferenceKey.ALL_SEARCH_HISTORY_LIST, list)
    }

    // The untrimmed str goes into mKeyWords and the request, but the trimmed form is stored in the
    // history. Example with [a, b, c, d]: searching e drops a and gives [b, c, d, e], while
    // searching b moves it to the end and gives [a, c, d, b].
    private fun searchKeyWords(str: String, hintSearch: Boolean) {
        if (ValidationUtils.isEmpty(str)) {
            return
        }
        mKeyWords = str
        val trimmed = mKeyWords.trim()
        val keyWord = trimmed.trim()
        if (!mKeyWordsList.contains(keyWord)) {
            if (mKeyWordsList.size == KEYWORDS_HISTORY_MAX) {
                mKeyWordsList.removeAt(0)
            }
            mKeyWordsList.add(keyWord)
        } else {
            mKeyWordsList.remove(keyWord)
            mKeyWordsList.add(keyWord)
        }
        setKeyWordsHistory(mKeyWordsList)
        if (hintSearch) {
            setCurrentRequest(SEARCH_ALL, mKeyWords, true)
        }
        showContextState()
    }

    // The combined page calls setCurrentItem only when the pager is not already on it, while every
    // other type always calls it. Each cast relies on the fragment order set in initView. A null
    // or unknown type only logs a debug line.
    private fun setCurrentRequest(type: String?, keywords: String?, showProgess: Boolean) {
        if (type == SEARCH_ALL) {
            if (viewpager.currentItem != ALL) {
                viewpager.setCurrentItem(ALL, true)
            }
            val fragment = mFragments[ALL] as SearchAllFragment
            fragment.setCurrentRequest(SEARCH_ALL, keywords, showProgess)
        } else if (type == SEARCH_USER) {
            viewpager.setCurrentItem(USER, true)
            val fragment = mFragments[USER] as SearchSingleFragment
            fragment.setCurrentRequest(SEARCH_USER, keywords, showProgess)
        } else if (type == SEARCH_ARTICLE) {
            viewpager.setCurrentItem(ARTICLE, true)
            val fragment = mFragments[ARTICLE] as SearchSingleFragment
            fragment.setCurrentRequest(SEARCH_ARTICLE, keywords, showProgess)
        } else if (type == SEARCH_DYNAMIC) {
            viewpager.setCurrentItem(DYNAMIC, true)
            val fragment = mFragments[DYNAMIC] as SearchSingleFragment
            fragment.setCurrentRequest(SEARCH_DYNAMIC, keywords, showProgess)
        } else if (type == SEARCH_COURSE) {
            viewpager.setCurrentItem(COURSE, true)
            val fragment = mFragments[COURSE] as SearchSingleFragment
            fragment.setCurrentRequest(SEARCH_COURSE, keywords, showProgess)
        } else if (type == SEARCH_TOPIC) {
            viewpager.setCurrentItem(TOPIC, true)
            val fragment = mFragments[TOPIC] as SearchSingleFragment
            fragment.setCurrentRequest(SEARCH_TOPIC, keywords, showProgess)
        } else if (type == SEARCH_CIRCLE) {
            viewpager.setCurrentItem(CIRCLE, true)
            val fragment = mFragments[CIRCLE] as SearchSingleFragment
            fragment.setCurrentRequest(SEARCH_CIRCLE, keywords, showProgess)
        } else {
            Logger.logDebug("setCurrentRequest")
        }
    }

    // Sends one tracking event per known search type. A null or unknown action sends nothing.
    fun sendBury(action: String?) {
        if (action == SEARCH_ALL) {
            EventTracker.getInstance().track("272002").send()
        } else if (action == SEARCH_USER) {
            EventTracker.getInstance().track("272003").send()
        } else if (action == SEARCH_ARTICLE) {
            EventTracker.getInstance().track("272004").send()
        } else if (action == SEARCH_DYNAMIC) {
            EventTracker.getInstance().track("272005").send()
        } else if (action == SEARCH_COURSE) {
            EventTracker.getInstance().track("272006").send()
        } else if (action == SEARCH_TOPIC) {
            EventTracker.getInstance().track("272007").send()
        } else if (action == SEARCH_CIRCLE) {
            EventTracker.getInstance().track("272008").send()
        }
    }


    // Tab titles in the same order as the fragments and the index constants.
    private val mTitles = arrayOf("全部", "用户", "文章", "动态", "课程", "话题", "圈子")
    private val mFragments = ArrayList<Fragment>()
    // Recent keywords, oldest at index 0. The initial capacity is the cap, but lists loaded from
    // the cache or returned by the adapter are copied in at whatever length they have.
    private var mKeyWordsList = ArrayList<String>(KEYWORDS_HISTORY_MAX)

    // mKeyWords lives in the companion, so its value is shared by every instance of this activity.
    companion object {
        private val ALL = 0
        private var mKeyWords: String = ""

        private var SEARCH_ALL = "searchAll"
        private var SEARCH_USER = "searchUser"
        private var SEARCH_ARTICLE = "searchArticle"
        private var SEARCH_DYNAMIC= "searchDynamic"
        private var SEARCH_COURSE = "searchCourse"
        private var SEARCH_TOPIC = "searchTopic"
        private var SEARCH_CIRCLE = "searchCircle"

        // Read-only access to the private type strings for code outside this class.
        val all: String
            get() = SEARCH_ALL

        val searchUser: String
            get() = SEARCH_USER

        val searchArticle: String
            get() = SEARCH_ARTICLE

        val searchDynamic: String
            get() = SEARCH_DYNAMIC

        val searchCourse: String
            get() = SEARCH_COURSE

        val searchTopic: String
            get() = SEARCH_TOPIC

        val searchCircle: String
            get() = SEARCH_CIRCLE

        // Page indices for each category. They must agree with the order in which initView adds
        // the fragments.
        private var USER = 1
        private var ARTICLE = 2
        private var DYNAMIC = 3
        private var TOPIC = 5
        private var COURSE = 4
        private var CIRCLE = 6

        val user: Int
            get() = USER

        val article: Int
            get() = ARTICLE

        val dynamic: Int
            get() = DYNAMIC

        val topic: Int
            get() = TOPIC

        val course: Int
            get() = COURSE

        val circle: Int
            get() = CIRCLE

        private val COPYWRITER = "COPYWRITER"

        // copywriter may be null. In that case initView keeps the search bar's default hint.
        fun newIntent(context: Context, copywriter: String?): Intent {
            val intent = Intent()
            intent.setClass(context, SearchAllActivity::class.java)
            intent.putExtra(COPYWRITER, copywriter)
            return intent
        }
    }
}
