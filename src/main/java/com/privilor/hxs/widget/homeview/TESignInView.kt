/*
 * Home-screen sign-in card that fetches a list of short messages and today's clock-in status. It
 * shows one message at a time, and either a sign-in button or today's weight and step figures.
 * startHttp fires both requests with this view as the callback, and onNetSuccess and onNetError
 * tell the replies apart by comparing the returned Observable with the two stored fields. A
 * message shown through displayTV stays for about three seconds, timed by an RxJava countdown held
 * in disposable, then fades out, with tvStatus recording whether the text is visible. cancelAllOb
 * stops both the fade and the countdown.
 */
package com.privilor.hxs.widget.homeview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.api.HomeApi
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.ClockStatusBean
import com.privilor.hxs.bean.home.HomeSignInBean
import com.privilor.hxs.network.RetrofitClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.FloatParser
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.view.filterview.ColorFilterTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 首页签到view
 */
class TESignInView @JvmOverloads constructor(mContext: Context?
                                             , attrs: AttributeSet? = null
                                             , defStyleAttr: Int = 0)
                                :ConstraintLayout(mContext, attrs, defStyleAttr)
                                ,View.OnClickListener,NetBaseCallBack{
    /**
     * Kept so the shared callbacks can tell which request answered. Each new request replaces its
     * field, so a reply to an older request matches neither field and is ignored.
     */
    private var signInObservable:Observable <*>?= null
    private var clockStatusObservable:Observable <*>?= null

    /**
     * Messages from the last successful sign-in request. They are replaced whole on success and
     * left untouched on error, so earlier messages can still be shown.
     */
    private val messageList = ArrayList<HomeSignInBean>()
    /**
     * Index of the message on screen; changeSignMessage wraps it back to 0 past the end.
     */
    private var currentMsgIndex = 0
    /**
     * Subscription of the running three-second countdown, replaced each time initCalculate
     * restarts it.
     */
    private var disposable: Disposable? = null

    /**
     * True while tv_sign_message counts as shown. It starts true, so the first displayTV only
     * starts the countdown. It becomes false once a fade-out ends or when there are no messages.
     */
    private var tvStatus:Boolean = true
    private var animation:ObjectAnimator?=null

    init {
        initView(mContext)
    }

    //初始化view
    private fun initView(mContext: Context?) {
        View.inflate(mContext, R.layout.view_sign_in, this)
        findViewById<ImageView>(R.id.iv_sign_in).setOnClickListener(this)
        findViewById<ColorFilterTextView>(R.id.btn_sign_in).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_refresh).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_body_weight).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_step_num).setOnClickListener(this)

        //初始化图片资源
        App.getInstance().post(Runnable {
            ImageLoader.loadResImageCropped(R.mipmap.ic_home_sign_in,findViewById<ImageView>(R.id.iv_sign_in))

        },0)
    }

    private fun updateView(dataList: List<HomeSignInBean>?) {

        visibility = View.VISIBLE

        // Checks messageList, not dataList; onNetSuccess passes messageList itself, so both hold
        // the same entries here.
        if (!messageList.isEmpty()){
            findViewById<TextView>(R.id.tv_sign_message).visibility = View.VISIBLE
            displayTV()
        }else{
            // With nothing to show, the text is marked hidden, so a later displayTV fades it in
            // instead of only restarting the timer.
            tvStatus = false
        }
        dataList?.let {
            if (!dataList.isEmpty()){
                // The first entry is shown here and currentMsgIndex is reset to match, so the
                // next click moves to the second entry.
                currentMsgIndex = 0
                val bean = dataList[0]
                val tvSignMessage = findViewById<TextView>(R.id.tv_sign_message)
                tvSignMessage.text = bean.content
            }
        }
    }

    override fun onClick(v: View?) {
        // v is compared against each view looked up by id, so a click from any other view falls
        // through to the empty branch.
        when(v){
            findViewById<ImageView>(R.id.iv_sign_in) ->{
                // The message changes first; displayTV then either restarts the timer on visible
                // text or fades hidden text back in.
                changeSignMessage()
                displayTV()
            }
            findViewById<ColorFilterTextView>(R.id.btn_sign_in),
                findViewById<TextView>(R.id.tv_body_weight),
                findViewById<TextView>(R.id.tv_step_num),
                findViewById<TextView>(R.id.tv_refresh)
                 -> {
                ActivityNavigator.getInstance().openClock(context)
            }
            else ->{}
        }
    }

    /**
     * 外派方法
     * 1、点击切换语句
     */
    fun changeSignMessage() {
        if(messageList.isEmpty()){
            return
        }
        // With three messages, index 2 becomes 3, which is not below size 3, so it resets to 0.
        currentMsgIndex++
        if (messageList.size <= currentMsgIndex) {
            currentMsgIndex = 0
        }
        val bean = messageList[currentMsgIndex]
        findViewById<TextView>(R.id.tv_sign_message)?.let {
            it.text = bean?.content
        }
    }

    /**
     * 外派方法
     * 1、请求后台数据
     */
    fun startHttp() {
        // Both requests start together, and their replies may arrive in either order; each reply
        // updates a separate part of the card.
        val homeApi = RetrofitClient.base(context).create(HomeApi::class.java)


        //网络请求
        signInObservable = homeApi.homeFlamingo
        val trainingRecordObserver = NetObserver(context, signInObservable, this)
        signInObservable?.subscribe(trainingRecordObserver)

        requestStatusData()
    }

    /**
     * Public, so the clock status can be refreshed without reloading the messages; only the newest
     * reply is applied.
     */
    fun requestStatusData(){
        val bounsApi = RetrofitClient.base(context).create(BounsApi::class.java)
        clockStatusObservable = bounsApi.clockStatus

        val trainingRecordObserver = NetObserver(context, clockStatusObservable, this)
        clockStatusObservable?.subscribe(trainingRecordObserver)
    }

    override fun onNetSuccess(e: Observable<*>?, t: Any?) {
        if (e == signInObservable) {
            // The cast assumes the sign-in reply wraps a list of messages; generics are erased, so
            // the element type is not checked here.
            val bean = t as BaseMapBean<List<HomeSignInBean>>
            var signInList = bean.data
            messageList.clear()
            // The list is replaced, not appended, so repeated refreshes do not duplicate messages;
            // updateView resets currentMsgIndex to the first entry.
            messageList.addAll(signInList)
            updateView(messageList)
        }else if(e == clockStatusObservable){
            val bean = t as BaseMapBean<ClockStatusBean>
            val statusBean = bean.data
            setUIStyle(statusBean)
        }
    }

    override fun onNetError(e: Observable<*>?, throwable: Throwable?) {
        if (e == signInObservable) {
            // Mirrors the start of updateView without touching messageList, so messages from an
            // earlier success are still displayed and timed.
            visibility = View.VISIBLE
            if (!messageList.isEmpty()){
                findViewById<TextView>(R.id.tv_sign_message).visibility = View.VISIBLE
                displayTV()
            }else{
                tvStatus = false
            }
        }else if(e == clockStatusObservable){
            setUIStyle(null)
        }
    }

    private fun setUIStyle(statusBean:ClockStatusBean?){
        visibility = View.VISIBLE
        // A null status, as after a failed request, is treated the same as not clocked in today.
        if(statusBean!=null && statusBean.isClockToday()) {
            findViewById<ColorFilterTextView>(R.id.btn_sign_in).visibility = View.GONE
            findViewById<TextView>(R.id.tv_body_weight).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_step_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_refresh).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.view_body_weight).visibility = View.VISIBLE
            //体重
            if (FloatParser.toFloat(statusBean.today_weigh) > 0) {
                findViewById<TextView>(R.id.tv_body_weight).text =  "体重 " + statusBean.today_weigh+"kg"
            } else {
                findViewById<TextView>(R.id.tv_body_weight).text =  "体重 --"
            }

            if(FloatParser.toFloat(statusBean.today_step) > 0){
                findViewById<TextView>(R.id.tv_step_num).text = "今日步数 "+statusBean.today_step
            }else{
                findViewById<TextView>(R.id.tv_step_num).text = "今日步数 --"
            }

            //设置升降标
            if (FloatParser.toFloat(statusBean.today_weigh) > FloatParser.toFloat(statusBean.yesterday_weigh)) {
                setDrawableRight(findViewById<TextView>(R.id.tv_body_weight), R.mipmap.ic_up)
            } else if (FloatParser.toFloat(statusBean.today_weigh) < FloatParser.toFloat(statusBean.yesterday_weigh)) {
                setDrawableRight(findViewById<TextView>(R.id.tv_body_weight), R.mipmap.ic_down)
            } else {
                setDrawableRight(findViewById<TextView>(R.id.tv_body_weight), 0)
            }
            // Runs after the comparison and overrides it: today "65" with yesterday "0" has its up
            // arrow removed again. The raw strings are compared, so only the exact text "0"
            // matches.
            if (statusBean.today_weigh == "0" || statusBean.yesterday_weigh == "0") {
                setDrawableRight(findViewById<TextView>(R.id.tv_body_weight), 0)
            }
        }else{
            findViewById<ColorFilterTextView>(R.id.btn_sign_in).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_body_weight).visibility = View.GONE
            findViewById<TextView>(R.id.tv_step_num).visibility = View.GONE
            findViewById<TextView>(R.id.tv_refresh).visibility = View.GONE
            findViewById<LinearLayout>(R.id.view_body_weight).visibility = View.GONE
        }
    }

    /**
     * 设置升降标
     */
    private fun setDrawableRight(tv: TextView, drawableRes: Int) {
        // Zero means no arrow; this clears all four compound drawables, not only the right one.
        if (drawableRes == 0) {
            tv.setCompoundDrawables(null, null, null, null)
            return
        }
        val drawable = resources.getDrawable(drawableRes)
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv.setCompoundDrawables(null, null, drawable, null)
    }

    private fun calculateTimeWay(){
        // intervalRange(0, 3, 1, 1, SECONDS) emits 0, 1 and 2 at one, two and three seconds. The
        // mapper turns these into 1, 2 and 3, so the fade-out starts on the third tick. Ticks are
        // delivered on the main thread, where the animator is started.
        disposable = Observable.intervalRange(0, 3, 1, 1, TimeUnit.SECONDS)
            .map(IndexIncrementer.instance)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<Long> {
            override fun accept(aLong: Long?) {
                onCountdownTick(aLong)
            }

            fun onCountdownTick(aLong:Long?){
                aLong?.let {
                    // Ticks 1 and 2 do nothing; only 3 starts the fade from opaque to transparent.
                    if(aLong == 3L){
                        startAnimation(1.0f, 0.0f)
                    }
                }
            }
        })
    }

    /**
     * c is the starting alpha and b the ending one. The two uses are 1 to 0 (fade out) and 0 to 1
     * (fade in), each over 500 ms.
     */
    private fun startAnimation(c:Float, b:Float){
        animation = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_sign_message),"alpha",
            c,b)
        animation?.setDuration(500)
        animation?.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(p0: Animator?) {
            }
            override fun onAnimationEnd(p0: Animator?) {
                // After a fade-out the text is hidden and marked so. After a fade-in the countdown
                // starts, so a shown message always fades out again by itself.
                if(b == 0.0f){
                    findViewById<TextView>(R.id.tv_sign_message).visibility = View.INVISIBLE
                    tvStatus = false
                }else{
                    initCalculate()
                }
            }
            override fun onAnimationCancel(p0: Animator?) {
            }
            override fun onAnimationStart(p0: Animator?) {
                // A fade-in makes the text visible as it starts, since a fade-out left it
                // INVISIBLE.
                if (c == 0.0f){
                    findViewById<TextView>(R.id.tv_sign_message).visibility = View.VISIBLE
                    tvStatus = true
                }
            }
        })
        animation?.start()
    }

    /**
     * Visible text just gets a fresh three-second timer; hidden text is faded in first, and the
     * timer starts when that fade ends.
     */
    fun displayTV(){
        if(tvStatus){
            initCalculate()
        }else{
            startAnimation(0.0f, 1.0f)
        }
    }

    private fun initCalculate(){
        // Any running countdown is disposed before another starts, so repeated taps do not leave
        // several timers that each trigger a fade-out.
        disposable?.let {
            if (!it.isDisposed) {
                disposable?.dispose()
            }
        }
        calculateTimeWay()
    }

    fun cancelAllOb(){
        // Android's animator cancel also runs onAnimationEnd, which after a fade-in starts a new
        // countdown. Disposing after cancelling stops that countdown too, so this order matters.
        animation?.cancel()
        disposable?.dispose()
    }

    /**
     * Maps each countdown tick to its one-based number; one shared instance serves every
     * countdown.
     */
    private class IndexIncrementer : Function<Long, Long> {
        companion object {
            val instance = IndexIncrementer()
        }
        @Throws(Exception::class)
        override fun apply(it: Long): Long {
            return increment(it)
        }

        fun increment(it: Long): Long {
            return it +1
        }
    }
}
