/*
 * Home-list entry for the scrolling flipper view. Each bind starts the view's own request and
 * installs a state listener on it. When the view reports success with code 1, the entry removes
 * the first VERTICAL_SCROLL_ENTITY row from shopSecondFragment.list and redraws
 * shopSecondFragment.adapter. onViewFailed does nothing.
 */
package com.privilor.hxs.adapter.home

import android.content.Context

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.fragment.ShopSecondFragment
import com.privilor.hxs.intf.HomeViewStateListener
import com.privilor.hxs.view.AnFlipperViewOld

/**
 * @Desc: 滚动视图
 */
class FlipperAdItem(val shopSecondFragment: ShopSecondFragment) : BaseItem(), MultiItemEntity {

    /**
     * Holds the view from the latest bind. The listener reads this field when it runs, not the
     * view that was current when it was installed.
     */
    lateinit var flipperView: AnFlipperViewOld

    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {
        flipperView = helper.getView(R.id.flipperView)

        flipperView.startHttp()
        flipperView.setFocusable(false)
        flipperView.state = object : HomeViewStateListener {
            override fun onViewSuccess(code: Int) {
                //code 为 1 时从列表中移除自身
                if (code == 1) {
                    // The removal runs 100 ms later on the view's message queue, not inside the
                    // callback. The search takes the first row of this type, which need not be
                    // this object.
                    flipperView.postDelayed(object : Runnable {
                        override fun run() {
                            var pos = -1
                            for (data in shopSecondFragment.list) {
                                if (data!!.itemType == ShopSecondAdapter.VERTICAL_SCROLL_ENTITY) {
                                    pos = shopSecondFragment.list.indexOf(data)
                                    break
                                }
                            }
                            // If no such row is left, for example after an earlier removal, the
                            // list and the adapter stay unchanged.
                            if (-1 != pos) {
                                shopSecondFragment.list.removeAt(pos)
                                shopSecondFragment.adapter.notifyDataSetChanged()
                            }
                        }
                    }, 100)
                }
            }

            override fun onViewFailed(code: Int) {

            }
        }
    }

    override fun getItemType(): Int {
        return ShopSecondAdapter.VERTICAL_SCROLL_ENTITY
    }
}
