/*
 * Wraps a response whose data key holds a list of QuestionsDataBean entries, next to BaseBean's
 * status fields.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

public class QuestionsBean extends BaseBean {
    private List<QuestionsDataBean> data;

    public List<QuestionsDataBean> getData() {
        return data;
    }

    public void setData(List<QuestionsDataBean> data) {
        this.data = data;
    }
}
