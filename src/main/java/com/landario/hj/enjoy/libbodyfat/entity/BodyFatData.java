/*
 * Holds one body composition result, plus the user traits used to compute it, as a Serializable
 * value object. Measurement values come in through the constructors and setters, or through save,
 * which copies them from an algorithm library BodyFatMeasurement. save leaves weight, adc, number
 * and the user traits to the caller. setAllInit clears the measurement part so one instance can be
 * reused for the next reading, and toString and showString give labeled text dumps.
 */
package com.landario.hj.enjoy.libbodyfat.entity;

import bodyfat.algorithm.sdk.model.BodyFatMeasurement;

import java.io.Serializable;

public class BodyFatData implements Serializable {
    /**
     * Kept at 1 so that serialized instances still load after compatible field changes; changing
     * it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public static String NUMBER = "number";
    public static String ADC = "adc";

    //体重weight  身体质量指数bmi  体脂率bfr  皮下脂肪率sfr  内脏脂肪指数uvi
    // 肌肉率rom  基础代谢率bmr  骨骼质量bm 水含量vwc   身体年龄age   蛋白率pp  肌肉肌率rosm  性别sex  真实年龄age1 身高height
    private String sequence;  //序列
    private double weight;    //体重
    private double bmi;       //身体质量指数
    private double bfr;       //体脂率
    private double sfr;      //皮下脂肪率
    private double uvi;       //内脏脂肪指数
    private double rom;       //肌肉率
    private double bmr;       //基础代谢率
    private double bm;       //骨骼质量
    private double vwc;       //水含量
    private double age;       //身体年龄
    private double pp;        //蛋白率
    private int number;
    /**
     * Set only by the second constructor or setAdc, and cleared by setAllInit; save never touches
     * it.
     */
    private double adc;

    private int sex;         //性别
    private float age1;      //真实年龄
    private float height;    //身高
    /**
     * Filled by save from the skeletal muscle rate; toString prints it under the rosm label.
     */
    private double smr;

    public BodyFatData() {
    }

    /**
     * Builds a result without sequence or number. age1 is taken as an int and widened to the float
     * field.
     */
    public BodyFatData(double weight, double bmi, double bfr, double sfr, double uvi, double rom, double bmr, double bm, double vwc, double age, double pp,double smr, int sex, int age1, float height) {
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

    /**
     * Full form with sequence, number and adc but without smr, which stays 0 until save or setSmr
     * sets it.
     */
    public BodyFatData(String sequence, double weight, double bmi, double bfr, double sfr, double uvi, double rom, double bmr, double bm, double vwc, double age, double pp,  int number, int sex, float age1, float height, double adc) {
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
     * Takes an int although getAge returns a double, so a fractional body age can only come in
     * through a constructor or save.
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

    @Override
    public String toString() {
        // A sex value of 1 prints as 男 and any other value prints as 女.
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
     * Shorter form that leaves out smr, sex, age1, height, sequence and number.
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
     * For a null input it returns null and leaves every field unchanged. Otherwise it overwrites
     * the eleven derived values in place and returns this, so calls can be chained.
     */
    public BodyFatData save(BodyFatMeasurement bodyFatMeasurement) {
        if (bodyFatMeasurement == null)
            return null;
        bmi = bodyFatMeasurement.getBmi();
        bfr = bodyFatMeasurement.getBodyFatRate();
        sfr = bodyFatMeasurement.getSubcutaneousFatRate();
        uvi = bodyFatMeasurement.getVisceralFatIndex();
        rom = bodyFatMeasurement.getMuscleRate();
        bmr = bodyFatMeasurement.getBasalMetabolicRate();
        bm =  bodyFatMeasurement.getBoneMass();
        vwc = bodyFatMeasurement.getWaterContent();
        pp = bodyFatMeasurement.getProteinRate();
        age = bodyFatMeasurement.getBodyAge();
        smr = bodyFatMeasurement.getSkeletalMuscleRate();


        return this;

    }

    /**
     * Resets the measurement fields only. sex, age1, height and number keep their values.
     */
    public void setAllInit() {
        // After a reset getSequence returns null, so callers must allow for null.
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
