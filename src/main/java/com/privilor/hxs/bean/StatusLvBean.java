/*
 * Network result that adds a boolean flag and a completed-task count to BaseNetBean.
 */
package com.privilor.hxs.bean;

public class StatusLvBean extends BaseNetBean {

    public boolean isGet;
    public int num;   //  完成任务数量
}
