/*
 * Serializable record of one body-composition reading together with the user's sex, real age and
 * height. save fills in the computed figures from an SDK BodyFatMeasurement, while weight, adc and
 * sequence come from the constructors or setters. setAllInit clears a reading so the object can be
 * reused, and isMale derives a cached flag from sex. toString and showString build text for logs
 * and display.
 */
package com.privilor.libbodyfat.entity;

import java.io.Serializable;

import bodyfat.sdk.calc.result.BodyFatMeasurement;

/**
 * 目的:体脂数据对象
 */

public class BodyFatData implements Serializable {
    private static final long serialVersionUID = 1L;
    public static String ADC = "adc";
    private String sequence;//序号
    private double weight;//体重
    private double bmi;//身体质量指数    bmi
    private double bfr;//体脂率
    private double sfr;//皮下脂肪率
    private double uvi;//内脏脂肪指数      uvi
    private double rom; //肌肉率
    private double bmr;//基础代谢率         bmr
    private double bm;//骨骼质量          bm
    private double vwc;//水含量          vwc
    /**
     * Body age: save fills it from getBodyAge, while age1 holds the user's real age.
     */
    private double age;//身体年龄  age
    private double pp;//蛋白率            pp:
    private double adc;
    /**
     * Set only by the first constructor and by setNumber.
     */
    private int number;
    private float age1;//真实年龄
    /**
     * isMale and toString treat only 1 as male; toString shows every other value as female.
     */
    private int sex;//性别
    private float height;//身高
    private double smr;//肌肉肌率  smr
    /**
     * A wrapper type, so null means the flag has not been fixed yet; see isMale.
     */
    private Boolean isMale;

    public BodyFatData() {
        super();
    }

