/*
 * Shows the action button for one task row in a welfare list and acts on taps, either opening a
 * screen where the task can be done or sending a claim request. bindData stores the TaskBean and
 * passes its state to setState, which switches between two overlapping text views and records
 * mCurrentState. onClick reads that field to choose between doTask and finishTask. A claim goes
 * through http to a NetObserver, and this view, as the NetBaseCallBack, gets the result, changing
 * to the claimed look on success and asking the list to refresh. The child views are built in
 * init, which onFinishInflate calls, so setState's null-checked calls do nothing before inflation.
 */
package com.privilor.hxs.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.InvitationActivity
import com.privilor.hxs.activity.SignInActivity
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.WalkActivity
import com.privilor.hxs.activity.dynamic.AddFriendActivity
import com.privilor.hxs.activity.shop.ShopActivity
import com.privilor.hxs.activity.userinfo.AccountManageActivity
import com.privilor.hxs.activity.userinfo.UserInfoActivity
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.FragmentInnerActivity
import com.privilor.hxs.bean.FinishTaskBean
import com.privilor.hxs.bean.TaskBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.fragment.Circle32Fragment
import com.privilor.hxs.fragment.viewpager.Course32Fragment
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.manger.WelfareManager
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.view.filterview.ColorFilterTextView
import io.reactivex.Observable

class WelfareStateView : FrameLayout, View.OnClickListener, NetBaseCallBack {

    var tvTitle: TextView? = null
    var tvSubTitle: TextView? = null
    private var mRefreshListListener: WelfareManager.OnRefreshListListener? = null
    /**
     * Last state passed to setState. It starts at 0 and becomes typeNone once init runs. onClick
     * only acts on typeDaily and typeNone, so any other value, including typeInvite, makes a tap
     * do nothing.
     */
    var mCurrentState: Int? = 0
    /**
     * Task shown by this view. finishTask dereferences it with !!, while doTask turns null into a
     * null reasonId.
     */
    var mBindData: TaskBean? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    fun setRefreshListListener(refreshListListener: WelfareManager.OnRefreshListListener?) {
        mRefreshListListener = refreshListListener
    }

