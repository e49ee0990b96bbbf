/*
 * Lets the user pick a place near the device's current coordinates and hands it back to the
 * calling activity as a result. onRefresh queries the Amap around-POI service through LbsApi.
 * onNetSuccess stores the returned pois in localList when searchText is empty, and in searchList
 * otherwise. uiStat decides what the inner Adapter shows: 0 shows a leading "none" row followed by
 * localList, and 1 shows searchList alone. Tapping a row finishes with RESULT_OK, carrying the
 * chosen AmapPoiInfoBean under the "data" extra, or no extra for the "none" row.
 */
package com.privilor.hxs.activity.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.api.LbsApi
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.KeyboardActivity
import com.privilor.hxs.bean.AmapPoiBean
import com.privilor.hxs.bean.AmapPoiInfoBean
import com.privilor.hxs.network.NetBaseCallBack
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.AmapUtils
import com.privilor.hxs.util.KeyboardUtils
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.showToast
import com.privilor.hxs.widget.AppSwipeRefreshLayout

import io.reactivex.Observable

/**
 * 描述：选择地点
 */

class ChoiceLocalActivity : KeyboardActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NetBaseCallBack {

    /**
     * Reads localList, searchList and uiStat directly, so every change to them must be followed by
     * notifyDataSetChanged.
     */
    private val adapter = Adapter()
    /**
     * Nearby results, filled by requests made while searchText is empty.
     */
    private var localList: List<AmapPoiInfoBean>? = null
    /**
     * Search results, filled by requests made while searchText has text.
     */
    private var searchList: List<AmapPoiInfoBean>? = null

    /* UI */
    var uiStat = 0

