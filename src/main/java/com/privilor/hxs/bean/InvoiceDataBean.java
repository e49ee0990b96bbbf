/*
 * Extends BaseNetBean with five String fields, each starting as an empty string rather than null.
 */
package com.privilor.hxs.bean;

public class InvoiceDataBean extends BaseNetBean {

    public String order_no = "";
    public String type = "";
    public String email = "";
    public String taitou = "";
    public String nsrsbm = "";

}
