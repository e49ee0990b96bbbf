/*
 * Describes a store category and its goods, plus an int type whose named values are TYPE_TITLE
 * (1), TYPE_CONTENT (2) and TYPE_BOTTOM (3), and a position.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class StoreNetBean {

    public String ProductCategory_ID;
    public String CategoryName;
    public List<GoodsListBean> Goods_list;

    /**
     * Nothing here checks that type holds one of the three constants. A bean whose type is never
     * set has 0, which matches none of them.
     */
    public int type;
    public static final int TYPE_TITLE = 1;
    public static  final int TYPE_CONTENT = 2;
    public static  final int TYPE_BOTTOM = 3;

    public int position;

    public static class GoodsListBean {

        public String Produce_ID;
        public String Model;
        public String Price;
        public String PresentPrice;
        public int BeanPrice;
        public String goods_img;
        public String contentPosition;
        public String type;
        public String PartContent;
    }
}
