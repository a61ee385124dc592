/*
 * Request body that names one room type within a hotel.
 */
package com.branezo.module.hotel.api

import com.branezo.network.entity.BaseRequest

data class FetchRoomInfoByRoomTypeId(
        val HotelID: Long ,
        val RoomTypeID: Long
) : BaseRequest()
