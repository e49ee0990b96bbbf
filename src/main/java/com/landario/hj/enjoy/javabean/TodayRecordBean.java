/*
 * Carries a flat list of EatTypeBean entries as data; the class defines a getter but no setter.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

/**
 * 今日记录的JavaBean
 */
public class TodayRecordBean extends BaseBean {

    private List<EatTypeBean> data;

    public List<EatTypeBean> getData() {
        return data;
    }

}
