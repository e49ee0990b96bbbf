/*
 * Shows product search results for the host activity's keywords in a vertical list that loads more
 * pages on demand. When the fragment is unhidden it reads the keywords, clears the list and
 * requests the first page. Each load-more request sends back the page cursor from the last
 * response. Callbacks act only when they belong to the request stored in requestObs, so results
 * from a superseded request are dropped. Hiding the fragment empties the list and tells the
 * adapter there is nothing more to load.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.newshop.ProductSearchActivity
import com.privilor.hxs.api.MallApi
import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.ProductBean
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.intf.RequestToLoadMoreListener
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.ValidationUtils

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_information_ysy.view.*
import kotlinx.android.synthetic.main.item_product.view.*

class NShopProductFragment : BaseFragment(), RequestToLoadMoreListener, NetBaseCallBack {
    // The one adapter that initView attaches and the network callbacks fill.
    private val mList by lazy { MyList() }
    private var mKeyWords: String? = null
    // Page cursor taken from the last successful response, and sent with the next load-more
    // request.
    private var mPageDepend: String? = null
    // The most recent request; onNetSuccess and onNetError compare each call against it.
    private var requestObs: Observable<*>? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        view!!.recyclerView.apply {
            this.adapter = mList
            this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Registering the fragment lets the adapter call onLoadMoreRequested when more items
            // are wanted.
            mList.setRequestToLoadMoreListener(this@NShopProductFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_information_ysy
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The cast only works when the host is a ProductSearchActivity; any other host throws
            // a ClassCastException here.
            val keywords = (context as ProductSearchActivity).getKeyWords()
            mList.clear()
            mKeyWords = keywords
            // An empty cursor marks a first-page request, and requestData clears the list again
            // before sending it.
            requestData(mKeyWords, "")
        } else {
            mList.clear()
            mList.notifyDataSetChanged()
            mList.onDataReady(false)
        }
    }

    override fun onLoadMoreRequested() {
        requestData(mKeyWords, mPageDepend)
    }

    fun requestData(keywords: String?, pageDepend: String?) {
        // Null keywords leave the list, cursor and pending request untouched.
        if (keywords == null) {
            return
        }
        mKeyWords = keywords
        // Empty keywords clear the results without any network call.
        if (ValidationUtils.isEmpty(keywords))
            mList.clear()
        else {
            if (ValidationUtils.isEmpty(pageDepend))
                mList.clear()
            // Replacing requestObs here makes any earlier pending call fail the identity check in
            // the callbacks.
            requestObs = ApiClient.createSeventh(context).createService(MallApi::class.java).doSearch(keywords, pageDepend)
            http(requestObs, this)
        }
    }

    override fun onNetSuccess(call: Observable<*>?, any: Any?) {
        if (call == requestObs) {
            var bean = (any as BaseMapBean<BaseInnerListBean<ProductBean>>).data
            var list: MutableList<ProductBean>? = bean?.list
            // A missing list adds nothing and leaves the load state as it was, but the cursor
            // below is still stored.
            list?.let {
                mList.addAll(list)
                // A full page of 10 means more results may follow
                if (list.size == 10) {
                    mList.onDataReady(true)
                } else mList.onDataReady(false)
            }
            // For example, a 10-item page allows another load-more with this cursor, while a
            // 7-item page ends paging.
            mPageDepend = bean?.page_depend
        }
    }

    override fun onNetError(call: Observable<*>?, throwable: Throwable?) {
        if (call == requestObs) {
            // A failed later page lets load-more ask again; a failed first page just ends loading.
            if (mList.isEmpty()) mList.onDataReady(false) else mList.onNetError()
        }
    }

    inner class MyList : AdapterListKt<ProductBean>() {

        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ItemHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_product, parent, false))
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, index: Int) {
            val itemHolder = holder as ItemHolder
            // Positions map straight onto innerList, so the adapter's data rows have no offset.
            itemHolder.bindData(index, innerList[index])
        }
    }

    inner class ItemHolder(itemView: View) : AppBaseViewHolder<ProductBean>(itemView) {

        override fun bindData(position: Int, data: ProductBean?) {
            if (ValidationUtils.isNotEmpty(data)) {
                ImageLoader.loadImage(data?.img, itemView.iv_product)
                itemView.tv_product_name.text = data?.title ?: ""
                itemView.tv_product_price.text = String.format("¥%s", data?.price ?: "")
                // A volume of "35" shows as "35人付款", and a missing volume shows as "0人付款".
                itemView.tv_sold.text = String.format("%s%s", data?.volume ?: "0", "人付款")
                itemView.setOnClickListener {
                    // Looks the item up at click time by the holder's current position rather than
                    // using the bound data.
                    var bean = mList[adapterPosition]
                    TbsWebViewActivity.startDrWebView(
                        it.context,
                        WebUrls.getShopDetail2Url(bean?.id)
                    )
                }
            }
        }
    }
}
