/*
 * Shows a vertical list backed by InformationYSYAdatper, which starts empty and is filled by an
 * ItemsSeeder posted one second after initView.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.InformationYSYAdatper
import com.privilor.hxs.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_information_ysy.*

class InformationYSYFragment: BaseFragment() {

    override fun initView(savedInstanceState: Bundle?) {
        val informationAdapter = InformationYSYAdatper()
        // postDelayed runs the seeder on the main thread after 1000 ms, by which time the adapter
        // set below is attached.
        recyclerView.postDelayed(ItemsSeeder(informationAdapter), 1000)
        recyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        recyclerView.adapter = informationAdapter
        super.initView(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_information_ysy
    }
}
