/*
 * Binds one VIP equity entry into a row showing its name and icon; tapping the row opens a details
 * dialog with the entry's name, description and popup picture, and one dialog instance per holder
 * is reused across taps.
 */
package com.privilor.hxs.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.widget.dialog.VipRightsDialog

/**
 * The constructor argument is used as the parent for inflating item_vip_rights, with attachToRoot
 * false, so it must be a ViewGroup or the cast fails.
 */
class VIPRightsViewHolder(viewItem: View?) : RecyclerView.ViewHolder(LayoutInflater.from(viewItem?.context).inflate(R.layout.item_vip_rights,viewItem as ViewGroup,false)) {

    /** 权益对话框 */
    private var dialog: VipRightsDialog? = null

    fun bindData(position: Int, list: MutableList<DataBean.EquityBean>){
        val equity = list[position]
        itemView.findViewById<TextView>(R.id.tvName).text = equity.name//名称
        ImageLoader.loadPlainImage(equity.icon ,itemView.findViewById<ImageView>(R.id.ivIcon))//图标

        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The dialog opens only when StringUtils2.isBlank is false for the popup picture
                // or the description.
                if(!StringUtils2.isBlank(equity.popupPicture) || !StringUtils2.isBlank(equity.describe)){
                    // The dialog is created on the first qualifying tap and refilled with
                    // setContent on every later tap.
                    if(dialog == null){
                        dialog = VipRightsDialog(itemView.context)
                    }
                    dialog?.setContent(equity.name ,equity.describe ,equity.popupPicture)
                    dialog?.show()
                }
            }
        })
    }

}
