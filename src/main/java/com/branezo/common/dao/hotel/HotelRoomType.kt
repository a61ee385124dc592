/*
 * Room table of hotel room types, keyed by ID and tied to a hotel through HotelID, as getRoomType
 * and insertRoomTypes expect. Prices, stock counts, points and discount are plain columns. Each
 * list field is stored as text through the converters named on the entity.
 */
package com.branezo.common.dao.hotel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName

@Entity(primaryKeys = ["ID"])
@TypeConverters(RoomTagConverter::class,VIPPriceConverter::class,FacilityConverter::class,
    HotelPhotoConverter::class)
/**
 * Gson reads vipPrices from the JSON key "VIPPrices". Room photos use HotelPhotoConverter, as
 * albums do, so both store photo lists in the same JSON text form.
 */
data class HotelRoomType(
    val ID: Long,
    val name: String,
    val subTitle: String?,
    val Code: String?,
    val descr: String?,
    val refundDescr: String?,
    @ColumnInfo(name = "HotelID") val hotelID: Long,
    val MarketPrice: Double,
    val ListPrice: Double,
    val discountPrice: Double,
    val TotalAmount: Int,
    val surplusAmount: Int,
    val Points: Int,
    val Priority: Int,
    val DefaultDiscount: Float,
    val isUserCard: Boolean,
    val favorableExplain: String?,
    val tags: List<RoomTag>?,
    @SerializedName("VIPPrices") val vipPrices: List<VIPPrice>,
    val roomTypeFacilities: List<RoomTypeFacility>,
    val hotelPhotos: List<HotelPhoto>
)
