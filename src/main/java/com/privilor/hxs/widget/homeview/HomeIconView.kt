/*
 * Loads the home page icon list from the network and lays it out as a horizontal row of tappable
 * items inside the scroll view's single child. startHttp builds the request and subscribes it
 * through http, with this view as the callback. onNetSuccess rebuilds the row, while onNetError or
 * an empty list hides the view. A tap on an item records a tracking event and then routes by the
 * icon's jump type to an activity, a fragment host, a router call or a generic jump.
 */
package com.privilor.hxs.widget.homeview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.FoodFactoryActivity
import com.privilor.hxs.activity.ScheduleBodyActivity
import com.privilor.hxs.activity.SportFactoryActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.circle.CircleDynamicActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.activity.hardware.BLEHardwareActivity
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.base.FragmentInnerActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.fragment.viewpager.Course32Fragment
import com.privilor.hxs.fragment.viewpager.V32Fragment
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.tool.PageRouter
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.JumpConfigState
import com.privilor.hxs.util.KotlinBean.HomePageIcon
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_home_header.view.*

class HomeIconView : HorizontalScrollView, NetBaseCallBack {

    // The scroll view's first child, set in onFinishInflate; every item view is added here.
    private var container: ViewGroup? = null
    private var homeIconObserver: Observable<*>? = null
    private var number = 1

    // Each success clears the container first, so repeated requests replace the items instead of
    // adding duplicates.
    override fun onNetSuccess(e: Observable<*>?, o: Any?) {
        // The cast is unchecked; a payload of another type throws here.
        val icons = (o as BaseListBean<HomePageIcon>).data
        container?.removeAllViews()
        number = -1
        val inflater = LayoutInflater.from(context)
        if (ValidationUtils.isNotEmpty(icons)) {
            visibility = View.VISIBLE
            val widthPixels = context.resources.displayMetrics.widthPixels
            for ((i, c) in icons.withIndex()) {
                val d = inflater.inflate(R.layout.item_home_header, container, false)
                // up to four icons share the screen width, more ones scroll
                number = when {
                    icons.size <= 4 -> when {
                        icons.size == 0 -> 1
                        else -> icons.size
                    }
                    else -> 4
                }
                // With 3 icons each item is widthPixels / 3 wide; with 6 icons each is widthPixels
                // / 4, so four fit on screen and the rest are reached by scrolling.
                if (number < 5) d.layoutParams.width = widthPixels / number
                // Index i is passed on only to build the tracking code.
                bindData(d, c, i)
                container?.addView(d)
            }
        } else {
            visibility = View.GONE
        }
    }

    private fun bindData(d: View, c: HomePageIcon?, b: Int) {
        ImageLoader.loadPlainImage(c?.image, d.itemImg)
        d.itemName.text = c?.title
        d.itemName.tag = c
        // This runs at bind time, not on click, so every bound icon of type 7 writes its title
        // under this key.
        if (c?.jump_type == "7") {
            UserSession.getInstance().putAsync(SharePreferenceKey.COURSE_NAME, c?.title)
        }
        d.setOnClickListener {
            // Position b + 1 follows a fixed prefix, so the first icon sends "273001" and the
            // tenth "2730010".
            EventTracker.getInstance().track("273" + "00${b + 1}").send()
            // Types 2 to 5 and 9 proceed only when SystemUtils.ensureLoggedIn returns true. Type
            // 12 needs the view's context to be an Activity, or the cast throws.
            when (c?.jump_type) {
                "1" -> TbsWebViewActivity.startDrWebView(d.context, c?.link)
                "2" -> if (SystemUtils.ensureLoggedIn(d.context)) ActivityNavigator.openActivity(d.context, ScheduleBodyActivity::class.java)
                "3" -> if (SystemUtils.ensureLoggedIn(d.context)) ActivityNavigator.openActivity(d.context, SportFactoryActivity::class.java)
                "4" -> if (SystemUtils.ensureLoggedIn(d.context)) ActivityNavigator.openActivity(d.context, FoodFactoryActivity::class.java)
                "5" -> if (SystemUtils.ensureLoggedIn(d.context)) ActivityNavigator.openActivity(d.context, BLEHardwareActivity::class.java)
                "7" -> {
                    val bundle = Bundle()
                    bundle.putInt("number", 1)
                    // Types 7 and 8 open a fragment inside FragmentInnerActivity under the icon's
                    // title, with fixed bundle arguments.
                    context.startActivity(FragmentInnerActivity.getIntent(d.context, c?.title, Course32Fragment::class.java, bundle))
                }
                "8" -> {
                    val bundle = Bundle()
                    bundle.putInt("id", 1)
                    bundle.putInt("number", 2)
                    bundle.putInt("type", V32Fragment.ContentType.getHomeType())
                    context.startActivity(FragmentInnerActivity.getIntent(d.context, c?.title, V32Fragment::class.java, bundle))
                }
                "9" -> if (SystemUtils.ensureLoggedIn(context)) PageRouter.getInstance().openShop(context)
                "11" -> PageRouter.getInstance().openHotTopicInfo(context, c?.data_id)
                "12" -> context.startActivity(CircleDynamicActivity.createIntent(context as Activity, IntParser.toInt(c?.data_id)))
                "13" -> context.startActivity(UserDynamicActivity.getIntent(context, c?.data_id))
                else -> {
                    // Any other type builds a query from link, title and data_id. A null or empty
                    // jump type then does nothing on click.
                    val params = JumpConfigState.buildLinkQuery(c?.link,
                            c?.title, c?.data_id)
                    if (ValidationUtils.isNotEmpty(c?.jump_type)) {
                        JumpConfigState.jumpByType(d.context, c?.jump_type, params)
                    }
                }
            }
        }
    }

    override fun onNetError(e: Observable<*>?, t: Throwable?) {
        // A failed request hides the row but leaves any earlier items in the container.
        visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must give the scroll view a ViewGroup as its child. Until this runs,
        // container is null and onNetSuccess adds no items.
        container = getChildAt(0) as ViewGroup
    }

    fun startHttp() {
        val homeApi = ApiClient.createSeventh(context).create(HomeApi::class.java)
        homeIconObserver = homeApi.getHomePageIcon("0")
        // Subscribes with loading, cancelling and error display all passed as false.
        http(homeIconObserver!!, this, false, false, false)
    }

    // subscribes the request and registers it so it can be disposed with the app
    fun http(observable: Observable<*>, callBack: NetBaseCallBack, showLoading: Boolean, cancelable: Boolean,
             showError: Boolean): NetObserver? {
        // The observer joins the app-wide disposable list before subscribing, so it is registered
        // even if the request completes at once.
        val observer = NetObserver(this, observable, callBack, showLoading, cancelable, showError)
        App.getInstance().disposableList.add(observer)
        observable.subscribe(observer)
        return observer
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

}
