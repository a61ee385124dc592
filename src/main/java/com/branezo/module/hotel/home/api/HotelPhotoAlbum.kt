/*
 * Holds one hotel album with its cover photo details and its photos, and makes it parcelable so it
 * can move between Android components. writeToParcel and the Parcel constructor must agree field
 * by field: a Long, a String, three Ints, two nullable Strings, then the photo list.
 */
package com.branezo.module.hotel.home.api

import android.os.Parcel
import android.os.Parcelable

data class HotelPhotoAlbum(
        val ID: Long,
        val Name: String,
        val HotelID: Int,
        val Priority: Int,
        val CoverPhotoID: Int,
        val CoverPhotoPath: String?,
        val CoverPhotoPathAddress: String?,
        val HotelPhotosApi: List<HotelPhoto>?) : Parcelable {

    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            ArrayList<HotelPhoto>().apply { source.readList(this, HotelPhoto::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(ID)
        dest.writeString(Name)
        dest.writeInt(HotelID)
        dest.writeInt(Priority)
        dest.writeInt(CoverPhotoID)
        dest.writeString(CoverPhotoPath)
        dest.writeString(CoverPhotoPathAddress)
        dest.writeList(HotelPhotosApi)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelPhotoAlbum> = object : Parcelable.Creator<HotelPhotoAlbum> {
            override fun createFromParcel(source: Parcel): HotelPhotoAlbum = HotelPhotoAlbum(source)
            override fun newArray(size: Int): Array<HotelPhotoAlbum?> = arrayOfNulls(size)
        }
    }
}
