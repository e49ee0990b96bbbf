/*
 * Shows how many unused coupons the user has, fetched once when the view is built. A tap opens
 * CouponActivity with three Coupon entries labelled unused, used and expired, each with its count.
 * The counts come from obj, which stays null until the request succeeds, so taps before then do
 * nothing.
 */
package com.privilor.hxs.view

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.CouponActivity
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.wallet.Coupon
import com.privilor.hxs.bean.wallet.CouponBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import io.reactivex.Observable
import java.util.ArrayList

/**
 * desc   : 优惠券 控件
 */
class CouponColumnView : ConstraintLayout {

    private var obj: CouponBean? = null
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        initView(context)
    }

    private fun initView(b: Context?) {
        View.inflate(b, R.layout.view_column_coupon, this)
        // The request starts at construction rather than on attach. onDetachedFromWindow disposes
        // it.
        startHttp()
        setOnClickListener {
            if(obj != null){
                var intent = Intent(b, CouponActivity::class.java)
                var list= ArrayList<Coupon>()
                // The entries are numbered 1 to 3 in the order unused, used, expired, and passed
                // as a Parcelable list under the "data" key.
                list.add(Coupon("未使用(${obj?.unused})",1))
                list.add(Coupon("已使用(${obj?.used})",2))
                list.add(Coupon("已过期(${obj?.expired})",3))
                intent.putParcelableArrayListExtra("data",list)
                b?.startActivity(intent)
            }

        }
    }

    private var observar: NetObserver? = null
    private fun startHttp() {
        //开始请求数据
        val couponNumObservable = ApiClient.createSeventh(context).createService(MallApi::class.java).couponNum
        observar = NetObserver(context, couponNumObservable, object : NetBaseCallBack {
            override fun onNetSuccess(e: Observable<*>?, o: Any?) {
                if (o == null)
                    return
                // Unchecked cast, since the response is taken to be a BaseMapBean wrapping a
                // CouponBean. A null response leaves obj and the text unchanged. For example, an
                // unused count of 3 shows "3张".
                obj = (o as BaseMapBean<CouponBean>).data
                findViewById<TextView>(R.id.number).text = "${obj?.unused}张"
            }

            override fun onNetError(e: Observable<*>?, throwable: Throwable?) {

            }

        })
        // Subscribing with the stored observer is what sends the request, and keeping the observer
        // lets detach dispose it.
        couponNumObservable.subscribe(observar!!)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observar?.dispose()
    }
}
