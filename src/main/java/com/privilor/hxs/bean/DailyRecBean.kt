package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Describe: 电商每日推荐品
 */
@Keep
class DailyRecBean (
        @SerializedName("name")                var name:String = "",
        @SerializedName("img_list")             var img_list:List<String>,
        @SerializedName("category_id")          var category_id:String = "",
        @SerializedName("type_id")              var type_id:String = "",
        @SerializedName("bean_price")           var bean_price:String = "",   // 小熊米
        @SerializedName("sale_price")           var sale_price:String = "",   // 市场价格
        @SerializedName("mall_price")           var mall_price:String = "",   // 线上商城价格
        @SerializedName("promotional_price")    var promotional_price:String = "", // 推广价格
        @SerializedName("price_choose")         var price_choose:String = "",
        @SerializedName("type")                 var type:String = "",
        @SerializedName("g_id")                 var g_id:String = "",
        @SerializedName("reco_price")           var reco_price:String = "",
        @SerializedName("content")      var content:List<String>,
        @SerializedName("purchased_num")        var purchased_num:String = "",
        @SerializedName("like_num")             var like_num:String = "",
        @SerializedName("present_price")        var present_price:String = "",
        @SerializedName("checkIsCommend")       var checkIsCommend: String = "no" // 是否赠送券
)
