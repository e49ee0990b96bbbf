/*
 * Extends BaseBean and bundles five share payloads (walk, sleep, weight, heart and report), any of
 * which may be left null.
 */
package com.privilor.hxs.bean;

public class ShareBean extends BaseBean {

    public ShareWalkBean walkBean;
    public ShareSleepBean sleepBean;
    public ShareWeightBean weightBean;
    public ShareHeartBean heartBean;
    public ShareReportBean reportBean;

    /**
     * Builds a debug string by concatenating each nested bean, so a null one prints as null and
     * the rest use their own toString.
     */
    @Override
    public String toString() {
        return "ShareBean{" +
                "walkBean=" + walkBean +
                ", sleepBean=" + sleepBean +
                ", weightBean=" + weightBean +
                ", heartBean=" + heartBean +
                ", reportBean=" + reportBean +
                '}';
    }
}
