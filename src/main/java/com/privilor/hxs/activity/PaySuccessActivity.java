/*
 * Shows a purchase-success screen and, for most payment types, sends one order query to the store
 * service when the screen is set up. The intent extras "type", "orderNo" and "is_main" decide both
 * whether the query runs and where the done button leads. When is_main is "0" (also the value used
 * if it is absent or empty), the button opens the order's detail, "1" opens the order list, and
 * any other value only closes the screen. The query's success and error callbacks leave the
 * response unused.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;

import io.reactivex.Observable;

public class PaySuccessActivity extends BaseActivity implements NetBaseCallBack {
    private String is_main;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("购买成功", "");
        is_main = getIntent().getStringExtra("is_main");
        if (TextUtils.isEmpty(is_main)) {
            is_main = "0";
        }
        // -1 is the default when no "type" extra was passed, so an intent without a type skips the
        // query, as types 3 and 4 do.
        int type = getIntent().getIntExtra("type", -1);
        if (type != -1 && type != 3 && type != 4) {
            searchOrderBySelf(type, getIntent().getStringExtra("orderNo"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_success;
    }

    @OnClick(R.id.done)
    public void xClick() {
        if ("0".equals(is_main)) {
            startActivity(OrderDetailActivity.getNewIntent(this, getIntent().getStringExtra("orderNo")));
        } else if ("1".equals(is_main)) {
            ActivityNavigator.start(this, MyOrderActivity.class);
        }
        // finish runs on every path, including an unrecognised is_main, so the screen always
        // closes after the tap.
        finish();
    }

    private void searchOrderBySelf(int payType, String orderNo) {
        http(ApiClient.createThird(this).createService(StoreApi.class).orderQueryByStore(payType, orderNo), this);
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {

    }

    @Override
    public void onNetError(Observable observable, Throwable throwable) {

    }

    /**
     * This overload sets no is_main, so initView falls back to "0" and the done button opens the
     * order detail.
     */
    public static Intent getIntent(Context context, int type, String orderNo) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderNo", orderNo);
        return intent;
    }

    public static Intent getIntent(Context context, int type, String orderNo, String is_main) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("is_main", is_main);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // the result has to be set before finishing, or it is not delivered
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
