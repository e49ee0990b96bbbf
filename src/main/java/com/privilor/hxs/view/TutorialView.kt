/*
 * Shows a single tutorial text line and opens the stored url in TbsWebViewActivity when the view
 * is tapped.
 */
package com.privilor.hxs.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity

class TutorialView
@JvmOverloads
constructor(context: Context?, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var url: String? = null

    init {
        initView(context)
    }

    private fun initView(b: Context?) {
        View.inflate(b, R.layout.schedule_tutorial_view, this)
        // The handler reads url at tap time, so taps do nothing until setTitle supplies a
        // non-empty url.
        setOnClickListener {
            if (!TextUtils.isEmpty(url)) {
                TbsWebViewActivity.startDrWebView(b, url)
            }
        }
    }

    fun setTitle(txt: String?, url: String?) {
        val tuTxt = findViewById<TextView>(R.id.tuTxt)
        // Null or empty text shows as an empty string.
        tuTxt.text = if (!TextUtils.isEmpty(txt)) txt else ""
        this.url = url
    }


}
