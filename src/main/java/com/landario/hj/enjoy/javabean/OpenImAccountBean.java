/*
 * Response wrapper whose data object carries two account strings, openim_account and
 * service_openim_account.
 */
package com.landario.hj.enjoy.javabean;

public class OpenImAccountBean extends BaseBean {


    private OpenData data;

    public OpenData getData() {
        return data;
    }

    public void setData(OpenData data) {
        this.data = data;
    }

    /**
     * This is an inner class, so an instance needs an enclosing OpenImAccountBean.
     */
    public class OpenData extends EnjoyBean{

        /**
         * Both fields start as the empty string, so callers get "" rather than null when a key is
         * missing; an explicit null passed to the setter still replaces it.
         */
        private String openim_account="";
        private String service_openim_account="";

        public String getOpenim_account() {
            return openim_account;
        }

        public void setOpenim_account(String openim_account) {
            this.openim_account = openim_account;
        }

        public String getService_openim_account() {
            return service_openim_account;
        }

        public void setService_openim_account(String service_openim_account) {
            this.service_openim_account = service_openim_account;
        }
    }
}
