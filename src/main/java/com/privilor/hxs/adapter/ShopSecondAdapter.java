/*
 * Renders a merchant's secondary page as a RecyclerView list that mixes nine kinds of rows, each
 * with its own layout. The constructor pairs each type constant with a layout, and convert hands
 * each row back to its BaseItem, which fills the view holder itself. Per-type rendering therefore
 * lives in the item classes, not in this adapter.
 */
package com.privilor.hxs.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.home.BaseItem;

import java.util.List;

/**
 * 商家二级页面adapter
 */

public class ShopSecondAdapter extends BaseMultiItemQuickAdapter<BaseItem,BaseViewHolder> {
    public static final int PAGER_ENTITY = 1; //轮播图
    public static final int WHOLE_ENTITY = 2; //大图预览
    public static final int VERTICAL_SCROLL_ENTITY = 3;//纵向轮播
    public static final int COUPON_ENTITY = 4;//优惠券列表
    public static final int GOODS_AD_ENTITY = 5;//配图上架商品
    public static final int VIDEO_ENTITY = 6;//视频
    public static final int PIC_ENTITY = 7;//图片
    public static final int BASIC_TITLE_ENTITY = 8;//基本标题
    public static final int GOODS_ENTITY = 9;//商品

    public ShopSecondAdapter(List data) {
        super(data);
        try {
            addItemType(PAGER_ENTITY, R.layout.item_pager);
            addItemType(WHOLE_ENTITY, R.layout.item_whole);
            addItemType(VERTICAL_SCROLL_ENTITY, R.layout.item_verticalscroll);
            addItemType(COUPON_ENTITY, R.layout.item_coupon);
            addItemType(GOODS_AD_ENTITY, R.layout.item_goods_ad);
            addItemType(VIDEO_ENTITY, R.layout.item_video);
            addItemType(PIC_ENTITY, R.layout.item_pic);
            addItemType(BASIC_TITLE_ENTITY, R.layout.item_basic_title);
            addItemType(GOODS_ENTITY, R.layout.item_goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, BaseItem item) {
        // The item receives itself as the data argument, together with the holder and the
        // adapter's context.
        item.convert(mContext,helper,item);
    }

}
