/*
 * Shows a member center screen with the user's card, grade progress, sign-in calendar, ads, hot
 * exchange goods and a short grid of grade rights. initView wires the clicks and grids, then
 * starts the card request, the customer-phone request and the zipped page-data request. Every
 * result comes back through onNetSuccess or onNetError, which tell requests apart by comparing the
 * observable with the field that holds it. The customer-phone result decides between a phone
 * selection dialog and the once-per-day sign animation, and its failure can request card info
 * again. Scrolling the app bar cross-fades the expanded header and the collapsed user row.
 */
package com.privilor.hxs.activity.vippage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.api.AccountApi
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.bean.UserInfoEntity
import com.privilor.hxs.bean.VIPCardBean
import com.privilor.hxs.bean.VipUserUnReadMsgNumBean
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.decoration.GridItemDividerDecoration
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.ApiException
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.DateUtil
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.SpUtil
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.widget.dialog.SelectPhoneDialog

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_custom_center.*
import kotlinx.android.synthetic.main.item_hot_exchange_goods.view.*

class CustomCenterActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, NetBaseCallBack {

    // Each request observable is kept in a field so the callbacks can match a response to its
    // request by identity; starting a request again replaces the field, so only the latest one
    // matches.
    private var vipCardOb: Observable<*>? = null
    private var unreadMessage: Observable<*>? = null
    private var mUserInfo: UserInfoEntity? = null
    private var selectPhoneDialog: SelectPhoneDialog? = null
    private var zipObservable: Observable<*>? = null
    private var customPhoneOb: Observable<*>? = null

    // Only the first card result animates the progress bar; later refreshes, such as the one after
    // a phone is bound, set the value directly.
    private var isFirstProgressAnimation = true
    // Empty until the card info arrives; passed on when the rights entry is clicked.
    private var mGradeId = ""

