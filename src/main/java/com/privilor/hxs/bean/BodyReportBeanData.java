package com.privilor.hxs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one body report as Serializable fields. Ten measurements (bm, moi, bmr, uvi, rom, bmi, pp,
 * bfr, sfr, rosm) each have a value string, a *_level string, a *_levels string and a cut-point
 * list, alongside ids, user type, girth, dates and weight change. Most strings start as empty so
 * getters return "" rather than null until assigned; used_scale and the cut-point lists have no
 * initialiser and stay null. The level fields, bmi_msg and fat_level have getters only, while adc,
 * from_type and change_state are public.
 */
public class BodyReportBeanData implements Serializable {
    /**
     * Measurements are kept as text, so numeric use needs parsing; an empty string is also what an
     * unset field holds.
     */
    private String id = "";
    private String weight = "";
    private String user_id = "";
    private String user_role_id = "";
    private String bmi = "";
    private String bfr = "";
    private String sfr = "";
    private String uvi = "";
    private String rom = "";
    private String bmr = "";
    private String bm = "";
    private String moi = "";
    private String pa = "";
    private String pp = "";
    private String rosm = "";
    /**
     * adc is public and has no getter or setter, so it is reached only as a field.
     */
    public String adc = "";
    private String user_type = "";
    private String waistline = "";
    private String hipline = "";
    /**
     * from_type is public and also has getFrom_type and setFrom_type; both routes read and write
     * the same field.
     */
    public String from_type = "";
    private String rv = "";
    private String create_time = "";
    private String update_time = "";
    /**
     * Has no initialiser, so unlike its neighbours it stays null until set.
     */
    private String used_scale;
    /**
     * The *_level fields have getters but no setters, so no method in this class changes them
     * after construction.
     */
    private String bm_level = "";
    private String moi_level = "";
    private String bmr_level = "";
    private String uvi_level = "";
    private String rom_level = "";
    private String bmi_level = "";
    private String pp_level = "";
    private String bfr_level = "";
    private String sfr_level = "";
    private String rosm_level = "";
    /**
     * A second, plural set of level strings for the same ten measurements; these are also
     * getter-only and default to empty.
     */
    private String bm_levels = "";
    private String moi_levels = "";
    private String bmr_levels = "";
    private String uvi_levels = "";
    private String rom_levels = "";
    private String bmi_levels = "";
    private String pp_levels = "";
    private String bfr_levels = "";
    private String sfr_levels = "";
    private String rosm_levels = "";
    /**
     * Getter-only, like the level fields.
     */
    private String bmi_msg = "";
    /**
     * A primitive int, so it reads 0 when never assigned; it is also getter-only.
     */
    private int fat_level = 0;
    /**
     * 该条报表的录入日期，yyyy-MM-dd
     */
    private String record_date = "";
    /**
     * 当前能看到多少条报表
     */
    private String total_report_days = "";

    /**
     * A primitive float with no initialiser, so getReduce_weight returns 0.0 until
     * setReduce_weight is called.
     */
    private float reduce_weight;

    /**
     * The cut-point lists have no initialiser, so each getter returns null until its setter runs;
     * check for null before iterating.
     */
    private List<String> bm_cut_points;
    private List<String> moi_cut_points;
    private List<String> bmr_cut_points;
    private List<String> uvi_cut_points;
    private List<String> rom_cut_points;
    private List<String> bmi_cut_points;
    private List<String> pp_cut_points;
    private List<String> bfr_cut_points;
    private List<String> sfr_cut_points;
    private List<String> rosm_cut_points;

    /**
     * Public with no accessor, like adc.
     */
    public String change_state;

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getTotal_report_days() {
        return total_report_days;
    }

    public void setTotal_report_days(String total_report_days) {
        this.total_report_days = total_report_days;
    }

    public String getRosm() {
        return rosm;
    }

    public void setRosm(String rosm) {
        this.rosm = rosm;
    }

    public String getId() {
        return id;
    }

    /**
     * Stores whatever is passed, including null, which replaces the empty-string default; the
     * other setters here behave the same way.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Weight is text, while reduce_weight below is a float.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_role_id() {
        return user_role_id;
    }

    public void setUser_role_id(String user_role_id) {
        this.user_role_id = user_role_id;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBfr() {
        return bfr;
    }

    public void setBfr(String bfr) {
        this.bfr = bfr;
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

    public String getRom() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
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

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getWaistline() {
        return waistline;
    }

    public void setWaistline(String waistline) {
        this.waistline = waistline;
    }

    public String getHipline() {
        return hipline;
    }

    public void setHipline(String hipline) {
        this.hipline = hipline;
    }

    public String getRv() {
        return rv;
    }

    public void setRv(String rv) {
        this.rv = rv;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    /**
     * May return null, since used_scale has no initial value.
     */
    public String getUsed_scale() {
        return used_scale;
    }

