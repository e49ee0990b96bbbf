/*
 * Sells one paid course: the course arrives either as an "item" string list shown on the page or
 * as a bare "id", and the Alipay or WeChat button starts a store payment for that id. A pay
 * broadcast receiver is registered in initView and unregistered in onDestroy. It sets RESULT_OK
 * and closes the screen once a payment is reported started.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;

import java.util.ArrayList;

/**
 * 购买付费课程：课程由 "item"（封面、id、价格、标题）或只由 "id" 带来；用支付宝或微信买（PayFactory.payByStore），
 * 付款成功后以 RESULT_OK 返回。
 */
public class BuyWKActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Course id kept as a string and converted with IntParser.toInt only when paying; it is null
     * when neither extra carried it.
     */
    private String id;
    private MyPayBroadcast payBroadcast;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_wk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("购买课程");
        ArrayList<String> item = getIntent().getStringArrayListExtra("item");
        // The list is read by position: 0 cover URL, 1 id, 2 price, 3 title. A list shorter than
        // four is ignored and the id comes from the "id" extra, leaving image, price and title as
        // the layout has them.
        if (item != null && item.size() >= 4) {
            ImageLoader.loadImage(item.get(0), (ImageView) findViewById(R.id.image));
            id = item.get(1);
            ((TextView) findViewById(R.id.price)).setText("¥" + item.get(2));
            ((TextView) findViewById(R.id.title)).setText(item.get(3));
        } else {
            id = getIntent().getStringExtra("id");
        }
        findViewById(R.id.alipay).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        payBroadcast = new MyPayBroadcast();
        payBroadcast.register(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the Alipay button, which means the WeChat button, pays by WeChat.
        PayFactory.BasePay pay = v.getId() == R.id.alipay ? PayFactory.createAlipay(this) : PayFactory.createWechat(this);
        pay.payByStore(IntParser.toInt(id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the receiver does not outlive the screen.
        payBroadcast.unregister(this);
    }

    class MyPayBroadcast extends PayFactory.PayBroadcastReceiver {
        @Override
        public void onPaySuccess() {
        }

        @Override
        public void onPayStarted(int type) {
            // RESULT_OK is set and the screen closed when the payment is reported started;
            // onPaySuccess, onOrderCreated and onPayFailed do nothing here.
            BuyWKActivity.this.setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onOrderCreated(String orderNo) {
        }

        @Override
        public void onPayFailed(String detail) {
        }
    }
}
