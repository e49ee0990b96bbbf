/*
 * Shows a paged gallery of five fixed sport types, displays today's time and calories for the
 * selected one, and lets the user add time through a scale dialog. Selecting a page sets
 * mCurrentPosition, which refreshes the position label through its delegate, then setupData reads
 * the matching fields from the last loaded SportBean. Loading and submitting both go through the
 * base class http helper. The two network callbacks tell the requests apart by comparing the
 * returned observable with tSportObservable or sSportObservable. A successful submission triggers
 * a fresh load, so the figures on screen follow the server's totals.
 */
package com.privilor.hxs.activity

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ImgViewPagerAdapter
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.TodaySportsBean
import com.privilor.hxs.bean.body.BodyMissionResult
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.share.ShareHelper
import com.privilor.hxs.util.DialogHelper
import com.privilor.hxs.util.FloatParser
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.MeasureSpecUtil
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.widget.dialog.CalcScaleDialog
import com.privilor.hxs.widget.transform.CustomTransform

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_todaysports.*

class TodaySportsActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, NetBaseCallBack {
    // The list index is the ViewPager page index, and the type values 1 to 5 match both the range
    // requestSetSport accepts and the branches in setupData; the last field reaches the dialog as
    // kcalHour.
    private val datas by lazy {
        listOf(TodaySportsBean.SportType(1,R.mipmap.img_sports_walk,"走路",250),
                TodaySportsBean.SportType(2,R.mipmap.img_sports_work,"上班",120),
                TodaySportsBean.SportType(3,R.mipmap.img_sports_outside,"户外运动",350),
                TodaySportsBean.SportType(4,R.mipmap.img_sports_homework,"家务",60),
                TodaySportsBean.SportType(5,R.mipmap.img_sports_sleep,"睡觉",100))
    }

    // Starts at 0 to match the first page; the delegate only touches the label when the value
    // really changes.
    private var mCurrentPosition: Int by PositionDelegate(0, 0, this)
    private var scaleDialog: CalcScaleDialog? = null

    private var mSportsBean: TodaySportsBean.SportBean? = null
    // Stored so the callbacks can identify which request answered; each new request replaces the
    // stored observable.
    private var sSportObservable: Observable<*>? = null
    private var tSportObservable: Observable<*>? = null

    private var mSportCard: String? = null//运动卡名称

    //邀请码
    private var mInviteCode: String? = null

    override fun getLayoutId(): Int = R.layout.activity_todaysports

    override fun initView(savedInstanceState: Bundle?) {
        setToolContent("今日运动",null)
        val adapter = ImgViewPagerAdapter(this)
        vp_gallery.adapter = adapter
        adapter.setDatas(datas)
        vp_gallery.setPageTransformer(false, CustomTransform(this));
        // Keeps up to three pages on each side of the current one attached, so the transformer has
        // neighbouring pages to draw.
        vp_gallery.offscreenPageLimit = 3;
        vp_gallery.pageMargin = resources.getDimensionPixelSize(R.dimen.x20)
        vp_gallery.addOnPageChangeListener(this)
        tv_add_sporttime.setOnClickListener(this)

        //获取今日运动数据
        requestSportInfo()
    }

    override fun onShare() {
        val view = getScreenShot()//获取截屏
        // Sharing happens only when a screenshot path was produced.
        view?.apply {
            ShareHelper.shareContent(this@TodaySportsActivity,"","",this,"","report-image",null, null)
        }
    }

    /**
     * 获取截屏
     */
    private fun getScreenShot(): String? {
        var path: String? = null
        // Any Throwable while rendering or saving sv_scroll, including memory errors, ends in a
        // toast and a null path.
        try {
            val bitmap = MeasureSpecUtil.createBitmapFromView(null, sv_scroll)
            path = ImageLoader.saveScreenshot(this, bitmap)
        } catch (e: Throwable) {
            ToastUtils.showAppToastIfNotEmpty("截图失败，无法分享!")
            e.printStackTrace()
        }

        return path
    }

    private fun showDialog(title:String?,kcalHour:Int) {
        // The dialog is built lazily and dropped on dismiss, so the next open builds a fresh one;
        // updateDisplay after show refreshes the title and kcal even when the dialog is reused.
        if(scaleDialog == null){
            scaleDialog = CalcScaleDialog(this, R.style.MyDialogAnimation, "今日运动",
                    "分钟", kcalHour,60)
            scaleDialog?.setOnDismissListener {
                scaleDialog?.dismiss()
                scaleDialog = null
            }
            scaleDialog?.setListener({ v, scale, cal ->
                when(v.id){
                    R.id.btnEnter -> {
                        mSportCard = datas[mCurrentPosition]?.name
                        // Only the sleep page (position 4) converts the value: Math.round returns
                        // an Int, so dividing by 10 is integer division and a whole number is
                        // sent, e.g. scale 1.55 gives 930/10 = 93. Every other page sends scale
                        // unchanged.
                        requestSetSport(datas[mCurrentPosition]?.type!!,
                                if (mCurrentPosition==4) FloatParser.toFloat(Math.round(scale*60*10)/10) else scale)
                    }
                }
            })
            scaleDialog?.setCancelable(true)
            scaleDialog?.setCanceledOnTouchOutside(true)
        }
        scaleDialog?.show()
        scaleDialog?.updateDisplay(title, kcalHour,60)
    }

