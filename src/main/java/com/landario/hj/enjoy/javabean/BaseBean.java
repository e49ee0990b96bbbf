/*
 * Common base for the response wrappers, holding the msg, code, data_id, incr_score and
 * award_honor fields that each subclass inherits. Subclasses add their own data property, and
 * unrecognized JSON keys are skipped so a wrapper only declares the keys it reads.
 */
package com.landario.hj.enjoy.javabean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * With ignoreUnknown, Jackson skips keys that have no matching property instead of failing;
 * Jackson also reads class annotations from superclasses, so subclasses behave the same.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean implements Serializable {
    private String msg;
    /**
     * code is text, not a number, so checks against it must use string equality.
     */
    private String code;
    private String data_id;
    private String incr_score;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getIncr_score() {
        return incr_score;
    }

    public void setIncr_score(String incr_score) {
        this.incr_score = incr_score;
    }

    public List<BaseAwardHonorBean> getAward_honor() {
        return award_honor;
    }

    public void setAward_honor(List<BaseAwardHonorBean> award_honor) {
        this.award_honor = award_honor;
    }

    /**
     * This field is declared after its accessors, but field order has no effect: Jackson binds
     * award_honor through the getAward_honor and setAward_honor names.
     */
    private List<BaseAwardHonorBean> award_honor;
}
