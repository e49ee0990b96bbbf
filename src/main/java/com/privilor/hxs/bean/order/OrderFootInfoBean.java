/*
 * Holds an order footer's data: totals, receiver contact, numeric status, coupon fields, and flags
 * for cancel, delete, pay, logistics, service and comment.
 */
package com.privilor.hxs.bean.order;

public class OrderFootInfoBean extends OrderBase {

  public String ordernumber;
  /**
   * Status is an int here, while the head bean keeps it as a string.
   */
  public int OrderStatus;
  public String totalprices;
  public String mobile;
  public String receiver;
  public boolean iscancel;
  public boolean isdelete;
  public boolean  ispay;
  public boolean islogistics;
  public String platform;
  public String newOrderNo;
  public boolean isService;
  public boolean isComment;
  public int quantity;
  public boolean multi_logistics;
  
  public int signpos;
  public String actual_payment;
  public String coupon_amount;
  public String couponId;
}
