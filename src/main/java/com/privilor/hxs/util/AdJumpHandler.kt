/*
 * Turns an advertisement tap into navigation, choosing the destination from the string code in
 * ad_jump_type. Known codes either open a web page or screen directly, open one only when
 * SystemUtils.ensureLoggedIn returns true, or hand the AdBean itself to EventBus subscribers.
 * Every matched branch returns at once. Only codes with no branch reach the trailing
 * JumpConfigState fallback. That fallback builds a query key from the bean and asks the config
 * store to jump, retrying once after importAssetConfig if the first attempt reports failure.
 */
package com.privilor.hxs.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.privilor.hxs.activity.FoodFactoryActivity
import com.privilor.hxs.activity.MyActivitiesActivity
import com.privilor.hxs.activity.ScheduleBodyActivity
import com.privilor.hxs.activity.SportFactoryActivity
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.WalkActivity
import com.privilor.hxs.activity.circle.CircleDynamicActivity
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.activity.hardware.BLEHardwareActivity
import com.privilor.hxs.activity.wallet.MyWalletActivity
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.AdBean
import org.greenrobot.eventbus.EventBus

/**
 * 广告点击跳转处理工具类。
 * Handles click jumps from advertisements.
 */
class AdJumpHandler {

    /**
     * 根据广告类型执行对应跳转动作。
     * Performs action according to ad type; types without a direct action are passed to the record store.
     */
    fun handleAdJump(context: Context, bean: AdBean?) {
        // A null bean is ignored, with no navigation and no fallback lookup.
        if (bean == null) {
            return
        }
        // Codes are compared as exact strings, so a value such as "01" or " 1" matches no branch
        // and goes to the fallback below.
        when (bean.ad_jump_type) {
            "1" -> {
                // Code "1" opens bean.link in the web view without the login gate, while code "24"
                // opens it the same way only when ensureLoggedIn returns true.
                TbsWebViewActivity.startDrWebView(context, bean.link)
                return
            }
            "2" -> {
                // For each gated code, a false result from ensureLoggedIn ends the method with
                // nothing opened. The fallback below is still skipped because the branch returns.
                if (SystemUtils.ensureLoggedIn(context)) {
                    ActivityLauncher.openActivity(context, ScheduleBodyActivity::class.java)
                }
                return
            }
            "3" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    ActivityLauncher.openActivity(context, SportFactoryActivity::class.java)
                }
                return
            }
            "4" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    ActivityLauncher.openActivity(context, FoodFactoryActivity::class.java)
                }
                return
            }
            "5" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    ActivityLauncher.openActivity(context, BLEHardwareActivity::class.java)
                }
                return
            }
            "6" -> {
                // Codes "6", "7", "25" and "26" pass bean.id unchanged and are not gated on login.
                com.privilor.hxs.tool.ActivityNavigator.getInstance().openHotTopicInfo(context, bean.id)
                return
            }
            "7" -> {
                context.startActivity(UserDynamicActivity.getIntent(context, bean.id))
                return
            }
            "8" -> {
                // The context must be an Activity for this cast to succeed. bean.id is converted
                // with IntParser.toInt before the intent is built.
                context.startActivity(CircleDynamicActivity.createIntent(context as Activity, IntParser.toInt(bean.id)))
                return
            }
            "9" -> {
                // Codes "9", "21", "22" and "23" share this logic, delivering the bean to EventBus
                // subscribers instead of starting a screen here. Outside TabActivity_32 the
                // context must be a BaseActivity: it is finished first, and the post is deferred
                // 300 ms so it runs after the close request. Inside TabActivity_32 the event is
                // posted immediately.
                if (context !is TabActivity_32) {
                    (context as BaseActivity).finish()
                    // Handler() without a Looper argument binds to the calling thread's looper, so
                    // this call must run on a thread that has one, such as the main thread.
                    Handler().postDelayed(Runnable({ EventBus.getDefault().post(bean) }), 300)
                } else {
                    // 直接发事件
                    EventBus.getDefault().post(bean)
                }
                return
            }
            "11" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    com.privilor.hxs.tool.ActivityNavigator.getInstance().openShop(context)
                }
                return
            }
            "12" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    com.privilor.hxs.tool.ActivityNavigator.getInstance().openWelfare(context)
                }
                return
            }
            "13" -> {
                // Codes "13" and "14" open the same welfare screen, differing only in tab index 1
                // versus 2.
                if (SystemUtils.ensureLoggedIn(context)) {
                    com.privilor.hxs.tool.ActivityNavigator.getInstance().openWelfareTab(context, 1)
                }
                return
            }
            "14" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    com.privilor.hxs.tool.ActivityNavigator.getInstance().openWelfareTab(context, 2)
                }
                return
            }
            "15" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    com.privilor.hxs.tool.ActivityNavigator.getInstance().openOnLinePay(context)
                }
                return
            }
            "16" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    context.startActivity(MyWalletActivity.getNewIntent(context))
                }
                return
            }
            "17" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    context.startActivity(MyActivitiesActivity.newIntent(context))
                }
                return
            }
            "18" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    ActivityLauncher.openActivity(context, WalkActivity::class.java)
                }
                return
            }
            "19" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    com.privilor.hxs.tool.ActivityNavigator.getInstance().openRank(context)
                }
                return
            }
            "21" -> {
                if (context !is TabActivity_32) {
                    (context as BaseActivity).finish()
                    Handler().postDelayed(Runnable({ EventBus.getDefault().post(bean) }), 300)
                } else {
                    // 直接发事件
                    EventBus.getDefault().post(bean)
                }
                return
            }
            "22" -> {
                if (context !is TabActivity_32) {
                    (context as BaseActivity).finish()
                    Handler().postDelayed(Runnable({ EventBus.getDefault().post(bean) }), 300)
                } else {
                    // 直接发事件
                    EventBus.getDefault().post(bean)
                }
                return
            }
            "23" -> {
                if (context !is TabActivity_32) {
                    (context as BaseActivity).finish()
                    Handler().postDelayed(Runnable({ EventBus.getDefault().post(bean) }), 300)
                } else {
                    // 直接发事件
                    EventBus.getDefault().post(bean)
                }
                return
            }
            "24" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    TbsWebViewActivity.startDrWebView(context, bean.link)
                }
                return
            }
            "25" -> {
                context.startActivity(DynamicDetailActivity32.getIntent(context, bean.id))
                return
            }
            "26" -> {
                com.privilor.hxs.tool.ActivityNavigator.getInstance().openNote(context, bean.id)
                return
            }
            "28" -> {
                if (SystemUtils.ensureLoggedIn(context)) {
                    com.privilor.hxs.tool.ActivityNavigator.getInstance().openCoupon(context, bean.id)
                }
                return
            }
        }

        // Reached only by codes without a branch, for example "10", "20" or "27". The link, title
        // and id are combined into the key handed to the config store.
        val key: String = JumpConfigState.buildLinkQuery(
            bean.link,
            bean.title,
            bean.id
        )
        // When this check fails, the fallback is skipped and the tap does nothing.
        if (ValidationUtils.isNotEmpty(bean.ad_jump_type)) {
            // Retry once when the first attempt fails and the store allows it
            if (!JumpConfigState.jumpByType(context, bean.ad_jump_type, key)) {
                // The retry runs only after importAssetConfig returns true, and a second failure
                // is not reported to the caller.
                if (JumpConfigState.importAssetConfig(context)) {
                    JumpConfigState.jumpByType(context, bean.ad_jump_type, key)
                }
            }
        }
    }
}
