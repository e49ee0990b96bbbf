/*
 * Generic holder of a quantity count and a list of T items.
 */
package com.landario.hj.enjoy.event;

import java.util.List;

/**
 * 分页用, 接收请求数据
 * T表示列表中的每个对象
 */

public class ListEvent<T> {
    private int quantity;
    private List<T> bodyReportList;

}
