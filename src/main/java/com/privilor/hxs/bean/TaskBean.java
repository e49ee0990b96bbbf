/*
 * Describes a task with flags, progress numbers, rewards and a step count, and maps its flags to a
 * state through WelfareManager.
 */
package com.privilor.hxs.bean;

import com.privilor.hxs.manger.WelfareManager;

public class TaskBean {

    public String type;
    public String title;
    public boolean allow;   //  标记，是否可以做
    public boolean finished;    //  标记，是否完成

    public int showNum;
    public int targetNum;
    public String[] data;

    public int reasonId;
    public int beans;
    public int maxBeans;
    public int step;        //  步数
    public int opType;

    /**
     * 返回任务对应的状态
     */
    public int getState(){

        // finished is checked first, so a finished task reports getTypeInvite even when allow is
        // false. Otherwise allow chooses getTypeDaily over getTypeNone.
        if (finished) return WelfareManager.INSTANCE.getTypeInvite();

        return allow ? WelfareManager.INSTANCE.getTypeDaily() : WelfareManager.INSTANCE.getTypeNone();
    }
}
