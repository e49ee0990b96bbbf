/*
 * Binds a section title row: it sets the title text, picks a left and right icon pair by section
 * position 0 to 3, and hides both icons for any other position. Tapping the title layout opens the
 * goods list for this item's id and title through ActivityNavigator.
 */
package com.privilor.hxs.adapter.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.landario.hj.enjoy.R
import com.privilor.hxs.adapter.ShopSecondAdapter
import com.privilor.hxs.tool.ActivityNavigator

class GoodsTitleItem(private val title: String, private val id: String, private val position: Int) : BaseItem(), MultiItemEntity {
    lateinit var titleView: TextView
    lateinit var leftIcon: ImageView
    lateinit var rightIcon: ImageView

    override fun convert(mContext: Context, helper: BaseViewHolder, item: Any) {
        titleView = helper.getView<TextView>(R.id.goods_title)
        leftIcon = helper.getView<ImageView>(R.id.title_icon_left)
        rightIcon = helper.getView<ImageView>(R.id.title_icon_right)
        // Both icons are reset to VISIBLE on every bind because the fallback branch sets GONE.
        // Without the reset, a recycled holder last bound at a position above 3 would keep its
        // icons hidden.
        leftIcon.visibility = View.VISIBLE
        rightIcon.visibility = View.VISIBLE
        titleView.text = title

        // The title icons depend on the section position; other sections show none
        if (position == 0) {
            leftIcon.setImageResource(R.mipmap.icon_a_hot_1)
            rightIcon.setImageResource(R.mipmap.icon_a_hot_2)
        } else if (position == 1) {
            leftIcon.setImageResource(R.mipmap.icon_a_good_1)
            rightIcon.setImageResource(R.mipmap.icon_a_good2)
        } else if (position == 2) {
            leftIcon.setImageResource(R.mipmap.icon_a_baby_1)
            rightIcon.setImageResource(R.mipmap.icon_a_baby_2)
        }else if(position==3){
            leftIcon.setImageResource(R.mipmap.icon_a_fashion_1)
            rightIcon.setImageResource(R.mipmap.icon_a_fashion2)
        }else {
            leftIcon.visibility = View.GONE
            rightIcon.visibility = View.GONE
        }
        // Each bind sets a new listener in place of the old one, so a recycled holder opens the id
        // and title of the item bound to it last.
        helper.getView<View>(R.id.basic_title_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ActivityNavigator.getInstance().openGoodTypeDataList(mContext,id,title)

            }
        })

    }

    /**
     * Returns the adapter's title type key, which selects the layout holding goods_title and both
     * icons.
     */
    override fun getItemType(): Int = ShopSecondAdapter.BASIC_TITLE_ENTITY
}
