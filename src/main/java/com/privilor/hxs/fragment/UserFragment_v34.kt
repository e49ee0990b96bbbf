package com.privilor.hxs.fragment

import android.content.Intent
import android.content.IntentFilter
import com.landario.hj.enjoy.ui.activity.ListGeneReportActivity
import com.landario.hj.enjoy.ui.mine.SettingsActivity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.activity.HealthReportActivity
import com.privilor.hxs.activity.InvitationActivity
import com.privilor.hxs.activity.MyActivitiesActivity
import com.privilor.hxs.activity.MyCollectActivity
import com.privilor.hxs.activity.MyOrderActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.activity.hardware.BLEHardwareActivity
import com.privilor.hxs.activity.userinfo.ResetPasswdActivity
import com.privilor.hxs.activity.wallet.MyWalletActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.ImUserBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.receiver.GeneReportReceiver
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.tim.TimManager
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.LoginChecker
import com.privilor.hxs.util.NavigationUtils
import com.privilor.hxs.util.QMUIStatusBarHelper
import com.privilor.hxs.util.ValidationUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_user_v34.*

/**
 * @brief 个人中心
 */
class UserFragment_v34 : BaseFragment(), View.OnClickListener,NetBaseCallBack, GeneReportReceiver.OnGeneReportListener {

    private var numberObr: Observable<*>? = null
    private var hasPwdObservable: Observable<BaseMapBean<Map<String, String>>>? = null
    private var unReadReportObr: Observable<*>? = null
    private var imUserBean: ImUserBean? = null
    private var getUserInfoObservable: Observable<BaseMapBean<Map<String, ImUserBean>>>? = null
    private var isNeedJumpIm: Boolean = false
    private var vipAnimation: TranslateAnimation? = null

    private var geneReportReceiver: GeneReportReceiver? = null


