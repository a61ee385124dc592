/*
 * Carries one product line picked for order submission and lets it travel through an Android
 * Parcel. writeToParcel writes eight fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package com.branezo.module.mall.api.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 类描述：提交订单时选择的产品
 */
data class SubmitItem(
    /** 实体ID*/
    val ID:String? = null,
    /** 产品ID*/
    val productID:String,
    /**  产品标题*/
    val productTitle:String,
    /** 产品缩略图*/
    val productImg:String,
    /**属性ID*/
    val productPropertyIDs:String,
    /**属性名和值*/
    val productPropertyValues:String,
    /** 产品单价*/
    val price:Float,
    /** 数量*/
    var num:Int) : Parcelable {
    /**
     * Reads must follow writeToParcel's order. ID may stay null, but the other strings go through
     * toString(), so a null read becomes the text "null".
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString().toString(),
        source.readString().toString(),
        source.readString().toString(),
        source.readString().toString(),
        source.readString().toString(),
        source.readFloat(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(ID)
        writeString(productID)
        writeString(productTitle)
        writeString(productImg)
        writeString(productPropertyIDs)
        writeString(productPropertyValues)
        writeFloat(price)
        writeInt(num)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitItem> = object : Parcelable.Creator<SubmitItem> {
            // Rebuilds the item through the Parcel constructor above.
            override fun createFromParcel(source: Parcel): SubmitItem = SubmitItem(source)
            override fun newArray(size: Int): Array<SubmitItem?> = arrayOfNulls(size)
        }
    }
}
