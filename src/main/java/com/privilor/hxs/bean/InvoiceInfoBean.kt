/*
 * Holds invoice and tax_number strings read from JSON by Gson; both are read-only and default to
 * empty.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceInfoBean(

    @SerializedName("invoice")
    val invoice: String = "",
    @SerializedName("tax_number")
    val tax_number: String = ""
)
