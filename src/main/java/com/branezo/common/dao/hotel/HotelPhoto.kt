package com.branezo.common.dao.hotel

/**
 * Stored inside HotelRoomType rows as JSON text through HotelPhotoConverter.
 */
data class HotelPhoto(
    val AlbumID: Long,
    val ID: Long,
    val Name: String,
    val Path: String,
    val PathAddress: String,
    val Priority: Int
)
