/*
 * Holds a titled questionnaire: a title and a list of QuestionsListBean questions, each carrying
 * its own answers.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class QuestionsDataBean extends BaseBean implements Serializable {
    /**
     * The list is returned by reference and may be null; its order is kept exactly as set.
     */
    private List<QuestionsListBean> questions;
    private String title;

    public List<QuestionsListBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsListBean> questions) {
        this.questions = questions;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
