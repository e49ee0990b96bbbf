/*
 * Shows VIP equity items in a three-column grid. setData only stores the list, and the adapter is
 * filled the first time the fragment becomes visible, so data set after that point is not shown.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.DataBean
import kotlinx.android.synthetic.main.fragment_vip_rights.*

class VipRightsFragment : BaseFragment() {

    private var equityList: List<DataBean.EquityBean>? = null

    override fun getLayoutId() = R.layout.fragment_vip_rights

    fun setData(equity: List<DataBean.EquityBean>?) {
        equityList = equity
    }

    // Lazy, so initView and onFragmentFirstVisible use the same adapter instance.
    private val adapterList by lazy {
        EquityAdapterList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = adapterList
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // A null list leaves the adapter untouched; otherwise its contents are replaced.
        equityList?.let {
            adapterList.clear()
            adapterList.addAll(it)
        }

    }

}
