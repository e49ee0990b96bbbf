/*
 * Lets the user choose a payment method for an order, either the Alipay or the WeChat radio, and
 * optionally apply an account balance. setBalanceAndAmount must be called before the dialog is
 * created. initView unboxes mAmount and writes mAmount, mBalance and mBeanPrice into the
 * order-amount and balance-tip texts. Toggling the balance checkbox recomputes mRealPay in
 * onCheckedChanged. The confirm button maps the radio and balance choice to a numeric pay type and
 * passes it with mRealPay to OnConfirm.
 */
package com.privilor.hxs.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseDialog2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.AppIconTextView;
import com.privilor.hxs.widget.CheckableImageView;

/**
 * 微信/支付宝支付方式选择弹窗
 */

@SuppressWarnings("all")

public class PayOtherDialog extends BaseDialog2
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  private       AppIconTextView       aitv_orderAmount;
  private       AppIconTextView       to_be_pay;
  private       RadioButton           alipayRadio;
  private       RadioButton           wechatRadio;
  private       View                  wechatView;
  private       View                  alipayView;
  private       View                  clrl_confirm;
  private       View                  iv_cancel;
  private       TextView              balance_tip_text;
  private       CheckableImageView    check_balance;
  private final OnConfirm             onConfirm;
  /**
   * Boxed values filled by setBalanceAndAmount. If they are still null when initView or
   * onCheckedChanged unboxes them, a NullPointerException is thrown.
   */
  private       Double                mBalance;
  private       Double                mAmount;
  /**
   * Amount left to pay. Only onCheckedChanged changes it, so it stays 0 until the balance checkbox
   * reports a change.
   */
  private       double                mRealPay    = 0;

  public PayOtherDialog(@NonNull Context context,
                        boolean cancelable,
                        OnConfirm listener) {
    super(context, R.style.MyDialog);
    setCanceledOnTouchOutside(cancelable);
    this.onConfirm = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  /**
   * Extra bean price shown next to the cash amount, and only when it is positive. It is
   * display-only and not part of mRealPay.
   */
  private int mBeanPrice;
  private void initView() {
    aitv_orderAmount = findViewById(R.id.aitv_orderAmount);
    balance_tip_text = findViewById(R.id.balance_tip_text);
    check_balance = findViewById(R.id.check_balance);
    to_be_pay = findViewById(R.id.to_be_pay);

    alipayRadio = findViewById(R.id.alipay_cb);
    wechatRadio = findViewById(R.id.rb_wechat);
    wechatView = findViewById(R.id.wechat_view);
    alipayView = findViewById(R.id.alipay_view);
    clrl_confirm = findViewById(R.id.clrl_confirm);
    iv_cancel = findViewById(R.id.iv_cancel);

    clrl_confirm.setOnClickListener(this);
    check_balance.setOnCheckedChangeListener(this);
    alipayView.setOnClickListener(this);
    wechatView.setOnClickListener(this);
    iv_cancel.setOnClickListener(this);

    if(mBeanPrice>0){
      aitv_orderAmount.setTvNum("¥" + mAmount+"+"+mBeanPrice+"绿豆");
    }else {
      aitv_orderAmount.setTvNum("¥" + mAmount);
    }


    balance_tip_text.setText(Html.fromHtml("余额共¥" + mBalance + ",可抵用<font color='#FF668C'>¥"
        + mBalance + "</font><br>"));

    to_be_pay.setTvNum("¥" + mAmount);
    check_balance.setChecked(true);
    // With nothing to pay, the method rows and the balance checkbox are disabled. confirmPay then
    // skips the method check.
    if (mAmount <= 0) {
      alipayView.setEnabled(false);
      wechatView.setEnabled(false);
      check_balance.setEnabled(false);
    }
  }

  @Override
  public void onClick(View v) {
    // The method rows set both radios explicitly, so a row click leaves exactly one radio checked.
    switch (v.getId()) {
      case R.id.clrl_confirm:
        confirmPay();
        break;
      case R.id.wechat_view:
        alipayRadio.setChecked(false);
        wechatRadio.setChecked(true);
        break;
      case R.id.alipay_view:
        alipayRadio.setChecked(true);
        wechatRadio.setChecked(false);
        break;
      case R.id.iv_cancel:
        dismiss();
        break;
    }
  }

  private void confirmPay() {
    // True when both radios share a state, as when neither is checked, and there is something to
    // pay.
    boolean notselect = alipayRadio.isChecked() == wechatRadio.isChecked() && mAmount > 0;
    if (notselect) {
      ToastUtils.showAppToastIfNotEmpty("请选择支付方式");
    } else {
      // Pay types are 1 for Alipay and 2 for WeChat, 5 and 6 for the same methods with balance,
      // and 3 when neither radio is checked. The case of 3 is reachable only when mAmount is zero
      // or less.
      int payType = 3;
      if (alipayRadio.isChecked()) {
        payType = check_balance.isChecked() ? 5 : 1;
      } else if (wechatRadio.isChecked()) {
        payType = check_balance.isChecked() ? 6 : 2;
      }
      // mRealPay holds the amount still to pay for the current balance choice.
      onConfirm.onConfirm(payType, mRealPay, check_balance.isChecked());
      dismiss();
    }
  }

  public PayOtherDialog setBalanceAndAmount(Double balance, Double amount,int beanPrice) {
    this.mBalance = balance;
    this.mAmount = amount;
    this.mBeanPrice = beanPrice;
    return this;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {//使用余额
      //需要支付的真正余额
      mRealPay = mAmount - mBalance;
      // Rounds to two decimals, e.g. 12.345 gives 12.35; a negative result, when the balance
      // exceeds the amount, is clamped to zero.
      mRealPay = Math.max(0, (double) Math.round(mRealPay * 100) / 100);
      to_be_pay.setTvNum("¥" +mRealPay);

    } else {//不使用余额
      // Without balance the full amount is due, unrounded.
      mRealPay = mAmount;
      to_be_pay.setTvNum("¥" + mAmount);
    }
  }

  public interface OnConfirm {
    void onConfirm(int payType, double realPay, boolean selectBalance);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_pay_other;
  }
}
