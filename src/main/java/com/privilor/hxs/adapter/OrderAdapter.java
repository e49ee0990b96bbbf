/*
 * Lists the goods of a cart order in an AdapterView, with one item_order_goodinfo row per
 * CartOrderBean.GoodListBean showing image, model name, price, quantity and properties. Row views
 * are reused. A holder caching the child views is stored in the row's tag when the row is first
 * inflated, and read back when it is recycled.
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
import com.privilor.hxs.bean.CartOrderBean;
import com.privilor.hxs.util.ImageLoader;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * Held by reference, and getCount and getItem read it directly. Changes to it appear in the
     * list once notifyDataSetChanged is called.
     */
    private List<CartOrderBean.GoodListBean> data;
    private LayoutInflater inflater;

    public OrderAdapter(Context context, List<CartOrderBean.GoodListBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CartOrderBean.GoodListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        View v = convertView;
        // Only a freshly inflated row needs its child views looked up. A recycled row already
        // carries its holder.
        if (v == null) {
            holder = new OrderItemHolder();
            v = inflater.inflate(R.layout.item_order_goodinfo, parent, false);
            holder.image = v.findViewById(R.id.iv_goods_pic);
            holder.goodsName = v.findViewById(R.id.tv_goods_name);
            holder.feature = v.findViewById(R.id.tv_goods_feature);
            holder.price = v.findViewById(R.id.tv_goods_price);
            holder.count = v.findViewById(R.id.tv_goods_count);
            v.setTag(holder);
        } else {
            holder = (OrderItemHolder) v.getTag();
        }
        CartOrderBean.GoodListBean entity = getItem(position);
        // Every field is set on each call, so a recycled row never keeps text or an image from the
        // goods it showed before.
        ImageLoader.loadImage(entity.goods_img, holder.image);
        holder.goodsName.setText(entity.Model);
        holder.price.setText(entity.Price);
        // The quantity is shown after an x. For example, a quantity of 3 reads x3.
        holder.count.setText("x" + entity.Quantity);
        holder.feature.setText(entity.Propertys);
        return v;
    }

    /**
     * Caches the five child views so that recycled rows skip findViewById.
     */
    static final class OrderItemHolder {
        public ImageView image;
        public TextView goodsName;
        public TextView feature;
        public TextView price;
        public TextView count;
    }
}
