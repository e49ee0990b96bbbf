/*
 * Activity that only gives BaseActivity the activity_shop layout; initView sets up nothing else.
 */
package com.privilor.hxs.activity.shop

import android.os.Bundle

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity

class ShopActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shop
    }

    override fun initView(savedInstanceState: Bundle?) {

    }
}
