package com.privilor.hxs.activity.hardware.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.privilor.hxs.activity.hardware.Hardware
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.manger.AppDataManger

/**
 * Keeps a snapshot of the current user info so each row can check its bind state against it.
 */
class BLEHardwareAdapter(private val hardwareList: ArrayList<Hardware>) : AppBaseAdapter() {
    private var userInfoEntity = AppDataManger.getInstance().userInfo


    /**
     * Call after the user info changes. It re-reads the user info and rebinds every row.
     */
    fun updateInfo(){
        userInfoEntity = AppDataManger.getInstance().userInfo
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return hardwareList.size
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? BLEViewHolder)?.let {
            it.userInfoEntity = userInfoEntity
            it.bindData(position, hardwareList[position])
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Each holder gets the user info as it is at creation time; bindDataHolder gives it the
        // current one again before each bind.
        return BLEViewHolder(userInfoEntity, parent = parent)
    }
}
