/*
 * Holds one advisor record as private String fields behind plain getters and setters, with no
 * validation or conversion, so any checks on these values belong to the caller.
 */
package com.privilor.hxs.bean;

public class OrderConsultantBean {
    private String advisor_id;
    private String advisor_account;
    private String advisor_name;
    /**
     * department_id and depart_name are set independently; nothing here keeps the id and name
     * consistent with each other.
     */
    private String department_id;
    private String depart_name;
    /**
     * depart_type is free text; no set of allowed values is enforced by the setter.
     */
    private String depart_type;
    /**
     * is_group_leader is a String rather than a boolean, so callers compare its text;
     * setIs_group_leader stores whatever it is given, including null.
     */
    private String is_group_leader;

    public String getAdvisor_id() {
        return advisor_id;
    }

    public void setAdvisor_id(String advisor_id) {
        this.advisor_id = advisor_id;
    }

    public String getAdvisor_account() {
        return advisor_account;
    }

    public void setAdvisor_account(String advisor_account) {
        this.advisor_account = advisor_account;
    }

    public String getAdvisor_name() {
        return advisor_name;
    }

    public void setAdvisor_name(String advisor_name) {
        this.advisor_name = advisor_name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getDepart_type() {
        return depart_type;
    }

    public void setDepart_type(String depart_type) {
        this.depart_type = depart_type;
    }

    public String getIs_group_leader() {
        return is_group_leader;
    }

    public void setIs_group_leader(String is_group_leader) {
        this.is_group_leader = is_group_leader;
    }
}
