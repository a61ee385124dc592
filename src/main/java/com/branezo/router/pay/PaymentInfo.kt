/*
 * Immutable payment request that can be passed between components as a Parcelable. writeToParcel
 * writes the fields in declaration order, the Parcel constructor reads them back in that same
 * order, and CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.branezo.router.pay

import android.os.Parcel
import android.os.Parcelable

data class PaymentInfo constructor(@AppPayFor val payFor: Int,
                                   val payAmount: Float,
                                   val userId: Long,
                                   val orderNumber: String = "",
                                   val description: String = "",
                                   val expeCardId: Long = 0) : Parcelable {
    /**
     * The reads must follow the write order exactly (int, float, long, string, string, long), or
     * every later field picks up the wrong bytes. A null string comes back as "".
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readFloat(),
            source.readLong(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readLong()
    ) {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(payFor)
            writeFloat(payAmount)
            writeLong(userId)
            writeString(orderNumber)
            writeString(description)
            writeLong(expeCardId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = object : Parcelable.Creator<PaymentInfo> {
            override fun createFromParcel(source: Parcel): PaymentInfo = PaymentInfo(source)
            override fun newArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)
        }
    }
}
