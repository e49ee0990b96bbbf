/*
 * Holds one weighing record's time, weight, temperature, adc and record id; toString is the only
 * member that reads these fields.
 */
package com.privilor.libbodyfat.entity;

public class WBYBleManager {

	private String measureTime;//测量时间
	private double weight; //体重
	private double temperature; //温度
	private double adc;
	private int recordId;

	@Override
	public String toString() {
		return "AicareWei [time=" + measureTime + ", wei=" + weight
				+ ", temp=" + temperature + ", adc=" + adc + ", id="
				+ recordId + "]";
	}
	
}
