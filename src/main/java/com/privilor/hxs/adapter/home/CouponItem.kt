/*
 * Renders a coupon strip inside a multi-type list by fetching a coupon list once and building rows
 * of coupon views in the couponParent layout. convert sends the request only while loaded is
 * false. Both response callbacks set loaded to true, so later binds send no request and leave the
 * layout's rows as they are. On success the list is trimmed to six coupons and laid out in
 * two-coupon rows, and an odd leftover coupon gets a half-hidden row of its own. Each unclaimed
 * coupon's button checks login, sends a claim request, and grays itself out when the server
 * confirms the claim.
 */
package com.privilor.hxs.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CouponResult
import com.privilor.hxs.bean.wallet.CouponShopBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils

import io.reactivex.Observable

class CouponItem : BaseItem(), MultiItemEntity {
    /**
     * Reassigned on every convert. The response callbacks read this field rather than a captured
     * local, so they fill whichever layout was bound most recently when the response arrives.
     */
    lateinit var view: LinearLayout
    /**
     * Guards against repeat fetches. It stays false until the first callback runs, so any bind
     * made while the first request is still pending starts another request.
     */
    private var loaded: Boolean = false

    fun setLoaded(isLoaded: Boolean) {
        this.loaded = isLoaded
    }

    /**
     * The cast to BaseActivity below requires the bound context to be a BaseActivity, or it throws
     * ClassCastException. The cast also smart-casts mContext, which lets the click handlers call
     * mContext.http directly.
     */
    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {
        view = helper.getView(R.id.couponParent)
        if (!loaded) {
            val couponObservable = ApiClient.createSeventh(mContext).createService<MallApi>(MallApi::class.java).shopSecondGetCouponsList("4")
            (mContext as BaseActivity).http(couponObservable, object : NetBaseCallBack {
                override fun onNetError(observable: Observable<*>, throwable: Throwable) {
                    // Marks the item loaded and clears the layout even on failure, so a failed
                    // fetch leaves an empty strip that later binds do not retry.
                    setLoaded(true)
                    view.removeAllViews()
                }

                override fun onNetSuccess(observable: Observable<*>, o: Any) {
                    setLoaded(true)
                    // Clearing first keeps a repeated response from adding rows on top of earlier
                    // ones.
                    view.removeAllViews()
                    val list: BaseListBean<CouponShopBean> = o as BaseListBean<CouponShopBean>
                    var couponCount = 0
                    // Keeps only the first six coupons by dropping the last element once for each
                    // index from 6 up to size. With 9 coupons the loop runs three times and leaves
                    // 6.
                    if (list.data.size > 6) {
                        for (i in 6 until list.data.size) {
                            list.data.removeAt(list.data.size - 1)
                        }
                    }
                    if (list.data.size > 0) {
                        view.visibility = View.VISIBLE
                        // Two coupons per row; an odd last coupon gets a row of its own below
                        for (i in 0 until list.data.size step 2) {
                            // Builds a row only when index i has a partner at i + 1. For 5 coupons
                            // i takes 0, 2 and 4: rows are built at 0 and 2, and i = 4 is skipped
                            // here and handled after the loop.
                            if ((i + 1) != list.data.size) {
                                val couponView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_two, null)
                                couponView.findViewById<TextView>(R.id.coupon_value1).text = list.data[i].couponAmount
                                couponView.findViewById<TextView>(R.id.coupon_scb1).text = list.data[i].usageRules
                                couponView.findViewById<TextView>(R.id.coupon_scb1).text = list.data[i].usageRules
                                val btnGet1 = couponView.findViewById<Button>(R.id.btn_get1)
                                // isReceive is force-unwrapped, so every coupon in the response
                                // must carry it; a null throws inside the success callback.
                                if (!list.data[i].isReceive!!) {
                                    btnGet1.setBackgroundResource(R.drawable.bg_public_diary_weight)
                                    btnGet1.text = "立即领取"
                                    btnGet1.setOnClickListener {
                                        if (SystemUtils.ensureLoggedIn(mContext)) {
                                            // The listener reads list.data[i] at tap time. The
                                            // list is not changed after trimming, so the index
                                            // still points at the same coupon. c_id must be
                                            // non-null here.
                                            val getCouponObservable = ApiClient.createSeventh(mContext).createService<MallApi>(MallApi::class.java).getCoupon(list.data[i].c_id!!.toInt(), "4")
                                            mContext.http(getCouponObservable, object : NetBaseCallBack {
                                                // A failed claim only shows a toast and keeps the
                                                // listener attached, so the button stays tappable.
                                                override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
                                                    ToastUtils.showAppToastIfNotEmpty("好可惜，该优惠券已被领取完了~~")
                                                }

                                                override fun onNetSuccess(observable: Observable<*>?, o: Any?) {
                                                    val bean: BaseMapBean<*> = o as BaseMapBean<*>
                                                    val resultBead: CouponResult = bean.data as CouponResult
                                                    // The button is grayed and detached only when the
                                                    // result reports is_receive; the toast after this
                                                    // block is shown either way.
                                                    if (resultBead.is_receive) {
                                                        btnGet1.setBackgroundResource(R.drawable.bg_public_diary_weight_gray)
                                                        btnGet1.text = "已领取"
                                                        btnGet1.setOnClickListener(null)
                                                    }
                                                    ToastUtils.showAppToastIfNotEmpty("已领取")

                                                }
                                            }, true, false, false)
                                        }
                                    }
                                } else {
                                    btnGet1.setBackgroundResource(R.drawable.bg_public_diary_weight_gray)
                                    btnGet1.text = "已领取"
                                }

                                // The right half of the row uses the partner coupon at i + 1 and
                                // repeats the left half's claim flow with its own button.
                                couponView.findViewById<TextView>(R.id.coupon_value2).text = list.data[i + 1].couponAmount
                                couponView.findViewById<TextView>(R.id.coupon_scb2).text = list.data[i + 1].usageRules
                                couponView.findViewById<TextView>(R.id.coupon_scb2).text = list.data[i + 1].usageRules
                                val btnGet2 = couponView.findViewById<Button>(R.id.btn_get2)
                                if (!list.data[i + 1].isReceive!!) {
                                    btnGet2.setBackgroundResource(R.drawable.bg_public_diary_weight)
                                    btnGet2.text = "立即领取"
                                    btnGet2.setOnClickListener {
                                        if (SystemUtils.ensureLoggedIn(mContext)) {
                                            val getCouponObservable = ApiClient.createSeventh(mContext).createService<MallApi>(MallApi::class.java).getCoupon(list.data.get(i + 1).c_id!!.toInt(), "4")

                                            mContext.http(getCouponObservable, object : NetBaseCallBack {
                                                override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
                                                    ToastUtils.showAppToastIfNotEmpty("好可惜，该优惠券已被领取完了~~")
                                                }

                                                override fun onNetSuccess(observable: Observable<*>?, o: Any?) {
                                                    val bean: BaseMapBean<*> = o as BaseMapBean<*>
                                                    val resultBead: CouponResult = bean.data as CouponResult
                                                    if (resultBead.is_receive) {
                                                        btnGet2.setBackgroundResource(R.drawable.bg_public_diary_weight_gray)
                                                        btnGet2.text = "已领取"
                                                        btnGet2.setOnClickListener(null)
                                                    }
                                                    ToastUtils.showAppToastIfNotEmpty("已领取")

                                                }
                                            }, true, false, false)
                                        }
                                    }
                                } else {
                                    btnGet2.setBackgroundResource(R.drawable.bg_public_diary_weight_gray)
                                    btnGet2.text = "已领取"
                                }
                                view.addView(couponView)
                                // Counts full two-coupon rows; the leftover check below compares
                                // twice this count against the list size.
                                couponCount++
                            }
                        }

                        // With 5 coupons couponCount is 2 and 4 < 5, so the last coupon gets its
                        // own row. With 6 coupons couponCount is 3 and 6 < 6 is false, so no extra
                        // row is added.
                        if (couponCount * 2 < list.data.size) {
                            val couponView2 = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_two, null)
                            // INVISIBLE rather than GONE keeps the space of the unused right half
                            // reserved in this row.
                            couponView2.findViewById<LinearLayout>(R.id.c2_layout).visibility = View.INVISIBLE
                            couponView2.findViewById<TextView>(R.id.coupon_value1).text = list.data[list.data.size - 1].couponAmount
                            couponView2.findViewById<TextView>(R.id.coupon_scb1).text = list.data[list.data.size - 1].usageRules
                            couponView2.findViewById<TextView>(R.id.coupon_scb1).text = list.data[list.data.size - 1].usageRules
                            val btnGet1 = couponView2.findViewById<Button>(R.id.btn_get1)
                            // Same claim flow as the paired rows, keyed by the last index of the
                            // trimmed list.
                            if (!list.data[list.data.size - 1].isReceive!!) {
                                btnGet1.setBackgroundResource(R.drawable.bg_public_diary_weight)
                                btnGet1.text = "立即领取"
                                btnGet1.setOnClickListener {
                                    if (SystemUtils.ensureLoggedIn(mContext)) {
                                        val getCouponObservable = ApiClient.createSeventh(mContext).createService<MallApi>(MallApi::class.java).getCoupon(list.data[list.data.size - 1].c_id!!.toInt(), "4")
                                        mContext.http(getCouponObservable, object : NetBaseCallBack {
                                            override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
                                                ToastUtils.showAppToastIfNotEmpty("好可惜，该优惠券已被领取完了~~")
                                            }

                                            override fun onNetSuccess(observable: Observable<*>?, o: Any?) {
                                                val bean: BaseMapBean<*> = o as BaseMapBean<*>
                                                val resultBead: CouponResult = bean.data as CouponResult
                                                if (resultBead.is_receive) {
                                                    btnGet1.setBackgroundResource(R.drawable.bg_public_diary_weight_gray)
                                                    btnGet1.text = "已领取"
                                                    btnGet1.setOnClickListener(null)
                                                }
                                                ToastUtils.showAppToastIfNotEmpty("已领取")
                                            }
                                        }, true, false, false)
                                    }
                                }
                            } else {
                                btnGet1.setBackgroundResource(R.drawable.bg_public_diary_weight_gray)
                                btnGet1.text = "已领取"
                            }
                            view.addView(couponView2)
                        }
                    } else {
                        // An empty list hides the whole strip with GONE instead of leaving an
                        // empty layout on screen.
                        view.visibility = View.GONE
                    }
                }

            }, false, false, false)
        }
    }

    /**
     * Returns the adapter's coupon type key, which the multi-item adapter uses to choose the
     * layout this item binds to.
     */
    override fun getItemType(): Int = ShopSecondAdapter.COUPON_ENTITY
}
