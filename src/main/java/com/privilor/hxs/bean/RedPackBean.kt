/*
 * Carries one red packet record as plain strings: front and back texts, jump type, location and
 * link, and face value.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class RedPackBean(var id: String = "" ,          //红包id
                       var bonus_id: String = "" ,    //本次获得的红包记录表的id
                       var front_title: String = "" , //前标题
                       var front_subtitle: String = "" , //前副标题
                       var front_descr: String = "" , //前描述
                       var back_title: String = "",   //后标题
                       var back_subtitle: String = "" , //后副标题
                       var back_descr: String = "" ,  //后描述
                       var jump_type: String = "" ,   //跳转页面类型
                       var jump_location: String = "" , //num
                       var jump_link: String = "" ,   //跳转链接
                       var face_value: String = "")   //面值
