/*
 * Hosts HomeMsgFragment in layoutMessageContainer and asks it to refetch its messages each time
 * the activity returns after being stopped.
 */
package com.privilor.hxs.activity.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.fragment.HomeMsgFragment

/**
 * The user's messages: hosts the message page (chats, and the address book for advisers).
 */
class MyMessageActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_my_message

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and a replace would swap it for a fresh copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.layoutMessageContainer, HomeMsgFragment()).commit()
        }
    }

    /**
     * onRestart runs only after onStop, so the first load is left to the fragment, and as? skips
     * the call when the container holds something else.
     */
    override fun onRestart() {
        super.onRestart()
        (supportFragmentManager.findFragmentById(R.id.layoutMessageContainer) as? HomeMsgFragment)?.requestMsgData()
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context?): Intent = Intent(context, MyMessageActivity::class.java)
    }
}
