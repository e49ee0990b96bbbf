/*
 * Shows a paged list of body exam reports, with an empty view when the first page has none and a
 * button that leads to a new test. initView wraps the inner adapter in a load-more wrapper and
 * asks for page 1. Both that first load and the wrapper's load-more callback go through
 * getHistory. onNetSuccess adds the results to examList, which the inner adapter reads directly.
 * The page field is shared state that advances only after a response with items, so each request
 * asks for the next page not yet fetched.
 */
package com.privilor.runshoes.bodytest

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper
import com.privilor.hxs.api.HardwareApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.BaseToolBarActivity
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BodyExam
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.runshoes.adapter.BodyExamHolder
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_exam_list.*

class BodyTestResultListActivity : BaseToolBarActivity(), NetBaseCallBack {
    private var getExamListObservable: Observable<*>? = null
    private var examList: ArrayList<BodyExam> = ArrayList()
    // Next page number to request, counted from 1; only onNetSuccess increments it, and only when
    // a response carries items.
    var page = 1
    var pageSize = 10
    lateinit var loadMoreAdapter: LoadMoreAdapterWrapper
    override fun initView(savedInstanceState: Bundle?) {
        setDefaleBarAndTitletext("身体报告")
        exam_list.layoutManager = LinearLayoutManager(this)
        // The listener reads the page field when it is called, so after a failed or empty load it
        // asks for the same page number again.
        loadMoreAdapter = LoadMoreAdapterWrapper(BodyExamAdapter(), object : LoadMoreAdapterWrapper.RequestToLoadMoreListener {
            override fun onLoadMoreRequested() {
                getHistory(page.toString(), pageSize.toString())
            }
        }, true)
        loadMoreAdapter.setDisplayEndLabel(true)
        exam_list.adapter = loadMoreAdapter

        btn_to_exam.setOnClickListener {
            // Calling finish() removes this list from the back stack, so pressing back on the test
            // screen does not return to this list.
            startActivity(Intent(getActivity(), BodyTestActivity::class.java))
            finish()
        }
        getHistory(page.toString(), pageSize.toString())
    }

    fun getHistory(page: String, pageSize: String) {
        getExamListObservable = ApiClient.createSeventh(this).createService(HardwareApi::class.java).getExamList(page, pageSize)
        http(getExamListObservable, this, true, false)
    }

    override fun onNetSuccess(observable: Observable<*>, o: Any) {
        Log.i("onNetSuccess", o.toString())
        swipeRefresh.refreshComplete()
        if (o is BaseListBean<*>) {
            // Generic element types are erased at runtime, so only BaseListBean itself is checked
            // and the items are treated as BodyExam without a check.
            val datas = o as BaseListBean<BodyExam>
            if (page == 1) {
                if (datas.data.size == 0) {
                    empty_layout.visibility = View.VISIBLE
                    swipeRefresh.visibility = View.GONE
                } else {
                    empty_layout.visibility = View.GONE
                    swipeRefresh.visibility = View.VISIBLE
                    // Clearing first makes a page-1 response replace the list instead of adding to
                    // it.
                    examList.clear()
                    examList.addAll(datas.data)
                    // A full page signals that more may follow: with pageSize 10, a page of 10
                    // items gives true and a page of 7 gives false.
                    val state = datas.data.size >= pageSize
                    loadMoreAdapter.onDataReady(state)
                    loadMoreAdapter.notifyDataSetChanged()
                    page++
                }
            } else {
                // On later pages an empty response adds nothing and does not advance page; a short
                // or empty page ends appending, as on the first page.
                val state = datas.data.size > 0
                if (state) {
                    examList.addAll(datas.data)
                    page++
                }
                loadMoreAdapter.onDataReady(datas.data.size >= pageSize)
                loadMoreAdapter.notifyDataSetChanged()
            }
        }
    }

    // Errors are only logged and page is left unchanged, so the next load-more request retries the
    // same page.
    override fun onNetError(observable: Observable<*>, throwable: Throwable) {
        Log.i("onNetSuccess", throwable.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_list
    }

    // Binds rows straight from examList, so its count and positions always match what onNetSuccess
    // has added.
    inner class BodyExamAdapter : AppBaseAdapter() {
        override fun getDataCount(): Int {
            return examList.size
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is BodyExamHolder) {
                holder.bindData(position, examList[position])
            }
        }

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return BodyExamHolder(parent)
        }
    }
}
