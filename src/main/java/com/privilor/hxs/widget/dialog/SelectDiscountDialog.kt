/*
 * Lets the user pick one coupon from a list and reports the choice. setData stores the list,
 * pre-checks its first coupon and fills the lazily created adapter. onViewCreated attaches that
 * adapter and wires the confirm and close buttons. A row tap reaches mOnItemClickListener through
 * PositionClickListener, which moves the single checked flag and updates mCouponId and
 * mCouponAmount. Confirming or closing passes that pair to OnSelectedListener and dismisses. The
 * empty view is chosen once in onViewCreated from couponList, so setData is expected to run before
 * the view is built.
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
import com.privilor.hxs.bean.CartOrderBean
import kotlinx.android.synthetic.main.dialog_select_discount.view.*
import kotlinx.android.synthetic.main.item_discount.view.*

class SelectDiscountDialog : DialogFragment() {
    // These defaults are reported when nothing was ever selected, for example after an empty or
    // null list.
    private var mCouponId = ""
    private var mCouponAmount = "0"
    private var couponList: List<CartOrderBean.CouponBean>? = null

    private var mSelectedListener: OnSelectedListener? = null

    // With a null list, nothing inside apply runs, so a listener set earlier stays in place and
    // the adapter keeps its old rows.
    fun setData(list: List<CartOrderBean.CouponBean>?, listener: OnSelectedListener?) {
        couponList = list
        list?.apply {
            // Pre-checking row 0 means confirming without a tap returns the first coupon. Other
            // coupons' flags are not cleared here.
            if (size > 0) {
                this[0].isChecked = true
                mCouponId = this[0].id
                mCouponAmount = this[0].coupon_amount
            }

            mSelectedListener = listener
            // Clearing before addAll replaces the rows instead of appending to them.
            adapterList.clear()
            adapterList.addAll(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PublicDialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.dialog_select_discount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view.recyclerView?.adapter = adapterList
        // Both this button and the close icon report the current selection before dismissing, so
        // closing also commits the choice.
        view.btnSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mSelectedListener?.onSelect(mCouponId, mCouponAmount)
                dismiss()
            }
        })
        view.ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mSelectedListener?.onSelect(mCouponId, mCouponAmount)
                dismiss()
            }
        })

        // A null or empty list shows the empty view; otherwise it is hidden.
        if (couponList?.isEmpty() != false) {
            view.emptyLayout.showEmptyMsgView(R.mipmap.img_empty_nodata, "无可用优惠券", "", null)
        } else {
            view.emptyLayout.hideEmptyView()
        }
    }

    // Receives the id and amount of the coupon checked when the dialog is confirmed or closed.
    interface OnSelectedListener {
        fun onSelect(couponId: String?, couponAmount: String?)
    }

    private val adapterList by lazy {
        object : AdapterListKt<CartOrderBean.CouponBean>() {
            /**
             * Rows are drawn from the adapter's list, but clicks index couponList. setData fills
             * both from the same list, so their positions match.
             */
            override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
                (holder as MyViewHolder).bindData(position, innerList, mOnItemClickListener)
            }

            override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
                return MyViewHolder(parent)
            }
        }
    }

    // viewItem is the parent the item layout is inflated into
    class MyViewHolder(viewItem: View?) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewItem?.context).inflate(R.layout.item_discount, viewItem as ViewGroup, false)
    ) {
        fun bindData(position: Int, list: List<CartOrderBean.CouponBean>, listener: OnItemClickListener?) {
            list.apply {
                val bean = this[position]
                itemView.tvAmount.text = "￥${bean.coupon_amount}"
                itemView.tvCouponName.text = bean.coupon_name
                itemView.tvUsageRules.text = bean.usage_rules
                itemView.tvDate.text = "${bean.start_time}-${bean.end_time}"
                Glide.with(itemView.context)
                    .load(bean.coupon_cover)
                    .into(itemView.image)
                itemView.radioBtn.isChecked = bean.isChecked
                // Each bind attaches a new listener that holds this row's position.
                itemView.setOnClickListener(PositionClickListener(listener, position))
            }
        }
    }

    // Keeps exactly one coupon checked and mirrors it in mCouponId and mCouponAmount.
    private val mOnItemClickListener: OnItemClickListener by lazy {
        object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                couponList?.apply {
                    // Ignores positions past the end of couponList.
                    if (position <= size - 1) {
                        val bean = this[position]
                        // Tapping the row that is already checked changes nothing and skips the
                        // refresh.
                        if (bean.isChecked) return

                        // Example: with row 0 checked, tapping row 2 clears every flag, checks row
                        // 2 and takes row 2's amount and id.
                        for (item in this) {
                            item.isChecked = false
                        }

                        this[position].isChecked = true
                        mCouponAmount = bean.coupon_amount
                        mCouponId = bean.id
                        // Rebinds every row so each radio button matches its flag.
                        adapterList.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
