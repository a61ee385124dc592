/*
 * Holds one hotel's details as an immutable value: contact data, location and distance, star
 * rating, score, price, building years, text descriptions, and optional lists of services, traffic
 * information groups and labels.
 */
package com.branezo.module.hotel.home.api

/**
 * Being a data class, equals, hashCode and copy cover all 34 properties; only BriefIntro and the
 * three lists may be null, so callers must handle those.
 */
data class HotelIntro(
    val ID: Long,
    val Name: String,
    val Email: String,
    val Fax: String,
    val Phone: String,
    val Mobile: String,
    val Zip: String,
    val Logo: String,
    val LogoAddress: String,
    val ShowFigure: String,
    val ShowFigureAddress: String,
    val Star: Int,
    val ProvinceName: String,
    val CityName: String,
    val DistrictName: String,
    val Address: String,
    val Longitude: Double,
    val Latitude: Double,
    val Distance: Double,
    val ListPrice: Double,
    val Score: Float,
    val CommentNumber: Int,
    val DecorateYear: Int,
    val OpenYear: Int,
    val FloorHeight: Int,
    val Info: String,
    val BriefIntro: String?,
    val Policy: String,
    val Nearby: String,
    val HotelServices: List<Service>?,
    val HotelTrafficInfos: List<TrafficInfoGroup>?,
    val RoomQuantity: Int,
    val HotelLabels: List<String>?,
    val Type: Int

)
