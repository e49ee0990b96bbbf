/*
 * Supplies the layout to the toolbar base activity and does nothing else: initView sets up no
 * views, and both network callbacks ignore every result.
 */
package com.privilor.hxs.activity.login

import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.network.NetBaseCallBack
import io.reactivex.Observable

class LoginRecommendActivity : BaseToolBarActivity(), NetBaseCallBack {
    override fun getLayoutId(): Int {
        return R.layout.activity_loginrecommend
    }

    override fun initView(savedInstanceState: Bundle?) {
    }


    companion object {}

    override fun onNetSuccess(observable: Observable<*>?, observable1: Any?) {

    }

    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

    }

}
