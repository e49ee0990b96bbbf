/*
 * Response wrapper whose data is one object with two int fields, notice and feedback.
 */
package com.landario.hj.enjoy.javabean;

/**
 * 通知和反馈描述
 */
public class IsUserHaveUnreadBean extends BaseBean {


    private UnreadDataBean data;

    public UnreadDataBean getData() {
        return data;
    }

    public void setData(UnreadDataBean data) {
        this.data = data;
    }

    /**
     * This is an inner class, so creating one requires an enclosing IsUserHaveUnreadBean.
     */
    public class UnreadDataBean extends EnjoyBean{

        /**
         * Primitive ints default to 0, so a missing key reads the same as an explicit zero.
         */
        private int notice;
        private int feedback;

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getFeedback() {
            return feedback;
        }

        public void setFeedback(int feedback) {
            this.feedback = feedback;
        }
    }
}
