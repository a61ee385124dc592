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
        val ActualMoney: Int,

        /**
         * 开始时间
         */
        val BeginTime: Date,

        /**
         * 是否评价true就是评价，false为未评
         */
        val CommentState: Boolean,

        /**
         * 折扣
         */
        val Discount: Double,

        /**
         * 优惠价格
         */
        val DiscountMoney: Double,

        /**
         * 结束时间
         */
        val EndTime: Date,

        /**
         * 编号
         */
        val ID: Long,

        /**
         * 是否会员true为会员，false为非会员
         */
        val IsMember: Boolean,

        /**
         * 订单ID
         */
        val OrderID: Int,

        /**
         * 原房价
         */
        val Price: Double,

        /**
         * 房间图片
         */
        val RoomImg: String,

        /**
         * 订房详情ID
         */
        val RoomInfoID: Int,

        /**
         * 房间号（NO）
         */
        val RoomNO: String,

        /**
         * 数量
         */
        val RoomQuantity: Int,

        /**
         * 房间类型ID
         */
        val RoomTypeID: Long,

        /**
         * 房间类型名字
         */
        val RoomTypeName: String,

        /**
         * 用户关系卡ID
         */
        val UserCardID: Int

) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering, adding or
     * removing a field in one place without the other shifts every later read.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readSerializable() as Date,
            1 == source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readSerializable() as Date,
            source.readLong(),
            1 == source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readString().toString(),
            source.readInt(),
            source.readString().toString(),
            source.readInt(),
            source.readLong(),
            source.readString().toString(),
            source.readInt()
    )

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * The write order must match the Parcel constructor field for field. BeginTime and EndTime go
     * through Java serialization because Parcel has no Date writer.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(ActualMoney)
        writeSerializable(BeginTime)
        // Booleans are stored as 1 or 0 ints. The constructor treats only 1 as true.
        writeInt((if (CommentState) 1 else 0))
        writeDouble(Discount)
        writeDouble(DiscountMoney)
        writeSerializable(EndTime)
        writeLong(ID)
        writeInt((if (IsMember) 1 else 0))
        writeInt(OrderID)
        writeDouble(Price)
        writeString(RoomImg)
        writeInt(RoomInfoID)
        writeString(RoomNO)
        writeInt(RoomQuantity)
        writeLong(RoomTypeID)
        writeString(RoomTypeName)
        writeInt(UserCardID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRoom> = object : Parcelable.Creator<OrderRoom> {
            override fun createFromParcel(source: Parcel): OrderRoom = OrderRoom(source)
            override fun newArray(size: Int): Array<OrderRoom?> = arrayOfNulls(size)
        }
    }
}
