/*
 * Holds one answer from a reply, with plain getters and setters: its text, its own id and the id
 * of the question it belongs to, all as strings. Being Serializable lets a screen pass it along
 * whole.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class AnswerBean extends BaseBean implements Serializable {
    private String content;
    private String id;
    private String question_id;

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

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
}