    /**
     * 设置消息
     */
    private fun setMsgRedDot(unreadCount: Int) {
        // Zero or a negative count hides the dot, and counts above 99 are shown as "99", so 150
        // unread messages display "99".
        if (unreadCount <= 0) {
            tvReddot.visibility = View.GONE
        } else {
            if (unreadCount <= 99) {
                tvReddot.visibility = View.VISIBLE
                tvReddot.text = unreadCount.toString()
            } else {
                tvReddot.visibility = View.VISIBLE
                tvReddot.text = "99"
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_center
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Removed again in onDestroy.
        appBar.addOnOffsetChangedListener(this)

        tvCustomRules.setOnClickListener(this)
        iconBack.setOnClickListener(this)
        iconMessage.setOnClickListener(this)

        //vip特权入口
        itemVIPRights.setOnClickListener(this)

        //热兑好物入口
        itemHotGoods.setOnClickListener(this)

        //萌豆
        linearMungBean.setOnClickListener(this)

        initUserInfo()

        // Both grids use three columns, and the rights list is later cut to six items, which is at
        // most two rows.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(GridItemDividerDecoration(resources.getDimensionPixelOffset(R.dimen.x10), Color.WHITE))
        recyclerView.isFocusableInTouchMode = false
        recyclerView.adapter = hotGoodsAdapterList

        recyclerViewVIPRights.layoutManager = GridLayoutManager(this, 3)
        recyclerViewVIPRights.adapter = vipRightsAdapterList

        // Closed later by the zipped page result, by the branch that opens the phone dialog, or
        // when the sign animation shows.
        showProgressDialog()
        getVipCardInfo()
        getCustomPhone()
        startHttpRequest()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the red dot refreshes after coming back from the message
        // screen.
        getUnreadMsg()
    }

    /**
     * 初始化用户信息
     */
    private fun initUserInfo() {
        mUserInfo = UserSession.getInstance().userInfo
        // With no session user, the header views keep their layout defaults.
        mUserInfo?.let {
            tvUserName.text = it.nickname
            tvName.text = it.nickname
            imgUserHead.isVUser = it.v == "1"
            imgHead.isVUser = it.v == "1"
            ImageLoader.loadAvatar(it.head_img, it.sex, imgUserHead)
            ImageLoader.loadAvatar(it.head_img, it.sex, imgHead)
        }
    }

    /**
     * 请求页面数据
     */
    private fun startHttpRequest() {

        //签到数据
        val queryUserSignInfo = ApiClient.createSeventh(this)
                .createService(BounsApi::class.java).userSignInfo

        //广告列表
        val queryAdsList = ApiClient.createAlternate(this)
                .createService(SlimApi::class.java).getAdListByType("ad_hot_exchange")

        //热兑好物列表
        val queryHotExchangeGoods = ApiClient.createSeventh(this)
                .createService(MallApi::class.java).getHotExchangeGood()

        // zip waits for all three requests and calls this block once with one result of each. If
        // any of them fails, onNetError receives zipObservable and the hot goods entry is hidden.
        // The block returns the ad result only to give the zip a value.
        zipObservable = Observable.zip(queryUserSignInfo, queryAdsList, queryHotExchangeGoods, { t1, t2, t3 ->

            signView.setData(t1.data?.list, t1.data?.countDays)

            // The hot goods entry appears when either the ads or the goods are non-empty.
            var isHasData = false
            //广告
            if (t2.data != null && t2.data.isNotEmpty()) {
                adsPagerView.visibility = View.VISIBLE
                adsPagerView.setData(t2.data)
                isHasData = true
            }

            //热兑好物
            if (t3.data != null && t3.data.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                // Appends to the adapter's list.
                hotGoodsAdapterList.addAll(t3.data)
                isHasData = true
            }

            //有数据时显示热兑好物入口
            if (isHasData) {
                itemHotGoods.visibility = View.VISIBLE
            }

            // Reached only when all three requests succeed.
            closeProgressDialog()
            t2
        })
        // Results of the zip also reach onNetSuccess, but no branch there matches zipObservable,
        // so all of their handling happens in the zip block.
        http(zipObservable, this, false, true)
    }

    private fun getVipCardInfo() {
        vipCardOb = ApiClient.createFifth(this)
                .createService(AccountApi::class.java).vipCardInfo
        http(vipCardOb, this, false, false)
    }

    private fun getUnreadMsg() {
        unreadMessage = ApiClient.createFifth(this)
                .createService(AccountApi::class.java).vipUserUnreadMsgNum
        http(unreadMessage, this, false, false)
    }

    private fun getCustomPhone() {
        customPhoneOb = ApiClient.createFifth(this)
                .createService(AccountApi::class.java).customPhone
        http(customPhoneOb, this, false, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls, since the views may already be gone when the activity is destroyed.
        appBar?.removeOnOffsetChangedListener(this)
        adsPagerView?.cancelTimer()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        // With scrollRange 200 and verticalOffset -50, scale is 0.25. The expanded content is then
        // drawn at 75% size and opacity, and the user row at 25%.
        val offset = Math.abs(verticalOffset)
        val scrollRange = appBarLayout.totalScrollRange
        val scale = offset.toFloat() / scrollRange

        Logger.logDebug("offset=$offset  ---scrollRange=$scrollRange,scale=$scale,alpha=${(255 * scale).toInt()}")

        // At the two ends one of the views is made invisible. In between, both stay visible while
        // they cross-fade.
        if (offset == 0) {
            lvUserInfo.visibility = View.INVISIBLE
            toolbarOpenContent.visibility = View.VISIBLE
        } else if (offset == scrollRange) {
            lvUserInfo.visibility = View.VISIBLE
            toolbarOpenContent.visibility = View.INVISIBLE
        } else {
            lvUserInfo.visibility = View.VISIBLE
            toolbarOpenContent.visibility = View.VISIBLE
        }

        toolbarOpenContent.scaleX = 1f - scale
        toolbarOpenContent.alpha = 1f - scale
        toolbarOpenContent.scaleY = 1f - scale

        lvUserInfo.scaleX = scale
        lvUserInfo.scaleY = scale
        lvUserInfo.alpha = scale
    }

    override fun onClick(v: View?) {
        if (v == linearMungBean) {
            //萌豆
            ActivityNavigator.getInstance().openWelfare(activity)
        } else if (v == tvCustomRules) {
            TbsWebViewActivity.startDrWebView(activity, WebUrls.getMembershipRulesUrl())
        } else if (v == viewSinIn) {
            startSignDismissAnimation()
        } else if (v == itemVIPRights) {
            ActivityNavigator.getInstance().openVipRights(activity, mGradeId)
        } else if (v == itemHotGoods) {
            // 200 is the request code passed to the shop screen.
            ActivityNavigator.getInstance().openShopForResult(activity, 200)
        } else if (v == iconBack) {
            finish()
        } else if (v == iconMessage) {
            //VIP消息提醒
            startActivity(Intent(activity, VipMsgActivity::class.java))
        }
    }

    override fun onNetSuccess(observable: Observable<*>?, response: Any?) {

        if (observable == vipCardOb) {
            // A missing card body ends the handling without touching any views.
            val mBean = (response as BaseMapBean<*>).data as VIPCardBean? ?: return
            tvMungBeanCount.text = "${mBean.bean}"

            // With no card number, only the end margin of the card id view changes and its text is
            // left as it is.
            if (StringUtils2.isBlank(mBean.card_number)) {
                val params = tvCardId.layoutParams as RelativeLayout.LayoutParams
                params.marginEnd = activity.resources.getDimensionPixelOffset(R.dimen.x16)
                tvCardId.layoutParams = params
            } else {
                // The regex puts a space after every four digits except at the end, so
                // "1234567890123456" becomes "1234 5678 9012 3456".
                tvCardId.text = mBean.card_number.replace("\\d{4}(?!$)".toRegex(), "$0 ")
            }

            //设置下一个等级
            tvAfter.text = mBean.next_grade_name
            vipProgress.setLevelText(mBean.current_grade_name)

            //设置上一个等级
            tvBefore.text = mBean.last_grade_name
            tvVipLevel.text = mBean.current_grade_name

            // At the lowest grade there is no previous name, so the left label shows the current
            // grade and the bar's level text is cleared.
            if (TextUtils.isEmpty(mBean.last_grade_name)) {
                tvBefore.text = mBean.current_grade_name
                vipProgress.setLevelText("")
            }

            if (TextUtils.isEmpty(mBean.next_grade_name)) {
                tvAfter.text = ""
            }

            //设置会员等级徽章
            ImageLoader.loadImage(mBean.gradeThumbImage, ivVipLevelIcon)

            //会员进度条
            vipProgress.setMaxProgress((mBean.next_grade_exper - mBean.last_grade_exper).toInt())
            // The bar covers only the current band. With last 100, next 500 and current 300, the
            // maximum is 400 and the progress is 200.
            startProgressAnimation(mBean.current_exper - mBean.last_grade_exper)

            //还差xx经验
            vipProgress.setText("还差${mBean.need_exper.toInt()}经验")

            mGradeId = mBean.currentGradeId

            // With no rights, both the entry and the grid are hidden and handling returns;
            // mGradeId has already been set above.
            if (mBean.equityList?.size ?: 0 == 0) {
                itemVIPRights.visibility = View.GONE
                recyclerViewVIPRights.visibility = View.GONE
                return
            }

            itemVIPRights.visibility = View.VISIBLE
            tvVipRightName.text = mBean.current_grade_name
            // At most six rights are shown, so a list of eight shows only its first six.
            val equityList = if (mBean.equityList!!.size > 6) mBean.equityList!!.subList(0, 6) else mBean.equityList
            // Cleared first so that repeated card results do not append duplicates.
            vipRightsAdapterList.clear()
            vipRightsAdapterList.addAll(equityList!!)
        } else if (observable == unreadMessage) {
            val mBean = (response as BaseMapBean<*>).data as VipUserUnReadMsgNumBean? ?: return
            setMsgRedDot(mBean.unread)
        } else if (customPhoneOb == observable) {
            val phoneList = (response as BaseListBean<String>)

            // Zero or one number goes straight to the sign-animation check. Two or more open a
            // dialog to pick one, kept in a field so that onDataUpdate can show it again.
            if (phoneList?.data == null || phoneList.data!!.size <= 1) {
                showSignAnim()
            } else {
                closeProgressDialog()
                selectPhoneDialog = SelectPhoneDialog(activity, activity as BaseActivity, phoneList?.data)
                selectPhoneDialog?.show()
            }
        }
    }

    override fun onNetError(observable: Observable<*>?, e: Throwable?) {

        if (observable == customPhoneOb) {
            try {
                // Runs before the cast, so an error that is not an ApiException still reaches the
                // sign animation check; the failed cast is caught below.
                showSignAnim()
                val apiException = e as ApiException
                // Any code other than 600 requests the card info again.
                if (apiException.code != 600) {
                    //获取会员信息
                    getVipCardInfo()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (observable == zipObservable) {
            itemHotGoods.visibility = View.GONE
        }
    }

    override fun onDataUpdate(action: String?, data: Any?): Boolean {

        // The result of super is returned whichever action matched.
        if ("bindPhoneSuccess" == action) {
            //绑定手机号回调，刷新数据
            getVipCardInfo()
        } else if ("showSelectPhoneDialog" == action) {
            selectPhoneDialog?.show()
        }
        return super.onDataUpdate(action, data)
    }

    /**
     * 签到动画
     */
    private fun showSignAnim() {

        // The animation appears at most once per user per day, and only on a day the user has
        // signed in.
        if (isShowSignAnim) {
            closeProgressDialog()

            mLottileView.setImageAssetsFolder("images/")
            startSignAnimation()

            //保存当前已经显示过签到动画
            SpUtil.putLong(this, "${SharePreferenceKey.LAST_SHOW_SIGN_ANIM_TIME}${mUserInfo?.user_id}",
                    System.currentTimeMillis())
        }

        //点击关闭签到动画
        viewSinIn.setOnClickListener(this)
    }

    /**
     * 是否显示签到动画
     */
    private val isShowSignAnim: Boolean
        get() {
            // True only when the user is logged in, the stored sign-in time for this user is
            // positive and falls today, and no sign animation has been stored for today. Both keys
            // are the base key followed by the user id.
            if (!UserSession.getInstance().isLoggedIn) return false
            val lastTime = SpUtil.getLong(this, SharePreferenceKey.LAST_SIGN_IN_TIME.toString() + mUserInfo?.user_id)
            val isToday = DateUtil.isToday(lastTime)
            if (lastTime <= 0) return false
            val isShowSignAnim = DateUtil.isToday(SpUtil.getLong(this,
                    SharePreferenceKey.LAST_SHOW_SIGN_ANIM_TIME.toString() + mUserInfo?.user_id ?: ""))

            return isToday && !isShowSignAnim
        }

    /**
     * 开始播放签到动画动画
     */
    private fun startSignAnimation() {

        viewSinIn.visibility = View.VISIBLE

        // Over 500 ms the overlay and the animation view grow and fade in together from 0 to 1.
        // The Lottie animation plays only once that has finished.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            mLottileView.scaleX = value
            mLottileView.scaleY = value
            mLottileView.alpha = value
            viewSinIn.alpha = value
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mLottileView.playAnimation()
            }
        })
        valueAnimator.start()
    }

    /**
     * 开始取消动画
     */
    private fun startSignDismissAnimation() {

        // Mirrors startSignAnimation: it shrinks and fades from 1 to 0, then hides the overlay and
        // stops the animation.
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            mLottileView.scaleX = value
            mLottileView.scaleY = value
            mLottileView.alpha = value

            viewSinIn.alpha = value
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewSinIn.visibility = View.GONE
                mLottileView.cancelAnimation()
            }
        })
        valueAnimator.start()
    }

