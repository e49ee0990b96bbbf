/*
 * Holds one question: its id, its text in content, and a list of AnswerBean answers.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class QuestionsListBean extends BaseBean implements Serializable {
    /**
     * answer is stored by reference and may be null or empty; the bean records no chosen answer.
     */
    private List<AnswerBean> answer;
    private String content;
    private String id;

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
