/*
 * Request body for both getHotelIntro and queryHotelExpeCard.
 */
package com.branezo.module.hotel.home.api

import com.branezo.network.entity.BaseRequest

/**
 * The coordinates default to null, so callers may pass only HotelID.
 */
data class RequestHotelIntro(val HotelID: Long,
                             val Longitude: Double? = null,
                             val Latitude: Double? = null
) : BaseRequest()
