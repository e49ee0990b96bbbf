/*
 * Lists shop coupons inside a dialog fragment and lets the user take them. onViewCreated wires the
 * RecyclerView and starts loadCoupons, whose reply refills the coupons list that CouponAdapter
 * reads. A tap on an active row calls takeCoupon with the holder's current position. The server's
 * answer flips that bean's is_receive or is_finished flag and rebinds only that row, so each
 * button's state lives in the beans rather than in the views.
 */
package com.privilor.hxs.widget.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CouponResult
import com.privilor.hxs.bean.GetCouponBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.NetObserver
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ToastUtils
import io.reactivex.Observable

/**
 * 领券: the coupons the shop hands out, opened from the cart. Each row can be taken once; a taken
 * coupon shows "已领取" and one that has run out "已抢光".
 */
class GetCouponDialog : DialogFragment() {

    /**
     * Refilled only by loadCoupons; takeCoupon changes single beans in place.
     */
    private val coupons = ArrayList<GetCouponBean>()
    private val adapter = CouponAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because DialogFragment applies its style when the dialog is created,
        // which happens later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PublicDialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_get_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        // Runs on every view creation, so a rebuilt view fetches the list again.
        loadCoupons()
    }

    private fun loadCoupons() {
        val request: Observable<BaseListBean<GetCouponBean>> = ApiClient.createThird(activity).createService(MallApi::class.java).getCouponList()
        request.subscribe(NetObserver(activity, request, object : NetBaseCallBack {
            override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
                // Clearing before adding means a null response or null data leaves an empty list.
                // The whole list is redrawn because any row may differ.
                coupons.clear()
                (response as BaseListBean<GetCouponBean>?)?.data?.let { coupons.addAll(it) }
                adapter.notifyDataSetChanged()
            }

            // A failed load keeps the rows already shown.
            override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
            }
        }))
    }

    /** Takes the coupon at position and, when the server confirms it, marks the row taken. */
    private fun takeCoupon(position: Int) {
        // Returns quietly once the fragment is detached, because the request needs an activity.
        val activity = activity ?: return
        // A false result from SystemUtils.ensureLoggedIn ends the take before any request is sent.
        if (!SystemUtils.ensureLoggedIn(activity)) return
        // The position comes from adapterPosition and can be stale or -1. getOrNull turns any
        // out-of-range index into a quiet return; for example, -1 gives null.
        val bean = coupons.getOrNull(position) ?: return
        val request = ApiClient.createSeventh(activity).createService(MallApi::class.java).getCoupon(bean.c_id, "4")
        request.subscribe(NetObserver(activity, request, object : NetBaseCallBack {
            override fun onNetSuccess(observable: Observable<*>?, response: Any?) {
                // A null response, null data or a null result counts as not received and falls
                // into the else branch.
                val result = (response as BaseMapBean<*>?)?.data as CouponResult?
                if (result?.is_receive == true) {
                    bean.isIs_receive = true
                    adapter.notifyItemChanged(position)
                    ToastUtils.showAppToastIfNotEmpty("已领取")
                } else {
                    // Marks the bean as run out, in the adapter's reading of is_finished. The
                    // rebound row then shows 已抢光 with a disabled button.
                    bean.isIs_finished = false
                    adapter.notifyItemChanged(position)
                    ToastUtils.showAppToastIfNotEmpty("好可惜，该优惠券已被领取完了~~")
                }
            }

            // A network error shows the same run-out toast but leaves the bean unchanged, so the
            // button stays enabled for another try.
            override fun onNetError(observable: Observable<*>?, throwable: Throwable?) {
                ToastUtils.showAppToastIfNotEmpty("好可惜，该优惠券已被领取完了~~")
            }
        }))
    }

    private inner class CouponAdapter : RecyclerView.Adapter<CouponHolder>() {
        override fun getItemCount(): Int = coupons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder =
                CouponHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_get_coupon, parent, false))

        override fun onBindViewHolder(holder: CouponHolder, position: Int) {
            val bean = coupons[position]
            holder.itemView.findViewById<TextView>(R.id.tvAmount).text = "￥${bean.coupon_amount}"
            holder.itemView.findViewById<TextView>(R.id.tvCouponName).text = bean.coupon_name
            holder.itemView.findViewById<TextView>(R.id.tvUsageRules).text = bean.usage_rules
            holder.itemView.findViewById<TextView>(R.id.tvDate).text = "${bean.start_time}-${bean.end_time}"
            ImageLoader.loadImage(bean.coupon_cover, holder.itemView.findViewById<ImageView>(R.id.image))
            val button = holder.itemView.findViewById<TextView>(R.id.btnGet)
            // is_finished is true while coupons are left, false once they have run out.
            when {
                // Taken is checked before run out, so a coupon that is both shows 已领取.
                bean.isIs_receive -> {
                    button.text = "已领取"
                    button.isEnabled = false
                }
                !bean.isIs_finished -> {
                    button.text = "已抢光"
                    button.isEnabled = false
                }
                else -> {
                    button.text = "立即领取"
                    button.isEnabled = true
                    // The position is read when the user taps, not when the row is bound, so moves
                    // in between still point to the right bean. Buttons disabled in the other
                    // branches may keep an old listener, but a disabled view does not fire clicks.
                    button.setOnClickListener { takeCoupon(holder.adapterPosition) }
                }
            }
        }
    }

    /**
     * Keeps only itemView, so onBindViewHolder looks its views up again on every bind.
     */
    private class CouponHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
