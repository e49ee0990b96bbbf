/*
 * Shows a swipeable card stack of tags taken from a home page bean, with a title and an arrow that
 * both open the hot topic list. onFinishInflate does all wiring once. It puts the adapter and its
 * list into a touch-helper callback, and that helper into the card layout manager. updateView
 * later fills the adapter with data or hides the whole view.
 */
package com.privilor.hxs.widget.homeview

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cardswipelayout.CardItemTouchHelperCallback
import com.cardswipelayout.CardLayoutManager
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.HotTopicListActivity
import com.privilor.hxs.adapter.CardSwipeAdapter
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.home.HomePageBean
import com.privilor.hxs.util.ActivityNavigator
import com.privilor.hxs.util.ValidationUtils

//猜你喜欢
class HomeGuessLikeView : ConstraintLayout, View.OnClickListener {

    /**
     * Created in onFinishInflate, so an updateView call before inflation finishes sets the title
     * but passes no list to an adapter.
     */
    private var adapter: CardSwipeAdapter? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<RecyclerView>(R.id.card_recyclerView).itemAnimator = DefaultItemAnimator()
        adapter = CardSwipeAdapter()
        findViewById<RecyclerView>(R.id.card_recyclerView).adapter = adapter
        // The callback gets the list object that getListData returns at this moment, and the !!
        // throws if the adapter returns null.
        val callback = CardItemTouchHelperCallback(findViewById<RecyclerView>(R.id.card_recyclerView).adapter,
                adapter?.getListData()!!)
        val touchHelper = ItemTouchHelper(callback)
        // The layout manager takes the touch helper, so the helper must be built first; attaching
        // it to the RecyclerView comes after the layout manager is set.
        val layoutManager = CardLayoutManager(findViewById<RecyclerView>(R.id.card_recyclerView), touchHelper)
        findViewById<RecyclerView>(R.id.card_recyclerView).layoutManager = layoutManager
        touchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.card_recyclerView))
        findViewById<TextView>(R.id.tv_title).setOnClickListener(this)
        findViewById<ImageView>(R.id.view_arrow).setOnClickListener(this)
    }

    fun updateView(dataBean: BaseBean?) {
        // A null bean or any other bean type is ignored and leaves the view as it was.
        if (dataBean !is HomePageBean) return

        findViewById<TextView>(R.id.tv_title)?.text = dataBean.title

        // The title is set before this check, so even a hidden view carries the new title.
        if (ValidationUtils.isEmpty(dataBean.tagData)) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        adapter?.setListData(dataBean.tagData!!)
    }

    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tv_title) || v == findViewById<ImageView>(R.id.view_arrow)) {
            ActivityNavigator.openActivity(context, HotTopicListActivity::class.java)
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

}
