/*
 * Shows InformationYSYAdatper rows in a vertical RecyclerView, using a fragment's layout directly
 * in an activity.
 */
package com.privilor.hxs.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.InformationYSYAdatper
import com.privilor.hxs.base.BaseActivity

import kotlinx.android.synthetic.main.fragment_information_ysy.*

class HappySlimCampArticleActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_information_ysy
    }

    override fun initView(savedInstanceState: Bundle?) {

        val adapter = InformationYSYAdatper()
        // PopulateRunnable adds rows on the main thread after one second, and by then the adapter
        // set below is already attached.
        recyclerView.postDelayed(PopulateRunnable(adapter), 1000)
        recyclerView.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }
}
