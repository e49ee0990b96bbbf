/*
 * Opens the article detail web page for the article given at construction whenever the clicked
 * view is tapped, passing a one-entry flag map along with the URL.
 */
package com.privilor.hxs.widget.homeview

import android.view.View

import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.bean.HomeArticle
import com.privilor.hxs.conf.AppConfig

class ArticleClickListener(private val article: HomeArticle.Art?):View.OnClickListener{

    override fun onClick(v: View) {
        TbsWebViewActivity.startDrWebView(v.context, "${AppConfig.getAppWebUrl()}demoDetail/${article?.id}",hashMapOf("clickFocusCommentBtnToHomePage" to "1"))
    }

}
