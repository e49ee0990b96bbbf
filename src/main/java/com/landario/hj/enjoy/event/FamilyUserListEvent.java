package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FamilyUserListEvent implements Serializable {
    private List<FamilyUserListBean> familyUserList;

    public List<FamilyUserListBean> getFamilyUserList() {
        return familyUserList;
    }

    public void setFamilyUserList(List<FamilyUserListBean> familyUserList) {
        this.familyUserList = familyUserList;
    }

    public static class FamilyUserListBean implements Serializable {
    }
}
