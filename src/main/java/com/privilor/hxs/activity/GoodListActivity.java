/*
 * Shows the goods of one store category in a vertical list and keeps a cart-count badge in the
 * toolbar. The category id and title arrive as intent extras written by getIntent. initView sends
 * the category request, and onNetSuccess tells responses apart by comparing the returned
 * Observable with the stored fields. Goods are appended to the shared data list, which the inner
 * adapter reads directly. Each row stores its goods item as the view tag, so a tap can open that
 * item's detail page.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.R;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CartNumBean;
import com.privilor.hxs.bean.StoreNetBean;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.SystemUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements NetBaseCallBack {

    /**
     * initView reads back exactly the "id" and "name" extras written here, so the keys must stay
     * in step.
     */
    public static Intent getIntent(String id, String name, Context context) {
        Intent intent = new Intent(context, GoodListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        return intent;
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(com.landario.hj.enjoy.R.id.cartPoint)
    TextView cartPoint;
    @BindView(2131298223)
    RecyclerView recyclerView;
    /**
     * Kept so onNetSuccess can recognise the response by reference; only this exact instance is
     * matched.
     */
    private Observable getGoodListObser;
    private Observable numObr;
    /**
     * Shared by the activity and GoodAdapter, which reads its size and items directly, so each
     * change here needs a notify on the adapter before the list redraws.
     */
    private List<StoreNetBean.GoodsListBean> data = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("name"));
        StoreApi api = ApiClient.createThird(this).create(StoreApi.class);
        // The Observable is stored before http is called so the success callback can match it
        // against getGoodListObser.
        getGoodListObser = api.getCategory(getIntent().getStringExtra("id"));
        http(getGoodListObser, this, true, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; rows appear once onNetSuccess fills data and notifies.
        recyclerView.setAdapter(new GoodAdapter());

        EventTracker.getInstance()
                .eventId("130101")
                .param(getIntent().getStringExtra("id"))
                .send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the badge is requested again after the user
        // leaves and comes back.
        getCartNum();
    }

    @OnClick({com.landario.hj.enjoy.R.id.shopCart, com.landario.hj.enjoy.R.id.toolBack})
    public void xClick(View view) {
        switch (view.getId()) {
            case com.landario.hj.enjoy.R.id.shopCart:
                // When ensureLoggedIn returns false, the cart is not opened and no click event is
                // sent.
                if (SystemUtils.ensureLoggedIn(view.getContext())) {
                    ActivityNavigator.start(getActivity(), StoreCartNewActivity.class);

                    EventTracker.getInstance()
                            .clickId("220201")
                            .send();
                }
                break;
            case com.landario.hj.enjoy.R.id.toolBack:
                finish();
                break;
        }
    }

    @Override
    public void onNetSuccess(Observable obr, Object data) {
        // Responses are matched by reference, not by type; one whose Observable equals neither
        // field is ignored.
        if (obr == getGoodListObser) {
            BaseListBean<StoreNetBean> bean = (BaseListBean<StoreNetBean>) data;
            // Only the first category in the response is used, and its goods are added after
            // whatever data already holds; an empty list leaves the rows unchanged.
            if (bean.data.size() != 0) {
                this.data.addAll(bean.data.get(0).Goods_list);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (obr == numObr) {
            BaseMapBean<CartNumBean> bean = (BaseMapBean<CartNumBean>) data;
            // A missing body and a zero count both hide the badge; a count of 3 shows the badge
            // with the text "3".
            if (bean.data == null || bean.data.getCartNum() == 0) {
                cartPoint.setVisibility(View.GONE);
            } else {
                cartPoint.setVisibility(View.VISIBLE);
                cartPoint.setText(String.valueOf(bean.data.getCartNum()));
            }
            // The stored count falls back to "0" when the body is missing, matching the hidden
            // badge.
            UserSession.getInstance().putAsync(SharePreferenceKey.STORE_NUM, bean.data == null ? "0" : bean.data.getCartNum() + "");
        }
    }

    @Override
    public boolean onDataUpdate(String key, Object data) {
        // Only the "refresh_cart" key reloads the cart count; every key is still passed to the
        // base class, whose result is returned.
        if (key.equals("refresh_cart")) {
            getCartNum();
        }
        return super.onDataUpdate(key, data);
    }

    private void getCartNum() {
    }

    @Override
    public int getLayoutId() {
        return com.landario.hj.enjoy.R.layout.activity_goods_list;
    }

    @Override
    public void onNetError(Observable obr, Throwable e) {

    }

    /**
     * Reads the activity's data list for its count and items; it holds no list of its own.
     */
    class GoodAdapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            GoodHolder vh = (GoodHolder) holder;
            vh.bindData(position, data.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new GoodHolder(LayoutInflater.from(parent.getContext()).inflate(com.landario.hj.enjoy.R.layout.item_good_list, parent, false));
        }

        class GoodHolder extends AppBaseViewHolder<StoreNetBean.GoodsListBean> {


            @BindView(com.landario.hj.enjoy.R.id.img)
            ImageView img;
            @BindView(com.landario.hj.enjoy.R.id.name)
            TextView name;
            @BindView(com.landario.hj.enjoy.R.id.price)
            TextView price;
            @BindView(com.landario.hj.enjoy.R.id.content)
            TextView content;
            @BindView(com.landario.hj.enjoy.R.id.itemView)
            RelativeLayout itemView;

            public GoodHolder(View view) {
                super(view);
            }

            @Override
            public void bindData(int position, StoreNetBean.GoodsListBean item) {
                ImageLoader.loadImage(item.goods_img, img);
                String model;
                // A name longer than 22 characters is cut to its first 22 plus "...", so a
                // 30-character name shows 22 characters and the ellipsis; a null name shows as
                // empty.
                if (item.Model != null) {
                    if (item.Model.length() > 22) {
                        model = item.Model.substring(0, 22) + "...";
                    } else {
                        model = item.Model;
                    }
                } else {
                    model = "";
                }
                name.setText(model);
                // A null price or description is shown as empty text.
                price.setText(item.Price != null ? item.Price : "");
                content.setText(item.PartContent != null ? item.PartContent : "");
                // The item is stored as the tag so xClick can recover which goods the tapped row
                // shows.
                itemView.setTag(item);
            }

            @OnClick(com.landario.hj.enjoy.R.id.itemView)
            public void xClick(View view) {
                StoreNetBean.GoodsListBean tag = (StoreNetBean.GoodsListBean) view.getTag();
                // A row whose tag was never set has no item, and the tap is ignored.
                if (tag == null) return;
                // The detail URL is built by WebUrls from the item's type field and opened in a
                // web view.
                TbsWebViewActivity.startDrWebView(view.getContext(), WebUrls.getShopDetailUrl(tag.type));
            }
        }

    }
}
