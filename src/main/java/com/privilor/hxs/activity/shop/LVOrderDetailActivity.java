package com.privilor.hxs.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.privilor.hxs.activity.OrderDetailActivity;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.StringUtils2;

/**
 * The detail of an order placed through the partner store (platform "PRIVILOR"): the order detail
 * screen, reading the order from that store's list.
 */
public class LVOrderDetailActivity extends OrderDetailActivity {

    public static Intent getNewIntent(Context context, String orderNo, String newOrderNo, boolean isServer) {
        return OrderDetailActivity.getNewIntent(context, orderNo, newOrderNo, isServer).setClass(context, LVOrderDetailActivity.class);
    }

    public static Intent getNewIntent(Context context, String orderNo) {
        return OrderDetailActivity.getNewIntent(context, orderNo).setClass(context, LVOrderDetailActivity.class);
    }

    @Override
    protected void requestData(String orderNo) {
        if (StringUtils2.isBlank(orderNo)) {
            return;
        }
        requestObservable = ApiClient.createThird(getActivity()).create(StoreApi.class).getLSOrderDetailList(orderNo);
        http(requestObservable, this, true, true);
    }
}
