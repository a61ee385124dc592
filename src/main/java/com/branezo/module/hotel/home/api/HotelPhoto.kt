/*
 * Holds one photo from an album so Android can pass it between components as a Parcel. The Parcel
 * constructor reads fields in exactly the order and types that writeToParcel writes them: an Int,
 * three Strings, then two Ints. Changing one side without the other rebuilds a corrupted object.
 */
package com.branezo.module.hotel.home.api

import android.os.Parcel
import android.os.Parcelable

data class HotelPhoto(
        val ID: Int,
        val Name: String,
        val Path: String,
        val PathAddress: String,
        val Priority: Int,
        val AlbumID: Int) : Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ID)
        dest.writeString(Name)
        dest.writeString(Path)
        dest.writeString(PathAddress)
        dest.writeInt(Priority)
        dest.writeInt(AlbumID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelPhoto> = object : Parcelable.Creator<HotelPhoto> {
            override fun createFromParcel(source: Parcel): HotelPhoto = HotelPhoto(source)
            override fun newArray(size: Int): Array<HotelPhoto?> = arrayOfNulls(size)
        }
    }
}
