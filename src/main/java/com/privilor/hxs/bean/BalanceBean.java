/*
 * Record with an int balance and a bean string that defaults to empty; BaseNetBean holds one of
 * these.
 */
package com.privilor.hxs.bean;

public class BalanceBean {
    public String status;
    public int balance;
    public String bean = "";
    public String alipayAccount;
    public String alipayName;
}
