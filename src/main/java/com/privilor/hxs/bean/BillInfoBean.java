/*
 * One bill record of BaseBean string fields, each null until set, with money kept as text.
 */
package com.privilor.hxs.bean;

public class BillInfoBean extends BaseBean{

    public String id;
    public String user_id;
    public String type;
    public String money;
    public String desc;
    public String remark;
    public String create_time;
    public String payDesc;
}
