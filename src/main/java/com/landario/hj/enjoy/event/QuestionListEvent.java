/*
 * Holds a questionnaire: an isRequired int and a list of QuestionListBean, each with its text, an
 * int id and a list of AnswerListBean choices. The three levels nest as static classes and are all
 * Serializable, so a whole questionnaire can be passed as one object. Lists are stored by
 * reference as given and stay null until set.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class QuestionListEvent implements Serializable {
    /**
     * An int, 0 until set; no range of values is enforced here.
     */
    private int isRequired;
    private List<QuestionListBean> questionList;

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public static class QuestionListBean implements Serializable {
        private List<AnswerListBean> answerList;
        private String content;
        /**
         * An int, 0 until set; the answers sit under this question in answerList and do not point
         * back to it.
         */
        private int id;

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Nested inside QuestionListBean, so outside code names it
         * QuestionListEvent.QuestionListBean.AnswerListBean.
         */
        public static class AnswerListBean implements Serializable {
            private String content;
            /** A number: the answer's radio button carries it as its tag, read back as an int. */
            private int id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
