/*
 * Carries a shipment's tracking result: carrier and waybill identifiers, state, service contacts,
 * and a list of timestamped trace entries.
 */
package com.privilor.hxs.bean.order;

import com.privilor.hxs.bean.BaseBean;

import java.util.ArrayList;

public class LogisticsBean extends BaseBean {
    /**
     * OrderNo and ShipperName start as empty strings, not null, when a response leaves them out.
     */
    public String OrderNo = "";
    public String NewOrderNo;
    public String State;
    public String LogisticCode;
    public String ShipperCode;
    public String ShipperName = "";
    public ArrayList<Trace> Traces;
    public String CustomerServiceID;
    public String OfficialPhone;

    public class Trace {
        public String AcceptTime;
        public String AcceptStation;
    }

}
