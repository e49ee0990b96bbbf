/*
 * Shows a circle announcement as read-only text. newIntent stores the text under the "content"
 * extra, and initView copies that extra into tvContent below a fixed toolbar title.
 */
package com.privilor.hxs.activity.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseToolBarActivity

/**
 * 查看圈子公告
 */
class CircleNoticeActivity : BaseToolBarActivity() {
    companion object {
        /**
         * The "content" key must match the key that initView reads, or the screen opens blank.
         */
        fun newIntent(context: Context,content:String):Intent{
            val intent = Intent(context, CircleNoticeActivity::class.java)
            intent.putExtra("content",content)
            return intent
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("查看公告")
        findViewById<TextView>(R.id.tvContent).text = intent.getStringExtra("content")
    }

    override fun getLayoutId() = R.layout.activity_circle_notice
}
