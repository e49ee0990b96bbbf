/*
 * Shows a vertical list of topic entries inside a pull-to-refresh layout. The adapter is wrapped
 * in LoadMoreAdapterWrapper, which reports load-more requests back to this fragment. The list is
 * filled locally in initView with fixed entries, and the refresh, load-more and network callbacks
 * are empty, so these five entries are all it shows.
 */
package com.privilor.hxs.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager

import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.HomeTopicAdapter
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.topic.HomeTopicAdapterBean
import com.privilor.hxs.network.NetBaseCallBack

import io.reactivex.Observable

import kotlinx.android.synthetic.main.include_refresh_recyclerview.*

class HomeTopicFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    val topicList = ArrayList<HomeTopicAdapterBean>()
    var loadmoreadapterwrapper: LoadMoreAdapterWrapper? = null

    override fun getLayoutId(): Int {
        return R.layout.include_refresh_recyclerview
    }

    override fun initView() {
        // Builds five entries in order: three of type topic, then one hottopic, then one ad; the
        // type string is the only field set on each.
        for (i in 1..3) {
            val model = HomeTopicAdapterBean()
            model.type = "topic"
            topicList.add(model)
        }

        // The run blocks only limit the scope of each temporary bean.
        run {
            val hottopic = HomeTopicAdapterBean()
            hottopic.type = "hottopic"
            topicList.add(hottopic)
        }

        run {
            val ad = HomeTopicAdapterBean()
            ad.type = "ad"
            topicList.add(ad)
        }

        swipeRefreshLayout.setOnRefreshListener(this)
        var homeTopicAdapter = HomeTopicAdapter(topicList)
        // The wrapper, not HomeTopicAdapter, becomes the RecyclerView adapter, with this fragment
        // as its load-more listener.
        loadmoreadapterwrapper = LoadMoreAdapterWrapper(homeTopicAdapter, this)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = loadmoreadapterwrapper
    }


    override fun onRefresh() {

    }

    override fun onLoadMoreRequested() {

    }

    override fun onNetSuccess(obs: Observable<*>?, data: Any?) {

    }

    override fun onNetError(obs: Observable<*>?, error: Throwable?) {

    }

}
