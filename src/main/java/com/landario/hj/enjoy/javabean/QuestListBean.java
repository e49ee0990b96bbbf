/*
 * Wraps a response whose data key holds a list of QuestDataBean entries, next to BaseBean's status
 * fields.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

/**
 * 题目分类列表
 */
public class QuestListBean extends BaseBean {

    private List<QuestDataBean> data;

    public List<QuestDataBean> getData() {
        return data;
    }

    public void setData(List<QuestDataBean> data) {
        this.data = data;
    }
}
