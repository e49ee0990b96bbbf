package com.privilor.hxs.bean;

/**
 * A manual girth record.
 */
public class ScheduleGirthBean {

}
