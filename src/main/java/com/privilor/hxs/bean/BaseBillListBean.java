/*
 * A generic response with income and outcome strings and a list of T items in data.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class BaseBillListBean<T> extends BaseNetBean {

    public String income;
    public String outcome;
    public List<T> data;

}
