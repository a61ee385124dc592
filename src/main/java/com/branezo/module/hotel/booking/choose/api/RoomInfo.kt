/*
 * Describes one hotel room and its status as returned by the room-list request, plus a client-side
 * userSelected flag, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order with matching
 * types, and CREATOR sends unparcelling back to that constructor.
 */
package com.branezo.module.hotel.booking.choose.api

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

/**
 * Because userSelected is a constructor property, it is part of the generated equals and hashCode,
 * so toggling it changes how two otherwise identical rooms compare.
 */
data class RoomInfo(val ID: Int,
                    val HotelID: Int,
                    val roomNo: String,
                    val roomTypeID: Long,
                    val roomTypeName: String,
                    val RoomBuildingName: String?,
                    val RoomFloor: Int,
                    val roomFloorName: String,
                    val RoomDirectionName: String?,
                    val CreateDate: Date?,
                    val IsDelete: Boolean?,
                    val state: Int,
                    var userSelected: Boolean = false): Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString().toString(),
            source.readLong(),
            source.readString().toString(),
            source.readString(),
            source.readInt(),
            source.readString().toString(),
            source.readString(),
            source.readSerializable() as Date?,
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readInt(),
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ID)
        dest.writeInt(HotelID)
        dest.writeString(roomNo)
        dest.writeLong(roomTypeID)
        dest.writeString(roomTypeName)
        dest.writeString(RoomBuildingName)
        dest.writeInt(RoomFloor)
        dest.writeString(roomFloorName)
        dest.writeString(RoomDirectionName)
        dest.writeSerializable(CreateDate)
        dest.writeValue(IsDelete)
        dest.writeInt(state)
        dest.writeInt(if (userSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomInfo> = object : Parcelable.Creator<RoomInfo> {
            override fun createFromParcel(source: Parcel): RoomInfo = RoomInfo(source)
            override fun newArray(size: Int): Array<RoomInfo?> = arrayOfNulls(size)
        }
    }
}
