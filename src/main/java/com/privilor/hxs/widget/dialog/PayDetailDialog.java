package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;

/**
 * Payment summary shown before paying an order: the chosen way and the amount; confirming goes to
 * the listener, which decides whether an SMS code is needed, and closing dismisses it.
 */
public class PayDetailDialog extends BaseDialog2 implements View.OnClickListener {

    private final OnConFirmListener listener;
    private TextView payWayText;
    private TextView payAmountText;
    private String payWay = "";
    private String payAmount = "";

    public PayDetailDialog(@NonNull Context context, boolean cancelable, OnConFirmListener listener) {
        super(context, R.style.MyDialog);
        setCanceledOnTouchOutside(cancelable);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payWayText = findById(R.id.tv_pay_way);
        payAmountText = findById(R.id.tv_pay_amount);
        findById(R.id.clrl_confirm).setOnClickListener(this);
        findById(R.id.iv_cancel).setOnClickListener(this);
        payWayText.setText(payWay);
        payAmountText.setText(payAmount);
    }

    /** The way of payment as shown, e.g. "支付宝" or "绿豆+微信". */
    public void setPayWay(String payWay) {
        this.payWay = payWay;
        if (payWayText != null) {
            payWayText.setText(payWay);
        }
    }

    /** The amount as shown, e.g. "12.5" or "¥3.0(余额) + ¥9.5". */
    public void setPayAmountText(String payAmount) {
        this.payAmount = payAmount;
        if (payAmountText != null) {
            payAmountText.setText(payAmount);
        }
    }

    /** The same as setPayAmountText, the name OrderNewActivity uses. */
    public void setPayMoney(String payAmount) {
        setPayAmountText(payAmount);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clrl_confirm) {
            if (listener != null) {
                listener.onClick();
            }
        } else if (v.getId() == R.id.iv_cancel) {
            dismiss();
        }
    }

    public interface OnConFirmListener {
        void onClick();
    }
}
