/*
 * Extends BaseNetBean with a list of Data entries, each pairing a userId with image strings and a
 * list of Medal records.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class MedalWallBean extends BaseNetBean{
    public static class Medal{
        public String id;
        public String name;
        public String image;
        public String desc;
    }
    public static class Data{
        public String userId;
        public List<String> image;
        public List<Medal> medal;
    }
    public List<Data> list;
}
