/*
 * Extends BaseBean with five walk figures kept as display Strings.
 */
package com.privilor.hxs.bean;

public class ShareWalkBean extends BaseBean {
    public String walkNumber;
    public String percent;
    public String time;
    public String distance;
    public String cal;

    /**
     * Quotes each value, so an empty one shows as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "ShareWalkBean{" +
                "walkNumber='" + walkNumber + '\'' +
                ", percent='" + percent + '\'' +
                ", time='" + time + '\'' +
                ", distance='" + distance + '\'' +
                ", cal='" + cal + '\'' +
                '}';
    }
}
