/*
 * Holds one booked room line of an order and lets Android pass it between components inside a
 * Parcel. writeToParcel flattens every field in a fixed sequence, and the secondary constructor
 * reads them back in that same sequence. CREATOR hands that constructor to the framework when it
 * unparcels. Booleans travel as ints and dates as serialized objects.
 */
package com.branezo.module.hotel.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class OrderRoom(
        val ID: Long,
        val OrderID: Long,
        val RoomInfoID: Long,
        val BeginTime: Date,
        val EndTime: Date,
        val Days: Int,
        val RoomTypeID: Long,
        val RoomTypeName: String,
        val AdultQuantity: Int,
        val ChildQuantity: Int,
        val Price: Float,
        val DiscountMoney: Float,
        val Discount: Float,
        val ActualMoney: Float,
        val RoomNO: String?,
        val UserCardID: Int,
        val State: Int,
        val CommentState: Boolean,
        val RoomImg: String,
        val IsMember: Boolean,
        val RoomQuantity: Int
) : Parcelable {

    /**
     * Reads must match writeToParcel one for one in order and type; adding or moving a field on
     * only one side shifts every later read and corrupts the rebuilt room.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readSerializable() as Date,
            source.readSerializable() as Date,
            source.readInt(),
            source.readLong(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readFloat(),
            source.readFloat(),
            source.readFloat(),
            source.readFloat(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            1 == source.readInt(),
            source.readString(),
            1 == source.readInt(),
            source.readInt()
    )

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(ID)
        dest.writeLong(OrderID)
        dest.writeLong(RoomInfoID)
        // Dates are written as Serializable objects, which the constructor casts back to Date.
        dest.writeSerializable(BeginTime)
        dest.writeSerializable(EndTime)
        dest.writeInt(Days)
        dest.writeLong(RoomTypeID)
        dest.writeString(RoomTypeName)
        dest.writeInt(AdultQuantity)
        dest.writeInt(ChildQuantity)
        dest.writeFloat(Price)
        dest.writeFloat(DiscountMoney)
        dest.writeFloat(Discount)
        dest.writeFloat(ActualMoney)
        // RoomNO is the only nullable field; Parcel string writes and reads carry null through
        // unchanged.
        dest.writeString(RoomNO)
        dest.writeInt(UserCardID)
        dest.writeInt(State)
        // Written as 1 or 0; on reading, only 1 becomes true and any other int becomes false.
        dest.writeInt((if (CommentState) 1 else 0))
        dest.writeString(RoomImg)
        dest.writeInt((if (IsMember) 1 else 0))
        dest.writeInt(RoomQuantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRoom> = object : Parcelable.Creator<OrderRoom> {
            override fun createFromParcel(source: Parcel): OrderRoom = OrderRoom(source)
            // Slots start null for the framework to fill.
            override fun newArray(size: Int): Array<OrderRoom?> = arrayOfNulls(size)
        }
    }
}
