/*
 * Record whose string fields start as empty strings rather than null, while QuestionStatus starts
 * at 0 and the ImgUrl list stays null until set.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class AfterSaleBean extends BaseNetBean{
    public String Name = "";
    public String Tel = "";
    public String Text = "";
    public int QuestionStatus;
    public String QuestionStatusText = "";
    public List<AfterSaleImageBean> ImgUrl;

    /**
     * A non-static inner class, so an instance needs an enclosing AfterSaleBean.
     */
    public class AfterSaleImageBean extends BaseNetBean {
        public String id = "";
        public String CustomerQA_id = "";
        public String imageUrl = "";
    }
}
