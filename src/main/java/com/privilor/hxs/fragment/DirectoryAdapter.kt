/*
 * Shows directory search results in a RecyclerView, giving every row a
 * DirectorySearchFragment.DirectoryHolder and passing each item together with the fragment's
 * current searchTxt so the row can color the matched keyword.
 */
package com.privilor.hxs.fragment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.privilor.hxs.base.AdapterListKt
import com.privilor.hxs.bean.IMBean

class DirectoryAdapter(private val fragment: DirectorySearchFragment) : AdapterListKt<IMBean.DirectoryBean>() {

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is DirectorySearchFragment.DirectoryHolder) {
            // searchTxt is read at bind time, so rows bound after a new search use the latest
            // keyword.
            holder.bindData(innerList[position], fragment.searchTxt)
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
            DirectorySearchFragment.DirectoryHolder(parent)


}
