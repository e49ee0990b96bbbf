/*
 * Holds a wallet status, balance and bean amounts, plus linked Alipay account details; also
 * Serializable.
 */
package com.privilor.hxs.bean.wallet;

import com.privilor.hxs.bean.BaseBean;

import java.io.Serializable;

public class WalletBalanceBean extends BaseBean implements Serializable {
  public int status;
  public String balance;
  public String bean;
  public String alipayAccount;
  public String alipayName;
}
