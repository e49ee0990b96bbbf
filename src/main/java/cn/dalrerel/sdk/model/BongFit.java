/*
 * Mutable holder for one measurement record. Every field is a primitive that defaults to 0, so a
 * field that was never set cannot be told apart from a value of zero. The record is filled and
 * read field by field through paired getters and setters, with no checks on range or units.
 */
package cn.dalrerel.sdk.model;

/**
 * One weighing of the body fat scale: time (ms), weight (kg), body fat, water, muscle and bone
 * (percent or kg), metabolism, visceral fat, body age, protein and impedance.
 */
public class BongFit {
    /**
     * A long holds the millisecond time, which does not fit in an int.
     */
    private long dataTime;
    private float weight;
    private float bfp;
    private float tbw;
    private float mmp;
    private int bm;
    private int bmr;
    private int vf;
    private int bodyAge;
    private float ptr;
    private int adc;
    /**
     * Ties the measurement to an account number, which is also the only extra field shown by
     * toString.
     */
    private int accountId;

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBfp() {
        return bfp;
    }

    public void setBfp(float bfp) {
        this.bfp = bfp;
    }

    public float getTbw() {
        return tbw;
    }

    public void setTbw(float tbw) {
        this.tbw = tbw;
    }

    public float getMmp() {
        return mmp;
    }

    public void setMmp(float mmp) {
        this.mmp = mmp;
    }

    public int getBm() {
        return bm;
    }

    public void setBm(int bm) {
        this.bm = bm;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getVf() {
        return vf;
    }

    public void setVf(int vf) {
        this.vf = vf;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getPtr() {
        return ptr;
    }

    public void setPtr(float ptr) {
        this.ptr = ptr;
    }

    public int getAdc() {
        return adc;
    }

    public void setAdc(int adc) {
        this.adc = adc;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        // Lists only dataTime, weight, bfp and accountId. The other eight fields do not appear in
        // logs that use this method.
        return "BongFit{dataTime=" + dataTime + ", weight=" + weight + ", bfp=" + bfp + ", accountId=" + accountId + "}";
    }
}
