/*
 * Shows keyword search results for the product search screen. Each query calls MallApi.doSearch
 * with the keyword and a page token, and the response fills MyList, whose rows highlight the
 * keyword in the product title. Showing the fragment pulls the current keyword from
 * ProductSearchActivity and starts a first-page query, and hiding it empties the list. The
 * page_depend value from each response is stored and sent with the next load-more request, while
 * an empty token marks a fresh search that replaces the list.
 */
package com.privilor.hxs.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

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
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.conf.WebUrls
import com.privilor.hxs.intf.OnKeyWordsListener
import com.privilor.hxs.intf.RequestToLoadMoreListener
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ValidationUtils

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_information_ysy.*

/**
 * 关键词搜索
 */
class NShopKeyWordsFragment : BaseFragment(), RequestToLoadMoreListener, NetBaseCallBack {

    // Page token from the last response; null before any response arrives.
    private var mPageDepend: String? = null
    private var mKeyWords: String? = null
    private var mList: MyList? = null
    // The latest request, which onNetSuccess compares against so that only its response is
    // applied.
    private var requestObs: Observable<*>? = null
    // True when the current request is for a first page, so onNetSuccess replaces the list rather
    // than appending.
    private var isUpdate = false
    private var mListener:OnKeyWordsListener?=null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mList = MyList()
        recyclerView.adapter = mList
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mList?.setRequestToLoadMoreListener(this@NShopKeyWordsFragment)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Casts the host context, so the fragment must sit inside ProductSearchActivity or a
            // ClassCastException is thrown.
            mKeyWords = (context as ProductSearchActivity).getKeyWords()
            // An empty token asks for the first page.
            queryKeyWords(mKeyWords,"")
        } else {
            mList?.let{
                 it.clear()
                 it.notifyDataSetChanged()
                // Passes false to onDataReady, the same value used after a short last page.
                it.onDataReady(false)
            }
        }
    }

    fun setKeyWordsListener(listener:OnKeyWordsListener){
        mListener = listener
    }


    override fun onLoadMoreRequested() {
        // Reuses the stored keyword and token, so the request continues from where the previous
        // page ended.
        queryKeyWords(mKeyWords, mPageDepend)
    }


    fun queryKeyWords(kw: String?, pageToken: String?) {
        // A null keyword leaves all state unchanged, while an empty one clears the list and sends
        // no request.
        if (kw == null) return;
        mKeyWords = kw
        if (ValidationUtils.isEmpty(kw)) {
            mList?.clear()
            return
        }
        isUpdate = ValidationUtils.isEmpty(pageToken)
        // The returned Observable is stored before being handed to http so that its response can
        // be recognised later.
        requestObs = ApiClient.createSeventh(context).createService(MallApi::class.java).doSearch(kw, pageToken)
        http(requestObs, this)
    }


    override fun onNetSuccess(obs: Observable<*>?, data: Any?) {
        when (obs) {
            // Matching against requestObs drops responses to earlier requests once a newer query
            // has replaced it.
            requestObs -> {
                var result = data as BaseMapBean<BaseInnerListBean<ProductBean>>
                var dataSize = result.data?.list?.size
                // If data or list is null, dataSize is null and the list is left as it is.
                dataSize?.let {
                    if (!isUpdate) {
                        mList?.addAll(result.data!!.list)
                    } else {
                        mList?.replaceAll(result.data!!.list)
                    }
                    // Exactly 10 items means more pages may follow; e.g. 10 passes true to
                    // onDataReady, 7 passes false.
                    if (result.data!!.list.size == 10) mList?.onDataReady(true) else mList?.onDataReady(false)
                }
                // Stored even when list was null, so the next load-more sends whatever token came
                // back, possibly null.
                mPageDepend = result.data?.page_depend
            }
        }
    }

    override fun onNetError(obs: Observable<*>?, error: Throwable?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_information_ysy
    }

    // Adapter over ProductBean rows, each inflated from item_product_keywords and bound through
    // ItemHolder.
    inner class MyList : AdapterListKt<ProductBean>() {
        override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ItemHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_product_keywords, parent, false))
        }

        override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            (holder as ItemHolder).bindData(position, innerList[position] as ProductBean?)
        }
    }

    inner class ItemHolder(itemView: View) : AppBaseViewHolder<ProductBean>(itemView) {
        override fun bindData(p: Int, b: ProductBean?) {
            // The title text is set only when a keyword is present.
            if (ValidationUtils.isNotEmpty(mKeyWords)) {
                // Wraps every occurrence of the keyword in a pink bold font tag before HTML
                // parsing; e.g. red apple with keyword apple becomes red <font
                // color='#FF668C'><b>apple</b></font>.
                val str = b?.title?.replace(mKeyWords!!, "<font color='#FF668C'><b>" + mKeyWords!! + "</b></font>")
                itemView.findViewById<TextView>(R.id.tv_product_kw).text = Html.fromHtml(str)
            }
            itemView.setOnClickListener {
                var bean: ProductBean? = null;
                // The product id comes from the item at the holder's current position, while the
                // saved title comes from the bean b that was bound earlier.
                mList?.let { bean = it[adapterPosition] }
                TbsWebViewActivity.startDrWebView(it.getContext(), WebUrls.getShopDetail2Url(bean?.id))
                // Saves the title, or an empty string if it is null, to the cached search history
                // under NEW_SHOP_SEARCH_RECORD.
                UserSession.getInstance().addToCachedList(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD, b?.title ?: "")
            }

        }
    }
}
