package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class BodyReportListEvent implements Serializable {

    public static class BodyReportListBean implements Serializable {
    }
}
