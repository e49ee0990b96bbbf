/*
 * Fills a list with the strings "0" to "30" and shows one AdvistorHolder row per entry in a
 * vertical RecyclerView with an item decoration. The strings only set the row count, because
 * binding leaves each holder unchanged.
 */
package com.privilor.hxs.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.util.AnItemDecoration
import com.privilor.hxs.widget.anholder.AdvistorHolder
import kotlinx.android.synthetic.main.fragment_other.*

class TestFragment : BaseFragment() {

    private val data = ArrayList<String>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_other
    }

    override fun initView() {
        // The range is inclusive, so 31 entries are added.
        for (i in 0..30) {
            data.add(i.toString())
        }
        itemRecycler.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        itemRecycler.addItemDecoration(AnItemDecoration(activity, 1, R.dimen.x20))
        val adapter  = Adapter()
        itemRecycler.adapter = adapter

    }

    // An inner class, so it reads the fragment's data list directly; getDataCount returns its
    // size.
    inner class Adapter: AppBaseAdapter(){
        override fun getDataCount(): Int = data.size

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return AdvistorHolder(parent)
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        }
    }
}
