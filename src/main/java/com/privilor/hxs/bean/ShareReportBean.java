/*
 * Extends BaseBean with title, name and weight Strings for a shared report.
 */
package com.privilor.hxs.bean;

public class ShareReportBean extends BaseBean {
    public String title;//标题
    public String name;//综合评估描述
    public String weight;//标准体重
}