    private fun startVipAnimation() {
        // Animating is skipped while the entry is hidden, which setupData decides from
        // vip_card_show.
        if ((ivVipEnter as ImageView).visibility != View.VISIBLE) {
            return;
        }
        // The animation is built and started here on first use; the check below then starts it a
        // second time in the same call, and on later calls it just restarts the cached instance.
        if (vipAnimation == null) {
            val width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED)
            val height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED)
            //测量出View的高度
            ivVipEnter.measure(width, height)
            val animationHeight = ivVipEnter.measuredHeight
            // Positions come from the view's current left and top, so they are captured once and
            // reused even if the layout later moves the view.
            vipAnimation = TranslateAnimation(ivVipEnter.left.toFloat(), ivVipEnter.left.toFloat(), ivVipEnter.top.toFloat(),
                    (animationHeight * 0.035f) + ivVipEnter.top)
            vipAnimation?.duration = 1200
            // With REVERSE mode, 7 repeats give 8 passes (down, up, down, ...), about 9.6 s at
            // 1200 ms each.
            vipAnimation?.repeatCount = 7
            vipAnimation?.repeatMode = Animation.REVERSE
            ivVipEnter.startAnimation(vipAnimation)
        }
        if (vipAnimation != null) {
            ivVipEnter.startAnimation(vipAnimation)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_v34
    }

    override fun isFragmentVisible(): Boolean {
        // The advice icon is shown or hidden on every visibility check, following whether the
        // fragment itself is visible.
        iv_give_advice?.visibility = if (isVisible) ImageView.VISIBLE else ImageView.GONE
        return super.isFragmentVisible()
    }



    override fun initView(savedInstanceState: Bundle?) {
        var userInfo = AppDataManger.getInstance().getUserInfo()
        if (userInfo != null) {
            setupData(userInfo)
        }
        // Unread reports and the follows count are fetched on start only when logged in and
        // navigation is allowed; a later LOGIN_ACTION triggers the report fetch again.
        if (AppDataManger.getInstance().isLoggedIn && NavigationUtils.canNavigate(this)) {
            getUnReadReportNum()
            getFollowNum()
        }

        init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            QMUIStatusBarHelper.clearDarkStatusBar(activity)
            startVipAnimation()
        } else {
            QMUIStatusBarHelper.setDarkStatusBar(activity)
        }
    }

    fun init() {
        avitv_wallet?.setOnClickListener(this)
        avitv_collect?.setOnClickListener(this)
        avitv_wallet?.setOnClickListener(this)
        avitv_order?.setOnClickListener(this)
        avitv_problem?.setOnClickListener(this)
        avitv_welfare?.setOnClickListener(this)
        avitv_greenbeans?.setOnClickListener(this)
        avitv_slimhelp?.setOnClickListener(this)
        avitv_online_pay?.setOnClickListener(this)
        rl_user_devices?.setOnClickListener(this)
        rl_user_report?.setOnClickListener(this)
        tvGoSetPwd?.setOnClickListener(this)
        user_tl_setting?.setOnClickListener(this)
        imgClosePwdTip?.setOnClickListener(this)
        tvUserName?.setOnClickListener(this)
        tvUserFans?.setOnClickListener(this)
        tvUserFollows?.setOnClickListener(this)
        iv_user_headimg?.setOnClickListener(this)
        iv_give_advice?.setOnClickListener(this)
        tvUserDynamic?.setOnClickListener(this)
        iv_give_advice?.setOnClickListener(this)
        avitv_invite?.setOnClickListener(this)
        avitv_gene_detect?.setOnClickListener(this)
        ivVipEnter.setOnClickListener(this)

        geneReportReceiver = GeneReportReceiver()

        val filter = IntentFilter()
        filter.addAction("unread_health_report_change")
        geneReportReceiver?.setOnGeneReportListener(this)
        // Registered with the host context in init and unregistered in onDestroyView; each
        // initView call registers a new receiver.
        context.registerReceiver(geneReportReceiver, filter)

    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            ivVipEnter -> {
                if (LoginChecker.ensureLoggedIn(activity)) {
                    ActivityNavigator.getInstance().openCustomCenter(activity)
                }
            }
            avitv_gene_detect -> {
                if (LoginChecker.ensureLoggedIn(activity)) {
                    startActivity(Intent(activity, ListGeneReportActivity::class.java))
                }
            }
            avitv_invite -> {
                EventTracker.getInstance().setEventId("261301").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    startActivity(InvitationActivity.getIntent(activity))
                }
            }
            avitv_slimhelp -> {
                EventTracker.getInstance().setEventId("261001").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    goToChatActivity()
                }
            }
            user_tl_setting -> {
                EventTracker.getInstance().setEventId("260101").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    startActivity(Intent(activity, SettingsActivity::class.java))
                }
            }
            rl_user_devices -> {
                EventTracker.getInstance().setEventId("260401").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    NavigationUtils.openPage(activity, BLEHardwareActivity::class.java)
                }
            }
            rl_user_report -> {
                EventTracker.getInstance().setEventId("260501").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    startActivity(HealthReportActivity.getIntent(activity))
                }
            }
            avitv_welfare -> {
                EventTracker.getInstance().setEventId("260701").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    startActivity(MyActivitiesActivity.newIntent(activity))
                }
            }
            avitv_wallet -> {
                EventTracker.getInstance().setEventId("263001").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    startActivity(MyWalletActivity.getNewIntent(activity))
                }
            }
            avitv_collect -> {
                EventTracker.getInstance().setEventId("260601").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    startActivity(MyCollectActivity.getNewIntent(activity))
                }
            }
            avitv_order -> {
                EventTracker.getInstance().setEventId("261101").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    val intent = MyOrderActivity.getNewIntent(activity)
                    startActivity(intent)
                }
            }
            tvGoSetPwd -> {
                if (AppDataManger.getInstance().isLoggedIn) {
                    startActivity(ResetPasswdActivity.createIntent(view!!.context))
                }
            }
            imgClosePwdTip -> {
                // The tip slides right by the x50 dimension and is hidden only when the slide
                // ends, not when it starts.
                val translateAnimation = TranslateAnimation(0.0f,
                        resources.getDimension(R.dimen.x50),
                        1.0f, 1.0f)
                layoutSetPwd?.startAnimation(translateAnimation)
                translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        layoutSetPwd?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }


                })
            }
            tvUserName, tvUserFans, tvUserFollows, iv_user_headimg, tvUserDynamic -> {
                EventTracker.getInstance().setEventId("260201").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    val userInfoEntity = AppDataManger.getInstance().getUserInfo()
                    if (userInfoEntity != null) {
                        // With cached user info the profile opens at once; otherwise the info is
                        // fetched first and saved before navigating.
                        startActivity(UserDynamicActivity.getIntent(activity, userInfoEntity!!.user_id, IntParser.toInt(userInfoEntity?.sex)))
                    } else {
                        var observable = RetrofitClient.account(context)
                                .createService(AccountApi::class.java)
                                .getUserInfo()
                        http(observable, object : NetBaseCallBack {
                            override fun onNetSuccess(observable: Observable<*>?, any: Any?) {
                                // Nothing opens if the fetch returns no data, and errors are
                                // ignored, so the tap then has no visible effect.
                                if (ValidationUtils.isNotEmpty(any)) {
                                    val baseMapBean = any as BaseMapBean<UserInfoEntity>
                                    AppDataManger.getInstance().saveUserInfoAsync(baseMapBean?.data)
                                    if (ValidationUtils.isNotEmpty(baseMapBean?.data)) {
                                        startActivity(UserDynamicActivity.getIntent(activity, baseMapBean?.data!!.user_id, IntParser.toInt(baseMapBean?.data?.sex)))
                                    }
                                }
                            }

                            override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {

                            }


                        }, true, true)
                    }
                }
            }
            avitv_problem -> {
                EventTracker.getInstance().setEventId("260144").commit()
                if (LoginChecker.ensureLoggedIn(activity)) {
                    TbsWebViewActivity.startDrWebViewNoPinWithResult(activity, WebUrls.getFaqListUrl(), 0x55, false)
                }
            }
            iv_give_advice -> {
                if (LoginChecker.ensureLoggedIn(activity)) {
                    // The feedback button chats with server id 7, while the slim-help entry uses
                    // server id 1.
                    ChatActivityC2C.navToChat(activity, TimManager.getInstance().getServerId(TimManager.TYPE_AFTER_SALE))
                }
            }
            avitv_greenbeans -> {
                if (LoginChecker.ensureLoggedIn(context)) {
                    ActivityNavigator.getInstance().openWelfare(context)
                }
            }
            avitv_online_pay -> {
                if (LoginChecker.ensureLoggedIn(context)) {
                    ActivityNavigator.getInstance().openOnLinePay(context)
                }
            }
        }
    }

    private fun requestImData() {
        getUserInfoObservable = RetrofitClient.createSeventh(context)
                .createService(AccountApi::class.java)
                .getChatInfoByChatAccount(TimManager.getInstance().getServerId(TimManager.TYPE_SERVICE))
        http(getUserInfoObservable, this, false)
    }

    override fun onDataUpdate(action: String, data: Any?): Boolean {
        when (action) {
            "SEND_USERINFO" -> {
                setupData(data as? UserInfoEntity)
            }
            "LOGIN_ACTION" -> {
                setupData(data as? UserInfoEntity ?: AppDataManger.getInstance().getUserInfo())
                getUnReadReportNum()
            }
            "USER_OR_FAMILY_PROFILE_MODIFY" -> {
                setupData(data as? UserInfoEntity)
            }
            "LOGOUT_ACTION" -> {
                // On logout the subtitle, password tip, report dot and cached IM user are all
                // cleared, so a new login starts from a clean state.
                subTitle?.visibility = View.GONE
                if (layoutSetPwd?.visibility == View.VISIBLE) {
                    layoutSetPwd?.visibility = View.GONE
                }
                setupData(data as? UserInfoEntity)
                rl_user_report?.setPointView(false)
                imUserBean = null
            }
            "USER_PWD_CHANGE" -> {
                layoutSetPwd?.visibility = View.GONE
            }
            "USER_FOLLOW_CHANGE", "register_close" -> {
                getFollowNum()
            }
            else -> {
            }
        }
        return super.onDataUpdate(action, data)
    }

    private fun getUnReadReportNum() {
        // The unread-report observable is built once and reused, so later calls re-subscribe to
        // the same request object and its result still matches unReadReportObr in onNetSuccess.
        if (ValidationUtils.isEmpty(unReadReportObr)) {
            unReadReportObr = RetrofitClient.createTenth(activity)
                    .createService(BaseApi::class.java)
                    .getUnreadMessageTotal(3)
        }
        http(unReadReportObr, this, false, false)
    }

    private fun getFollowNum() {
        val info = AppDataManger.getInstance().getUserInfo() ?: return
        // The request is kept in numberObr so that onNetSuccess can tell its reply.
        numberObr = RetrofitClient.createTenth(activitySafety)
                .createService(CommunityApi::class.java)
                .getUserFollows(info.user_id)
        http(numberObr, this, false, false)
    }

    private fun setupData(userInfoEntity: UserInfoEntity?) {
        // Only the exact string "1" shows the VIP entry; null user info or any other value hides
        // it and stops its animation.
        if (userInfoEntity?.vip_card_show == "1") {
            ivVipEnter.visibility = View.VISIBLE
            startVipAnimation()
        }else{
            ivVipEnter.clearAnimation()
            ivVipEnter.visibility = View.GONE
        }
        // A user counts as logged in here only when user_id parses to a positive number; otherwise
        // the logged-out placeholder state is shown.
        if (userInfoEntity != null && IntParser.toInt(userInfoEntity?.user_id) > 0) {
            if (userInfoEntity?.vip_card_show == "1") {
                lvVIPLevel.visibility = View.VISIBLE
                tvVipLevel.text = userInfoEntity?.vipGradeName
                ImageLoader.loadImage(userInfoEntity?.vipGradeImage, ivVipLevelIcon)
            } else {
                lvVIPLevel.visibility = View.GONE
            }

            tvUserName?.text = if (userInfoEntity.nickname == null) "" else userInfoEntity.nickname
            tvUserName?.requestLayout()
            tvUserName?.parent?.requestLayout()
            iv_user_headimg?.setVUser(ValidationUtils.isTrueString(userInfoEntity?.v))

            ImageLoader.loadAvatar(userInfoEntity.head_img, userInfoEntity.sex, iv_user_headimg)
            tvUserFollows?.text = if (userInfoEntity.follows_num == null) "" else resources.getString(R.string.str_user_follow_num) + userInfoEntity.follows_num
            tvUserFans?.text = if (userInfoEntity.fans_num == null) "" else resources.getString(R.string.str_user_fans_num) + userInfoEntity.fans_num
            // The password check runs on every logged-in refresh; its answer toggles the
            // set-password tip in onNetSuccess.
            hasPwdObservable = RetrofitClient.account(activitySafety)
                    .createService(AccountApi::class.java)
                    .hasPwd()
            http(hasPwdObservable, this, false, false)
        } else {
            subTitle?.visibility = View.GONE
            tvUserName?.text = "点击登录"
            tvUserName?.requestLayout()
            tvUserName?.parent?.requestLayout()
            lvVIPLevel.visibility = View.GONE
            iv_user_headimg?.setVUser(false)
            iv_user_headimg?.setImageResource(R.mipmap.img_default_girl)
            tvUserFollows?.text = ""
            tvUserFans?.text = ""
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNetSuccess(observable: Observable<*>, any: Any) {
        // Responses are routed by comparing the observable instance against the stored fields, so
        // each request field must keep the exact object passed to http() until its result arrives;
        // replacing it early sends that result to no branch.
        if (observable == hasPwdObservable) {
            var baseMapBean = any as BaseMapBean<Map<String, String>>
            // Missing data hides the tip, and so does has_pwd being a true string; the tip shows
            // only when data is present and has_pwd is not true.
            if (baseMapBean?.data == null) {
                layoutSetPwd?.visibility = View.GONE
            } else {
                if (!ValidationUtils.isTrueString(baseMapBean?.data?.get("has_pwd"))) {
                    layoutSetPwd?.visibility = View.VISIBLE
                } else {
                    layoutSetPwd?.visibility = View.GONE
                }
            }
        } else if (observable == numberObr) {
            var baseMapBean = any as BaseMapBean<String>
            tvUserFollows?.text = if (TextUtils.isEmpty(baseMapBean?.data)) "" else resources.getString(R.string.str_user_follow_num) + baseMapBean?.data
        } else if (observable == unReadReportObr) {
            // The view can be gone when a late response arrives, so the result is dropped rather
            // than touching a missing row.
            if (rl_user_report == null) {
                return
            }
            val bean = any as BaseMapBean<Int>
            // The red dot shows only when the code is the string "200" and unread_total is above
            // zero; any other code or a zero count clears it.
            if (TextUtils.equals(bean.code, "200") && bean.unread_total > 0) {
                rl_user_report?.setPointView(true)

            } else {
                rl_user_report?.setPointView(false)
            }
        } else if (observable == getUserInfoObservable) {
            var baseMapBean = any as BaseMapBean<Map<String, ImUserBean>?>
            var map = baseMapBean?.data
            // Assumes the response map has at least one entry: an empty or null data map makes
            // this index throw, and only the first entry's value is kept as imUserBean.
            var imUserBeanEntry = ArrayList(map?.entries)[0]
            imUserBean = imUserBeanEntry?.value
            // isNeedJumpIm defers opening the chat until the IM user info arrives; it is cleared
            // after the jump here and on error in onNetError.
            if (isNeedJumpIm) {
                goToChatActivity()
                isNeedJumpIm = false
            }

        }


    }

    private fun goToChatActivity() {
        ChatActivityC2C.navToChat(context, TimManager.getInstance().getServerId(TimManager.TYPE_SERVICE))
        try {
            // The cast and the tracker calls sit inside the try so a failure there is only logged,
            // after navigation has already started above.
            val serverId = TimManager.getInstance().getServerId(TimManager.TYPE_SERVICE) as String
            if (TextUtils.equals(serverId, TimManager.getInstance().getServerId(4))) {
                EventTracker.getInstance().setEventId("261002").commit()
            }
            if (TextUtils.equals(serverId, TimManager.getInstance().getServerId(TimManager.TYPE_SERVICE))) {
                EventTracker.getInstance().setEventId("261003").commit()
            }

            // This event is sent on every chat open, with the server id as its parameter, in
            // addition to the conditional events above.
            EventTracker.getInstance().setEventId("151001").setParam(serverId).commit()

            // Both conversations are marked read before the unread-count change is posted, so
            // listeners see the updated count.
            TimManager.getInstance().markConversationRead(TimManager.getInstance().getServerId(4))
            TimManager.getInstance().markConversationRead(TimManager.getInstance().getServerId(TimManager.TYPE_SERVICE))
            postDataUpdate("IM_UNREAD_MSG_COUNT_CHANGE", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNetError(observable: Observable<*>, throwable: Throwable) {
        if (observable == getUserInfoObservable) {
            isNeedJumpIm = false
        }
    }

    // The broadcast carries no count, so every notice triggers a fresh request for the unread
    // total.
    override fun receive() {
        getUnReadReportNum()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (context != null && geneReportReceiver != null) {
            context.unregisterReceiver(geneReportReceiver)
        }
    }
}
