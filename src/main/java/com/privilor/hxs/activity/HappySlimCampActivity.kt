/*
 * Hosts one InformationYSYFragment under R.id.main in a toolbar activity. initView adds the
 * fragment, then passes it through commitTransition. That method first commits a separate
 * transaction that hides the fragment, and only afterwards commits the transaction that shows it.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.fragment.InformationYSYFragment

class HappySlimCampActivity : BaseToolBarActivity() {
    private var manager: FragmentManager? = null
    private var info: InformationYSYFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_yueshouying
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("悦瘦营")
        manager = supportFragmentManager
        info = InformationYSYFragment()
        val builder = manager!!.beginTransaction()
        builder.add(R.id.main, info!!, "info").commitAllowingStateLoss()
        val transaction = manager!!.beginTransaction()
        commitTransition(transaction, info!!)
    }

    /**
     * Transactions run in the order they are committed, so committing the hide before t lets the
     * show win and the fragment ends up visible.
     */
    private fun commitTransition(t: FragmentTransaction, fragment: BaseFragment) {
        t.show(fragment)
        hideAllFragment()
        t.commitAllowingStateLoss()
    }

    private fun hideAllFragment() {
        // Returns early if called before initView sets manager.
        if (manager == null) {
            return
        }
        val transaction = manager!!.beginTransaction() ?: return
        val info = info
        if (info != null) {
            transaction.hide(info)
        }
        transaction.commitAllowingStateLoss()
    }
}
