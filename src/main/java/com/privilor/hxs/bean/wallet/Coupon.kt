/*
 * Coupon name and count made Parcelable so they can be put into a Bundle and rebuilt on the other
 * side.
 */
package com.privilor.hxs.bean.wallet

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

@Keep
data class Coupon(
        var name: String,
        var num: Int
) : Parcelable {
    /**
     * Reads name then num, the same order writeToParcel writes them; changing one order without
     * the other corrupts the values read back.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt()) {
    }

    /**
     * A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(name)
        dest?.writeInt(num)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android finds the Parcelable creator under that name.
     */
    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon {
            return Coupon(parcel)
        }

        override fun newArray(size: Int): Array<Coupon?> {
            return arrayOfNulls(size)
        }
    }
}
