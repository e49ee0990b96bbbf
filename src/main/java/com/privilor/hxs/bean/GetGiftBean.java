/*
 * A page of gift entries with a count and a last_id. Each RowsBean has a title, link, image, sex,
 * button text and an int id.
 */
package com.privilor.hxs.bean;

import java.util.List;

/* 福利 */
public class GetGiftBean {


    public int count;//有多少条福利
    public int last_id;
    public List<RowsBean> rows;


    public static class RowsBean {
        public String title;
        public String link;
        public String image;
        public String sex;
        public String btn_text;
        public int id;
    }
}
