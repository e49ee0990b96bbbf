package com.privilor.hxs.bean;

import java.util.List;

/**
 * Holds one report metric: value, unit, level, advice and notice, plus lists of levels and
 * cut_points.
 */
public class ReportItemBean {
    public String advice;
    public List<String> levels;
    public List<String> cut_points;
    public String level;
    public String value;
    public String notice;
    public String unit;
}
