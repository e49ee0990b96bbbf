/*
 * Holds an order header's data: status text, both order numbers, platform and an ask-button flag.
 */
package com.privilor.hxs.bean.order;

public class OrderHeadInfoBean extends OrderBase {

  public String orderstatus;
  public String ordernumber;
  public String newOrderNo;
  public boolean isShowAskBtn;
  public String platform;
  
}
