package com.privilor.hxs.bean;

import java.util.List;

/**
 * The daily spike sale.
 */
public class SecKillBean {
    public static class SecKillDataBean {
        public List<AdBean> banner;
        public List<GoodsBean> list;
    }

    /**
     * A goods item on sale; stocks are counts.
     */
    public static class GoodsBean {
        public String goods_id;
        public String type;
        public String name;
        public String content;
        public String img;
        public String original_price;
        public String spike_price;
        public String current_stock;
        public String total_stock;
    }
}
