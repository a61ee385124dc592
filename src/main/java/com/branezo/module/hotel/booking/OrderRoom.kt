/*
 * Holds one booked-room record (prices, stay dates, guest counts and flags) and makes it
 * Parcelable so it can be passed between Android components in a Bundle or Intent. writeToParcel
 * writes the 21 properties in declaration order, and the secondary constructor reads them back in
 * that same order. CREATOR hands each parcel to that constructor. Adding, removing or reordering a
 * property means changing both lists together, or values land in the wrong properties.
 */
package com.branezo.module.hotel.booking

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * 订房列表
 */
data class OrderRoom(
        /**
         * 实际房价
         */
        val actualMoney: Float,

        /**
         * 开始时间
         */
        val beginTime: Date,

        /**
         * 是否评价true就是评价，false为未评
         */
        val commentState: Boolean,

        /**
         * 折扣
         */
        val discount: Float,

        /**
         * 优惠价格
         */
        val discountMoney: Float,

        /**
         * 结束时间
         */
        val endTime: Date,

        /**
         * 编号
         */
        val ID: Long,

        /**
         * 是否会员true为会员，false为非会员
         */
        val isMember: Boolean,

        /**
         * 订单ID
         */
        val orderID: Int,

        /**
         * 原房价
         */
        val price: Float,

        /**
         * 房间图片
         */
        val roomImg: String?,

        /**
         * 订房详情ID
         */
        val roomInfoID: Int,

        /**
         * 房间号（NO）
         */
        val roomNO: String?,

        /**
         * 数量
         */
        val roomQuantity: Int,

        /**
         * 房间类型ID
         */
        val roomTypeID: Long,

        /**
         * 房间类型名字
         */
        val roomTypeName: String,

        /**
         * 用户关系卡ID
         */
        val userCardID: Int,

        /**
         * 入住天数
         */
        val days: Int,

        /**
         * 成人、儿童数量
         */
        val adultQuantity: Int,
        val childQuantity: Int,

        /**
         * 状态
         */
        val state: Int

) : Parcelable {
    /**
     * Each read must mirror the matching write in writeToParcel, type for type. Booleans come back
     * as true only when the stored int is 1, and both Dates are restored through Java
     * serialization. roomTypeName is non-null, so its string goes through toString(), which turns
     * a null read into the text "null" instead of throwing.
     */
    constructor(source: Parcel) : this(
            source.readFloat(),
            source.readSerializable() as Date,
            1 == source.readInt(),
            source.readFloat(),
            source.readFloat(),
            source.readSerializable() as Date,
            source.readLong(),
            1 == source.readInt(),
            source.readInt(),
            source.readFloat(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readLong(),
            source.readString().toString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(actualMoney)
        writeSerializable(beginTime)
        // Booleans are stored as 1 or 0 to match the `1 == readInt()` checks in the constructor.
        writeInt((if (commentState) 1 else 0))
        writeFloat(discount)
        writeFloat(discountMoney)
        writeSerializable(endTime)
        writeLong(ID)
        writeInt((if (isMember) 1 else 0))
        writeInt(orderID)
        writeFloat(price)
        // roomImg and roomNO may be null; writeString accepts null and readString returns it as
        // null.
        writeString(roomImg)
        writeInt(roomInfoID)
        writeString(roomNO)
        writeInt(roomQuantity)
        writeLong(roomTypeID)
        writeString(roomTypeName)
        writeInt(userCardID)
        writeInt(days)
        writeInt(adultQuantity)
        writeInt(childQuantity)
        writeInt(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRoom> = object : Parcelable.Creator<OrderRoom> {
            override fun createFromParcel(source: Parcel): OrderRoom = OrderRoom(source)
            // Returns an array of the requested size filled with nulls, for the framework to fill.
            override fun newArray(size: Int): Array<OrderRoom?> = arrayOfNulls(size)
        }
    }
}
