package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class AdminNoteModel implements Serializable {
    private List informationList;

    public List getInformationList() {
        return informationList;
    }

    public void setInformationList(List informationList) {
        this.informationList = informationList;
    }

    public static class InformationListBean implements Serializable {
    }
}
