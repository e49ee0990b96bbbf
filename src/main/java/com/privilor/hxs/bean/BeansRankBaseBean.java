/*
 * A generic ranking response: a long date and a list of T entries.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class BeansRankBaseBean<T> extends BaseNetBean {

    public long date;
    public List<T> list;
}
