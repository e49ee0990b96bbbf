/*
 * Plain holder that bundles a calorie time text, a recommended sport, an advice text and a list of
 * sport records. Each value is set and read through getters and setters that check nothing.
 */
package com.landario.hj.enjoy.event;

import java.util.List;

/**
 * 今日运动、今日摄入、运动建议、浏览联想运动记录封装类
 */

public class BeginSportEvent {

    private String caloryTime;
    private RecommentSport recommentSport;
    private String advice;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through here.
     */
    private List<SportRecord> sportRecordList;

    public List<SportRecord> getSportRecordList() {
        return sportRecordList;
    }

    public void setSportRecordList(List<SportRecord> sportRecordList) {
        this.sportRecordList = sportRecordList;
    }

    public RecommentSport getRecommentSport() {
        return recommentSport;
    }

    public void setRecommentSport(RecommentSport recommentSport) {
        this.recommentSport = recommentSport;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getCaloryTime() {
        return caloryTime;
    }

    public void setCaloryTime(String caloryTime) {
        this.caloryTime = caloryTime;
    }

}
