/*
 * Describes one shopping-cart item read by Gson, whose SerializedName keys map the server's JSON
 * fields onto these properties.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep protects the class from code shrinking so Gson's reflection still finds it. Quantity,
 * stock, type and both flags are var so they can change in place.
 */
@Keep
data class StoreCartBean(
        @SerializedName("Produce_ID") val produceID: String = "",
        @SerializedName("goods_img") val goodsImg: String = "",
        @SerializedName("Model") val model: String = "",
        @SerializedName("PresentPrice") val presentPrice: String = "",
        @SerializedName("bean_price") val beanPrice: String = "",
        @SerializedName("Price") val price: String = "",
        @SerializedName("Propertys") val propertys: String = "",
        @SerializedName("Quantity") var quantity: String = "",
        @SerializedName("stock") var stock: String = "",
        @SerializedName("type") var type: String = "",
        var isChecked: Boolean = false,
        var isMore: Boolean = false
)
