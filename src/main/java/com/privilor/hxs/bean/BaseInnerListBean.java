/*
 * A generic response that can carry items under either list or data, both of type T.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class BaseInnerListBean<T> extends BaseNetBean {

    public List<T> list;
    public List<T> data;
}
