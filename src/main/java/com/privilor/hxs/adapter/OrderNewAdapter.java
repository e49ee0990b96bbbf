/*
 * Lists the goods of a cart order in an AdapterView from CartOrderNewBean.GoodListBean items. It
 * uses the same item_order_goodinfo row as OrderAdapter, but reads its own fields: img, title,
 * price, num and attr. Row views are reused through a holder that is stored in the row's tag on
 * first inflation and read back on recycling.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.CartOrderNewBean;
import com.privilor.hxs.util.ImageLoader;

import java.util.List;

public class OrderNewAdapter extends BaseAdapter {
    /**
     * Held by reference and read directly by getCount and getItem. Changes to it show once
     * notifyDataSetChanged is called.
     */
    private List<CartOrderNewBean.GoodListBean> data;
    private LayoutInflater inflater;

    public OrderNewAdapter(Context context, List<CartOrderNewBean.GoodListBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CartOrderNewBean.GoodListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderNewItemHolder holder;
        View v = convertView;
        // Child views are looked up only for a newly inflated row. Recycled rows reuse the holder
        // from their tag.
        if (v == null) {
            holder = new OrderNewItemHolder();
            v = inflater.inflate(R.layout.item_order_goodinfo, parent, false);
            holder.image = v.findViewById(R.id.iv_goods_pic);
            holder.goodsName = v.findViewById(R.id.tv_goods_name);
            holder.feature = v.findViewById(R.id.tv_goods_feature);
            holder.price = v.findViewById(R.id.tv_goods_price);
            holder.count = v.findViewById(R.id.tv_goods_count);
            v.setTag(holder);
        } else {
            holder = (OrderNewItemHolder) v.getTag();
        }
        CartOrderNewBean.GoodListBean entity = getItem(position);
        // Every field is rebound on each call, so a recycled row shows only this item's data.
        ImageLoader.loadImage(entity.img, holder.image);
        holder.goodsName.setText(entity.title);
        holder.price.setText(entity.price);
        // The count is prefixed with an x. For example, num 2 is shown as x2.
        holder.count.setText("x" + entity.num);
        holder.feature.setText(entity.attr);
        return v;
    }

    /**
     * Caches the five child views of a row so rebinding skips findViewById.
     */
    static final class OrderNewItemHolder {
        public ImageView image;
        public TextView goodsName;
        public TextView feature;
        public TextView price;
        public TextView count;
    }
}