    //点击事件
    override fun onClick(v: View?) {
        when(v){
            tv_add_sporttime -> {
                // The dialog title and kcal come from the page that is currently selected.
                showDialog(datas?.get(mCurrentPosition)?.name,datas?.get(mCurrentPosition)?.kcal!!)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // Assigning first updates the position label through the delegate, then setupData shows
        // this page's figures.
        mCurrentPosition = position
        setupData()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * 获取今日运动数据
     */
    private fun requestSportInfo(){
        val api = ApiClient.createSixth(this).createService(BounsApi::class.java)
        tSportObservable = api.userSport
        http(tSportObservable,this,true,false)
    }
    /**
     * 提交运动记录
     */
    private fun requestSetSport(option: Int, value: Float){
        // Types outside 1..5 are rejected with a toast and no request is sent.
        if (1 > option || 5 < option) {
            ToastUtils.showAppToastIfNotEmpty("运动类型不存在 option : " + option)
            return
        }
        val api = ApiClient.createSixth(this).createService(BounsApi::class.java)
        sSportObservable = api.setUserSport(option, value)
        http(sSportObservable,this,true,false)
    }

    /**
     * 提取小时
     */
    private fun getHourStr(minute:Float?):String{
        // The input is in minutes, so dividing by 60 gives whole hours; 75.5 gives "01".
        return String.format("%02d", (roundToSecond(minute)/60).toInt())
    }

    /**
     * 提取分钟
     */
    private fun getMinuteStr(minute:Float?):String{
        // The remainder after whole hours is the minutes; 75.5 gives 15.5, shown as "15".
        return String.format("%02d", (roundToSecond(minute)%60).toInt())
    }

    /**
     * 提取秒
     */
    private fun getSecondStr(minute:Float?):String{
        var hour = (roundToSecond(minute)/60).toInt()
        var wholeMinute = (roundToSecond(minute) % 60).toInt()
        // The fractional minute becomes seconds: for 75.5, hour 1 and wholeMinute 15 leave 0.5
        // minute, which is 30 seconds.
        var second = (roundToSecond(minute) - (hour*60 + wholeMinute)) * 60
        return String.format("%02d", (second+0.5).toInt())//四舍五入
    }

    // Snaps a minute value to the nearest whole second, with null treated as 0: 1.2345 min is
    // 74.07 s, which rounds to 74 and returns about 1.2333.
    private fun roundToSecond(minute: Float?): Float = Math.round((minute?:0f)*60)/60f

    /**
     * 填充成员数据
     */
    private fun setupData() {
        // These defaults stay in place while no bean has loaded yet; the calorie values are
        // truncated by toInt.
        var time = 0f
        var kcal = "0"
        when(datas[mCurrentPosition].type){
            1 ->{//走路
                mSportsBean?.apply {
                    time = this.walk_time
                    kcal = this.walk_cal.toInt().toString()
                }
            }
            2 ->{//上班
                mSportsBean?.apply {
                    time = this.onwork_time
                    kcal = this.onwork_cal.toInt().toString()
                }
            }
            3 -> {//户外运动
                mSportsBean?.apply {
                    time = this.outsport_time
                    kcal = this.outsport_cal.toInt().toString()
                }
            }
            4 -> {//家务
                mSportsBean?.apply {
                    time = this.homework_time
                    kcal = this.homework_cal.toInt().toString()
                }
            }
            5 -> {//睡觉
                mSportsBean?.apply {
                    time = this.sleep_time
                    kcal = this.sleep_cal.toInt().toString()
                }
            }
        }
        tv_sports_time.setTimeText(getHourStr(time), getMinuteStr(time), getSecondStr(time))
        tv_sports_consume.text = kcal
    }

    override fun onNetSuccess(observable: Observable<*>?, data: Any?) {
        if (observable == tSportObservable) {
            // Unchecked cast: the load response is assumed to wrap a SportBean.
            mSportsBean = (data as BaseMapBean<TodaySportsBean.SportBean>).data
            //刷新UI
            setupData()

            //填充今日运动
            tv_sports_today.setTimeText(getHourStr(mSportsBean?.total_sport_time),getMinuteStr(mSportsBean?.total_sport_time), getSecondStr(mSportsBean?.total_sport_time))
            // Shows empty text rather than "0" when nothing has loaded.
            tv_consume_today.text = mSportsBean?.let { "${it.total_sport_cal.toInt()}" }?:""
        }else if (observable == sSportObservable ) {
            val bean = data as BaseMapBean<BodyMissionResult>
            if (bean.data != null) {
                // The finish dialog appears only when has_clock is "0" and is_done is "1"; in
                // every other case the server's message is shown as a toast.
                if (bean.data.has_clock == "0") {
                    if (bean.data.is_done == "1") {
                        DialogHelper.getInstance().showMissionFinishTextAltDialog(
                                this@TodaySportsActivity, (mSportCard?:"今日运动") + "卡", bean.data.clocked_day,
                                bean.data.reward_bean)
                    } else {
                        ToastUtils.showAppToastIfNotEmpty(bean.msg)
                    }
                } else {
                    ToastUtils.showAppToastIfNotEmpty(bean.msg)
                }
                // Marks the result OK for the caller whenever the response carries data.
                setResult(Activity.RESULT_OK)
            }
            // Reloads even when data is null, so the totals reflect the submission.
            requestSportInfo()
        }
    }

    override fun onNetError(observable: Observable<*>?, e: Throwable?) {
        // Failures of the load request stay silent; submission failures toast only a non-empty
        // message.
        if (sSportObservable == observable) {
            if (ValidationUtils.isNotEmpty(e?.message)) {
                ToastUtils.showAppToastIfNotEmpty(e?.message)
            }
        }
    }
}
