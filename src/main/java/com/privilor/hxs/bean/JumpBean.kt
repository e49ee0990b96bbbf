package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 页面跳转
 */
@Keep
class JumpBean {

    /**
     * 页面跳转参数
     */
    data class JumpConfigBean(
            @SerializedName("type")
            var type: String?,
            @SerializedName("inp")
            var inProtocol: String?,
            /**
             * 跳转外部
             */
            @SerializedName("ext")
            var extProtocol: String?,
            @SerializedName("pagename")
            var pageName: String?,
            @SerializedName("params")
            var params: MutableMap<String, String>?,
            /**
             * int型的参数
             */
            @SerializedName("params_int")
            var params_int: MutableMap<String, String>?,
            @SerializedName("params_float")
            var params_float: MutableMap<String, String>?,
            @SerializedName("params_long")
            var params_long: MutableMap<String, String>?,
            /**
             * boolean型的参数 传true或者false
             */
            @SerializedName("params_boolean")
            var params_boolean: MutableMap<String, String>?,
            /**
             * 二次跳转
             */
            @SerializedName("subpagename")
            var subPageName: String?,
            /**
             * 二次跳转传参
             */
            @SerializedName("subparams")
            var subParams: MutableMap<String, String>?,
            /**
             * 是否需要登录
             */
            @SerializedName("needlogin")
            var needLogin: String?
    )
}