    fun init() {
        tvTitle = ColorFilterTextView(context)
        tvSubTitle = ColorFilterTextView(context)
        // One LayoutParams object, sized from the x120 and x50 dimensions, is set on this view and
        // on both children. The two text views therefore fill the same box, and setState shows
        // only one of them at a time.
        layoutParams = LayoutParams(resources.getDimension(R.dimen.x120).toInt(), resources.getDimension(R.dimen.x50).toInt())
        tvTitle?.layoutParams = layoutParams
        tvSubTitle?.layoutParams = layoutParams
        tvTitle?.setTextColor(Color.parseColor("#818DCF"))
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.f26))
        tvTitle?.gravity = Gravity.CENTER
        tvTitle?.setOnClickListener(this)
        // setCompoundDrawables draws with the bounds as given, so the arrow's bounds are set to
        // its minimum size first.
        val drawable = resources.getDrawable(R.mipmap.img_right_arrows)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvTitle?.setCompoundDrawables(null, null, drawable, null)
        tvSubTitle?.setTextColor(resources.getColor(R.color.white))
        tvSubTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.f26))
        tvSubTitle?.gravity = Gravity.CENTER
        tvSubTitle?.setOnClickListener(this)
        addView(tvTitle)
        addView(tvSubTitle)
        // Starts in the typeNone look, so the title shows before any data is bound.
        setState(WelfareManager.typeNone)
    }

    fun bindData(taskBean: TaskBean) {
        mBindData = taskBean
        setState(taskBean.state)
    }

    /**
     * typeNone shows the arrowed title. typeInvite shows a disabled subtitle on the disabled
     * background, and typeDaily shows an enabled subtitle. Any other value only updates
     * mCurrentState and leaves the views as they were.
     */
    private fun setState(state: Int?) {
        mCurrentState = state
        if (state == WelfareManager.typeNone) {
            tvTitle?.visibility = View.VISIBLE
            tvSubTitle?.visibility = View.GONE
            tvTitle?.text = "去完成"
        } else if (state == WelfareManager.typeInvite) {
            tvSubTitle?.visibility = View.VISIBLE
            tvTitle?.visibility = View.GONE
            tvSubTitle?.text = "已领取"
            tvSubTitle?.setBackgroundResource(R.mipmap.bg_task_disable)
            // A disabled view does not fire its click listener, so taps after claiming are
            // ignored.
            tvSubTitle?.isEnabled = false
        } else if (state == WelfareManager.typeDaily) {
            tvSubTitle?.visibility = View.VISIBLE
            tvTitle?.visibility = View.GONE
            tvSubTitle?.text = "领取"
            tvSubTitle?.setBackgroundResource(R.mipmap.bg_task_enable)
            tvSubTitle?.isEnabled = true
        }
    }

    /**
     * Both text views share this listener, so the branch depends on mCurrentState, not on which
     * view was tapped.
     */
    override fun onClick(v: View?) {
        if (mCurrentState == WelfareManager.typeDaily) {
            finishTask()
        } else if (mCurrentState == WelfareManager.typeNone) {
            doTask()
            // After the target screen starts, the listener goes to WelfareManager's come-back
            // notification. notifyRefreshListNow is used only after a successful claim.
            WelfareManager.notifyRefreshListComeBack(mRefreshListListener)
        }
    }

    fun finishTask() {
        // Sends the bound task's reasonId and its data as a List. The result comes back to this
        // view's onNetSuccess or onNetError.
        val observable = ApiClient.createSixth(context).createService(BounsApi::class.java).finishTask(mBindData!!.reasonId, mBindData!!.data.toList())
        http(observable, this, true, false)
    }

    fun http(observable: Observable<*>, callBack: NetBaseCallBack, showRequestDialog: Boolean, onBackPressedCancel: Boolean) {
        val netObserver = NetObserver(context, observable, callBack, showRequestDialog, onBackPressedCancel)
        // The observer joins the app-wide disposableList before subscribing, so it is registered
        // before any result can arrive.
        App.getInstance().disposableList.add(netObserver)
        observable.subscribe(netObserver)
    }

    // Opens the screen where the bound task can be completed
    fun doTask() {
        var intent: Intent? = null
        // The reasonId is compared against each WelfareManager type below. With no match the
        // intent stays null and nothing starts.
        val reasonId = if (mBindData != null) mBindData!!.reasonId else null
        if (reasonId == WelfareManager.typeLevel) {
            intent = UserInfoActivity.getNewIntent(context, false)
        } else if (reasonId == WelfareManager.typeVip) {
            intent = AccountManageActivity.getNewIntent(context)
        } else if (reasonId == WelfareManager.typeRank || reasonId == WelfareManager.typePrize) {
            intent = TabActivity_32.newIntentForPageAndSubPage(context, TabActivity_32.pageTypeHome, 1)
        } else if (reasonId == WelfareManager.typeStar) {
            intent = Intent(context, ShopActivity::class.java)
        } else if (reasonId == WelfareManager.typeMission) {
            // The stored course name becomes the screen title. When it is null or empty, the fixed
            // default title is used.
            val studySectionName = UserSession.getInstance().get(SharePreferenceKey.COURSE_NAME) as String?
            val args = Bundle()
            args.putInt("number", 1)
            intent = FragmentInnerActivity.getIntent(context, if (studySectionName != null && studySectionName.isNotEmpty()) studySectionName else "训练课程", Course32Fragment::class.java, args)
        } else if (reasonId == WelfareManager.typeFeed) {
            // This branch starts the web screen itself and leaves intent null, so the
            // startActivity below is skipped.
            TbsWebViewActivity.startDrWebViewNoPinWithResult(context, WebUrls.getFeedPageUrl(), 0x54, false)
        } else if (reasonId == WelfareManager.typeBonus
                || reasonId == WelfareManager.typeTicket
                || reasonId == WelfareManager.typeGift
                || reasonId == WelfareManager.typeCard
                || reasonId == WelfareManager.typeVoucher
                || reasonId == WelfareManager.typeReward
                || reasonId == WelfareManager.typeBadge
                || reasonId == WelfareManager.typeRedeem) {
            intent = FragmentInnerActivity.getIntent(context, "圈子", Circle32Fragment::class.java)
        } else if (reasonId == WelfareManager.typeSign) {
            intent = InvitationActivity.getIntent(context)
        } else if (reasonId == WelfareManager.typeCheckIn) {
            intent = Intent(context, SignInActivity::class.java)
        } else if (reasonId == WelfareManager.typeLottery || reasonId == WelfareManager.typeStamp) {
            intent = AddFriendActivity.getIntent(context)
        } else if (reasonId == WelfareManager.typeCredit) {
            intent = WalkActivity.getIntent(context)
        } else if (reasonId == WelfareManager.typeCoin) {
            intent = TabActivity_32.newIntentForPage(context, TabActivity_32.pageTypeSchedule)
        }
        // Unmatched reason ids leave intent null, so the tap opens nothing.
        if (intent != null) {
            context.startActivity(intent)
        }
    }

    /**
     * On success the view first changes to the typeInvite look. It then casts the result to
     * FinishTaskBean, passes its userBeans to WelfareManager and asks the list to refresh at once.
     */
    override fun onNetSuccess(observable: Observable<*>?, o: Any?) {
        ToastUtils.showAppToastIfNotEmpty("领取成功")
        setState(WelfareManager.typeInvite)
        val bean = o as FinishTaskBean
        WelfareManager.dispatchReceiveBeans(bean.userBeans)
        WelfareManager.notifyRefreshListNow(mRefreshListListener)
    }

    /**
     * On failure the state stays typeDaily, so the claim button stays enabled and can be tapped
     * again.
     */
    override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
        ToastUtils.showAppToastIfNotEmpty("领取失败")
    }
}
