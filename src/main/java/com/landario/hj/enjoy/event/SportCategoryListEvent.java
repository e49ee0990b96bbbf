package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SportCategoryListEvent implements Serializable {
    private List<CategoryListBean> sportCategoryList;

    public List<CategoryListBean> getSportCategoryList() {
        return sportCategoryList;
    }

    public void setSportCategoryList(List<CategoryListBean> sportCategoryList) {
        this.sportCategoryList = sportCategoryList;
    }
}
