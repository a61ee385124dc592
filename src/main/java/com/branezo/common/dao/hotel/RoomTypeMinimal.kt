/*
 * Pairs a room type's ID and name with its hotel's ID and name.
 */
package com.branezo.common.dao.hotel

data class RoomTypeMinimal(val hotelId: Long, val hotelName: String,
                           val roomTypeId: Long, val roomTypeName: String)
