/*
 * Holds one body composition report as display strings plus an integer real age and sex. Values
 * can be set one by one, or filled all at once from a BodyFatData measurement by saveBodyFatData,
 * which also stamps the current time. Numeric readings are turned into strings through string
 * concatenation, so their text follows Java's default formatting for the source types.
 */
package com.landario.hj.enjoy.event;

import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;

import core.base.date.DateCompareUtils;

/**
 * 体质分析报告详情封装类
 */
public class BodyReportDetail {

    private String createTime;
    private String weight;
    /**
     * Integer age taken from getAge1, kept apart from the string age field, which comes from
     * getAge.
     */
    private int realAge;
    private String bmi;
    private String bfr;
    private String sfr;
    private String uvi;
    private String rom;
    private String bmr;
    private String bm;
    private String vwc;
    private String age;
    private String pp;
    /**
     * After saveBodyFatData this is the source sex minus one, floored at zero.
     */
    private int sex;
    private String smr;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getRealAge() {
        return realAge;
    }

    public void setRealAge(int realAge) {
        this.realAge = realAge;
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

    public String getVwc() {
        return vwc;
    }

    public void setVwc(String vwc) {
        this.vwc = vwc;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getSmr() {
        return smr;
    }

    public void setSmr(String smr) {
        this.smr = smr;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Overwrites every field from one BodyFatData, so a report filled here never mixes readings
     * from two measurements. The creation time is taken from the clock at the moment of the call,
     * not from the measurement.
     */
    public void saveBodyFatData(BodyFatData bodyFatData) {
        setCreateTime(DateCompareUtils.formatDate(System.currentTimeMillis()));
        // Appending an empty string turns each numeric reading into its default Java text form.
        setBfr(bodyFatData.getBfr() + "");
        setBmi(bodyFatData.getBmi() + "");
        setBm(bodyFatData.getBm() + "");
        setAge(bodyFatData.getAge() + "");
        // The cast to int drops any fractional part of getAge1.
        setRealAge((int) bodyFatData.getAge1());
        setBmr(bodyFatData.getBmr() + "");
        setPp(bodyFatData.getPp() + "");
        setRom(bodyFatData.getRom() + "");
        // Shifts sex down by one and floors it at zero: source 1 gives 0, 2 gives 1, and 0 or any
        // negative value gives 0.
        setSex(bodyFatData.getSex() - 1 < 0 ? 0 : bodyFatData.getSex() - 1);
        setSfr(bodyFatData.getSfr() + "");
        setUvi(bodyFatData.getUvi() + "");
        setVwc(bodyFatData.getVwc() + "");
        setSmr(bodyFatData.getSmr() + "");
        setWeight(bodyFatData.getWeight() + "");
    }

    @Override
    public String toString() {
        return "BodyReportDetail{" +
                "createTime='" + createTime + '\'' +
                ", weight='" + weight + '\'' +
                ", realAge=" + realAge +
                ", bmi='" + bmi + '\'' +
                ", bfr='" + bfr + '\'' +
                ", sfr='" + sfr + '\'' +
                ", uvi='" + uvi + '\'' +
                ", rom='" + rom + '\'' +
                ", bmr='" + bmr + '\'' +
                ", bm='" + bm + '\'' +
                ", vwc='" + vwc + '\'' +
                ", age='" + age + '\'' +
                ", pp='" + pp + '\'' +
                ", sex=" + sex +
                '}';
    }

}
