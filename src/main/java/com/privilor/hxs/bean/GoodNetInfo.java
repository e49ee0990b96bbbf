/*
 * Network response wrapper whose list_map field carries one GoodMapInfo.
 */
package com.privilor.hxs.bean;

/**
 * 積分商城 詳細頁面的
 */
public class GoodNetInfo extends BaseNetBean {

    public GoodMapInfo list_map;
}
