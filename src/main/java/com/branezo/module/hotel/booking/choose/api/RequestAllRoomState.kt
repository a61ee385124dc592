/*
 * Request data naming a hotel, a Begin–End date range and a Roomtype that defaults to 0.
 */
package com.branezo.module.hotel.booking.choose.api

import com.branezo.network.entity.BaseRequest

import java.util.Date

data class RequestAllRoomState(
    val HotelsID:Long,
    val Roomtype:Int = 0,
    val Begin:Date,
    val End:Date
): BaseRequest()
