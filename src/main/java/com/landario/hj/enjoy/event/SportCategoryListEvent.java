package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SportCategoryListEvent implements Serializable {
    private List<CategoryList> sportCategoryList;

    public List<CategoryList> getSportCategoryList() {
        return sportCategoryList;
    }

    public void setSportCategoryList(List<CategoryList> sportCategoryList) {
        this.sportCategoryList = sportCategoryList;
    }
}
