/*
 * A begin/end date pair that can travel in a Parcel; writeToParcel writes begin then end as
 * serializable values, and the Parcel constructor reads them back in that same order, so the two
 * must stay in step.
 */
package com.branezo.module.hotel.entity

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class RangeOfDate(val begin: Date, val end: Date) : Parcelable {
    constructor(source: Parcel) : this(
        source.readSerializable() as Date,
        source.readSerializable() as Date
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(begin)
        dest.writeSerializable(end)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeOfDate> = object : Parcelable.Creator<RangeOfDate> {
            override fun createFromParcel(source: Parcel): RangeOfDate = RangeOfDate(source)
            override fun newArray(size: Int): Array<RangeOfDate?> = arrayOfNulls(size)
        }
    }
}
