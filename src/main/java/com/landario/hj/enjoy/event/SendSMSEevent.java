package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SendSMSEevent implements Serializable {
    public int code;
    public Integer data;
    public String msg;
}
