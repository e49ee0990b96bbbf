/*
 * A flat holder for one gene report record, with a getter and a setter for each of its fields.
 * Every field is a String, including age, bmi, sex and the times, so any parsing into numbers or
 * dates is left to callers. Setters store what they are given without any check, and null is
 * accepted. Getter and setter names keep the underscores of the field names, so check_result pairs
 * with getCheck_result.
 */
package com.privilor.hxs.bean;

public class GeneReport {
    /**
     * Text forms stored beside the raw values. check_result and check_result_txt are independent,
     * and setting one does not update the other.
     */
    private String threeplusone_result_txt;
    private String check_result_txt;
    private String type_txt;

    /**
     * id and sort_num are strings, so sorting by sort_num compares text unless the caller converts
     * it.
     */
    private String id;
    private String sort_num;
    private String update_time;

    /**
     * The time fields hold whatever string was set. No format is enforced or parsed here.
     */
    private String receive_time;
    private String express_num;
    private String admin_user_id;
    private String mobile;
    /**
     * A string flag, not a boolean. The caller decides which values mean true.
     */
    private String is_send_msg;
    private String sex;
    /**
     * age and bmi are stored as text, and an empty or non-numeric value is kept as is.
     */
    private String age;
    private String bmi;
    /**
     * gnb3, ucp2 and apoe are stored unchanged as strings.
     */
    private String gnb3;
    private String ucp2;
    private String apoe;
    private String report_time;
    private String collect_time;
    private String agreement_id;
    private String create_time;//创建时间
    private String brm_user_id;
    private String check_num;//检查编号
    private String check_result;//检查结果
    private String username;

    /**
     * Returns the stored text result. There is no fallback to the raw result when it is null.
     */
    public String getThreeplusone_result_txt() {
        return threeplusone_result_txt;
    }

    public void setThreeplusone_result_txt(String threeplusone_result_txt) {
        this.threeplusone_result_txt = threeplusone_result_txt;
    }

    public String getCheck_result_txt() {
        return check_result_txt;
    }

    public void setCheck_result_txt(String check_result_txt) {
        this.check_result_txt = check_result_txt;
    }

    public String getType_txt() {
        return type_txt;
    }

    public void setType_txt(String type_txt) {
        this.type_txt = type_txt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getExpress_num() {
        return express_num;
    }

    public void setExpress_num(String express_num) {
        this.express_num = express_num;
    }

    public String getCheck_result() {
        return check_result;
    }

    /**
     * Replaces only the raw result. check_result_txt keeps its earlier value.
     */
    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public String getGnb3() {
        return gnb3;
    }

    public void setGnb3(String gnb3) {
        this.gnb3 = gnb3;
    }

    public String getUcp2() {
        return ucp2;
    }

    public void setUcp2(String ucp2) {
        this.ucp2 = ucp2;
    }

    public String getApoe() {
        return apoe;
    }

    public void setApoe(String apoe) {
        this.apoe = apoe;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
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

    public String getAdmin_user_id() {
        return admin_user_id;
    }

    public void setAdmin_user_id(String admin_user_id) {
        this.admin_user_id = admin_user_id;
    }

    public String getBrm_user_id() {
        return brm_user_id;
    }

    public void setBrm_user_id(String brm_user_id) {
        this.brm_user_id = brm_user_id;
    }

    public String getIs_send_msg() {
        return is_send_msg;
    }

    public void setIs_send_msg(String is_send_msg) {
        this.is_send_msg = is_send_msg;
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

    public String getAgreement_id() {
        return agreement_id;
    }

    public void setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
    }
}
