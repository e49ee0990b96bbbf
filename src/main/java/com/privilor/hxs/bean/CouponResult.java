package com.privilor.hxs.bean;

/**
 * Both flags default to false when the server omits them.
 */
public class CouponResult {
    // is_receive : 领取状态,
    // true:领取成功
    // false:领取失败
    // is_finished，可抢券的状态,
    // true:可领取
    // false:已抢光
    public boolean is_receive;
    public boolean is_finished;
}
