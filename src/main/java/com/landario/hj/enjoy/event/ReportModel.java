package com.landario.hj.enjoy.event;

/**
 * JavaBean
 * 分页用, 接收请求数据
 */

public class ReportModel {
    private int quantity;
}
