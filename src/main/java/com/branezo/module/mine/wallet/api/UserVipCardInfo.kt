/*
 * Carries one user's card record and passes it between Android components through a Parcel. The
 * secondary constructor reads the fields in exactly the order that writeToParcel writes them, and
 * CREATOR hands that constructor to the framework when unparcelling. Dates travel as Serializable
 * objects and non-null Booleans travel as ints.
 */
package com.branezo.module.mine.wallet.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class UserVipCardInfo(
    val ID: Long,
    /**
     * 卡号
     */
    val cardNumber: String,

    val UserID: Long,
    /**
     * 卡编码
     */
    val cardCode: String,

    /**
     * 卡名称
     */
    val cardName: String,

    /**
     * 卡面值
     */
    val money: Float,
    /**
     * 卡余额
     */
    val Surplus: Float,
    /**
     * 消费比例
     */
    val ConsumptionRatio: Float,
    /**
     * 卡类型，1=时长卡， 2=次数卡
     */
    val CardType: Int,
    /**
     * 卡类型名称
     */
    val cardTypeName: String,
    /**
     * 打折次数
     */
    val DiscountQuantity: Int,

    /**
     * 有效天数
     */
    val effectiveDays: Int,
    /**
     * 生效时间
     */
    val StartTime: Date,
    /**
     * 失效时间
     */
    val entTime: Date,
    /**
     * 折扣比例
     */
    val discount: Float,
    /**
     * 第二个折扣比例，例如： 充3000折上6折，也就是6000
     */
    val SecondDiscount: Float,
    /**
     * 长期有效
     */
    val IsNoStop: Boolean,
    /**
     * 免押金
     */
    val IsNoDeposit: Boolean,
    /**
     * 使用规则
     */
    val ruleDescription: String?,
    /**
     * 保留天数
     */
    val RetentionTime: Int,
    /**
     * 清算日
     */
    val CheckOutTime: Int,

    /**
     * 来源类型,1=赠送，2=购买
     */
    val SourceType: Int,
    /**
     * 来源
     */
    val Source: String,
    /**
     * 创建时间
     */
    val CreateTime: Date,

    /**
     * 是否过期
     */
    val IsOverdue: Boolean? = false,
    /**
     * 卡等级 【1初级，2中级，3高级，4至尊】
     */
    val cardLevel: Int,
    /**
     * 月消费剩余
     */
    val monthSurplus: Int,


    val cardBackground: String?,

    val PersonalBackground: String?
) : Parcelable {
    /**
     * Rebuilds a card from a Parcel by reading values by position. Each read must match the type
     * and position of its matching write. Adding, removing or reordering a field therefore means
     * changing both methods together, or every later field is read from the wrong bytes.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString().toString(),
        source.readLong(),
        source.readString().toString(),
        source.readString().toString(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        source.readInt(),
        source.readString().toString(),
        source.readInt(),
        source.readInt(),
        source.readSerializable() as Date,
        source.readSerializable() as Date,
        source.readFloat(),
        source.readFloat(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString().toString(),
        source.readSerializable() as Date,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    /**
     * Writes every field in declaration order, which is the same order the Parcel constructor
     * reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(ID)
        writeString(cardNumber)
        writeLong(UserID)
        writeString(cardCode)
        writeString(cardName)
        writeFloat(money)
        writeFloat(Surplus)
        writeFloat(ConsumptionRatio)
        writeInt(CardType)
        writeString(cardTypeName)
        writeInt(DiscountQuantity)
        writeInt(effectiveDays)
        // A Date is written as a Serializable, so the constructor casts the result of
        // readSerializable back to Date.
        writeSerializable(StartTime)
        writeSerializable(entTime)
        writeFloat(discount)
        writeFloat(SecondDiscount)
        // Booleans are stored as 1 or 0, and the reader treats only 1 as true.
        writeInt((if (IsNoStop) 1 else 0))
        writeInt((if (IsNoDeposit) 1 else 0))
        writeString(ruleDescription)
        writeInt(RetentionTime)
        writeInt(CheckOutTime)
        writeInt(SourceType)
        writeString(Source)
        writeSerializable(CreateTime)
        // writeValue keeps a null IsOverdue, and readValue restores it, unlike the plain int
        // encoding used above.
        writeValue(IsOverdue)
        writeInt(cardLevel)
        writeInt(monthSurplus)
        writeString(cardBackground)
        writeString(PersonalBackground)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserVipCardInfo> = object : Parcelable.Creator<UserVipCardInfo> {
            override fun createFromParcel(source: Parcel): UserVipCardInfo {
                return UserVipCardInfo(source)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<UserVipCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