    public void setUsed_scale(String used_scale) {
        this.used_scale = used_scale;
    }

    /**
     * Returns the stored string as is, "" by default; the other level, levels and bmi_msg getters
     * below work the same way.
     */
    public String getBm_level() {
        return bm_level;
    }

    public String getMoi_level() {
        return moi_level;
    }

    public String getBmr_level() {
        return bmr_level;
    }

    public String getUvi_level() {
        return uvi_level;
    }

    public String getRom_level() {
        return rom_level;
    }

    public String getBmi_level() {
        return bmi_level;
    }

    public String getPp_level() {
        return pp_level;
    }

    public String getBfr_level() {
        return bfr_level;
    }

    public String getSfr_level() {
        return sfr_level;
    }

    public String getRosm_level() {
        return rosm_level;
    }

    public String getBm_levels() {
        return bm_levels;
    }

    public String getMoi_levels() {
        return moi_levels;
    }

    public String getBmr_levels() {
        return bmr_levels;
    }

    public String getUvi_levels() {
        return uvi_levels;
    }

    public String getRom_levels() {
        return rom_levels;
    }

    public String getBmi_levels() {
        return bmi_levels;
    }

    public String getPp_levels() {
        return pp_levels;
    }

    public String getBfr_levels() {
        return bfr_levels;
    }

    public String getSfr_levels() {
        return sfr_levels;
    }

    public String getRosm_levels() {
        return rosm_levels;
    }

    public String getBmi_msg() {
        return bmi_msg;
    }

    /**
     * Returns 0 when the field was never assigned.
     */
    public int getFat_level() {
        return fat_level;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show up in this object; the
     * other cut-point getters do the same.
     */
    public List<String> getBm_cut_points() {
        return bm_cut_points;
    }

    /**
     * Stores the given reference, so later changes to the caller's list are seen here; null is
     * accepted.
     */
    public void setBm_cut_points(List<String> bm_cut_points) {
        this.bm_cut_points = bm_cut_points;
    }

    public List<String> getMoi_cut_points() {
        return moi_cut_points;
    }

    public void setMoi_cut_points(List<String> moi_cut_points) {
        this.moi_cut_points = moi_cut_points;
    }

    public List<String> getBmr_cut_points() {
        return bmr_cut_points;
    }

    public void setBmr_cut_points(List<String> bmr_cut_points) {
        this.bmr_cut_points = bmr_cut_points;
    }

    public List<String> getUvi_cut_points() {
        return uvi_cut_points;
    }

    public void setUvi_cut_points(List<String> uvi_cut_points) {
        this.uvi_cut_points = uvi_cut_points;
    }

    public List<String> getRom_cut_points() {
        return rom_cut_points;
    }

    public void setRom_cut_points(List<String> rom_cut_points) {
        this.rom_cut_points = rom_cut_points;
    }

    public List<String> getBmi_cut_points() {
        return bmi_cut_points;
    }

    public void setBmi_cut_points(List<String> bmi_cut_points) {
        this.bmi_cut_points = bmi_cut_points;
    }

    public List<String> getPp_cut_points() {
        return pp_cut_points;
    }

    public void setPp_cut_points(List<String> pp_cut_points) {
        this.pp_cut_points = pp_cut_points;
    }

    public List<String> getBfr_cut_points() {
        return bfr_cut_points;
    }

    public void setBfr_cut_points(List<String> bfr_cut_points) {
        this.bfr_cut_points = bfr_cut_points;
    }

    public List<String> getSfr_cut_points() {
        return sfr_cut_points;
    }

    public void setSfr_cut_points(List<String> sfr_cut_points) {
        this.sfr_cut_points = sfr_cut_points;
    }

    public List<String> getRosm_cut_points() {
        return rosm_cut_points;
    }

    public void setRosm_cut_points(List<String> rosm_cut_points) {
        this.rosm_cut_points = rosm_cut_points;
    }

    public float getReduce_weight() {
        return reduce_weight;
    }

    /**
     * Accepts any float, including negatives, with no range check.
     */
    public void setReduce_weight(float reduce_weight) {
        this.reduce_weight = reduce_weight;
    }
}
