/*
 * Lists coupons in a RecyclerView, one view_coupon row per CouponItemBean. Every row is styled by
 * the adapter-wide id: "1" for usable, "2" for used and "3" for expired. bindData fills each row's
 * texts, image and colors, and it wires the tvGet button, with the holder as listener, only for
 * usable coupons. onClick then reads that row's jump_type from data to choose where to go. The FAQ
 * icon opens a CouponDescDialog showing the coupon description.
 */
package com.privilor.hxs.adapter

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.landario.hj.enjoy.App
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TabActivity_32
import com.privilor.hxs.activity.shop.ShopActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.wallet.CouponItemBean
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.RoundedCornersTransformation
import com.privilor.hxs.view.AnCouponLeftView
import com.privilor.hxs.widget.CouponDescDialog
import com.privilor.hxs.widget.anholder.anview.ShadowView

/**
 * 优惠券adapter
 *
 */
class CouponAdapter(
        /**
         * 1 可使用 2 已使用 3 已过期
         */
        var id: String, var data: ArrayList<CouponItemBean>) : AppBaseAdapter() {

    override fun getDataCount(): Int {
        return data.size
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is CouponHolder) {
            holder.bindData(position, data[position])
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return CouponHolder(LayoutInflater.from(parent?.context).inflate(R.layout.view_coupon, parent, false))
    }

    internal inner class CouponHolder(itemView: View) : AppBaseViewHolder<CouponItemBean>(itemView), View.OnClickListener {

        override fun bindData(position: Int, b: CouponItemBean?) {
            // The ShadowView is hidden on every bind, so no row ever shows it.
            itemView.findViewById<ShadowView>(R.id.shadowView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.name).text = b?.couponName
            itemView.findViewById<TextView>(R.id.tvPrice).text = b?.couponAmount
            // Only the used state "2" gets left-view style 0; usable and expired coupons both get
            // style 1.
            itemView.findViewById<AnCouponLeftView>(R.id.leftView).setStyle(if (id == "2") 0 else 1)
            Glide.with(App.getInstance()).load(b?.couponCover)
                    .apply(com.bumptech.glide.request.RequestOptions().transform(RoundedCornersTransformation(itemView.context.resources.getDimensionPixelOffset(R.dimen.x10))))
                    .into(itemView.findViewById<ImageView>(R.id.image))
            // Joins the start and end times as "start-end". Kotlin's String?.plus turns a null
            // part into the literal text null.
            itemView.findViewById<TextView>(R.id.tvDate).text = b?.startTime + "-" + b?.endTime
            itemView.findViewById<TextView>(R.id.tvUsageRules).text = b?.usage_rules
            // Clears any listener left on a recycled row, so that only rows bound while id is "1"
            // (set just below) respond to taps on tvGet.
            itemView.findViewById<TextView>(R.id.tvGet).setOnClickListener(null)
            // An id other than "1", "2" or "3" matches no branch. tvGet then keeps whatever text
            // and colors the layout or an earlier binding gave it.
            when (id) {
                "1" -> {
                    itemView.findViewById<TextView>(R.id.tvGet).text = "去使用"
                    itemView.findViewById<TextView>(R.id.tvGet).setOnClickListener(this)
                    itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor("#FFF5A623"))
                    itemView.findViewById<TextView>(R.id.tvGet).setTextColor(Color.parseColor("#FFFF668C"))
                }
                "2" -> {
                    itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor("#FF999999"))
                    itemView.findViewById<TextView>(R.id.tvGet).setTextColor(Color.parseColor("#FF999999"))
                    itemView.findViewById<TextView>(R.id.tvGet).text = "已使用"
                }
                "3" -> {
                    itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor("#FFF5A623"))
                    itemView.findViewById<TextView>(R.id.tvGet).setTextColor(Color.parseColor("#FF999999"))
                    itemView.findViewById<TextView>(R.id.tvGet).text = "已过期"
                }
            }
            itemView.findViewById<ImageView>(R.id.ivFaq).visibility = View.VISIBLE
            // The lambda captures this binding's b, so the dialog shows the coupon that was bound
            // last. A null description becomes an empty string.
            itemView.findViewById<ImageView>(R.id.ivFaq).setOnClickListener {
                CouponDescDialog(itemView.context, b?.couponDesc ?: "").apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                }.show()
            }

        }

        /**
         * Only rows bound with id "1" register this holder on tvGet, so only usable coupons reach
         * this branch.
         */
        override fun onClick(v: View?) {
            if (v == itemView.findViewById<TextView>(R.id.tvGet)) {
                // Tapping during a layout pass can give NO_POSITION (-1); such taps are
                // ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                // adapterPosition is the row's current index in data, which can differ from the
                // position given to bindData once items have moved.
                val jump_type = data[adapterPosition]?.jump_type
                // A null jump_type also lands in the else branch, the same as any value other than
                // "0" or "2".
                when (jump_type) {
                    //0为首页
                    "0" -> startActivity(TabActivity_32.newIntentForPage(context, TabActivity_32.pageTypeHome))
                    "2" -> ActivityNavigator.getInstance().openShopSecond(context)
                    //其他情况打开商城
                    else -> startActivity(Intent(context, ShopActivity::class.java))
                }
            }
        }
    }
}
