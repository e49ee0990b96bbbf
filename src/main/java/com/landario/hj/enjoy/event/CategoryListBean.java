package com.landario.hj.enjoy.event;

import java.io.Serializable;

/** One category of a library's list, food or sport (CategoryList is abstract, so the replies' rows are read as this). */
public class CategoryListBean extends CategoryList implements Serializable {
    private int id;
    private String ico;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
