/*
 * Named video category with an image and a list of TVBaseItem entries.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class TVSortNetBean {

    public String id;
    public String name;
    public String images;
    public List<TVBaseItem> list;

}
