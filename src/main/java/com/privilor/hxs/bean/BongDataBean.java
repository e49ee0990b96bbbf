/*
 * Carries band readings as strings. The outer bean holds one time, count and calorie value, each
 * defaulting to "". The static nested classes are public-field holders whose fields start as null.
 */
package com.privilor.hxs.bean;

public class BongDataBean {

	private String time = "";

	private String nums = "";

	private String calory = "";
	public String getCalory() {
		return calory;
	}

	public void setCalory(String calory) {
		this.calory = calory;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public static class HeartData{

		public String time ;

		public String nums;

	}
	public static class stepData{

		public String time ;
		public String calory;

		public String nums;

	}
	public static class SleepData{

		public String start_time ;

		public String end_time ;

		public String type;
	}

	/**
	 * RunData holds both a span (start_time, end_time) and a separate time field; nothing here
	 * ties them together.
	 */
	public static class RunData{

		public String start_time ;

		public String end_time ;

		public String run_nums;

		public String time ;

	}
}
