/*
 * Holds one record's id with its select_date and update_time, all strings set and read back
 * unchanged.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class QuestDataBean extends BaseBean implements Serializable {
    private String id;
    /**
     * Both dates stay as text and are null until set; the bean neither parses nor compares them.
     */
    private String select_date;
    private String update_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelect_date() {
        return select_date;
    }

    public void setSelect_date(String select_date) {
        this.select_date = select_date;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
