/*
 * Holds one pair of int ids, a question and the answer chosen for it, with no logic.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class Answer implements Serializable {

    /**
     * Leaves both ids at 0, so the object can be built empty and filled through setters.
     */
    public Answer() {
    }

    /**
     * Takes the question id first and the answer id second, the reverse of the field order below.
     */
    public Answer(int questionId, int answerId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }
    private int answerId;
    private int questionId;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
