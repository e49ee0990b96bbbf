package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class AdminNoteModel implements Serializable {
    private String informationList;

    public String getInformationList() {
        return informationList;
    }

    public void setInformationList(String informationList) {
        this.informationList = informationList;
    }

    public static class InformationListBean implements Serializable {
    }
}
