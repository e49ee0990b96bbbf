/*
 * One top-level group, holding its id, name, big_type_id, sort and admin_user_id plus a nested
 * list of ListBigTypeDataListBean children.
 */
package com.landario.hj.enjoy.javabean;

import java.util.List;

/**
 * 课程列表中的大分类的数据类型
 */
public class ListBigTypeDataBean extends EnjoyBean {

    /**
     * Unlike the string fields, list has no initializer, so getList() returns null when the
     * response had no list key; check for null before iterating.
     */
    private List<ListBigTypeDataListBean> list;
    /**
     * The string fields start as "", so their getters return the empty string for missing keys
     * unless a setter was called with null.
     */
    private String id  = "";
    private String name  = "";
    private String big_type_id  = "";
    /**
     * sort is kept as text, so ordering by it numerically needs parsing: as strings, "10" sorts
     * before "9".
     */
    private String sort  = "";
    private String admin_user_id  = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBig_type_id() {
        return big_type_id;
    }

    public void setBig_type_id(String big_type_id) {
        this.big_type_id = big_type_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAdmin_user_id() {
        return admin_user_id;
    }

    public void setAdmin_user_id(String admin_user_id) {
        this.admin_user_id = admin_user_id;
    }

    public List<ListBigTypeDataListBean> getList() {
        return list;
    }

    public void setList(List<ListBigTypeDataListBean> list) {
        this.list = list;
    }

}
