package com.branezo.module.hotel.home.api

/**
 * 酒店房型
 */
data class HotelRoomType(
        val ID: Long,
        val Name: String,
        val SubTitle: String?,
        val Code: String?,
        val Descr: String?,
        val RefundDescr: String?,
        val HotelID: Int,
        val ListPrice: Double,
        val DiscountPrice: Double,
        val TotalAmount: Int,
        val SurplusAmount: Int,
        val Priority: Int,
        val DefaultDiscount: Float,
        val IsUserCard: Boolean,
        val FavorableExplain: String,
        val RoomTypeFacilities: List<RoomTypeFacility>,
        val HotelPhotos: List<HotelPhoto>
)
