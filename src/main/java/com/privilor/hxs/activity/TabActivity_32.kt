package com.privilor.hxs.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.RadioButton
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.fragment.Circle32Fragment
import com.privilor.hxs.fragment.Home32Fragment
import com.privilor.hxs.fragment.HomeFragmentV38
import com.privilor.hxs.fragment.ScheduleFragmentNew
import com.privilor.hxs.fragment.UserFragment_v34
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import io.reactivex.Observable

/**
 * The main tabs: home, community, circles, weighing and the user's page, one fragment each, kept
 * and shown or hidden as the bottom bar is tapped. A tap on the tab already shown posts
 * "refresh_bottom" with that tab's id. The intent's page (and sub page of the community tab)
 * picks the tab, also when the screen is already open (singleTask).
 */
class TabActivity_32 : BaseMediaPlayControlTollBarActivity() {

    private var tabs = listOf<RadioButton>()

    private val tabIds = intArrayOf(R.id.radioHxs, R.id.radio1, R.id.circle, R.id.radioWeigh, R.id.radioMine)

    val homeF: Home32Fragment?
        get() = supportFragmentManager.findFragmentByTag(tag(tabHome)) as Home32Fragment?

    override fun getLayoutId(): Int = R.layout.activity_tab_32

    override fun initView(savedInstanceState: Bundle?) {
        tabs = tabIds.map { findViewById<RadioButton>(it) }
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                if (index == currentTabIndex && supportFragmentManager.findFragmentByTag(tag(index)) != null) {
                    postDataUpdate("refresh_bottom", tab.id)
                } else {
                    selectTab(index)
                }
            }
        }
        openPage(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openPage(intent)
    }

    private fun openPage(intent: Intent) {
        selectTab(intent.getIntExtra(EXTRA_PAGE, TAB_HXS))
        val subPage = intent.getIntExtra(EXTRA_SUB_PAGE, -1)
        if (subPage >= 0) {
            postDataUpdate("HOME_JUMP_SUB_PAGE", subPage)
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {
        // A band bound asks for the user info again, which carries the band's whole config.
        if (action == "UPDATE_USERINFO") {
            http(ApiClient.createFifth(this).create(AccountApi::class.java).getUserInfo(), object : NetBaseCallBack {
                override fun onNetSuccess(observable: Observable<*>?, result: Any?) {
                    val info = (result as BaseMapBean<UserInfoEntity>).data
                    UserSession.getInstance().saveUserInfoAsync(info)
                    postDataUpdate("SEND_USERINFO", info)
                }

                override fun onNetError(observable: Observable<*>?, e: Throwable?) {}
            })
        }
        return super.onDataUpdate(action, data)
    }

    private fun tag(index: Int) = "tab$index"

    private fun selectTab(index: Int) {
        val page = if (index in tabIds.indices) index else TAB_HXS
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        tabIds.indices.forEach { i ->
            val fragment = fm.findFragmentByTag(tag(i))
            if (i == page) {
                if (fragment == null) transaction.add(R.id.tabContent, newFragment(i), tag(i)) else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
        fm.executePendingTransactions()
        currentTabIndex = page
        tabs[page].isChecked = true
        (fm.findFragmentByTag(tag(page)) as? HomeFragmentV38)?.onTabClick()
    }

    private fun newFragment(index: Int): Fragment = when (index) {
        tabHome -> Home32Fragment()
        tabDynamic -> Circle32Fragment()
        tabWeigh -> ScheduleFragmentNew()
        tabMine -> UserFragment_v34()
        else -> HomeFragmentV38()
    }

    /**
     * An ad of the home page that opens a part of the community tab (adviser, case, diary, expert).
     */
    fun advertisingJump(ad: AdBean) {
        selectTab(tabHome)
        homeF?.advertisingJump(ad)
    }

    /**
     * Index of the first feed item of the community tab's page, 0 on any other tab.
     */
    fun getHomeIndex(): Int = if (currentTabIndex == tabHome) homeF?.getChildIndex() ?: 0 else 0

    companion object {
        private const val EXTRA_PAGE = "page"
        private const val EXTRA_SUB_PAGE = "subPage"
        private const val TAB_HXS = 0

        val tabHome = 1
        val tabDynamic = 2
        val tabWeigh = 3
        val tabMine = 4

        val pageTypeHome = tabHome
        val pageTypeSchedule = tabWeigh
        val locationThreeTab = 2
        val locationFourTab = 3
        val homeBottomPos = tabHome
        val communityBottomPos = tabDynamic

        /** The tab shown last. */
        var currentTabIndex = TAB_HXS
            private set

        val hxsBottomPos: Int
            get() = currentTabIndex

        fun newIntent(context: Context?): Intent = Intent(context, TabActivity_32::class.java)

        @JvmOverloads
        fun getIntent(context: Context?, tab: Int, subPage: Int = -1): Intent =
                newIntent(context).putExtra(EXTRA_PAGE, tab).putExtra(EXTRA_SUB_PAGE, subPage)

        fun newTabIntent(context: Context?, tab: Int): Intent = getIntent(context, tab)

        fun newIntentForPage(context: Context?, page: Int): Intent = getIntent(context, page)

        fun newIntentForPageAndSubPage(context: Context?, page: Int, subPage: Int): Intent = getIntent(context, page, subPage)
    }
}
