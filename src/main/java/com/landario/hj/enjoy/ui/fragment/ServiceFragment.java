/*
 * Shows the value-added services screen as a refreshable list. The first lazy view creation
 * inflates the layout, binds views, registers with EventBus and sets the title, and every creation
 * rebuilds the adapter. Lazy starts and pull-to-refresh through the listener callback both request
 * the service data. onHttpResult hands the parsed data to the adapter and stops the refresh
 * indicator. Destroying the view unbinds, unregisters and drops the root view, so the next
 * creation starts over.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.ServiceAdapter;
import com.landario.hj.enjoy.event.AddServiceModel;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.fragment.LazyFragment;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.views.recyclerview.AdvanceSwipeRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceFragment extends LazyFragment implements HttpResultListener, AdvanceSwipeRefresh.AdvRefreshListener {

    @Bind(R.id.service_refresh)
    AdvanceSwipeRefresh serviceRefresh;
    @Bind(R.id.title_bar_left)
    ImageView titleBarLeft;
    @Bind(R.id.title_tv)
    TextView titleTv;

    private View view;
    private ServiceAdapter adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The root view is inflated and bound whenever it has been released. EventBus registration also
        // happens only here. initList still runs on every call and replaces the adapter.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_service, null);
            setContentView(view);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            titleTv.setText("增值服务");
            titleBarLeft.setVisibility(View.GONE);
        }
        initList();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Each call reloads the data, so the list is fetched again whenever the fragment starts.
        getPageData(1);
    }

    //初始化,列表
    private void initList() {
        serviceRefresh.setLayoutManager(1, 1, null);
        serviceRefresh.setListener(this);
        // With load-more off, only refresh and start call getPageData, and pageNo is ignored
        // there.
        serviceRefresh.setCanLoadMore(false);
        adapter = new ServiceAdapter(getActivity());
        serviceRefresh.setAdapter(adapter);
    }

    @Override
    public void getPageData(int pageNo) {
        HttpParams params = ApiConfig.newParams(true);
        // Asks for five banners and five info entries, with the counts sent as strings.
        params.put("bannerQuantity", "5");
        params.put("infoQuantity", "5");
        RequestHelper.getInstance().setParams(params).setFlags(new String[]{"addService"}).request(ApiConfig.URL_ADD_SERVICE, this);
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread; it only logs the
     * string.
     */
    @Subscribe
    public void onEventMainThread(String str) {//接收数据
        LogUtil2.log("update=" + str);
    }

    @Override
    public void onHttpResult(String json, int resultCode, String[] params, String errorMessage) {
        if (ResultChecker.check(getActivity(), json, resultCode, errorMessage)) {
            BaseBean<AddServiceModel> result = JSON.parseObject(json, new TypeReference<BaseBean<AddServiceModel>>() {
            }.getType());
            // The body is parsed before the flag check. The refresh indicator is stopped on
            // success and on failure so it does not keep spinning.
            if (params[0].equals("addService")) {
                adapter.updateList(result.getData());
                serviceRefresh.endRefresh();
            }
        } else {
            serviceRefresh.endRefresh();
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        ButterKnife.unbind(this);
        // Pairs with the register call made when the view was created.
        EventBus.getDefault().unregister(this);
        // Nulling the view makes the next onCreateViewLazy inflate, bind and register again, which
        // keeps EventBus registration paired with this unregister.
        view = null;
    }
}
