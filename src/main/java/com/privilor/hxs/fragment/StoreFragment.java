/*
 * Shows a store page as a pull-to-refresh list, with an ad header on top and product categories
 * below, each category becoming one title row plus rows of up to three goods. Every refresh,
 * including the automatic one 150 ms after initView, calls xHttp, which fires a category request
 * and an ad request through http(). Both results arrive in onNetSuccess, which tells them apart by
 * comparing the returned Observable with the homeOb and adOb fields. A category result clears and
 * rebuilds the data list given to StoreAdapter, then notifies the adapter. Each resume with a
 * logged-in user requests the wallet balance and writes it into two text views.
 */
package com.privilor.hxs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.StoreCartNewActivity;
import com.privilor.hxs.activity.shop.ShopActivity;
import com.privilor.hxs.activity.wallet.MyWalletActivity;
import com.privilor.hxs.adapter.StoreAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.StoreNetBean;
import com.privilor.hxs.bean.wallet.WalletBalanceBean;
import com.privilor.hxs.manger.LoginManager;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.StoreHeaderView;
import com.privilor.hxs.widget.AnPullHeader;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment implements NetBaseCallBack {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @BindView(R.id.swipeRefresh)
    PullRefreshLayout swipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private StoreAdapter storeAdapter;

    private StoreHeaderView storeHeaderView;


    /**
     * List given to StoreAdapter: rows with type 1 are category titles and rows with type 2 hold a
     * slice of goods; it is cleared and refilled on each category response.
     */
    private List<StoreNetBean> data = new ArrayList<>();

    /**
     * Request handles kept so that onNetSuccess and onNetError can match a callback to its request
     * by identity; each call to xHttp or requestBalance replaces the matching field.
     */
    private Observable homeOb, adOb, numObr,walletBalance;
    /**
     * Running count over every goods item in one response; it is reset to 0 before a rebuild so
     * contentPosition numbering restarts on each refresh.
     */
    private int contentPs;

    @BindView(R.id.tv_lvdou)
    TextView tvLvdou;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_balance)
    ViewGroup llBalance;
    @Override
    public void initView( @Nullable Bundle savedInstanceState) {
        // Inside ShopActivity the status-bar spacer is hidden and the fragment's own title bar is
        // shown.
        if(getActivitySafety() instanceof ShopActivity){
            stBarEmptyView.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        }
        // Header inflated with no parent; the StoreHeaderView inside it receives ads later through
        // initAd.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shop_header, null);
        storeHeaderView = headerView.findViewById(R.id.storeHeaderView);
        storeHeaderView.setType(1);

        storeAdapter = new StoreAdapter(data);
        storeAdapter.setHeaderView(headerView);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(storeAdapter);

        swipeRefresh.setHeaderView(new AnPullHeader(getActivity()));
        swipeRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListenerAdapter() {

            @Override
            public void onRefresh() {
                xHttp();
            }
        });

        EventTracker.getInstance().pageEvent("130001").send();

        // The first load goes through autoRefresh, so it shows the pull header and reaches xHttp
        // by way of onRefresh.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.autoRefresh();
            }
        }, 150);
    }

    private void xHttp() {
        StoreApi homeApi2 = ApiClient.createThird(getActivity()).create(StoreApi.class);
        homeOb = homeApi2.getCategory(null);
        http(homeOb, this);

        SlimApi slimService = ApiClient.createAlternate(getActivity()).create(SlimApi.class);
        adOb = slimService.getAdListByType("hxs_mall_index_head_ad");
        http(adOb, this);
    }

    /**
     * 数据分段显示
     *
     * @param resBean
     */
    private void splitData(StoreNetBean resBean, int i) {
        // A null category, or one with an empty goods list, adds no rows at all, not even a title.
        if (resBean != null && !ValidationUtils.isEmpty(resBean.Goods_list)) {
            StoreNetBean tempData = new StoreNetBean();
            tempData.type = 1;
            tempData.CategoryName = resBean.CategoryName;
            tempData.position = i;
            tempData.ProductCategory_ID = resBean.ProductCategory_ID;
            data.add(tempData);

            // Example: 7 goods gives line = 2 and last = 1, so rows cover [0,3) and [3,6), then
            // the switch adds [6,7); the ternary below yields j * 3 in every case.
            int line = resBean.Goods_list.size() / 3;//商品展示3个一行
            int last = resBean.Goods_list.size() % 3;

            for (int j = 0; j < line; j++)
                addPositionBean(j == 0 ? j : j * 3, j * 3 + 3, resBean);
            // A remainder of 1 or 2 becomes one short trailing row; a remainder of 0 adds nothing.
            switch (last) {
                case 1:
                    addPositionBean(resBean.Goods_list.size() - 1, resBean.Goods_list.size(), resBean);
                    break;
                case 2:
                    addPositionBean(resBean.Goods_list.size() - 2, resBean.Goods_list.size(), resBean);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is only requested for a logged-in user, and again on every resume, so it
        // refreshes after returning from the wallet screen.
        if(LoginManager.getInstance().isLoggedIn()){
            getCartNum();
            requestBalance();
        }
    }

    /**
     * 商品添加
     *
     * @param begin
     * @param end
     * @param responseBeanData
     */
    private void addPositionBean(int begin, int end, StoreNetBean responseBeanData) {
        StoreNetBean tempData = new StoreNetBean();
        tempData.type = 2;
        // subList is a view backed by the response list, so contentPosition set below also lands
        // on the original goods objects.
        tempData.Goods_list = responseBeanData.Goods_list.subList(begin, end);
        for (StoreNetBean.GoodsListBean item : tempData.Goods_list) {
            ++contentPs;
            // Example: the fifth goods item across all categories gets "2205" followed by
            // MathUtil.padTwoDigits(5).
            item.contentPosition = "2205" + MathUtil.padTwoDigits(contentPs);
        }
        data.add(tempData);

    }


    @OnClick({ R.id.back, R.id.shopCart,R.id.ll_balance})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.shopCart:
                // The cart and the wallet open only when ensureLoggedIn returns true; only the
                // cart sends a click event.
                if(SystemUtils.ensureLoggedIn(view.getContext())){
                    ActivityNavigator.navigateTo(getActivity(), StoreCartNewActivity.class);
                    EventTracker.getInstance().clickEvent("220201").send();
                }
                break;
            case R.id.ll_balance:
                if(SystemUtils.ensureLoggedIn(view.getContext())){
                    ActivityNavigator.navigateTo(getActivity(), MyWalletActivity.class);
                }
                break;
            case R.id.back:
                // Back finishes the host activity, not just this fragment.
                getActivitySafety().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header's handler is released when the fragment is destroyed.
        if (storeHeaderView != null)
            storeHeaderView.destroyHandler();
    }

    @Override
    public void onNetSuccess(Observable call, Object responseData) {
        // The refresh indicator is stopped for every response, ads and balance included.
        swipeRefresh.refreshComplete();
        if (call == homeOb) {
            // The counter and the list are reset before the rebuild, and each category's index i
            // is stored as its title row's position.
            contentPs = 0;
            data.clear();
            BaseListBean<StoreNetBean> baseListBean = (BaseListBean) responseData;
            // An empty category list shows a toast, but the list is still cleared and the adapter
            // still notified, so the screen empties.
            if (baseListBean.data.size() == 0) {
                ToastUtils.showAppToastIfNotEmpty(getActivity().getResources().getString(R.string.network_tips_success));
            }
            for (int i = 0; i < baseListBean.data.size(); i++) {
                splitData(baseListBean.data.get(i), i);
            }

            storeAdapter.notifyDataSetChanged();
        } else if (call == adOb) {
            initAd(((BaseListBean<AdBean>) responseData).data);
        } else if (call == numObr) {//购物车数量

        } else if (call == walletBalance){
            BaseMapBean<WalletBalanceBean> balanceBean = (BaseMapBean) responseData;
            // The text views change only when both the response and its data are non-empty.
            if (ValidationUtils.isNotEmpty(balanceBean)&& ValidationUtils.isNotEmpty(balanceBean.data)) {
                tvBalance.setText(balanceBean.data.balance);
                tvLvdou.setText(balanceBean.data.bean);
            }

        }
    }

    @Override
    public void onNetError(Observable call, Throwable e) {
        swipeRefresh.refreshComplete();
        // The cast requires every error passed here to be an ApiException.
        ApiException ex = (ApiException) e;
        if (call == numObr) {//购物车数量
            int resultCode = ex.getCode();
        }
        // Only a failed category request shows a toast.
        if (call == homeOb)
            ToastUtils.showAppToastIfNotEmpty(getActivity().getResources().getString(R.string.network_tips_failure));
    }

    private void initAd(List<AdBean> adBeans) {
        storeHeaderView.addData(adBeans);
    }

    @Override
    public boolean onDataUpdate(String tag, Object obj) {
        return super.onDataUpdate(tag, obj);
    }

    @BindView(R.id.stBarEmptyView)
    View stBarEmptyView;
    @BindView(R.id.title_bar)
    ViewGroup titleBar;

    /**
     * 请求账户余额
     */
    private void requestBalance(){
        // A new Observable is built each time, so the identity check in onNetSuccess matches only
        // the latest request.
        walletBalance = ApiClient.createThird(getActivity()).create(StoreApi.class).getUserAccount();
        http(walletBalance,this,false);
    }

    private void getCartNum() {
    }
}
