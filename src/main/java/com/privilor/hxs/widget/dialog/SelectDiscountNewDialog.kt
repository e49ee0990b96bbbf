/*
 * Shows the caller's coupons in a vertical list where only one can be checked, then reports the
 * chosen coupon's id and amount to a listener when the dialog closes. setData fills the adapter
 * and checks the first coupon, so it should be called before the view is created, because
 * onViewCreated reads couponList to choose the empty message. Item taps go through a lazily built
 * handler that moves the check mark and records the new selection. Both the confirm button and the
 * close icon report the current selection and dismiss.
 */
package com.privilor.hxs.widget.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.bean.CartOrderNewBean
import kotlinx.android.synthetic.main.dialog_select_discount.*
import kotlinx.android.synthetic.main.item_discount.view.*

/**
 * 选择优惠券
 */
class SelectDiscountNewDialog : DialogFragment() {
    private var mSelectedListener: OnSelectedListener? = null
    private var couponList: MutableList<CartOrderNewBean.CouponBean>? = null
    // If setData never receives a non-empty list, onSelect gets these starting values.
    private var mCouponAmount = "0"
    private var mCouponId = ""
    // The adapter holds this dialog so that its view holders can reach mOnItemClickListener.
    private val adapterList by lazy { CouponListAdapter(this) }

    // The first coupon's isChecked is set on the caller's own bean, and other beans keep whatever
    // checked state they already had. If the list is null, the adapter and the listener are left
    // as they were.
    fun setData(list: MutableList<CartOrderNewBean.CouponBean>?, listener: OnSelectedListener?) {
        this.couponList = list
        list?.run {
            // the first coupon is selected by default
            if (this.size > 0) {
                list[0].isChecked = true
                mCouponId = list[0].id
                mCouponAmount = list[0].coupon_amount
            }
            mSelectedListener = listener
            adapterList.clear()
            adapterList.addAll(list)
        }
    }

    interface OnSelectedListener {
        /**
         * @param couponId 优惠券id
         */
        fun onSelect(couponId: String?, couponAmount: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set here, in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PublicDialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.dialog_select_discount, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapterList
        btnSure.setOnClickListener {
            mSelectedListener?.onSelect(mCouponId, mCouponAmount)
            dismiss()
        }
        ivClose.setOnClickListener {
            // Closing does not cancel: it reports the same selection as confirming, which is the
            // first coupon if the user tapped nothing.
            mSelectedListener?.onSelect(mCouponId, mCouponAmount)
            dismiss()
        }
        // A null or empty list shows the empty message; otherwise it is hidden.
        if (couponList?.isEmpty() != false) {
            emptyLayout.showEmptyMsgView(R.mipmap.img_empty_nodata, "无可用优惠券", "", null)
        } else {
            emptyLayout.hideEmptyView()
        }
    }

    // Built on first use by an adapter bind, and shared by every row.
    private val mOnItemClickListener: OnItemClickListener by lazy {
        object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                val couponBeanMutableList = couponList ?: return
                // Positions past the end are ignored, for example position 3 when there are 3
                // coupons.
                if (position > couponBeanMutableList.size - 1) {
                    return
                }
                val couponBean = couponBeanMutableList[position]
                // Tapping the coupon that is already checked changes nothing and skips the
                // refresh.
                if (couponBean.isChecked) {
                    return
                }
                couponBeanMutableList.forEach {
                    it.isChecked = false
                }
                couponBeanMutableList[position].isChecked = true
                mCouponAmount = couponBean.coupon_amount
                mCouponId = couponBean.id
                // A full refresh rebinds every row, so the row that was checked before has its
                // radio button cleared.
                adapterList.notifyDataSetChanged()
            }
        }
    }


    class CouponListAdapter(private val dialog: SelectDiscountNewDialog) : AdapterListKt<CartOrderNewBean.CouponBean>() {

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as MyViewHolder).bindData(position, innerList, dialog.mOnItemClickListener)
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return MyViewHolder(parent)
        }
    }

    // The parent view is inflated into, but item_discount is not attached to it, as RecyclerView
    // requires.
    class MyViewHolder(viewItem: View?) : RecyclerView.ViewHolder(LayoutInflater.from(viewItem?.context).inflate(R.layout.item_discount, viewItem as ViewGroup, false)) {
        fun bindData(position: Int, list: List<CartOrderNewBean.CouponBean>, listener: OnItemClickListener?) {

            val couponBean = list[position]
            itemView.tvAmount.text = "￥" + couponBean.coupon_amount
            itemView.tvCouponName.text = couponBean.coupon_name
            itemView.tvUsageRules.text = couponBean.usage_rules
            itemView.tvDate.text = couponBean.start_time + "-" + couponBean.end_time
            Glide.with(itemView.context).load(couponBean.coupon_cover).into(itemView.image)
            itemView.radioBtn.isChecked = couponBean.isChecked
            // A new listener is set on each bind, carrying that bind's position.
            itemView.setOnClickListener(PositionClickListener(listener, position))
        }
    }

    // Implemented only by mOnItemClickListener, which receives the adapter position of the tapped
    // row.
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
