/*
 * Holds two shop sections as inner classes: one recommended item and a daily spike list of goods.
 */
package com.privilor.hxs.bean;

import java.util.ArrayList;

public class ShopSaleInfo {

    public ShopRecommended recommended;
    public ShopDailySpike daily_spike;

    /**
     * A non-static inner class, so creating one in code needs an outer ShopSaleInfo instance.
     */
    public class ShopRecommended {

        public String recommended_big_headline;
        public String recommended_small_headline;
        public String goods_id;
        public String goods_img;

    }

    public class ShopDailySpike {

        public String daily_spike_big_headline;
        public String daily_spike_small_headline;
        public ArrayList<SpikeGood> goods;

        /**
         * Nested inside the inner ShopDailySpike, so creating one in code needs a ShopDailySpike
         * instance.
         */
        public class SpikeGood {
            public String goods_id;
            public String goods_img;
        }

    }
}
