/*
 * Request body for getHotelRoomType, naming the hotel, the user and the stay dates.
 */
package com.branezo.module.hotel.home.api

import com.branezo.network.entity.BaseRequest
import java.util.Date

/**
 * Both dates are non-null, so callers must supply check-in and check-out.
 */
data class RequestHotelRoomType(val HotelID: Long,
                                val UserID: Long,
                                val CheckInDate: Date,
                                val CheckOutDate: Date
) : BaseRequest()
