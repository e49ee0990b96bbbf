/*
 * Drives a RecyclerView of store categories in which each StoreNetBean's type picks its row: 1 a
 * category title, 2 a row of up to three goods, 3 a bottom row. createDataViewHolder inflates the
 * matching layout, and bindDataHolder casts the holder back by the same type code before handing
 * it the bean. Title and goods clicks read the bean stored as a view tag during binding, open a
 * goods list or a web detail page, and commit tracking events through EventTracker.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.GoodListActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.StoreNetBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends AppBaseAdapter {

    private List<StoreNetBean> data = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, not a copy, so it must not be null and later edits to
     * it change what getDataCount and binding see.
     */
    public StoreAdapter(List<StoreNetBean> data) {
        this.data = data;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below holds only if this holder was created for the same type code;
        // getContentType and createDataViewHolder both use 1, 2 and 3 for title, content and
        // bottom.
        switch (getContentType(position)) {
            case 1:
                ((TitleHolder) holder).bindData(position, data.get(position));
                break;
            case 2:
                ((ContentHolder) holder).bindData(position, data.get(position));
                break;
            case 3:
                ((BottomHolder) holder).bindData(position, data.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 1:
                return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_title, parent, false));
            case 2:
                return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_content, parent, false));
            case 3:
                return new BottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_bottom, parent, false));
        }
        return null;
    }

    @Override
    public int getContentType(int position) {
        // The bean's type field decides the row kind, so the order of the data list fixes the
        // order of title, goods and bottom rows.
        return data.get(position).type;
    }

    class TitleHolder extends AppBaseViewHolder<StoreNetBean> {

        @BindView(R.id.storeName)
        TextView name;
        @BindView(R.id.titleView)
        ViewGroup titleView;
        @BindView(R.id.divider)
        View divider;

        private Context context;

        public TitleHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        @Override
        public void bindData(int position, StoreNetBean bean) {
            name.setText(bean.CategoryName);
            // The bean is stored as the tag so xClick can read it back from the clicked view
            // without an adapter lookup.
            titleView.setTag(bean);
            // The first row has no divider above it and every other title row shows one; both
            // cases are set because a recycled holder may carry the other state.
            if (position == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.titleView)
        public void xClick(View v) {
            StoreNetBean bean = (StoreNetBean) v.getTag();
            startActivity(GoodListActivity.getIntent(bean.ProductCategory_ID,
                    bean.CategoryName, context));
            //提交DR事件
            EventTracker.getInstance().setEventId("262008").setValue(String.valueOf(bean.position + 1)).commit();
            // Two events are committed: one valued with bean.position plus one, and one whose id
            // is "2204" followed by MathUtil.padTwoDigits of that number, valued with the category
            // id; for bean.position 4 both use 5.
            EventTracker.getInstance().setEventId("2204" + MathUtil.padTwoDigits(bean.position + 1)).setValue(bean.ProductCategory_ID).commit();
        }
    }

    class ContentHolder extends AppBaseViewHolder<StoreNetBean> {

        @BindView(R.id.oneView)
        RelativeLayout oneView;
        @BindView(R.id.twoView)
        RelativeLayout twoView;
        @BindView(R.id.threeView)
        RelativeLayout threeView;

        @BindViews({R.id.oneImage, R.id.twoImage, R.id.threeImage})
        List<ImageView> images;
        @BindViews({R.id.modelOne, R.id.modelTwo, R.id.modelThree})
        List<TextView> names;
        @BindViews({R.id.onePrice, R.id.twoPrice, R.id.threePrice})
        List<TextView> prices;

        private Context context;

        public ContentHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        @Override
        public void bindData(int position, StoreNetBean bean) {
            // A size from 1 to 3 shows that many slots from the left and tags each shown slot with
            // its goods bean; the other slots are INVISIBLE, so they keep their space and the
            // visible ones do not shift.
            switch (bean.Goods_list.size()) {
                case 1://1个商品
                    oneView.setVisibility(View.VISIBLE);
                    twoView.setVisibility(View.INVISIBLE);
                    threeView.setVisibility(View.INVISIBLE);
                    oneView.setTag(bean.Goods_list.get(0));
                    break;
                case 2://2个商品
                    oneView.setVisibility(View.VISIBLE);
                    twoView.setVisibility(View.VISIBLE);
                    threeView.setVisibility(View.INVISIBLE);
                    oneView.setTag(bean.Goods_list.get(0));
                    twoView.setTag(bean.Goods_list.get(1));
                    break;
                case 3://3个商品
                    oneView.setVisibility(View.VISIBLE);
                    twoView.setVisibility(View.VISIBLE);
                    threeView.setVisibility(View.VISIBLE);
                    oneView.setTag(bean.Goods_list.get(0));
                    twoView.setTag(bean.Goods_list.get(1));
                    threeView.setTag(bean.Goods_list.get(2));
                    break;
            }
            // Fills slot i from goods i, relying on the images, names and prices lists being in
            // slot order; with two goods the third slot keeps its earlier content but stays
            // hidden.
            for (int i = 0; i < bean.Goods_list.size(); i++) {
                ImageLoader.loadFadeImage(bean.Goods_list.get(i).goods_img, images.get(i));
                names.get(i).setText(bean.Goods_list.get(i).Model);
                prices.get(i).setText(bean.Goods_list.get(i).Price);
            }
        }

        @OnClick({R.id.oneView, R.id.twoView, R.id.threeView})
        public void xClick(View v) {
            // The tag is the goods bean set in bindData for this slot; every slot opens the shop
            // detail page built from that bean's type.
            StoreNetBean.GoodsListBean bean = (StoreNetBean.GoodsListBean) v.getTag();
            switch (v.getId()) {
                case R.id.oneView:
                    TbsWebViewActivity.startDrWebView(context, WebUrls.getShopDetailUrl(bean.type));
                    break;
                case R.id.twoView:
                    TbsWebViewActivity.startDrWebView(context, WebUrls.getShopDetailUrl(bean.type));
                    break;
                case R.id.threeView:
                    TbsWebViewActivity.startDrWebView(context, WebUrls.getShopDetailUrl(bean.type));
                    break;
            }
            //提交DR事件
            EventTracker.getInstance().setEventId(bean.contentPosition).setValue(bean.Produce_ID).commit();
        }
    }

    class BottomHolder extends AppBaseViewHolder<StoreNetBean> {

        @BindView(R.id.content)
        TextView content;

        public BottomHolder(View itemView) {
            super(itemView);
        }

        /**
         * The bottom row keeps its layout as inflated; neither position nor bean is read.
         */
        @Override
        public void bindData(int position, StoreNetBean bean) {
        }
    }
}
