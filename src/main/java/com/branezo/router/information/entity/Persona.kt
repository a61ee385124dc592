/*
 * Holds a person record that can be passed through a Parcel. writeToParcel and the Parcel
 * constructor must stay in the same field order and types, with booleans stored as ints.
 */
package com.branezo.router.information.entity

import android.os.Parcel
import android.os.Parcelable

data class Persona(val ID: Long,
                   val UserID: Long,
                   val name: String,
                   val IDCardNo: String,
                   val IsDefault: Boolean,
                   @Transient var checked: Boolean) : Parcelable {
    /**
     * Reads two longs, two strings and two ints in write order; a null string comes back as the
     * text "null".
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readLong(),
        source.readString().toString(),
        source.readString().toString(),
        1 == source.readInt(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(ID)
        writeLong(UserID)
        writeString(name)
        writeString(IDCardNo)
        // Writes true as 1 and false as 0; the constructor treats only 1 as true.
        writeInt((if (IsDefault) 1 else 0))
        writeInt((if (checked) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Persona> = object : Parcelable.Creator<Persona> {
            override fun createFromParcel(source: Parcel): Persona = Persona(source)
            override fun newArray(size: Int): Array<Persona?> = arrayOfNulls(size)
        }
    }
}
