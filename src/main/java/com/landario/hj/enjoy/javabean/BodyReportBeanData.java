/*
 * Carries one body report record as fourteen string fields with plain getters and setters. Nothing
 * is parsed, checked or computed here, so a screen that shows or compares these figures must
 * convert them itself.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class BodyReportBeanData extends BaseBean implements Serializable {
    /**
     * Every figure is a String, so a value the reply leaves out stays null and its getter hands
     * that null straight back.
     */
    private String bfr;
    private String bm;
    private String bmi;
    private String bmr;
    /**
     * create_time is kept exactly as received, and its format is not read or checked here.
     */
    private String create_time;
    /**
     * The record's id is text too, so comparing ids needs equals.
     */
    private String id;
    private String moi;
    private String pa;
    private String pp;
    private String rom;
    private String rosm;
    private String sfr;
    private String uvi;
    /**
     * This weight is the report's own string, separate from the float weight that UserPrefs keeps.
     */
    private String weight;

    public String getBfr() {
        return bfr;
    }

    public void setBfr(String bfr) {
        this.bfr = bfr;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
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

    public String getMoi() {
        return moi;
    }

    public void setMoi(String moi) {
        this.moi = moi;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getRom() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getRosm() {
        return rosm;
    }

    public void setRosm(String rosm) {
        this.rosm = rosm;
    }

    public String getSfr() {
        return sfr;
    }

    public void setSfr(String sfr) {
        this.sfr = sfr;
    }

    public String getUvi() {
        return uvi;
    }

    public void setUvi(String uvi) {
        this.uvi = uvi;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
