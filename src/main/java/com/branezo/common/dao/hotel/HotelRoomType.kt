package com.branezo.common.dao.hotel

import androidx.room.Entity
import androidx.room.TypeConverters

/**
 * ID alone is the key, so insertRoomTypes replaces any row with the same ID. List fields go
 * through the listed converters.
 */
@Entity(primaryKeys = ["ID"])
@TypeConverters(RoomTagsConverter::class,VIPPriceConverter::class,RoomTypeFacilityConverter::class,
    HotelPhotoConverter::class)
data class HotelRoomType(
    val ID: Long,
    val Name: String,
    val SubTitle: String?,
    val Code: String?,
    val Descr: String?,
    val RefundDescr: String?,
    val HotelID: Long,
    val MarketPrice: Double,
    val ListPrice: Double,
    val DiscountPrice: Double,
    val TotalAmount: Int,
    val SurplusAmount: Int,
    val Points: Int,
    val Priority: Int,
    val DefaultDiscount: Float,
    val IsUserCard: Boolean,
    val FavorableExplain: String?,
    val Tags: List<RoomTag>?,
    val VIPPrices: List<VIPPrice>,
    val RoomTypeFacilities: List<RoomTypeFacility>,
    val HotelPhotos: List<HotelPhoto>
)
