/*
 * Holds one product parsed from JSON, with each constructor property bound to its JSON key through
 * @SerializedName.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, and volume is read from the s_volume key rather than from a
 * key named volume.
 */
@Keep
data class ProductBean(@SerializedName("id") val id : String?,//商品id
                       @SerializedName("price") val price : String?,//商品价钱
                       @SerializedName("title") val title : String?,//商品标题
                       @SerializedName("s_volume") val volume : String?,//规格
                       @SerializedName("img") val img : String?)//商品缩略图封面
