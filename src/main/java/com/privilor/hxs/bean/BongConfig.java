/*
 * Holds a configuration record as public fields, mostly strings, with many flags stored as "0" or
 * "1" and defaults set in place for several options. The fields from id to create_time also have
 * plain getters and setters. generation and every field after it are reached only as fields. Both
 * routes read and write the same storage. check_frequency and dial_style are strings, whereas
 * isAutoHeartRateMonitor, autoMonitorHeartRateMin and last_sync_time are primitives.
 */
package com.privilor.hxs.bean;

public class BongConfig implements StaticClass {
    public String id;
    public String user_id;
    /**
     * last_mac and mac are separate fields; mac starts as "" while last_mac stays null until set.
     */
    public String last_mac;
    public String mac = "";
    /**
     * call_alert has no default, unlike the three alert flags after it, which start at "0".
     */
    public String call_alert;
    public String msg_alert = "0";
    public String wechat_alert = "0";
    public String qq_alert = "0";
    public String not_alert = "0";
    /**
     * The not_alert window bounds default to empty strings rather than to a time.
     */
    public String not_alert_start = "";
    public String not_alert_end = "";
    /**
     * The show_* fields from here to show_type, like position, control_type and light, have no
     * defaults and stay null until set.
     */
    public String show_date;
    public String show_step;
    public String show_distance;
    public String show_calory;
    public String show_heart_rate;
    public String show_type;
    public String position;
    public String control_type;
    public String light;
    public String update_time;
    public String create_time;

    /**
     * Defaults to "1"; neither this field nor any after it has a getter or setter.
     */
    public String generation = "1";
    // ERROR数据想进行使用gesture_start = 0 默认是09:00
    public String gesture_start;
    // ERROR数据想进行使用gesture_end = 0 默认是18:00
    public String gesture_end;
    // 是否打开新功能的显示，跑跑卡丁车
    public String show_run1 = "1";
    // 是否打开新功能的显示，音乐和拍照
    public String show_music_control = "1";
    /**
     * Defaults to "1", the same as show_music_control.
     */
    public String show_photo_control = "1";
    // 是否显示天气，默认不显示
    public String show_weather = "0";
    // 是否自动定位所在城市，默认自动定位
    public String auto_location = "0";
    // 自动定位所在城市
    public String current_city;
    // 是否打开智能亮屏(gesture_start和gesture_end 是否可用 0不可用 1可用)
    public String finesse_bright_screen = "1";

    // 是否自动开启心率监测
    public boolean isAutoHeartRateMonitor = true;
    // 开启的心率监测时间间隔
    public int autoMonitorHeartRateMin = 15;

    // 上次同步时间
    public long last_sync_time;

    /**
     * These string flags are separate from the boolean isAutoHeartRateMonitor and the int
     * autoMonitorHeartRateMin, and no code here keeps the two pairs in step.
     */
    public String auto_check_heart;// 自动检测心率(1:是，0:否)
    /**
     * Stored as text with no initialiser, so it is null until set; the int autoMonitorHeartRateMin
     * is a separate field that starts at 15.
     */
    public String check_frequency;// 检测频率， 默认 15
    public String act_alert;// 久坐提醒 (1:是，0:否)
    /**
     * Style codes are strings, so leading zeros such as "01" are kept.
     */
    public String dial_style;// 1 表盘样式 (01绿色刻度 02简约主义 03格纹风范 04炫彩数字
    // 05复古工业)

    public String getId() {
        // The accessors return and assign the public fields directly with no checks, so any value,
        // including null, is accepted.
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
        // Passing null replaces the "" default, so later reads of mac can return null.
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
