/*
 * Room table of a hotel's photo albums, keyed by the ID column and tied to a hotel through
 * HotelID. The photo list sits in one column as JSON text, and a null list reads back as empty.
 */
package com.branezo.common.dao.hotel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName

@Entity(primaryKeys = ["ID"])
@TypeConverters(HotelPhotoConverter::class)
data class HotelAlbum(
    @ColumnInfo(name = "ID") @SerializedName("ID") val id: Long,
    val CoverPhotoID: Long,
    val CoverPhotoPath: String?,
    val CoverPhotoPathAddress: String?,
    @ColumnInfo(name = "HotelID") val hotelID: Long,
    val hotelPhotosApi: List<HotelPhoto>?,
    val name: String,
    val Priority: Int
)
