/*
 * Holds one member card's data and lets Android pass it between components inside a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. CREATOR is how the framework reaches that constructor. A new field must
 * therefore go into the same position in both lists, or every later field is read from the wrong
 * bytes.
 */
package com.branezo.module.mine.wallet.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

//会员卡基础信息
data class MyVipCardInfo(
    val ID: Long,//主键编号
    val CardNumber: String,//会员卡号
    val UserID: Long,//用户编号
    val CardCode: String,//会员卡代码
    val CardName: String,//会员卡名称
    val Money: Float,//面值(金额)
    val Surplus: Float,//余额
    val ConsumptionRatio: Float,//消费赠送比(0.1%-100%)
    val CardType: Int,//会员卡类型 0-普通卡，1-打折卡，2-月卡
    val CardTypeName: String,//会员卡类型名
    val DiscountQuantity: Int,//可用折扣次数
    val EffectiveDays: Int,//有效天数
    val StartTime: Date,//开始时间
    val EntTime: Date,//结束时间
    val Discount: Float,//折扣率(0.1-1)
    val SecondDiscount: Float,//二折扣(在折扣率无效的时，使用)
    val IsNoStop: Boolean,//是否不设定有效期(与起始时间无效)
    val IsNoDeposit: Boolean,//押金是否减面值
    val RuleDescription: String?,//会员卡规则
    val RetentionTime: Int,//预留时间(单位：分钟)
    val CheckOutTime: Int,//离场时间(单位：分钟)
    val SourceType: Int,//会员卡来源 0-小程序办理，1-线下发放
    val Source: String,//来源描述
    val CreateTime: Date,//创建时间
    val IsOverdue: Boolean? = false,//true-已过期，false:不过期

    val CardLevel: Int, //会员卡优惠 1累计时长卡 2畅停卡 3 畅停优惠卡
    val MonthSurplus: Int, //月余额
    val CardBackground: String?, //卡片背景图
    val PersonalBackground: String? //解绑卡面图
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyVipCardInfo> = object : Parcelable.Creator<MyVipCardInfo> {
            override fun createFromParcel(source: Parcel): MyVipCardInfo = MyVipCardInfo(source)
            // Returns an array of nulls for the framework to fill. For example, a size of 3 gives
            // [null, null, null].
            override fun newArray(size: Int): Array<MyVipCardInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Each read must match the type and position of the corresponding write in writeToParcel. The
     * Date fields come back through readSerializable and are cast to Date.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),//会员卡号
        source.readLong(),//UserID
        source.readString(),//CardCode
        source.readString(),//CardName
        source.readFloat(),//Money
        source.readFloat(),//Surplus
        source.readFloat(),//ConsumptionRatio
        source.readInt(),//CardType
        source.readString(),//CardTypeName
        source.readInt(),//DiscountQuantity
        source.readInt(),//EffectiveDays
        source.readSerializable() as Date,//StartTime
        source.readSerializable() as Date,//EntTime
        source.readFloat(),//Discount
        source.readFloat(),//SecondDiscount
        1 == source.readInt(),//IsNoStop
        1 == source.readInt(),//IsNoDeposit
        source.readString(),//RuleDescription
        source.readInt(),//RetentionTime
        source.readInt(),//CheckOutTime
        source.readInt(),//SourceType
        source.readString(),//Source
        source.readSerializable() as Date,//CreateTime
        source.readValue(Boolean::class.java.classLoader) as Boolean?,//IsOverdue
        source.readInt(),//CardLevel
        source.readInt(),//MonthSurplus
        source.readString(),//背景图
        source.readString() //PersonalBackground
    )

    /**
     * Returning 0 declares that the written contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(ID)
        dest.writeString(CardNumber)
        dest.writeLong(UserID)
        dest.writeString(CardCode)
        dest.writeString(CardName)
        dest.writeFloat(Money)
        dest.writeFloat(Surplus)
        dest.writeFloat(ConsumptionRatio)
        dest.writeInt(CardType)
        dest.writeString(CardTypeName)
        dest.writeInt(DiscountQuantity)
        dest.writeInt(EffectiveDays)
        // Dates are written as Serializable objects, so each one is stored in full rather than
        // reduced to a timestamp.
        dest.writeSerializable(StartTime)
        dest.writeSerializable(EntTime)
        dest.writeFloat(Discount)
        dest.writeFloat(SecondDiscount)
        // A Boolean is written as an int, 1 for true and 0 for false. The constructor turns it
        // back into a Boolean by comparing it with 1.
        dest.writeInt((if (IsNoStop) 1 else 0))
        dest.writeInt((if (IsNoDeposit) 1 else 0))
        dest.writeString(RuleDescription)
        dest.writeInt(RetentionTime)
        dest.writeInt(CheckOutTime)
        dest.writeInt(SourceType)
        dest.writeString(Source)
        dest.writeSerializable(CreateTime)
        // writeValue records a type tag before the value, so a null IsOverdue reads back as null
        // rather than false.
        dest.writeValue(IsOverdue)
        dest.writeInt(CardLevel)
        dest.writeInt(MonthSurplus)
        // The nullable image strings keep a null through the round trip, because readString
        // returns the null that writeString stored.
        dest.writeString(CardBackground)
        dest.writeString(PersonalBackground)
    }
}
