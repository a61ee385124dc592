package com.branezo.module.hotel.search.api

/**
 * MarkerItem places its marker at Latitude and Longitude and labels it with Name; nullable fields
 * such as Logo can be null.
 */
data class HotelEntity(

	val IsHaveRoom: Boolean,

	val SurplusAmount: Int,

	val ID: Long,

	val Name: String,

	val HotelLabels: List<String>?,

	val Phone: String,

	val Mobile: String,

	val Logo: String?,

	val LogoAddress: String?,

	val ShowFigure: String?,

	val ShowFigureAddress: String?,

	val Star: Int,

	val ProvinceName: String,

	val CityName: String,

	val DistrictName: String,

	val Address: String,

	val Longitude: Double,

	val Latitude: Double,

	val Distance: Double,

	val DistanceExplain: String,

	val ListPrice: Double,

	val Score: Double,

	val CommentNumber: Int,
)
