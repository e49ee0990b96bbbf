/*
 * One entry of a question-type list, holding a title, content, answer_group and question_type_id,
 * all as text.
 */
package com.landario.hj.enjoy.javabean;

/**
 * 月最常见的答案类型(题目分类列表中的数据)
 */
public class QCDataBean extends EnjoyBean {

    /**
     * Every field starts as the empty string, so the getters return "" for keys the response left
     * out, unless a setter was called with null.
     */
    private String question_type_title  = "";
    private String content  = "";
    private String answer_group  = "";
    /**
     * question_type_id is a string, so matching it against a numeric id needs a conversion on one
     * side.
     */
    private String question_type_id  = "";

    public String getQuestion_type_title() {
        return question_type_title;
    }

    public void setQuestion_type_title(String question_type_title) {
        this.question_type_title = question_type_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer_group() {
        return answer_group;
    }

    public void setAnswer_group(String answer_group) {
        this.answer_group = answer_group;
    }

    public String getQuestion_type_id() {
        return question_type_id;
    }

    public void setQuestion_type_id(String question_type_id) {
        this.question_type_id = question_type_id;
    }
}
