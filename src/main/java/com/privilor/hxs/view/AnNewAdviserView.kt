/*
 * Shows a home-page adviser banner whose visibility follows the result of a card request. Callers
 * set bView and state, then call refreshUi. With a logged-in session this starts the request, and
 * the result either fills in the banner image and its click action or hides the view. The failure
 * paths report code 1 to state. The banner height is fixed once at construction from the screen
 * width.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.HomeAdviser
import com.privilor.hxs.intf.HomeViewStateListener
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import io.reactivex.Observable

/**
 * 首页顾问卡片
 */
open class AnNewAdviserView : LinearLayout {

    /**
     * Dividing the screen width by this value gives the banner height; a 1080 px wide screen
     * yields 1080 / 3.57 ≈ 302.5, which is truncated to 302.
     */
    private val imagePercent = 3.57
    var bView: View? = null
    var state: HomeViewStateListener? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?) : this(context, null)

    private fun initView(context: Context?) {
        // getLayoutId is called from the constructor, so an override runs before any subclass
        // property is initialized and must not read one.
        View.inflate(context, getLayoutId(), this)
        val outMetrics = resources.displayMetrics
        val width = outMetrics.widthPixels
        findViewById<ImageView>(R.id.iv_bg).layoutParams.height = (width.toDouble() / imagePercent).toInt()
        gravity = Gravity.CENTER
    }

    private fun startHttp() {
        val context = context
        val service = ApiClient.createFifth(context).createService(AccountApi::class.java!!)
        val observable = service.adviserCard
        observable.subscribe(NetObserver(context, observable, object : NetBaseCallBack {
            override fun onNetSuccess(source: Observable<*>?, obj: Any?) {
                // A successful response with a null body leaves both visibility and state
                // unchanged.
                if (obj != null) {
                    val data = (obj as BaseMapBean<*>).data as HomeAdviser?
                    if (data != null) {
                        updateItemView(data)
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            override fun onNetError(source: Observable<*>?, e: Throwable?) {
                visibility = View.GONE
                state?.onViewFailed(1)
            }
        }))
    }

    private fun updateItemView(item: HomeAdviser?) {
        // A missing or empty image URL hides the card without notifying state.
        if (ValidationUtils.isNotEmpty(item?.imgUrl)) {
            visibility = View.VISIBLE
            ImageLoader.loadImage(item?.imgUrl, findViewById<ImageView>(R.id.iv_bg))
            findViewById<ImageView>(R.id.iv_bg).setOnClickListener(AdviserClickListener(item))
            state?.onViewSuccess(1)
        } else {
            visibility = View.GONE
        }
    }

    /**
     * This is the entry point for loading and may be called repeatedly; each call made while
     * logged in issues a new request.
     */
    fun refreshUi() {
        bView?.setBackgroundColor(Color.parseColor("#F5F5F8"))
        val sessionInstance = UserSession.getInstance()
        if (sessionInstance.isLoggedIn) {
            startHttp()
        } else {
            visibility = View.GONE
            state?.onViewFailed(1)
        }
    }

    open fun getLayoutId(): Int {
        return R.layout.view_new_adviser
    }

    private class AdviserClickListener(adviser: HomeAdviser?) : View.OnClickListener {

        private val adviser: HomeAdviser?

        init {
            this.adviser = adviser
        }

        override fun onClick(v: View) {
            // Any userId other than the string "0" opens the adviser's dynamic page, including a
            // null adviser or a null userId, which reach this branch with a null id; only "0"
            // opens a chat using the chat account, nickname and image URL.
            if (adviser?.userId != "0") {
                //跳转到顾问界面
                v.context.startActivity(UserDynamicActivity.getIntent(v.context, adviser?.userId))
            } else {
                ChatActivityC2C.navToChat(v.context, adviser?.chatAccount, adviser?.nickName, adviser?.imgUrl, "")

            }
        }
    }

}
