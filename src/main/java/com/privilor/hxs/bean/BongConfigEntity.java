/*
 * Holds one record of band settings as plain string fields with getters and setters and no logic
 * of its own. Every field starts as an empty string, so a getter returns "" rather than null until
 * a setter stores something else. Setters store their argument as given, null included, with no
 * parsing or checks. The getter and setter names are built from the snake_case field names.
 */
package com.privilor.hxs.bean;

/**
 * The deprecation mark makes the compiler warn wherever this type is still referenced; the class
 * body itself is unaffected by it.
 */
@Deprecated
public class BongConfigEntity extends BaseBean {

	/**
	 * id and user_id are kept as strings; nothing here checks that they are numeric or non-empty.
	 */
	private String id = "";
	private String user_id = "";

	/**
	 * last_mac and mac are two independent strings; nothing here copies a value from one to the
	 * other when mac changes.
	 */
	private String last_mac = "";
	private String mac = "";

	/**
	 * The alert switches are raw strings, not booleans, so the code that writes and the code that
	 * reads them must agree on the values; no value is checked here.
	 */
	private String call_alert = "";
	private String msg_alert = "";
	private String wechat_alert = "";
	private String qq_alert = "";
	private String not_alert = "";

	/**
	 * The bounds of the no-alert period are free-form strings, so no time format and no
	 * start-before-end ordering is enforced.
	 */
	private String not_alert_start = "";
	private String not_alert_end = "";

	/**
	 * The display switches, like the alert ones, are opaque strings passed through unchanged.
	 */
	private String show_date = "";
	private String show_step = "";
	private String show_distance = "";
	private String show_calory = "";
	private String show_heart_rate = "";

	private String show_type = "";
	private String position = "";
	private String control_type = "";
	private String light = "";

	/**
	 * Timestamps are strings too, so comparing or sorting by time needs parsing outside this
	 * class.
	 */
	private String update_time = "";
	private String create_time = "";
	/**
	 * last_sync_time behaves like the other timestamps: it defaults to "" and changes only through
	 * its setter.
	 */
	private String last_sync_time="";

	public String getLast_sync_time() {
		return last_sync_time;
	}

	public void setLast_sync_time(String last_sync_time) {
		this.last_sync_time = last_sync_time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLast_mac() {
		return last_mac;
	}

	public void setLast_mac(String last_mac) {
		this.last_mac = last_mac;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getCall_alert() {
		return call_alert;
	}

	public void setCall_alert(String call_alert) {
		this.call_alert = call_alert;
	}

	public String getMsg_alert() {
		return msg_alert;
	}

	public void setMsg_alert(String msg_alert) {
		this.msg_alert = msg_alert;
	}

	public String getWechat_alert() {
		return wechat_alert;
	}

	public void setWechat_alert(String wechat_alert) {
		this.wechat_alert = wechat_alert;
	}

	public String getQq_alert() {
		return qq_alert;
	}

	public void setQq_alert(String qq_alert) {
		this.qq_alert = qq_alert;
	}

	public String getNot_alert() {
		return not_alert;
	}

	public void setNot_alert(String not_alert) {
		this.not_alert = not_alert;
	}

	public String getNot_alert_start() {
		return not_alert_start;
	}

	public void setNot_alert_start(String not_alert_start) {
		this.not_alert_start = not_alert_start;
	}

	public String getNot_alert_end() {
		return not_alert_end;
	}

	public void setNot_alert_end(String not_alert_end) {
		this.not_alert_end = not_alert_end;
	}

	public String getShow_date() {
		return show_date;
	}

	public void setShow_date(String show_date) {
		this.show_date = show_date;
	}

	public String getShow_step() {
		return show_step;
	}

	public void setShow_step(String show_step) {
		this.show_step = show_step;
	}

	public String getShow_distance() {
		return show_distance;
	}

	public void setShow_distance(String show_distance) {
		this.show_distance = show_distance;
	}

	public String getShow_calory() {
		return show_calory;
	}

	public void setShow_calory(String show_calory) {
		this.show_calory = show_calory;
	}

	public String getShow_heart_rate() {
		return show_heart_rate;
	}

	public void setShow_heart_rate(String show_heart_rate) {
		this.show_heart_rate = show_heart_rate;
	}

	public String getShow_type() {
		return show_type;
	}

	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getControl_type() {
		return control_type;
	}

	public void setControl_type(String control_type) {
		this.control_type = control_type;
	}

	public String getLight() {
		return light;
	}

	public void setLight(String light) {
		this.light = light;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
