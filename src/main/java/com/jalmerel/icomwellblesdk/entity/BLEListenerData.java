/*
 * Carries one event record (a group, a level, detail text, command text and a Date) that is filled
 * only through setters; with no getters, toString is the only way to read it back.
 */
package com.jalmerel.icomwellblesdk.entity;

import com.jalmerel.icomwellblesdk.BLEConfig;

import java.util.Date;

public class BLEListenerData {
    private BLEConfig.BLELisGroup group;
    private BLEConfig.BLELisLevel level;
    private String detail;
    private String command;
    private Date timeStamp;

    public void setGroup(BLEConfig.BLELisGroup group) {
        this.group = group;
    }

    public void setLevel(BLEConfig.BLELisLevel level) {
        this.level = level;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public String toString() {
        // Prints timeStamp before detail and command, which is not declaration order; any field
        // never set prints as null, and the Date appears in its default toString form.
        return "BLEListenerData{" +
                "group=" + group +
                ", level=" + level +
                ", timeStamp=" + timeStamp +
                ", detail=" + detail +
                ", command=" + command +
                '}';
    }
}
