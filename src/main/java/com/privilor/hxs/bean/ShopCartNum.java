package com.privilor.hxs.bean;

/**
 * The number of goods in the cart.
 */
public class ShopCartNum {
    public String num;
}
