package com.privilor.hxs.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.RadioButton
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.util.SpUtil

/**
 * Tab screen that notifications and device pages open: home, weighing and the user's page. The
 * extra under tabExtraKey picks the tab, also when the screen is already open. The pages are made
 * from their class names: the push helper, and through it the App, name this screen, and need not
 * wait for the pages' classes.
 */
class MainTabActivity : BaseActivity() {

    private var tabs = listOf<RadioButton>()

    private val tabIds = intArrayOf(R.id.mainTabHome, R.id.mainTabWeigh, R.id.mainTabMine)

    private val pages = arrayOf("com.privilor.hxs.fragment.Home32Fragment",
            "com.privilor.hxs.fragment.ScheduleFragmentNew", "com.privilor.hxs.fragment.UserFragment")

    /** The stored count of unread messages, shown on the user's page. */
    val unReadCount: Int
        get() = SpUtil.getInt(this, SharePreferenceKey.USER_MESSAGE_UNREAD_COUNT)

    override fun getLayoutId(): Int = R.layout.activity_main_tab

    override fun initView(savedInstanceState: Bundle?) {
        tabs = tabIds.map { findViewById<RadioButton>(it) }
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener { selectTab(index) }
        }
        selectTab(intent.getIntExtra(tabExtraKey, 0))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        selectTab(intent.getIntExtra(tabExtraKey, 0))
    }

    private fun selectTab(index: Int) {
        val page = if (index in tabIds.indices) index else 0
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        tabIds.indices.forEach { i ->
            val fragment = fm.findFragmentByTag("tab$i")
            if (i == page) {
                if (fragment == null) transaction.add(R.id.mainTabContent, Fragment.instantiate(this, pages[i]), "tab$i") else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
        tabs[page].isChecked = true
    }

    companion object {
        /** The extra that names the tab to show. */
        val tabExtraKey = "tab"
        /** The weighing tab. */
        val appRunTab = 1
        /** The user's page, which shows the unread messages. */
        val tabExtraValue = 2

        fun newIntent(context: Context?): Intent = Intent(context, MainTabActivity::class.java)

        fun getIntent(context: Context?, tab: Int): Intent = newIntent(context).putExtra(tabExtraKey, tab)
    }
}
