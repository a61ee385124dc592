/*
 * Photo record with no table of its own. Albums and room types store lists of it as JSON.
 */
package com.branezo.common.dao.hotel

import com.google.gson.annotations.SerializedName

data class HotelPhoto(
    val AlbumID: Long,
    @SerializedName("ID") val id: Long,
    val Name: String,
    val Path: String,
    val pathAddress: String,
    val Priority: Int
)