    /**
     * This constructor takes sequence, number and adc but not smr, which stays 0.
     */
    public BodyFatData(String sequence, double weight, double bmi, double bfr,
                       double sfr, double uvi, double rom, double bmr, double bm,
                       double vwc, double age, double pp, int number,
                       int sex, float age1, float height, double adc) {
        super();
        this.sequence = sequence;
        this.weight = weight;
        this.bmi = bmi;
        this.bfr = bfr;
        this.sfr = sfr;
        this.uvi = uvi;
        this.rom = rom;
        this.bmr = bmr;
        this.bm = bm;
        this.vwc = vwc;
        this.age = age;
        this.pp = pp;
        this.number = number;
        this.sex = sex;
        this.age1 = age1;
        this.height = height;
        this.adc = adc;
    }
    /**
     * 目的:体脂数据构造方法
     * @param weight  体重
     * @param bmi   体重指数

     */
    public BodyFatData(double weight, double bmi, double bfr, double sfr,
                       double uvi, double rom, double bmr, double bm, double vwc,
                       double age, double pp, double smr,
                       int sex, int age1, float height) {
        // This constructor takes smr but not number, which stays 0; the int age1 is widened to
        // float.
        super();
        this.sequence = sequence;
        this.weight = weight;
        this.bmi = bmi;
        this.bfr = bfr;
        this.sfr = sfr;
        this.uvi = uvi;
        this.rom = rom;
        this.bmr = bmr;
        this.bm = bm;
        this.vwc = vwc;
        this.age = age;
        this.pp = pp;
        this.smr = smr;
        this.sex = sex;
        this.age1 = age1;
        this.height = height;
        this.adc = adc;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBfr() {
        return bfr;
    }

    public void setBfr(double bfr) {
        this.bfr = bfr;
    }

    public double getSfr() {
        return sfr;
    }

    public void setSfr(double sfr) {
        this.sfr = sfr;
    }

    public double getUvi() {
        return uvi;
    }

    public void setUvi(double uvi) {
        this.uvi = uvi;
    }

    public double getRom() {
        return rom;
    }

    public void setRom(double rom) {
        this.rom = rom;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public double getBm() {
        return bm;
    }

    public void setBm(double bm) {
        this.bm = bm;
    }

    public double getVwc() {
        return vwc;
    }

    public void setVwc(double vwc) {
        this.vwc = vwc;
    }

    public double getAge() {
        return age;
    }

    /**
     * Takes an int although the field is a double, so a fractional body age can be stored only
     * through save or a constructor.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public double getPp() {
        return pp;
    }

    public void setPp(double pp) {
        this.pp = pp;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getAdc() {
        return adc;
    }

    public void setAdc(double adc) {
        this.adc = adc;
    }

    public float getAge1() {
        return age1;
    }

    public void setAge1(float age1) {
        this.age1 = age1;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public double getSmr() {
        return smr;
    }

    public void setSmr(double smr) {
        this.smr = smr;
    }

    /**
     * The first call fixes the value from sex: only 1 gives true. Later setSex calls
     * don't change the result; only setMale does.
     */
    public boolean isMale() {
        // 未设置时按sex取值并缓存
        if (isMale == null) {
            setMale(sex == 1);
        }
        // Never null here, because the branch above fills it in before the Boolean is unboxed.
        return isMale;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    @Override
    public String toString() {
        // Leaves out sequence and number; sex is printed as 男 when it is 1 and as 女 otherwise.
        return "BodyFatData{" +
                "体重weight=" + weight +
                ",身体质量指数bmi=" + bmi +
                ", 体脂率bfr=" + bfr +
                ", 皮下脂肪率sfr=" + sfr +
                ", 内脏脂肪指数uvi=" + uvi +
                ", 肌肉率rom=" + rom +
                ", 基础代谢率bmr=" + bmr +
                ", 骨骼质量bm=" + bm +
                ", 水含量vwc=" + vwc +
                ", 身体年龄age=" + age +
                ", 蛋白率pp=" + pp +
                ", 肌肉肌率rosm=" + smr +
                ", 性别sex=" + (sex == 1 ? "男" : "女") +
                ", 真实年龄age1=" + age1 +
                ", 身高height=" + height +
                ", adc=" + adc +
                '}';
    }

    /**
     * A shorter text for display: it shows the reading fields plus adc, without smr, sex, age1,
     * height, sequence or number.
     */
    public String showString() {
        return "体重weight=" + weight +
                ", 身体质量指数bmi=" + bmi +
                ", 体脂率 bfr=" + bfr +
                ",  皮下脂肪率sfr=" + sfr +
                ",内脏脂肪指数uvi=" + uvi +
                ", 肌肉率rom=" + rom +
                ", 基础代谢率 bmr=" + bmr +
                ", 骨骼质量bm=" + bm +
                ", 水含量vwc=" + vwc +
                ",身体年龄age=" + age +
                ",蛋白率pp=" + pp +
                ",adc=" + adc;
    }

    /**
     * A null measurement returns null and changes nothing. Otherwise 11 computed fields are
     * overwritten, while weight, adc, sequence and the user fields are left as they are. Returning
     * this lets callers chain, for example new BodyFatData().save(m).
     */
    public BodyFatData save(BodyFatMeasurement measurement) {
        if (measurement == null) return null;
        this.bmi = measurement.getBmi();
        this.bfr = measurement.getBfr();
        this.sfr = measurement.getSfr();
        this.uvi = measurement.getUvi();
        this.rom = measurement.getRom();
        this.bmr = measurement.getBmr();
        this.bm = measurement.getBm();
        this.vwc = measurement.getVwc();
        this.pp = measurement.getPp();
        this.age = measurement.getBodyAge();
        this.smr = measurement.getSmr();
        return this;
    }

    /**
     * Resets the reading fields to zero or null. number, sex, age1, height and isMale keep their
     * values.
     */
    public void setAllInit() {
        sequence = null;
        weight = 0;
        bmi = 0;
        bfr = 0;
        sfr = 0;
        uvi = 0;
        rom = 0;
        bmr = 0;
        bm = 0;
        vwc = 0;
        age = 0;
        pp = 0;
        smr = 0;
        adc = 0;
    }
}