    /**
     * 开始会员等级进度条动画
     */
    private fun startProgressAnimation(value: Float) {

        if (!isFirstProgressAnimation) {
            vipProgress.setProgressValue(value.toInt())
            return
        }

        isFirstProgressAnimation= false

        // Counts from 0 to the target over one second, and the level and label animation starts
        // once the animated value reaches the target. For a target of 0, the first update already
        // reaches it.
        val valueAnimator = ValueAnimator.ofInt(0, value.toInt())
        valueAnimator.addUpdateListener {  animation ->
            val animatedValue = animation.animatedValue as Int

            vipProgress.setProgressValue(animatedValue)

            if (animatedValue >= value.toInt()) {
                startVipCardTextAnimation()
            }
        }
        valueAnimator.duration = 1000
        valueAnimator.start()
    }

    /**
     * 开始VIP卡等级动画
     */
    private fun startVipCardTextAnimation() {
        vipProgress.startVipLevelAnimation()
        // Fades the two grade labels to full opacity over 800 ms.
        tvBefore.animate().alpha(1f).setDuration(800).start()
        tvAfter.animate().alpha(1f).setDuration(800).start()
    }

    // The constructor argument is the RecyclerView parent and must be a ViewGroup. The item layout
    // is inflated with it for layout params but is not attached to it.
    class HotGoodsViewHolder(viewItem: View?) : RecyclerView.ViewHolder(LayoutInflater.from(viewItem?.context).inflate(R.layout.item_hot_exchange_goods, viewItem as ViewGroup, false)) {
        fun bindData(position: Int, list: List<DataBean.HotExchangeGood>) {

            val good = list[position]

            itemView.name.text = good.name
            itemView.price.text = good.price
            val img = good.img

            // Corner radius 10 for the rounded image.
            ImageLoader.loadRoundedImage(img, itemView.image, 10)
            // A tap opens a web page at the shop detail URL built from the good's type.
            itemView.setOnClickListener {
                TbsWebViewActivity.startDrWebView(itemView.context, WebUrls.getShopDetailUrl(good.type))
            }
        }
    }

    // Created lazily on first access, which happens in initView when the grids get their adapters.
    private val hotGoodsAdapterList by lazy { HotGoodsAdapter() }
    private val vipRightsAdapterList by lazy { VipRightsAdapter() }
}
