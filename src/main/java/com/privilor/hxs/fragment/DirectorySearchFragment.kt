/*
 * Runs a keyword search over the signed-in adviser's customers and lists the hits. The search bar
 * calls back into onSearch, onTextChange and onClick. The first two go through requestData, which
 * disposes any pending call through netDispose and starts a new one with this fragment as the
 * network callback, so replies land in onNetSuccess or onNetError. Those callbacks stop the
 * spinner, clear the list and then either fill the adapter or show the empty view. brmId is
 * resolved in onViewCreated and must be set before onSearch sends anything.
 */
package com.privilor.hxs.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.SearchApi
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.IMBean
import com.privilor.hxs.intf.OnClickSearchListener
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.SearchBarView2
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.UserHeadImageView

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

class DirectorySearchFragment : BaseFragment(), OnClickSearchListener, NetBaseCallBack {


    /**
     * The adapter holds this fragment so it can read searchTxt while binding rows.
     */
    private val adapterList by lazy {
        DirectoryAdapter(this@DirectorySearchFragment)
    }
    /**
     * Branch id sent with each onSearch request; it stays null when the user is neither an adviser
     * nor an innerV user, and then onSearch only clears the results.
     */
    private var brmId: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_directory_search

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapterList
        adapterList.setShouldUseAnimator(true)
        // Registers this fragment for the search bar's onClick, onSearch and onTextChange
        // callbacks.
        view!!.findViewById<SearchBarView2>(R.id.searchView)?.setOnClickSearchListener(this)
        //搜索管理还是顾问
        val info = UserSession.getInstance().userInfo
        if (info != null) {
            val isManger = info.adviser
            // Adviser status is checked first, so a user who is both adviser and innerV searches
            // with the adviser branch id.
            if (ValidationUtils.isTrueString(isManger)) {
                brmId = info.adviser_info?.brm_id
            } else if (ValidationUtils.isTrueString(info.innerV)) {
                brmId = info.innerVInfo?.brm_id
            }
        }
    }

    /**
     * When the fragment becomes visible, the search field gets focus and the keyboard opens; the
     * spinner is stopped on every change, whether the fragment is shown or hidden.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            view!!.findViewById<EditText>(R.id.et_search)?.requestFocus()
            view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.hideEmptyView()
            KeyboardUtils.showKeyboard(view!!.findViewById<EditText>(R.id.et_search))
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
    }

    /**
     * Repeats the focus and keyboard steps of onFragmentVisibleChange for callers that set
     * visibility directly, and leaves the spinner as it is.
     */
    fun setVisible(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            view!!.findViewById<EditText>(R.id.et_search)?.requestFocus()
            view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.hideEmptyView()
            KeyboardUtils.showKeyboard(view!!.findViewById<EditText>(R.id.et_search))
        }

    }


    /**
     * Close action: the parent must be an AddressBooksFragment, as the cast requires. With no
     * parent fragment, nothing happens.
     */
    override fun onClick() {
        if (ValidationUtils.isNotEmpty(parentFragment)) {
            (parentFragment as AddressBooksFragment).hideDirectorySearchFragment()
            adapterList.clear()
        }
    }

    override fun onSearch(str: String, hintSearch: Boolean) {
        // searchTxt is updated before the request, so rows bound from the reply highlight this
        // keyword.
        this.searchTxt = str
        if (brmId.isNullOrEmpty()) {
            adapterList.clear()
            view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.hideEmptyView()
        } else
            requestData(str, brmId!!)
    }

    override fun onTextChange(str: String) {
        // Live search while typing takes the branch id only from adviser_info, not from brmId.
        // When that id is null nothing happens, not even clearing, and an empty query clears the
        // list and hides the empty view.
        val info = UserSession.getInstance().userInfo
        info?.adviser_info?.brm_id?.let { branchId ->
            adapterList.clear()
            if (!str.isNullOrEmpty()) {
                this.searchTxt = str
                requestData(str, branchId)
            } else {
                view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.hideEmptyView()
            }
        }
    }

    //搜索内容文本
    var searchTxt = ""
    override fun onNetSuccess(request: Observable<*>?, response: Any?) {
        // Every reply first hides the empty view, stops the spinner and clears the list, so only
        // this reply's rows are shown.
        view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.hideEmptyView()
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
        adapterList.clear()
        if (response != null) {
            // The reply must be a BaseMapBean whose data is a BaseInnerListBean; any other type
            // makes this cast throw.
            val base = response as BaseMapBean<*>
            // Null data, a null list or a list with no items all end at the empty message, either
            // here or at the size check below, where a null size counts as 0.
            if (ValidationUtils.isEmpty((base.data as BaseInnerListBean<*>?)?.list)) {
                view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.showEmptyMsgView(R.mipmap.img_empty_report, "暂无客户信息,请重新搜索!", null, null)
                adapterList.clear()
                return
            } else if ((base.data as BaseInnerListBean<*>?)?.list?.size ?: 0 < 1) {
                view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.showEmptyMsgView(R.mipmap.img_empty_report, "暂无客户信息,请重新搜索!", null, null)
                adapterList.clear()
                return
            }
            // requestData sets isFirst to true before every request, so a reply to it replaces the
            // adapter contents.
            if (this.isFirst) {
                // The unchecked cast assumes every list element is a DirectoryBean.
                adapterList.replaceAll((base.data as BaseInnerListBean<*>).list as MutableList<IMBean.DirectoryBean>)
            } else {
                adapterList.addAll((base.data as BaseInnerListBean<*>).list as MutableList<IMBean.DirectoryBean>)
                this.isFirst = false
            }
        }
    }

    /**
     * Any failure ends like an empty result: the spinner stops, the list is cleared and the same
     * empty message is shown.
     */
    override fun onNetError(request: Observable<*>?, error: Throwable?) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
        adapterList.clear()
        view!!.findViewById<EmptyFrameLayout>(R.id.emptyLayout)?.showEmptyMsgView(R.mipmap.img_empty_report, "暂无客户信息,请重新搜索!", null, null)
    }

    /**
     * Inflates its row layout into the given parent without attaching it; that parent must be a
     * non-null ViewGroup, as the cast requires.
     */
    class DirectoryHolder(viewItem: View?) : RecyclerView.ViewHolder(LayoutInflater.from(viewItem?.context).inflate(R.layout.item_address_book_content2, viewItem as ViewGroup, false)) {

        /**
         * A null bean leaves the recycled row's old contents and click listener in place.
         */
        fun bindData(bean: IMBean.DirectoryBean?, searchTxt: String) {
            if (bean != null) {
                ImageLoader.loadPlainImage(bean.head_img, itemView.findViewById<UserHeadImageView>(R.id.ivUserAvatar))

                val len = bean.brm_user_remark.length
                //展示专属备注名或者昵称
                if (len == 0) {
                    itemView.findViewById<TextView>(R.id.tvNickName)?.visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.tvNickName)?.visibility = View.VISIBLE
                    // Only the first match is colored. For example, remark "abcab" with keyword
                    // "ab" gives position 0, so characters 0 to 2 are colored. An empty keyword
                    // matches at 0 and gives a zero-length span.
                    val position = caculatePosition(bean.brm_user_remark, searchTxt)
                    if (position != -1) {
                        setCommonColor(bean.brm_user_remark, position, position + searchTxt.length, 0, itemView.findViewById<TextView>(R.id.tvNickName))
                    } else {
                        itemView.findViewById<TextView>(R.id.tvNickName)?.text = bean.brm_user_remark
                    }
                }

                // The real name takes priority over the user name. If both are empty, tvRealName
                // is cleared.
                if (bean.realname.isNotEmpty()) {
                    // The label is part of the searched text and the offsets count it, so with
                    // realname "Li" and keyword "Li" the match starts at 5, after the
                    // five-character label.
                    val contentHint4 = "真实姓名：${bean.realname}"
                    val position = caculatePosition(contentHint4, searchTxt)
                    if (position != -1) {
                        setCommonColor(contentHint4, position, position + searchTxt.length, 0, itemView.findViewById<TextView>(R.id.tvRealName))
                    } else {
                        itemView.findViewById<TextView>(R.id.tvRealName)?.text = contentHint4
                    }
                } else if (bean.brm_username.isNotEmpty()) {
                    val contentHint4 = "昵称：${bean.brm_username}"
                    val position = caculatePosition(contentHint4, searchTxt)
                    if (position != -1) {
                        setCommonColor(contentHint4, position, position + searchTxt.length, 0, itemView.findViewById<TextView>(R.id.tvRealName))
                    } else {
                        itemView.findViewById<TextView>(R.id.tvRealName)?.text = contentHint4
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tvRealName)?.text = ""
                }


                // A new listener is set on every bind, so a recycled row acts on the bean it now
                // shows.
                itemView.setOnClickListener(DirectoryClickListener(bean))
            }

        }


        /**
         * Case-sensitive plain search; -1 means no match, which callers turn into plain uncolored
         * text.
         */
        private fun caculatePosition(content: String, str: String): Int {
            return content.indexOf(str)
        }

        /**
         * The span covers position1 up to, but not including, position2. A customColor of 0 picks
         * the default hex color, so 0 can't be passed as an actual color.
         */
        private fun setCommonColor(content: String, position1: Int, position2: Int, customColor: Int, tv: TextView?) {
            val stringBuilder = SpannableStringBuilder()
            stringBuilder.append(content)
            val colorSpan = ForegroundColorSpan(if (customColor == 0) {
                Color.parseColor("#FF6A9D")
            } else customColor)
            stringBuilder.setSpan(colorSpan, position1, position2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            tv?.text = stringBuilder
        }

    }

    /**
     * Handle of the latest search call, kept so requestData can dispose it before starting
     * another.
     */
    private var netDispose: Disposable? = null
    private var isFirst = true
    /**
     * Shared by onSearch and onTextChange. The old call is disposed before netDispose is
     * overwritten; in the other order its handle would be lost.
     */
    private fun requestData(keywords: String?, adviserId: String) {
        isFirst = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = true
        netDispose?.dispose()
        val disposeRequest = ApiClient.createEighth(activity).createService(SearchApi::class.java).doSearch(keywords, adviserId)
        netDispose = http(disposeRequest, this, false, true)
    }


}
