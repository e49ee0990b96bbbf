/*
 * Shows the shopping cart, lets the user tick items, change their quantity or swipe a row to
 * delete it, and starts checkout for the ticked items. Each action builds an Observable from
 * MallApi, stores it in a field and passes it to http with this activity as the callback.
 * onNetSuccess and onNetError tell replies apart by comparing the returned Observable with those
 * fields, so each field must still hold the request in flight. data holds every row shown by
 * StoreAdapter and selectData the ticked subset; calculateTotal recomputes the price, count text,
 * select-all box and buy button from both lists after each change.
 */
package com.privilor.hxs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.MallApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.CartItemNewBean;
import com.privilor.hxs.bean.NewStoreCartBean;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.dialog.GetCouponDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class StoreCartNewActivity extends BaseActivity implements NetBaseCallBack {

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_cart;
    }

    @BindView(R.id.swipeView)
    SwipeMenuRecyclerView swipeView;
    @BindView(R.id.goodTotalPrice)
    TextView goodTotalPrice;
    @BindView(R.id.totalNum)
    CheckBox totalNum;
    @BindView(R.id.totalTxt)
    TextView totalTxt;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;
    @BindView(R.id.refresh)
    AppSwipeRefreshLayout refresh;

    @BindView(R.id.toolTxt)
    TextView tvRight;

    /**
     * Every row shown; replaced on each list load and shortened by one row on each confirmed
     * delete.
     */
    private List<NewStoreCartBean> data = new ArrayList<>();
    /**
     * Entries are objects taken from data, either directly or through the row tags set in
     * bindData.
     */
    private List<NewStoreCartBean> selectData = new ArrayList<>();

    private StoreAdapter adapter;
    /**
     * Latest request of each kind; a reply is matched to its kind by reference equality with these
     * fields, so starting a new request of the same kind replaces the one a late reply would
     * match.
     */
    private Observable homeObr, deleteOb, addNumObr, checkOb;
    /**
     * Bean balance parsed from the last cart response, 0 when it had no balance; submitOrder
     * compares the ticked items' cost against it.
     */
    private int mBeans;
    private Observable getCouponListObservable;

    /**
     * Adapter position of the row whose delete was sent; onNetSuccess reads it again to remove
     * that row.
     */
    private int position;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("购物车", "");
        swipeView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        swipeView.setSwipeMenuCreator(menuCreator);
        swipeView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // Only direction -1 sends a delete; menuCreator puts its one item in the right
                // menu.
                int menuPosition = menuBridge.getDirection();

                if (menuPosition == -1) {
                    // Stored in a field rather than passed on, because the row is removed only
                    // once the server confirms the delete.
                    position = menuBridge.getAdapterPosition();
                    final NewStoreCartBean bean = data.get(position);
                    deleteHttp(bean.getProduceID());
                    // Marks the result as changed as soon as the delete is sent, before any reply.
                    setResult(RESULT_OK);
                }
            }
        });
        adapter = new StoreAdapter();
        swipeView.setAdapter(adapter);
        // With both lists empty this shows "¥0" and "全选" and disables buy until data arrives.
        calculateTotal();

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homeHttp(false);
            }
        });
        homeHttp(true);
        getCouponList();
        EventTracker.getInstance().track("130301").commit();
    }

    private void homeHttp(boolean isShow) {
        homeObr = ApiClient.createThird(getActivity()).create(MallApi.class).getNewCartList();
        http(homeObr, this, isShow, false);
    }


    private void getCouponList() {
        getCouponListObservable = ApiClient.createThird(this).create(MallApi.class).getCouponList();
        http(getCouponListObservable, this, false, true, false);
    }

    private void deleteHttp(String id) {
        deleteOb = ApiClient.createThird(getActivity()).create(MallApi.class).delNewCart(id);
        http(deleteOb, this, true, true);
    }

    /**
     * Entry sent to OrderNewActivity after the stock check; Gson uses the field names, so the JSON
     * keys are quantity and skuId.
     */
    class CartSkuItem {
        public String quantity;
        public String skuId;
    }

    private void checkHttp(String cart) {
        checkOb = ApiClient.createThird(getActivity()).create(MallApi.class).checkStock(cart);
        http(checkOb, this, true, true);
    }

    @OnClick({R.id.buy, R.id.totalNum, R.id.toolTxt})
    public void xClick(View v) {
        switch (v.getId()) {
            case R.id.totalNum:
                // The checkbox's new state decides whether every row becomes ticked or none does.
                checkAllData(totalNum.isChecked());
                calculateTotal();
                break;
            case R.id.buy:
                submitOrder();
                break;
            case R.id.toolTxt:
                new GetCouponDialog().show(getSupportFragmentManager(), "GetCoupon");
                break;
        }
    }

    private void submitOrder() {
        // Bean cost is quantity times bean price summed over ticked rows, e.g. 3×20 and 1×50 give
        // 110; if that exceeds mBeans a toast is shown and nothing is sent.
        int totalBeans = 0;
        for (NewStoreCartBean newStoreCartBean : selectData) {
            totalBeans += StringUtils2.countOf(newStoreCartBean.getQuantity()) * StringUtils2.countOf(newStoreCartBean.getBeanPrice());
        }
        if (totalBeans > mBeans) {
            ToastUtils.showAppToastIfNotEmpty("绿豆不足");
            return;
        }
        // The stock check is sent CartItemNewBean entries (num, sku_id), while the order screen
        // later receives CartSkuItem entries built separately in onNetSuccess.
        List<CartItemNewBean> cartSkuItems = new ArrayList<>();
        for (int i = 0; i < selectData.size(); i++) {
            CartItemNewBean model = new CartItemNewBean();
            model.setNum(selectData.get(i).getQuantity());
            model.setSku_id(selectData.get(i).getSku_id());
            cartSkuItems.add(model);
        }
        Gson gson = new Gson();
        String skuStr = gson.toJson(cartSkuItems);
        // The order screen is opened only from onNetSuccess once this stock check succeeds.
        checkHttp(skuStr);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used to start the order screen, so returning from it with OK
        // reloads the cart.
        if (resultCode == RESULT_OK && requestCode == 100) {
            homeHttp(true);
        }
    }

    private void checkAllData(boolean isCheck) {
        // selectData is rebuilt from empty, so entries cannot repeat; with isCheck false it ends
        // empty and every bean is unticked.
        selectData.clear();
        for (NewStoreCartBean bean : data) {
            if (isCheck) {
                selectData.add(bean);
            }
            bean.setChecked(isCheck);
        }
        // Redraws every row so the checkboxes follow the beans' new flags.
        swipeView.getAdapter().notifyDataSetChanged();
    }



    @Override
    public void onNetSuccess(Observable api, Object res) {
        refresh.setRefreshing(false);
        // A list reply clears both lists and the totals before refilling, so selections do not
        // carry over a reload.
        if (api == homeObr) {
            emptyLayout.hideEmptyView();
            data.clear();
            selectData.clear();
            calculateTotal();
            BaseListBean<NewStoreCartBean> cart = (BaseListBean<NewStoreCartBean>) res;
            if (ValidationUtils.isNotEmpty(cart) && ValidationUtils.isNotEmpty(cart.data)) {
                data.addAll(cart.data);
            } else {
                emptyLayout.showNoDataMsg("暂无商品");
            }
            // Reads cart.balance after the emptiness check, so a null cart would fail here.
            mBeans = cart.balance != null ? StringUtils2.countOf(cart.balance.bean) : 0;
            adapter.notifyDataSetChanged();
            // Stored cart count is the row count as text, or "0" when the list is null.
            UserSession.getInstance().putAsync(SharePreferenceKey.STORE_NUM, cart.data == null ? "0" : "" + cart.data.size());
            postDataUpdate("refresh_cart",null);
        } else if (api == deleteOb) {
            // The bean is read before removal so it can also be dropped from selectData; the total
            // is recalculated only if it was ticked.
            NewStoreCartBean bean = data.get(position);
            swipeView.getAdapter().notifyItemRemoved(position);
            data.remove(position);
            if (selectData.contains(bean)) {
                selectData.remove(bean);
                calculateTotal();
            }
            // Stored count drops by one but not below 0, e.g. 3 becomes 2 and 0 stays 0.
            int cartNum = UserSession.getInstance().getStoreNum() == 0 ? 0 : UserSession.getInstance().getStoreNum() - 1;
            UserSession.getInstance().putAsync(SharePreferenceKey.STORE_NUM, "" + cartNum);

            postDataUpdate("refresh_cart",null);
            if (data.size() == 0) {
                emptyLayout.showNoDataMsg("暂无商品");
            }
        } else if (api == addNumObr) {
            // type records which button sent the request; the local count then moves by one,
            // capped at 100 going up and 1 going down, e.g. 5 with ADD_GOOD becomes 6.
            switch (type) {
                case ADD_GOOD:
                    if (currentItemNum < 100) {
                        currentItemNum += 1;
                    }
                    updateNum(userPosition, currentItemNum);
                    break;
                case DECREASE_GOOD:
                    if (currentItemNum > 1) {
                        currentItemNum -= 1;
                    }
                    updateNum(userPosition, currentItemNum);
                    break;
            }
        } else if (api == checkOb) {
            // Stock is confirmed, so the ticked rows are serialised again as CartSkuItem entries
            // and the order screen opens with request code 100.
            List<CartSkuItem> cartSkuItems = new ArrayList<>();
            for (int i = 0; i < selectData.size(); i++) {
                CartSkuItem model = new CartSkuItem();
                model.skuId = selectData.get(i).getSku_id();
                model.quantity = selectData.get(i).getQuantity();
                cartSkuItems.add(model);
            }
            Gson gson = new Gson();
            String skuStr = gson.toJson(cartSkuItems);
            startActivityForResult(OrderNewActivity.getCustom(skuStr, "1", this), 100);
        }
        // A separate if, not part of the else-if chain; the "领券" label appears only when the
        // coupon list has at least one entry.
        if (api == getCouponListObservable) {
            BaseListBean mCouponList = ((BaseListBean) res);
            if (mCouponList != null && mCouponList.data != null && mCouponList.data.size() > 0) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("领券");
            }
        }
    }

    @Override
    public void onNetError(Observable api, Throwable e) {
        refresh.setRefreshing(false);
        // Only list and stock-check failures get handling: code 600 shows the empty message and
        // 625 reloads the cart, for a failed stock check too; other errors only stop the refresh
        // spinner.
        if (api == homeObr || api == checkOb) {
            if (e instanceof ApiException) {
                if (((ApiException) e).getCode() == 600) {
                    emptyLayout.showNoDataMsg("暂无商品");
                } else if (((ApiException) e).getCode() == 625) {
                    homeHttp(true);
                }
            }
        }
    }

    /**
     * Created with the activity, before initView hands it to swipeView.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Adds one delete action to each row's right menu, with its width taken from
            // R.dimen.x200.
            int menuHeight = getResources().getDimensionPixelSize(R.dimen.x200);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColorResource(R.color.calendar_line_color)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(menuHeight)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Reads the activity's data list directly, so every change to data must be followed by a
     * notify call.
     */
    class StoreAdapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return data.size();
        }

        /**
         * The holder receives the bean at this position and keeps it as the tag of its three
         * clickable views.
         */
        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((StoreHolder) holder).bindData(position, data.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new StoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_cart, parent, false));
        }

        class StoreHolder extends AppBaseViewHolder<NewStoreCartBean> {

            @BindView(R.id.storeCheck)
            CheckBox storeCheck;
            @BindView(R.id.storeImg)
            ImageView storeImg;
            @BindView(R.id.storeName)
            TextView storeName;
            @BindView(R.id.goodColor)
            TextView goodColor;
            @BindView(R.id.goodPrice)
            TextView goodPrice;
            @BindView(R.id.numberTxt)
            TextView numberTxt;
            @BindView(R.id.storeView)
            RelativeLayout storeView;
            @BindView(R.id.deBtn)
            TextView deBtn;
            @BindView(R.id.addBtn)
            TextView addBtn;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.tv_failure)
            TextView tvFailure;
            @BindView(R.id.tv_out_stock)
            TextView tvOutStock;

            /**
             * Quantity of the bound row, parsed at bind time; sent with the +/- request and used
             * for the button states.
             */
            private int number;

            public StoreHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int position, NewStoreCartBean data) {
                ImageLoader.loadImage(data.getGoodsImg(), storeImg);
                storeName.setText(data.getModel());
                goodColor.setText(data.getPropertys());
                goodPrice.setText(data.getBeanPrice());
                numberTxt.setText(String.valueOf(data.getQuantity()));
                storeCheck.setChecked(data.isChecked());
                storeView.setTag(data);
                addBtn.setTag(data);
                deBtn.setTag(data);
                // Stock rules: blank stock leaves the row usable; stock of 0 or less, or below the
                // quantity, marks it unavailable. E.g. stock 3 with quantity 5 takes the middle
                // branch: add disabled, decrease enabled since 5 > 1.
                number = StringUtils2.countOf(data.getQuantity());
                if (!StringUtils2.isBlank(data.getStock())) {
                    //商品失效
                    if (StringUtils2.countOf(data.getStock()) <= 0) {
                        tvFailure.setVisibility(View.VISIBLE);
                        tvOutStock.setVisibility(View.VISIBLE);
                        storeCheck.setVisibility(View.INVISIBLE);
                        storeCheck.setChecked(false);
                        storeView.setEnabled(false);
                        // Each rebind drops an unavailable row from selectData, so after
                        // select-all redraws every row such rows end up unticked in the total.
                        selectData.remove(data);
                        calculateTotal();
                        addBtn.setSelected(false);
                        addBtn.setEnabled(false);
                        deBtn.setSelected(false);
                        deBtn.setEnabled(false);
                    } else if (StringUtils2.countOf(data.getStock()) < number) {//商品也是失效
                        tvFailure.setVisibility(View.VISIBLE);
                        tvOutStock.setVisibility(View.VISIBLE);
                        storeCheck.setVisibility(View.INVISIBLE);
                        storeCheck.setChecked(false);
                        storeView.setEnabled(false);
                        selectData.remove(data);
                        calculateTotal();
                        addBtn.setSelected(false);
                        addBtn.setEnabled(false);
                        deBtn.setSelected(number > 1);
                        deBtn.setEnabled(number > 1);
                    } else {
                        tvFailure.setVisibility(View.INVISIBLE);
                        tvOutStock.setVisibility(View.INVISIBLE);
                        storeCheck.setVisibility(View.VISIBLE);
                        storeView.setEnabled(true);
                        // Usable rows allow add below 99 and decrease above 1, so quantity 1
                        // allows only add.
                        addBtn.setSelected(number < 99);
                        addBtn.setEnabled(number < 99);
                        deBtn.setSelected(number > 1);
                        deBtn.setEnabled(number > 1);
                    }
                } else {
                    tvFailure.setVisibility(View.INVISIBLE);
                    tvOutStock.setVisibility(View.INVISIBLE);
                    storeCheck.setVisibility(View.VISIBLE);
                    storeView.setEnabled(true);
                    addBtn.setSelected(number < 99);
                    addBtn.setEnabled(number < 99);
                    deBtn.setSelected(number > 1);
                    deBtn.setEnabled(number > 1);
                }
            }

            @OnClick({R.id.storeView, R.id.addBtn, R.id.deBtn})
            public void xClick(View v) {
                switch (v.getId()) {
                    case R.id.storeView:
                        // Selection is tracked in selectData, the checkbox and the bean's checked
                        // flag.
                        NewStoreCartBean newData = (NewStoreCartBean) v.getTag();
                        // Toggles the row: a row not yet in selectData is ticked and added,
                        // otherwise unticked and removed, keeping the list, bean flag and checkbox
                        // in step.
                        if (!selectData.contains(newData)) {
                            selectData.add(newData);
                            newData.setChecked(true);
                            storeCheck.setChecked(true);
                        } else {
                            selectData.remove(newData);
                            newData.setChecked(false);
                            storeCheck.setChecked(false);
                        }
                        calculateTotal();
                        break;
                    case R.id.addBtn:
                        // type is an activity field that onNetSuccess reads when the reply arrives
                        // to decide whether to add or subtract.
                        type = ADD_GOOD;
                        // The action is sent as "1" or "2"; the row's checked state is kept so
                        // updateNum can restore it after the redraw.
                        updateGoodsNum(String.valueOf(type), getLayoutPosition(), number, storeCheck.isChecked());
                        break;
                    case R.id.deBtn:
                        type = DECREASE_GOOD;
                        updateGoodsNum(String.valueOf(type), getLayoutPosition(), number, storeCheck.isChecked());
                        break;
                }
            }
        }
    }

    /**
     * Action codes sent to updateCart and matched again in onNetSuccess.
     */
    private final int ADD_GOOD = 1, DECREASE_GOOD = 2;
    /**
     * Together with the next three fields this holds the one quantity update in progress; a second
     * tap before the reply overwrites it.
     */
    private int type = -1;
    private int userPosition = -1;
    private int currentItemNum = -1;
    private boolean isChecked;

    private void updateGoodsNum(String action, int position, int number, boolean isChecked) {
        this.userPosition = position;
        this.currentItemNum = number;
        this.isChecked = isChecked;
        // The row to change is found by position in data, so data must not change between this
        // call and the reply.
        addNumObr = ApiClient.createThird(this).create(MallApi.class).updateCart(action, data.get(userPosition).getProduceID());
        http(addNumObr, this, true, true);
    }

    private void updateNum(int position, int number) {
        // Writes the new quantity to the row's bean and to the ticked entry with the same produce
        // id; the total is recalculated only when such an entry exists.
        final NewStoreCartBean bean = data.get(position);
        bean.setQuantity(String.valueOf(number));
        bean.setChecked(isChecked);
        for (NewStoreCartBean item : selectData) {
            if (item.getProduceID().equals(bean.getProduceID())) {
                item.setQuantity(String.valueOf(number));
                calculateTotal();
                break;
            }
        }
        // Redrawing the row re-runs bindData, which reapplies the stock rules to the new quantity.
        swipeView.getAdapter().notifyItemChanged(position);
    }

    private float totalAmount = 0;

    private void calculateTotal() {
        // Rounds the running total after each item, e.g. 2×12.5 plus 1×3 gives 28, shown as
        // "¥28.00"; a zero total shows "¥0".
        totalAmount = 0;
        for (NewStoreCartBean item : selectData) {
            float amount = MathUtil.toRoundedFloat(item.getQuantity()) * MathUtil.toRoundedFloat(item.getBeanPrice());
            totalAmount += amount;
            totalAmount = MathUtil.roundToFloat(totalAmount);
        }

        String totalTxt = String.format("%.2f", totalAmount);
        String moneyTxt = totalAmount > 0 ? "¥" + totalTxt : "";
        moneyTxt = ValidationUtils.isEmpty(moneyTxt) ? "¥0" : moneyTxt;
        goodTotalPrice.setText(moneyTxt);
        this.totalTxt.setText(selectData.size() == 0 ? "全选" : "已选" + selectData.size() + "件");
        // Select-all is ticked only when every row is ticked and the list is not empty; buy is
        // enabled only with at least one ticked row.
        totalNum.setChecked(selectData.size() == data.size() && data.size() != 0);

        buy.setSelected(selectData.size() > 0);
        buy.setEnabled(selectData.size() > 0);
    }
}
