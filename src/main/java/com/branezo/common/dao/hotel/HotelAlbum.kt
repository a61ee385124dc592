package com.branezo.common.dao.hotel

/**
 * A null HotelPhotosApi is stored as an empty string by HotelPhotoConverter.
 */
data class HotelAlbum(
    val ID: Long,
    val CoverPhotoID: Long,
    val CoverPhotoPath: String?,
    val CoverPhotoPathAddress: String?,
    val HotelID: Long,
    val HotelPhotosApi: List<HotelPhoto>?,
    val Name: String,
    val Priority: Int
)
