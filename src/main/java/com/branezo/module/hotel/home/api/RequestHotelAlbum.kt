/*
 * Request body for getHotelAlbum, which carries only the hotel's ID.
 */
package com.branezo.module.hotel.home.api

import com.branezo.network.entity.BaseRequest

data class RequestHotelAlbum(val HotelID: Long) : BaseRequest()
