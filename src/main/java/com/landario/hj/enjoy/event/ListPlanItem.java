/*
 * Public-field row model holding an id, a text content and an image resource id; the two-argument
 * constructor leaves id at 0.
 */
package com.landario.hj.enjoy.event;

public class ListPlanItem {
    public  int id;
    public int ResId;
    public String content;

    public ListPlanItem(){}
    public ListPlanItem(String content,int ResId){
        this.content=content;
        this.ResId=ResId;
    }

    public ListPlanItem(int id,String content,int ResId){
        this.id=id;
        this.content=content;
        this.ResId=ResId;
    }
}
