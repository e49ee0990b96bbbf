/*
 * Extends BaseNetBean with one payload field whose type T the caller chooses.
 */
package com.privilor.hxs.bean;

public class LastDataBean<T> extends BaseNetBean {
    public T last_data;
}
