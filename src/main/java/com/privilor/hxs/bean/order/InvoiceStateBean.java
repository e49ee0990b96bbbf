/*
 * Holds an invoice status response: a status code meant to be compared with the three string
 * constants, plus a message.
 */
package com.privilor.hxs.bean.order;

import com.privilor.hxs.bean.BaseNetBean;


public class InvoiceStateBean extends BaseNetBean {

  public static final String INVOICE_STATE_CANNOT_EDIT = "04";

  public static final String INVOICE_STATE_ENABLE = "00";

  public static final String INVOICE_STATE_PROCESSED = "05";


  public String invoice_code;
  public String code_msg;
}
