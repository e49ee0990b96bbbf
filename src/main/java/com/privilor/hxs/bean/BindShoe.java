package com.privilor.hxs.bean;

/**
 * A running shoe as the server keeps it after binding, unbinding or tuning: its mac
 * (blank once unbound) and the step lengths in centimetres.
 */
public class BindShoe {
    private String shoes_mac;
    private String walk_step_len;
    private String run_step_len;

    public String getShoes_mac() {
        return shoes_mac;
    }

    public String getWalk_step_len() {
        return walk_step_len;
    }

    public String getRun_step_len() {
        return run_step_len;
    }
}
