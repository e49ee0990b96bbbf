package com.privilor.hxs.bean;

/**
 * Describes whether and how chat is possible. type is matched against the constants below, which
 * are strings rather than ints, so comparisons must use equals.
 */
public class CanImListBean extends BaseNetBean {
	/**
	 * 0-不具备聊天条件 1-官方 2-已分配未绑定用户顾问 3-未分配用户顾问 4-新手小助理
	 */
	public static final String TYPE_NORMAL = "0";
	public static final String TYPE_OFFICIAL = "1";
	public static final String TYPE_WRAP_ADVISER = "2";
	public static final String TYPE_NOT_WRAP_ADVISER = "3";
	public static final String TYPE_INNTER_V= "4";

	public String type;
	public String chat_account;
	public String is_after_sale_server;
	public String can_im;
}
