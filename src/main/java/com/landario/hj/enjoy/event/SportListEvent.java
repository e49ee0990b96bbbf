package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SportListEvent implements Serializable {
    private List sportList;

    public List getSportList() {
        return sportList;
    }

    public void setSportList(List sportList) {
        this.sportList = sportList;
    }
}
