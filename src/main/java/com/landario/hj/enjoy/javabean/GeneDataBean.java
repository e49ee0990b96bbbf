/*
 * Holds one report record: the person's age, sex, BMI and username, a check number and result, and
 * the times the sample was collected, received and reported and the record created. Every value is
 * a String taken and handed back as is, so the bean does no parsing, range checks or date
 * handling.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class GeneDataBean extends BaseBean implements Serializable {
    /**
     * age and bmi are text; parse them before comparing or computing, and expect null when they
     * were never set.
     */
    private String age;
    private String bmi;
    private String check_num;
    private String check_result;
    /**
     * The four time fields are separate strings; the bean does not check that collection comes
     * before receipt or report, so any ordering check belongs to the caller.
     */
    private String collect_time;
    private String create_time;
    private String id;
    private String receive_time;
    private String report_time;
    private String sex;
    private String username;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }

    public String getCheck_result() {
        return check_result;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
