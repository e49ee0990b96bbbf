package com.privilor.hxs.bean;

/**
 * The manual record types.
 */
public class ScheduleManageItem {

}
