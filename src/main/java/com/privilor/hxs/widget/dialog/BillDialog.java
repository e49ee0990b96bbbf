/*
 * A bottom-anchored payment chooser with two rows and a confirm button. Tapping a row checks its
 * radio and records a matching paymentType. Confirm closes the dialog first. It then passes the
 * order string from setOrderInfo to a pay handler, which PayFactory creates on first use and which
 * is kept for later confirms. The radios decide whether confirm goes ahead, but startPay picks the
 * handler from paymentType, so the two must be changed together. startPay casts the constructor
 * context to BaseToolBarActivity.
 */
package com.privilor.hxs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;

public class BillDialog extends Dialog implements View.OnClickListener {

    private PayFactory.BasePay wechatPayHandler;
    private PayFactory.BasePay alipayPayHandler;

    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;

    private RadioButton wechatRadio;
    private RadioButton alipayRadio;

    private TextView payButton;
    private Context context;
    private String orderInfo;
    /**
     * Starts at 2 (typeSecond) to match the WeChat radio checked in initViews, so confirming
     * without tapping a row goes to the WeChat branch of startPay.
     */
    private int paymentType = 2;

    private final int typeThird = 3;
    private final int typeFirst = 1;
    private final int typeSecond = 2;

    public BillDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Full width, content height and bottom gravity make the dialog a sheet along the screen's
        // lower edge; onWindowAttributesChanged applies the edited params.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);
        initViews();
    }


    private void initViews() {
        wechatRadio = findViewById(R.id.pay_wechat_radio);
        alipayRadio = findViewById(R.id.pay_alipay_radio);
        payButton = findViewById(R.id.confirm);
        wechatLayout = findViewById(R.id.pay_wechat_layout);
        alipayLayout = findViewById(R.id.pay_alipay_layout);
        payButton.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);

        wechatRadio.setChecked(true);
    }

    private void uncheckAll() {
        wechatRadio.setChecked(false);
        alipayRadio.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_wechat_layout:
                // Both radios are cleared before one is checked, so exactly one stays checked
                // after any row tap.
                uncheckAll();
                wechatRadio.setChecked(true);
                paymentType = typeSecond;
                break;
            case R.id.pay_alipay_layout:
                uncheckAll();
                alipayRadio.setChecked(true);
                paymentType = typeFirst;
                break;
            case R.id.confirm:
                // Dismissal comes before every check, so a missing WeChat app or an empty order
                // closes the dialog without starting a payment.
                dismiss();
                if (wechatRadio.isChecked()) {
                    // The install check runs only on the WeChat branch; the Alipay branch checks
                    // only the order text.
                    if (!SystemUtils.isWeChatInstalled(v.getContext())) {
                        ToastUtils.showToast(v.getContext(), "失败，请检查微信是否为最新版本");
                        return;
                    }
                    if (TextUtils.isEmpty(orderInfo)) {
                        return;
                    }
                    startPay(orderInfo);
                } else if (alipayRadio.isChecked()) {
                    if (TextUtils.isEmpty(orderInfo)) {
                        return;
                    }
                    startPay(orderInfo);
                }
                break;
        }
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    private void startPay(String orderString) {
        // Only the value 1 selects Alipay; any other value, including the initial 2, goes to
        // WeChat.
        if (paymentType == 1) {
            if (alipayPayHandler == null) {
                alipayPayHandler = PayFactory.createAlipay((BaseToolBarActivity) context);
            }
            alipayPayHandler.payOrder(orderString);
        } else {
            if (wechatPayHandler == null) {
                wechatPayHandler = PayFactory.createWechat((BaseToolBarActivity) context);
            }
            wechatPayHandler.payOrder(orderString);
        }
    }
}
