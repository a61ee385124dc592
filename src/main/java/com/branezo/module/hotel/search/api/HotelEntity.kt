/*
 * Holds one hotel search result: identity, availability, contact, images, star rating, score,
 * price, address and the coordinates used to place its map marker.
 */
package com.branezo.module.hotel.search.api

/**
 * Only the labels, logo and figure fields may be null; all other fields are required.
 */
data class HotelEntity(

	val IsHaveRoom: Boolean,

	val SurplusAmount: Int,

	val ID: Long,

	val name: String,

	val hotelLabels: List<String>?,

	val Phone: String,

	val Mobile: String,

	val Logo: String?,

	val LogoAddress: String?,

	val ShowFigure: String?,

	val showFigureAddress: String?,

	val star: Int,

	val ProvinceName: String,

	val CityName: String,

	val DistrictName: String,

	val address: String,

	val longitude: Double,

	val latitude: Double,

	val Distance: Double,

	val distanceExplain: String,

	val listPrice: Double,

	val score: Double,

	val commentNumber: Int,
)
