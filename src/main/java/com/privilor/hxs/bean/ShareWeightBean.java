/*
 * Extends BaseBean with weight and percent Strings for a share.
 */
package com.privilor.hxs.bean;

public class ShareWeightBean extends BaseBean {
    public String weight;//体重
    public String percent;//体脂率
}
