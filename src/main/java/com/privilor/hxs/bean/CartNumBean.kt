package com.privilor.hxs.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @function 购物车数量
 */
@Keep
data class CartNumBean(@SerializedName("cartNum")
                       var cartNum: Int =1) : Serializable
