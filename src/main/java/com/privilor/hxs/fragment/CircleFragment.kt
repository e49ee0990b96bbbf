/*
 * Fragment using the fragment_circle layout whose initView only builds a type-0 store header.
 */
package com.privilor.hxs.fragment

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.view.StoreHeaderView

import io.reactivex.Observable

class CircleFragment : BaseFragment() ,NetBaseCallBack {

    private var headerView: StoreHeaderView? = null

    override fun initView() {
        headerView = StoreHeaderView(activity)
        headerView?.setType(0)
    }

    override fun getLayoutId() = R.layout.fragment_circle

    /**
     * Both network callbacks are empty, so replies routed here change nothing.
     */
    override fun onNetError(observable: Observable<*>?, error: Throwable?) {
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
    }

}
