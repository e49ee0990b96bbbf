/*
 * Shows a paged list of coupons of one type in a pull-to-refresh list. Each request asks the mall
 * API for page lastId, and the result comes back through onNetSuccess or onNetError. handleData
 * then either replaces the rows or appends them, and tells the adapter about each change. Page one
 * is reset by pull-to-refresh, and a short page turns off load-more.
 */
package com.privilor.hxs.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.CouponAdapter
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.wallet.CouponItemBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.CouponDecoration
import com.privilor.hxs.view.CouponFooter
import com.yan.pullrefreshlayout.PullRefreshLayout

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_coupon.*

class CouponFragment : BaseFragment(), NetBaseCallBack {

    companion object {
        fun newInstance(id: String): Fragment {
            val couponFragment = CouponFragment()
            // In the arguments, so a fragment the system recreates keeps its coupon type.
            couponFragment.arguments = Bundle().apply { putString("id", id) }
            return couponFragment
        }
    }

    // Created in initView, so handleData and the network callbacks depend on initView having run
    // first.
    private lateinit var mAdapter: CouponAdapter
    private val data = ArrayList<CouponItemBean>()
    private var couponType = "1"
    // Page number sent with each request; while it is 1, results replace the list instead of being
    // appended.
    private var lastId = 1


    private fun handleData(objs: List<CouponItemBean>) {
        if (lastId == 1) {
            val size = data.size
            data.clear()
            // Removal is announced with the old size before new rows are reported, so the
            // adapter's count stays consistent, e.g. 12 old rows removed, then 0..9 inserted.
            mAdapter.notifyItemRangeRemoved(0, size)
            if (objs.isNotEmpty()) {
                data.addAll(objs)
                mAdapter.notifyItemRangeInserted(0, data.size)
            }
        } else {
            // Index of the first new row; with 20 rows, 10 new ones are reported as inserted
            // from index 20.
            val i = data.size
            if (objs.isNotEmpty()) {
                data.addAll(objs)
                mAdapter.notifyItemRangeInserted(i, objs.size)
            }
        }
    }

    override fun onNetSuccess(source: Observable<*>?, obj: Any?) {
        swipe?.refreshComplete()
        swipe?.loadMoreComplete()
        // With a null result, only the refresh and load indicators stop, and both the list and
        // lastId stay as they were.
        obj ?: return
        val objs = (obj as BaseListBean<CouponItemBean>).data
        // The empty view appears only for an empty first page; handleData below still clears the
        // old rows.
        if (lastId == 1 && objs.isEmpty()) {
            empty.showEmptyViewWithBg(Color.parseColor("#f5f5f8"), 0, R.mipmap.img_empty_nodata, "暂无优惠券", "", View.OnClickListener { })
        }

        // A page shorter than 10 items is the last one
        if (objs.size < 10) {
            handleData(objs)
            setSwipeState(false, "没有更多优惠券了~")
            // Back at 1, the next pull-to-refresh starts from page one, and it turns load-more
            // back on through setSwipeState.
            lastId = 1
            return
        }
        handleData(objs)
        // A full page moves on, e.g. 10 rows from page 2 make the next load ask for page 3.
        lastId++
    }

    override fun onNetError(source: Observable<*>?, error: Throwable?) {
        swipe?.refreshComplete()
        swipe?.loadMoreComplete()
        // Only a failed first page shows the retry view; a failed load-more keeps lastId, so
        // loading again asks for the same page.
        if (lastId == 1)
            empty.showNetErrorMsg(View.OnClickListener {
                startHttp()
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to "1" when no id argument was given.
        couponType = arguments?.getString("id") ?: couponType
        mAdapter = CouponAdapter(couponType, data)
        recycler.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
            addItemDecoration(CouponDecoration(activity))
        }
        swipe.apply {
            footerView = CouponFooter(activity)
            setFooterShowGravity(3)
            setLoadMoreEnable(true)
            setOnRefreshListener(object : PullRefreshLayout.OnRefreshListenerAdapter() {
                override fun onRefresh() {
                    lastId = 1
                    setSwipeState(true, "加载中...")
                    startHttp()
                }

                override fun onLoading() {
                    startHttp()
                }
            })
        }
        // When visible, autoRefresh after 150 ms goes through onRefresh, which resets the page and
        // footer; otherwise the current page is requested directly.
        if (isFragmentVisible && swipe != null) {
            swipe?.postDelayed({ swipe?.autoRefresh() }, 150)
        } else {
            startHttp()
        }
    }

    // The cast requires the CouponFooter that initView installs as footerView.
    private fun setSwipeState(state: Boolean, loadMsg: String) {
        swipe.apply {
            setLoadMoreEnable(state)
            (footerView as CouponFooter).setTitle(loadMsg)
        }
    }

    private fun startHttp() {
        http(ApiClient.createSeventh(context).createService(MallApi::class.java).getCouponList(lastId, couponType), this, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon
    }
}
