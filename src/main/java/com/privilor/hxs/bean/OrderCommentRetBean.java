/*
 * Holds a result as an int Results code plus id, BrmOrderNo and Meg strings.
 */
package com.privilor.hxs.bean;

public class OrderCommentRetBean {
    public int Results;
    public String id;
    public String BrmOrderNo;
    public String Meg;
}
