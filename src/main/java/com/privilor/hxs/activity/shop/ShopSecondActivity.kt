/*
 * Activity that only gives BaseActivity the activity_shop_second layout; initView sets up nothing
 * else.
 */
package com.privilor.hxs.activity.shop

import android.os.Bundle

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity

class ShopSecondActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_second
    }

    override fun initView(savedInstanceState: Bundle?) {

    }
}
