/*
 * A generic response whose payload is a single object of type T in data.
 */
package com.privilor.hxs.bean;

public class BaseMapBean<T> extends BaseNetBean {


    public T data;

}
