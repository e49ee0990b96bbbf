/*
 * Maps one cart entry from JSON through Gson; each @SerializedName key fills the property beneath
 * it, while isChecked and isMore have no key and start false.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Properties take their JSON key, not their own name, so presentPrice holds goods_id and model
 * holds title; prices, counts and stock stay strings.
 */
@Keep
data class NewStoreCartBean(
        @SerializedName("id")
        val produceID: String = "", //cart ID
        @SerializedName("sku_id")
        val sku_id: String = "", // SKU ID
        @SerializedName("img")
        val goodsImg: String = "", //商品图片
        @SerializedName("title")
        val model: String = "",//商品标题
        @SerializedName("goods_id")
        val presentPrice: String = "",//商品ID
        @SerializedName("price")
        val beanPrice: String = "", //价格
        @SerializedName("attr")
        val propertys: String = "", //规格
        @SerializedName("num")
        var quantity: String = "",  //数量
        @SerializedName("stock")
        var stock: String = "", //库存
        var isChecked: Boolean = false,
        var isMore: Boolean = false)
