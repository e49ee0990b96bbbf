/*
 * A network response type that adds one integer, userBeans, to what BaseNetBean carries.
 */
package com.privilor.hxs.bean;

public class FinishTaskBean extends BaseNetBean{

    public int userBeans;
}
