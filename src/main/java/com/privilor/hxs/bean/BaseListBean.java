/*
 * A generic response whose items of type T arrive in the data list.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class BaseListBean<T> extends BaseNetBean {

    public List<T> data;
}