    /**
     * Cancelling clears the box, which also resets searchText through the TextWatcher, and returns
     * to the nearby list (state 0); the cancel button is hidden and the keyboard closed.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tvSearchCancel)) {
            findViewById<EditText>(R.id.edtTopicInputSearch).setText("")
            uiStat = 0
            adapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvSearchCancel).visibility = View.GONE
            KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.edtTopicInputSearch))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_localchoice

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.edtTopicInputSearch).hint = "搜索附近位置"
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        // Starts the first request at once; searchText is still empty, so its result lands in
        // localList.
        onRefresh()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<ImageView>(R.id.imgSearchClose).visibility = View.GONE
        findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSearchCancel).visibility = View.GONE

        // Keeps searchText in step with the box and shows the cancel button only while it has
        // text; typing alone sends no request.
        findViewById<EditText>(R.id.edtTopicInputSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (TextUtils.isEmpty(editable)) {
                    findViewById<TextView>(R.id.tvSearchCancel).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvSearchCancel).visibility = View.VISIBLE
                }
                searchText = editable.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }
        })

        // Any of the search, go or done keys switches to state 1 and queries with the current
        // searchText. The list redraws first, so it shows the previous searchList until the
        // response arrives. Returning false leaves the key to its default handling.
        findViewById<EditText>(R.id.edtTopicInputSearch).setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE -> {
                    uiStat = 1
                    adapter.notifyDataSetChanged()
                    onRefresh()
                    KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.edtTopicInputSearch))
                }
            }
            false
        }
    }

    /**
     * When the keyboard closes with an empty search box, the list falls back to the nearby
     * results.
     */
    override fun onKeyBoardStatChange(showing: Boolean) {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edtTopicInputSearch).text.toString()) && !showing) {
            uiStat = 0
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the request from the key, the location as "longitude,latitude", searchText and the
     * fixed category list. It keeps the Observable so onNetSuccess can recognise its response;
     * isFirst is true only for the first call.
     */
    override fun onRefresh() {
        listObservable = ApiClient.createAmap(activity).createService(LbsApi::class.java).getAroundPoi(AmapUtils.getKey(activity), "${SystemUtils.getLongitude(activity)},${SystemUtils.getLatitude(activity)}", searchText, "010000|050000|060000|070000|080000|090000|110000|120000|130000|170000|180000")
        http(listObservable, this, isFirst, true)
        isFirst = false
    }

    var listObservable: Observable<*>? = null
    var isFirst = true

    private var searchText = ""
    /**
     * Stops the spinner for any response, then handles only the one matching listObservable. Which
     * list receives the pois depends on searchText when the response arrives; an infocode other
     * than the one matched here shows a toast and leaves both lists unchanged.
     */
    override fun onNetSuccess(call: Observable<*>?, data: Any?) {
        findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        if (call == listObservable) {
            val result = data as AmapPoiBean
            when (result.infocode) {
                "10000" -> {
                    if (TextUtils.isEmpty(searchText)) {
                        localList = result.pois
                    } else {
                        searchList = result.pois
                    }
                    adapter.notifyDataSetChanged()
                }
                else -> {
                    showToast("获取位置失败!")
                }
            }
        }
    }

    /**
     * Errors only stop the spinner; both lists keep their previous contents.
     */
    override fun onNetError(call: Observable<*>?, error: Throwable?) {
        findViewById<AppSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    companion object {

        /**
         * Plain intent with no extras; the chosen place reaches the caller only if it was started
         * for a result.
         */
        fun newIntent(activity: Activity): Intent {
            return Intent(activity, ChoiceLocalActivity::class.java)
        }

    }

    private inner class Adapter : AppBaseAdapter() {

        /**
         * View type 1 marks the leading "none" row, which exists only in state 0 at position 0.
         */
        override fun getItemViewType(position: Int): Int = if (uiStat == 0 && position == 0) 1 else 0

        /**
         * Example: with 5 nearby pois in state 0 the count is 6; in state 1 it is the size of
         * searchList, and any other state shows nothing.
         */
        override fun getDataCount(): Int {
            if (uiStat == 0) {
                return getDataSize(localList) + 1
            } else if (uiStat == 1) {
                return getDataSize(searchList)
            } else return 0
        }

        /**
         * In state 0 the position is shifted down by one past the leading row, so position 3 binds
         * localList[2]; the leading row, or a null list, binds null.
         */
        override fun bindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var data: List<AmapPoiInfoBean>? = null
            var index = position
            if (uiStat == 0) {
                data = localList
            } else if (uiStat == 1) {
                data = searchList
            }
            if (data != null && (position != 0 || uiStat != 0)) {
                if (uiStat == 0) index--
                (holder as AppBaseViewHolder<AmapPoiInfoBean>).bindData(index, data[index])
            } else {
                (holder as AppBaseViewHolder<AmapPoiInfoBean>).bindData(index, null)
            }
        }

        override fun getContentType(dataIndex: Int): Int {
            return 2
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                NoneViewHolder(this@ChoiceLocalActivity, LayoutInflater.from(parent.context).inflate(R.layout.item_local_none, parent, false))
            } else {
                LocalViewHolder(this@ChoiceLocalActivity, LayoutInflater.from(parent.context).inflate(R.layout.item_local_info, parent, false))
            }
        }
    }

    /**
     * Choosing this row returns RESULT_OK with an empty Intent, so the caller gets no "data"
     * extra.
     */
    class NoneViewHolder(val activity: ChoiceLocalActivity, itemView: View) : AppBaseViewHolder<AmapPoiInfoBean>(itemView) {

        init {
            itemView.setOnClickListener({
                val endData = Intent()
                activity.setResult(Activity.RESULT_OK, endData)
                activity.finish()
            })
        }

        /**
         * The row has fixed content, so binding does nothing.
         */
        override fun bindData(position: Int, data: AmapPoiInfoBean?) {

        }
    }

    class LocalViewHolder(val activity: ChoiceLocalActivity, itemView: View) : AppBaseViewHolder<AmapPoiInfoBean>(itemView) {

        init {
            itemView.setOnClickListener({
                // Looks the clicked place up in the list the current state shows, passing -1 in
                // state 0 to match the shift bindDataHolder applies; nothing happens when the
                // lookup yields null.
                val localVal: AmapPoiInfoBean? = getSelectEffectiveData(if (activity.uiStat == 0) activity.localList else activity.searchList, if (activity.uiStat == 0) -1 else 0)
                if (localVal != null) {
                    val endData = Intent()
                    // The cast selects the Parcelable overload, so the bean is stored as a parcel
                    // under "data".
                    endData.putExtra("data", localVal as Parcelable)
                    activity.setResult(Activity.RESULT_OK, endData)
                    activity.finish()
                }
            })
        }

        override fun bindData(position: Int, data: AmapPoiInfoBean?) {
            itemView.findViewById<TextView>(R.id.tvLocalName).text = data?.name
            // With no address the second line is hidden; otherwise it shows pname, cityname,
            // adname and address joined with no separator.
            if (TextUtils.isEmpty(data?.address)) {
                itemView.findViewById<TextView>(R.id.tvLocalAddress).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvLocalAddress).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvLocalAddress).text = "${data?.pname}${data?.cityname}${data?.adname}${data?.address}"
            }
        }
    }
}
