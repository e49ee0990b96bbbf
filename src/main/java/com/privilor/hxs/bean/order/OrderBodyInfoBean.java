/*
 * Holds one order item row's display data: picture, title, count, prices, order numbers and
 * platform.
 */
package com.privilor.hxs.bean.order;

public class OrderBodyInfoBean extends OrderBase {

  public String pic;
  public String title;
  public String fature;
  public String count;
  public String prices;
  public String ordernumber;
  public String newOrderNo;
  public boolean isShowAskBtn;
  public String platform;
}
